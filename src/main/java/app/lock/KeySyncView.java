/*
 * Declares the callbacks a Bluetooth key-sync screen implements: status and error messages, device
 * and token registration results, unregistration, door unlocking and key lists.
 */
package app.lock;

import android.content.Context;

import com.selvivan.business.smart.bluetooth.bean.SyncBluetoothKeyBean;

import java.util.List;

public interface KeySyncView {

    /**
     * This is the only member that returns a value. Every other member is a void notification.
     */
    Context getContext();

    void showStatus(String message);

    void onDeviceIdRegistered();

    void onUnregistered();

    void showTip(String message);

    void onDeviceIdRegisterFailed(String message);

    void showWarning(String message);

    void showMessage(String message);

    void showSyncFailure(String message);

    /**
     * Four callbacks take the same List of SyncBluetoothKeyBean, and they are told apart only by
     * which one is called.
     */
    void showSyncedKeys(List<SyncBluetoothKeyBean> data);

    void showError(String message);

    void hideLoading();

    void onDoorUnlocked();

    void onKeysLoaded(List<SyncBluetoothKeyBean> data);

    void showKeyList(List<SyncBluetoothKeyBean> data);

    void onTokenRegisterFailed(String message);

    void onTokenRegistered();

    void showUnregisterFailure(String message);

    void onKeysDeployed(List<SyncBluetoothKeyBean> data);
}
