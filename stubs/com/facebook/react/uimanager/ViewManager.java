// Stand-in for React Native (com.facebook.react.uimanager.ViewManager): makes the native view of a JS component
// (by its name) and sets its @ReactProp props.
package com.facebook.react.uimanager;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class ViewManager<T extends View, C> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** A new view for the component, with the props given (may be null). */
    public T createView(ThemedReactContext reactContext, @Nullable ReadableMap props) {
        T view = createViewInstance(reactContext);
        if (props != null) {
            updateProperties(view, props);
        }
        return view;
    }

    /** Calls the @ReactProp setter of each prop in the map that this manager has. */
    public void updateProperties(T view, ReadableMap props) {
        Map<String, Method> setters = new HashMap<>();
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop != null && method.getParameterTypes().length == 2) {
                setters.put(prop.name(), method);
            }
        }
        HashMap<String, Object> values = props.toHashMap();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Method setter = setters.get(entry.getKey());
            if (setter == null) {
                continue;
            }
            Class<?> type = setter.getParameterTypes()[1];
            Object value;
            if (type == ReadableMap.class) {
                value = props.getMap(entry.getKey());
            } else if (type == int.class || type == Integer.class) {
                value = ((Number) entry.getValue()).intValue();
            } else {
                value = entry.getValue();
            }
            try {
                setter.invoke(this, view, value);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Error while updating prop " + entry.getKey() + " of " + getName(), e);
            }
        }
    }

    /** Called when a view of this manager is unmounted; nothing is unmounted here. */
    public void onDropViewInstance(T view) {
    }

    @Nullable
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }
}
