/*
 * Drives device registration for Bluetooth keys as a process-wide singleton. It coordinates a
 * key-issue presenter that fetches a device id and token, a key manager for the VIN_CARD card
 * type, and a lock controller for every other card type. A run starts with
 * queryRegisterEligibility or startRegisterIfIdle and goes through startRegister, which confirms
 * an existing registration, unregisters first, or requests new credentials. The device is then
 * registered with the SDK, and the token after that. Collaborators report back through the
 * overridden callbacks, which share cardType, keyDeviceId, token, inProgress and the start
 * timestamps; final outcomes record analytics step times and notify any attached view.
 */
package app.bluetooth.register;

import android.content.Context;

import app.analytics.BluetoothRoomKeyAnalytics;
import app.core.AccountManager;
import app.bluetooth.presenter.BluetoothPresenter;
import app.bluetooth.key.BluetoothKeyManager;
import app.lock.BluetoothLockController;
import app.lock.KeyIssuePresenter;

import bluetooth.BluetoothView;

import com.selvivan.business.smart.bluetooth.bean.TelmerexBluetoothBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StringFormatUtils;

import rx.Observable;

public class DeviceRegisterPresenter extends BluetoothPresenter<BluetoothView> {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed presenter.
     */
    public static volatile DeviceRegisterPresenter instance;
    public BluetoothLockController safRegisterHelper;
    public BluetoothKeyManager vinRegisterHelper;
    public KeyIssuePresenter keyIssuePresenter;
    /**
     * Filled by onRegisterSuccess and cleared before each new credential request and after an
     * unregister; registerDevice and registerToken read them.
     */
    public String token;
    public String keyDeviceId;
    /**
     * Compared case-insensitively with VIN_CARD; any other value, null included, selects the
     * lock-controller path.
     */
    public String cardType = "VIN_CARD";
    /**
     * Start times of the whole run, the unregister, the SDK device step and the token step; their
     * elapsed values feed the logs and the analytics step times.
     */
    public long registerStartTime, unregisterStartTime, sdkRegisterStartTime, tokenRegisterStartTime;
    /**
     * Set only by queryRegisterEligibility and cleared by each outcome that ends a run, so a
     * second query is ignored until the run ends.
     */
    public boolean inProgress = false;

    /**
     * Makes this presenter the view, callback and listener of its three collaborators, so all
     * their results arrive at the overrides below.
     */
    public DeviceRegisterPresenter() {
        keyIssuePresenter = new KeyIssuePresenter();
        keyIssuePresenter.setView(this);
        safRegisterHelper = new BluetoothLockController();
        safRegisterHelper.setCallback(this);
        vinRegisterHelper = new BluetoothKeyManager();
        vinRegisterHelper.setListener(this);
    }

