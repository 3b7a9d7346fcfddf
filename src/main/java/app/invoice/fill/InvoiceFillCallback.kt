/*
 * Contract the invoice fill repository reports through: loading start and end, parsed results, and
 * a hook that hands each request's observable and callback to the owner to subscribe.
 */
package app.invoice.fill

import com.selvivan.business.invoice.fill.BasicInfo
import com.selvivan.business.invoice.fill.InvoiceTitle
import com.selvivan.business.invoice.fill.SubmitInfo
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface InvoiceFillCallback {
    fun prepareRequest(showLoading: Boolean)
    fun showBasicInfo(basicInfo: BasicInfo)
    fun showInvoiceTitle(invoiceTitle: InvoiceTitle)
    fun showSubmitResult(submitInfo: SubmitInfo)
    fun finishedRequest()
    fun addSubscriptionWrapper(observable: Observable<*>,apiCallback: ApiCallback<*>)
}
