/*
 * Retrofit contract that posts a map of parameters as the request body.
 */
package app.api2;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;


public interface ApiService {

    @POST(" ")
    Observable<String> submitParams(@Body Map<String, Object> params);
}
