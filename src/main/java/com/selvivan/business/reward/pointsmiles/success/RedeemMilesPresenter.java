/*
 * Connects the redemption success screen to RedeemMilesModel. It forwards send requests down to
 * the model and relays the model's loading start and finish back to the view, while the base
 * presenter owns the subscriptions.
 */
package com.selvivan.business.reward.pointsmiles.success;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import rx.Observable;

/**
 * Description : Redeem Miles
 */
public class RedeemMilesPresenter extends BasePresenter<RedeemMilesView> implements RedeemMilesListener {

    public RedeemMilesModel model = null;

    public RedeemMilesPresenter(RedeemMilesView view) {
        super(view);
        model = new RedeemMilesModel();
        // Registering itself as the listener is what lets the model's callbacks reach mView;
        // sendEmail relies on it.
        model.setListener(this);
    }

    public void sendEmail(String emailAddress, RedeemMilesSuccessBean.AirMilesDetail airMilesDetail){
        model.sendOtherEmail(emailAddress,airMilesDetail);
    }

    @Override
    public void addSubscriptionWrapper( Observable observable, ApiCallback apiSubscribe) {
        addSubscription(observable,apiSubscribe);
    }

    @Override
    public void prepareRequest( boolean isShowDialog ) {
        mView.prepareRequest( isShowDialog);
    }

    @Override
    public void finishedRequest() {
        mView.finishedRequest();
    }

}
