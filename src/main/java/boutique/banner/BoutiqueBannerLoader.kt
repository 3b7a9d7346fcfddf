/*
 * Requests boutique advertising banners through a generic POST endpoint and hands the decoded
 * banners back through a BoutiqueBannerCallback. queryBanners wraps the caller's query together
 * with a service name, and the callback owner subscribes to the resulting observable. On success
 * the JSON is decoded, and the banners are forwarded only when the status is 0 and banners are
 * present.
 */
package boutique.banner

import com.selvivan.framework.boutique.BoutiqueBannersBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils

class BoutiqueBannerLoader(private val callBack: BoutiqueBannerCallback) {
    /**
     * Created on the first queryBanners call; with LazyThreadSafetyMode.NONE that first access is
     * not synchronized across threads.
     */
    private val api: ApiService by lazy(LazyThreadSafetyMode.NONE) { createApi() }

    fun queryBanners(query: HashMap<String, Any>) {
        callBack.addSubscriptionWrapper(
            api.postObservable(
                HashMap<String, Any>().apply {
                    this["query"] = query
                    this["service"] = "promotionService.queryBoutiqueAdvertising(request)"
                }),
            object : ApiCallback<String>(true) {
                override fun onSuccess(json: String) {
                    val banner = JsonUtils.fromJson<BoutiqueBannersBean>(json, BoutiqueBannersBean::class.java)
                    // If parsing yields null, the safe call gives null, the status check fails,
                    // and nothing is shown.
                    if (banner?.status == 0) {
                        val data = banner.getBoutiqueBanners()
                        if (data != null) {
                            callBack.showBanners(data)
                        }
                    }
                }

                override fun onFinished() {}

                override fun showError(msg: String?) {}

                override fun showLoading() {}
            })
    }

    companion object {
        private fun createApi() = RetrofitFactory.retrofit("json").create(ApiService::class.java)
    }
}
