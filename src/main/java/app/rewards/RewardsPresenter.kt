/*
 * Links a RewardsView to RewardsRequester. A requestCampaignData call starts the rewards query,
 * and the requester's results come back through the RewardsCallback methods, which pass them on to
 * mView when a view is present.
 */
package app.rewards

import com.selvivan.business.campaign.home.CampaignDataView
import com.selvivan.business.campaign.home.bean.Data
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import rx.Observable

class RewardsPresenter(view: RewardsView) : BasePresenter<RewardsView>(view), CampaignDataView,
    RewardsCallback {

    private val repository = lazy(LazyThreadSafetyMode.NONE) { RewardsRequester(this) }

    override fun onRewardsLoaded(data: Data) {
        mView?.onRewardsLoaded(data)
    }

    /**
     * A null map is passed on unchanged; the requester replaces it with an empty query.
     */
    override fun requestCampaignData(map: Map<String, Any>?) {
        getRepository().queryRewards(map)
    }

    fun getRepository(): RewardsRequester = repository.value

    override fun addSubscriptionWrapper(
        observable: Observable<*>,
        apiCallback: ApiCallback<*>,
    ) {
        // Unchecked cast to fit addSubscription's parameter type.
        addSubscription(observable, apiCallback as ApiCallback<Any>)
    }

    override fun finishedRequest() {
        mView?.finishedRequest()
    }

    override fun prepareRequest(showLoading: Boolean) {
        mView?.prepareRequest(showLoading)
    }
}
