/*
 * Receives the invoice screen's loading start and end and the loaded, resent and voided results,
 * as forwarded by InvoicePresenter.
 */
package app.invoice2

import com.selvivan.business.invoice.detail.InvoiceDetail
import com.selvivan.business.invoice.detail.IvDeleteData
import com.selvivan.business.invoice.resend.ResendInfo

interface InvoiceView {
    fun finishedRequest()

    fun onInvoiceLoaded(invoiceDetail: InvoiceDetail)

    fun onResendSuccess(resendInfo: ResendInfo)

    fun prepareRequest(showLoading: Boolean)

    fun onVoidSuccess(deleteData: IvDeleteData?)
}
