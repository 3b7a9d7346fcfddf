/*
 * Contract the check-in presenter drives: it supplies a context, toggles request loading state and
 * shows progress results.
 */
package checkin

import android.content.Context
import com.selvivan.business.hotel.checkinsuccess.bean.AllOnlineProgressBean

interface CheckInView {
  fun getContext(): Context?

  fun prepareRequest(isLoading: Boolean)

  fun finishedRequest()

  fun showOnlineProgress(bean: AllOnlineProgressBean?)
}
