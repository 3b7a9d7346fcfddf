/*
 * Implements every BluetoothView callback as a no-op and returns no context. A subclass can then
 * override only the callbacks it needs, as SilentRegisterPresenter does.
 */
package app.bluetooth.register;

import android.content.Context;

import bluetooth.BluetoothView;

import com.selvivan.business.smart.bluetooth.bean.TelmerexBluetoothBean;

public class EmptyRegisterView implements BluetoothView {
    @Override
    public void showScanStop() {

    }

    @Override
    public void finishedRequest() {

    }

    /**
     * Returning null here means DeviceRegisterPresenter.getContext also returns null while this
     * view is attached.
     */
    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void showDeviceData(TelmerexBluetoothBean.Data data) {

    }

    @Override
    public void prepareRequest(boolean show) {

    }

    @Override
    public void onRegistered() {

    }

    @Override
    public void onDeviceIdRegisterFailed(String text) {

    }

    @Override
    public void onTokenRegisterFailed(String msg) {

    }

    @Override
    public void onRegisterNotAllowed() {

    }

    @Override
    public void onDeviceTokenRequestFailed() {

    }

    @Override
    public void onRegistrationComplete() {

    }

    @Override
    public void onUnregisterFailed(String text) {

    }
}
