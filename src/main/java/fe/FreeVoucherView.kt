package fe

import com.selvivan.business.voucher.free.CancelGifting
import com.selvivan.business.voucher.free.Data
import com.selvivan.business.voucher.free.RefundData
import com.selvivan.business.voucher.free.RefundPreCheckData

/**
 * The voucher detail screen as FreeVoucherPresenter sees it: request progress, the detail loaded
 * for an action (0 load, 1 transfer, 2 redeem, 3 fapiao, 4 refund confirmation) and the results of
 * a refund and of cancelling a gift.
 */
interface FreeVoucherView {
    fun prepareRequest(isRefresh: Boolean)

    fun finishedRequest()

    fun onVoucherLoaded(data: Data, actionType: Int)

    fun onRefundResult(data: RefundData)

    fun onRefundPreCheckResult(data: RefundPreCheckData)

    fun onCancelGiftingResult(cancelGifting: CancelGifting)
}
