package app.approval

import com.selvivan.business.reward.entrance.transaction.bean.TransactionHistoryItem
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import rx.Observable

/**
 * Loads the transaction history of a range (in months) through TransactionHistoryModel and forwards its
 * callbacks to the attached view.
 */
class TransactionHistoryPresenter(view: TransactionHistoryMvpView) : BasePresenter<TransactionHistoryMvpView>(view), TransactionHistoryView {

    private val model: TransactionHistoryModel by lazy(LazyThreadSafetyMode.NONE) { TransactionHistoryModel(this) }

    fun loadTransactions(range: Int) {
        model.queryTransactions(range)
    }

    override fun addSubscriptionWrapper(observable: Observable<*>?, apiCallback: ApiCallback<*>?) {
        addSubscription(observable, apiCallback)
    }

    override fun finishedRequest() {
        val mView = mView ?: return
        mView.finishedRequest()
    }

    override fun showTransactions(transactions: List<TransactionHistoryItem>?, timeRange: Int) {
        val mView = mView ?: return
        mView.showTransactions(transactions, timeRange)
    }

    override fun prepareRequest(showLoading: Boolean) {
        val mView = mView ?: return
        mView.prepareRequest(showLoading)
    }
}
