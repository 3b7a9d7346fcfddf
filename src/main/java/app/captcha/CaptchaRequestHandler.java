package app.captcha;

import com.selvivan.framework.http.ApiCallback;

import rx.Observable;

/**
 * Callbacks CaptchaRepository uses to report progress and results and to subscribe its Observable.
 */
public interface CaptchaRequestHandler {
    void finishedRequest();

    void onCaptchaData(String resultJson);

    void prepareRequest(boolean showLoading);

    void addSubscriptionWrapper(Observable observable, ApiCallback callback);
}
