/*
 * Sends two email service calls and turns their JSON replies into EmailCallback events. Each
 * method wraps the caller's query with a service name, gets an observable from the lazily built
 * ApiService, and hands it with an ApiCallback to the callback's addSubscriptionWrapper, which
 * owns the subscription. Replies are parsed into CbsEmailBean and passed on only when status is 0
 * and data is present.
 */
package email

import com.selvivan.business.account.profile.cbs.CbsEmailBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils
import rx.Observable

class EmailRequester(val callback: EmailCallback) {
    /**
     * Built on the first request. NONE mode uses no locking, so the first access should come from
     * one thread.
     */
    val apiService: ApiService by lazy(LazyThreadSafetyMode.NONE) {
        RetrofitFactory.getRetrofit("json")
            .create(ApiService::class.java)
    }

    fun checkProfileCountByEmail(query: Map<String, Any?>) {
        // The caller's query is sent unchanged under "query", beside the name of the service
        // method to run.
        val map = mapOf(
            "query" to query,
            "service" to "corporateEmailService.checkCbsProfileCountByEmail(query)"
        )
        val observable: Observable<String> = apiService.postObservable(map)
        callback.addSubscriptionWrapper(observable, object : ApiCallback<String>() {
            override fun showLoading() {
                callback.prepareRequest(true)
            }

            override fun showError(errorMsg: String) {
                callback.finishedRequest()
            }

            // Left empty, so after a good count reply this class never calls finishedRequest;
            // clearing loading then falls to the onEmailCountChecked handler.
            override fun onFinished() {
            }

            override fun onSuccess(result: String) {
                val cbsEmailBean = JsonUtils.fromJson(result, CbsEmailBean::class.java)
                // A failed parse, a non-zero status or missing data ends loading through
                // finishedRequest instead of reporting a count.
                if (cbsEmailBean != null && cbsEmailBean.status == 0 && cbsEmailBean.data != null) {
                    callback.onEmailCountChecked(cbsEmailBean.data)
                } else {
                    callback.finishedRequest()
                }
            }
        })
    }

    fun operateEmail(query: Map<String, Any?>) {
        val map = mapOf(
            "query" to query,
            "service" to "corporateEmailService.operateCorporateEmail(query)"
        )
        val observable: Observable<String> = apiService.postObservable(map)
        callback.addSubscriptionWrapper(observable, object : ApiCallback<String>() {

            override fun showLoading() {
                callback.prepareRequest(true)
            }

            override fun showError(errorMsg: String) {
                callback.finishedRequest()
            }

            override fun onFinished() {
                callback.finishedRequest()
            }

            override fun onSuccess(result: String) {
                val cbsEmailBean = JsonUtils.fromJson(result, CbsEmailBean::class.java)
                // Unlike the count check, a failed parse or a non-zero status reports nothing
                // here; finishedRequest comes only from showError or onFinished.
                if (cbsEmailBean == null) return
                if (cbsEmailBean.status == 0 && cbsEmailBean.data != null) {
                    callback.onEmailOperated(cbsEmailBean.data)
                }
            }
        })
    }
}
