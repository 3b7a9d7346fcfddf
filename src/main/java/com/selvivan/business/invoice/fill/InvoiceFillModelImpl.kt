/*
 * Submits an invoice and loads invoice titles and user profile data for an InvoiceFillCallback.
 * Each method builds a map of a service name and a query, then passes the getJsonString request to
 * callBack.subscribe. The response JSON is parsed into a bean, and its status must be 0 before the
 * data is forwarded. fetchInvoiceTitles chains into the private fetchUserProfile, so one title
 * request leads to a profile request.
 */
package com.selvivan.business.invoice.fill

import app.core.business.invoice.fill.InvoiceFillCallback
import app.core.framework.http.ApiStores
import app.core.framework.http.CallCodec
import app.core.framework.util.JsonUtils
import com.selvivan.framework.http.ApiCallback

class InvoiceFillModelImpl(private val callBack: InvoiceFillCallback) {

    /**
     * Created lazily without locking, and reused by all three requests in this class.
     */
    private val apiStores: ApiStores by lazy(LazyThreadSafetyMode.NONE) {
        CallCodec.retrofit("json").create(ApiStores::class.java)
    }

    /**
     * The caller's map is sent unchanged as the query of orderService.submitCouponFapiao(param).
     * onSubmitSuccess receives the data only when status is 0 and data is non-null.
     */
    fun submitInvoice(query: HashMap<String, Any?>) {
        val map = hashMapOf<String, Any?>(
            "service" to "orderService.submitCouponFapiao(param)",
            "query" to query
        )
        callBack.subscribe(apiStores.getJsonString(map), object : ApiCallback<String>() {

            override fun onStart() {
                callBack.showLoading(true)
            }
            override fun onSuccess(json: String) {
                JsonUtils.fromJson(json, InvoiceSubmitBean::class.java)?.also {
                    if (it.status != 0) {
                        return
                    }
                    it.data?.also {
                        callBack.onSubmitSuccess(it)
                    }
                }
            }

            override fun onFailure(message: String?) {
                callBack.hideLoading()
            }

            override fun onFinish() {
                callBack.hideLoading()
            }
        })
    }

    fun fetchInvoiceTitles() {
        // An empty query map is sent, so the title service receives no parameters.
        val map = hashMapOf<String, Any?>(
            "service" to "gcFaPiaoService.fetchFaPiaoList()",
            "query" to hashMapOf<String, Any?>()
        )
        callBack.subscribe(apiStores.getJsonString(map), object : ApiCallback<String>(true) {

            override fun onStart() {
                callBack.showLoading(true)
            }

            override fun onSuccess(json: String) {
                JsonUtils.fromJson(json, InvoiceTitleBean::class.java)?.apply {
                    if (this.status != 0) {
                        return
                    }
                    this.data?.also {
                        // Only the first title in the list is delivered. An empty or null list
                        // means onInvoiceTitleLoaded is not called at all.
                        it.firstOrNull()?.also { titler ->
                            callBack.onInvoiceTitleLoaded(titler)
                        }
                    }
                }
            }

            // The user profile is requested once this call fails or finishes
            override fun onFailure(message: String?) {
                callBack.hideLoading()
                fetchUserProfile()
            }

            override fun onFinish() {
                callBack.hideLoading()
                fetchUserProfile()
            }
        })
    }

    private fun fetchUserProfile() {
        val map = hashMapOf<String, Any?>(
            "service" to "gcService.fetchUserProfile(query)",
            "query" to hashMapOf<String, Any?>().also {
                it["unMask"] = false
            }
        )
        callBack.subscribe(apiStores.getJsonString(map), object : ApiCallback<String>(true) {
            override fun onFinish() {
                callBack.hideLoading()
            }

            override fun onStart() {
                callBack.showLoading(true)
            }

            override fun onSuccess(json: String) {
                JsonUtils.fromJson(json, UserProfileBean::class.java)?.also {
                    if (it.status != 0) {
                        return
                    }
                    it.data?.also {
                        // The result reaches onBasicInfoLoaded only when status is 0 and both data
                        // and its basicInfo are non-null. A missing step at any level stops
                        // handling without any callback.
                        it.basicInfo?.also {
                            callBack.onBasicInfoLoaded(it)
                        }
                    }
                }
            }

            override fun onFailure(message: String?) {
                callBack.hideLoading()
            }
        })
    }

}
