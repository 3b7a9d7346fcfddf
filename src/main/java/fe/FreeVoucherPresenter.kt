package fe

import app.core.business.voucher.free.FreeVoucherCallback
import com.selvivan.business.voucher.free.CancelGifting
import com.selvivan.business.voucher.free.Data
import com.selvivan.business.voucher.free.FreeVoucherBean
import com.selvivan.business.voucher.free.FreeVoucherModelImpl
import com.selvivan.business.voucher.free.FreeVoucherRefundBean
import com.selvivan.business.voucher.free.RefundData
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import com.selvivan.framework.util.JsonUtils
import rx.Observable

/**
 * The voucher detail's requests: couponService.orderDetail with the screen's parameters (their
 * "actionType" is handed back with the detail), the refund request the screen builds (service and
 * query), and cancelling a gift through FreeVoucherModelImpl.
 */
class FreeVoucherPresenter(view: FreeVoucherView) : BasePresenter<FreeVoucherView>(view), FreeVoucherCallback {
    private val model by lazy(LazyThreadSafetyMode.NONE) { FreeVoucherModelImpl(this) }

    fun queryVoucherDetail(params: Map<String, Any?>) {
        val actionType = (params["actionType"] as? Number)?.toInt() ?: 0
        val body = mapOf("service" to "couponService.orderDetail(request)", "query" to params)
        addSubscription(mApiStores.getJsonString(body), object : ApiCallback<String>() {
            override fun showLoading() {
                mView?.prepareRequest(true)
            }

            override fun showError(message: String?) {
                mView?.finishedRequest()
            }

            override fun onFinished() {
                mView?.finishedRequest()
            }

            override fun onSuccess(json: String) {
                val bean = JsonUtils.fromJson(json, FreeVoucherBean::class.java) ?: return
                val data = bean.data
                if (bean.status == 0 && data != null) {
                    mView?.onVoucherLoaded(data, actionType)
                }
            }
        })
    }

    /**
     * request holds the "service" to call (couponService.cancel or tradeCancel) and its "query".
     */
    fun cancelVoucher(request: Map<String, Any?>) {
        addSubscription(mApiStores.getJsonString(request), object : ApiCallback<String>() {
            override fun showError(message: String?) {
                mView?.finishedRequest()
            }

            override fun onFinished() {
                mView?.finishedRequest()
            }

            override fun onSuccess(json: String) {
                val bean = JsonUtils.fromJson(json, FreeVoucherRefundBean::class.java) ?: return
                val data = bean.data
                if (bean.status == 0 && data != null) {
                    onRefundSuccess(data)
                }
            }
        })
    }

    fun cancelGifting(orderId: String?) {
        model.cancelTransfer(orderId ?: return)
    }

    override fun addSubscription(observable: Observable<*>, apiCallback: ApiCallback<*>) {
        super.addSubscription(observable, apiCallback)
    }

    override fun showLoading(show: Boolean) {
        mView?.prepareRequest(show)
    }

    override fun hideLoading() {
        mView?.finishedRequest()
    }

    override fun onCancelGiftingSuccess(data: CancelGifting) {
        mView?.onCancelGiftingResult(data)
    }

    override fun onOrderDetailLoaded(data: Data, index: Int) {
        mView?.onVoucherLoaded(data, index)
    }

    override fun onRefundSuccess(data: RefundData) {
        mView?.onRefundResult(data)
    }
}
