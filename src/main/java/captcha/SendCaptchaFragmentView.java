/*
 * Declares what the fragment's captcha screen must handle, for both the send and verify steps.
 * SendCaptchaFragmentPresenter forwards each repository result here unchanged.
 */
package captcha;

import com.selvivan.business.account.verify.bean.SendCaptchaResult;
import com.selvivan.business.account.verify.bean.VerifyCaptchaResult;
import com.selvivan.framework.mvp.ContextProvider;

import java.util.Map;

public interface SendCaptchaFragmentView extends ContextProvider {
    void onVerifyCaptchaRejected(VerifyCaptchaResult.DataBean dataBean);

    void onSendCaptchaSucceeded(Map<String, String> bizData, SendCaptchaResult.DataBean dataBean);

    /**
     * Means the server answered but with a statusCode other than SUCCESS; a transport error only
     * triggers finishedRequest.
     */
    void onSendCaptchaFailed(Map<String, String> bizData, SendCaptchaResult.DataBean dataBean);

    void finishedRequest();

    /**
     * The repositories always pass true, from ApiCallback.showLoading.
     */
    void prepareRequest(boolean showLoading);

    /**
     * Gets the submitted validate code and validate id, as VerifyCaptchaRepository passes them.
     */
    void onVerifyCaptchaSucceeded(String errMsg, String validateCode, String validateId);
}
