/*
 * Screen-side contract the voucher presenter drives: start and end of loading, and the details to
 * show.
 */
package com.selvivan.business.ordervoucherdetail;

import com.selvivan.framework.mvp.ContextProvider;

public interface VoucherDetailView extends ContextProvider {

    void showVoucherDetail(VoucherDetailBean.Data data);

    void prepareRequest(boolean showLoading);

    void finishedRequest();
}
