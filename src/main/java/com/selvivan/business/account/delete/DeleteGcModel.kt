/*
 * Sends two account-deletion requests, one to apply for deletion and one to query its state,
 * through one JSON endpoint, and reports the results through a DeleteGcCallback. Each method wraps
 * the caller's query map with a service name and builds the call from a lazily created ApiStores.
 * It then hands the call to the callback's subscribe, so the callback's owner runs the request.
 * The anonymous ApiCallback shows a loading indicator on start and hides it on finish or failure.
 * A parsed DeleteGcBean is passed on only when its status is 0 and its data is present.
 */
package com.selvivan.business.account.delete

import app.common.business.account.delete.DeleteGcCallback
import app.common.framework.http.ApiStores
import app.common.framework.http.CallCodec
import app.common.framework.util.JsonUtil
import com.selvivan.framework.http.ApiCallback

class DeleteGcModel(private val callback: DeleteGcCallback) {
    /**
     * Built on the first request, not at construction; NONE mode skips locking, so that first
     * access must not happen from two threads at once.
     */
    private val apiStores: ApiStores by lazy(mode = LazyThreadSafetyMode.NONE) {
        CallCodec.getRetrofit("json").create(ApiStores::class.java)
    }

    //申请删除账户
    fun applyDeleteAccount(mQuery:Map<String,Any>){
        // The body carries the caller's map under "query" and the server method under "service";
        // the two methods here differ only in that string and in which success callback they call.
        val call = apiStores.getJsonString(
            mapOf(
                "query" to mQuery,
                "service" to "gcService.applyDeleteAccountRequest()"
            )
        )
        callback.subscribe(call, object : ApiCallback<String>() {
            override fun onStart() {
                //显示加载框
                callback.showLoading(true)
            }

            override fun onFinish() {
                //隐藏加载框
                callback.hideLoading()
            }

            override fun onSuccess(json: String) {
                val responseBean = JsonUtil.fromJson(json, DeleteGcBean::class.java)
                // A null parse result, a null or non-zero status, or null data ends here with no
                // callback, so the view only sees the loading indicator hidden.
                if (responseBean != null) {
                    //请求成功
                    if (responseBean.status != null && responseBean.status == 0) {
                        val data = responseBean.data
                        if (data != null) {
                            callback.applyDeleteAccountSuccess(data)
                        }
                    }
                }
            }

            override fun onFailure(json: String) {
                //处理请求错误
                callback.hideLoading()
            }
        })
    }

    //查询删除状态接口
    fun queryDeleteAccount(mQuery:Map<String,Any>){
        val call = apiStores.getJsonString(
            mapOf(
                "query" to mQuery,
                "service" to "gcService.queryDeleteAccountInfo()"
            )
        )
        callback.subscribe(call, object : ApiCallback<String>() {
            override fun onStart() {
                //显示加载框
                callback.showLoading(true)
            }

            override fun onFinish() {
                //隐藏加载框
                callback.hideLoading()
            }

            override fun onSuccess(json: String) {
                val responseBean = JsonUtil.fromJson(json, DeleteGcBean::class.java)
                if (responseBean != null) {
                    //请求成功
                    if (responseBean.status != null && responseBean.status == 0) {
                        val data = responseBean.data
                        if (data != null) {
                            callback.queryDeleteAccountSuccess(data)
                        }
                    }
                }
            }

            override fun onFailure(json: String) {
                //处理请求错误
                callback.hideLoading()
            }
        })
    }
}
