package app.recommend

import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.recommend.RecommendItems
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.PreferenceUtils
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

/**
 * Loads recommendations of the requested types (deals, offers, ...) for the first page of five,
 * priced in the default currency.
 */
class RecommendRepository(private val callback: RecommendCallback) {

    private val apiService: ApiService by lazy(LazyThreadSafetyMode.NONE) {
        RetrofitFactory.getRetrofit("json").create(ApiService::class.java)
    }

    /**
     * query carries the types and the filters; paging and currency are set here and replace any
     * the caller put in.
     */
    fun loadRecommendations(query: HashMap<String, Any>) {
        query["pageNum"] = "1"
        query["pageSize"] = 5
        query["currency"] = PreferenceUtils.getInstance().getString("default_currency")
        val body = HashMap<String, Any?>()
        body["service"] = "promotionService.searchByMultiType(query)"
        body["query"] = query
        callback.addSubscriptionWrapper(apiService.getJsonString(body), object : ApiCallback<String>(true) {
            override fun onSuccess(json: String) {
                // The answer is {status, data: {recommendTypeItems: [...]}}; any status but 0
                // drops it.
                val root = try {
                    JSONObject(json)
                } catch (e: JSONException) {
                    return
                }
                if (root.optInt("status", -1) != 0) return
                val array = root.optJSONObject("data")?.optJSONArray("recommendTypeItems")
                val type = object : TypeToken<MutableList<RecommendItems?>>() {}.type
                val items: MutableList<RecommendItems?>? =
                    if (array == null) null else JsonUtils.fromJson(array.toString(), type)
                callback.showRecommendations(items)
            }
        })
    }
}
