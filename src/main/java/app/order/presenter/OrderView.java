package app.order.presenter;

import android.content.Context;

import com.selvivan.business.order.bean.OrderPackage;

/**
 * Screen side of OrderPackagePresenter: the found orders, the start and end of a request, and the
 * context the request runs in.
 */
public interface OrderView {
    void showOrders(OrderPackage orderPackage);

    /**
     * A request starts; the flag is passed on as the presenter's caller gave it.
     */
    void prepareRequest(boolean showLoading);

    void finishedRequest();

    Context getContext();
}
