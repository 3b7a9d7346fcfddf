/*
 * Screen-side receiver of nominee results. NomineePresenter forwards each NomineeCallback result
 * here one to one, except the subscription hook, which the presenter handles itself.
 */
package app.nominee2

import com.selvivan.business.account.family.bean.NomineeStatusData
import com.selvivan.business.account.family.list.FamilyConfigData
import com.selvivan.business.account.family.list.FamilyData

interface NomineeView {
    fun onConfigLoaded(data: FamilyConfigData)

    fun onNomineesUpdated(data: NomineeStatusData)

    fun finishedRequest()

    fun onNomineesFetched(list: List<FamilyData>?)

    fun onRegisterNotified(data: NomineeStatusData)

    fun onConfigFailed()

    fun prepareRequest(showLoading: Boolean)
}
