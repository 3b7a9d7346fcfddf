/*
 * Hooks a BoutiqueBannerLoader calls: it hands over the request observable and callback for
 * subscription, then passes on the decoded banners.
 */
package boutique.banner

import com.selvivan.framework.boutique.BoutiqueBanners
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface BoutiqueBannerCallback {
    fun addSubscriptionWrapper(observable: Observable<*>, subscriber: ApiCallback<*>?)
    fun showBanners(banners: BoutiqueBanners)
}
