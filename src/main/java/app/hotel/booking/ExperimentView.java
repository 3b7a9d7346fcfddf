/*
 * Receiver for ExperimentHotelFetcher. It hosts the request subscription, shows loading, and gets
 * experiment data, where null means the fetch failed.
 */
package app.hotel.booking;

import androidx.annotation.Nullable;

import com.selvivan.business.hoteldetail.bean.ExperimentHotelBean;
import com.selvivan.framework.http.ApiCallback;

import rx.Observable;

public interface ExperimentView {

    void prepareRequest(boolean cancelable);
    void addSubscriptionWrapper(Observable value, ApiCallback callback);
    void showExperimentData(@Nullable ExperimentHotelBean.Data data);

}
