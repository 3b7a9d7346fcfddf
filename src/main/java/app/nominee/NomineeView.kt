/*
 * Screen-side receiver for nominee status and request loading state.
 */
package app.nominee

import com.selvivan.business.account.family.bean.NomineeStatusData

interface NomineeView {
    fun onNomineeStatus(nomineeStatusData: NomineeStatusData)
    fun finishedRequest()
    fun prepareRequest(loading: Boolean)
}
