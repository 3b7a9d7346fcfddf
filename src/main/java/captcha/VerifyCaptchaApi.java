/*
 * Declares the captcha check. verifyCaptcha submits a code with its id, and the outcome comes back
 * as onVerifyCaptchaSucceeded or onVerifyCaptchaRejected.
 */
package captcha;

import com.selvivan.business.account.verify.bean.VerifyCaptchaResult;
import com.selvivan.framework.mvp.MvpView;

public interface VerifyCaptchaApi {
    public interface VerifyCaptchaCallback extends MvpView {
        void onVerifyCaptchaSucceeded(String errMsg, String validateCode, String validateId);

        /**
         * Gets the whole data bean, so the handler can read the server's statusCode and error
         * message.
         */
        void onVerifyCaptchaRejected(VerifyCaptchaResult.DataBean error);
    }

    public void verifyCaptcha(String type, String validateCode, String validateId, String gcMemberId);
}
