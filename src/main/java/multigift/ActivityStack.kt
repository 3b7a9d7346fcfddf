package multigift

import com.selvivan.business.voucher.free.Data

/**
 * The screen that gifts several vouchers at once, as MultipleGiftsPresenter sees it: request
 * progress and the voucher detail named by a link's parameters.
 */
interface ActivityStack {
    fun prepareRequest(showLoading: Boolean)

    fun finishedRequest()

    fun onDataLoaded(data: Data, i: Int)
}
