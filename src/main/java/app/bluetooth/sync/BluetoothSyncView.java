/*
 * Callback surface that the sync presenter drives: it calls each method declared here only while
 * its view reference is non-null, and getContext comes from ContextProvider.
 */
package app.bluetooth.sync;

import com.selvivan.business.smart.bluetooth.bean.TelmerexBluetoothBean;
import com.selvivan.business.smart.bluetooth.bean.SyncBluetoothKeyBean;
import com.selvivan.framework.mvp.ContextProvider;

import java.util.List;

/**
 * Several names differ from the presenter callbacks that call them: showTip reaches onLockMessage,
 * onLoopFailed reaches showDialog, and onSupportOrderAvailable reaches showTelmerexResult.
 */
public interface BluetoothSyncView extends ContextProvider {
    void onAlertConfirmed();

    void onDoorUnlocked();

    void showDialog(String str);

    void showSyncCompletedEarly(List<SyncBluetoothKeyBean> list);

    void onKeyStatusReceived(TelmerexBluetoothBean.Data data);

    void showTelmerexResult(TelmerexBluetoothBean.Data data);

    void showMessage(String str);

    void onLockMessage(String str);

    void showNoAvailableOrders(String str);

    void showOrderCheckedOut(String str, String str2);

    void onOpenFailedUnknown();

    void showStatus(String str);

    void showSyncComplete(List<SyncBluetoothKeyBean> list);

    void showSyncFailed(String str);

    void showSyncKeys(List<SyncBluetoothKeyBean> list);

    void onIssueFailed(String str);

    void showWarning(String str);
}
