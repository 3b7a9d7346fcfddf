/*
 * Lists the display calls PointsMilesPresenter forwards from the model, plus getContext from
 * ContextProvider, which the model uses for strings and dialogs.
 */
package com.selvivan.business.reward.pointsmiles.pointsmilesmain;

import com.selvivan.business.reward.pointsmiles.success.RedeemMilesSuccessBean;
import com.selvivan.framework.mvp.ContextProvider;

public interface PointsMilesView extends ContextProvider {
    /**
     * 展示积分信息
     *
     * @param data 积分信息数据
     */
    void showPointsMiles(PointsMilesBean.Data data);

    /**
     *  错误提示信息
     */
    void showErrorToast(String msg);

    /**
     * 请求积分完成
     */
    void finishedRequest();

    /**
     * style is 2 while querying and 1 while redeeming, as PointsMilesModel sets it.
     */
    void showLoadingWithText(boolean loading, int style);

    void showRedeemSuccess(RedeemMilesSuccessBean.Data data);

    void showPointsRise(RedeemMilesSuccessBean.RedeemMilesPointsRise redeemMilesPointsRise);

    void showRedeemFailed();

    void showPointsRiseTips(String resultTips);
}