    public static DeviceRegisterPresenter getInstance() {
        if (instance == null) {
            synchronized (DeviceRegisterPresenter.class) {
                if (instance == null) {
                    instance = new DeviceRegisterPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any attached view. The silent presenter attaches itself here, so later callbacks
     * reach only it.
     */
    public void setView(BluetoothView bluetoothView) {
        this.mView = bluetoothView;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardType() {
        return cardType;
    }

    /**
     * Stamps the run start before asking the key-issue presenter for the user's status; the
     * remaining steps run from whichever callback that triggers.
     */
    public void queryRegisterEligibility() { // 查询是否满足提前注册
        // 防止重复触发查询
        if (inProgress) {
            return;
        }
        registerStartTime = DateUtils.nowMillis();
        inProgress = true;
        LogUtils.log("--------1. 开始查询是否满足提前注册");
        keyIssuePresenter.checkUserRegisterStatus();
    }

    /**
     * Returns when a run is in progress; otherwise it starts a non-silent registration with the
     * current card type, without setting inProgress.
     */
    public void startRegisterIfIdle() {
        if (inProgress) {
            return;
        }
        registerStartTime = DateUtils.nowMillis();
        startRegister(false);
    }

    @Override
    public void onAutoRegister(String cardType) {
        setCardType(cardType);
        startRegister(true);
    }

    public void startRegister(boolean silentRegister) {
        if ("VIN_CARD".equalsIgnoreCase(cardType)) {
            handleVinRegister(silentRegister);
        } else {
            handleSafRegister(silentRegister);
        }
    }

    /**
     * Compares, ignoring case, the member id saved at the last successful registration for this
     * card type with the current one. A blank value on either side gives false, so an existing
     * registration is unregistered and redone.
     */
    public boolean isGcUnchanged() {
        String gcId;
        if ("VIN_CARD".equalsIgnoreCase(cardType)) {
            gcId = PreferenceUtils.getInstance().getString("bluetooth_register_success_gc_vin_lock");
        } else {
            gcId = PreferenceUtils.getInstance().getString("bluetooth_register_success_gc_saf_lock");
        }
        String memberId = AccountManager.getInstance().getUserEnv().getGcMemberId();
        return (!StringFormatUtils.isBlank(gcId)) && (!StringFormatUtils.isBlank(memberId)) &&
                (gcId.equalsIgnoreCase(memberId));
    }

    /**
     * Registered with the same member: done. Registered with another member: unregister, and
     * onUnregistered then re-registers silently. Not registered: ids are cleared before
     * requesting new ones.
     */
    public final void handleSafRegister(boolean silentRegister) {
        if (safRegisterHelper.isRegistered()) {
            if (isGcUnchanged()) {
                LogUtils.log("--------3.1 SDK已注册且GC未变化...");
                inProgress = false;
                mView.onRegistered();
            } else {
                LogUtils.log("--------3.2 SDK已注册且GC发生变化 , 执行解注册...");
                unregisterStartTime = DateUtils.nowMillis();
                safRegisterHelper.unregister();
            }
        } else {
            LogUtils.log("--------3.0 SDK未注册去注册...");
            // Cleared so a run cannot reuse earlier credentials before onRegisterSuccess stores
            // fresh ones.
            keyDeviceId = null;
            token = null;
            keyIssuePresenter.registerDevice(silentRegister, cardType);
        }
    }

    /**
     * Mirrors handleSafRegister, but checks and unregisters through the key manager.
     */
    public final void handleVinRegister(boolean silentRegister) {
        if (vinRegisterHelper.isRegistered()) {
            if (isGcUnchanged()) {
                LogUtils.log("--------3.1 SDK已注册且GC未变化...");
                inProgress = false;
                mView.onRegistered();
            } else {
                LogUtils.log("--------3.2 SDK已注册且GC发生变化 , 执行解注册...");
                unregisterStartTime = DateUtils.nowMillis();
                vinRegisterHelper.unregisterEndpoint();
            }
        } else {
            LogUtils.log("--------3.0 SDK未注册去注册...");
            keyDeviceId = null;
            token = null;
            keyIssuePresenter.registerDevice(silentRegister, cardType);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public void initSdk() {
        // VIN initializes the key manager and other types the lock controller, matching
        // startRegister.
        if ("VIN_CARD".equalsIgnoreCase(cardType)) {
            vinRegisterHelper.init(false);
        } else {
            safRegisterHelper.initSdkSilently();
        }
    }

    @Override
    public Context getContext() {
        return mView.getContext();
    }

    @Override
    public void addSubscriptionWrapper(Observable requestObservable, ApiCallback apiCallback) {
        addSubscription(requestObservable, apiCallback);
    }

    @Override
    public void onDeviceIdRegistered() {
        LogUtils.log("----------- deviceIdRegisterSuccess : " + (DateUtils.nowMillis() - sdkRegisterStartTime));
        registerToken();
    }

    /**
     * Needs the credentials stored by onRegisterSuccess: VIN_CARD sends the token to the key
     * manager, and other types send keyDeviceId to the lock controller. Silent retries call this
     * again with the same stored values.
     */
    public void registerDevice() {
        sdkRegisterStartTime = DateUtils.nowMillis();
        LogUtils.log("--------5. 开始注册Sdk... ");
        if ("VIN_CARD".equalsIgnoreCase(cardType)) {
            vinRegisterHelper.registerEndpoint(token);
        } else {
            safRegisterHelper.requestRegistration(keyDeviceId);
        }
    }

    /**
     * Sends the stored token through the lock controller, whatever the card type.
     */
    public void registerToken() {
        LogUtils.log("--------6 开始注册token...");
        tokenRegisterStartTime = DateUtils.nowMillis();
        safRegisterHelper.completeRegistration(token);
    }

    @Override
    public void onRegisterSuccess(TelmerexBluetoothBean.Data data) {
        keyDeviceId = data.getKeyDeviceId();
        token = data.getToken();
        // the token itself is not written to the log
        LogUtils.log("--------\nkeyDeviceId : " + keyDeviceId + "\n token: " + (token == null ? "null" : "***"));
        // VIN needs only the token. Other types need both keyDeviceId and token. Anything missing
        // falls through to onRegisterFailed, which is the id/token failure path.
        if ("VIN_CARD".equalsIgnoreCase(cardType)) {
            if (!StringFormatUtils.isBlank(token)) {
                registerDevice();
                return;
            }
        } else {
            if (!StringFormatUtils.isBlank(keyDeviceId) && !StringFormatUtils.isBlank(token)) {
                registerDevice();
                return;
            }
        }
        // Reached only when the needed credentials are blank, so the run time is recorded before
        // the failure is reported.
        BluetoothRoomKeyAnalytics.getBleStepTimes().put("register", BluetoothRoomKeyAnalytics.formatElapsed(registerStartTime));
        onRegisterFailed();
    }

    @Override
    public void onUnregistered() {
        BluetoothRoomKeyAnalytics.getBleStepTimes().put("unregister", BluetoothRoomKeyAnalytics.formatElapsed(unregisterStartTime));
        LogUtils.log("----------- unregisterStatusSuccess : " + (DateUtils.nowMillis() - unregisterStartTime));
        keyDeviceId = null;
        token = null;
        keyIssuePresenter.registerDevice(true, cardType);
    }

    @Override
    public void onRegisterNotAllowed() {
        BluetoothRoomKeyAnalytics.getBleStepTimes().put("register", BluetoothRoomKeyAnalytics.formatElapsed(registerStartTime));
        LogUtils.log("--------2.1 提前注册请求失败...");
        inProgress = false;
        if (mView == null) {
            return;
        }
        mView.onRegisterNotAllowed();
    }

    @Override
    public void finishedRequest() {
        if (mView == null) {
            return;
        }
        mView.finishedRequest();
    }

    @Override
    public void prepareRequest(boolean show) {
        if (mView == null) {
            return;
        }
        mView.prepareRequest(show);
    }

    @Override
    public void onRegisterFailed() {
        BluetoothRoomKeyAnalytics.getBleStepTimes().put("register", BluetoothRoomKeyAnalytics.formatElapsed(registerStartTime));
        LogUtils.log("--------4.1 获取deviceId/token 失败...");
        inProgress = false;
        if (mView == null) {
            return;
        }
        mView.onDeviceTokenRequestFailed();
    }

    @Override
    public void onDeviceIdRegisterFailed(String text) { // deviceId 注册失败
        BluetoothRoomKeyAnalytics.getBleStepTimes().put("register", BluetoothRoomKeyAnalytics.formatElapsed(registerStartTime));
        LogUtils.log("--------5 SDK注册DeviceId失败...");
        inProgress = false;
        if (mView == null) {
            return;
        }
        mView.onDeviceIdRegisterFailed(text);
    }

    @Override
    public void onTokenRegisterFailed(String message) { // token注册失败
        BluetoothRoomKeyAnalytics.getBleStepTimes().put("register", BluetoothRoomKeyAnalytics.formatElapsed(registerStartTime));
        LogUtils.log("--------6 SDK注册token失败...");
        inProgress = false;
        // Skips the view when none is attached.
        if (mView == null) {
            return;
        }
        mView.onTokenRegisterFailed(message);
    }

    @Override
    public void onTokenRegistered() { // token注册成功
        BluetoothRoomKeyAnalytics.getBleStepTimes().put("register", BluetoothRoomKeyAnalytics.formatElapsed(registerStartTime));
        LogUtils.log("----------- tokenRegisterSuccess : " + (DateUtils.nowMillis() - tokenRegisterStartTime));
        LogUtils.log("--------6 SDK注册成功完成...");
        inProgress = false;
        if (mView == null) {
            return;
        }
        // onRegistrationComplete on the view is what signals overall success to listeners.
        mView.onRegistered();
        mView.onRegistrationComplete();
    }

    @Override
    public void showUnregisterFailure(String message) { // 解注册失败
        BluetoothRoomKeyAnalytics.getBleStepTimes().put("register", BluetoothRoomKeyAnalytics.formatElapsed(registerStartTime));
        BluetoothRoomKeyAnalytics.getBleStepTimes().put("unregister", BluetoothRoomKeyAnalytics.formatElapsed(unregisterStartTime));
        inProgress = false;
        if (mView == null) {
            return;
        }
        mView.onUnregisterFailed(message);
    }

    @Override
    public void onSupportOrderAvailable(TelmerexBluetoothBean.Data data) {
        // Skips the view when none is attached.
        if (mView == null) {
            return;
        }
        mView.showDeviceData(data);
    }

    @Override
    public void showScanStop() {
        if (mView == null) {
            return;
        }
        mView.showScanStop();
    }
}
