/*
 * Sends three invoice requests (void, query and resend), each as one JSON string call that names
 * the backend service in a "service" entry beside the caller's query map. Each request hands its
 * Observable and an ApiCallback to the InvoiceCallback, which subscribes it. The ApiCallback maps
 * loading start to prepareRequest(true) and both error and finish to finishedRequest. A parsed
 * response with status 0 goes to the matching success method.
 */
package app.invoice2

import com.selvivan.business.invoice.detail.InvoiceDetailBean
import com.selvivan.business.invoice.detail.IvDeleteBean
import com.selvivan.business.invoice.resend.InvoiceResendBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils

class InvoiceRepository(private val callBack: InvoiceCallback) {
        /**
         * Built on first use. NONE mode adds no locking, so first access must not race across
         * threads.
         */
        private val apiService: ApiService by lazy(LazyThreadSafetyMode.NONE) {
            RetrofitFactory.retrofit("json").create(ApiService::class.java)
        }

    fun voidInvoice(query: Map<String, Any?>) {
        // The query map is nested under the "query" key and is not merged into the top-level map.
        val param = mapOf("service" to "orderService.voidFaPiao(query)", "query" to query)

                callBack.addSubscriptionWrapper(apiService.getJsonString(param), object : ApiCallback<String>() {
            override fun showLoading() {
                callBack.prepareRequest(true)
            }

            override fun showError(errorMsg: String?) {
                callBack.finishedRequest()
            }

            override fun onFinished() {
                callBack.finishedRequest()
            }

            override fun onSuccess(json: String) {
                val response = JsonUtils.fromJson(json, IvDeleteBean::class.java)
                // A null parse or a status other than 0 ends here with no success call. A null
                // data field still reaches onVoidSuccess, which accepts null.
                if (response == null) return
                if (response.status != 0) return
                callBack.onVoidSuccess(response.data)
            }
        })
    }

    fun queryInvoice(query: Map<String, Any?>) {
        val param = mapOf("service" to "orderService.queryFaPiao(param)", "query" to query)
                callBack.addSubscriptionWrapper(apiService.getJsonString(param), object : ApiCallback<String>() {
            override fun showLoading() {
                callBack.prepareRequest(true)
            }

            override fun showError(errorMsg: String?) {
                callBack.finishedRequest()
            }

            override fun onFinished() {
                callBack.finishedRequest()
            }

            override fun onSuccess(json: String) {
                val response = JsonUtils.fromJson(json, InvoiceDetailBean::class.java)
                if (response == null) return
                if (response.status != 0) return
                val data = response.data
                // Unlike void, a null data field is dropped here, because onInvoiceLoaded takes a
                // non-null InvoiceDetail.
                if (data != null) callBack.onInvoiceLoaded(data)
            }
        })
    }

    fun resendInvoice(query: Map<String, Any?>) {
        val param = mapOf("service" to "orderService.resendFaPiao(request)", "query" to query)
                callBack.addSubscriptionWrapper(apiService.getJsonString(param), object : ApiCallback<String>() {
            override fun showLoading() {
                callBack.prepareRequest(true)
            }

            override fun showError(errorMsg: String?) {
                callBack.finishedRequest()
            }

            override fun onFinished() {
                callBack.finishedRequest()
            }

            override fun onSuccess(json: String) {
                val response = JsonUtils.fromJson(json, InvoiceResendBean::class.java)
                if (response == null) return
                if (response.status != 0) return
                // Resend follows the same rule: only non-null data reaches onResendSuccess.
                if (response.data != null) callBack.onResendSuccess(response.data)
            }
        })
    }
}
