package com.selvivan.framework.http;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The API gateway as the Kotlin models call it: the service map posted, the JSON answer as a String.
 */
public interface ApiStores {
    @POST(" ")
    Observable<String> getJsonString(@Body Map<String, Object> body);
}
