// Stand-in for the casting SDK's JNI bridge (not in the tree). Java functions that the native casting library
// calls are registered with CCallJavaMgr; calls into the native library go through JCallCppMgr, whose library
// is not in the tree and not loaded here, so such a call does nothing and answers null.
package com.tencent.wecast.jni;

import com.tencent.wecast.utils.Logger;

public class JniBridge {

    /** A Java function that native code calls by name. */
    public interface JavaFunction {
        CallCodec.CallResponse invoke(CallCodec.CallRequest request);

        boolean runOnMainThread();
    }

    public static void register(String name, JavaFunction function) {
        CCallJavaMgr.add(name, function);
    }

    public static void unregister(String name) {
        CCallJavaMgr.remove(name);
    }

    public static CallCodec.CallRequest call(String name, Object... arguments) {
        try {
            return JCallCppMgr.callJniFunc(name, new CallCodec.CallResponse(arguments));
        } catch (UnsatisfiedLinkError e) {
            Logger.getLogger("JniBridge").error("native casting library not loaded: " + name);
            return null;
        }
    }

    /** The native casting library's version: none is loaded. */
    public static String getSdkVersion() {
        return "";
    }

    /** The native casting context: none without the library. */
    public static long getContextHandle() {
        return 0L;
    }
}
