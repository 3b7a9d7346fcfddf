/*
 * Receives every outcome from BluetoothKeyManager: endpoint registration and unregistration, key
 * sync and listing, and door opening. Failures arrive as status-code strings, except
 * onEndpointUnregisterFailed, which may receive an SDK error code or null.
 */
package app.bluetooth.key;

import com.selvivan.business.smart.bluetooth.bean.SyncBluetoothKeyBean;

import java.util.List;

public interface KeySyncListener {

    void onEndpointUnregisterFailed(String msg);

    /**
     * Endpoint registration completed, as the lock controller reports it
     * (KeySyncView.onTokenRegistered).
     */
    void onTokenRegistered();

    void showStatus(String msg);

    void onTokenRegisterFailed(String msg);

    void onDoorUnlocked();

    void onOpenFailedUnknown();

    void showKeyList(List<SyncBluetoothKeyBean> list);

    void showScanStop();

    void onUnregistered();

    void showSyncFailure(String msg);

    void showSyncedKeys(List<SyncBluetoothKeyBean> list);
}
