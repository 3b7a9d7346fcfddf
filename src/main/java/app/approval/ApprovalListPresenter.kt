/*
 * Connects an ApprovalListMvpView to ApprovalListModel. queryRecordList and queryRecordById start
 * requests on a lazily created model, and the model's callbacks arrive through
 * ApprovalListPresenterView. Each callback is forwarded to the view only when the view is
 * non-null, and is dropped otherwise.
 */
package app.approval

import com.selvivan.business.account.transaction.ApprovalData
import com.selvivan.business.account.transaction.ApprovalListData
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import rx.Observable

class ApprovalListPresenter(view: ApprovalListMvpView) : BasePresenter<ApprovalListMvpView>(view), ApprovalListPresenterView {

    private val model: ApprovalListModel by lazy(LazyThreadSafetyMode.NONE) { createModel() }

    private fun createModel(): ApprovalListModel {
        return ApprovalListModel(this)
    }

    override fun showApprovalList(data: ApprovalListData?, pageNum: Int) {
        val mView = mView ?: return
        mView.showApprovalList(data, pageNum)
    }

    override fun setLoadingState(isLoading: Boolean) {
        val mView = mView ?: return
        mView.setLoadingState(isLoading)
    }

    override fun showApprovalData(data: ApprovalData) {
        val mView = mView ?: return
        // The model always supplies non-null data here, although the view's parameter also accepts
        // null.
        mView.showApprovalData(data)
    }

    fun queryRecordById(query: Map<String, Any>) {
        model.queryRecordById(query)
    }

    override fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>) {
        // Subscription handling is left to BasePresenter.addSubscription.
        addSubscription(observable, apiCallback)
    }

    fun queryRecordList(monthOffset: Int, pageNum: Int) {
        model.queryRecordList(monthOffset, pageNum)
    }

    override fun prepareRequest(showLoading: Boolean) {
        val mView = mView ?: return
        mView.prepareRequest(showLoading)
    }
}
