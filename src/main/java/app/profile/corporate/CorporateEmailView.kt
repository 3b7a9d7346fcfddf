/*
 * Screen-side contract for CorporateEmailPresenter covering request progress and failure, email
 * operation results and the corporate list.
 */
package app.profile.corporate

import com.selvivan.business.account.profile.cbs.CbsEmailData
import com.selvivan.business.account.profile.cbs.list.CorporateListData

interface CorporateEmailView {
    fun finishedRequest()

    fun onRequestFailed()

    fun prepareRequest(loading: Boolean)

    fun showEmailData(data: CbsEmailData)

    fun showCorporateList(data: CorporateListData)
}
