/*
 * Dialog listener whose confirm button only logs the refund OK tracking event; cancel keeps the
 * base behavior.
 */
package com.selvivan.business.voucher.free

import com.selvivan.framework.util.MessageDialog

class RefundOkCallback (
    private val activity: FreeVoucherActivity
): MessageDialog.ButtonListener(){
    override fun onConfirm() {
        FreeVoucherActivity.trackEvent(activity, "Vouchers_PrepaidVoucherConfirmation_ApplyRefundWindow_OK")
    }
}
