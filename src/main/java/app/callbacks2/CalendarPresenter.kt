/*
 * Presenter that builds a CalendarRepository with itself as the callback and passes fetch requests
 * down to it. It subscribes the repository's observables through BasePresenter.addSubscription and
 * relays each result or loading change to the view.
 */
package app.callbacks2

import com.selvivan.business.calendar.Data
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import rx.Observable

class CalendarPresenter(view: CalendarView) : BasePresenter<CalendarView>(view), CalendarCallback {
    val repository = CalendarRepository(this)

    fun fetchCalendar(query: Map<String, Any?>) {
        repository.fetchCalendar(query)
    }

    override fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>) {
        addSubscription(observable, apiCallback)
    }

    override fun onCalendarLoaded(calendarData: Data) {
        // When mView is null the call is skipped and the data is dropped.
        mView?.onCalendarLoaded(calendarData)
    }

    override fun finishedRequest() {
        mView?.finishedRequest()
    }

    override fun prepareRequest(loading: Boolean) {
        mView?.prepareRequest(loading)
    }
}
