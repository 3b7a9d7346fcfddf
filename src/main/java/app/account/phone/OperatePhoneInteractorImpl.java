/*
 * Sends a login-phone operation as one JSON POST and passes its outcome to the view. operatePhone
 * packs its six arguments into a query map, wraps that with a service name, and gives the
 * observable to the view's subscription wrapper, which drives the ApiCallback. A response with
 * status 0 and status code SUCCESS updates the cached account info and AccountManager before
 * onOperateSucceeded. Any other status code goes to onOperateFailed.
 */
package app.account.phone;

import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.accountsetting.mobile.bean.OperatePhoneResult;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.util.ToastUtils;

import app.core.AccountManager;
import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public class OperatePhoneInteractorImpl implements OperatePhoneInteractor {

    /**
     * Receives the result callbacks and also supplies the context and subscription handling used
     * by each request.
     */
    public OperatePhoneView view;

    public ApiService api = null;

    public OperatePhoneInteractorImpl(OperatePhoneView view) {
        this.view = view;
        // Built once in the constructor, so every call on this interactor reuses the same service.
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    @Override
    public void operatePhone(final String action, String loginPhone, String loginPhoneArea,String validateCode, String validateId,boolean recordDataPoints) {

        Map<String, Object> queryParamMap = new HashMap<>(5);
        queryParamMap.put("action", action);
        queryParamMap.put("loginPhone", loginPhone);
        queryParamMap.put("loginPhoneArea", loginPhoneArea);
        queryParamMap.put("validateCode", validateCode);
        queryParamMap.put("validateId", validateId);
        // recordDataPoints is boxed to a Boolean, so the query map holds mixed value types.
        queryParamMap.put("recordDataPoints", recordDataPoints);

        Map<String, Object> params = new HashMap<>(2);
        params.put("query", queryParamMap);
        // The service string refers to the argument as query, which matches the key of the map put
        // just above.
        params.put("service", "gcService.operateLoginPhone(query)");

        Observable requestObservable = api.postObservable(params);
        view.addSubscriptionWrapper(requestObservable, new ApiCallback<String>() {
            @Override
            public void showLoading() {
                view.prepareRequest(true);
            }

            @Override
            public void showError(String errMsg) {
                // The error path only clears the loading state, and neither result callback
                // reaches the view.
                view.finishedRequest();
            }

            @Override
            public void onFinished() {
                view.finishedRequest();
            }

            @Override
            public void onSuccess(String response) {
                // A blank response returns silently without any result callback. The same happens
                // when parsing yields null, when status is non-zero, or when data is missing.
                if (StringUtils.isBlank(response)) {
                    return;
                }
                OperatePhoneResult opResult = JsonUtils.fromJson(response, OperatePhoneResult.class);
                if (opResult != null && opResult.getStatus() == 0) {
                    OperatePhoneResult.DataBean bean = opResult.getData();
                    if (bean != null) {
                        String statusCode = bean.getStatusCode();
                        String accessTicket = bean.getAccessTicket();
                        // The literal is compared first, so a null status code falls into the
                        // failure branch.
                        if ("SUCCESS".equals(statusCode)) {
                            // action is final so the callback can read it. Only UPDATE touches the
                            // cached account object, and this method changes it in memory without
                            // writing it back.
                            if ("UPDATE".equals(action)) {
                                AccountBean.GcInfo gcInfo = (AccountBean.GcInfo)
                                        FileIOUtils.getObject(view.getContext(),
                                                "account_info");
                                if (gcInfo != null) {
                                    gcInfo.setLoginPhone(loginPhone);
                                }
                            }
                            // A non-blank errMsg is shown as a toast even on success.
                            if (!StringUtils.isBlank(bean.getErrMsg()))
                                ToastUtils.showShort(bean.getErrMsg());
                            // AccountManager is updated before the view is notified, so
                            // onOperateSucceeded already sees the new phone, VERIFIED status and
                            // ticket. The ticket is stored even if it is null.
                            AccountManager.getInstance().setLoginPhone(loginPhone, loginPhoneArea);
                            AccountManager.getInstance().setPhoneVerifyStatus("VERIFIED");
                            AccountManager.getInstance().setAccessTicket(accessTicket);
                            view.onOperateSucceeded(bean);
                        } else {
                            if (!StringUtils.isBlank(bean.getErrMsg()))
                                ToastUtils.showShort(bean.getErrMsg());
                            view.onOperateFailed(bean);
                        }
                    }
                }
            }
        });
    }
}
