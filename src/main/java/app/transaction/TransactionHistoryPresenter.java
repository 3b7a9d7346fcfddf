/*
 * Connects TransactionHistoryView to TransactionModelImpl. Fetches go straight to the model, and
 * the model's callbacks are forwarded to the view. Requests are subscribed through
 * BasePresenter.addSubscription. Unlike the message presenter, nothing here checks the view or
 * model for null.
 */
package app.transaction;

import com.selvivan.business.reward.entrance.transaction.bean.TransactionHistoryItem;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.List;
import rx.Observable;


public class TransactionHistoryPresenter extends BasePresenter<TransactionHistoryView> implements TransactionModel.TransactionModelCallback {

    public TransactionModel model = null;

    public TransactionHistoryPresenter(TransactionHistoryView view) {
        super(view);
        // The model is created per presenter and wired to it before any fetch, which it needs
        // because it dereferences the callback unconditionally.
        model = new TransactionModelImpl();
        model.setCallback(this);
    }

    public void fetchTransactions(final int timeRange) {
        model.fetchTransactions(timeRange);
    }

    @Override
    public void addSubscriptionWrapper(Observable requestObservable, ApiCallback apiCallback) {
        super.addSubscription(requestObservable, apiCallback);
    }

    @Override
    public void finishedRequest() {
        mView.finishedRequest();
    }

    @Override
    public void showTransactions(List<TransactionHistoryItem> transactionList, int timeRange) {
        // The time range is passed through, so the view can tell which filter a list belongs to.
        mView.showTransactions(transactionList, timeRange);
    }

    @Override
    public void prepareRequest(boolean isPullToRefresh) {
        mView.prepareRequest(isPullToRefresh);
    }

}
