package com.selvivan.framework.http;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The payment gateway: like the API gateway, one path that takes the posted service map.
 */
public interface PaymentApiService {
    @POST(" ")
    Observable<String> postObservable(@Body Map<String, Object> body);
}
