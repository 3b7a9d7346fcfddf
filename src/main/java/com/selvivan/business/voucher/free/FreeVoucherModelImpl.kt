/*
 * Sends coupon order requests (cancel a gift transfer, submit a refund, fetch order detail) as a
 * service name plus a query map through one lazily built ApiStores proxy, and passes parsed
 * results to the FreeVoucherCallback. Each request is registered with callback.addSubscription
 * together with hooks that show and hide the loader and deliver data. A result reaches the
 * callback only when the JSON parses, its status is 0 and its data is non-null; otherwise the only
 * visible effect is hiding the loader. cancelTransfer calls loadOrderDetail from its onFinish
 * hook, so the order detail is fetched again after the cancellation.
 */
package com.selvivan.business.voucher.free

import app.core.business.voucher.free.FreeVoucherCallback
import com.selvivan.framework.http.ApiStores
import com.selvivan.framework.util.JsonUtil
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.RetrofitFactory

class FreeVoucherModelImpl(private val callback: FreeVoucherCallback) {
    /**
     * The proxy is built on first use with no locking, so that first access must not race across
     * threads; all three methods share this one instance.
     */
    private val mApiStores by lazy(LazyThreadSafetyMode.NONE) {
        RetrofitFactory.getRetrofit("json").create(
            ApiStores::class.java
        )
    }

    /**
     * Cancel Gifting
     */
    fun cancelTransfer(orderId: String) {
        val hashMap = HashMap<String, Any>()

        // The service string names the backend method and the query map carries its arguments;
        // both go as keys of one flat map to getJsonString.
        hashMap["service"] = "couponService.cancelTransfer(query)"
        hashMap["query"] = HashMap<String, Any>().apply {
            put("orderId", orderId)
            put("cancelType", "CANCELLED")
        }

        val observable = mApiStores.getJsonString(hashMap)

        callback.addSubscription(observable, object : ApiCallback<String>() {

            override fun onPrepare() {
                callback.showLoading(true)
            }

            override fun onSuccess(json: String) {
                JsonUtil.fromJson(json, FreeVoucherCancelGiftingBean::class.java)?.let {
                    // Because let is inline, this return leaves onSuccess itself, and a non-zero
                    // status is dropped without notifying the callback.
                    if (it.status != 0 ) return

                    it.data?.let { data ->
                        callback.onCancelGiftingSuccess(data)
                    }
                }
            }

            override fun onFailure(s: String) {
                callback.hideLoading()
            }

            override fun onFinish() {
                callback.hideLoading()
                // Reloads the detail with no invoice status and index 0, so onOrderDetailLoaded
                // later receives 0 as its index.
                loadOrderDetail(orderId, null, 0)
            }
        })
    }

    /**
     * Submit refund
     */
    fun cancel(orderId: String) {
        // Trigger refund
        val hashMap = HashMap<String, Any>()

        hashMap["query"] = HashMap<String, Any>().apply {
            put("orderId", orderId)
        }
        hashMap["service"] = "couponService.cancel(request)"

        val observable = mApiStores.getJsonString(hashMap)

        callback.addSubscription(observable, object : ApiCallback<String>() {

            override fun onPrepare() {
                callback.showLoading(true)
            }

            override fun onSuccess(json: String) {
                JsonUtil.fromJson(json, FreeVoucherRefundBean::class.java)?.let {
                    if (it.status != 0) return
                    it.data?.let { data ->
                        callback.onRefundSuccess(data)
                    }
                }
            }

            override fun onFailure(s: String) {
                callback.hideLoading()
            }

            override fun onFinish() {
                callback.hideLoading()
            }

        })
    }

    /**
     * ByOrderId to acquire the order information
     */
    fun loadOrderDetail(orderId: String, oldFaPiaoStatus: String?, index: Int) {
        val hashMap = HashMap<String, Any>()

        hashMap["query"] = HashMap<String, Any?>().apply {
            put("orderId", orderId)
            // A null oldFaPiaoStatus is still put into the query, since this map allows null
            // values.
            put("oldFaPiaoStatus", oldFaPiaoStatus)
        }
        hashMap["service"] = "couponService.orderDetail(request)"

        val observable = mApiStores.getJsonString(hashMap)

        callback.addSubscription(observable, object : ApiCallback<String>() {

            override fun onPrepare() {
                callback.showLoading(true)
            }

            override fun onSuccess(json: String) {
                JsonUtil.fromJson(json, FreeVoucherBean::class.java)?.let {
                    if (it.status != 0) return
                    // index is not sent in the request; it is only handed back unchanged with the
                    // loaded data.
                    it.data?.let { data ->
                        callback.onOrderDetailLoaded(data, index)
                    }
                }
            }

            override fun onFailure(s: String) {
                callback.hideLoading()
            }

            override fun onFinish() {
                callback.hideLoading()
            }
        })
    }
}
