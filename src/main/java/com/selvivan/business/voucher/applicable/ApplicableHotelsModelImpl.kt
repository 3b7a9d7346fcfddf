/*
 * Looks up hotels, and the cities they are in, for a set of hotel codes. Each method builds a
 * service and query map, gets an observable from the lazily built ApiStores, and passes it with an
 * ApiCallback to the ApplicableHotelsCallBack. A status of 0 with a present list goes to
 * showHotelList or showCityList. Only the city lookup shows and hides loading; the hotel search
 * does nothing on start, error or completion.
 */
package com.selvivan.business.voucher.applicable

import com.selvivan.framework.http.ApiCallback
import core.app.business.voucher.applicable.ApplicableHotelsCallBack
import core.app.framework.http.ApiStores
import core.app.framework.http.CallCodec
import core.app.framework.util.JsonUtils

class ApplicableHotelsModelImpl(private val callBack: ApplicableHotelsCallBack) {
    private val mApiStores by lazy(LazyThreadSafetyMode.NONE) { CallCodec.forType("json").create(ApiStores::class.java) }

    fun searchByHotelCodes(keyWord: String?, hotelCodeArray: Array<String>) {
        var map = hashMapOf<String, Any>()
        map["service"] = "searchSuggestService.searchByHotelCodes(request)"
        var query = hashMapOf<String, Any?>()
        // noSearchCity is always sent as true, and keyWord may be null, so this query map allows
        // null values.
        query["noSearchCity"] = true
        query["keyWord"] = keyWord
        query["hotelCodes"] = hotelCodeArray
        map["query"] = query
        var observable = mApiStores.getJsonString(map)
        callBack.subscribe(observable, object : ApiCallback<String>() {
            override fun onStart() {}
            override fun onError(s: String?) {}
            override fun onComplete() {}
            override fun onSuccess(s: String?) {
                var result: ApplicableHotelsResultBean? = JsonUtils.fromJson(s, ApplicableHotelsResultBean::class.java)
                // A null result or status returns; with status 0, a missing data or resultList
                // also returns, so showHotelList only receives a non-null list.
                when (result?.status ?: return) {
                    0 -> callBack.showHotelList(result?.data?.resultList ?: return)
                    else -> {

                    }
                }
            }

        })
    }

    /**
     * This takes Array<String?>, so null elements are allowed here, unlike searchByHotelCodes,
     * which takes Array<String>.
     */
    fun getCityListForHotelCodes(hotelCodeArray: Array<String?>) {
        var map = hashMapOf<String, Any>()
        map["service"] = "couponService.getCityListForHotelCodes(request)"
        var query = hashMapOf<String, Any>()
        query["hotelCodeList"] = hotelCodeArray
        map["query"] = query
        var observable = mApiStores.getJsonString(map)
        callBack.subscribe(observable, object : ApiCallback<String>() {
            override fun onStart() {
                callBack.showLoading(true)
            }

            override fun onError(s: String?) {
                // The error text is not toasted here; only loading is hidden.
                callBack.hideLoading()
            }

            override fun onComplete() {
                callBack.hideLoading()
            }

            override fun onSuccess(s: String?) {
                var result: ApplicableHotelsBean? = JsonUtils.fromJson(s, ApplicableHotelsBean::class.java)
                when (result?.status ?: return) {
                    // The same gating applies: only status 0 with a non-null cityList reaches
                    // showCityList.
                    0 -> callBack.showCityList(result?.data?.cityList ?: return)
                    else -> {

                    }
                }
            }

        })
    }
}
