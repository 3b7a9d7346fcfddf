/*
 * Contract between the transaction model and its presenter. The model builds a history request for
 * a time range and returns it through the callback for subscription, loading signals and delivery
 * of the parsed list.
 */
package app.transaction;

import com.selvivan.business.reward.entrance.transaction.bean.TransactionHistoryItem;
import com.selvivan.framework.http.ApiCallback;

import java.util.List;
import rx.Observable;


public interface TransactionModel {

    void fetchTransactions(int timeRange);

    void setCallback(TransactionModelCallback callback);

    interface TransactionModelCallback {
        void showTransactions(List<TransactionHistoryItem> transactionList, int timeRange);
        void addSubscriptionWrapper(Observable requestObservable, ApiCallback apiCallback);
        void finishedRequest();
        void prepareRequest(boolean refresh);
    }

}
