/*
 * Receives multiple-invoice data, which may be null, and loading-state changes from
 * InvoicePresenter.
 */
package invoice2

import com.selvivan.business.invoice.multi.bean.MultipleInvoicesData

interface InvoiceView {
    fun showMultipleInvoices(data: MultipleInvoicesData?)

    fun prepareRequest(loading: Boolean)

    fun finishedRequest()
}
