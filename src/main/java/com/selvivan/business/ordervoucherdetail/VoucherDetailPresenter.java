/*
 * Connects the voucher screen to its model. It creates the model, registers itself as the model's
 * callback and forwards load requests. It relays the model's results to the view and passes the
 * model's request to the base presenter's subscription handling.
 */
package com.selvivan.business.ordervoucherdetail;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import rx.Observable;

public class VoucherDetailPresenter extends BasePresenter<VoucherDetailView> implements VoucherDetailModel.ModelCallback {
    public VoucherDetailModel model = null;

    public VoucherDetailPresenter(VoucherDetailView view) {
        super(view);
        model = new VoucherDetailModelImpl();
        // Registration must happen before loadVoucherDetail, because the model sends nothing
        // without a callback.
        model.setCallback(this);
    }

    public void loadVoucherDetail(String confirmationNo) {
        model.queryVoucherDetail(confirmationNo);
    }

    @Override
    public void showVoucherDetail(VoucherDetailBean.Data data) {
        // The details are dropped if the view is gone.
        if (null != mView) {
            mView.showVoucherDetail(data);
        }
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        mView.prepareRequest(showLoading);
    }

    @Override
    public void finishedRequest() {
        mView.finishedRequest();
    }

    @Override
    public void addSubscriptionWrapper(Observable request, ApiCallback callback) {
        addSubscription(request, callback);
    }
}
