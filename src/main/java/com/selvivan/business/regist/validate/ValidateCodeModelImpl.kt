/*
 * Requests a validate code for an address. sendValidateCode nests the type, address and target
 * service in a query map, then wraps it with the send-captcha service name. It hands the call to
 * the ValidateCodeModel.Callback, whose loading and result hooks the ApiCallback drives.
 */
package com.selvivan.business.regist.validate

import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.util.ToastUtils
import core.app.business.regist.validate.ValidateCodeModel
import core.app.framework.http.ApiStores
import core.app.framework.http.CallCodec
import core.app.framework.util.JsonUtils

class ValidateCodeModelImpl(private val callback: ValidateCodeModel.Callback): ValidateCodeModel {
    /**
     * This is built lazily on the first send, without locking.
     */
    private val mApiStores by lazy(LazyThreadSafetyMode.NONE) { CallCodec.forType("json").create(ApiStores::class.java) }

    override fun sendValidateCode(toAddress: String, targetUrl: String, type: String) {
        var map: MutableMap<String, Any> = mutableMapOf()
        val queryMap = mutableMapOf<String, Any>()
        queryMap["type"] = type
        queryMap["toAddress"] = toAddress
        // targetUrl goes under "service" inside the query, apart from the outer "service" set
        // below; the two keys sit in different maps, so neither overwrites the other.
        queryMap["service"] = targetUrl
        map["query"] = queryMap
        map["service"] = "sendCaptchaProviderService.sendValidateCode(query)"

        var observable = mApiStores.getJsonString(map)
        callback.subscribe(observable, object : ApiCallback<String>() {
            override fun onStart() {
                callback.showLoading(true)
            }

            override fun onError(s: String?) {
                callback.hideLoading()
                // The error text is shown as a toast only when it is non-null; loading is hidden
                // either way.
                s?.let { ToastUtils.showShort(it) }
            }

            override fun onComplete() {
                callback.hideLoading()
            }

            override fun onSuccess(s: String?) {
                var result = JsonUtils.fromJson(s, ValidateCodeBean::class.java)

                // Only status 0 with non-null data calls onValidateCodeSuccess; a null parse, a
                // null status, any other status or null data returns with no callback.
                when (result?.status ?: return) {
                    0 -> callback.onValidateCodeSuccess(result.data ?: return)
                    else -> {
                    }
                }
            }
        })
    }
}
