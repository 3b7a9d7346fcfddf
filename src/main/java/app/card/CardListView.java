/*
 * Card list screen callbacks for loading start and end and for the parsed cards. It extends
 * ContextProvider.
 */
package app.card;

import com.selvivan.business.card.CreditCard;
import com.selvivan.framework.mvp.ContextProvider;

import java.util.List;

public interface CardListView extends ContextProvider {

    void finishedRequest();

    void prepareRequest(boolean showLoading);

    void showCards(List<CreditCard> data);
}
