package app.nominee

import com.selvivan.business.account.family.bean.NomineeStatusData

interface NomineeView {
    /**
     * Nullable here, though the presenter only forwards non-null data.
     */
    fun onNomineeStatus(nomineeStatusData: NomineeStatusData?)
    fun finishedRequest()
    fun prepareRequest(loading: Boolean)
}
