/*
 * Sends the nominee update request and turns its JSON reply into callback events. The API service
 * is created lazily from the "json" Retrofit instance. Each call to updateNominees wraps the
 * caller's parameters under "query", next to a fixed "service" name, and posts them through
 * getJsonString. The resulting Observable goes to callback.addSubscriptionWrapper, so the owner
 * manages the subscription. The ApiCallback turns loading into prepareRequest(true) and error or
 * finish into finishedRequest. It reports a NomineeStatusData only on success.
 */
package app.nominee

import com.selvivan.business.account.family.bean.NomineeStatusBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils
import rx.Observable

class NomineeUpdater(private val callback: NomineeCallback) {

    private val apiLazy = lazy(LazyThreadSafetyMode.NONE) { createApi() }

    private fun createApi(): ApiService {
        return RetrofitFactory.getRetrofit("json").create(ApiService::class.java)
    }

    val api: ApiService by apiLazy

    fun updateNominees(paramsMap: Map<String, Any?>) {
        val requestObservable: Observable<String?> = api.getJsonString(
            mapOf(
                "query" to paramsMap,
                "service" to "gcNomineesService.updateGCNominees(gcNomineesQuery)"
            )
        )
        callback.addSubscriptionWrapper(requestObservable, object : ApiCallback<String?>() {
            // An error only ends the loading state; no status or error message reaches the
            // callback.
            override fun showError(s: String?) {
                callback.finishedRequest()
            }

            override fun showLoading() {
                callback.prepareRequest(true)
            }

            override fun onSuccess(s: String?) {
                // If the reply is null or not parseable into NomineeStatusBean, the early return
                // produces no status event.
                val baseBean = JsonUtils.fromJson(s, NomineeStatusBean::class.java)
                if (baseBean == null) {
                    return
                }

                val status = baseBean.status
                val data = baseBean.data
                // Only status 0 with non-null data reaches onNomineeStatus; for example, status 1
                // or a null data field is ignored.
                if (status == 0) {
                    if (data != null) {
                        callback.onNomineeStatus(data)
                    }
                }
            }

            override fun onFinished() {
                callback.finishedRequest()
            }
        })
    }
}
