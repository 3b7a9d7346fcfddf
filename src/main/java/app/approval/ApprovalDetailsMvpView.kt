/*
 * Screen-side contract that ApprovalDetailsPresenter forwards request state, raw records and
 * approval data to.
 */
package app.approval

import com.selvivan.business.account.transaction.ApprovalData

interface ApprovalDetailsMvpView {
    fun showRecord(result: String?)

    fun showApprovalData(approvalData: ApprovalData?)

    fun finishedRequest()

    fun prepareRequest(showLoading: Boolean)
}
