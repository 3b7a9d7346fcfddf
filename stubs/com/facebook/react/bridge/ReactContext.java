// Stand-in for React Native (com.facebook.react.bridge.ReactContext): the context of a React instance. It passes
// the host activity's lifecycle and results to the registered listeners and holds the native modules. No JS
// engine runs here, so a JS module got from getJSModule takes every call and does nothing, except that device events
// (RCTDeviceEventEmitter.emit) go, on the main thread, to the listeners that a stand-in of a page's JS added with
// addDeviceEventListener, as the page's DeviceEventEmitter.addListener would get them.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactContext extends ContextWrapper {

    private final CopyOnWriteArraySet<LifecycleEventListener> lifecycleEventListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<ActivityEventListener> activityEventListeners = new CopyOnWriteArraySet<>();
    private final Map<Class<?>, Object> jsModules = new ConcurrentHashMap<>();
    private final Map<String, List<java.util.function.Consumer<Object>>> deviceEventListeners = new ConcurrentHashMap<>();
    private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    private List<NativeModule> nativeModules = Collections.emptyList();
    private WeakReference<Activity> currentActivity;
    private boolean resumed;

    public ReactContext(Context base) {
        super(base);
    }

    /** Called by the ReactInstanceManager stand-in once the packages' modules are made. */
    public void initializeWithModules(List<NativeModule> modules) {
        nativeModules = modules;
    }

    /** The registered module of this class (or a subclass), or null. */
    @Nullable
    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule module : nativeModules) {
            if (moduleInterface.isInstance(module)) {
                return moduleInterface.cast(module);
            }
        }
        return null;
    }

    /** The registered module of this name, or null. */
    @Nullable
    public NativeModule getNativeModule(String moduleName) {
        for (NativeModule module : nativeModules) {
            if (module.getName().equals(moduleName)) {
                return module;
            }
        }
        return null;
    }

    /** A JS module whose methods are taken and dropped (logged), as no JS runs. */
    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> jsInterface) {
        return (T) jsModules.computeIfAbsent(jsInterface, c -> Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[]{c},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    Log.d("ReactContext", c.getSimpleName() + "." + method.getName() + (args == null ? "()" : Arrays.toString(args)));
                    if ("emit".equals(method.getName()) && args != null && args.length == 2) {
                        for (java.util.function.Consumer<Object> listener : deviceEventListeners.getOrDefault(String.valueOf(args[0]), Collections.emptyList())) {
                            mainHandler.post(() -> listener.accept(args[1]));
                        }
                    }
                    return null;
                }));
    }

    /** A device event listener of a page's JS (DeviceEventEmitter.addListener). */
    public void addDeviceEventListener(String eventName, java.util.function.Consumer<Object> listener) {
        deviceEventListeners.computeIfAbsent(eventName, e -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(listener);
    }

    @Nullable
    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleEventListeners.add(listener);
        if (resumed) {
            listener.onHostResume();
        }
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleEventListeners.remove(listener);
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    public void removeActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.remove(listener);
    }

    public void onHostResume(@Nullable Activity activity) {
        currentActivity = new WeakReference<>(activity);
        resumed = true;
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        resumed = false;
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy() {
        resumed = false;
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostDestroy();
        }
        currentActivity = null;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
