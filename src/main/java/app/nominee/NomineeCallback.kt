/*
 * Contract through which NomineeUpdater reports loading, completion and parsed nominee status, and
 * registers request subscriptions with its owner.
 */
package app.nominee

import com.selvivan.business.account.family.bean.NomineeStatusData
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface NomineeCallback {
    fun prepareRequest(loading: Boolean)
    fun finishedRequest()
    fun onNomineeStatus(nomineeStatusData: NomineeStatusData)
    fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>)
}
