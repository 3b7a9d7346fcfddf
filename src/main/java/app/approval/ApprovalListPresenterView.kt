/*
 * Callbacks ApprovalListModel calls on its owner; showApprovalData requires non-null data, which
 * is why the model drops replies without data before calling it.
 */
package app.approval

import com.selvivan.business.account.transaction.ApprovalData
import com.selvivan.business.account.transaction.ApprovalListData
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface ApprovalListPresenterView {
    fun showApprovalList(data: ApprovalListData?, pageNum: Int)

    fun setLoadingState(isLoading: Boolean)

    fun showApprovalData(approvalData: ApprovalData)

    fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>)

    fun prepareRequest(showLoading: Boolean)
}
