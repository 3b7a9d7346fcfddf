/*
 * Posts a service request for voucher popup data and parses the response as JSON. When the payload
 * reports success, it hands the data to the view; when the success flag is false, it waits one
 * second on the main thread and asks again. loadVoucher starts at retry count 0, and each failed
 * try schedules count + 1. requestVoucher returns at once for counts above 1, so at most two
 * requests go out.
 */
package com.selvivan.business.account.home.voucher;

import android.os.Handler;
import android.os.Looper;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;

import app.core.AccountManager;

import java.util.HashMap;
import java.util.Map;

public class VoucherPresenter {
    public final ApiService api;
    public final PushVoucherView view;

    public VoucherPresenter(PushVoucherView voucherView) {
        this.view = voucherView;
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }


    public void loadVoucher() {
        requestVoucher(0);
    }

    public final void requestVoucher(int retryCount) {
        // Trace: count 0 fails and schedules 1, count 1 fails and schedules 2, and count 2 stops
        // here.
        if (retryCount > 1) return;
        Map<String, Object> body = new HashMap<>();
        Map<String, Object> query = new HashMap<>();
        // Logged-out users send an empty query map.
        if(AccountManager.getInstance().getUserEnv().isLogin()) {
            query.put("gcNo",AccountManager.getInstance().getUserEnv().getGcMemberId());
        }
        body.put("query", query);
        body.put("service", "couponService.queryGCRegisterActivityOrder(request)");
        view.addSubscriptionWrapper(api.postObservable(body), new ApiCallback<String>(true) {
            @Override
            public void onSuccess(String data) {
                PushVoucherBean cardBean = JsonUtils.fromJson(data, PushVoucherBean.class);
                // A null parse, a non-zero status or a missing data object ends the flow without a
                // retry; only a false success flag retries.
                if (cardBean != null && cardBean.getStatus() == 0) {
                    PushVoucherBean.PushVoucherData pushVoucherData = cardBean.getData();
                    if (pushVoucherData == null) return;
                    if (pushVoucherData.getSuccess()) {
                        view.showVoucher(pushVoucherData);
                    } else {
                        handler.postDelayed(()->retryLoad(retryCount + 1), 1000L);
                    }
                }
            }

            @Override
            public void showLoading() {

            }

            @Override
            public void showError(String content) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void retryLoad(int retryCount) {
        requestVoucher(retryCount);
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
}
