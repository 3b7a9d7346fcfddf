/*
 * Sends an update-nominee request through the JSON endpoint and reports the result to a
 * NomineeEditCallback. updateNominee wraps the caller's map with the service name and passes the
 * call to the callback's subscribe, which runs it. The loading indicator is shown on start and
 * hidden on finish or failure. A parsed NomineeStatusBean reaches updateNomineeSuccess only when
 * its status is 0 and its data is non-null.
 */
package com.selvivan.business.account.family.edit

import app.common.business.account.family.edit.NomineeEditCallback
import app.common.framework.http.ApiStores
import app.common.framework.http.CallCodec
import app.common.framework.util.JsonUtil
import com.selvivan.business.account.family.bean.NomineeStatusBean
import com.selvivan.framework.http.ApiCallback

class NomineeEditImpl(private val callback: NomineeEditCallback) {

    /**
     * Created on the first request; NONE mode skips locking, so that first access must not race
     * across threads.
     */
    private val apiStores: ApiStores by lazy(mode = LazyThreadSafetyMode.NONE) {
        CallCodec.getRetrofit("json").create(ApiStores::class.java)
    }

    //编辑家属信息
    fun updateNominee(mQuery: Map<String, Any>) {
        // The caller's map goes under "query" and the server method name under "service".
        val call = apiStores.getJsonString(
            mapOf(
                "query" to mQuery,
                "service" to "gcNomineesService.updateGCNominees(gcNomineesQuery)"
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
                val responseBean = JsonUtil.fromJson(json, NomineeStatusBean::class.java)
                // A null parse result, a null or non-zero status, or null data ends without any
                // callback, leaving the caller with only the hidden loading indicator.
                if (responseBean != null) {
                    //请求成功
                    if (responseBean.status != null && responseBean.status == 0) {
                        val data = responseBean.data
                        if (data != null) {
                            callback.updateNomineeSuccess(data)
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
