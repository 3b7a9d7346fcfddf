package app.captcha;

import com.selvivan.framework.mvp.ContextProvider;

/**
 * View side of CaptchaPresenter, receiving request progress and raw captcha JSON.
 */
public interface CaptchaView extends ContextProvider {
    void finishedRequest();

    void onCaptchaData(String resultJson);

    void prepareRequest(boolean showLoading);
}
