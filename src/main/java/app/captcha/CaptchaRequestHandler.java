package app.captcha;

import com.selvivan.framework.http.ApiCallback;

import request.RequestObservable;

/**
 * Callbacks the repository uses to run requests and deliver results.
 */
public interface CaptchaRequestHandler {
    void finishedRequest();

    void onCaptchaData(String resultJson);

    void prepareRequest(boolean b);

    void addSubscriptionWrapper(RequestObservable observable, ApiCallback callback);
}
