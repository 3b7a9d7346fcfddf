/*
 * Lets RewardsRequester report the rewards result and loading state back, and subscribe its
 * observables through the presenter.
 */
package app.rewards

import com.selvivan.business.campaign.home.bean.Data
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface RewardsCallback {
    fun onRewardsLoaded(data: Data)

    fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>)

    fun finishedRequest()

    fun prepareRequest(showLoading: Boolean)
}
