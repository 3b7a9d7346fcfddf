/*
 * Retrofit endpoint that streams a download from a full URL given on each call, emitted as an Rx
 * Observable.
 */
package app.network2;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface FileService {
    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadFile(@Url String url);
}
