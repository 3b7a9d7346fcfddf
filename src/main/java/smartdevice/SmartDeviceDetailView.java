/*
 * Callbacks a view implements to receive loading start and finish, a device's detail and status,
 * and the steps of an operation.
 */
package smartdevice;

import com.selvivan.business.smart.telvario.bean.DeviceDetailResult;
import com.selvivan.business.smart.telvario.bean.OperationDeviceResult;
import com.selvivan.framework.mvp.ContextProvider;

import java.util.HashMap;

public interface SmartDeviceDetailView extends ContextProvider {
    /**
     * Each operation callback (check, confirm, start, result) receives the request params map
     * along with the operation's result data.
     */
    void confirmOperation(HashMap<String, Object> params, OperationDeviceResult.DataBean dataBean);

    void finishedRequest();

    void prepareRequest(boolean isShow);

    void showDeviceDetail(DeviceDetailResult.DataBean dataBean);

    void showDeviceStatus(DeviceDetailResult.DataBean dataBean);

    void showOperationCheck(HashMap<String, Object> params, OperationDeviceResult.DataBean dataBean);

    void showOperationResult(HashMap<String, Object> params, OperationDeviceResult.DataBean dataBean);

    void startOperation(HashMap<String, Object> params, OperationDeviceResult.DataBean dataBean);
}
