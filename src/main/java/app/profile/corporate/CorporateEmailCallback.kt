/*
 * Callbacks through which CorporateEmailLoader reports request progress and the corporate list,
 * and hands its subscription to the owner.
 */
package app.profile.corporate

import com.selvivan.business.account.profile.cbs.list.CorporateListData
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface CorporateEmailCallback {
    fun finishedRequest()

    fun onRequestFailed()

    fun prepareRequest(loading: Boolean)

    fun showCorporateList(data: CorporateListData)

    fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>)
}
