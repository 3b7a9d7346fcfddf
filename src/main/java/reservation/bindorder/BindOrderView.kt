package reservation.bindorder

import com.selvivan.business.reservation.bind.list.BindOrderData

/**
 * Fed by BindOrderPresenter; showError also carries order-list messages.
 */
interface BindOrderView {
    fun showError(msg: String?)

    fun finishedRequest()

    fun showBindOrder(data: BindOrderData)

    fun prepareRequest(loading: Boolean)
}
