/*
 * Screen callbacks the query presenter relies on: running a request subscription, toggling loading
 * state, supplying context, reporting room-occupancy limits.
 */
package app.hotel.query;

import android.content.Context;

import com.selvivan.framework.http.ApiCallback;

import rx.Observable;

public interface HotelListView {

    void addSubscriptionWrapper(Observable requestObservable, ApiCallback callback);

    void showLoading();

    void finishedRequest();

    Context getContext();

    void setMaxRoomOccupancy(int maxRoomOccupancy,boolean toastFlag,String errorText);
}
