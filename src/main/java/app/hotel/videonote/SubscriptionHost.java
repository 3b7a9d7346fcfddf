package app.hotel.videonote;

import com.selvivan.framework.http.ApiCallback;

import reactive.RequestObservable;

/**
 * Lets a helper register requests without seeing the rest of the presenter.
 */
public interface SubscriptionHost {
    void addSubscriptionWrapper(RequestObservable observable, ApiCallback callback);
}
