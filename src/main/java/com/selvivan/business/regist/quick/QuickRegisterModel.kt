/*
 * Registers a user through the gcService.register service and reports the outcome to a
 * QuickRegisterCallback. On a successful registration code, it first stores the login details. The
 * request goes through callback.subscribe with an ApiCallback that toggles loading and parses the
 * response into a QuickRegisterBean.
 */
package com.selvivan.business.regist.quick

import app.core.business.register.quick.QuickRegisterCallback
import app.core.framework.account.LoginStore
import app.core.framework.http.ApiStores
import app.core.framework.http.CallCodec
import app.core.framework.util.JsonUtils
import com.selvivan.framework.http.ApiCallback

class QuickRegisterModel(private val callback: QuickRegisterCallback) {

    private val apiStores: ApiStores by lazy(LazyThreadSafetyMode.NONE) {
        CallCodec.retrofit("json").create(ApiStores::class.java)
    }

    fun register(query: Map<String, Any?>) {
        callback.subscribe(
            apiStores.getJsonString(
                mapOf(
                    "query" to query,
                    "service" to "gcService.register(gcRegisterQuery)"
                )
            ), object : ApiCallback<String>() {
                override fun onFinish() {
                    callback.hideLoading()
                }

                override fun onStart() {
                    callback.showLoading(true)
                }

                override fun onSuccess(response: String?) {
                    JsonUtils.fromJson(response, QuickRegisterBean::class.java)?.also {
                        if (it.status != 0) {
                            return
                        }
                        it.data?.also {
                            // Login data is saved only when registerCode equals REGISTER_SUCCESS.
                            // The literal is placed first, so a null code is simply treated as
                            // unequal.
                            if ("REGISTER_SUCCESS" == it.registerCode) {
                                val login = it.loginResponse
                                val gcInfo = it.gcInfo
                                // Fields from loginResponse and gcInfo are read with safe calls,
                                // so a missing object stores null under its keys instead of
                                // throwing. accessTicket is read directly from the data object.
                                LoginStore.save(
                                    mapOf(
                                        "credential" to login?.credential,
                                        "title" to login?.titleEn,
                                        "userName" to login?.userName,
                                        "firstName" to gcInfo?.firstName,
                                        "lastName" to gcInfo?.lastName,
                                        "loginEmail" to gcInfo?.loginEmail,
                                        "gcMemberId" to gcInfo?.gcMemberId,
                                        "accessTicket" to it.accessTicket
                                    )
                                )
                            }
                            // Runs for every status-0 response that has data, whatever its
                            // registerCode, so the callback must check the code itself.
                            callback.onRegisterSuccess(it)
                        }
                    }
                }

                override fun onFailure(message: String?) {
                    callback.hideLoading()
                }
            })
    }

}
