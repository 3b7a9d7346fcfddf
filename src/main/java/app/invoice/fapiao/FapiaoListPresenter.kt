/*
 * Presenter for the fapiao list screen that also serves as an OrderRepository's OrderListView,
 * forwarding query results, loading state and subscriptions from the repository to the view.
 */
package app.invoice.fapiao

import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import order.OrderListView
import order.OrderRepository
import rx.Observable

class FapiaoListPresenter(view: FapiaoListView) : BasePresenter<FapiaoListView?>(
    view
), OrderListView {
    /**
     * Built on first query without synchronization, so it must only be touched from one thread.
     */
    val service by lazy(LazyThreadSafetyMode.NONE) { OrderRepository(this) }

    override fun showOrderData(orderData: String?) {
        mView?.showMessage(orderData)
    }

    override fun addSubscriptionWrapper(observable: Observable<*>,apiCallback: ApiCallback<*>) {
        addSubscription(observable,apiCallback)
    }

    override fun finishedRequest() {
        mView?.finishedRequest()
    }

    override fun prepareRequest(showLoading: Boolean) {
        mView?.prepareRequest(showLoading)
    }

    fun loadFapiaoByQuery(query: Map<String,Any?>){
        service.bindOrderQuery(query)
    }
}
