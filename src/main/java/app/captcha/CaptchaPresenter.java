/*
 * Bridges CaptchaManager and CaptchaRepository: it forwards failure reports and verify-code
 * requests to the repository. It registers itself as the repository's handler, so subscriptions
 * and request callbacks pass back through it to the view.
 */
package app.captcha;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import rx.Observable;

public class CaptchaPresenter extends BasePresenter<CaptchaView> implements CaptchaRequestHandler {
    private CaptchaRepository repository = null;

    public CaptchaPresenter(CaptchaView view) {
        super(view);
        repository = new CaptchaRepository();
        // Must run before any request, because the repository dereferences the handler without a
        // null check.
        repository.setHandler(this);
    }

    public void reportCaptchaFailure(String type, String errCode) {
        repository.reportCaptchaNotAccess(type, errCode);
    }

    public void requestVerifyCode(String type, boolean showLoading) {
        repository.requestVerifyCode(type, showLoading);
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        addSubscription(observable, callback);
    }

    @Override
    public void finishedRequest() {
        // mView is the CaptchaView given to the constructor, here the CaptchaManager.
        mView.finishedRequest();
    }

    @Override
    public void onCaptchaData(String resultJson) {
        mView.onCaptchaData(resultJson);
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        mView.prepareRequest(showLoading);
    }
}
