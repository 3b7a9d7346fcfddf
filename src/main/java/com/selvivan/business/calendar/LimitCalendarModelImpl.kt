/*
 * Loads calendar data by sending one JSON request that names a remote service and carries the
 * caller's query. The request is passed to callback.subscribe along with an ApiCallback. That
 * callback shows loading on start, hides it on finish or failure, and forwards the parsed data to
 * onCalendarLoaded.
 */
package com.selvivan.business.calendar

import app.core.business.calendar.Logger
import app.core.framework.http.ApiStores
import app.core.framework.http.CallCodec
import app.core.framework.util.JsonUtils
import com.selvivan.framework.http.ApiCallback

class LimitCalendarModelImpl(val callback: Logger) {

    /**
     * Built on first use without locking, so the lazy delegate assumes a single calling thread.
     */
    private val apiStores: ApiStores by lazy(LazyThreadSafetyMode.NONE) {
        CallCodec.retrofit("json").create(ApiStores::class.java)
    }

    fun fetchCalendar(query: Map<String, Any?>) {
        callback.subscribe(
            apiStores.getJsonString(
            mapOf(
                "query" to query,
                "service" to "couponService.fetchCalendarByCouponRate(request)"
            )
        ),object : ApiCallback<String>(){
            override fun onFinish() {
                callback.hideLoading()
            }

            override fun onStart() {
                callback.showLoading(true)
            }

            override fun onSuccess(response: String?) {
                val bean = JsonUtils.fromJson(response, LimitCalendarBean::class.java)
                // When the status is not 0, handling ends and onCalendarLoaded is never called; a
                // null data field is skipped the same way.
                if (bean.status != 0) {
                    return
                }
                bean.data?.also {
                    callback.onCalendarLoaded(it)
                }
            }

            override fun onFailure(message: String?) {
                callback.hideLoading()
            }
        })
    }

}
