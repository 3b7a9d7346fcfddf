/*
 * Retrofit interface for five reporting calls. Each call POSTs a map as the request body to the
 * same API path and returns the response body as a String through an RxJava Observable.
 */
package net.ellazo;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiService {
    String API = " ";

    @POST(API)
    Observable<String> sendLog(@Body Map<String, Object> map);

    @POST(API)
    Observable<String> sendEvent(@Body Map<String, Object> map);

    @POST(API)
    Observable<String> sendReport(@Body Map<String, Object> map);

    @POST(API)
    Observable<String> sendStatus(@Body Map<String, Object> map);

    @POST(API)
    Observable<String> sendCheck(@Body Map<String, Object> map);
}
