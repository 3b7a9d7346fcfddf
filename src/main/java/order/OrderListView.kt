package order

import com.selvivan.framework.http.ApiCallback
import ul.d_2

interface OrderListView {

    /**
     * Receives the raw JSON response body, so parsing is left to the implementer.
     */
    fun showOrderData(data: String)

    fun prepareRequest(loading: Boolean)

    fun finishedRequest()

    fun addSubscriptionWrapper(
        observable: d_2<*>,
        apiCallback: ApiCallback<*>
    )
}
