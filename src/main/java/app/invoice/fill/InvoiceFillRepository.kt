/*
 * Sends invoice requests through one JSON endpoint, each as a map naming a remote service and its
 * query, and reports only through the InvoiceFillCallback. Each request's observable and
 * ApiCallback go to the callback to subscribe, and the ApiCallback hooks map to loading start,
 * parsed result and loading end. Results reach the view only when the parsed bean has status 0 and
 * non-null data. Fetching the title list starts a user profile fetch from both its error and
 * finish hooks.
 */
package app.invoice.fill

import com.selvivan.business.invoice.fill.InvoiceSubmitBean
import com.selvivan.business.invoice.fill.InvoiceTitleBean
import com.selvivan.business.invoice.fill.UserProfileBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils

class InvoiceFillRepository(val callBack: InvoiceFillCallback) {
    fun submitCouponInvoice(
        query: HashMap<String, Any?>
    ) {
        // "service" names the remote method as a string; "query" carries the caller's map as
        // given.
        val requestBody = hashMapOf<String, Any>(
            "service" to "orderService.submitCouponFapiao(param)",
            "query" to query
        )
        val observable = apiService.getJsonString(requestBody)
        callBack.addSubscriptionWrapper(observable,object: ApiCallback<String>(){
            override fun showLoading() {
                callBack.prepareRequest(true)
            }

            override fun showError(errorMsg: String?) {
                callBack.finishedRequest()
            }

            override fun onSuccess(json: String) {
                // A null parse ends here silently; a non-zero status or null data also shows
                // nothing, leaving only the finish hook to end loading.
                val responseBean = JsonUtils.fromJson(json, InvoiceSubmitBean::class.java) ?: return
                // 处理数据
                if (responseBean.status == 0) {
                    responseBean.data?.let { submitInfo ->
                        callBack.showSubmitResult(submitInfo)
                    }
                }
            }

            override fun onFinished() {
                callBack.finishedRequest()
            }
        })
    }

    fun fetchFaPiaoList() {
        val requestBody = hashMapOf<String, Any>(
            "service" to "gcFaPiaoService.fetchFaPiaoList()",
            "query" to HashMap<String, Any>()
        )
        val observable = apiService.getJsonString(requestBody)
        callBack.addSubscriptionWrapper(observable,object : ApiCallback<String>(true) {
            override fun showLoading() {
                callBack.prepareRequest(true)
            }

            override fun showError(errorMsg: String?) {
                callBack.finishedRequest()
                // Moves on to the profile fetch even after an error, so basic info can still load
                // when the title list failed.
                fetchUserProfile()
            }

            override fun onSuccess(json: String) {
                val responseBean = JsonUtils.fromJson(json, InvoiceTitleBean::class.java) ?: return
                // 处理数据
                if (responseBean.status == 0) {
                    responseBean.data?.let { invoiceTitle ->
                        // 处理发票列表...
                        invoiceTitle.getOrNull(0)?.let{
                            callBack.showInvoiceTitle(it)
                        }

                    }
                }
            }

            override fun onFinished() {
                callBack.finishedRequest()
                // Launched from the finish hook, so the profile request starts only after the
                // title request is done, not alongside it.
                fetchUserProfile()
            }
        })
    }

    /**
     * Retrofit service for the "json" configuration, created on first request without
     * synchronization; apiService reads through this lazy.
     */
    val apiLazy = lazy(LazyThreadSafetyMode.NONE) { RetrofitFactory.getRetrofit("json").create(ApiService::class.java) }
    val apiService: ApiService by apiLazy
    fun fetchUserProfile() {
        val requestBody = hashMapOf<String, Any>(
            "service" to "gcService.fetchUserProfile(query)",
            "query" to hashMapOf("unMask" to false)
        )

        val observable = apiService.getJsonString(requestBody)
        callBack.addSubscriptionWrapper(observable,object : ApiCallback<String>(true) {
            override fun showLoading() {
                callBack.prepareRequest(true)
            }

            override fun showError(errorMsg: String?) {
                callBack.finishedRequest()
            }

            override fun onSuccess(json: String) {
                val responseBean = JsonUtils.fromJson(json, UserProfileBean::class.java) ?: return
                // 处理数据
                if (responseBean.status == 0) {
                    responseBean.data?.let { userProfile ->
                        // 处理用户资料...
                        userProfile.basicInfo?.let {
                            callBack.showBasicInfo(it)
                        }
                    }
                }
            }

            override fun onFinished() {
                callBack.finishedRequest()
            }
        })
    }

}
