/*
 * Screen-side receiver for calendar results and loading-state changes.
 */
package app.callbacks2

import com.selvivan.business.calendar.Data

interface CalendarView {
    fun onCalendarLoaded(calendarData: Data)
    fun finishedRequest()
    fun prepareRequest(loading: Boolean)
}
