package app.approval

import com.selvivan.business.reward.entrance.transaction.bean.TransactionHistoryItem
import com.selvivan.framework.http.ApiCallback
import rx.Observable

/**
 * Callbacks the transaction history model uses. showTransactions receives the time range that was
 * requested.
 */
interface TransactionHistoryView {
    fun addSubscriptionWrapper(observable: Observable<*>?, apiCallback: ApiCallback<*>?)

    fun finishedRequest()

    fun showTransactions(transactions: List<TransactionHistoryItem>?, timeRange: Int)

    fun prepareRequest(showLoading: Boolean)

}
