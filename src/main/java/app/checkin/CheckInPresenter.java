/*
 * Presenter that joins a CheckInView to a CheckInModel. It serves as the model's CheckInCallback
 * and forwards every result and loading signal unchanged to mView. Its own handleEid and
 * fastCheckIn only delegate to the model. Requests are subscribed through
 * BasePresenter.addSubscription.
 */
package app.checkin;

import android.content.Context;

import com.selvivan.business.hotel.checkinsuccess.bean.AllOnlineProgressBean;
import com.selvivan.business.hotel.checkinsuccess.bean.HandleEidResultBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.Map;
import rx.Observable;


public class CheckInPresenter extends BasePresenter<CheckInView> implements CheckInCallback {
    public CheckInModel model;

    public CheckInPresenter(CheckInView view) {
        super(view);
        this.model = new CheckInModel();
        // Registering itself lets the model's reply handlers reach this presenter, and through it
        // the view.
        this.model.setCallback(this);
    }

    @Override
    public void showHandleResult(HandleEidResultBean.Data data) {
        mView.showHandleResult(data);
    }

    @Override
    public void showFastCheckInResult(AllOnlineProgressBean bean) {
        mView.showFastCheckInResult(bean);
    }

    public void handleEid(Map<String, String> params) {
        model.handleEidResult(params);
    }

    public void fastCheckIn(String orderNo) {
        // Presenter-initiated fast check-ins always show the loading indicator.
        model.fastCheckIn(orderNo, true);
    }

    @Override
    public void addSubscriptionWrapper(Observable context, ApiCallback callback) {
        addSubscription(context, callback);
    }

    @Override
    public Context getContext() {
        return mView.getContext();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Clearing the model's callback and dropping the model means handleEid and fastCheckIn
        // must not be called after detachView.
        if (this.model != null) {
            this.model.setCallback(null);
            this.model = null;
        }
    }

    @Override
    public void showHandleFailure(HandleEidResultBean.Data data) {
        mView.showHandleFailure(data);
    }

    @Override
    public void finishedRequest() {
        mView.finishedRequest();
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        mView.prepareRequest(showLoading);
    }
}
