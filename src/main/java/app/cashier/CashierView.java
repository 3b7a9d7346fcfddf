package app.cashier;

import android.content.Context;

import com.selvivan.business.cashier.CashierBean;
import com.selvivan.framework.http.ApiCallback;

import request.RequestObservable;

/**
 * Callbacks for CashierPresenter. getContext must return a usable Context whenever a status dialog
 * is built.
 */
public interface CashierView {
    void addSubscriptionWrapper(RequestObservable observable, ApiCallback<String> callback);
    void finishedRequest();
    void onPayNow(CashierBean bean);
    void onPayCancel(CashierBean bean);
    void exitPage();
    Context getContext();
}
