/*
 * Receives the raw order response string and loading-state changes, and subscribes the observables
 * that OrderRepository hands over.
 */
package order

import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface OrderListView {

    fun showOrderData(data: String?)

    fun prepareRequest(loading: Boolean)

    fun finishedRequest()

    fun addSubscriptionWrapper(
        observable: Observable<*>,
        apiCallback: ApiCallback<*>
    )
}
