// Stand-in for React Native (com.facebook.react.ReactRootView): the view a JS component is mounted in. No JS
// engine runs here, so a started component shows as text: its name, then each initial prop as "key: value";
// a component that has a stand-in of its JS (com.selvivan.stub.js.<name>Component) shows that instead.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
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
        View standIn = componentStandIn(moduleName, initialProperties);
        if (standIn != null) {
            addView(standIn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return;
        }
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

    /**
     * The stand-in of the JS component, when one is written: class com.selvivan.stub.js.<moduleName>Component, a
     * View made from (ReactRootView, ReactInstanceManager, initial props) that does what the component's JS does
     * through the app's native modules. Null for the others, which show as text.
     */
    @Nullable
    private View componentStandIn(String moduleName, @Nullable Bundle props) {
        Class<?> component;
        try {
            component = Class.forName("com.selvivan.stub.js." + moduleName + "Component");
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            return (View) component.getConstructor(ReactRootView.class, ReactInstanceManager.class, Bundle.class)
                    .newInstance(this, reactInstanceManager, props);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
