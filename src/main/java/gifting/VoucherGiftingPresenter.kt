package gifting

import app.core.business.voucher.gifting.VoucherGiftingCallback
import com.selvivan.business.voucher.free.FreeVoucherBean
import com.selvivan.business.voucher.gifting.Data
import com.selvivan.business.voucher.gifting.TransferData
import com.selvivan.business.voucher.gifting.VoucherGiftingModelImpl
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import com.selvivan.framework.util.JsonUtils
import rx.Observable

/**
 * The gift screen's requests: the gift options (couponService.giftList), the voucher named by a
 * link's parameters (couponService.orderDetail) and handing vouchers over (couponService.transfer),
 * the first and last through VoucherGiftingModelImpl.
 */
class VoucherGiftingPresenter(view: VoucherGiftingView) : BasePresenter<VoucherGiftingView>(view), VoucherGiftingCallback {
    private val model by lazy(LazyThreadSafetyMode.NONE) { VoucherGiftingModelImpl(this) }

    /** The gift options for the voucher the screen already knows. */
    fun loadByOrder() {
        model.loadGiftList()
    }

    /** The voucher detail for the parameters of a link, then the screen goes on with loadByOrder. */
    fun loadByParams(params: Map<String, Any>?) {
        val body = mapOf("service" to "couponService.orderDetail(request)", "query" to (params ?: emptyMap()))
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
                    mView?.onVoucherDataLoaded(data, 0)
                }
            }
        })
    }

    fun submitGifting(query: Map<String, Any?>) {
        model.transfer(query)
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

    override fun onGiftListLoaded(data: Data) {
        mView?.onGiftDataLoaded(data)
    }

    override fun onTransferSuccess(data: TransferData) {
        mView?.onTransferResult(data)
    }
}
