package gifting

import com.selvivan.business.voucher.gifting.Data
import com.selvivan.business.voucher.gifting.TransferData

/**
 * The gift screen as VoucherGiftingPresenter sees it: request progress, the voucher loaded from the
 * screen's parameters, the gift options and the result of handing the voucher over.
 */
interface VoucherGiftingView {
    fun prepareRequest(showLoading: Boolean)

    fun finishedRequest()

    fun onVoucherDataLoaded(data: com.selvivan.business.voucher.free.Data, position: Int)

    fun onGiftDataLoaded(data: Data)

    fun onTransferResult(data: TransferData)
}
