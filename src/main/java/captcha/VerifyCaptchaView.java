package captcha;

import com.selvivan.business.account.verify.bean.VerifyCaptchaResult;
import com.selvivan.framework.mvp.ContextProvider;

public interface VerifyCaptchaView extends ContextProvider {
    void onVerifyCaptchaRejected(VerifyCaptchaResult.DataBean error);

    /**
     * phoneOrEmail and type carry the submitted validate code and validate id.
     */
    void onVerifyCaptchaSucceeded(String errMsg, String phoneOrEmail, String type);

    void finishedRequest();

    void prepareRequest(boolean isFirstTime);

    /**
     * Signs the member out and tells why; a blank message does neither.
     */
    void showForceLogoutDialog(String message);
}
