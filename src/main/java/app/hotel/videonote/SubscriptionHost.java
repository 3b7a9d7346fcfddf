/*
 * Accepts an observable and its callback for the owner to subscribe.
 */
package app.hotel.videonote;

import com.selvivan.framework.http.ApiCallback;

import rx.Observable;

public interface SubscriptionHost {
    void addSubscriptionWrapper(Observable observable, ApiCallback callback);
}
