/*
 * Mediates between the airline list view and AirlineListModel. The view calls requestFfpList or
 * requestSearch, and the model performs the request through this presenter's subscription
 * handling. Results and loading changes are passed unchanged to the view held by the base class.
 */
package flyer.airline;

import com.selvivan.business.account.myprofile.Flyer.addnewmembership.airlinelist.AirLineBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;


import java.util.List;
import rx.Observable;

public class AirlineListPresenter extends BasePresenter<AirlineListView> implements AirlinePresenterContract {
    public AirlineListModel model;

    public AirlineListPresenter(AirlineListView view) {
        super(view);
        // The model is created here and given this presenter before any request can run, which
        // meets the model's requirement that its presenter be set first.
        model = new AirlineListModel();
        model.setPresenter(this);
    }

    @Override
    public void showAirlines(List<AirLineBean> list) {
        mView.showAirlines(list);
    }

    @Override
    public void showSearchResults(List<AirLineBean> list) {
        mView.showSearchResults(list);
    }

    public void requestFfpList(String pageType) {
        model.loadFfpList(pageType);
    }

    public void requestSearch(String keyword, String pageType) {
        model.searchFfp(keyword, pageType);
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        // Exposes the base class's subscription registration to the model.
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
    public void showFirstLetters(List<String> list) {
        mView.showFirstLetters(list);
    }
}
