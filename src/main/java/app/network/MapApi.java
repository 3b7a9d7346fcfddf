/*
 * Posts a parameter map as the request body; the reply arrives as an Observable string.
 */
package app.network;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface MapApi {
    @POST(" ")
    Observable<String> postParams(@Body Map<String, Object> paramsMap);
}
