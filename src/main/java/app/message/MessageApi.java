/*
 * Retrofit service that posts a request map as the body and returns the raw reply string.
 */
package app.message;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;


public interface MessageApi {

    @POST(" ")
    Observable<String> queryMessages(@Body Map<String, Object> map);

}
