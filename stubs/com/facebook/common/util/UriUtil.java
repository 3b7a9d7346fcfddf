// Stand-in for Fresco (com.facebook.common.util.UriUtil): URIs the pipeline understands.
package com.facebook.common.util;

import android.net.Uri;

public class UriUtil {
    public static final String LOCAL_RESOURCE_SCHEME = "res";

    /** res:///&lt;id&gt;: an image in the app's resources. */
    public static Uri getUriForResourceId(int resourceId) {
        return new Uri.Builder().scheme(LOCAL_RESOURCE_SCHEME).path(String.valueOf(resourceId)).build();
    }
}
