/*
 * Lets the nominee requester hand results back without knowing the presenter. It forwards loading
 * state, parsed responses and config failure, and it registers its request observables together
 * with their callbacks through addSubscriptionWrapper.
 */
package app.nominee2

import com.selvivan.business.account.family.bean.NomineeStatusData
import com.selvivan.business.account.family.list.FamilyConfigData
import com.selvivan.business.account.family.list.FamilyData
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface NomineeCallback {

    fun onConfigLoaded(data: FamilyConfigData)

    fun onNomineesUpdated(data: NomineeStatusData)

    fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>)

    fun finishedRequest()

    fun onNomineesFetched(list: List<FamilyData>?)

    fun onRegisterNotified(data: NomineeStatusData)

    fun onConfigFailed()

    fun prepareRequest(showLoading: Boolean)
}
