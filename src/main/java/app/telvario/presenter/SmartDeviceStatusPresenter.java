/*
 * Sends single-device commands for a SmartDeviceOperationListener. operateDevice passes the order,
 * device, action and value to an OperateDevicePresenter built with this presenter as its callback
 * target. The model's success and failure results are forwarded to the listener's startOperation
 * and confirmOperation, its loading-state calls are passed on, and its subscriptions are
 * registered through addSubscriptionWrapper.
 */
package app.telvario.presenter;

import app.smartdevice.OperateDeviceContract;
import app.smartdevice.OperateDevicePresenter;

import com.selvivan.business.smart.telvario.bean.OperationDeviceResult;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.HashMap;


import smartdevice.SmartDeviceOperationListener;
import rx.Observable;

public class SmartDeviceStatusPresenter extends BasePresenter<SmartDeviceOperationListener> implements
        OperateDeviceContract.OperateDeviceView{

    public OperateDeviceContract operationModel;

    public SmartDeviceStatusPresenter(SmartDeviceOperationListener mView) {
        super(mView);
        // The model reports back only through this presenter, which in turn reports to the
        // listener given here.
        operationModel = new OperateDevicePresenter(this);
    }

    public void operateDevice(String orderNo, String deviceId, String action, String actionValue){
        // The listener learns the outcome from the callbacks below, not from a return value.
        operationModel.operateDevice(orderNo, deviceId, action, actionValue);
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback subscriber) {
        addSubscription(observable, subscriber);
    }

    @Override
    public void onOperateDeviceSuccess(HashMap<String, Object> paramMap, OperationDeviceResult.DataBean result) {
        // The paramMap lets the listener match this result to the command that produced it.
        mView.startOperation(paramMap,result);
    }

    @Override
    public void onOperateDeviceFailure(HashMap<String, Object> paramMap, OperationDeviceResult.DataBean result) {
        mView.confirmOperation(paramMap,result);
    }

    @Override
    public void finishedRequest() {
        mView.finishedRequest();
    }

    @Override
    public void prepareRequest(boolean useOverlay) {
        mView.prepareRequest(useOverlay);
    }

}
