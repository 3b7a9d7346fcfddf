/*
 * Sends a fill-user-info request and routes its whole lifecycle to a RegisterSuccessCallback. The
 * request map is built first, then handed to the callback to subscribe. The ApiCallback hooks then
 * toggle loading and forward the parsed data.
 */
package com.selvivan.business.regist.success

import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.util.ToastUtils
import core.app.business.regist.success.RegisterSuccessCallback
import core.app.framework.http.ApiStores
import core.app.framework.http.CallCodec
import core.app.framework.util.JsonUtils

class RegisterSuccessModel(private val callback: RegisterSuccessCallback) {
    /**
     * This is built on the first request; NONE mode does no locking, so the first access must come
     * from a single thread.
     */
    private val mApiStores by lazy(LazyThreadSafetyMode.NONE) { CallCodec.forType("json").create(ApiStores::class.java) }

    fun fillUserInfo(query: Map<String?, Any?>) {
        var map: MutableMap<String, Any> = mutableMapOf()
        map["query"] = query
        // The outer map carries the caller's query under "query", next to the service name string.
        map["service"] = "gcService.fillUserInfo(query)"

        var observable = mApiStores.getJsonString(map)
        callback.subscribe(observable, object : ApiCallback<String>() {
            override fun onStart() {
                callback.showLoading(true)
            }

            override fun onError(s: String?) {
                callback.hideLoading()
                s?.let { ToastUtils.showShort(it) }
            }

            override fun onComplete() {
                callback.hideLoading()
            }

            override fun onSuccess(s: String?) {
                var result = JsonUtils.fromJson(s, FillUserinfoBean::class.java)

                // A null parse or null status returns silently, and only status 0 with non-null
                // data reaches onUserInfoFilled; for example, status 1, or status 0 with no data,
                // does nothing.
                when (result?.status ?: return) {
                    0 -> callback.onUserInfoFilled(result.data ?: return)
                    else -> {
                    }
                }
            }
        })
    }
}
