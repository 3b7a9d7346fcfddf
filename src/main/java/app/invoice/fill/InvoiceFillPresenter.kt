/*
 * Presenter for the invoice fill screen that owns an InvoiceFillRepository and is also its
 * callback, so requests start here, run in the repository, and results come back through these
 * overrides to the view.
 */
package app.invoice.fill

import com.selvivan.business.invoice.fill.BasicInfo
import com.selvivan.business.invoice.fill.InvoiceTitle
import com.selvivan.business.invoice.fill.SubmitInfo
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import rx.Observable

class InvoiceFillPresenter(view: InvoiceFillView) : BasePresenter<InvoiceFillView>(view),
    InvoiceFillCallback {

    val repository = InvoiceFillRepository(this)

    override fun prepareRequest(showLoading: Boolean) {
        mView.prepareRequest(showLoading)
    }

    override fun showBasicInfo(basicInfo: BasicInfo) {
        mView.showBasicInfo(basicInfo)
    }

    override fun showSubmitResult(submitInfo: SubmitInfo) {
        mView.showSubmitResult(submitInfo)
    }

    override fun finishedRequest() {
        mView.finishedRequest()
    }

    override fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>) {
        addSubscription(observable,apiCallback)
    }

    override fun showInvoiceTitle(invoiceTitle: InvoiceTitle) {
        mView.showInvoiceTitle(invoiceTitle)
    }

    /**
     * 提交优惠券发票申请
     */
    fun submitCouponInvoice(
        query: HashMap<String, Any?>,
    ) {
        repository.submitCouponInvoice(query)
    }

    /**
     * The repository chains a user profile fetch after the title request, so one call here can
     * lead to both showInvoiceTitle and showBasicInfo.
     */
    fun loadFaPiaoList(){
        repository.fetchFaPiaoList()
    }

}
