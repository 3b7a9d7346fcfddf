/*
 * Sends the nominee requests for the family list screen. Each public method builds a map holding a
 * query and a service name, sends it to the shared JSON endpoint and parses the reply string into
 * a bean. Results and loading changes go back through the FamilyListCallback given to the
 * constructor, and the request itself is handed to that callback's subscribe. A reply counts only
 * when its status is 0. Any other or missing status, or a body that does not parse, ends the
 * success handler with no result callback, except in the config request, which reports
 * onNomineesConfigFailed.
 */
package com.selvivan.business.account.family.list

import app.shared.business.account.family.list.FamilyListCallback
import app.shared.framework.http.ApiClient
import app.shared.framework.http.ApiStores
import app.shared.framework.util.JsonUtil
import com.selvivan.business.account.family.bean.NomineeStatusBean
import com.selvivan.framework.http.ApiCallback
import kotlin.LazyThreadSafetyMode

class FamilyListImpl(private val callback: FamilyListCallback) {

    /**
     * Created on first use with no locking, and shared by all four requests in this class.
     */
    private val mApiStores: ApiStores by lazy(mode = LazyThreadSafetyMode.NONE) { ApiClient.getRetrofit("json").create(ApiStores::class.java) }

    fun updateNominees(query: Map<String, Any>) {
        // The service string names the server method, and the caller's query map is sent unchanged
        // as its argument.
        val params = mapOf("query" to query, "service" to "gcNomineesService.updateGCNominees(gcNomineesQuery)")
        callback.subscribe(mApiStores.getJsonString(params), object : ApiCallback<String>() {
            override fun onFailure(errorCode: String?) {
                callback.hideLoading()
            }

            override fun onStart() {
                callback.showLoading(true)
            }

            override fun onFinish() {
                callback.hideLoading()
            }

            override fun onSuccess(result: String?) {
                val bean = JsonUtil.fromJson(result, NomineeStatusBean::class.java)

                bean?.apply {
                    // A null or non-zero status stops here, so neither onUpdateNominees nor any
                    // error callback fires for it.
                    if (status == null || status != 0) {
                        return
                    }
                    data?.let {
                        callback.onUpdateNominees(it)
                    }
                }
            }

        })
    }

    fun fetchNominees(unMask: Boolean) {
        // Example: fetchNominees(true) sends the query {unMask: true} to the fetchNominees
        // service.
        val query = mapOf("unMask" to unMask)
        val param = mapOf("query" to query, "service" to "gcNomineesService.fetchNominees(query)")
        val observable = mApiStores.getJsonString(param)
        callback.subscribe(observable, object : ApiCallback<String>() {
            override fun onSuccess(result: String?) {
                val bean = JsonUtil.fromJson(result, FamilyBean::class.java)
                bean?.apply {
                    if(status == null || status != 0) {
                        return
                    }
                    // data is forwarded even when it is null, unlike the update and register
                    // paths, which drop a null payload.
                    callback.onFetchNominees(data)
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

    fun fetchNomineesConfig() {
        // An empty query map is sent because the config service string takes no argument.
        val param = mapOf("query" to mapOf<String, Any>(), "service" to "gcNomineesService.nomineesConfig()")
        val observable = mApiStores.getJsonString(param)
        callback.subscribe(observable, object : ApiCallback<String>() {
            override fun onSuccess(result: String?) {
                val bean = JsonUtil.fromJson(result, FamilyConfigBean::class.java)
                bean?.apply {
                    // Only status 0 with non-null data returns early. A null bean, any other
                    // status or null data falls through to onNomineesConfigFailed.
                    if(status == 0 && data != null) {
                        callback.onNomineesConfig(data)
                        return
                    }
                }
                callback.onNomineesConfigFailed()
            }

            override fun onFailure(errorCode: String?) {
                callback.hideLoading()
                // Transport failures also report onNomineesConfigFailed, so the view learns of
                // both kinds of failure through one method.
                callback.onNomineesConfigFailed()
            }

            override fun onStart() {
                callback.showLoading(true)
            }

            override fun onFinish() {
                callback.hideLoading()
            }
        })
    }


    fun notifyRegister(query: Map<String, Any>) {
        val params = mapOf("query" to query, "service" to "gcNomineesService.notifyRegister(query)")
        callback.subscribe(mApiStores.getJsonString(params), object : ApiCallback<String>() {
            override fun onSuccess(result: String?) {
                val bean = JsonUtil.fromJson(result, NomineeStatusBean::class.java)

                bean?.apply {
                    // Same status gate as updateNominees: a failed status produces no callback at
                    // all.
                    if (status == null || status != 0) {
                        return
                    }
                    data?.let {
                        callback.onNotifyRegister(it)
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
