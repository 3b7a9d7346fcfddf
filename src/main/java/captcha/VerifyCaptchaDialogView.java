/*
 * Declares what the verify dialog must handle: the verification outcome and the start and end of
 * each request.
 */
package captcha;

import com.selvivan.business.account.verify.bean.VerifyCaptchaResult;
import com.selvivan.framework.mvp.ContextProvider;

public interface VerifyCaptchaDialogView extends ContextProvider {
    void onVerifyCaptchaRejected(VerifyCaptchaResult.DataBean error);

    void onVerifyCaptchaSucceeded(String errMsg, String validateCode, String validateId);

    void finishedRequest();

    void prepareRequest(boolean showLoading);
}
