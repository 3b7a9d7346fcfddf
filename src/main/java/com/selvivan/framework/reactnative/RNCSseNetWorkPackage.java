/*
 * React Native module that forwards a server-sent-event request for JS. startSSERequest posts a
 * JSON body of common context, credentials and the optional JS query to the API base URL plus
 * /v2/api/sse, through the shared EventStreamClient. Every event's data, and every error wrapped
 * as a native_error object, is emitted to JS under SSEResultNotice. cancelSSERequest cancels
 * through the same client.
 */
package com.selvivan.framework.reactnative;

import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.AppConfig;
import app.net.sse.EventStreamClient;
import app.params.RequestParams;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.selvivan.framework.util.JsonUtils;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SSE接口转发
 */
public class RNCSseNetWorkPackage extends ReactContextBaseJavaModule {
    private static final String PACKAGE_NAME = "SSENetWorkManager";
    private static final String KEY_NATIVE_ERROR = "native_error";
    private DeviceEventManagerModule.RCTDeviceEventEmitter mEmitter;

    public RNCSseNetWorkPackage() {
    }

    public RNCSseNetWorkPackage(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @NonNull
    public String getName() {
        return PACKAGE_NAME;
    }

    private void emitJson(String data) {
        // The emitter is looked up on first use and cached. If the lookup yields null, the data is
        // dropped and the lookup repeats on the next emit.
        if (mEmitter == null) {
            mEmitter = getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        }
        if (mEmitter != null) {
            mEmitter.emit("SSEResultNotice", data);
        }
    }

    private String getErrorJson(String error) {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_NATIVE_ERROR, error);
            return json.toString();
        } catch (JSONException e) {
            // JSONObject.put only throws for a null key or a non-finite number, so with a constant
            // key and a String value this branch is not reached.
            throw new RuntimeException(e);
        }
    }


    @ReactMethod
    public void startSSERequest(ReadableMap map) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("context", RequestParams.commonParams());
        params.put("user", RequestParams.credentialParams());
        if (map != null) {
            // With a null map the body carries only context and user, and no query key.
            params.put("query", map.toHashMap());
        }
        String json = JsonUtils.toJsonWithNulls(params);
        EventStreamClient.getInstance().postJson(
                AppConfig.getApiBaseUrl() + "/v2/api/sse",
                json,
                new EventStreamClient.EventStreamCallback() {

                    @Override
                    public void onEvent(@NonNull Call call, @NonNull String data) {
                        emitJson(data);
                    }

                    @Override
                    public void onError(@NonNull Call call, @NonNull String error) {
                        emitJson(getErrorJson(error));
                    }
                });
    }

    @ReactMethod
    public void cancelSSERequest() {
        // Delegates to the shared client's cancelAll; no single request is targeted, as
        // startSSERequest keeps no handle to its call.
        EventStreamClient.getInstance().cancelAll();
    }
}
