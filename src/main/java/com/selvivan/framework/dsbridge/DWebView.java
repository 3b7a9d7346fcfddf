package com.selvivan.framework.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * WebView with a JavaScript bridge. The page calls native code through
 * {@code window._dsbridge.call("namespace.method", '{"data": ..., "_dscbstub": "cb"}')}: the method
 * is looked up on the object added under that namespace (it must carry @JavascriptInterface and take
 * the argument, optionally followed by a JsCallback). Without such a method a callback registered
 * under the method name gets the argument when it is a JSON object. Synchronous results come back
 * as {"code": 0, "data": ...}; asynchronous ones go to the page function named by "_dscbstub".
 * Methods that return nothing, and all asynchronous ones, run on the main thread.
 * Native code calls page handlers with callHandler.
 */
public class DWebView extends WebView {

    private static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Map<String, JsCallback<JSONObject>> nativeCallbacks = new HashMap<>();
    private final Map<Integer, JsCallback<Object>> handlerCallbacks = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int callId;
    private WebPageCallback chromeClientListener;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** Adds an object whose @JavascriptInterface methods the page may call; null means the default namespace. */
    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /** Native handler for page calls to the given name. */
    public void registerCallback(String name, JsCallback<JSONObject> callback) {
        nativeCallbacks.put(name, callback);
    }

    /** Removes the handler of that name; null removes all. */
    public void unregisterCallback(String name) {
        if (name == null) {
            nativeCallbacks.clear();
        } else {
            nativeCallbacks.remove(name);
        }
    }

    /** Told the page title whenever the page reports one (through CustomWebChromeClient). */
    public void setOnWebChromeClientListener(WebPageCallback listener) {
        this.chromeClientListener = listener;
    }

    /** Calls the page handler with the arguments; the page's return value goes to the callback. */
    @SuppressWarnings("unchecked")
    public <T> void callHandler(String method, Object[] args, JsCallback<T> callback) {
        int id = ++callId;
        if (callback != null) {
            handlerCallbacks.put(id, (JsCallback<Object>) callback);
        }
        JSONObject message = new JSONObject();
        try {
            message.put("method", method);
            message.put("callbackId", id);
            message.put("data", new JSONArray(args == null ? new Object[0] : args).toString());
        } catch (JSONException e) {
            return;
        }
        evaluate("window._handleMessageFromNative && window._handleMessageFromNative(" + message + ")");
    }

    public void callHandlerNoCallback(String method, Object[] args) {
        callHandler(method, args, null);
    }

    private void evaluate(final String script) {
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    /** Forwards the page title to the listener set with setOnWebChromeClientListener. */
    public class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (chromeClientListener != null) {
                chromeClientListener.onReceivedTitle(view, title);
            }
        }
    }

    private class Bridge {

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject result = new JSONObject();
            try {
                JSONObject args = argStr == null ? new JSONObject() : new JSONObject(argStr);
                Object data = args.opt("data");
                final String callbackName = args.optString("_dscbstub", null);
                int dot = methodName.lastIndexOf('.');
                String namespace = dot < 0 ? "" : methodName.substring(0, dot);
                String name = dot < 0 ? methodName : methodName.substring(dot + 1);
                Object target = javascriptObjects.get(namespace);
                Method asyncMethod = target == null ? null : find(target, name, true);
                Method syncMethod = target == null ? null : find(target, name, false);
                if (asyncMethod != null) {
                    final JsCallback<Object> callback = value -> {
                        if (callbackName != null) {
                            evaluate("try{" + callbackName + "(" + envelope(value) + ")}catch(e){}");
                        }
                    };
                    invokeOnMain(asyncMethod, target, data, callback);
                    result.put("code", 0);
                } else if (syncMethod != null && syncMethod.getReturnType() == void.class) {
                    invokeOnMain(syncMethod, target, data);
                    result.put("code", 0);
                } else if (syncMethod != null) {
                    // A value is wanted at once, so the method runs on the bridge thread.
                    result.put("code", 0);
                    result.put("data", syncMethod.invoke(target, data));
                } else if (nativeCallbacks.containsKey(name) && data instanceof JSONObject) {
                    final JsCallback<JSONObject> callback = nativeCallbacks.get(name);
                    final JSONObject json = (JSONObject) data;
                    mainHandler.post(() -> callback.onResult(json));
                    result.put("code", 0);
                } else {
                    result.put("code", -1);
                }
            } catch (Exception e) {
                try {
                    result.put("code", -1);
                } catch (JSONException ignored) {
                    // cannot happen for a plain key and int
                }
            }
            return result.toString();
        }

        @JavascriptInterface
        public void returnValue(String value) {
            try {
                JSONObject json = new JSONObject(value);
                final JsCallback<Object> callback = handlerCallbacks.remove(json.optInt("id"));
                if (callback != null) {
                    final Object data = json.opt("data");
                    mainHandler.post(() -> callback.onResult(data));
                }
            } catch (JSONException ignored) {
                // a malformed answer has no callback to reach
            }
        }

        /** Methods without a value to return may touch views, so they run on the main thread. */
        private void invokeOnMain(final Method method, final Object target, final Object... args) {
            mainHandler.post(() -> {
                try {
                    method.invoke(target, args);
                } catch (Exception ignored) {
                    // the page gets no answer for a failed call
                }
            });
        }

        private String envelope(Object value) {
            JSONObject json = new JSONObject();
            try {
                json.put("code", 0);
                json.put("data", value);
            } catch (JSONException ignored) {
                // cannot happen for these keys
            }
            return json.toString();
        }

        private Method find(Object target, String name, boolean async) {
            for (Method method : target.getClass().getMethods()) {
                if (!method.getName().equals(name) || method.getAnnotation(JavascriptInterface.class) == null) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                if (async && types.length == 2 && types[1] == JsCallback.class) {
                    return method;
                }
                if (!async && types.length == 1) {
                    return method;
                }
            }
            return null;
        }
    }
}
