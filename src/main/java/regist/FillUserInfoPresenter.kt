/*
 * Drives the fill-user-info screen and its bind-order search. Order requests go to a lazily built
 * OrderRepository made with this presenter. showOrderData passes result text to the view.
 * User-info queries go to a lazily built FillUserInfoModel, which calls back through
 * FillUserInfoCallback. Neither lazy locks, so use both from one thread. Each relay to mView is
 * dropped when mView is null.
 */
package regist

import com.selvivan.business.regist.success.FillUserinfoData
import com.selvivan.business.regist.success.OrderListService
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import order.OrderListView
import order.OrderRepository
import rx.Observable

class FillUserInfoPresenter(view: FillUserInfoView) :
    BasePresenter<FillUserInfoView>(view), OrderListService, FillUserInfoCallback,
    OrderListView {


    val repository: OrderRepository by lazy(LazyThreadSafetyMode.NONE) { createRepository() }
    fun createRepository() = OrderRepository(this)


    /**
     * network service
     */
    override fun requestBindOrderList(query: Map<String, Any?>?, service: String?) {
        // The query map and service name pass through unchanged; either may be null.
        repository.requestOrderService(query, service)
    }

    override fun showOrderData(result: String?) {
        // Forwards the order result text to the view, whatever the text holds.
        mView?.showBindSearchResult(result)
    }

    /**
     * Fill user information
     */
    val userInfoModel:FillUserInfoModel by lazy(LazyThreadSafetyMode.NONE) { createUserInfoModel() }

    /**
     * Create user information model
     */
    fun createUserInfoModel() = FillUserInfoModel(this)

    /**
     * Query user information
     */
    fun queryUserInfo(query: Map<String, Any?>) {
        // The first call builds the model, passing this presenter as its callback.
        userInfoModel.queryUserInfo(query)
    }

    /**
     * Add subscription
     */
    override fun addSubscriptionWrapper(
        observable: Observable<*>,
        apiCallback: ApiCallback<*>
    ) {
        // FillUserInfoModel's request observable is subscribed here through
        // BasePresenter.addSubscription.
        addSubscription(observable, apiCallback)
    }

    /**
     * Request finished
     */
    override fun finishedRequest() {
        mView?.let { it.finishedRequest() }
    }

    /**
     * Update view data
     */
    override fun onUserInfoFilled(data: FillUserinfoData) {
        mView?.let { it.onUserInfoFilled(data) }
    }

    /**
     * Prepare request
     */
    override fun prepareRequest(showDialog: Boolean) {
        // Relays the loading flag to the view; FillUserInfoModel never calls this.
        mView?.let { it.prepareRequest(showDialog) }
    }


}
