/*
 * Receives the rewards result and loading state from RewardsPresenter.
 */
package app.rewards

import com.selvivan.business.campaign.home.bean.Data

interface RewardsView {
    fun onRewardsLoaded(data: Data)

    fun finishedRequest()

    fun prepareRequest(showLoading: Boolean)
}
