/*
 * Presenter for a Bluetooth key screen. loadData asks a KeyIssuePresenter for support orders. That
 * presenter has this one set as its view, and the callback overrides forward its results to the
 * view. isCardReady checks registration through one of two helpers, chosen by cardType.
 */
package telmerex;

import android.content.Context;

import com.selvivan.business.smart.bluetooth.bean.TelmerexBluetoothBean;
import com.selvivan.framework.http.ApiCallback;

import app.bluetooth.key.BluetoothKeyManager;
import app.bluetooth.presenter.BluetoothPresenter;
import app.lock.BluetoothLockController;
import app.lock.KeyIssuePresenter;

import rx.Observable;

public class TelmerexBluetoothPresenter extends BluetoothPresenter<TelmerexBluetoothView> {
    public String cardType;

    public TelmerexBluetoothPresenter(TelmerexBluetoothView view) {
        super(view);
        // loadData depends on this manager, so it works only until detachView clears the
        // reference.
        manager = new KeyIssuePresenter();
        manager.setView(this);
    }

    public KeyIssuePresenter manager;
    public BluetoothKeyManager vinCardHelper;
    public BluetoothLockController telmerexHelper;



    @Override
    public void onSupportOrderAvailable(TelmerexBluetoothBean.Data data) {
        // Each view callback returns early once the view is detached.
        if(null==mView){
            return;
        }
        mView.showData(data);

    }

    @Override
    public void onNoAvailableOrders(String text) {
        if(null==mView){
            return;
        }
        mView.showMessage(text);
    }

    @Override
    public void onOrderCheckedOut(String text, String phone) {
        if(null==mView){
            return;
        }
        mView.showError(text, phone);
    }


    public boolean isCardReady() {
        boolean ret;
        // The match ignores case and tolerates null. "vin_card" picks the VIN helper, while null
        // or any other value picks the lock controller. Each helper is created on its first check
        // and reused after that.
        if ("VIN_CARD".equalsIgnoreCase(cardType)) {
            if (vinCardHelper == null) {
                vinCardHelper = new BluetoothKeyManager();
            }
            ret = vinCardHelper.isRegistered();

        } else {
            if (telmerexHelper == null) {
                telmerexHelper = new BluetoothLockController();
            }
            ret = telmerexHelper.isRegistered();
        }
        return ret;
    }

    public void loadData() {
        manager.checkSupportOrders();
    }

    @Override
    public void onDialogDismissed() {
        // The base handling runs before the view check, so it still happens when the view is
        // detached. After it, the screen closes with an OK result.
        super.onDialogDismissed();
        if(null==mView){
            return;
        }
        mView.finishWithResultOk();
    }

    @Override
    public void onSupportOrdersFailed() {
        // As with dismissal, base handling runs first, then the view switches to its offline
        // state.
        super.onSupportOrdersFailed();
        if(null==mView){
            return;
        }
        mView.showOfflineState();
    }



    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback subscriber) {
        // Routes a request's subscription through the inherited addSubscription.
        addSubscription(observable, subscriber);
    }

    @Override
    public Context getContext() {
        return mView.getContext();
    }

    @Override
    public void detachView() {
        // After the base detach, the manager and lock controller references are dropped, while
        // vinCardHelper is kept.
        super.detachView();
        if (manager != null) {
            manager = null;
        }
        if (telmerexHelper != null) {
            telmerexHelper = null;
        }
    }

    @Override
    public void finishedRequest() {
        if(null==mView){
            return;
        }
        mView.finishedRequest();
    }

    @Override
    public void prepareRequest(boolean showLoadingBg) {
        if(null==mView){
            return;
        }
        mView.prepareRequest(showLoadingBg);
    }
}
