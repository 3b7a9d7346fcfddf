/*
 * Presenter for the card list screen. It creates a CardListModel, registers itself as the model's
 * listener, starts loads on request and relays loading state and parsed cards to the CardListView.
 */
package app.card;

import com.selvivan.business.card.CreditCard;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.List;

import rx.Observable;

public class CardListPresenter extends BasePresenter<CardListView> implements CardListContract.ListPresenter {

    public CardListContract model;

    public CardListPresenter(CardListView view) {
        super(view);
        model = new CardListModel();
        model.setListener(this);
    }

    public void loadCards() {
        model.loadCards();
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        // Lets the model subscribe its request through BasePresenter's addSubscription.
        addSubscription(observable, callback);
    }

    @Override
    public void finishedRequest() {
        mView.finishedRequest();
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        mView.prepareRequest(showLoading);
    }

    @Override
    public void showCards(List<CreditCard> data) {
        mView.showCards(data);
    }
}
