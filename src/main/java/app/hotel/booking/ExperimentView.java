package app.hotel.booking;

import androidx.annotation.Nullable;

import com.selvivan.business.hoteldetail.bean.ExperimentHotelBean;
import com.selvivan.framework.http.ApiCallback;

import network.RequestObservable;

public interface ExperimentView {

    void prepareRequest(boolean cancelable);
    void addSubscriptionWrapper(RequestObservable value, ApiCallback callback);
    /**
     * Receives null when the request fails or when the response has no usable data.
     */
    void showExperimentData(@Nullable ExperimentHotelBean.Data data);

}
