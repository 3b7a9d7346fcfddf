/*
 * Lists the hooks InvoiceQueryModel calls: subscribing its request, showing loading, ending the
 * request and delivering parsed invoice data.
 */
package invoice

import com.selvivan.business.invoice.multi.bean.MultipleInvoicesData
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface MultipleInvoicesCallback {
    /**
     * Prepare request
     */
    fun prepareRequest(showDialog: Boolean)

    /**
     * Add subscription
     */
    fun addSubscriptionWrapper(
        observable: Observable<*>,
        apiCallback: ApiCallback<*>
    )

    /**
     * Request finished
     */
    fun finishedRequest()

    /**
     * Update view data
     */
    fun onInvoicesLoaded(data: MultipleInvoicesData)
}
