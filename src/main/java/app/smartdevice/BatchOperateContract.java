/*
 * Pairs a view that is told how a batch device request ended with the request method that
 * BatchOperatePresenter implements.
 */
package app.smartdevice;

import com.selvivan.business.smart.telvario.bean.OperationDeviceResult;
import com.selvivan.framework.mvp.MvpView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface BatchOperateContract {
    interface BatchOperateView extends MvpView {

        /**
         * Both outcome callbacks receive the query map that was sent. On failure the data may be
         * null.
         */
        public void onOperateSuccess(HashMap<String, Object> hashMap, OperationDeviceResult.DataBean data);

        public void onOperateFailure(HashMap<String, Object> hashMap, OperationDeviceResult.DataBean data);

    }

    /**
     * 批量控制设备
     *
     * @param orderNo
     */
    public void batchOperateDevices(String orderNo, List<String> deviceIds, ArrayList<HashMap<String, String>> arrayList);
}
