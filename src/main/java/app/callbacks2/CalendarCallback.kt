package app.callbacks2

import com.selvivan.business.calendar.Data
import com.selvivan.framework.http.ApiCallback
import ul.d_2

/**
 * Bridge from CalendarRepository to its presenter. finishedRequest runs on both error and finish.
 */
interface CalendarCallback {
    fun addSubscriptionWrapper(observable: d_2<*>, apiCallback: ApiCallback<*>)
    fun onCalendarLoaded(calendarData: Data)
    fun finishedRequest()
    fun prepareRequest(loading: Boolean)
}
