/*
 * Sets process-wide locale and context state, runs startup work chosen by process, and supplies
 * the React Native host. attachBaseContext records the default country and language, wraps the
 * base context with the saved language, and publishes the static appContext and application that
 * later helpers read. onCreate branches on the "app_law" preference and the process-name suffix.
 * The main branch registers this object for activity callbacks, which track whether a main or
 * redeem screen is showing and count started activities to detect foreground and background.
 * onTrimMemory releases image caches, and registerReceiver adds the not-exported flag on newer
 * platforms.
 */
package com.selvivan;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.adobe.marketing.mobile.MobileCore;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactHost;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.shell.MainPackageConfig;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;
import com.selvivan.business.main.MainActivity;
import com.selvivan.business.reward.entrance.PointsRedeemEarnActivity;
import com.selvivan.framework.dsbridge.H5UrlManager;
import com.selvivan.framework.util.CurrencyUtils;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.ProcessUtils;
import com.selvivan.framework.util.StringFormatUtils;

import app.config.AppInitializer;
import app.core.RequestLogUploader;
import app.core.ThreadPoolManager;
import app.push.JPushHelper;
import app.reactnative.AppReactPackage;
import app.reactnative.ReactNativeManager;
import home.BoolFlag;
import router.RouteTableList;

import java.util.List;
import java.util.Locale;

import law.AppLawManager;

