/*
 * Contract between EmailRequester and its owner: it receives email results, subscribes the
 * requester's observables and shows or clears loading.
 */
package email

import com.selvivan.business.account.profile.cbs.CbsEmailData
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface EmailCallback {
    fun onEmailOperated(data: CbsEmailData)

    fun onEmailCountChecked(data: CbsEmailData)

    fun addSubscriptionWrapper(
        observable: Observable<*>,
        callback: ApiCallback<*>
    )

    fun finishedRequest()

    fun prepareRequest(loading: Boolean)
}
