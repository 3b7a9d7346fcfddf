/*
 * Presenter that connects a BindOrderView to two request helpers: an OrderRepository for the
 * bind-order query and a BindOrderRequester for merging orders. Both helpers are created on first
 * use with this presenter passed in. Each result or progress signal is forwarded to the view only
 * while mView is non-null; otherwise it is dropped.
 */
package reservation.bindorder

import com.selvivan.business.reservation.bind.list.BindOrderData
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import order.OrderListView
import order.OrderRepository
import rx.Observable

class BindOrderPresenter(view: BindOrderView) : BasePresenter<BindOrderView>(view), BindOrderCallback,
    OrderListView {
    /**
     * LazyThreadSafetyMode.NONE creates each helper on first access without locking, so that first
     * access is not synchronized across threads.
     */
    private val requesterLazy: Lazy<BindOrderRequester> = lazy(LazyThreadSafetyMode.NONE) { createRequester(this) }
    private val orderRepositoryLazy: Lazy<OrderRepository> = lazy(LazyThreadSafetyMode.NONE) { createOrderRepository(this) }
    private val orderRepository: OrderRepository
        get() = orderRepositoryLazy.value
    private val requester: BindOrderRequester
        get() = requesterLazy.value

    companion object {
        private fun createOrderRepository(presenter: BindOrderPresenter) = OrderRepository(presenter)
        private fun createRequester(presenter: BindOrderPresenter) = BindOrderRequester(presenter)
    }

    /**
     * OrderListView hook; the string, which may be null, goes to showBindSearchResult unchanged.
     */
    override fun showOrderData(data: String?) {
        mView?.showBindSearchResult(data)
    }

    /**
     * Helpers call this so that their subscription is registered through
     * BasePresenter.addSubscription.
     */
    override fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>) {
        addSubscription(observable, apiCallback)
    }

    fun requestBindOrderQuery(query: Map<String, Any?>) {
        orderRepository.bindOrderQuery(query)
    }

    fun requestMergeOrder(query: Map<String, Any>) {
        requester.mergeOrder(query)
    }

    override fun finishedRequest() {
        mView?.finishedRequest()
    }

    override fun showBindOrder(data: BindOrderData) {
        mView?.showBindOrder(data)
    }

    override fun prepareRequest(loading: Boolean) {
        mView?.prepareRequest(loading)
    }
}
