/*
 * Fetches one page of up to five promotion recommendations and passes the item list to
 * RecommendCallBack. loadRecommendations adds paging and currency to the caller's query, wraps it
 * with a service name and hands the observable to the callback's subscribe. A successful reply is
 * parsed into RecommendBean before any item reaches the callback.
 */
package com.selvivan.framework.recommend

import com.selvivan.framework.http.ApiCallback

import app.module.framework.api.ApiStores
import app.module.framework.api.CallCodec
import app.module.framework.recommend.RecommendCallBack
import app.module.framework.util.AppConfig
import app.module.framework.util.JsonUtils

class RecommendImpl(private val callBack: RecommendCallBack) {

    private val apiStores: ApiStores by lazy(LazyThreadSafetyMode.NONE) {
        CallCodec.build("json").create<ApiStores>(ApiStores::class.java)
    }

    fun loadRecommendations(query: HashMap<String, Any>) {
        // These writes change the caller's map in place, overwriting any pageNum, pageSize or
        // currency it already held.
        query["pageNum"] = "1"
        query["pageSize"] = 5
        query["currency"] = AppConfig.getInstance().getString("default_currency")
        val hashMap = HashMap<String, Any?>()
        hashMap["service"] = "promotionService.searchByMultiType(query)"
        hashMap["query"] = query
        val observable = this.apiStores.getJsonString(hashMap)
        callBack.subscribe(observable, object : ApiCallback<String>(true) {
            override fun onFinish() {}

            override fun onSuccess(response: String) {
                val recommendBean = JsonUtils.fromJson(response, RecommendBean::class.java) ?: return
                val recommendType = recommendBean.status ?: return
                // Only status 0 with non-null items reaches onRecommendLoaded; a null bean, null
                // status, other status or missing items drops the reply silently.
                if (recommendType != 0) return
                val recommendData = recommendBean.data
                val items = recommendData?.recommendTypeItems ?: return
                callBack.onRecommendLoaded(items)

            }

            override fun onCancel() {}

            override fun onFailure(message: String?) {}
        })
    }

}
