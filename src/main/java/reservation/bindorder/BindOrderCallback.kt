/*
 * Hooks a BindOrderRequester calls: hand over an observable and callback for subscription, signal
 * request start and end, and deliver merged-order data.
 */
package reservation.bindorder

import com.selvivan.business.reservation.bind.list.BindOrderData
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface BindOrderCallback {
    fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>)

    fun finishedRequest()

    fun showBindOrder(data: BindOrderData)

    fun prepareRequest(loading: Boolean)
}
