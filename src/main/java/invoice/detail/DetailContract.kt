package invoice.detail

import com.selvivan.business.invoice.direct.detail.IddData
import com.selvivan.framework.http.ApiCallback
import ul.d_2

/**
 * Callbacks that InvoiceDetailLoader reports to. InvoiceDetailPresenter implements them.
 */
interface DetailContract {
    fun onDetailLoaded(data: IddData)
    fun prepareRequest(showWaiting: Boolean)
    fun finishedRequest()
    fun addSubscriptionWrapper(observable: d_2<*>, callback: ApiCallback<*>)
}
