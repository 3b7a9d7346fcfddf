/*
 * Declares the callbacks that KeyIssuePresenter drives during Bluetooth key issuing, registration
 * and order checks. getContext is the only member that returns a value, and the presenter uses it
 * for dialogs and event tracking.
 */
package app.lock;

import android.content.Context;

import rx.Observable;
import com.selvivan.business.smart.bluetooth.bean.TelmerexBluetoothBean;
import com.selvivan.framework.http.ApiCallback;

/**
 * View interface for key issue screens.
 */
public interface IssueKeyView {

    Context getContext();

    /**
     * Every presenter request is passed through here as an Observable paired with its ApiCallback.
     * The presenter never subscribes on its own.
     */
    void addSubscriptionWrapper(Observable observable, ApiCallback callback);

    void finishedRequest();

    void prepareRequest(boolean show);

    /**
     * On a SUCCESS issue reply, the presenter calls this before onKeyIssued, before polling
     * starts, or before onIssueFailed.
     */
    void onKeyStatusReceived(TelmerexBluetoothBean.Data data);

    void onNoAvailableOrders(String text);

    void onOrderCheckedOut(String text, String phone);

    void onServerError(String text);

    void onKeyIssued(TelmerexBluetoothBean.Data data);

    void onLoopFailed(String text);

    void onIssueFailed(String text);

    void onAutoRegister(String smartLockType);

    void onRegisterFailed();

    void onRegisterNotAllowed();

    void onRegisterSuccess(TelmerexBluetoothBean.Data data);

    void onDialogDismissed();

    void onSupportOrdersFailed();

    /**
     * Sent only when the confirm button of the PSB_FAILED dialog is pressed.
     */
    void onAlertConfirmed();

    void onSupportOrderAvailable(TelmerexBluetoothBean.Data data);
}
