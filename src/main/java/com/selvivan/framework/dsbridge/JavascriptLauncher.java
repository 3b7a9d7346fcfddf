/*
 * Opens JavascriptCallNativeActivity for a URL by putting it under the "url" extra, the key its
 * ARouter injection reads.
 */
package com.selvivan.framework.dsbridge;

import android.content.Context;
import android.content.Intent;

public class JavascriptLauncher {

    public static void openJavascriptCallPage(Context from, String url) {
        Intent starter = new Intent(from, JavascriptCallNativeActivity.class);
        starter.putExtra("url", url);
        from.startActivity(starter);
    }
}
