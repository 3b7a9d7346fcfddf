// Stand-in for the Baidu Map SDK (com.baidu.mapapi.SDKInitializer): starts the map SDK once the user has agreed to
// the privacy policy. No map service is reached here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static volatile boolean agreePrivacy;
    private static volatile boolean initialized;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    /** Throws IllegalStateException (as the SDK does) unless privacy was agreed first. */
    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("BDMapSDKException: not agree privacyMode");
        }
        initialized = true;
    }

    /** BD09LL: setCoordType is never called here. */
    public static CoordType getCoordType() {
        return CoordType.BD09LL;
    }
}