import startup.StartupInitializer;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, ReactApplication {

    /**
     * Holds the language-wrapped context, not the raw base, and stays null until attachBaseContext
     * runs.
     */
    public static Context appContext;
    public static Application application;
    /**
     * country and language are read from Locale.getDefault() before the context is wrapped with
     * the saved language.
     */
    public static String country;
    public static String language;
    /**
     * Goes up in onActivityStarted and down in onActivityStopped. For example, A starts (0 to 1,
     * foreground event), B starts (2), A stops (1), B stops (0, background handling).
     */
    public int startedActivityCount = 0;
    /**
     * Overwritten on each created, started and resumed event, so it reflects the latest of those
     * activities.
     */
    public static boolean onMainPage;
    /**
     * Built on the first getReactNativeHost call and reused afterwards.
     */
    public ReactNativeHost reactNativeHost;

    static {

        // Runs at class load, before any instance exists, so the refresh defaults are set before
        // any refresh layout is created.
        initRefreshLayout();
    }

    public static Application getApplicationInstance(){
        return application;
    }

    public static Context getAppContext() {
        // Throws with a message when called before attachBaseContext has stored the context.
        if (appContext == null) {
            throw new NullPointerException("u should init first");
        }
        return appContext;
    }

    public static String getCountry() {
        return country;
    }

    public static String getLanguage() {
        return language;
    }

    /**
     * 初始化下拉刷新样式
     */
    public static void initRefreshLayout() {
        // The default initializer sets footer height 50 and a maximum drag rate of 5 for both
        // header and footer.
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {

            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout refreshLayout) {
                refreshLayout.setFooterHeight(50.0F);
                refreshLayout.setHeaderMaxDragRate(5.0F);
                refreshLayout.setFooterMaxDragRate(5.0F);
            }
        });

        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {
                // The classic header hides its last-update time and uses a finish duration of 100.
                ClassicsHeader header = new ClassicsHeader(context);
                header.setFinishDuration(100);
                header.setEnableLastTime(false);
                return header;
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout) {
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setDrawableSize(20.0F);
                footer.setFinishDuration(100);
                return footer;
            }
        });
    }

    public static void setAppContext(Context appContext) {
        MyApplication.appContext = appContext;
    }
    public static boolean isOnMainPage() {

        return onMainPage;
    }

    /**
     * Static helper that forwards to the instance method on the given application.
     */
    public static void copyAsset(MyApplication application, String file, String assets) {
        application.copyAssetToFile(file, assets);
    }

    @Override
    public void attachBaseContext(Context base) {
        // The default locale is captured before wrapping, so these values come from the device
        // default.
        Locale locale = Locale.getDefault();
        country = locale.getCountry();
        language = locale.getLanguage();
        Context newContext = LocaleUtils.wrapContextWithSavedLanguage(base);
        // super receives the wrapped context so resources follow the saved language, and that same
        // wrapped context is what getAppContext returns.
        super.attachBaseContext(newContext);
        setAppContext(newContext);
        MyApplication.application = this;
        // MultiDex must be installed during attachBaseContext, before classes from secondary dex
        // files are loaded.
        MultiDex.install(MyApplication.this);

        // When the "app_law" preference is true, AppLawManager initializes here, before onCreate.
        if (PreferenceUtils.getInstance().getBoolean("app_law",false)){
            AppLawManager.init();
        }
    }

    public final void initApp() {
        // Only initApp registers the lifecycle callbacks, so in the ":pushcore" and ":remote"
        // branches the onActivity methods are not registered.
        registerActivityLifecycleCallbacks(this);
        // Copying runs on a background pool, so initApp moves on before the files exist.
        copyAssetsIfNeeded();
        StartupInitializer.init();
        initAnalytics();

    }

    public final void copyAssetToFile(String file, String assets) {
        // Reads the named asset through getAppContext and writes its content to an app file, so
        // attachBaseContext must have run first.
        String product = FileUtils.getAssetsData(getAppContext(), assets);
        FileUtils.write(getAppContext(), product, file);
    }

    public final void initAnalytics() {
      // The route cache is filled before ARouter is initialized with the same application.
      RouteTableList.fillCache(getApplicationInstance());
      ARouter.init(getApplicationInstance());
    }

    @Nullable
    @Override
    public ReactHost getReactHost() {
        // Wraps the lazily built ReactNativeHost, passing null as the third argument.
        return DefaultReactHost.getDefaultReactHost(this, getReactNativeHost(), null) ;
    }

    @NonNull
    @Override
    public ReactNativeHost getReactNativeHost() {
        if (reactNativeHost == null) {
            reactNativeHost = new DefaultReactNativeHost(getApplicationInstance()) {
                @Override
                public List<ReactPackage> getPackages() {
                    // 使用 MainPackageConfig
                    MainPackageConfig packageConfig = ReactNativeManager.createPackageConfig();
                    // Starts from the packages listed by PackageList, using the config from
                    // ReactNativeManager, then appends AppReactPackage.
                    List<ReactPackage> packages = new PackageList(this, packageConfig).getPackages();
                    packages.add(new AppReactPackage());
                    return packages;
                }

                @Override
                public boolean getUseDeveloperSupport() {
                    // Developer support and the new architecture are off, and Hermes is on.
                    return false;
                }

                @Override
                public Boolean isHermesEnabled() {
                    return Boolean.TRUE;
                }

                @Override
                public boolean isNewArchEnabled() {
                    return false;
                }
            };
        }
        return reactNativeHost;
    }

    public final void copyAssetsIfNeeded() {
        ThreadPoolManager.getSecondaryPool().execute(new Runnable() {
            @Override
            public void run() {
                // Each file is copied only when reading it gives a blank result, so existing
                // content is kept. The URL dictionary is read after its file is ensured, and the
                // default currency is set up only right after a fresh copy.
                if (StringFormatUtils.isBlank(FileUtils.readData(getAppContext(), "H5UrlDict.json"))) {
                    copyAssetToFile("H5UrlDict.json", "html5urlDict");
                }
                H5UrlManager.getInstance().getUrlDict();
                if (StringFormatUtils.isBlank(FileUtils.readData(getAppContext(), "currency.json"))) {
                    copyAssetToFile("currency.json", "currencydata");
                    CurrencyUtils.initDefaultCurrency(getAppContext(), "currency.json");
                }
            }
        });
    }

    public final boolean isMainOrRedeemActivity(Activity activity) {
        return activity instanceof MainActivity || activity instanceof PointsRedeemEarnActivity;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // The result is true for MainActivity and PointsRedeemEarnActivity.
        onMainPage = isMainOrRedeemActivity(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        onMainPage = isMainOrRedeemActivity(activity);

        // When the preference is true, MobileCore.setApplication is called on every resume.
        if (PreferenceUtils.getInstance().getBoolean("app_law",false)){
            MobileCore.setApplication(this);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        onMainPage = isMainOrRedeemActivity(activity);

        // The jump from 0 to 1 started activity marks the app coming to the foreground, which
        // posts a true BoolFlag.
        if (startedActivityCount == 0) {
            LogUtils.log("---------------------app在前台");
            EventBusUtils.post(new BoolFlag(true));
        }
        startedActivityCount++;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // A drop back to 0 marks the app going to the background, and logs are uploaded only when
        // the "app_law" preference is true.
        startedActivityCount--;
        if (startedActivityCount == 0) {
            if (PreferenceUtils.getInstance().getBoolean("app_law",false)) {
                LogUtils.log("---------------------app在后台");
                RequestLogUploader.getInstance().uploadLogs();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The language wrapping is reapplied before the superclass handles the new configuration.
        LocaleUtils.wrapContextWithLanguage(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (PreferenceUtils.getInstance().getBoolean("app_law",false)) {
            // emptyIfBlank turns a blank or missing process name into "", so endsWith can be
            // called on it. For example, "x:pushcore" only sets up push, "x:remote" only sets up
            // the map, and any other name runs the full startup. When the preference is false,
            // initApp runs in every process.
            String processName = StringFormatUtils.emptyIfBlank(ProcessUtils.getCurrentProcessName());
            //xxx.xxxx.xxxx:pushcore
            if (processName.endsWith(":pushcore")) {
                JPushHelper.initPush();
            } else if (processName.endsWith(":remote")) {
                AppInitializer.initMap();
            } else {
                initApp();
                AppInitializer.initialize();
            }
        } else {
            initApp();
        }

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Glide is trimmed at every level, while full cache clearing happens only in the cases
        // below.
        Glide glide = Glide.get(this);
        if (glide != null) {
            glide.trimMemory(level);
            LogUtils.log("---------------------level: " + level + "\n glide: " + glide.toString());
        }
        switch (level) {
            // COMPLETE and MODERATE fall through together to clear Glide memory and the Fresco
            // memory caches; other levels get only the trim above.
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                if (glide != null) {
                    glide.clearMemory();
                }

                // Any exception from Fresco is caught and logged, so the trim callback still
                // completes.
                try {
                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    if (imagePipeline != null) {
                        LogUtils.log("---------------------fresco: " + imagePipeline.toString());
                        imagePipeline.clearMemoryCaches();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    LogUtils.log("---------------------frescoException: " + e.toString());
                }
        }
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // Only when both the device and the target SDK are at least Android 14 is
        // RECEIVER_NOT_EXPORTED passed, since Android 14 requires an export flag for
        // runtime-registered receivers in apps that target it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return super.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }
}
