/*
 * Tracks whether the app's own process is in the foreground and tells registered observers when
 * that changes. Activity start and stop callbacks post this object to the supplied Handler, and
 * run queries ActivityManager and notifies only on a real transition. A screen-off broadcast posts
 * the receiver, which forces the state to background without querying. Every field is accessed
 * under mObj, and observers are called with that lock held, on the Handler's thread. destroy
 * unregisters both callbacks and nulls the fields, so runs still queued return early.
 */
package com.tencent.xcast;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.avlab.sdk.Platform;

import java.util.ArrayList;
import java.util.List;

public class AppLifecycle implements Runnable {

    private static final String TAG = "AppLifecycle";

    /**
     * Guards all mutable fields, since lifecycle callbacks, posted runs and public methods all
     * touch them.
     */
    private final Object mObj = new Object();

    private Application mApp;
    private ActivityManager mActivityManager;
    private AppLifecycleListener mListener;
    private ScreenBroadcastReceiver mReceiver;
    private List<LifecycleObserver> mObservers;
    private Handler mHandler;
    private String mProcessName;
    /**
     * Last state told to observers; seeded by the constructor's query, so only later changes
     * notify.
     */
    private boolean mIsForeground;

    /**
     * Only started and stopped trigger a foreground check; the other callbacks just log.
     */
    public class AppLifecycleListener implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (Platform.isDebugLevel()) {
                Platform.logInfo("onActivityCreated:" + activity.getLocalClassName());
            }
        }

        @Override
        public void onActivityDestroyed(Activity arg0) {
            if (Platform.isDebugLevel()) {
                Platform.logDebug("onActivityDestroyed:" + arg0.getLocalClassName());
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (Platform.isDebugLevel()) {
                Platform.logInfo("onActivityPaused:" + activity.getLocalClassName());
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (Platform.isDebugLevel()) {
                Platform.logInfo("onActivityResumed:" + activity.getLocalClassName());
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity arg0, Bundle arg1) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Platform.logInfo("onActivityStarted:" + activity.getLocalClassName());
            // The handler is read under the lock because destroy nulls it; after destroy nothing
            // more is posted.
            synchronized (mObj) {
                if (mHandler != null) {
                    mHandler.post(AppLifecycle.this);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Platform.logInfo("onActivityStopped:" + activity.getLocalClassName());
            synchronized (mObj) {
                if (mHandler != null) {
                    mHandler.post(AppLifecycle.this);
                }
            }
        }
    }

    /**
     * Screen off is treated as going to background directly; the next activity start or stop
     * re-queries ActivityManager and can flip the state back.
     */
    public class ScreenBroadcastReceiver extends BroadcastReceiver implements Runnable {
        private ScreenBroadcastReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                Platform.logInfo("receive screen off");
                synchronized (mObj) {
                    if (mHandler != null) {
                        mHandler.post(this);
                    }
                }
            }
        }

        @Override
        public void run() {
            synchronized (mObj) {
                // A null manager means destroy has run, so a run queued before it does nothing.
                if (mActivityManager == null) {
                    return;
                }
                if (mIsForeground) {
                    Platform.logInfo("notify background");
                    mIsForeground = false;
                    for (LifecycleObserver observer : mObservers) {
                        observer.onAppBackgrounded();
                    }
                } else {
                    Platform.logInfo("already background");
                }
            }
        }
    }

    /**
     * Returns false after destroy. The list allows duplicates, so an observer added twice is
     * notified twice and needs two removeObserver calls.
     */
    public boolean addObserver(LifecycleObserver observer) {
        synchronized (mObj) {
            if (mObservers != null) {
                return mObservers.add(observer);
            }
            return false;
        }
    }

    /**
     * Off the main thread this only logs and still builds the object. The context's application
     * context must be an Application or the cast throws.
     */
    public static AppLifecycle create(Context context, Handler handler) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            Platform.logDebug("called int none main thread");
        }
        Application app = (Application) context.getApplicationContext();
        return new AppLifecycle(app, handler);
    }

    /**
     * Registers activity callbacks and a screen-off receiver with the Application; only destroy
     * unregisters them.
     */
    private AppLifecycle(Application app, Handler handle) {
        mApp = app;
        mObservers = new ArrayList<LifecycleObserver>();
        mListener = new AppLifecycleListener();
        mHandler = handle;
        app.registerActivityLifecycleCallbacks(mListener);

        mActivityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // String.valueOf turns a null process name into "null", which then matches no running
        // process.
        mProcessName = String.valueOf(app.getApplicationInfo().processName);
        mIsForeground = AppLifecycle.isAppForeground(mActivityManager, mProcessName);

        mReceiver = new ScreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        app.registerReceiver(mReceiver, filter);
    }

    /**
     * True only when a process with exactly this name has IMPORTANCE_FOREGROUND; any lower
     * importance counts as background.
     */
    public static boolean isAppForeground(ActivityManager am, String processName) {
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
            if (procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (procInfo.processName.equals(processName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Clears mApp, so it is meant to be called once; afterwards addObserver returns false and
     * queued runs return early.
     */
    public void destroy() {
        synchronized (mObj) {
            mApp.unregisterActivityLifecycleCallbacks(mListener);
            mApp.unregisterReceiver(mReceiver);
            mObservers.clear();
            mActivityManager = null;
            mListener = null;
            mObservers = null;
            mHandler = null;
            mApp = null;
        }
    }

    public void removeObserver(LifecycleObserver observer) {
        synchronized (mObj) {
            if (mObservers != null) {
                mObservers.remove(observer);
            }
        }
    }

    /**
     * For example, with mIsForeground true and a query that now says background, the flag becomes
     * false and each observer gets onAppBackgrounded once; a second run with the same answer
     * notifies no one.
     */
    @Override
    public void run() {
        synchronized (mObj) {
            if (mActivityManager == null) {
                return;
            }
            boolean isForeground = AppLifecycle.isAppForeground(mActivityManager, mProcessName);
            if (isForeground != mIsForeground) {
                mIsForeground = isForeground;
                if (isForeground) {
                    for (LifecycleObserver observer : mObservers) {
                        observer.onAppForegrounded();
                    }
                } else {
                    for (LifecycleObserver observer : mObservers) {
                        observer.onAppBackgrounded();
                    }
                }
            }
        }
    }

    public interface LifecycleObserver {
        void onAppForegrounded();

        void onAppBackgrounded();
    }

}
