package app.rewards

import com.selvivan.business.campaign.home.bean.Data
import com.selvivan.framework.http.ApiCallback
import ul.d_2

/**
 * Lets RewardsRequester report results and hand requests to its owner.
 */
interface RewardsCallback {
    fun onRewardsLoaded(data: Data)

    fun addSubscriptionWrapper(observable: d_2<*>, apiCallback: ApiCallback<*>)

    fun finishedRequest()

    fun prepareRequest(flag: Boolean)
}
