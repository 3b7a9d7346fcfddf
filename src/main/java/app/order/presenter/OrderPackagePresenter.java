/*
 * Connects an order search to an OrderView. queryOrderPackage hands the confirmation number and
 * last name to an OrderSearchPresenter, and that model reports back through the OrderScreen
 * methods here. Each result or request-state callback is forwarded to the view when one is
 * attached.
 */
package app.order.presenter;

import android.content.Context;

import com.selvivan.business.order.bean.OrderPackage;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;
import rx.Observable;


public class OrderPackagePresenter extends BasePresenter<OrderView> implements OrderScreen {
    public final OrderSearchPresenter model;

    public OrderPackagePresenter(OrderView orderView) {
        super(orderView);
        // The model gets this presenter as its view, so its results and its loading callbacks come
        // back through showOrders, prepareRequest and finishedRequest.
        this.model = new OrderSearchPresenter();
        model.setView(this);
    }

    public void queryOrderPackage(String confirmationNo, String lastName) {
        this.model.searchOrder(confirmationNo, lastName);
    }

    @Override
    public void showOrders(OrderPackage data) {
        if (mView != null) {
            mView.showOrders(data);
        }
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback subscriber) {
        addSubscription(observable, subscriber);
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        if (mView != null) {
            mView.prepareRequest(showLoading);
        }
    }

    @Override
    public void finishedRequest() {
        if (mView != null) {
            mView.finishedRequest();
        }
    }

    @Override
    public Context getContext() {
        // Reads the context straight from mView, so a view must still be attached when a model
        // asks for it.
        return mView.getContext();
    }
}
