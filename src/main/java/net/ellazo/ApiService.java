package net.ellazo;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import request.RequestObservable;

public interface ApiService {
    /**
     * All five methods post to this one path and send their map as the request body, so the URL
     * alone does not tell them apart.
     */
    String API = " ";

    @POST(API)
    RequestObservable<String> sendLog(@Body Map<String, Object> map);

    @POST(API)
    RequestObservable<String> sendEvent(@Body Map<String, Object> map);

    @POST(API)
    RequestObservable<String> sendReport(@Body Map<String, Object> map);

    @POST(API)
    RequestObservable<String> sendStatus(@Body Map<String, Object> map);

    @POST(API)
    RequestObservable<String> sendCheck(@Body Map<String, Object> map);
}
