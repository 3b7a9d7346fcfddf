package app.core.business.voucher.gifting

import com.selvivan.business.voucher.gifting.Data
import com.selvivan.business.voucher.gifting.TransferData
import com.selvivan.framework.http.ApiCallback
import rx.Observable

/**
 * The side of VoucherGiftingModelImpl that holds its requests, shows their progress and hears the
 * gift options and the transfer's result.
 */
interface VoucherGiftingCallback {
    fun addSubscription(observable: Observable<*>, apiCallback: ApiCallback<*>)

    fun showLoading(show: Boolean)

    fun hideLoading()

    fun onGiftListLoaded(data: Data)

    fun onTransferSuccess(data: TransferData)
}
