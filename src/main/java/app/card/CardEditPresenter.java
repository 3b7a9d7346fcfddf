/*
 * Presenter for the card edit screen. It creates a CardEditModel and registers itself as the
 * model's listener. It forwards save and delete calls to the model, and relays results and loading
 * state to the CardEditView.
 */
package app.card;

import com.selvivan.business.card.CreditCard;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import rx.Observable;

public class CardEditPresenter extends BasePresenter<CardEditView> implements CardEditContract.EditPresenter {

    public CardEditContract model;

    public CardEditPresenter(CardEditView view) {
        super(view);
        model = new CardEditModel();
        model.setListener(this);
    }

    @Override
    public void onCardDeleted(boolean success) {
        mView.onCardDeleted(success);
    }

    @Override
    public void onCardSaved(boolean success) {
        mView.onCardSaved(success);
    }

    public void deleteCard(CreditCard card) {
        model.deleteCard(card);
    }

    public void saveCard(CreditCard card) {
        model.saveCard(card);
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        // Lets the model run its requests through BasePresenter's addSubscription.
        addSubscription(observable, callback);
    }

    @Override
    public void finishedRequest() {
        // Skips the view call when mView is null.
        if (mView != null) {
            mView.finishedRequest();
        }
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        mView.prepareRequest(showLoading);
    }
}
