/*
 * Connects MultipleInvoicesView to InvoiceQueryModel: queryInvoices forwards to a lazily built
 * model that calls back into this presenter. The presenter subscribes each request through
 * BasePresenter.addSubscription and relays loading, finish and loaded data to mView.
 */
package invoice

import com.selvivan.business.invoice.multi.bean.MultipleInvoicesData
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import rx.Observable

class MultipleInvoicesPresenter(view: MultipleInvoicesView) :
    BasePresenter<MultipleInvoicesView>(view), MultipleInvoicesCallback {
    /**
     * query invoice model
     */
    val model:InvoiceQueryModel by lazy(LazyThreadSafetyMode.NONE) { createModel() }

    /**
     * Create invoice query model
     */
    fun createModel() = InvoiceQueryModel(this)

    /**
     * Query invoice
     */
    fun queryInvoices(query: Map<String, Any?>) {
        // The first call builds the model, passing this presenter as its callback.
        model.queryInvoices(query)
    }

    /**
     * Add subscription
     */
    override fun addSubscriptionWrapper(
        observable: Observable<*>,
        apiCallback: ApiCallback<*>
    ) {
        addSubscription(observable, apiCallback)
    }

    /**
     * Request finished
     */
    override fun finishedRequest() {
        // When mView is null the notice is dropped; the other relays below do the same.
        mView?.let { it.finishedRequest() }
    }

    /**
     * Update view data
     */
    override fun onInvoicesLoaded(data: MultipleInvoicesData) {
        mView?.let { it.onInvoicesLoaded(data) }
    }

    /**
     * Prepare request
     */
    override fun prepareRequest(showDialog: Boolean) {
        mView?.let { it.prepareRequest(showDialog) }
    }
}
