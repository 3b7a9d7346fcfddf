/*
 * Dispatches named byte-array calls to JniBridge.JavaFunction callbacks held in one static
 * registry. add and remove edit that registry. call looks up the name and decodes the bytes with
 * CallCodec. It then either runs the callback on the calling thread and returns its encoded
 * response, or posts a CallTask to the main looper and returns at once. Unknown names, a null
 * response, main-thread callbacks and any Throwable all give CallCodec.emptyBytes().
 */
package com.tencent.wecast.jni;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class CCallJavaMgr {
    private static final String TAG = "CCallJavaMgr";
    private static CallbackRegistry cppCallMgr = CallbackRegistry.create();
    /**
     * Bound to the main looper, so a posted CallTask runs on the UI thread whatever thread call
     * runs on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A name that is already registered keeps its first callback, so remove must come first to
     * replace it.
     */
    public static void add(String name, JniBridge.JavaFunction callback) {
        cppCallMgr.register(name, callback);
    }
    public static void remove(String name)
    {
        cppCallMgr.unregister(name);
    }
    private static byte[] call(String name, byte[] data)
    {
        try
        {
            if (!CallbackRegistry.getCallbacks(cppCallMgr).containsKey(name))
            {
                new StringBuilder().append("need add [").append(name).append("] cppCall function.").toString();
            }
            else
            {
                JniBridge.JavaFunction callback = (JniBridge.JavaFunction)CallbackRegistry.getCallbacks(cppCallMgr).get(name);
                CallCodec.CallRequest request = CallCodec.decode(data);
                // A main-thread callback cannot hand a result back synchronously, so on this
                // branch the caller always gets empty bytes.
                if(!callback.runOnMainThread()) {
                    CallCodec.CallResponse response = callback.invoke(request);
                    if (response != null) {
                        return response.toByteArray();
                    }
                } else {
                    CallTask callTask = new CallTask(callback, request);
                    mainHandler.post(callTask);
                }
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return CallCodec.emptyBytes();
    }



    public static class CallbackRegistry
    {
        private HashMap<String, JniBridge.JavaFunction> callbacks = new HashMap<>();
        private CallbackRegistry() {}
        public static HashMap getCallbacks(CallbackRegistry registry)
        {
            return registry.callbacks;
        }
        public static CallbackRegistry create()
        {
            return new CallbackRegistry();
        }
        public void register(String name, JniBridge.JavaFunction callback)
        {
            // Registering an existing name does nothing, so the first callback for a name wins.
            if (!callbacks.containsKey(name)) {
                callbacks.put(name, callback);
            }
        }
        public void unregister(String name)
        {
            callbacks.remove(name);
        }
    }
}
