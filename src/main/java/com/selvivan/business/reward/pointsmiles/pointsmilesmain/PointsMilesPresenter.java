/*
 * Connects PointsMilesView to PointsMilesModel: the constructor creates the model and registers
 * itself as its callback, so requests can be made right after construction. requestFfpInfo and
 * requestRedeem pass straight through to the model. Every PointsMilesCallback display method
 * forwards unchanged to mView. Requests run through the inherited addSubscription, and the context
 * comes from the view.
 */
package com.selvivan.business.reward.pointsmiles.pointsmilesmain;

import android.content.Context;

import com.selvivan.business.reward.pointsmiles.success.RedeemMilesSuccessBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.Map;
import rx.Observable;

public class PointsMilesPresenter extends BasePresenter<PointsMilesView> implements PointsMilesCallback {

    public PointsMilesModel model = null;

    public PointsMilesPresenter(PointsMilesView view) {
        super(view);
        model = new PointsMilesModel();
        model.setCallback(this);
    }

    /**
     * 请求会员积分信息
     *
     * @param ffpCode 会员号码
     */
    public void requestFfpInfo(String ffpCode) {
        model.queryFfp(ffpCode);
    }

    /**
     * 请求兑换积分
     */
    public void requestRedeem(Map<String, Object> queryMap) {
        model.redeemMiles(queryMap);
    }

    /**
     * Lets the model, which has no subscription handling of its own, run its observables through
     * BasePresenter's addSubscription.
     */
    @Override
    public void addSubscriptionWrapper(Observable requestObservable, ApiCallback apiCallback) {
        addSubscription(requestObservable, apiCallback);
    }

    @Override
    public void showPointsMiles(PointsMilesBean.Data data) {
        mView.showPointsMiles(data);
    }

    @Override
    public void showErrorToast(String msg) {
        mView.showErrorToast(msg);
    }

    @Override
    public void finishedRequest() {
        mView.finishedRequest();
    }

    /**
     * Returns whatever the view provides; the model checks this for null only in
     * showLoginRequiredDialog.
     */
    @Override
    public Context getContext() {
        return mView.getContext();
    }

    @Override
    public void showLoadingWithText(boolean loading, int style) {
            mView.showLoadingWithText(loading, style);
    }

    @Override
    public void showRedeemSuccess(RedeemMilesSuccessBean.Data data) {
        mView.showRedeemSuccess(data);
    }

    @Override
    public void showPointsRise(RedeemMilesSuccessBean.RedeemMilesPointsRise redeemMilesPointsRise) {
        mView.showPointsRise(redeemMilesPointsRise);
    }

    @Override
    public void showRedeemFailed() {
        mView.showRedeemFailed();
    }

    @Override
    public void showPointsRiseTips(String resultTips) {
        mView.showPointsRiseTips(resultTips);
    }
}
