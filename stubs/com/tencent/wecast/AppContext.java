// Stand-in for the casting SDK's application context holder (not in the tree): set when the SDK starts.
package com.tencent.wecast;

import android.content.Context;

public class AppContext {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
