package app.captcha;

import java.util.Map;

/**
 * Receives the params map to submit, plus cancel and end-of-flow signals.
 */
public interface CaptchaResultListener {
    void onCaptchaVerified(Map<String, Object> params);

    void onCaptchaCancelled();

    void onCaptchaFinished();
}
