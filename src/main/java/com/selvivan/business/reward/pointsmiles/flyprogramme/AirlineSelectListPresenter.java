/*
 * Connects the activity and the model. It creates the model, registers itself as the model's
 * callback, and forwards each callback to the view. loadPreferences is the view's only way to
 * start a request.
 */
package com.selvivan.business.reward.pointsmiles.flyprogramme;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import rx.Observable;

public class AirlineSelectListPresenter extends BasePresenter<AirlineSelectListView> implements AirlineSelectListCallback {
    public AirlineSelectListModel model = null;

    public AirlineSelectListPresenter(AirlineSelectListView view) {
        super(view);
        model = new AirlineSelectListModel();
        model.setCallback(this);
    }

    public void loadPreferences(){
        model.queryPreferences();
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        // The model cannot subscribe by itself, so it passes each request here to be registered.
        addSubscription(observable,callback);
    }

    @Override
    public void showData(AirlineSelectListBean.Data data) {
        mView.showData(data);
    }

    @Override
    public void finishedRequest() {
        mView.finishedRequest();
    }

    @Override
    public void prepareRequest(boolean isLoadingShow) {
        mView.prepareRequest(isLoadingShow);

    }


}
