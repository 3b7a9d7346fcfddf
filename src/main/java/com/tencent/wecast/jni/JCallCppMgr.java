/*
 * Exposes native entry points and a typed wrapper around callJniFunc. The wrapper encodes the
 * CallResponse (empty bytes when null), sends it to the native function by name, and decodes the
 * returned bytes as a CallRequest. An IOException from encoding or decoding is logged and gives
 * null instead.
 */
package com.tencent.wecast.jni;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

public class JCallCppMgr {
    private static final String TAG = "JCallCppMgr";
    public static native void init(Context context);
    public static native byte[] callJniFunc(String name, byte[] data);
    public static CallCodec.CallRequest callJniFunc(String name, CallCodec.CallResponse response)
    {
        try {
            byte[] callResData;
            if (response == null) {
                callResData =  CallCodec.emptyBytes();
            } else {
                callResData = response.toByteArray();
            }
            new StringBuilder().append("Java call c++ function: ").append(name).toString();
            byte[] respBodyBuff = callJniFunc(name, callResData);
            return CallCodec.decode(respBodyBuff);
        } catch (IOException e) {
            Log.e(TAG, "Java call c++ function error: ", e);
            e.printStackTrace();
        }
        return null;
    }
}
