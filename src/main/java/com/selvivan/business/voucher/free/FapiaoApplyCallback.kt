/*
 * Listens to the fapiao apply dialog: confirming puts actionType 3 and the current faPiaoStatus,
 * as oldFaPiaoStatus, into the activity's request parameters and queries voucher detail with them.
 * Each button logs a tracking event.
 */
package com.selvivan.business.voucher.free

import com.selvivan.framework.util.MessageDialog

class FapiaoApplyCallback(
    private val activity: FreeVoucherActivity
): MessageDialog.ButtonListener() {
    override fun onConfirm() {
        val params = activity.requestParams
        params["actionType"] = 3
        params["oldFaPiaoStatus"] = activity.faPiaoStatus
        activity.presenter.queryVoucherDetail(params)
        FreeVoucherActivity.trackEvent(activity, "Vouchers_PrepaidVoucherConfirmation_FapiaoApplyConfirmWindow_Confirm")
    }

    override fun onCancel() {
        FreeVoucherActivity.trackEvent(activity, "Vouchers_PrepaidVoucherConfirmation_FapiaoApplyConfirmWindow_Cancel")
    }
}
