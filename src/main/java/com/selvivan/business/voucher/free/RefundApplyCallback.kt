/*
 * Confirming sends the cancel request the activity builds to the presenter's cancelVoucher.
 */
package com.selvivan.business.voucher.free

import com.selvivan.framework.util.MessageDialog

class RefundApplyCallback (
    private val activity: FreeVoucherActivity
): MessageDialog.ButtonListener(){
    override fun onConfirm() {
        activity.presenter.cancelVoucher(activity.buildCancelRequest())
    }
}
