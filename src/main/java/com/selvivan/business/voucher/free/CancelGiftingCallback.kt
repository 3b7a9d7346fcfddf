/*
 * Listens to a confirmation dialog: confirming asks the presenter to cancel gifting for the
 * activity's orderId, and each button logs its own tracking event.
 */
package com.selvivan.business.voucher.free

import com.selvivan.framework.util.MessageDialog

class CancelGiftingCallback (
    private val activity: FreeVoucherActivity
): MessageDialog.ButtonListener(){
    override fun onConfirm() {
        activity.presenter.cancelGifting(activity.orderId)
        FreeVoucherActivity.trackEvent(activity, "Vouchers_PrepaidVoucherConfirmation_CancelGifting_ConfirmWindow_Yes")
    }

    override fun onCancel() {
        FreeVoucherActivity.trackEvent(activity, "Vouchers_PrepaidVoucherConfirmation_CancelGifting_ConfirmWindow_No")
    }
}
