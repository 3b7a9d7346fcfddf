package app.account.phone;

import com.selvivan.business.account.accountsetting.mobile.bean.OperatePhoneResult;
import com.selvivan.business.account.verify.bean.SendCaptchaResult;
import com.selvivan.framework.mvp.ContextProvider;

import java.util.Map;

public interface PhoneVerifyView extends ContextProvider {

    /**
     * Both captcha callbacks receive the map of fields that was sent together with the parsed
     * response data.
     */
    void onCaptchaSuccess(Map<String, String> bizData, SendCaptchaResult.DataBean bean);
    void onCaptchaError(Map<String, String> bizData, SendCaptchaResult.DataBean bean);

    void onOperateSucceeded(OperatePhoneResult.DataBean bean);
    void onOperateFailed(OperatePhoneResult.DataBean bean);

    /**
     * The interactor calls this from both showError and onFinished, so it may run more than once
     * per request.
     */
    void finishedRequest();
    void prepareRequest(boolean showLoading);
}
