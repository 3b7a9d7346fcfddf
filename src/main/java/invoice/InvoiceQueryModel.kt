/*
 * Sends an invoice query through the JSON API and reports progress and results to its callback.
 * queryInvoices wraps the caller's map with a service name and passes the request observable, with
 * an ApiCallback, to callback.addSubscriptionWrapper. The ApiCallback maps loading to
 * prepareRequest(true), errors and completion to finishedRequest, and a parsed status-0 response
 * to onInvoicesLoaded.
 */
package invoice

import com.selvivan.business.invoice.multi.bean.MultipleInvoicesBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils

/**
 * Query invoice list model
 */
class InvoiceQueryModel(private val callback: MultipleInvoicesCallback) {
    /**
     * Built on first use without locking, so read it from one thread only.
     */
    val apiService: ApiService by lazy(LazyThreadSafetyMode.NONE) { createApiService() }
    fun createApiService() = RetrofitFactory.getRetrofit("json").create(ApiService::class.java)

    fun queryInvoices(query: Map<String, Any?>) {
        val params: Map<String, Any?> = mapOf(
            "query" to query,
            "service" to "couponService.queryOrderForInvoice(request)"
        )
        callback.addSubscriptionWrapper(
            apiService.getJsonString(params),
            object : ApiCallback<String?>() {
                override fun showLoading() {
                    callback.prepareRequest(true)
                }

                // An error only ends the request; its message is not shown.
                override fun showError(e: String?) {
                    callback.finishedRequest()
                }

                override fun onFinished() {
                    callback.finishedRequest()
                }

                override fun onSuccess(response: String?) {
                    // A response that fails to parse, has a nonzero status or has no data makes no
                    // callback.
                    JsonUtils.fromJson(
                        response,
                        MultipleInvoicesBean::class.java
                    )?.let { bean ->
                        if (bean.status == 0) {
                            bean.data?.let { callback.onInvoicesLoaded(it) }
                        }
                    }
                }
            })
    }

}
