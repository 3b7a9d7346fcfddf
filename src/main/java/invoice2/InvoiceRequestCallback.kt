/*
 * Carries repository results and request-state events back to the implementer. It also lets the
 * repository hand over its observable and ApiCallback pair so the implementer can subscribe them.
 */
package invoice2

import com.selvivan.business.invoice.multi.bean.InvoiceRecordData
import com.selvivan.business.invoice.multi.bean.MultipleInvoicesData
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface InvoiceRequestCallback {
    fun showInvoiceRecords(invoiceRecordDatas: InvoiceRecordData)

    fun showMultipleInvoices(data: MultipleInvoicesData?)

    fun prepareRequest(loading: Boolean)

    fun finishedRequest()

    fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>)
}
