// Stand-in for the script side of a web page that the app's WebViews show (the page's bridge library); no JS engine
// runs in a WebView here. Given the object the app added to the page as window._dsbridge, it calls the app's bridge
// methods as that library does: _dsbridge.call("<method>", '{"data": <argument>, "_dscbstub": "<callback>"}'), and
// gives back the immediate answer ({"code": 0, "data": ...}; code -1 when the app has no such method). An answer
// that comes later goes, as in the page, to the named callback: the app runs "<callback>({...})" in the page.
package com.selvivan.stub.js;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public final class PageScript {
    public static final String CALLBACK = "dscb";

    private final Object bridge;

    public PageScript(Object bridge) {
        this.bridge = bridge;
    }

    public JSONObject call(String method, @Nullable Object argument) {
        try {
            JSONObject args = new JSONObject();
            args.put("data", argument == null ? JSONObject.NULL : argument);
            args.put("_dscbstub", CALLBACK);
            Method call = bridge.getClass().getMethod("call", String.class, String.class);
            call.setAccessible(true);
            return new JSONObject((String) call.invoke(bridge, method, args.toString()));
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
