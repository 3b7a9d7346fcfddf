/*
 * Passes invoice record queries from the view to an InvoiceRepository and sends the repository's
 * callbacks back to the view. The presenter is the repository's callback, so loading state,
 * results and finish signals return through its overrides. Each override does nothing while mView
 * is null. Multiple-invoice results are ignored.
 */
package app.invoice

import com.selvivan.business.invoice.multi.bean.InvoiceRecordData
import com.selvivan.business.invoice.multi.bean.MultipleInvoicesData
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import invoice2.InvoiceRecordView
import invoice2.InvoiceRepository
import invoice2.InvoiceRequestCallback
import rx.Observable

class InvoiceRecordPresenter(view: InvoiceRecordView) : BasePresenter<InvoiceRecordView>(view), InvoiceRequestCallback {
    /**
     * Built with this on the first fetchRecords call, with no synchronization, so it assumes calls
     * come from one thread.
     */
    private val service by lazy(LazyThreadSafetyMode.NONE) { InvoiceRepository(this) }

    fun fetchRecords(query: Map<String, Any?>) {
        service.queryInvoiceRecords(query)
    }

    override fun finishedRequest() {
        mView?.finishedRequest()
    }

    override fun prepareRequest(loading: Boolean) {
        mView?.prepareRequest(loading)
    }

    override fun showMultipleInvoices(data: MultipleInvoicesData?) {}

    override fun showInvoiceRecords(data: InvoiceRecordData) {
        mView?.showInvoiceRecords(data)
    }

    override fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>) {
        addSubscription(observable, apiCallback)
    }
}
