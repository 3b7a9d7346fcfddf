/*
 * Lets the nominee repository deliver nominee status and guest list results, report loading state
 * and hand request subscriptions to its owner.
 */
package business.nominee

import com.selvivan.business.account.family.bean.GuestListData
import com.selvivan.business.account.family.bean.NomineeStatusData
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface NomineeCallback {

    fun showNomineeStatus(nomineeAddData: NomineeStatusData)

    fun showGuestList(guestListData: GuestListData?)

    fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>)

    fun finishedRequest()

    fun prepareRequest(showLoading: Boolean)

}
