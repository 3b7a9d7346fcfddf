/*
 * Connects an InvoiceView to an InvoiceRepository. The view-facing methods pass query maps
 * straight to the repository. The repository reports back through the InvoiceCallback overrides
 * here, which forward to mView. Subscriptions are registered through the base class's
 * addSubscription.
 */
package app.invoice2

import com.selvivan.business.invoice.detail.InvoiceDetail
import com.selvivan.business.invoice.detail.IvDeleteData
import com.selvivan.business.invoice.resend.ResendInfo
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import rx.Observable

class InvoicePresenter(view: InvoiceView) : BasePresenter<InvoiceView>(view), InvoiceCallback {
    /**
     * The repository is created with this presenter as its callback, so every response comes back
     * through the overrides below.
     */
    private val repository: InvoiceRepository = InvoiceRepository(this)

    fun voidInvoice(query: Map<String, Any?>) {
        repository.voidInvoice(query)
    }

    fun queryInvoice(query: Map<String, Any?>) {
        repository.queryInvoice(query)
    }

    fun resendInvoice(query: Map<String, Any?>) {
        repository.resendInvoice(query)
    }

    override fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>) {
        addSubscription(observable, apiCallback)
    }

    /**
     * Each forward is skipped while mView is null, so a response that arrives then is dropped.
     */
    override fun finishedRequest() {
        if (mView != null) mView.finishedRequest()
    }

    override fun onInvoiceLoaded(invoiceDetail: InvoiceDetail) {
        if (mView != null) mView.onInvoiceLoaded(invoiceDetail)
    }

    override fun onResendSuccess(resendInfo: ResendInfo) {
        if (mView != null) mView.onResendSuccess(resendInfo)
    }

    override fun prepareRequest(showLoading: Boolean) {
        if (mView != null) mView.prepareRequest(showLoading)
    }

    override fun onVoidSuccess(deleteData: IvDeleteData?) {
        if (mView != null) mView.onVoidSuccess(deleteData)
    }
}
