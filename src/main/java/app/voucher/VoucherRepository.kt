/*
 * Sends voucher-screen requests through ApiService.getJsonString and returns parsed results
 * through VoucherCallback. Most requests build a body that names a backend service under "service"
 * and puts the caller's map under "query". Each observable goes with its ApiCallback to
 * callback.addSubscriptionWrapper, where it is subscribed. Replies are parsed with JsonUtils, and
 * data is forwarded only from a non-null bean whose status is 0. Anything else is dropped without
 * telling the view.
 */
package app.voucher

import com.selvivan.business.voucher.list.bean.BannerData
import com.selvivan.business.voucher.list.bean.MyVoucherBean
import com.selvivan.business.voucher.list.bean.VoucherBannerBean
import com.selvivan.business.voucher.list.bean.VoucherCloseBean
import com.selvivan.business.voucher.list.bean.VoucherTabInfo
import com.selvivan.business.voucher.list.bean.VoucherTabInfoBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils

class VoucherRepository(callBack: VoucherCallback) {
    val callback: VoucherCallback
    /**
     * Created from the "json" Retrofit instance on the first request, with no locking.
     */
    val apiService: ApiService by lazy(LazyThreadSafetyMode.NONE) { RetrofitFactory.getRetrofit("json").create(ApiService::class.java) }

    init {
        this.callback = callBack
    }

    fun loadTabInfo(query: HashMap<String, Any>) {
        val body: HashMap<String?, Any?> =
            HashMap<String?, Any?>()
        body.put("service", "couponService.voucherSummaryTabInfo(query)")
        body.put("query", query)
        callback.addSubscriptionWrapper(
            apiService.getJsonString(body),
            object : ApiCallback<String>(true) {
                // Errors are ignored, so a failed tab request leaves the view unchanged.
                override fun showError(error: String?) {
                }

                override fun onSuccess(json: String) {
                    val tabInfoBean =
                        JsonUtils.fromJson(
                            json,
                            VoucherTabInfoBean::class.java
                        )
                    if (tabInfoBean == null) {
                        return
                    }
                    // A null status counts as a failure, the same as any nonzero code.
                    if (tabInfoBean.status == null || tabInfoBean.status != 0) {
                        return
                    }
                    val data: VoucherTabInfo? = tabInfoBean.data
                    if (data != null) {
                        callback.showTabInfo(data)
                    }
                }

                override fun showLoading() {
                }

                override fun onFinished() {
                }
            })
    }

    /**
     * params is sent as the body itself, without the service and query wrapper that the other
     * loaders add.
     */
    fun loadMyVouchers(
        params: Map<String, Any?>,
        isRefresh: Boolean,
        first: Boolean,
        last: Boolean,
        position: Int
    ) {
        callback.addSubscriptionWrapper(
            apiService.getJsonString(params),
            object : ApiCallback<String>() {
                // A failure closes out the request the same way onFinished does: finishedRequest
                // always, and hideLoading only for a refresh.
                public override fun showError(error: String?) {
                    callback.finishedRequest()
                    if (isRefresh) {
                        callback.hideLoading()
                    }
                }

                public override fun onSuccess(json: String) {
                    val bean = JsonUtils.fromJson(json, MyVoucherBean::class.java)
                    if (bean == null) {
                        return
                    }
                    if (bean.status == null || bean.status != 0) {
                        return
                    }
                    // bean.data is forwarded even when null, unlike in the tab and banner loaders.
                    // first, last and position are echoed back unchanged.
                    callback.showVoucherList(bean.data, first, last, position)
                }

                // The start of the request is reported as prepareRequest, carrying isRefresh so
                // the view can tell a refresh apart.
                public override fun showLoading() {
                    callback.prepareRequest(isRefresh)
                }

                // hideLoading goes only with refresh requests; other loads get just
                // finishedRequest.
                public override fun onFinished() {
                    callback.finishedRequest()
                    if (isRefresh) {
                        callback.hideLoading()
                    }
                }
            })
    }

    fun loadBanner(queryMap: Map<String, Any>) {
        val body = HashMap<String?, Any?>()
        body.put("service", "homeService.getHomeBanner(query)")
        body.put("query", queryMap)
        callback.addSubscriptionWrapper(
            apiService.getJsonString(body),
            object : ApiCallback<String?>(true) {
                override fun showError(error: String?) {
                }

                override fun onSuccess(result: String?) {
                    val voucherBannerBean: VoucherBannerBean? =
                        JsonUtils.fromJson(result, VoucherBannerBean::class.java)
                    if (voucherBannerBean == null) {
                        return
                    }
                    if (voucherBannerBean.status == null || voucherBannerBean.status != 0) {
                        return
                    }
                    val data: BannerData? = voucherBannerBean.data
                    // Null banner data is dropped, so showBanner never receives null.
                    if (data == null) {
                        return
                    }
                    callback.showBanner(data)
                }

                override fun showLoading() {
                }

                override fun onFinished() {
                }
            })
    }


    fun closeVoucher(query: Map<String, Any?>, position: Int) {
        // Puts query under "query" next to the service name, in a read-only map.
        val params = mapOf<String, Any?>(
            "service" to ("couponService.close(query)"),
            "query" to query
        )

        callback.addSubscriptionWrapper(
            apiService.getJsonString(params), object : ApiCallback<String>() {
                override fun showError(error: String?) {
                    callback.finishedRequest()
                }

                override fun onSuccess(json: String) {
                    // Called before parsing, so the view learns the request ended even when the
                    // reply is then dropped.
                    callback.finishedRequest()
                    val closeInfo: VoucherCloseBean? = JsonUtils.fromJson(json, VoucherCloseBean::class.java)
                    if (closeInfo == null) {
                        return
                    }
                    if (closeInfo.status == null || closeInfo.status != 0) {
                        return
                    }
                    closeInfo.data?.let {
                        // The position is set here rather than parsed from the reply, so
                        // onVoucherClosed receives the same position the caller gave closeVoucher.
                        it.position = position
                        callback.onVoucherClosed(it)
                    }
                }

                override fun showLoading() {
                }

                override fun onFinished() {
                }
            })
    }
}
