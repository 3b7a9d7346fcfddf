/*
 * Mediates between a BluetoothSyncView and three collaborators that the constructor builds and
 * wires back to this presenter, so their results return through the overridden callbacks here. The
 * view drives actions such as startBluetooth, loadKeys, startSync and issueKey. Collaborator
 * callbacks reach the view only while mView is non-null. startSync stamps syncStartTime, which the
 * early-success, completion and failure callbacks read to record the elapsed sync time in
 * analytics and in the log. A successful key issue (onKeyIssued) starts a sync directly, and
 * cardType should be set before any routing method runs.
 */
package app.bluetooth.sync;

import android.content.Context;

import com.selvivan.business.smart.bluetooth.bean.TelmerexBluetoothBean;
import com.selvivan.business.smart.bluetooth.bean.SyncBluetoothKeyBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.LogUtils;

import java.util.List;

import app.analytics.BluetoothRoomKeyAnalytics;
import app.bluetooth.key.BluetoothKeyManager;
import app.bluetooth.presenter.BluetoothPresenter;
import app.lock.BluetoothLockController;
import app.lock.KeyIssuePresenter;
import rx.Observable;

/**
 * Routes each action to one of two paths by cardType. "VIN_CARD", in any case, uses
 * mobileKeyManager; any other value, null included, uses lockController. The TELMEREX calls always
 * go to keyIssuePresenter.
 */
public class BluetoothSyncPresenter extends BluetoothPresenter<BluetoothSyncView> {
    /**
     * Read fresh on every routing call rather than fixed at construction, so changing it sends
     * only later calls to the other collaborator.
     */
    public String cardType;
    public BluetoothLockController lockController;
    public KeyIssuePresenter keyIssuePresenter;
    public BluetoothKeyManager mobileKeyManager;
    /**
     * Start stamp for the current sync, taken from DateUtils.nowMillis in startSync; it stays 0
     * until startSync runs, so an outcome callback arriving earlier measures elapsed time from 0.
     */
    public long syncStartTime;

    /**
     * super(view) runs first; each collaborator is then created and handed this presenter as its
     * callback, listener or view, so every result they report lands in the overrides below.
     */
    public BluetoothSyncPresenter(BluetoothSyncView view) {
        super(view);
        BluetoothLockController bluetoothLockController = new BluetoothLockController();
        this.lockController = bluetoothLockController;
        bluetoothLockController.setCallback(this);
        KeyIssuePresenter keyIssuePresenter = new KeyIssuePresenter();
        this.keyIssuePresenter = keyIssuePresenter;
        keyIssuePresenter.setView(this);
        BluetoothKeyManager bluetoothKeyManager = new BluetoothKeyManager();
        this.mobileKeyManager = bluetoothKeyManager;
        bluetoothKeyManager.setListener(this);
    }

    public void setCardType(String type) {
        this.cardType = type;
    }

    public String getCardType() {
        return this.cardType;
    }

    public void startBluetooth() {
        if ("VIN_CARD".equalsIgnoreCase(this.cardType)) {
            this.mobileKeyManager.init(true);
        } else {
            this.lockController.initSdkSilently();
        }
    }

    public boolean isRegistered() {
        // Registration state comes from whichever collaborator the current cardType selects, so
        // the answer can change when cardType changes.
        return "VIN_CARD".equalsIgnoreCase(this.cardType) ? this.mobileKeyManager.isRegistered() : this.lockController.isRegistered();
    }

    public void processSyncKey(SyncBluetoothKeyBean key) {
        if ("VIN_CARD".equalsIgnoreCase(this.cardType)) {
            // For VIN_CARD the key argument is not used; the key manager starts scanning instead
            // of activating that specific key.
            this.mobileKeyManager.startScanning();
        } else {
            this.lockController.activateKey(key);
        }
    }

    /**
     * Not routed by cardType: this reaches lockController even when cardType is VIN_CARD.
     */
    public void reinitIfUnavailable() {
        this.lockController.reinitIfUnavailable();
    }

    public void deactivateKeys() {
        if ("VIN_CARD".equalsIgnoreCase(this.cardType)) {
            this.mobileKeyManager.stopScanning();
        } else {
            this.lockController.deactivateAllFiles();
        }
    }

    public void loadKeys() {
        if ("VIN_CARD".equalsIgnoreCase(this.cardType)) {
            this.mobileKeyManager.listKeys();
        } else {
            this.lockController.loadKeys();
        }
    }

    public void checkSupportOrdersQuietly() {
        this.keyIssuePresenter.checkSupportOrdersQuietly();
    }

    public void issueKey(String orderId, String longitude, String latitude) {
        this.keyIssuePresenter.issueKey(orderId, longitude, latitude);
    }

    public void pollIssueStatus(String orderId) {
        // Always passes false as the second argument; callers cannot choose it through this
        // method.
        this.keyIssuePresenter.pollIssueStatus(orderId, false);
    }

    @Override
    public void showError(String mssg) {
        // Like every forwarding callback below, this returns without effect when mView is null, so
        // results arriving with no view attached are dropped rather than throwing.
        if (this.mView == null) {
            return;
        }
        ((BluetoothSyncView) this.mView).showMessage(mssg);
    }

    @Override
    public Context getContext() {
        // Unlike the forwarding callbacks, this dereferences mView without a check, so it needs a
        // view attached.
        return ((BluetoothSyncView) this.mView).getContext();
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        addSubscription(observable, callback);
    }

    @Override
    public void onKeysLoaded(List<SyncBluetoothKeyBean> list) {
        // Timing is stored before the mView check, so the step time is recorded even with no view;
        // showKeyList and showSyncFailure write under the same "sync" key.
        BluetoothRoomKeyAnalytics.getBleStepTimes().put("sync", BluetoothRoomKeyAnalytics.formatElapsed(this.syncStartTime));
        LogUtils.log("----------- 同步提前成功 : " + (DateUtils.nowMillis() - this.syncStartTime));
        if (this.mView == null) {
            return;
        }
        ((BluetoothSyncView) this.mView).showSyncCompletedEarly(list);
    }

