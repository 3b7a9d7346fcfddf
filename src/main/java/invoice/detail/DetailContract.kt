/*
 * Callbacks that a detail loader uses to report results and request state back to its owner, and
 * to register its subscriptions.
 */
package invoice.detail

import com.selvivan.business.invoice.direct.detail.IddData
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface DetailContract {
    fun onDetailLoaded(data: IddData)
    fun prepareRequest(showWaiting: Boolean)
    fun finishedRequest()
    fun addSubscriptionWrapper(observable: Observable<*>, callback: ApiCallback<*>)
}
