/*
 * Connects a SmartDeviceOperationView to one operation model. requestOperation passes the order,
 * device, action and value to an OperateDevicePresenter built with this presenter as its callback
 * target. The model's success, failure and loading-state callbacks are forwarded to mView, and its
 * subscriptions go through addSubscriptionWrapper.
 */
package app.telvario.presenter;

import app.smartdevice.OperateDeviceContract;
import app.smartdevice.OperateDevicePresenter;

import com.selvivan.business.smart.telvario.bean.OperationDeviceResult;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.HashMap;


import smartdevice.SmartDeviceOperationView;
import rx.Observable;

public class SmartDeviceOperationPresenter extends BasePresenter<SmartDeviceOperationView> implements OperateDeviceContract.OperateDeviceView{

    public OperateDeviceContract operationModel;

    public SmartDeviceOperationPresenter(SmartDeviceOperationView mView){
        super(mView);
        // The model keeps this presenter as its view, so all of its results come back to the
        // overrides below.
        operationModel = new OperateDevicePresenter(this);
    }

    public void requestOperation(String orderNo, String deviceId, String action, String actionValue){
        // The four arguments go to the model unchanged. The outcome arrives at
        // onOperateDeviceSuccess or onOperateDeviceFailure.
        operationModel.operateDevice(orderNo, deviceId, action, actionValue);
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback subscriber) {
        addSubscription(observable, subscriber);
    }

    @Override
    public void onOperateDeviceSuccess(HashMap<String, Object> paramMap, OperationDeviceResult.DataBean result) {
        // A success goes to startOperation, and a failure below to confirmOperation. Both get the
        // request's paramMap.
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
