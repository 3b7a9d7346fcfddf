package com.selvivan.framework.http;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.config.AppConfig;
import app.params.RequestParams;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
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
                    .addInterceptor(chain -> chain.proceed(withUser(chain.request())))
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

    /**
     * A gateway envelope ({"service": ..., "query": ...}) also carries the signed-in member as "user"
     * (RequestParams.credentialParams(): credential and gcMemberId, empty when signed out).
     */
    private static Request withUser(Request request) throws java.io.IOException {
        RequestBody body = request.body();
        if (body == null || !"POST".equals(request.method())) {
            return request;
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        JsonElement json;
        try {
            json = JsonParser.parseString(buffer.readUtf8());
        } catch (RuntimeException e) {
            return request;
        }
        if (!json.isJsonObject() || !json.getAsJsonObject().has("service") || json.getAsJsonObject().has("user")) {
            return request;
        }
        JsonObject envelope = json.getAsJsonObject();
        envelope.add("user", new Gson().toJsonTree(RequestParams.credentialParams()));
        return request.newBuilder().post(RequestBody.create(envelope.toString(), body.contentType())).build();
    }
}
