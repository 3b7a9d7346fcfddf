/*
 * Fetches one voucher's details from the JSON API and reports back through the registered
 * callback. queryVoucherDetail builds a service request keyed by confirmation number. It hands the
 * request observable and an ApiCallback to the callback to subscribe. The ApiCallback turns
 * loading, error, finish and success into prepareRequest, finishedRequest and showVoucherDetail.
 */
package com.selvivan.business.ordervoucherdetail;

import android.text.TextUtils;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class VoucherDetailModelImpl implements VoucherDetailModel {
    public ApiService apiService = null;

    public ModelCallback callback = null;

    public VoucherDetailModelImpl() {
        apiService = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    @Override
    public void setCallback(ModelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void queryVoucherDetail(String confirmationNo) {
        Map map = new HashMap();
        map.put("confirmationNo", confirmationNo);
        Map<String, Object> params = new HashMap<>();
        params.put("query", map);
        // The body takes the shape
        // {"query":{"confirmationNo":...},"service":"redeemPointsService.voucherDetail(voucherDetailQuery)"}.
        // A null confirmation number is stored as is.
        params.put("service", "redeemPointsService.voucherDetail(voucherDetailQuery)");
        // Without a callback, the observable is never handed off for subscription, so nothing is
        // requested.
        if (callback != null) {
            callback.addSubscriptionWrapper(apiService.postObservable(params),
                    new ApiCallback<String>() {
                        @Override
                        public void showLoading() {
                            // Each hook checks callback again because setCallback can replace it
                            // before the response arrives.
                            if (callback != null) {
                                callback.prepareRequest(true);
                            }
                        }

                        @Override
                        public void showError(String errorMessage) {
                            // An error only ends the loading state; nothing is shown to the view.
                            if (callback != null) {
                                callback.finishedRequest();
                            }
                        }

                        @Override
                        public void onFinished() {
                            if (callback != null) {
                                callback.finishedRequest();
                            }
                        }

                        @Override
                        public void onSuccess(String bean) {
                            // An empty body, or a callback cleared in the meantime, ends here
                            // without updating the screen.
                            if (callback == null || TextUtils.isEmpty(bean)) {
                                return;
                            }
                            VoucherDetailBean voucherDetailBean = JsonUtils.fromJson(bean, VoucherDetailBean.class);
                            // Only a parsed bean with status 0 and a non-null data object reaches
                            // the view; any other status is dropped without notice.
                            if (null != voucherDetailBean && voucherDetailBean.getStatus() == 0) {
                                VoucherDetailBean.Data data = voucherDetailBean.getData();
                                if (null != data) {
                                    callback.showVoucherDetail(data);
                                }
                            }
                        }
                    });
        }
    }
}
