/*
 * Runs Bluetooth registration without a screen by attaching itself as the view of the shared
 * DeviceRegisterPresenter and reacting to its outcomes. startSilentRegister resets one retry
 * counter per failure kind and starts an eligibility query. Each failure callback repeats its own
 * step up to two times before reporting failure to analytics, and success is reported the same way
 * with the run's start time. Counters reset only when a new silent run starts.
 */
package app.bluetooth.register;

import app.analytics.BluetoothRoomKeyAnalytics;
import app.core.AccountManager;

import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.LogUtils;

public class SilentRegisterPresenter extends EmptyRegisterView {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile SilentRegisterPresenter instance;
    /**
     * This is the same singleton any screen uses, so setView(this) takes its callbacks over from
     * whatever view was attached.
     */
    public final DeviceRegisterPresenter delegatePresenter;
    public int unregisterRetryCount;
    public int registerRetryCount;
    public int tokenRetryCount;
    public int deviceIdRetryCount;
    public int deviceTokenRetryCount;
    public long startTime = 0;

    public SilentRegisterPresenter() {
        delegatePresenter = DeviceRegisterPresenter.getInstance();
    }

    public static SilentRegisterPresenter getInstance() {
        if (instance == null) {
            synchronized (SilentRegisterPresenter.class) {
                if (instance == null) {
                    instance = new SilentRegisterPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so concurrent calls cannot interleave the counter resets. When the user is
     * logged out, nothing starts.
     */
    public synchronized void startSilentRegister() {
        if (AccountManager.getInstance().getUserEnv().isLogin()) {
            startTime = DateUtils.nowMillis();
            registerRetryCount = 0;
            unregisterRetryCount = 0;
            deviceTokenRetryCount = 0;
            deviceIdRetryCount = 0;
            tokenRetryCount = 0;
            LogUtils.log("----------- 设置监听, 这是静默注册监听.... ");
            delegatePresenter.setView(this);
            delegatePresenter.queryRegisterEligibility();
        }
    }

    @Override
    public void onRegistrationComplete() {
        BluetoothRoomKeyAnalytics.trackRegistrationStatus("success", startTime, null);
    }

    @Override
    public void onDeviceTokenRequestFailed() {
        // With a limit of two, counts 0 and 1 lead to a retry and the third consecutive failure
        // reports failed. startRegister(true) repeats the whole registered-or-not check.
        int maxCount = 2;
        if (deviceTokenRetryCount < maxCount) {
            deviceTokenRetryCount++;
            LogUtils.log("--------静默获取deviceId/token失败, 重试第 " + deviceTokenRetryCount + " 次");
            delegatePresenter.startRegister(true);
        } else {
            BluetoothRoomKeyAnalytics.trackRegistrationStatus("failed", startTime, null);
        }
    }

    @Override
    public void onRegisterNotAllowed() {
        int maxCount = 2;
        if (registerRetryCount < maxCount) {
            registerRetryCount++;
            LogUtils.log("--------静默是否满足提前注册失败, 重试第 " + registerRetryCount + " 次");
            // The query can run again because onRegisterNotAllowed cleared inProgress before
            // notifying this view.
            delegatePresenter.queryRegisterEligibility();
        } else {
            BluetoothRoomKeyAnalytics.trackRegistrationStatus("failed", startTime, null);
        }
    }

    @Override
    public void onUnregisterFailed(String message) {
        int maxCount = 2;
        if (unregisterRetryCount < maxCount) {
            unregisterRetryCount++;
            LogUtils.log("--------静默解注册失败, 重试第 " + unregisterRetryCount + " 次");
            // startRegister re-checks the registration and the member id, so the unregister is
            // tried again only if it is still needed.
            delegatePresenter.startRegister(true);
        } else {
            BluetoothRoomKeyAnalytics.trackRegistrationStatus("failed", startTime, message);
        }
    }

    @Override
    public void onDeviceIdRegisterFailed(String statusText) {
        int maxCount = 2;
        if (deviceIdRetryCount < maxCount) {
            deviceIdRetryCount++;
            LogUtils.log("--------静默SDK注册deviceId失败, 重试第 " + deviceIdRetryCount + " 次");
            // Repeats only the SDK device step, with the keyDeviceId and token already stored.
            delegatePresenter.registerDevice();
        } else {
            BluetoothRoomKeyAnalytics.trackRegistrationStatus("failed", startTime, statusText);
        }
    }

    @Override
    public void onTokenRegisterFailed(String message) {
        int maxCount = 2;
        if (tokenRetryCount < maxCount) {
            tokenRetryCount++;
            LogUtils.log("--------静默SDK注册token失败, 重试第 " + tokenRetryCount + " 次");
            // Repeats only the token step, with the stored token.
            delegatePresenter.registerToken();
        } else {
            BluetoothRoomKeyAnalytics.trackRegistrationStatus("failed", startTime, message);
        }
    }
}
