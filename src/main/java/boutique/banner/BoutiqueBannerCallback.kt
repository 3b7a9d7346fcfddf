package boutique.banner

import com.selvivan.framework.boutique.BoutiqueBanners
import com.selvivan.framework.http.ApiCallback
import ul.d_2

/**
 * Owner that keeps the request subscription and displays the banners.
 */
interface BoutiqueBannerCallback {
    fun addSubscriptionWrapper(observable: d_2<*>, subscriber: ApiCallback<*>?)
    fun showBanners(banners: BoutiqueBanners)
}
