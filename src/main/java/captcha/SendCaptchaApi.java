/*
 * Declares the captcha-sending step. A caller asks for a code to be sent with sendCaptcha, and the
 * implementation reports the server's answer through a SendCaptchaCallback.
 */
package captcha;

import com.selvivan.business.account.verify.bean.SendCaptchaResult;
import com.selvivan.framework.mvp.MvpView;

import java.util.Map;

public interface SendCaptchaApi {
    /**
     * MvpView supplies the request hooks the repositories also call: addSubscriptionWrapper,
     * prepareRequest and finishedRequest.
     */
    public interface SendCaptchaCallback extends MvpView {
        void onSendCaptchaSucceeded(Map<String, String> bizData, SendCaptchaResult.DataBean dataBean);

        void onSendCaptchaFailed(Map<String, String> bizData, SendCaptchaResult.DataBean dataBean);
    }

    public void sendCaptcha(String type, String action, String phoneArea, String toAddress, String service, String gcMemberId);
}
