/*
 * Declares the same four operation and loading callbacks as SmartDeviceOperationListener, with the
 * same parameter types.
 */
package smartdevice;

import com.selvivan.business.smart.telvario.bean.OperationDeviceResult;
import com.selvivan.framework.mvp.ContextProvider;

import java.util.HashMap;

public interface SmartDeviceOperationView extends ContextProvider {
    void confirmOperation(HashMap<String, Object> params, OperationDeviceResult.DataBean dataBean);
    void finishedRequest();
    void prepareRequest(boolean isShow);
    void startOperation(HashMap<String, Object> params, OperationDeviceResult.DataBean dataBean);
}
