/*
 * Presenter that implements the key-sync view, issue-key view and key-sync listener callbacks in
 * one class that is generic over its view type T. Only addSubscriptionWrapper has a body. It hands
 * an observable and its callback to the base presenter's addSubscription, so code holding this
 * object through one of those interfaces can register a request with the presenter's subscription
 * handling. Every other override ignores its arguments and returns at once, so calls to them have
 * no visible effect.
 */
package app.bluetooth.presenter;

import com.selvivan.business.smart.bluetooth.bean.TelmerexBluetoothBean;
import com.selvivan.business.smart.bluetooth.bean.SyncBluetoothKeyBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.List;

import app.lock.IssueKeyView;
import app.lock.KeySyncView;
import app.bluetooth.key.KeySyncListener;
import rx.Observable;

public class BluetoothPresenter<T> extends BasePresenter<T> implements KeySyncView, IssueKeyView, KeySyncListener {
      /**
       * Runs BasePresenter's no-argument constructor, so no view is passed to the base class.
       */
      public BluetoothPresenter(){}
      /**
       * Passes the view up to BasePresenter, which keeps it for the presenter's lifetime.
       */
      public BluetoothPresenter(T view){
          super(view);
      }

    @Override
    public void onDeviceIdRegistered() {

    }

    @Override
    public void onRegisterSuccess(TelmerexBluetoothBean.Data data) {

    }

    @Override
    public void onRegisterFailed() {

    }

    @Override
    public void onSupportOrdersFailed() {

    }

    @Override
    public void onKeysLoaded(List<SyncBluetoothKeyBean> keys) {

    }

    @Override
    public void onUnregistered() {

    }

    @Override
    public void onKeyStatusReceived(TelmerexBluetoothBean.Data data) {

    }

    @Override
    public void showSyncedKeys(List<SyncBluetoothKeyBean> keys) {

    }

    @Override
    public void onKeyIssued(TelmerexBluetoothBean.Data data) {

    }

    @Override
    public void onOpenFailedUnknown() {

    }

    @Override
    public void onDoorUnlocked() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onAlertConfirmed() {

    }

    @Override
    public void prepareRequest(boolean showLoading) {

    }

    @Override
    public void finishedRequest() {

    }

    @Override
    public void onAutoRegister(String smartLockType) {

    }

    @Override
    public void onRegisterNotAllowed() {

    }

    @Override
    public void onServerError(String message) {

    }

    @Override
    public void onDialogDismissed() {

    }

    @Override
    public void showSyncFailure(String reason) {

    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showKeyList(List<SyncBluetoothKeyBean> keys) {

    }

    @Override
    public void onDeviceIdRegisterFailed(String message) {

    }

    @Override
    public void showTip(String message) {

    }

    @Override
    public void showStatus(String message) {

    }

    @Override
    public void onTokenRegisterFailed(String message) {

    }

    @Override
    public void onIssueFailed(String text) {

    }

    @Override
    public void onNoAvailableOrders(String message) {

    }

    /**
     * The server text and phone arrive as plain strings, and nothing here uses them.
     */
    @Override
    public void onOrderCheckedOut(String text, String phone) {

    }

    @Override
    public void onLoopFailed(String reason) {

    }

    /**
     * This is the only callback here with behaviour, and the one route through the implemented
     * interfaces into the inherited subscription bookkeeping.
     */
    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        // Passes the raw Observable and callback through unchanged; any threading or
        // unsubscription is left to the base class.
        addSubscription(observable, callback);
    }

    @Override
    public void onSupportOrderAvailable(TelmerexBluetoothBean.Data data) {

    }

    @Override
    public void showScanStop() {

    }

    @Override
    public void onTokenRegistered() {

    }

    @Override
    public void showUnregisterFailure(String message) {

    }

    @Override
    public void onEndpointUnregisterFailed(String message) {

    }

    @Override
    public void onKeysDeployed(List<SyncBluetoothKeyBean> keys) {

    }
}
