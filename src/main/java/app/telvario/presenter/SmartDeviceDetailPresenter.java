/*
 * Routes device-detail screen actions to three models and routes their results back to a
 * SmartDeviceDetailView. The constructor builds each model with this presenter as its callback
 * target. fetchDeviceDetail, operateDeviceStatus and requestPolicy start requests, and the
 * contract callbacks below pass each result and each loading-state change straight to mView. The
 * Observable and ApiCallback pairs that the models create are handed to
 * BasePresenter.addSubscription through addSubscriptionWrapper, because the models only hold the
 * contract view.
 */
package app.telvario.presenter;

import app.smartdevice.BatchOperateContract;
import app.smartdevice.BatchOperatePresenter;
import app.smartdevice.DeviceDetailContract;
import app.smartdevice.DeviceDetailPresenter;
import app.smartdevice.OperateDeviceContract;
import app.smartdevice.OperateDevicePresenter;

import com.selvivan.business.smart.telvario.bean.DeviceDetailResult;
import com.selvivan.business.smart.telvario.bean.OperationDeviceResult;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


import smartdevice.SmartDeviceDetailView;
import rx.Observable;

public class SmartDeviceDetailPresenter extends BasePresenter<SmartDeviceDetailView> implements
        DeviceDetailContract.DeviceDetailView, OperateDeviceContract.OperateDeviceView, BatchOperateContract.BatchOperateView{

    public DeviceDetailContract deviceDetailModel;
    public OperateDeviceContract operateDeviceModel;
    public BatchOperateContract batchOperateModel;

    public SmartDeviceDetailPresenter(SmartDeviceDetailView mView) {
        super(mView);
        // deviceDetailModel fetches device detail, operateDeviceModel operates a single device,
        // and batchOperateModel sends batch commands.
        deviceDetailModel = new DeviceDetailPresenter(this);
        // The three models share this presenter as their view, so their callbacks all end up on
        // the same mView.
        operateDeviceModel = new OperateDevicePresenter(this);
        batchOperateModel = new BatchOperatePresenter(this);
    }

    @Override
    public void showDeviceDetailError(DeviceDetailResult.DataBean result) {
        // A detail error goes to the view's showDeviceDetail, while a successful detail below goes
        // to showDeviceStatus. Keep this mapping in mind when changing the view.
        mView.showDeviceDetail(result);
    }

    @Override
    public void showDeviceDetail(DeviceDetailResult.DataBean result) {
        mView.showDeviceStatus(result);
    }

    // 发送房间属性变化命令
    public void requestPolicy(String orderNo, List<String> deviceIds, ArrayList<HashMap<String, String>> keyValueList){
        // The order number, device ids and key/value maps are passed to the batch model as they
        // are. Each map in keyValueList is one set of commands.
        batchOperateModel.batchOperateDevices(orderNo, deviceIds, keyValueList);
    }

    public void fetchDeviceDetail(String orderNo, String branchId, String roomId, String deviceType){
        // Commands go through operateDeviceStatus.
        deviceDetailModel.fetchDeviceDetail(orderNo, branchId, roomId, deviceType);
    }

    public void operateDeviceStatus(String orderNo, String deviceId, String action, String actionValue){
        // Sends one command for one device. Its outcome comes back on one of the two callback
        // pairs described below.
        operateDeviceModel.operateDevice(orderNo, deviceId, action, actionValue);
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback subscriber) {
        // The models subscribe through this method because they hold only the contract view and
        // cannot reach the protected BasePresenter method themselves.
        addSubscription(observable, subscriber);
    }


    /**
     * There are two callback pairs. onOperateDeviceSuccess/onOperateDeviceFailure drive
     * startOperation/confirmOperation, and onOperateSuccess/onOperateFailure drive
     * showOperationResult/showOperationCheck. Which pair a result arrives on is decided by the
     * model.
     */
    @Override
    public void onOperateDeviceSuccess(HashMap<String, Object> paramMap, OperationDeviceResult.DataBean result) {
        mView.startOperation(paramMap,result);
    }

    @Override
    public void onOperateDeviceFailure(HashMap<String, Object> paramMap, OperationDeviceResult.DataBean result) {
        mView.confirmOperation(paramMap,result);
    }

    @Override
    public void finishedRequest() {
        // Request-state calls from all three models reach the same view method, with no record of
        // which model sent them.
        mView.finishedRequest();
    }

    @Override
    public void prepareRequest(boolean useOverlay) {
        // The flag from the model is passed on unchanged. It decides whether the view shows its
        // loading overlay.
        mView.prepareRequest(useOverlay);
    }

    @Override
    public void onOperateSuccess(HashMap<String, Object> paramMap, OperationDeviceResult.DataBean result) {
        mView.showOperationResult(paramMap,result);
    }

    @Override
    public void onOperateFailure(HashMap<String, Object> paramMap, OperationDeviceResult.DataBean result) {
        mView.showOperationCheck(paramMap,result);
    }
}
