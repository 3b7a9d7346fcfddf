// Stand-in for Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile.Identity): the visitor identity.
// No Adobe service runs here, so the visitor ID (MCMID) is made in this process, once.
package com.adobe.marketing.mobile;

import android.util.Log;

import java.security.SecureRandom;
import java.util.Map;

public class Identity {
    private static final String TAG = "AdobeIdentity";
    private static String experienceCloudId;

    public static void syncIdentifiers(Map<String, String> identifiers, VisitorID.AuthenticationState authenticationState) {
        Log.d(TAG, "syncIdentifiers " + identifiers.keySet() + " " + authenticationState);
    }

    /** "adobe_mc=TS%3D&lt;seconds&gt;%7CMCMID%3D&lt;visitor id&gt;", to be appended to a URL's query. */
    public static void getUrlVariables(AdobeCallback<String> callback) {
        long seconds = System.currentTimeMillis() / 1000;
        callback.call("adobe_mc=TS%3D" + seconds + "%7CMCMID%3D" + experienceCloudId());
    }

    private static synchronized String experienceCloudId() {
        if (experienceCloudId == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder id = new StringBuilder();
            for (int i = 0; i < 38; i++) {
                id.append(random.nextInt(10));
            }
            experienceCloudId = id.toString();
        }
        return experienceCloudId;
    }
}
