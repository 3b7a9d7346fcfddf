/*
 * Submits the current form through the activity's presenter when the reapply dialog is confirmed.
 */
package com.selvivan.business.invoice.fill

import com.selvivan.framework.util.ConfirmDialog

internal class SubmitInvoiceCallback(private val activity: InvoiceFillActivity) : ConfirmDialog.OnConfirmListener() {

    override fun onConfirm() {
        activity.presenter.submitInvoice(activity.buildSubmitParams())
    }
}
