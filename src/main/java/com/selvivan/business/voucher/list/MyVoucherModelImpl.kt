/*
 * Fetches the home banner and pages of the user's voucher summary through an ApiStores proxy
 * obtained from CallCodec, and passes the results to MyVoucherCallback. Both requests go through
 * callBack.addSubscription. The banner request has empty hooks and so drives no loading state. The
 * voucher request ties its loading indicator and its sync notice to the syncVoucher flag.
 */
package com.selvivan.business.voucher.list

import app.core.business.voucher.list.MyVoucherCallback
import app.core.framework.http.ApiStores
import app.core.framework.http.CallCodec
import app.core.framework.util.JsonUtil
import com.selvivan.business.voucher.list.bean.MyVoucherBean
import com.selvivan.business.voucher.list.bean.VoucherBannerBean
import com.selvivan.framework.http.ApiCallback

class MyVoucherModelImpl(private val callBack: MyVoucherCallback) {
    private val mApiStores by lazy(LazyThreadSafetyMode.NONE) {
        CallCodec.getRetrofit("json").create(
            ApiStores::class.java
        )
    }

    fun loadBanner(queryMap:Map<String,Any>) {
        val map = HashMap<String, Any>()
        map["service"] = "homeService.getHomeBanner(query)"
        map["query"] = queryMap
        val observable = mApiStores.getJsonString(map)
        callBack.addSubscription(observable, object : ApiCallback<String>(true) {
            override fun onPrepare() {

            }

            override fun onSuccess(s: String) {
                JsonUtil.fromJson(s, VoucherBannerBean::class.java)?.let {
                    // Only status 0 with non-null data reaches onBannerLoaded; any other status
                    // falls through the when with no callback.
                    when (it.status) {
                        0 -> {
                            it.data?.let { data ->
                                callBack.onBannerLoaded(data)
                            }
                        }
                    }
                }
            }

            override fun onFailure(s: String) {

            }

            override fun onFinish() {

            }
        })
    }

    /**
     * Query the coupon list
     * page page
     * offset of a page
     */
    fun loadVouchers(voucherType: String, syncVoucher: Boolean, isRefresh: Boolean, page: Int) {
        val hashMap = HashMap<String, Any?>()

        hashMap["service"] = "couponService.voucherSummaryList(query)"
        hashMap["query"] = HashMap<String, Any?>().apply {
            put("voucherType", voucherType)
            put("syncVoucher", syncVoucher)
            put("page", page)
            // The offset is fixed at 10 for every call, while page comes from the caller
            // unchanged.
            put("offset", 10)
        }

        val observable = mApiStores.getJsonString(hashMap)

        callBack.addSubscription(observable, object : ApiCallback<String>() {

            override fun onPrepare() {
                // Loading is shown only for a sync request; a plain page load passes false.
                callBack.showLoading(syncVoucher)
            }

            override fun onSuccess(json: String) {
                JsonUtil.fromJson(json, MyVoucherBean::class.java)?.let {
                    if (it.status != 0) return

                    // Unlike the other handlers, data is passed on even when it is null, together
                    // with isRefresh and page, so the callback must accept a null value.
                    callBack.onVouchersLoaded(isRefresh, it.data, page)
                }
            }

            override fun onFailure(s: String) {
                callBack.hideLoading()
                if (syncVoucher) {
                    callBack.onSyncFinished()
                }
            }

            override fun onFinish() {
                callBack.hideLoading()
                // onSyncFinished is reached from both onFailure and onFinish, so if both hooks run
                // for one request it is called twice.
                if (syncVoucher) {
                    callBack.onSyncFinished()
                }
            }
        })
    }
}
