/*
 * Pairs a view that shows a device's details, or an error, with the fetch method that
 * DeviceDetailPresenter implements.
 */
package app.smartdevice;

import com.selvivan.business.smart.telvario.bean.DeviceDetailResult;
import com.selvivan.framework.mvp.MvpView;

public interface DeviceDetailContract {
    interface DeviceDetailView extends MvpView {
        /**
         * This may receive null data when the reply had none.
         */
        public void showDeviceDetailError(DeviceDetailResult.DataBean data);

        public void showDeviceDetail(DeviceDetailResult.DataBean data);

    }

    /**
     * 查询设备详情
     *
     * @param orderNo
     * @param branchId
     * @param roomId
     * @param deviceType
     */
    public void fetchDeviceDetail(String orderNo, String branchId, String roomId, String deviceType);
}
