package com.selvivan.framework.http;

import java.util.Map;

import reactive.RequestObservable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * All three methods post to the same relative path. Only the body, plus the headers in
     * postWithHeaders, differ between calls.
     */
    @POST(" ")
    RequestObservable<String> postObservable(@Body Map<String, Object> body);

    @POST(" ")
    Call<String> postCall(@Body Map<String, Object> body);

    @POST(" ")
    RequestObservable<String> postWithHeaders(@Body Map<String, Object> params, @HeaderMap Map<String, String> headers);

}
