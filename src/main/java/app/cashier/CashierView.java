/*
 * Callbacks CashierPresenter needs from its screen: running a request, ending it, pay or cancel
 * handoff, leaving the page, and a Context.
 */
package app.cashier;

import android.content.Context;

import com.selvivan.business.cashier.CashierBean;
import com.selvivan.framework.http.ApiCallback;

import rx.Observable;

public interface CashierView {
    void addSubscriptionWrapper(Observable<?> observable, ApiCallback<?> callback);
    void finishedRequest();
    void onPayNow(CashierBean bean);
    void onPayCancel(CashierBean bean);
    void exitPage();
    Context getContext();
}
