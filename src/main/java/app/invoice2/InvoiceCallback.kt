/*
 * Declares the calls an InvoiceRepository makes back into its owner: handing over each request's
 * Observable and ApiCallback for subscription, loading start and end, and load, resend and void
 * results.
 */
package app.invoice2

import com.selvivan.business.invoice.detail.InvoiceDetail
import com.selvivan.business.invoice.detail.IvDeleteData
import com.selvivan.business.invoice.resend.ResendInfo
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface InvoiceCallback {
    fun addSubscriptionWrapper(observable: Observable<*>, callback: ApiCallback<*>)

    fun finishedRequest()

    fun onInvoiceLoaded(invoiceDetail: InvoiceDetail)

    fun onResendSuccess(resendInfo: ResendInfo)

    fun prepareRequest(showLoading: Boolean)

    fun onVoidSuccess(deleteData: IvDeleteData?)
}
