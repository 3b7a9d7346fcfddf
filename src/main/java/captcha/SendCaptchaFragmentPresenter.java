/*
 * Presenter for the fragment's captcha screen, and it handles both sending a code and verifying
 * it. Calls go from the view to one of two repositories. Each repository was built with this
 * presenter as its callback, so it reports back through the methods here, and each method passes
 * its arguments unchanged to the SendCaptchaFragmentView. The presenter keeps no state beyond the
 * two repositories and the view that BasePresenter holds.
 */
package captcha;

import com.selvivan.business.account.verify.bean.SendCaptchaResult;
import com.selvivan.business.account.verify.bean.VerifyCaptchaResult;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.Map;

import rx.Observable;

public class SendCaptchaFragmentPresenter extends BasePresenter<SendCaptchaFragmentView>
        implements SendCaptchaApi.SendCaptchaCallback,VerifyCaptchaApi.VerifyCaptchaCallback {
    /**
     * Each repository stores this presenter as its callback and creates its own ApiService in its
     * constructor, so the two never share a service.
     */
    public SendCaptchaApi sendCaptchaApi = new SendCaptchaRepository(this);
    public VerifyCaptchaApi verifyCaptchaApi = new VerifyCaptchaRepository(this);

    public SendCaptchaFragmentPresenter(SendCaptchaFragmentView mView) {
        super(mView);
    }

    @Override
    public void onVerifyCaptchaRejected(VerifyCaptchaResult.DataBean dataBean) {
        mView.onVerifyCaptchaRejected(dataBean);
    }

    public void sendCaptcha(String type, String action, String phoneArea, String toAddress, String service, String memberId) {
        sendCaptchaApi.sendCaptcha(type,action,phoneArea,toAddress,service, memberId);
    }

    public void verifyCaptcha(String type, String validateCode, String validateId, String phoneOrEmail){
        verifyCaptchaApi.verifyCaptcha( type, validateCode, validateId, phoneOrEmail);
    }
    /**
     * The repositories call this so they can register their request observable and its ApiCallback
     * with the inherited addSubscription.
     */
    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        addSubscription(observable, callback);
    }

    /**
     * Reached only when the response parses with status 0, carries data, and has a statusCode of
     * exactly SUCCESS; a blank body or null data reaches neither this nor onSendCaptchaFailed.
     */
    public void onSendCaptchaSucceeded(Map<String,String> bizData,SendCaptchaResult.DataBean resultData){
        mView.onSendCaptchaSucceeded(bizData, resultData);
    }

    public void onSendCaptchaFailed(Map<String,String> bizData,SendCaptchaResult.DataBean resultData){
        mView.onSendCaptchaFailed(bizData, resultData);
    }
    /**
     * The repositories' ApiCallback calls this from both showError and onFinished, so the view may
     * receive it more than once for one request.
     */
    public void finishedRequest(){
        mView.finishedRequest();
    }
    public void prepareRequest(boolean showLoading){
        mView.prepareRequest(showLoading);
    }
    /**
     * errMsg comes from the server data even on PASS; the code and id are the caller's own values,
     * echoed back.
     */
    @Override
    public void onVerifyCaptchaSucceeded(String errMsg, String validateCode, String validateId) {
        mView.onVerifyCaptchaSucceeded(errMsg, validateCode, validateId);
    }
}
