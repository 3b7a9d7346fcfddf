package reservation.bindorder

import com.selvivan.business.reservation.bind.list.BindOrderData
import com.selvivan.framework.http.ApiCallback
import ul.d_2

/**
 * Implemented by BindOrderPresenter; BindOrderRequester reports through it.
 */
interface BindOrderCallback {
    fun addSubscriptionWrapper(observable: d_2<*>, apiCallback: ApiCallback<*>)

    fun finishedRequest()

    fun showBindOrder(data: BindOrderData)

    fun prepareRequest(loading: Boolean)
}
