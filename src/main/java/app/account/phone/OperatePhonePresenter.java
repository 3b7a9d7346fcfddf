/*
 * Connects the phone-verification screen to two request sources. It is the view for
 * OperatePhoneInteractorImpl and the callback for SendCaptchaRepository, and the constructor
 * passes this presenter to each. operatePhone and sendCaptcha forward straight to them, and each
 * result is relayed to mView unchanged, so the screen only deals with this presenter.
 */
package app.account.phone;

import android.content.Context;

import com.selvivan.business.account.accountsetting.mobile.bean.OperatePhoneResult;
import com.selvivan.business.account.verify.bean.SendCaptchaResult;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import captcha.SendCaptchaApi;
import captcha.SendCaptchaRepository;
import rx.Observable;

import java.util.Map;

public class OperatePhonePresenter extends BasePresenter<PhoneVerifyView>
        implements OperatePhoneInteractor.OperatePhoneView, SendCaptchaApi.SendCaptchaCallback {

    public OperatePhoneInteractor interactor = null;

    public SendCaptchaApi captchaApi;

    public OperatePhonePresenter(PhoneVerifyView view) {
        super(view);

        interactor = new OperatePhoneInteractorImpl(this);
        captchaApi = new SendCaptchaRepository(this);
    }

    //region -------------------- OperatePhoneInteractor.OperatePhoneView -------------------
    @Override
    public void onOperateFailed(OperatePhoneResult.DataBean rsp) {
        // Unlike finishedRequest and prepareRequest, this relay has no null check, so mView must
        // be set when a result arrives.
        mView.onOperateFailed(rsp);
    }

    @Override
    public Context getContext() {
        return mView.getContext();
    }

    @Override
    public void addSubscriptionWrapper(Observable requestObservable, ApiCallback apiCallback) {
        // Lets the interactor's request run under BasePresenter's subscription handling, since the
        // interactor only holds this presenter.
        addSubscription(requestObservable, apiCallback);
    }
    //endregion

    public void operatePhone(String action,String loginPhone, String loginPhoneArea, String validateCode, String validateId,boolean recordDataPoints) {
        interactor.operatePhone(action,loginPhone, loginPhoneArea, validateCode, validateId,recordDataPoints);
    }

    public void sendCaptcha(String type, String action, String phoneArea, String toAddress, String service, String gcMemberId) {
        captchaApi.sendCaptcha(type, action, phoneArea, toAddress, service,gcMemberId);
    }


    //region -------------------- SendCaptchaApi.SendCaptchaCallback -------------------
    @Override
    public void onSendCaptchaSucceeded(Map<String, String> bizData, SendCaptchaResult.DataBean data) {
        // bizData is passed through untouched so the screen can match the result to the fields
        // that were sent.
        mView.onCaptchaSuccess(bizData, data);
    }

    @Override
    public void onSendCaptchaFailed(Map<String, String> bizData, SendCaptchaResult.DataBean data) {
        mView.onCaptchaError(bizData, data);
    }

    @Override
    public void finishedRequest() {
        // With no screen attached, the loading-state change is dropped instead of throwing.
        if (mView == null) {
            return;
        }
        mView.finishedRequest();
    }
    //endregion

    @Override
    public void prepareRequest(boolean showLoading) {
        if (mView == null) {
            return;
        }
        mView.prepareRequest(showLoading);
    }

    @Override
    public void onOperateSucceeded(OperatePhoneResult.DataBean bean) {
        // Also relayed without a null check on mView.
        mView.onOperateSucceeded(bean);
    }
}
