package reservation.bindorder

import com.selvivan.business.reservation.bind.list.BindOrderData

/**
 * Fed by BindOrderPresenter; showBindSearchResult gets the bind-order query's response body.
 */
interface BindOrderView {
    fun showBindSearchResult(response: String?)

    fun finishedRequest()

    fun showBindOrder(data: BindOrderData)

    fun prepareRequest(loading: Boolean)
}
