/*
 * Retrofit endpoint that posts a map as the request body and emits the response as a String.
 */
package app.api;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;


/**
 * API调用接口
 */
public interface ApiService {

    @POST(" ")
    Observable<String> postPayload(@Body Map<String, Object> payload);

}
