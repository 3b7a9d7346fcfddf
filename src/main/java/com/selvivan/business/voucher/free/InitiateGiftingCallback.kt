/*
 * Listens to the initiate-gifting dialog: confirming sets actionType 1 in the activity's request
 * parameters and queries voucher detail with them. Each button logs its own tracking event.
 */
package com.selvivan.business.voucher.free

import com.selvivan.framework.util.MessageDialog

class InitiateGiftingCallback(
    private val activity: FreeVoucherActivity
): MessageDialog.ButtonListener() {
    override fun onConfirm() {
        val params = activity.requestParams
        // Unlike the fapiao flow, no oldFaPiaoStatus is set here.
        params["actionType"] = 1
        activity.presenter.queryVoucherDetail(params)
        FreeVoucherActivity.trackEvent(activity, "Vouchers_PrepaidVoucherConfirmation_InitiateGifting_ConfirmWindow_Yes")
    }

    override fun onCancel() {
        FreeVoucherActivity.trackEvent(activity, "Vouchers_PrepaidVoucherConfirmation_InitiateGifting_ConfrimWindow_Cancel")
    }
}
