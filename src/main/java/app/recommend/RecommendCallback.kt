package app.recommend

import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.recommend.RecommendItems
import rx.Observable

/**
 * The screen side of RecommendRepository: it runs the request and takes the recommendations.
 */
interface RecommendCallback {
    fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>)
    fun showRecommendations(recommendItemsList: MutableList<RecommendItems?>?)
}