    @Override
    public void showSyncedKeys(List<SyncBluetoothKeyBean> keys) {
        if (this.mView == null) {
            return;
        }
        ((BluetoothSyncView) this.mView).showSyncKeys(keys);
    }

    @Override
    public void showWarning(String mssg) {
        if (this.mView == null) {
            return;
        }
        ((BluetoothSyncView) this.mView).showWarning(mssg);
    }

    @Override
    public void onDoorUnlocked() {
        if (this.mView == null) {
            return;
        }
        ((BluetoothSyncView) this.mView).onDoorUnlocked();
    }

    @Override
    public void onSupportOrderAvailable(TelmerexBluetoothBean.Data data) {
        if (this.mView == null) {
            return;
        }
        ((BluetoothSyncView) this.mView).showTelmerexResult(data);
    }

    @Override
    public void onNoAvailableOrders(String status) {
        if (this.mView == null) {
            return;
        }
        ((BluetoothSyncView) this.mView).showNoAvailableOrders(status);
    }

    @Override
    public void onIssueFailed(String mssg) {
        if (this.mView == null) {
            return;
        }
        ((BluetoothSyncView) this.mView).onIssueFailed(mssg);
    }

    @Override
    public void onOpenFailedUnknown() {
        if (this.mView == null) {
            return;
        }
        ((BluetoothSyncView) this.mView).onOpenFailedUnknown();
    }

    @Override
    public void showTip(String message) {
        if (this.mView == null) {
            return;
        }
        ((BluetoothSyncView) this.mView).onLockMessage(message);
    }

    @Override
    public void showStatus(String mssg) {
        if (this.mView == null) {
            return;
        }
        ((BluetoothSyncView) this.mView).showStatus(mssg);
    }

    @Override
    public void showKeyList(List<SyncBluetoothKeyBean> keyList) {
        // Same timing pattern as onKeysLoaded; this one hands the final key list to
        // showSyncComplete.
        BluetoothRoomKeyAnalytics.getBleStepTimes().put("sync", BluetoothRoomKeyAnalytics.formatElapsed(this.syncStartTime));
        LogUtils.log("----------- 同步完成时间 : " + (DateUtils.nowMillis() - this.syncStartTime));
        if (this.mView == null) {
            return;
        }
        ((BluetoothSyncView) this.mView).showSyncComplete(keyList);
    }

    @Override
    public void onAlertConfirmed() {
        if (this.mView == null) {
            return;
        }
        ((BluetoothSyncView) this.mView).onAlertConfirmed();
    }

    @Override
    public void onServerError(String msg) {
    }

    @Override
    public void onLoopFailed(String mssg) {
        if (this.mView == null) {
            return;
        }
        ((BluetoothSyncView) this.mView).showDialog(mssg);
    }

    @Override
    public void onOrderCheckedOut(String text, String phone) {
        if (this.mView == null) {
            return;
        }
        ((BluetoothSyncView) this.mView).showOrderCheckedOut(text, phone);
    }

    @Override
    public void onKeyIssued(TelmerexBluetoothBean.Data data) {
        // After onDestroy both references are null and startSync would dereference one of them, so
        // an issue result that arrives late stops here.
        if (this.lockController == null || this.mobileKeyManager == null) {
            return;
        }
        // A successful issue flows straight into a sync, which also restarts the sync timer.
        startSync();
    }

    @Override
    public void showSyncFailure(String errCode) {
        // Elapsed time is recorded even when no view is attached; errCode goes to the log and to
        // the view unchanged.
        BluetoothRoomKeyAnalytics.getBleStepTimes().put("sync", BluetoothRoomKeyAnalytics.formatElapsed(this.syncStartTime));
        LogUtils.log("----------- 同步失败错误code : " + errCode + ", 同步失败时间 : " + (DateUtils.nowMillis() - this.syncStartTime));
        if (this.mView == null) {
            return;
        }
        ((BluetoothSyncView) this.mView).showSyncFailed(errCode);
    }

    /**
     * After this, lockController and mobileKeyManager are null and keyIssuePresenter has no view
     * (its pending status poll is dropped), so any routing method would throw. A second call is
     * harmless.
     */
    public void onDestroy() {
        // keyIssuePresenter is never set to null, so this unconditional call is the only thing
        // that detaches it, and it also runs on a repeated call.
        this.keyIssuePresenter.setView(null);
        BluetoothLockController bluetoothLockController = this.lockController;
        if (bluetoothLockController != null) {
            bluetoothLockController.unregisterListeners();
            this.lockController = null;
        }
        BluetoothKeyManager bluetoothKeyManager = this.mobileKeyManager;
        if (bluetoothKeyManager != null) {
            bluetoothKeyManager.unregisterCallbacks();
            this.mobileKeyManager = null;
        }
    }

    @Override
    public void onKeyStatusReceived(TelmerexBluetoothBean.Data data) {
        if (this.mView == null) {
            return;
        }
        ((BluetoothSyncView) this.mView).onKeyStatusReceived(data);
    }

    public void startSync() {
        // The stamp is taken before dispatch, so the measured time covers the whole sync request
        // on either path.
        this.syncStartTime = DateUtils.nowMillis();
        if ("VIN_CARD".equalsIgnoreCase(this.cardType)) {
            // For VIN_CARD a sync starts with updateEndpoint rather than synchronize.
            this.mobileKeyManager.updateEndpoint();
        } else {
            this.lockController.synchronize();
        }
    }
}
