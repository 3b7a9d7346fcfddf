/*
 * Sends the four nominee requests and turns their JSON replies into NomineeCallback calls. Each
 * public method builds a map with a query and a service name, gets an observable from
 * api.getJsonString, and hands it with an ApiCallback to addSubscriptionWrapper. In every
 * callback, showLoading maps to prepareRequest(true), and both showError and onFinished map to
 * finishedRequest. A reply counts only when it parses and its status is 0.
 */
package app.nominee2

import com.selvivan.business.account.family.bean.NomineeStatusBean
import com.selvivan.business.account.family.list.FamilyBean
import com.selvivan.business.account.family.list.FamilyConfigBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils

class NomineeRequester(
    private val callback: NomineeCallback,
) {

    /**
     * Built from the "json" Retrofit instance on the first access of api and shared by all four
     * requests; no locking guards that first access.
     */
    private val apiLazy = lazy(LazyThreadSafetyMode.NONE) {
        RetrofitFactory.getRetrofit("json").create(ApiService::class.java)
    }

    val api: ApiService
        get() = apiLazy.value

    /**
     * The caller's query map is sent as is under the query key. A status-0 reply with data goes to
     * onNomineesUpdated; any other reply gets no callback beyond finishedRequest.
     */
    fun updateNominees(query: Map<String, Any?>) {
        api.getJsonString(
            mapOf(
                "query" to query,
                "service" to "gcNomineesService.updateGCNominees(gcNomineesQuery)",
            )
        ).also {
            callback.addSubscriptionWrapper(it, object : ApiCallback<String?>() {
                override fun showLoading() {
                    callback.prepareRequest(true)
                }

                // The error message is ignored, so a failed request only ends the loading state.
                override fun showError(msg: String?) {
                    callback.finishedRequest()
                }

                override fun onFinished() {
                    callback.finishedRequest()
                }

                override fun onSuccess(jsonStr: String?) {
                    val baseBean = JsonUtils.fromJson(
                        jsonStr,
                        NomineeStatusBean::class.java,
                    ) ?: return
                    if (baseBean.status != null && baseBean.status == 0 && baseBean.data != null) {
                        callback.onNomineesUpdated(baseBean.data)
                    }
                }
            })
        }
    }

    /**
     * unMask is the only query field, nested in its own map, for example {query={unMask=true},
     * service=...}.
     */
    fun fetchNominees(unMask: Boolean) {
        api.getJsonString(
            mapOf(
                "query" to mapOf(
                    "unMask" to unMask,
                ),
                "service" to "gcNomineesService.fetchNominees(query)",
            )
        ).also {
            callback.addSubscriptionWrapper(it, object : ApiCallback<String?>() {
                override fun showLoading() {
                    callback.prepareRequest(true)
                }

                override fun showError(msg: String?) {
                    callback.finishedRequest()
                }

                override fun onFinished() {
                    callback.finishedRequest()
                }

                override fun onSuccess(jsonStr: String?) {
                    val baseBean = JsonUtils.fromJson(
                        jsonStr,
                        FamilyBean::class.java,
                    ) ?: return
                    // Unlike the other requests, data is not checked here. A status-0 reply with
                    // no data still calls onNomineesFetched with null, which the callback's
                    // nullable parameter accepts.
                    if (baseBean.status != null && baseBean.status == 0) {
                        callback.onNomineesFetched(baseBean.data)
                    }
                }
            })
        }
    }

    fun fetchConfig() {
        api.getJsonString(
            mapOf(
                "query" to emptyMap<String, Any>(),
                "service" to "gcNomineesService.nomineesConfig()",
            )
        ).also {
            callback.addSubscriptionWrapper(it, object : ApiCallback<String?>() {
                override fun showLoading() {
                    callback.prepareRequest(true)
                }

                // Only the config request also reports a transport error as a failure, calling
                // onConfigFailed after finishedRequest.
                override fun showError(msg: String?) {
                    callback.finishedRequest()
                    callback.onConfigFailed()
                }

                override fun onFinished() {
                    callback.finishedRequest()
                }

                override fun onSuccess(jsonStr: String?) {
                    val baseBean = JsonUtils.fromJson(
                        jsonStr,
                        FamilyConfigBean::class.java,
                    )
                    // Any unusable reply counts as failure. For example, status 1, a missing
                    // status, an unparsable body or absent data all call onConfigFailed and skip
                    // onConfigLoaded.
                    if (baseBean == null || baseBean.status == null || baseBean.status != 0 || baseBean.data == null) {
                        callback.onConfigFailed()
                        return
                    }
                    callback.onConfigLoaded(baseBean.data)
                }
            })
        }
    }

    /**
     * Same flow as updateNominees with a different service name; success goes to
     * onRegisterNotified.
     */
    fun registerNotify(query: Map<String, Any?>) {
        api.getJsonString(
            mapOf(
                "query" to query,
                "service" to "gcNomineesService.notifyRegister(query)",
            )
        ).also {
            callback.addSubscriptionWrapper(it, object : ApiCallback<String?>() {
                override fun showLoading() {
                    callback.prepareRequest(true)
                }

                override fun showError(msg: String?) {
                    callback.finishedRequest()
                }

                override fun onFinished() {
                    callback.finishedRequest()
                }

                override fun onSuccess(jsonStr: String?) {
                    val baseBean = JsonUtils.fromJson(
                        jsonStr,
                        NomineeStatusBean::class.java,
                    ) ?: return
                    if (baseBean.status != null && baseBean.status == 0 && baseBean.data != null) {
                        callback.onRegisterNotified(baseBean.data)
                    }
                }
            })
        }
    }
}
