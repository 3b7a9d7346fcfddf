package com.selvivan.framework.http;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import rx.Observable;

public interface ApiService {
    /**
     * All the methods post to the same relative path. Only the body, plus the headers in
     * postWithHeaders, differ between calls.
     */
    @POST(" ")
    Observable<String> postObservable(@Body Map<String, Object> body);

    @POST(" ")
    Call<String> postCall(@Body Map<String, Object> body);

    @POST(" ")
    Observable<String> postWithHeaders(@Body Map<String, Object> params, @HeaderMap Map<String, String> headers);

    @POST(" ")
    Observable<String> getJsonString(@Body Map<String, Object> body);

    @POST(" ")
    Observable<String> request(@Body Map<String, Object> body);

    @POST(" ")
    Call<String> queryConfigs(@Body Map<String, Object> body);

}
