package com.selvivan.framework.http;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.config.AppConfig;
import app.params.RequestParams;
import com.selvivan.framework.dev.network.NetWorkInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import netlog.NetworkInfoRepository;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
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
    /** The most of an answer the network log keeps, in bytes (a file download is not copied whole). */
    private static final long MAX_RECORDED_ANSWER = 1024 * 1024;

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
                    .addInterceptor(RetrofitFactory::record)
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
     * (RequestParams.credentialParams(): credential and gcMemberId, empty when signed out) and the app's
     * "context" (RequestParams.commonParams(): language, version, time zone...).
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
        envelope.add("context", new Gson().toJsonTree(RequestParams.commonParams()));
        return request.newBuilder().post(RequestBody.create(envelope.toString(), body.contentType())).build();
    }

    /**
     * Keeps each request and its answer for the developer screen's network tab (NetworkInfoRepository):
     * the "service" of a gateway envelope (else the URL path), the posted body, the answer and the time
     * it took in milliseconds.
     */
    private static Response record(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        NetWorkInfo info = new NetWorkInfo();
        info.setTime(System.currentTimeMillis());
        info.setHost(request.url().scheme() + "://" + request.url().host() + ":" + request.url().port() + "/");
        info.setService(request.url().encodedPath());
        if (request.body() != null && !request.body().isOneShot()) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            info.setContent(buffer.readUtf8());
            try {
                JsonElement json = JsonParser.parseString(info.getContent());
                if (json.isJsonObject() && json.getAsJsonObject().has("service")) {
                    info.setService(json.getAsJsonObject().get("service").getAsString());
                }
            } catch (RuntimeException ignored) {
                // not JSON: the path names the request
            }
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        info.setTimeCons((System.nanoTime() - start) / 1e6f);
        info.setResp(response.peekBody(MAX_RECORDED_ANSWER).string());
        NetworkInfoRepository.add(info);
        return response;
    }
}
