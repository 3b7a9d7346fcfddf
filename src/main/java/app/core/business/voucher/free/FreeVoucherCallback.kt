package app.core.business.voucher.free

import com.selvivan.business.voucher.free.CancelGifting
import com.selvivan.business.voucher.free.Data
import com.selvivan.business.voucher.free.RefundData
import com.selvivan.framework.http.ApiCallback
import rx.Observable

/**
 * The side of FreeVoucherModelImpl that holds its requests, shows their progress and hears their
 * results.
 */
interface FreeVoucherCallback {
    fun addSubscription(observable: Observable<*>, apiCallback: ApiCallback<*>)

    fun showLoading(show: Boolean)

    fun hideLoading()

    fun onCancelGiftingSuccess(data: CancelGifting)

    fun onOrderDetailLoaded(data: Data, index: Int)

    fun onRefundSuccess(data: RefundData)
}
