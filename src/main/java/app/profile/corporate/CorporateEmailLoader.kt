/*
 * Requests the corporate email list from a JSON endpoint and reports progress, completion and list
 * data through a CorporateEmailCallback. The request is passed to callback.addSubscriptionWrapper,
 * so the owner runs and tracks the subscription. The ApiCallback maps each lifecycle hook onto one
 * callback method.
 */
package app.profile.corporate

import com.selvivan.business.account.profile.cbs.list.CorporateListBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils

class CorporateEmailLoader(val callback: CorporateEmailCallback) {

    /**
     * Built once on first use from the "json" Retrofit instance, with no synchronization.
     */
    val httpService: ApiService by lazy(LazyThreadSafetyMode.NONE) { RetrofitFactory.getRetrofit("json").create(ApiService::class.java) }

    fun loadCorporateList() {
        callback.addSubscriptionWrapper(httpService.getJsonString(
            mapOf(
                "query" to mapOf(
                    "useNew2faVerification" to true
                ),
                "service" to "corporateEmailService.corporateEmailList(query)",
            )
        ), object : ApiCallback<String?>() {
            override fun showLoading() {
                callback.prepareRequest(true)
            }

            override fun showError(message: String?) {
                callback.finishedRequest()
            }

            override fun onPrepare() {
                callback.onRequestFailed()
            }

            override fun onFinished() {}

            override fun onSuccess(result: String?) {
                // A null or unparsable result returns early, and no callback fires.
                val bean = JsonUtils.fromJson(
                    result,
                    CorporateListBean::class.java
                ) ?: return
                val status: Int? = bean.status
                val data = bean.data
                // A null status, a nonzero status or missing data each end the request without
                // showing a list.
                if (status == null || status != 0 || data == null) {
                    callback.finishedRequest()
                } else {
                    callback.showCorporateList(data)
                }
            }
        })
    }
}
