/*
 * Keeps one ReactInstanceManager per JS bundle asset name in a static cache. Each instance is
 * built on first request from the autolinked packages plus an AppReactPackage. startReactNative
 * and pushScheme both use the "index.android.taro.bundle" instance. pushScheme sends a scheme
 * bundle to the page-status module that the AppReactPackage created, and that module exists only
 * after React has asked the package for its native modules. destroyAll destroys every cached
 * instance and empties the cache, so later requests build new ones.
 */
package app.reactnative;

import android.app.Activity;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.react.PackageList;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainPackageConfig;
import com.selvivan.MyApplication;
import com.selvivan.framework.base.BaseActivity;
import com.selvivan.framework.reactnative.RNCTPageStatusPackage;
import com.selvivan.framework.util.CollectionUtils;

import java.util.List;
import java.util.Map;

public class ReactNativeManager {

    /**
     * The map is keyed by bundle asset name and is static, so instances outlive the activity that
     * created them until destroyAll runs.
     */
    public static final Map<String, ReactInstanceManager> instanceCache = new ArrayMap<>(2);

    public static MainPackageConfig createPackageConfig() {
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(MyApplication.getApplicationInstance())
                .build();
        return new MainPackageConfig(config);
    }

    public static ReactInstanceManager getReactInstance(Activity activity, String bundleName) {
        // On a cache hit, the activity argument is ignored; only the activity passed on the first
        // build is set as the current activity.
        if (instanceCache.containsKey(bundleName)) {
            return instanceCache.get(bundleName);
        }
        MainPackageConfig config = createPackageConfig();
        PackageList packageList = new PackageList(MyApplication.getApplicationInstance(), config);
        List<ReactPackage> packages = packageList.getPackages();
        // Added after the autolinked packages so that pushScheme can later find it by type in
        // rm.getPackages().
        packages.add(new AppReactPackage());
        ReactInstanceManagerBuilder instanceBuilder = ReactInstanceManager.builder()
                .setApplication(MyApplication.getApplicationInstance())
                .setCurrentActivity(activity)
                .setBundleAssetName(bundleName)
                .setJSMainModulePath("index")
                .addPackages(packages)
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED);
        ReactInstanceManager rm = instanceBuilder.build();
        instanceCache.put(bundleName, rm);
        return rm;
    }

    @NonNull
    public static Bundle startReactNative(BaseActivity activity) {
        ReactInstanceManager rm = getReactInstance(activity, "index.android.taro.bundle");
        // Starts loading the JavaScript in the background once per instance and returns at once.
        // The React context may not exist yet when the bundle is returned.
        if (!rm.hasStartedCreatingInitialContext()) {
            rm.createReactContextInBackground();
        }
        // The returned Bundle comes from the activity, not from the React instance.
        return activity.createWebBundle();
    }

    public static void destroyAll() {
        for (ReactInstanceManager rm : instanceCache.values()) {
            rm.destroy();
        }
        // The cache is cleared after destroying, so getReactInstance builds a new manager instead
        // of returning a destroyed one.
        instanceCache.clear();
    }

    public static void pushScheme(BaseActivity activity, @NonNull Bundle bundle) {
        ReactInstanceManager rm = getReactInstance(activity, "index.android.taro.bundle");
        List<ReactPackage> packages = rm.getPackages();
        if (CollectionUtils.isEmpty(packages)) {
            return;
        }
        // Only the first AppReactPackage is used. If its module has not been created yet, the
        // scheme bundle is dropped without notice.
        for (ReactPackage pack : packages) {
            if (pack instanceof AppReactPackage) {
                RNCTPageStatusPackage pageStatusPackage = ((AppReactPackage) pack).getPageStatusPackage();
                if (pageStatusPackage != null) {
                    pageStatusPackage.feSchemePush(bundle);
                }
                return;
            }
        }
    }

}
