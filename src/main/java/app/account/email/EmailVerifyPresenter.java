/*
 * Drives the email verification screen. It owns a login-email request and a captcha sender, and
 * both are given this presenter as their callback. The network work they start is subscribed
 * through addSubscriptionWrapper, and their results come back here. Each result, along with the
 * loading and finished signals, is passed on to the attached EmailVerifyView.
 */
package app.account.email;

import com.selvivan.business.account.accountsetting.email.bean.ModifyEmailBean;
import com.selvivan.business.account.verify.bean.SendCaptchaResult;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import captcha.SendCaptchaApi;
import captcha.SendCaptchaRepository;

import rx.Observable;

import java.util.Map;

public class EmailVerifyPresenter extends BasePresenter<EmailVerifyView> implements
        ModifyEmailView,
        SendCaptchaApi.SendCaptchaCallback {

    /**
     * Created in the constructor with this presenter as its ModifyEmailView, so its callbacks land
     * in onEmailModified, prepareRequest and finishedRequest below.
     */
    public LoginEmailRequest loginRequest = null;
    public SendCaptchaApi captchaApi;

    public EmailVerifyPresenter(EmailVerifyView view) {
        super(view);

        loginRequest = new LoginEmailRequest(this);
        // The repository reports back through onSendCaptchaSucceeded and onSendCaptchaFailed,
        // which this class implements as its SendCaptchaCallback.
        captchaApi = new SendCaptchaRepository(this);
    }

    public void submitLoginEmail(String action ,
                                 String loginEmail,
                                 String validateCode,
                                 String validateId,
                                 boolean recordDataPoints){
        loginRequest.operateLoginEmail(action,loginEmail,validateCode,validateId,recordDataPoints);
    }

    public void sendCaptcha(String type, String action, String phoneArea, String toAddress, String service, String gcMemberId){
        captchaApi.sendCaptcha(type, action, phoneArea, toAddress, service, gcMemberId);
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        // Both collaborators route their observables through here, so every subscription is
        // registered by BasePresenter.addSubscription.
        addSubscription(observable, callback);
    }

    @Override
    public void onSendCaptchaSucceeded(Map<String, String> form, SendCaptchaResult.DataBean data) {
        mView.onCaptchaReceived(form, data);
    }

    @Override
    public void onSendCaptchaFailed(Map<String, String> form, SendCaptchaResult.DataBean data) {
        mView.onCaptchaFailed(form, data);
    }


    @Override
    public void onEmailModified(ModifyEmailBean.Data data) {
        mView.onEmailModified(data);
    }

    @Override
    public void finishedRequest() {
        // Returns early when mView is null, so a finish signal with no attached view is dropped.
        if (mView == null) {
            return;
        }
        mView.finishedRequest();
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        if (mView == null) {
            return;
        }
        mView.prepareRequest(showLoading);
    }
}
