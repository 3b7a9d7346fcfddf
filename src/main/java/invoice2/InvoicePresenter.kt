/*
 * Connects an InvoiceView to InvoiceRepository. queryInvoices passes the query map to the
 * repository, and the repository reports back through the InvoiceRequestCallback methods
 * implemented here, which forward to the view when mView is not null. Repository subscriptions go
 * to the base presenter's addSubscription.
 */
package invoice2

import com.selvivan.business.invoice.multi.bean.InvoiceRecordData
import com.selvivan.business.invoice.multi.bean.MultipleInvoicesData
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import rx.Observable

class InvoicePresenter(view: InvoiceView) : BasePresenter<InvoiceView>(view),
    InvoiceRequestCallback {

    /**
     * Built on first use without synchronization, and passes this presenter to the repository as
     * its callback.
     */
    private val repository by lazy(LazyThreadSafetyMode.NONE) { InvoiceRepository(this) }


    fun queryInvoices(query: Map<String, Any?>) {
        repository.queryMultipleInvoices(query)
    }

    override fun showInvoiceRecords(data: InvoiceRecordData) {

    }

    override fun showMultipleInvoices(data: MultipleInvoicesData?) {
        mView?.showMultipleInvoices(data)
    }

    override fun prepareRequest(loading: Boolean) {
        mView?.prepareRequest(loading)
    }

    override fun finishedRequest() {
        mView?.finishedRequest()
    }

    override fun addSubscriptionWrapper(
        observable: Observable<*>,
        apiCallback: ApiCallback<*>
    ) {
        addSubscription(observable, apiCallback)
    }

}
