package app.approval

import com.selvivan.business.reward.entrance.transaction.bean.TransactionHistoryItem
import com.selvivan.framework.http.ApiCallback
import ul.d_2

/**
 * Callbacks the transaction history model uses. showTransactions receives the page number that was
 * requested.
 */
interface TransactionHistoryView {
    fun addSubscriptionWrapper(throwableRequestObservable: d_2<*>?, throwableApiCallback: ApiCallback<*>?)

    fun finishedRequest()

    fun showTransactions(transactions: List<TransactionHistoryItem>?, pageNum: Int)

    fun prepareRequest(p0: Boolean)

}
