/*
 * Callbacks the airline list screen implements to receive full lists, search results, first
 * letters and loading-state changes, and through ContextProvider it also supplies a context.
 */
package flyer.airline;

import com.selvivan.business.account.myprofile.Flyer.addnewmembership.airlinelist.AirLineBean;
import com.selvivan.framework.mvp.ContextProvider;

import java.util.List;

public interface AirlineListView extends ContextProvider {

    void showAirlines(List<AirLineBean> list);

    void showSearchResults(List<AirLineBean> list);

    void finishedRequest();

    void prepareRequest(boolean showLoading);

    void showFirstLetters(List<String> list);
}
