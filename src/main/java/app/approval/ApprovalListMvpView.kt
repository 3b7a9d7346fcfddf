/*
 * Screen-side contract for the approval list; unlike the presenter-side interface, its
 * showApprovalData accepts a null ApprovalData.
 */
package app.approval

import com.selvivan.business.account.transaction.ApprovalData
import com.selvivan.business.account.transaction.ApprovalListData

interface ApprovalListMvpView {
    fun showApprovalList(data: ApprovalListData?, pageNum: Int)

    fun setLoadingState(isLoading: Boolean)

    fun showApprovalData(data: ApprovalData?)

    fun prepareRequest(showLoading: Boolean)
}
