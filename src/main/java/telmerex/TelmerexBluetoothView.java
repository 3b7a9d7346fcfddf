package telmerex;

import com.selvivan.business.smart.bluetooth.bean.TelmerexBluetoothBean;
import com.selvivan.framework.mvp.ContextProvider;

public interface TelmerexBluetoothView extends ContextProvider {

    void showData(TelmerexBluetoothBean.Data data);

    void showError(String message, String link);

    void showMessage(String msg);

    void prepareRequest(boolean showLoadingBg);

    void finishedRequest();

    /**
     * The presenter calls this after a dialog is dismissed. It calls showOfflineState when
     * the support orders request fails.
     */
    void finishWithResultOk();

    void showOfflineState();
}
