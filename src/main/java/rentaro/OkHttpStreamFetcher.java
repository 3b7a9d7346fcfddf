/*
 * Downloads a URL's body as an InputStream through OkHttp. loadData builds a request from the
 * UrlProvider's URL and headers, runs it synchronously, and wraps the body stream with its content
 * length. The stream and body are kept in fields so that cleanup can close them afterwards. The
 * call is kept in a volatile field so that cancel sees the latest call even from another thread.
 */
package rentaro;

import data.DataFetcher;

import model.UrlProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import image.Priority;

import util.ContentLengthInputStream;

public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    public InputStream stream;
    public ResponseBody responseBody;
    public final Call.Factory callFactory;
    public final UrlProvider urlProvider;
    public volatile Call call;

    public OkHttpStreamFetcher(Call.Factory client, UrlProvider urlProvider) {
        this.callFactory = client;
        this.urlProvider = urlProvider;
    }

    @Override
    public void cleanup() {
        try {
            // The stream is closed before the body. Either one may be null if loadData never ran
            // or failed before setting it.
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
            // Ignored.
        }
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(urlProvider.getUrl());

        for (Map.Entry<String, String> headerEntry : urlProvider.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }

        Request request = requestBuilder.build();
        call = callFactory.newCall(request);
        // execute blocks the calling thread until a response arrives or the call fails.
        Response response = call.execute();
        // The body is stored before the status check, so cleanup can still close it for a failed
        // response.
        responseBody = response.body();

        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        }

        long contentLength = responseBody.contentLength();
        stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
        return stream;
    }

    @Override
    public void cancel() {
        // The volatile field is read once, so the null check and the cancel act on the same call.
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public String getId() {
        // The fetcher's id is taken directly from the UrlProvider.
        return urlProvider.getId();
    }
}
