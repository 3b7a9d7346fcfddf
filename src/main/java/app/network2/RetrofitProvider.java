/*
 * Keeps one process-wide Retrofit instance. The first call builds its OkHttp client with a timing
 * event listener and one timeout for connect, write and read. Later calls only swap the base URL,
 * so their timeout argument has no effect.
 */
package app.network2;

import metrics.HttpEventListeners;

import com.selvivan.framework.http.CallAdapterFactories;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitProvider {
    public static Retrofit retrofit;

    public static Retrofit createRetrofit(String url) {
        // The default is 600 seconds for each phase.
        return createRetrofitWithTimeout(url, 600);
    }

    public static Retrofit createRetrofitWithTimeout(String url, int timeout) {
        // Retrofit needs base URLs that end in a slash, so "a/b" becomes "a/b/".
        if (!url.endsWith("/")) {
            url += "/";
        }
        if (retrofit == null) {
            synchronized (RetrofitProvider.class) {
                // Checked again under the lock, so two threads that both saw null build only one
                // instance.
                if (retrofit == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.eventListenerFactory(HttpEventListeners.callTimingLogger);
                    builder
                            .connectTimeout(timeout, TimeUnit.SECONDS)
                            .writeTimeout(timeout, TimeUnit.SECONDS)
                            .readTimeout(timeout, TimeUnit.SECONDS);
                    OkHttpClient okHttpClient = builder.build();
                    retrofit = new Retrofit.Builder()
                            .baseUrl(url)
                            .addCallAdapterFactory(CallAdapterFactories.create())
                            .client(okHttpClient)
                            .build();
                }
            }
        } else {
            // reuse the existing instance with the new base url
            Retrofit updated = retrofit.newBuilder().baseUrl(url).build();
            // newBuilder keeps the client and call adapter, and overwriting the field moves anyone
            // reading it to the new base URL.
            retrofit = updated;
            return updated;
        }
        return retrofit;
    }
}
