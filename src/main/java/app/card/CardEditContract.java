/*
 * Contract between the card edit model and its presenter: the model saves and deletes cards, and
 * reports results, loading state and request observables back through the EditPresenter given to
 * setListener.
 */
package app.card;

import com.selvivan.business.card.CreditCard;
import com.selvivan.framework.http.ApiCallback;

import rx.Observable;

public interface CardEditContract  {

    void deleteCard(CreditCard card);
    void saveCard(CreditCard card);

    void setListener(EditPresenter listener);


    public interface EditPresenter {

        void onCardDeleted(boolean success);
        void onCardSaved(boolean success);

        void addSubscriptionWrapper(Observable observable, ApiCallback callback);

        void finishedRequest();
        void prepareRequest(boolean showLoading);
    }

}
