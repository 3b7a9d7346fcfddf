/*
 * Sends a fill-user-info request through the JSON API and reports back to its callback.
 * queryUserInfo wraps the caller's map with a service name and passes the observable, with an
 * ApiCallback, to addSubscriptionWrapper. Errors and completion both call finishedRequest, and a
 * parsed response with status 0 and data goes to onUserInfoFilled.
 */
package regist

import com.selvivan.business.regist.success.FillUserinfoBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.ToastUtils

/**
 * Fill user information model
 */
class FillUserInfoModel(private val callback: FillUserInfoCallback) {
    /**
     * Built on first use without locking, so read it from one thread only.
     */
    val apiService: ApiService by lazy(LazyThreadSafetyMode.NONE) { createApiService() }
    fun createApiService() = RetrofitFactory.getRetrofit("json").create(ApiService::class.java)

    fun queryUserInfo(query: Map<String, Any?>) {
        val params = mapOf(
            "query" to query,
            "service" to "gcService.fillUserInfo(query)"
        )
        callback.addSubscriptionWrapper(apiService.getJsonString(params), object : ApiCallback<String?>() {
            // Nothing is reported on loading, as FillUserInfoCallback has no loading hook.
            override fun showLoading() {
            }

            // An error ends the request the same way completion does, and its message is toasted.
            override fun showError(e: String?) {
                callback.finishedRequest()
                e?.let { ToastUtils.showShort(it) }
            }

            override fun onFinished() {
                callback.finishedRequest()
            }

            override fun onSuccess(response: String?) {
                // A response that fails to parse, has a nonzero status or has no data makes no
                // callback.
                JsonUtils.fromJson(response, FillUserinfoBean::class.java)?.let { bean ->
                    if (bean.status == 0) {
                        bean.data?.let { callback.onUserInfoFilled(it) }
                    }
                }
            }
        })
    }

}
