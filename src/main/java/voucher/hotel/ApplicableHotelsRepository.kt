/*
 * Sends two voucher-hotel service calls and reports parsed results through
 * ApplicableHotelsCallback. Each method builds a request map with a service name and a nested
 * query, gets an observable from the lazily built ApiService, and passes it with an ApiCallback to
 * addSubscriptionWrapper. Only replies with status 0 and a non-null list reach the callback. Only
 * the city-list call shows or clears loading.
 */
package voucher.hotel

import com.selvivan.business.voucher.applicable.ApplicableHotelsBean
import com.selvivan.business.voucher.applicable.ApplicableHotelsResultBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils
import rx.Observable

class ApplicableHotelsRepository(private val callBack: ApplicableHotelsCallback) {
    /**
     * Created on first use. NONE mode has no locking, so the first access should come from one
     * thread.
     */
    val apiService: ApiService by lazy(LazyThreadSafetyMode.NONE) {
        RetrofitFactory.getRetrofit("json")
            .create(ApiService::class.java)
    }

    fun searchByHotelCodes(keyWord: String?, hotelCodeArray: Array<String>) {
        // noSearchCity is always true, and keyWord is sent as given, even when it is null.
        val map = hashMapOf<String, Any>(
            "service" to "searchSuggestService.searchByHotelCodes(request)",
            "query" to hashMapOf(
                "noSearchCity" to true,
                "keyWord" to keyWord,
                "hotelCodes" to hotelCodeArray
            )
        )
        val observable: Observable<String> = apiService.postObservable(map)

        callBack.addSubscriptionWrapper(observable, object : ApiCallback<String>() {

            // The hotel search ignores loading, errors and completion, so the view is never told
            // it started or ended.
            override fun showLoading() {
                // Do nothing
            }

            override fun showError(s: String) {
                // Do nothing
            }

            override fun onFinished() {
                // Do nothing
            }

            // Hotels reach the callback only when the JSON parses, status is 0, and both data and
            // resultList are non-null. Any other reply is dropped silently.
            override fun onSuccess(s: String) {
                val voucherCouponsBean: ApplicableHotelsResultBean? =
                    JsonUtils.fromJson(s, ApplicableHotelsResultBean::class.java)
                val data = voucherCouponsBean?.takeIf { it.status == 0 }?.data
                data?.resultList?.let { list ->
                    callBack.onHotelsLoaded(list)
                }
            }
        })
    }

    fun getCityListForHotelCodes(hotelCodeArray: Array<String>) {
        val map = hashMapOf<String, Any>(
            "service" to "couponService.getCityListForHotelCodes(request)",
            "query" to hashMapOf(
                "hotelCodeList" to hotelCodeArray
            )
        )
        val observable: Observable<String> = apiService.postObservable(map)

        callBack.addSubscriptionWrapper(observable, object : ApiCallback<String>() {

            // Unlike the hotel search, this call shows loading and clears it on error or finish.
            override fun showLoading() {
                callBack.prepareRequest(true)
            }

            override fun showError(s: String) {
                callBack.finishedRequest()
            }

            override fun onFinished() {
                callBack.finishedRequest()
            }

            override fun onSuccess(s: String) {
                val bean: ApplicableHotelsBean? =
                    JsonUtils.fromJson(s, ApplicableHotelsBean::class.java)
                val data = bean?.takeIf { it.status == 0 }?.data
                // The same filter applies here: the parse must succeed, status must be 0, and data
                // and cityList must be non-null. An empty but non-null list is still delivered.
                data?.cityList?.let { list -> callBack.onCityListLoaded(list) }
            }
        })
    }
}
