package app.lock;

import android.content.Context;

import com.selvivan.business.smart.bluetooth.bean.SyncBluetoothKeyBean;

import java.util.List;

/**
 * Callbacks for a key sync screen. List methods receive SyncBluetoothKeyBean lists, and message
 * methods receive one display string each.
 */
public interface KeySyncView {

    Context getContext();

    void showStatus(String message);

    void onSyncStarted();

    void onSyncFinished();

    void showTip(String message);

    void showNotice(String message);

    void showWarning(String message);

    void showMessage(String message);

    void showSyncFailure(String message);

    void showSyncedKeys(List<SyncBluetoothKeyBean> data);

    void showError(String message);

    void hideLoading();

    void showLoading();

    void onKeysLoaded(List<SyncBluetoothKeyBean> data);

    void showKeyList(List<SyncBluetoothKeyBean> data);

    void showPrompt(String message);

    void showMessage();

    void showUnregisterFailure(String message);

    void onKeysDeployed(List<SyncBluetoothKeyBean> data);
}
