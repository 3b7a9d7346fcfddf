/*
 * Callbacks a view implements to receive loading start and finish, home data and home detail, a
 * device's detail and status, change-policy data and results, and operation check, confirm, start
 * and result.
 */
package smartdevice;

import com.selvivan.business.smart.telvario.bean.ChangePolicyResult;
import com.selvivan.business.smart.telvario.bean.DeviceDetailResult;
import com.selvivan.business.smart.telvario.bean.OperationDeviceResult;
import com.selvivan.business.smart.telvario.bean.SmartDevicesHomeBean;
import com.selvivan.framework.mvp.ContextProvider;

import java.util.HashMap;

public interface SmartDeviceHomeView extends ContextProvider {
    void confirmOperation(HashMap<String, Object> params, OperationDeviceResult.DataBean dataBean);

    void finishedRequest();

    void prepareRequest(boolean isShow);

    /**
     * Both policy callbacks take a String-valued params map. The home and operation callbacks take
     * Object-valued maps instead.
     */
    void showChangePolicy(HashMap<String, String> params, ChangePolicyResult.DataBean dataBean);

    void showChangePolicyResult(HashMap<String, String> params, ChangePolicyResult.DataBean dataBean);

    void showDeviceDetail(DeviceDetailResult.DataBean dataBean);

    void showDeviceStatus(DeviceDetailResult.DataBean dataBean);

    /**
     * Both home callbacks receive the request params together with the same
     * SmartDevicesHomeBean.Data type.
     */
    void showHomeData(HashMap<String, Object> params, SmartDevicesHomeBean.Data homeData);

    void showHomeDetail(HashMap<String, Object> params, SmartDevicesHomeBean.Data data);

    void showOperationCheck(HashMap<String, Object> params, OperationDeviceResult.DataBean dataBean);

    void showOperationResult(HashMap<String, Object> params, OperationDeviceResult.DataBean dataBean);

    void startOperation(HashMap<String, Object> params, OperationDeviceResult.DataBean dataBean);
}
