/*
 * Drives the smart-device home screen. It owns five models: home data, room policy change, device
 * detail, single-device operation and batch operation. Each model is built in the constructor with
 * this presenter as its callback target. Public methods such as loadHome, changePolicy and
 * operateDeviceStatus start requests. The matching contract callbacks forward each success,
 * failure and loading-state change to the SmartDeviceHomeView, which decides how to show it. Every
 * model's subscriptions go through addSubscriptionWrapper into BasePresenter.addSubscription.
 */
package app.telvario.presenter;

import app.smartdevice.BatchOperateContract;
import app.smartdevice.BatchOperatePresenter;
import app.smartdevice.ChangePolicyContract;
import app.smartdevice.ChangePolicyPresenter;
import app.smartdevice.DeviceDetailContract;
import app.smartdevice.DeviceDetailPresenter;
import app.smartdevice.OperateDeviceContract;
import app.smartdevice.OperateDevicePresenter;
import app.smartdevice.SmartDevicesHomeContract;
import app.smartdevice.SmartDevicesHomePresenter;

import com.selvivan.business.smart.telvario.bean.ChangePolicyResult;
import com.selvivan.business.smart.telvario.bean.DeviceDetailResult;
import com.selvivan.business.smart.telvario.bean.OperationDeviceResult;
import com.selvivan.business.smart.telvario.bean.SmartDevicesHomeBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


import smartdevice.SmartDeviceHomeView;
import rx.Observable;

public class SmartDeviceHomePresenter extends BasePresenter<SmartDeviceHomeView> implements SmartDevicesHomeContract.SmartDevicesHomeView,
        ChangePolicyContract.ChangePolicyView, DeviceDetailContract.DeviceDetailView,
        OperateDeviceContract.OperateDeviceView, BatchOperateContract.BatchOperateView {

    public SmartDevicesHomeContract homeModel;
    public ChangePolicyContract policyModel;
    /**
     * deviceDetailModel is a DeviceDetailPresenter. It is used only by fetchDeviceDetail.
     */
    public DeviceDetailContract deviceDetailModel;
    public OperateDeviceContract operateDeviceModel;
    /**
     * policyModel changes one policy key for a room, while batchOperateModel sends batch key/value
     * commands to several devices.
     */
    public BatchOperateContract batchOperateModel;

    public SmartDeviceHomePresenter(SmartDeviceHomeView mView) {
        super(mView);
        // All five models receive this presenter, so every one of their callbacks comes back to
        // the methods below and then to the same mView.
        homeModel = new SmartDevicesHomePresenter(this);
        policyModel = new ChangePolicyPresenter(this);
        deviceDetailModel = new DeviceDetailPresenter(this);
        operateDeviceModel = new OperateDevicePresenter(this);
        batchOperateModel = new BatchOperatePresenter(this);
    }

    @Override
    public void showDeviceDetailError(DeviceDetailResult.DataBean result) {
        // A detail error is shown with the view's showDeviceDetail, and a successful detail with
        // showDeviceStatus.
        mView.showDeviceDetail(result);
    }

    @Override
    public void showDeviceDetail(DeviceDetailResult.DataBean result) {
        mView.showDeviceStatus(result);
    }

    @Override
    public void onSmartDevicesHomeSuccess(HashMap<String, Object> paramMap, SmartDevicesHomeBean.Data result) {
        // A home-data success goes to showHomeDetail. The paramMap the model built for the request
        // comes with it, so the view can tell which order the data belongs to.
        mView.showHomeDetail(paramMap,result);
    }

    @Override
    public void onSmartDevicesHomeError(HashMap<String, Object> paramMap, SmartDevicesHomeBean.Data result) {
        // An error goes to showHomeData with the same paramMap and result arguments. A change to
        // either view method must keep the two routes apart.
        mView.showHomeData(paramMap,result);
    }

    @Override
    public void onChangePolicySuccess(HashMap<String, String> paramMap, ChangePolicyResult.DataBean result) {
        // Policy results use String-valued parameter maps, unlike the Object-valued maps of the
        // device-operation callbacks.
        mView.showChangePolicy(paramMap,result);
    }

    @Override
    public void onChangePolicyFailure(HashMap<String, String> paramMap, ChangePolicyResult.DataBean result) {
        // A policy change failure goes to showChangePolicyResult, and a success to
        // showChangePolicy.
        mView.showChangePolicyResult(paramMap,result);
    }

    // 发送房间属性变化命令
    public void requestPolicy(String orderNo, List<String> deviceIds, ArrayList<HashMap<String, String>> keyValueList){
        // Sends batch commands. Each map in keyValueList is one set of key/value commands for the
        // listed device ids.
        batchOperateModel.batchOperateDevices(orderNo, deviceIds, keyValueList);
    }

    // 查询家详情
    public void loadHome(String orderNo){
        // Loads the home for the order. The result arrives at onSmartDevicesHomeSuccess or
        // onSmartDevicesHomeError.
        homeModel.fetchDevices(orderNo);
    }

    // 变更策略
    public void changePolicy(String orderNo, String roomId, String policyId){
        // Changes one room's policy. The outcome arrives at onChangePolicySuccess or
        // onChangePolicyFailure.
        policyModel.changeRoomPolicy(orderNo, roomId,policyId);
    }

    public void fetchDeviceDetail(String orderNo, String branchId, String roomId, String deviceType){
        // Commands go through operateDeviceStatus.
        deviceDetailModel.fetchDeviceDetail(orderNo, branchId, roomId, deviceType);
    }

    public void operateDeviceStatus(String orderNo, String deviceId, String action, String actionValue){
        // Single-device commands come back through the operate callbacks at the end of this class.
        operateDeviceModel.operateDevice(orderNo, deviceId, action, actionValue);
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback subscriber) {
        // The models hold only the contract view, so they register their subscriptions with
        // BasePresenter through this method.
        addSubscription(observable, subscriber);
    }


    @Override
    public void onOperateDeviceSuccess(HashMap<String, Object> paramMap, OperationDeviceResult.DataBean result) {
        // onOperateDeviceSuccess and onOperateDeviceFailure feed startOperation and
        // confirmOperation. The later pair, onOperateSuccess and onOperateFailure, feeds
        // showOperationResult and showOperationCheck. The model picks which pair a result uses.
        mView.startOperation(paramMap,result);
    }

    @Override
    public void onOperateDeviceFailure(HashMap<String, Object> paramMap, OperationDeviceResult.DataBean result) {
        mView.confirmOperation(paramMap,result);
    }

    @Override
    public void finishedRequest() {
        // Loading callbacks from all five models share this one view method.
        mView.finishedRequest();
    }

    @Override
    public void prepareRequest(boolean useOverlay) {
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
