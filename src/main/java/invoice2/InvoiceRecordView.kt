/*
 * Declares the display and loading-state callbacks for an invoice record screen.
 */
package invoice2

import com.selvivan.business.invoice.multi.bean.InvoiceRecordData

interface InvoiceRecordView {

    fun showInvoiceRecords(invoiceRecordDatas: InvoiceRecordData)

    fun finishedRequest()

    fun prepareRequest(loading: Boolean)
}
