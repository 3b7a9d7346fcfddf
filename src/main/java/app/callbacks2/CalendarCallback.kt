/*
 * Lets a repository report back: hand over a request for subscription, signal loading start and
 * end, and deliver parsed calendar data.
 */
package app.callbacks2

import com.selvivan.business.calendar.Data
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface CalendarCallback {
    fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>)
    fun onCalendarLoaded(calendarData: Data)
    fun finishedRequest()
    fun prepareRequest(loading: Boolean)
}
