package app.order.presenter;

import android.content.Context;

import com.selvivan.business.order.bean.OrderPackage;
import com.selvivan.framework.http.ApiCallback;

import rx.Observable;

/**
 * What OrderSearchPresenter reports to: it runs the request and takes the orders found.
 */
public interface OrderScreen {
    void showOrders(OrderPackage data);

    void addSubscriptionWrapper(Observable observable, ApiCallback subscriber);

    void prepareRequest(boolean showLoading);

    void finishedRequest();

    Context getContext();
}
