/*
 * Sends a calendar query as a JSON-service request and turns the reply into calendar data for its
 * CalendarCallback. The callback does the subscribing. The anonymous ApiCallback maps loading to
 * prepareRequest(true), both error and finish to finishedRequest, and success to a parsed
 * LimitCalendarBean.
 */
package app.callbacks2

import com.selvivan.business.calendar.LimitCalendarBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils

class CalendarRepository(val callback: CalendarCallback) {
    /**
     * Built on the first fetch without locking, so that first use must not race across threads.
     */
    val api: ApiService by lazy(LazyThreadSafetyMode.NONE) {
        RetrofitFactory.getRetrofit("json").create(ApiService::class.java)
    }

    fun fetchCalendar(query: Map<String, Any?>) {
        // The request body wraps the caller's query under "query" and names the remote method
        // under "service".
        callback.addSubscriptionWrapper(
            api.getJsonString(mapOf("query" to query, "service" to "couponService.fetchCalendarByCouponRate(request)")),
            object : ApiCallback<String>() {
                override fun showLoading() = callback.prepareRequest(true)
                override fun showError(message: String) = callback.finishedRequest()
                override fun onFinished() = callback.finishedRequest()
                override fun onSuccess(response: String?) {
                    val limitCalendarBean = JsonUtils.fromJson(response, LimitCalendarBean::class.java)
                    // Data is delivered only when status converts to 0 and data is present; a null
                    // or other status, or null data, delivers nothing.
                    if (limitCalendarBean.status?.toInt() == 0) {
                        val calendarData = limitCalendarBean.data
                        if (calendarData != null) {
                            callback.onCalendarLoaded(calendarData)
                        }
                    }
                }
            }
        )
    }
}
