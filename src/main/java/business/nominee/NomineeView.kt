/*
 * Screen-side contract for nominees: it shows the add result, the guest list or null, and the
 * loading state.
 */
package business.nominee

import com.selvivan.business.account.family.bean.GuestListData
import com.selvivan.business.account.family.bean.NomineeStatusData

interface NomineeView {

    fun showNomineeStatus(nomineeAddData: NomineeStatusData)

    fun showGuestList(guestListData: GuestListData?)

    fun finishedRequest()
    fun prepareRequest(showLoading: Boolean)
}
