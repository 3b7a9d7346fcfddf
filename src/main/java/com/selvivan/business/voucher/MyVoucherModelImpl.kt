/*
 * Builds one voucherSummaryList service request for a voucher type and page, sends it through the
 * callback's request method, and turns the response events back into callback calls. A parsed
 * status of 0 with non-null data reaches showVouchers with the same page number, while failure and
 * finish both call finishRefresh. The loading flag is sent as syncVoucher, passed to setLoading on
 * start, and gates hideLoading.
 */
package com.selvivan.business.voucher

import com.selvivan.framework.http.ApiCallback
import app.core.business.voucher.MyVoucherCallBack
import app.core.framework.http.ApiClient
import app.core.framework.http.ApiStores
import app.core.framework.util.JsonUtils
import kotlin.LazyThreadSafetyMode

/**
 * 我的优惠券Model层接口实现
 */
class MyVoucherModelImpl(private val callBack: MyVoucherCallBack) {
    /**
     * The Retrofit service is built from the "json" client on first access, without
     * synchronisation.
     */
    val mApiStores: ApiStores by lazy(LazyThreadSafetyMode.NONE) {
        ApiClient.getRetrofit(
            "json"
        ).create(ApiStores::class.java)
    }

    fun loadVouchers(voucherType: String, loading: Boolean, page: Int) {
        val query = HashMap<String, Any>()
        query["service"] = "couponService.voucherSummaryList(query)"
        val requestDataMap: MutableMap<String, Any> = HashMap()
        requestDataMap["voucherType"] = voucherType
        requestDataMap["syncVoucher"] = loading
        requestDataMap["page"] = page
        // Sent as 10 on every request, whatever the page.
        requestDataMap["offset"] = 10
        query["query"] = requestDataMap
        val call = mApiStores.getJsonString(query)
        callBack.request(call, object : ApiCallback<String>() {
            override fun onStart() {
                callBack.setLoading(loading)
            }

            override fun onSuccess(json: String) {
                val myVoucherBean = JsonUtils.fromJson(json, MyVoucherBean::class.java)
                // Any other or null status, or null data, ends without showing anything.
                if (myVoucherBean.status == 0) {
                    /**
                     * 加载数据
                     */
                    val data = myVoucherBean.data ?: return
                    callBack.showVouchers(data, page)
                }
            }

            /**
             * 请求错误
             *
             * @param errorMsg 错误信息
             */
            override fun onFailure(errorMsg: String?) {
                callBack.finishRefresh()
                if (loading) {
                    callBack.hideLoading()
                }
            }

            override fun onFinish() {
                callBack.finishRefresh()
                if (loading) {
                    callBack.hideLoading()
                }
            }
        })
    }

}
