/*
 * Declares what PointsMilesModel needs from its owner: a way to run a request observable with an
 * ApiCallback, a Context, and a hook for each query and redeem outcome. PointsMilesPresenter
 * implements it.
 */
package com.selvivan.business.reward.pointsmiles.pointsmilesmain;

import android.content.Context;

import com.selvivan.business.reward.pointsmiles.success.RedeemMilesSuccessBean;
import com.selvivan.framework.http.ApiCallback;
import rx.Observable;

public interface PointsMilesCallback {

    /**
     * 添加网络请求
     */
    void addSubscriptionWrapper(Observable requestObservable, ApiCallback apiCallback);

    /**
     * 展示积分信息
     *
     * @param data 积分信息数据
     */
    void showPointsMiles(PointsMilesBean.Data data);

    /**
     * 错误提示信息
     */
    void showErrorToast(String msg);

    /**
     * 请求积分完成
     */
    void finishedRequest();

    /**
     * The model passes style 2 while querying and 1 while redeeming, and always passes true for
     * loading.
     */
    void showLoadingWithText(boolean loading, int style);

    /**
     * 上下文
     *
     * @return context
     */
    Context getContext();

    /**
     * 显示兑换成功
     *
     * @param data
     */
    void showRedeemSuccess(RedeemMilesSuccessBean.Data data);

    /**
     * 显示兑换比例上调信息
     *
     * @param redeemMilesPointsRise
     */
    void showPointsRise(RedeemMilesSuccessBean.RedeemMilesPointsRise redeemMilesPointsRise);

    /**
     * 展示兑换失败
     */
    void showRedeemFailed();

    /**
     * Receives resultTips for the START_POINTS_RISE status; it may be null or blank.
     */
    void showPointsRiseTips(String resultTips);
}
