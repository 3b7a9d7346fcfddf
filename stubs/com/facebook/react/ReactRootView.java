// Stand-in for React Native (com.facebook.react.ReactRootView): the view a JS component is mounted in. No JS
// engine runs here, so a started component shows as text: its name, then each initial prop as "key: value".
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactRootView extends FrameLayout {

    private ReactInstanceManager reactInstanceManager;

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
                                      @Nullable Bundle initialProperties) {
        if (this.reactInstanceManager != null) {
            throw new IllegalStateException("This root view has already been attached to a catalyst instance manager");
        }
        this.reactInstanceManager = reactInstanceManager;
        reactInstanceManager.attachRootView(this);
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText(describe(moduleName, initialProperties));
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(text);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void unmountReactApplication() {
        if (reactInstanceManager != null) {
            reactInstanceManager.detachRootView(this);
            reactInstanceManager = null;
        }
        removeAllViews();
    }

    private static String describe(String moduleName, @Nullable Bundle props) {
        StringBuilder text = new StringBuilder(moduleName);
        appendProps(text, props, "\n");
        return text.toString();
    }

    private static void appendProps(StringBuilder text, @Nullable Bundle props, String indent) {
        if (props == null) {
            return;
        }
        List<String> keys = new ArrayList<>(props.keySet());
        Collections.sort(keys);
        for (String key : keys) {
            Object value = props.get(key);
            text.append(indent).append(key).append(": ");
            if (value instanceof Bundle) {
                appendProps(text, (Bundle) value, indent + "  ");
            } else {
                text.append(value);
            }
        }
    }
}
