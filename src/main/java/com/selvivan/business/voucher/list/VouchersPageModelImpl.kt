/*
 * Asks the backend whether the voucher center floating view is enabled and reports the answer as a
 * boolean to VouchersPageCallback. Its prepare, failure and finish hooks are empty, so this
 * request changes no loading state.
 */
package com.selvivan.business.voucher.list

import app.core.business.voucher.list.VouchersPageCallback
import com.selvivan.framework.http.ApiStores
import com.selvivan.framework.util.JsonUtil
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.view.vouchercenterfloatingview.VoucherCenterFloatingBean
import com.selvivan.framework.http.RetrofitFactory

class VouchersPageModelImpl(private val callBack: VouchersPageCallback) {
    private val mApiStores by lazy(LazyThreadSafetyMode.NONE) {
        RetrofitFactory.getRetrofit("json").create(
            ApiStores::class.java
        )
    }

    fun queryFloating() {
        val map = HashMap<String, Any?>()
        map["service"] = "couponService.queryMyVoucherCenter()"
        // The query map is empty because the service takes no arguments.
        map["query"] = HashMap<String, Any?>()

        val observable = mApiStores.getJsonString(map)
        //query data
        callBack.addSubscription(observable, object : ApiCallback<String>(true) {
            override fun onPrepare() {}

            override fun onSuccess(json: String) {
                JsonUtil.fromJson(json, VoucherCenterFloatingBean::class.java)?.let {
                    if (it.status != 0) return

                    // Missing data maps to false, while a non-zero status produces no callback at
                    // all.
                    callBack.onFloatingStatusLoaded(it.data?.isWhetherFloating() ?: false)
                }
            }

            override fun onFailure(s: String) {}

            override fun onFinish() {}
        })
    }
}
