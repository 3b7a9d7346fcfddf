package com.selvivan.business.account.accountsetting;

import com.selvivan.framework.mvp.MvpView;

/**
 * Contract for binding and unbinding WeChat; results, and a notice naming the service that
 * started, reach WechatBindView.
 */
public interface WechatBindModel {
    void unbindWechat();

    void bindWechat(String code);

    interface WechatBindView extends MvpView {
        void showWechatBindResult(BindWechatResp.Data user);

        void showWechatUnbindResult(BindWechatResp.Data user);

        void showServiceResult(String service, boolean result);
    }
}
