/*
 * Pairs a view that is told how a single device command ended with the operateDevice method that
 * OperateDevicePresenter implements.
 */
package app.smartdevice;

import com.selvivan.business.smart.telvario.bean.OperationDeviceResult;
import com.selvivan.framework.mvp.MvpView;

import java.util.HashMap;

public interface OperateDeviceContract {
    interface OperateDeviceView extends MvpView {

        /**
         * Both callbacks get the query map that was sent, including its one-entry attributes list.
         */
        public void onOperateDeviceSuccess(HashMap<String, Object> hashMap, OperationDeviceResult.DataBean data);

        public void onOperateDeviceFailure(HashMap<String, Object> hashMap, OperationDeviceResult.DataBean data);

    }

    /**
     * 控制设备
     *
     * @param orderNo
     */
    public void operateDevice(String orderNo, String deviceId, String index, String value);
}
