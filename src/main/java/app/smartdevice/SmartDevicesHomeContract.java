/*
 * Pairs a view that receives an order's smart device list with the fetchDevices method that
 * SmartDevicesHomePresenter implements.
 */
package app.smartdevice;

import com.selvivan.business.smart.telvario.bean.SmartDevicesHomeBean;
import com.selvivan.framework.mvp.MvpView;

import java.util.HashMap;

public interface SmartDevicesHomeContract {
    interface SmartDevicesHomeView extends MvpView {

        /**
         * This may receive null data, both when the reply failed and when it carried no data.
         */
        public void onSmartDevicesHomeSuccess(HashMap<String, Object> hashMap, SmartDevicesHomeBean.Data data);

        public void onSmartDevicesHomeError(HashMap<String, Object> hashMap, SmartDevicesHomeBean.Data data);
    }

    /**
     * 获取智能设备服务列表
     *
     * @param orderNo
     */
    public void fetchDevices(String orderNo);
}
