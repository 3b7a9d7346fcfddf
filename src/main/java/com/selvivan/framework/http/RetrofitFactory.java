package com.selvivan.framework.http;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.config.AppConfig;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit instances every request goes through. The posted maps are written as JSON by
 * Gson; String answers are handed over as they come. Observables emit the retrofit2.Response itself
 * (see CallAdapterFactories), which ApiCallback unwraps.
 */
public class RetrofitFactory {
    /** The type callers pass for the app's own JSON gateway, AppConfig.appHost. */
    private static final String TYPE_JSON = "json";
    private static final int DEFAULT_TIMEOUT = 30;
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    /**
     * @param host "json" for the API gateway (AppConfig.appHost), or a base URL
     */
    public static Retrofit getRetrofit(String host) {
        return build(TYPE_JSON.equals(host) ? AppConfig.appHost : host, DEFAULT_TIMEOUT);
    }

    /**
     * The API gateway with a longer timeout, in seconds.
     */
    public static Retrofit getRetrofit(int timeoutSeconds) {
        return build(AppConfig.appHost, timeoutSeconds);
    }

    public static Retrofit retrofit(String host) {
        return getRetrofit(host);
    }

    public static Retrofit get(String host) {
        return getRetrofit(host);
    }

    private static synchronized Retrofit build(String baseUrl, int timeoutSeconds) {
        // Retrofit needs a base URL that ends with "/".
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        String key = baseUrl + " " + timeoutSeconds;
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(CallAdapterFactories.create())
                    .build();
            retrofits.put(key, retrofit);
        }
        return retrofit;
    }
}
