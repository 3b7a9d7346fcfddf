/*
 * Screen contract for transaction history: receive a parsed list with its time range, plus signals
 * marking when loading starts and ends.
 */
package app.transaction;

import com.selvivan.business.reward.entrance.transaction.bean.TransactionHistoryItem;
import com.selvivan.framework.mvp.ContextProvider;

import java.util.List;

public interface TransactionHistoryView extends ContextProvider {

    void showTransactions(List<TransactionHistoryItem> list, int timeRange);

    void finishedRequest();

    void prepareRequest(boolean isPullToRefresh);

}
