package bluetooth;

import com.selvivan.business.smart.bluetooth.bean.TelmerexBluetoothBean;
import com.selvivan.framework.mvp.ContextProvider;

/**
 * The Bluetooth screen gets each step and failure of device registration through separate
 * callbacks, and supplies a Context through ContextProvider.
 */
public interface BluetoothView extends ContextProvider {

	void onDeviceIdRegisterFailed(String text);

	void showDeviceData(TelmerexBluetoothBean.Data data);

	/**
	 * 显示错误的信息。
	 *
	 * @param msg
	 *            错误信息
	 */
	void onTokenRegisterFailed(String msg);

	/**
	 * 当请求完成时调用。
	 */
	void finishedRequest();

	/**
	 * 发送请求前调用。
	 *
	 */
	void prepareRequest(boolean showPage);

	void onRegisterNotAllowed();

	void onDeviceTokenRequestFailed();

	void onRegistrationComplete();

	void showScanStop();

	void onRegistered();

	void onUnregisterFailed(String text);

}
