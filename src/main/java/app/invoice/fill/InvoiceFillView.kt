/*
 * Screen contract the invoice fill presenter forwards to: loading around each request, plus basic
 * info, title and submit result.
 */
package app.invoice.fill

import com.selvivan.business.invoice.fill.BasicInfo
import com.selvivan.business.invoice.fill.InvoiceTitle
import com.selvivan.business.invoice.fill.SubmitInfo

interface InvoiceFillView {
    fun prepareRequest(showLoading: Boolean)
    fun showBasicInfo(basicInfo: BasicInfo)
    fun showInvoiceTitle(invoiceTitle: InvoiceTitle)
    fun showSubmitResult(submitInfo: SubmitInfo)
    fun finishedRequest()
}
