/*
 * Sends order-detail and cancel requests for one order through a single JSON endpoint and reports
 * the outcome to a FreeVoucherView. Each method builds a map that names the coupon service and the
 * orderId. It then passes the request and an ApiCallback to the view's addSubscription. The
 * callback calls prepareRequest(true) on start and finishedRequest on finish or failure. It
 * delivers a result only when status is 0 and data is non-null.
 */
package com.selvivan.business.free

import com.selvivan.framework.http.ApiCallback

import core.shared.business.voucher.FreeVoucherView
import core.shared.framework.network.ApiClient
import core.shared.framework.network.ApiStores
import core.shared.framework.util.JsonUtils

import kotlin.LazyThreadSafetyMode

class FreeVoucherModelImpl(private val callback: FreeVoucherView) {

    /**
     * The Retrofit service is built on first use. NONE mode takes no lock, so first access must
     * come from a single thread.
     */
    private val apiStores by lazy(LazyThreadSafetyMode.NONE) { ApiClient.getRetrofit("json").create(ApiStores::class.java) }

    /**
     * 加载详情
     */
    fun loadOrderDetail(orderId: String?) {
        // A null orderId goes into the query map unchanged.
        val params = hashMapOf("query" to hashMapOf("orderId" to orderId), "service" to "couponService.orderDetail(request)")
        callback.addSubscription(apiStores.getJsonString(params), object : ApiCallback<String>() {
            override fun onFailure(message: String?) {
                callback.finishedRequest()
            }

            override fun onSuccess(json: String) {
                val bean = JsonUtils.fromJson(json, FreeVoucherBean::class.java)
                val status = bean.status
                // A nonzero or null status, or null data, delivers nothing, and only the finish
                // and failure handlers close the request.
                if (status == 0) {
                    bean.data?.run {
                        callback.onOrderDetail(this)
                    }
                }
            }

            override fun onFinish() {
                callback.finishedRequest()
            }

            override fun onStart() {
                callback.prepareRequest(true)
            }
        })
    }

    /**
     * 申请退款
     */
    fun cancelRefund(orderId: String?) {
        // Same request shape as loadOrderDetail, differing only in the service name and the bean
        // used to parse the reply.
        val params = hashMapOf("query" to hashMapOf("orderId" to orderId), "service" to "couponService.cancel(request)")
        callback.addSubscription(apiStores.getJsonString(params), object : ApiCallback<String>() {
            override fun onFailure(message: String?) {
                callback.finishedRequest()
            }

            override fun onSuccess(json: String) {
                val bean = JsonUtils.fromJson(json, FreeVoucherRefundBean::class.java)
                val status = bean.status
                if (status == 0) {
                    bean.data?.run {
                        callback.onRefundResult(this)
                    }
                }
            }

            override fun onFinish() {
                callback.finishedRequest()
            }

            override fun onStart() {
                callback.prepareRequest(true)
            }
        })
    }
}
