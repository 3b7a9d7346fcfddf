/*
 * Contract for loading the user's cards: the model fetches them and reports loading state, request
 * observables and the parsed cards through the ListPresenter given to setListener.
 */
package app.card;

import com.selvivan.business.card.CreditCard;
import com.selvivan.framework.http.ApiCallback;

import java.util.List;

import rx.Observable;

public interface CardListContract{

    void loadCards();
    void setListener(ListPresenter listener);

    public interface ListPresenter {

        void addSubscriptionWrapper(Observable observable, ApiCallback callback);

        void finishedRequest();

        void prepareRequest(boolean showLoading);

        void showCards(List<CreditCard> data);
    }
}
