/*
 * Loads the gift list and submits a gift transfer by posting a service name and query map through
 * a lazily created ApiStores proxy, and reports parsed data to the VoucherGiftingCallback. Both
 * requests are registered with callBack.addSubscription and follow the same pattern: show loading
 * on prepare, hide it on failure and on finish, and deliver data only when the response parses
 * with status 0 and non-null data.
 */
package com.selvivan.business.voucher.gifting

import app.core.business.voucher.gifting.VoucherGiftingCallback
import com.selvivan.framework.http.ApiStores
import com.selvivan.framework.util.JsonUtil
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.RetrofitFactory

class VoucherGiftingModelImpl(private val callBack: VoucherGiftingCallback) {
    /**
     * The proxy is created on first access without synchronization, and both methods reuse this
     * one instance.
     */
    private val mApiStores by lazy(LazyThreadSafetyMode.NONE) {
        RetrofitFactory.getRetrofit("json").create(
            ApiStores::class.java
        )
    }

    /**
     * Gifting list
     */
    fun loadGiftList() {
        val hashMap = HashMap<String, Any>()

        hashMap["service"] = "couponService.giftList(query)"
        // An empty query map is still sent, so the request always carries the query key.
        hashMap["query"] = HashMap<String, Any>()

        val observable = mApiStores.getJsonString(hashMap)

        callBack.addSubscription(observable, object : ApiCallback<String>() {

            override fun onPrepare() {
                callBack.showLoading(true)
            }

            override fun onSuccess(json: String) {
                JsonUtil.fromJson(json, VoucherGiftingBean::class.java)?.let {
                    if (it.status != 0) return

                    it.data?.let { data ->
                        callBack.onGiftListLoaded(data)
                    }
                }
            }

            override fun onFailure(s: String) {
                callBack.hideLoading()
            }

            override fun onFinish() {
                callBack.hideLoading()
            }
        })
    }

    /**
     * Gifting
     */
    fun transfer(query: Map<String, Any?>) {
        val hashMap = HashMap<String, Any>()

        hashMap["service"] = "couponService.transfer(query)"
        // The caller's map is sent as is, with no keys added or checked here, and any null values
        // in it are passed through.
        hashMap["query"] = query

        val observable = mApiStores.getJsonString(hashMap)

        callBack.addSubscription(observable, object : ApiCallback<String>() {

            override fun onPrepare() {
                callBack.showLoading(true)
            }

            override fun onSuccess(json: String) {
                JsonUtil.fromJson(json, VoucherGiftingTransferBean::class.java)?.let {
                    if (it.status != 0) return

                    it.data?.let { data ->
                        callBack.onTransferSuccess(data)
                    }
                }
            }

            override fun onFailure(s: String) {
                callBack.hideLoading()
            }

            override fun onFinish() {
                callBack.hideLoading()
            }
        })
    }
}
