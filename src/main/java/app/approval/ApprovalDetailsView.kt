/*
 * Callbacks ApprovalDetailsModel calls on its owner, including addSubscriptionWrapper, which
 * receives each request observable together with the callback that handles its result.
 */
package app.approval

import com.selvivan.business.account.transaction.ApprovalData
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface ApprovalDetailsView {
    fun showRecord(result: String?)

    fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>)

    fun showApprovalData(approvalData: ApprovalData?)

    fun finishedRequest()

    fun prepareRequest(showLoading: Boolean)
}
