// Stand-in for React Native (com.facebook.react.bridge.ReactApplicationContext): the ReactContext of an
// instance, on the application context.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
