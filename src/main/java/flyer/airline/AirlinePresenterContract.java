/*
 * Operations the model calls on its presenter: delivering parsed lists and first letters, toggling
 * the loading state, and registering a request observable together with its callback.
 */
package flyer.airline;

import com.selvivan.business.account.myprofile.Flyer.addnewmembership.airlinelist.AirLineBean;
import com.selvivan.framework.http.ApiCallback;


import java.util.List;
import rx.Observable;

public interface AirlinePresenterContract {

    void showAirlines(List<AirLineBean> list);

    void showSearchResults(List<AirLineBean> list);

    void finishedRequest();

    void prepareRequest(boolean showLoading);

    void showFirstLetters(List<String> list);

    void addSubscriptionWrapper(Observable observable, ApiCallback callback);
}
