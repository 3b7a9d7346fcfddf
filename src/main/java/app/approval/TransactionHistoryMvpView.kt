/*
 * Screen-side contract for transaction history, extending ContextProvider and mirroring the model
 * callbacks except subscription handling.
 */
package app.approval

import com.selvivan.business.reward.entrance.transaction.bean.TransactionHistoryItem
import com.selvivan.framework.mvp.ContextProvider

interface TransactionHistoryMvpView : ContextProvider {
    fun finishedRequest()

    fun showTransactions(transactions: List<TransactionHistoryItem>?, timeRange: Int)

    fun prepareRequest(showLoading: Boolean)

}
