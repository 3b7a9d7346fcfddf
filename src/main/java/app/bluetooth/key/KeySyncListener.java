package app.bluetooth.key;

import com.selvivan.business.smart.bluetooth.bean.SyncBluetoothKeyBean;

import java.util.List;

/**
 * UI callbacks from BluetoothKeyManager. The string arguments are status codes or messages to
 * display.
 */
public interface KeySyncListener {

    void showMessage(String msg);

    /** Endpoint registration completed, as the lock controller reports it (KeySyncView.showMessage). */
    void showMessage();

    void showStatus(String msg);

    void showPrompt(String msg);

    void showLoading();

    void onOpenFailedUnknown();

    void showKeyList(List<SyncBluetoothKeyBean> list);

    void showScanStop();

    void onSyncFinished();

    void showSyncFailure(String msg);

    void showSyncedKeys(List<SyncBluetoothKeyBean> list);
}
