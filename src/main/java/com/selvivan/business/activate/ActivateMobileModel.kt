/*
 * Sends the phone activation request and turns the reply into one of three callback outcomes,
 * chosen by the reply's statusCode. The request is handed to callback.subscribe. Loading is shown
 * on start and hidden on finish or failure. A successful validation also stores the returned
 * ticket in the UserManager singleton.
 */
package com.selvivan.business.activate

import app.shared.business.activate.ActivateMobileCallback
import app.shared.framework.http.ApiClient
import app.shared.framework.http.ApiStores
import app.shared.framework.user.UserManager
import app.shared.framework.util.JsonUtil
import com.selvivan.framework.http.ApiCallback
import kotlin.LazyThreadSafetyMode

class ActivateMobileModel(private val callback: ActivateMobileCallback) {

    private val mApiStores: ApiStores by lazy(mode = LazyThreadSafetyMode.NONE) { ApiClient.getRetrofit("json").create(ApiStores::class.java) }

    fun activateAccountByPhone(query: Map<String, Any>) {
        val param = mapOf("query" to query, "service" to "gcService.activateAccountByPhone(query)")
        val observable = mApiStores.getJsonString(param)
        callback.subscribe(observable, object : ApiCallback<String>() {
            override fun onSuccess(result: String?) {
                val bean = JsonUtil.fromJson(result, ActivateMobileBean::class.java)

                bean?.apply {
                    // A null or non-zero status, or null data on the next line, ends handling with
                    // no outcome callback.
                    if (status == null || status != 0) {
                        return
                    }

                    val activateData = data ?: return
                    // Example: statusCode "ACTIVATE" calls onActivated with returnMessage. Any
                    // value other than the two listed goes to onActivateFailed.
                    when (activateData.statusCode) {
                        "VALIDATE_SUCCESS" -> {
                            val manager = UserManager.getInstance()
                            // The ticket is stored before the callback runs, so code reached from
                            // onValidateSuccess already sees it.
                            manager.setTicket(activateData.ticket)
                            // Only queryId is passed on, and the ticket stays with UserManager.
                            callback.onValidateSuccess(mapOf("queryId" to activateData.queryId))
                        }
                        "ACTIVATE" -> {
                            callback.onActivated(activateData.returnMessage)
                        }
                        else -> {
                            callback.onActivateFailed(activateData.returnMessage)
                        }
                    }
                }
            }

            override fun onFailure(errorCode: String?) {
                callback.hideLoading()
            }

            override fun onStart() {
                callback.showLoading(true)
            }

            override fun onFinish() {
                callback.hideLoading()
            }
        })
    }

}
