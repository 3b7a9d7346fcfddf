/*
 * Callbacks for loading start and finish, plus confirm and start of a device operation, each given
 * the request params and the operation data.
 */
package smartdevice;

import com.selvivan.business.smart.telvario.bean.OperationDeviceResult;
import com.selvivan.framework.mvp.ContextProvider;

import java.util.HashMap;

public interface SmartDeviceOperationListener extends ContextProvider {
    void confirmOperation(HashMap<String, Object> params, OperationDeviceResult.DataBean dataBean);
    void finishedRequest();
    void prepareRequest(boolean isShow);
    void startOperation(HashMap<String, Object> params, OperationDeviceResult.DataBean dataBean);
}
