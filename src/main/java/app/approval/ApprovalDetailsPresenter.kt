/*
 * Connects an ApprovalDetailsMvpView to ApprovalDetailsModel. The public confirm and queryRecord
 * calls go to the model, and the model's results come back here through ApprovalDetailsView and
 * are forwarded to the view.
 */
package app.approval

import com.selvivan.business.account.transaction.ApprovalData
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import rx.Observable

class ApprovalDetailsPresenter(view: ApprovalDetailsMvpView) : BasePresenter<ApprovalDetailsMvpView>(view), ApprovalDetailsView {

    /**
     * Created lazily with this presenter as its callback, so the model exists only after the first
     * request.
     */
    private val model: ApprovalDetailsModel by lazy(LazyThreadSafetyMode.NONE) { createModel() }

    private fun createModel(): ApprovalDetailsModel {
        return ApprovalDetailsModel(this)
    }

    override fun showRecord(result: String?) {
        // Reads the view once into a local and drops the result when it is null; every forwarding
        // method uses the same guard.
        val mView = mView ?: return
        mView.showRecord(result)
    }

    fun confirm(query: Map<String, Any?>) {
        model.confirmApproval(query)
    }

    override fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>) {
        addSubscription(observable, apiCallback)
    }

    fun queryRecord(query: Map<String, Any?>) {
        model.queryRecordById(query)
    }

    override fun showApprovalData(approvalData: ApprovalData?) {
        val mView = mView ?: return
        mView.showApprovalData(approvalData)
    }

    override fun finishedRequest() {
        val mView = mView ?: return
        mView.finishedRequest()
    }

    override fun prepareRequest(showLoading: Boolean) {
        val mView = mView ?: return
        mView.prepareRequest(showLoading)
    }

}
