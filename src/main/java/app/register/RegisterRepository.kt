/*
 * Sends the register request and, on a successful register code, logs the user in before telling
 * the callback. The request wraps the caller's query and a service name in one map. Its
 * ApiCallback reports loading start, error and finish through RegisterCallback.
 */
package app.register

import app.reactnative.LoginUserHelper
import com.selvivan.business.regist.quick.QuickRegisterBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils

class RegisterRepository(private val callback: RegisterCallback) {
        private val apiService: ApiService by lazy(LazyThreadSafetyMode.NONE) {
            RetrofitFactory.retrofit("json").create(ApiService::class.java)
        }

    fun registerGc(query: MutableMap<String, Any?>) {
        callback.addSubscriptionWrapper(apiService.getJsonString(mapOf<String, Any>(
            "query" to query,
            "service" to "gcService.register(gcRegisterQuery)"
        )), object : ApiCallback<String>() {
            override fun showLoading() {
                callback.prepareRequest(true)
            }

            override fun showError(errorMsg: String?) {
                callback.finishedRequest()
            }

            override fun onFinished() {
                callback.finishedRequest()
            }

            override fun onSuccess(jsonData: String?) {
                // A parse failure, a nonzero status or null data stops here, so neither the login
                // nor onRegisterSuccess runs.
                val bean = JsonUtils.fromJson(jsonData, QuickRegisterBean::class.java)
                if (bean == null) return
                if (bean.status != 0) return
                val data = bean.data ?: return
                // Login runs only for the REGISTER_SUCCESS code, and any other code still reaches
                // onRegisterSuccess. A missing loginResponse or gcInfo leaves its entries null in
                // the map.
                if ("REGISTER_SUCCESS" == data.registerCode) {
                    val loginResponse = data.loginResponse
                    val gcInfo = data.gcInfo
                    LoginUserHelper.loginWithUserInfo(
                        mapOf(
                            "credential" to loginResponse?.credential,
                            "title" to loginResponse?.titleEn,
                            "userName" to loginResponse?.userName,
                            "firstName" to gcInfo?.firstName,
                            "lastName" to gcInfo?.lastName,
                            "loginEmail" to gcInfo?.loginEmail,
                            "gcMemberId" to gcInfo?.gcMemberId,
                            "profileId" to gcInfo?.profileId,
                            "accessTicket" to data.accessTicket
                        )
                    )
                }
                // Called after loginWithUserInfo returns, with the same mutable query the caller
                // passed in.
                callback.onRegisterSuccess(query, data)
            }
        })
    }
}
