/*
 * Presenter for the verify dialog, which handles only checking a code. The dialog calls
 * verifyCaptcha. The repository built in the constructor sends the request and calls back into
 * this presenter. Each callback is passed unchanged to the VerifyCaptchaDialogView.
 */
package captcha;

import com.selvivan.business.account.verify.bean.VerifyCaptchaResult;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import rx.Observable;

public class VerifyCaptchaDialogPresenter extends BasePresenter<VerifyCaptchaDialogView> implements VerifyCaptchaApi.VerifyCaptchaCallback {
    public VerifyCaptchaApi verifyCaptchaApi = null;

    public VerifyCaptchaDialogPresenter(VerifyCaptchaDialogView mView) {
        super(mView);
        // Created after super(mView) returns, so BasePresenter's constructor has run before the
        // repository receives this.
        verifyCaptchaApi = new VerifyCaptchaRepository(this);
    }

    @Override
    public void onVerifyCaptchaRejected(VerifyCaptchaResult.DataBean error) {
        mView.onVerifyCaptchaRejected(error);
    }

    /**
     * The last argument becomes gcMemberId in the request, and an e-mail value also switches the
     * type to LOGIN_EMAIL.
     */
    public void verifyCaptcha(String type, String validateCode, String validateId, String phoneOrEmail) {
        verifyCaptchaApi.verifyCaptcha(type, validateCode, validateId, phoneOrEmail);
    }

    /**
     * The repository uses this to register its request with BasePresenter.addSubscription.
     */
    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        addSubscription(observable, callback);
    }

    /**
     * Fires from both showError and onFinished.
     */
    @Override
    public void finishedRequest() {
        mView.finishedRequest();
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        mView.prepareRequest(showLoading);
    }

    @Override
    public void onVerifyCaptchaSucceeded(String errMsg, String validateCode, String validateId) {
        mView.onVerifyCaptchaSucceeded(errMsg, validateCode, validateId);
    }
}
