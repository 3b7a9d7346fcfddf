/*
 * Callbacks the email verification screen must implement: captcha send results together with the
 * submitted form, the email change result, and the loading start and finish signals driven by
 * EmailVerifyPresenter.
 */
package app.account.email;

import com.selvivan.business.account.accountsetting.email.bean.ModifyEmailBean;
import com.selvivan.business.account.verify.bean.SendCaptchaResult;
import com.selvivan.framework.mvp.ContextProvider;

import java.util.Map;

public interface EmailVerifyView extends ContextProvider {
    void onCaptchaReceived(Map<String, String> form, SendCaptchaResult.DataBean data);
    void onCaptchaFailed(Map<String, String> form, SendCaptchaResult.DataBean data);
    void prepareRequest(boolean showLoading);
    void finishedRequest();
    void onEmailModified(ModifyEmailBean.Data data);
}
