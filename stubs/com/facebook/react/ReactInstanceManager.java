// Stand-in for React Native (com.facebook.react.ReactInstanceManager): one React instance. No JS engine runs
// here: making the context (createReactContextInBackground, or the first ReactRootView started on it) makes a
// ReactApplicationContext, registers every package's native modules in it and keeps their view managers. The
// host activity's lifecycle, results and back presses go to the context's listeners; a back press, which no JS
// takes, runs the host's default back handling.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {

    private final Application application;
    private final List<ReactPackage> packages;
    private final List<ReactRootView> attachedRootViews = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler defaultBackButtonImpl;
    private LifecycleState lifecycleState;
    private ReactApplicationContext currentReactContext;

    ReactInstanceManager(Application application, @Nullable Activity currentActivity, List<ReactPackage> packages, LifecycleState initialLifecycleState) {
        this.application = application;
        this.currentActivity = currentActivity;
        this.packages = packages;
        this.lifecycleState = initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public List<ReactPackage> getPackages() {
        return new ArrayList<>(packages);
    }

    public boolean hasStartedCreatingInitialContext() {
        return currentReactContext != null;
    }

    /** Makes the React context (at once: there is no JS bundle to load) unless it exists. */
    @SuppressWarnings("rawtypes")
    public void createReactContextInBackground() {
        if (currentReactContext != null) {
            return;
        }
        ReactApplicationContext context = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                NativeModule existing = nativeModules.get(module.getName());
                if (existing != null && !module.canOverrideExistingModule()) {
                    throw new IllegalStateException("Native module " + module.getName() + " tried to override "
                            + existing.getClass().getName() + ".");
                }
                nativeModules.put(module.getName(), module);
            }
            for (ViewManager viewManager : reactPackage.createViewManagers(context)) {
                viewManagers.put(viewManager.getName(), viewManager);
            }
        }
        context.initializeWithModules(new ArrayList<>(nativeModules.values()));
        for (NativeModule module : nativeModules.values()) {
            module.initialize();
        }
        currentReactContext = context;
        if (lifecycleState == LifecycleState.RESUMED) {
            context.onHostResume(currentActivity);
        }
    }

    @Nullable
    public ReactApplicationContext getCurrentReactContext() {
        return currentReactContext;
    }

    /** The view manager of this JS component name, or null. */
    @Nullable
    @SuppressWarnings("rawtypes")
    public ViewManager createViewManager(String viewManagerName) {
        return viewManagers.get(viewManagerName);
    }

    /** Mounts the component on the root view; same as rootView.startReactApplication(this, ...). */
    public void startReactApplication(ReactRootView rootView, String moduleName, @Nullable android.os.Bundle initialProperties) {
        rootView.startReactApplication(this, moduleName, initialProperties);
    }

    void attachRootView(ReactRootView rootView) {
        if (!attachedRootViews.contains(rootView)) {
            attachedRootViews.add(rootView);
        }
        createReactContextInBackground();
    }

    public void detachRootView(ReactRootView rootView) {
        attachedRootViews.remove(rootView);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        this.currentActivity = activity;
        this.defaultBackButtonImpl = defaultBackButtonImpl;
        lifecycleState = LifecycleState.RESUMED;
        if (currentReactContext != null) {
            currentReactContext.onHostResume(activity);
        }
    }

    public void onHostPause() {
        if (lifecycleState == LifecycleState.RESUMED) {
            lifecycleState = LifecycleState.BEFORE_RESUME;
            if (currentReactContext != null) {
                currentReactContext.onHostPause();
            }
        }
    }

    public void onHostDestroy() {
        lifecycleState = LifecycleState.BEFORE_CREATE;
        if (currentReactContext != null) {
            currentReactContext.onHostDestroy();
        }
        currentActivity = null;
        defaultBackButtonImpl = null;
    }

    /** Only the current activity ends the host. */
    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            onHostDestroy();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (currentReactContext != null) {
            currentReactContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /** No JS takes the press, so the host's default back handling runs. */
    public void onBackPressed() {
        if (defaultBackButtonImpl != null) {
            defaultBackButtonImpl.invokeDefaultOnBackPressed();
        }
    }

    /** Developer support is off here: there is no dev menu to show. */
    public void showDevOptionsDialog() {
    }

    public void destroy() {
        onHostDestroy();
        for (ReactRootView rootView : new ArrayList<>(attachedRootViews)) {
            rootView.unmountReactApplication();
        }
        attachedRootViews.clear();
        for (NativeModule module : nativeModules.values()) {
            module.onCatalystInstanceDestroy();
        }
        nativeModules.clear();
        viewManagers.clear();
        currentReactContext = null;
    }
}
