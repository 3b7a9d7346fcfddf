/*
 * Reports one fixed screen event name to AnalyticsTracker, passing no extra properties.
 */
package checkin

import app.tracking.AnalyticsTracker

object CheckInAnalytics {
  fun trackCheckInCompleted() {
    AnalyticsTracker.trackScreenEvent("Reservation:Mobile Check In Completed Page_new", null)
  }
}
