/*
 * Sends the rewards-center query and turns its JSON reply into RewardsCallback calls. The
 * observable from api.getJsonString is subscribed through addSubscriptionWrapper, together with a
 * callback that maps loading, error and finish to prepareRequest and finishedRequest.
 */
package app.rewards

import com.selvivan.business.campaign.home.bean.CampaignBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils

class RewardsRequester(
    private val callback: RewardsCallback,
) {

    private val apiLazy = lazy(LazyThreadSafetyMode.NONE) {
        RetrofitFactory.getRetrofit("json").create(ApiService::class.java)
    }

    val api: ApiService
        get() = apiLazy.value

    fun queryRewards(map: Map<String, Any>?) {
        api.getJsonString(
            mapOf(
                // Without a given query an empty one is sent.
                "query" to (map ?: emptyMap()),
                "service" to "activityService.queryRewardsCenter(query)",
            )
        ).also {
            callback.addSubscriptionWrapper(it, object : ApiCallback<String>() {
                override fun showLoading() {
                    callback.prepareRequest(true)
                }

                // The error text is dropped, since RewardsCallback has no failure method.
                override fun showError(msg: String?) {
                    callback.finishedRequest()
                }

                override fun onFinished() {
                    callback.finishedRequest()
                }

                override fun onSuccess(jsonStr: String) {
                    val baseBean = JsonUtils.fromJson(
                        jsonStr,
                        CampaignBean::class.java,
                    ) ?: return
                    // Only a parsed reply with status 0 and data reaches onRewardsLoaded. For
                    // example, status 2 or a null data field ends with finishedRequest alone.
                    if (baseBean.status != null && baseBean.status == 0 && baseBean.data != null) {
                        callback.onRewardsLoaded(baseBean.data)
                    }
                }
            })
        }
    }
}
