/*
 * Runs caller work on one dedicated capture thread and tears that thread down in order. The
 * constructor starts a HandlerThread, whose looper setup creates an EGL core, and registers an
 * auto-rotate settings observer that reports on that thread. Callers post callbacks through
 * runOnCaptureThread and may block until each one finishes. destroy posts a Cleanup callback that
 * releases the EGL core and observer on the capture thread, waits for it, then quits the looper
 * and joins the thread. Below API 18, posted runnables are tracked in a pending list so quit()
 * does not drop queued work.
 */
package com.tencent.xcast;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;

import com.tencent.avlab.sdk.Platform;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoCaptureContext {
    private static final String TAG = "VideoCaptureContext";

    private static final int DELAY_CLEANUP_MILLIS = 1000;
    /**
     * Looper.quitSafely exists from API 18 and lets already-queued messages run; older devices
     * fall back to the mPending bookkeeping.
     */
    private static final boolean gSupportQuitSafely = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    private static final boolean gDebug = Platform.debug();
    private EGLCoreContext mEglCore = null;
    private boolean mLocked = true;
    private boolean mDestroyed = false;

    private Context mContext = null;
    private CaptureThread mCaptureThread = null;
    private Cleanup mCleanup = null;
    private Display mDefaultDisplay = null;

    private DeviceAutoRotationObserver mAutoRotateObserver = null;
    private WindowManager mWindowMgr = null;
    private Handler mCaptureHandler = null;

    /**
     * Only created, and only used, when quitSafely is unavailable; on newer devices both this and
     * mPending stay null.
     */
    private final Object mPendingLock = gSupportQuitSafely ? null : new Object();
    private List<CaptureRunnable> mPending = null;

    private VideoCaptureContext(Context context) {
        mContext = context;

        // 创建采集线程
        mCaptureThread = new CaptureThread("VideoCapture");
        mCaptureThread.start();

        // The handler is bound to the capture thread's looper, so every runnable posted through it
        // runs on that thread in posting order.
        mCaptureHandler = new Handler(mCaptureThread.getLooper());
        if (Platform.isDebugBuild) {
            Platform.logDebug(String.format(Locale.CHINA, "mCaptureThread.%h.mCaptureHandler.%h", mCaptureThread, mCaptureHandler));
        }

        if (gSupportQuitSafely == false) mPending = new ArrayList<>();

        // Passing the capture handler makes onChange arrive on the capture thread, the same thread
        // that isDeviceAutoRotate must be called on.
        mAutoRotateObserver = new DeviceAutoRotationObserver(mCaptureHandler, mContext);
        mAutoRotateObserver.startObserver();

        mWindowMgr = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized void cleanup() {

    }

    public static VideoCaptureContext create(Context context) {
        VideoCaptureContext videoCaptureContext = new VideoCaptureContext(context);

        return videoCaptureContext;
    }

    @WorkerThread
    private void cleanupOnCaptureThread() {
        Platform.logInfo("cleanup start");
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }

        if (mAutoRotateObserver != null) {
            mAutoRotateObserver.stopObserver();
            mAutoRotateObserver = null;
        }

        mCleanup = null;
        mLocked = true;
        mDestroyed = true;

        Platform.logInfo("cleanup end");
    }

    private CaptureRunnable runOnCaptureThreadInternal(CaptureThreadCallback callback, Object obj, boolean waitable) {
	// Blocking on the capture thread for its own queued runnable would never return, so debug
	// builds reject the call outright.
	if (gDebug && Thread.currentThread() == mCaptureThread) {
	    throw new RuntimeException("can not called on capture thread.");
	}

	boolean posted = false;
	CaptureRunnable runnable = new CaptureRunnable(callback, obj, waitable);
	Handler handler = mCaptureHandler;
	if (handler != null) {
        // The runnable is added before post so that run() cannot remove it before it has been
        // added.
        if (!gSupportQuitSafely) {
            synchronized(mPendingLock) {
                mPending.add(runnable);
            }
        }

	    posted = handler.post(runnable);
	    // A failed post never runs, so it is taken back out here and destroy is woken if the list
	    // becomes empty.
	    if (!posted && !gSupportQuitSafely) {
            synchronized(mPendingLock) {
                mPending.remove(runnable);
                if (mPending.isEmpty()) mPendingLock.notify();
            }
	    }
	}

	// Null means nothing will run: either there is no handler or the post was refused.
	return posted ? runnable : null;
    }

    /**
     * Returns 0 when the current Cleanup could be held, which also drops it and relocks; -1
     * otherwise, or -2 when that failure happened after destruction.
     */
    private synchronized int unlock() {
        int rs = -1;
        boolean locked = mLocked;
        if (!mLocked && mCleanup != null) {
            rs = mCleanup.hold() ? 0 : -1;
            if (rs == 0) {
                mCleanup = null;
                mLocked = true;
            }
        }

        Platform.logInfo(String.format(Locale.CHINA, "%h.state.%d.locked.%b", this, rs, locked));
        return rs == -1 && mDestroyed ? -2 : rs;
    }

    public synchronized boolean available() {
        return !mLocked && !mDestroyed;
    }

    public void destroy() {

        Platform.logInfo(String.format(Locale.CHINA, "destroy.%h", this));

        // 销毁异步
        CaptureRunnable runnable = null;
        // Taking this monitor and then Cleanup.hold's monitor follows the same lock order as
        // Cleanup's callback, which locks the context before itself.
        synchronized (this) {
            boolean hold = mCleanup == null ? false : mCleanup.hold();
            if (mCleanup == null || hold) {
                if (gDebug) Platform.logDebug(String.format(Locale.CHINA, "%h.hold.%b.mLocked.%b", this, hold, mLocked));
                // 任务提交
                if (mCaptureHandler != null && mCaptureHandler.getLooper() != null) {
                    // A fresh Cleanup has never been held, so its callback always runs
                    // cleanupOnCaptureThread.
                    runnable = runOnCaptureThreadInternal(new Cleanup(), null, true);
                }
            }
            mCleanup = null;
        }

        // 等待销毁完成
        if (runnable != null) {
            // This wait happens outside the synchronized block because the Cleanup callback needs
            // the same monitor; waiting inside it would deadlock.
            runnable.waitFor();
        }

        if (mCaptureHandler != null) {
            Looper looper = mCaptureHandler.getLooper();
            if (looper != null) {
                // On API 18 and newer, quitSafely lets queued messages finish. Older devices wait
                // until the pending list drains and only then call quit, which would otherwise
                // discard them.
                if (gSupportQuitSafely) {
                    looper.quitSafely();
                } else {
                    synchronized (mPendingLock) {
                        while(mPending.isEmpty() == false) {
                            try {
                                mPendingLock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    looper.quit();
                }
            }
            mCaptureHandler = null;
        }

        boolean hold = Platform.isDebugBuild;
        if (mCaptureThread != null) {
            try {
                if (!mCaptureThread.quit()) {
                    Platform.logInfo(mCaptureThread + " has quit");
                }

                // join ensures the capture thread has fully ended before its references are
                // cleared.
                mCaptureThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mCaptureThread = null;
        }

        mContext = null;
        mCleanup = null;
        
    }

    @WorkerThread
    public int getDeviceOrientation() {
        if (gDebug && isCaptureThread() == false) throw new RuntimeException("should called on capture thread.");
        
        // The default display is looked up lazily on first use and cached for later calls.
        if (mDefaultDisplay == null) {
            mDefaultDisplay = mWindowMgr.getDefaultDisplay();
        }

        int deviceDegree = 0;
        if (mDefaultDisplay != null) {
            // Maps Surface rotation constants to degrees, for example ROTATION_270 gives 270; any
            // other value, or a missing display, leaves 0.
            switch (mDefaultDisplay.getRotation()) {
                case Surface.ROTATION_0:
                    break;
                case Surface.ROTATION_90:
                    deviceDegree = 90;
                    break;
                case Surface.ROTATION_180:
                    deviceDegree = 180;
                    break;
                case Surface.ROTATION_270:
                    deviceDegree = 270;
                    break;
            }
        }

        return deviceDegree;
    }

    @AnyThread
    public Handler getHandler() {return mCaptureHandler;}

    @AnyThread
    public boolean isCaptureThread() {
        return Thread.currentThread() == mCaptureThread;
    }

    @WorkerThread
    public boolean isDeviceAutoRotate() {
        if (gDebug && isCaptureThread() == false) throw new RuntimeException("should called on capture thread.");

        return mAutoRotateObserver == null ? false : mAutoRotateObserver.isAutoRotate();
    }

    @AnyThread
    public boolean runOnCaptureThread(CaptureThreadCallback callback, Object obj, boolean waitable) {
        CaptureRunnable runnable = runOnCaptureThreadInternal(callback, obj, waitable);

        if (runnable != null && waitable) {
            runnable.waitFor();
        }

        return runnable != null;
    }

    /**
     * Coordinates teardown with holders: a successful hold() before the callback runs makes the
     * callback skip cleanup, and once the callback has run, hold() fails.
     */
    public class Cleanup implements CaptureThreadCallback {
        private boolean mReleased = false;
        private boolean mHolding = false;

        private Cleanup() {}

        public boolean hold() {
            synchronized (this) {
                if (mReleased == false) {
                    mHolding = true;
                    return true;
                }
                return false;
            }
        }

        @WorkerThread
        @Override
        public void onCaptureThreadCallback(VideoCaptureContext context, Object obj) {
            boolean holding = false;
            // Holding the context monitor while checking mHolding keeps unlock and destroy from
            // holding this Cleanup between the check and the cleanup.
            synchronized (VideoCaptureContext.this) {
                synchronized (this) {
                    mReleased = true;
                    holding = mHolding;
                }

                // context没有被占有
                if (!holding) {
                    cleanupOnCaptureThread();
                }
            }
        }
    }

    public class CaptureThread extends HandlerThread {
        private CaptureThread(String name) {
            super(name);
        }

        @Override
        public void onLooperPrepared() {
            mEglCore = new EGLCore();
            mEglCore.createContext(EGLUtil.getOffscreenContext(), false);
            mEglCore.createSurface(null);
        }
    }

    public static class DeviceAutoRotationObserver extends ContentObserver {
        public ContentResolver mResolver;
        public boolean mAutoRotate;

        public DeviceAutoRotationObserver(Handler handler, Context context) {
            super(handler);
            mResolver = context.getContentResolver();
            mAutoRotate = getAutoRotate();
        }

        private boolean getAutoRotate() {
            // ACCELEROMETER_ROTATION is 1 when the user allows auto-rotation; a missing setting
            // reads as 0, meaning off.
            return 1 == Settings.System.getInt(mResolver, Settings.System.ACCELEROMETER_ROTATION, 0);
        }

        public boolean isAutoRotate() { return mAutoRotate; }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Re-reads the setting instead of trusting selfChange, so the cached flag always
            // matches the current system value.
            mAutoRotate = getAutoRotate();
        }

        public void startObserver() {
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        public void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }

    public static class DeviceOrientationEventListener extends OrientationEventListener {
        public int mOrientation = 0;
        /**
         * Starting negative makes the first real reading compare against 0, the same as after an
         * unknown reading.
         */
        public int mLastOrientation = -25;

        public DeviceOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        public int getOrientation() { return mOrientation; }

        @Override
        public void onOrientationChanged(int orientation) {
            // An unknown reading keeps the last reported orientation but resets the baseline, so
            // the next valid reading is compared against 0.
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                mLastOrientation = orientation;
                return ;
            }
            int delta = 0, tOrientation = 0;
            mLastOrientation = mLastOrientation < 0 ? 0 : mLastOrientation;
            delta = orientation - mLastOrientation;
            // Readings within 20 degrees of the last accepted one are ignored. For example, with
            // the last at 40, 55 is dropped (delta 15), but 70 is accepted (delta 30) and maps to
            // 90.
            if (delta < 20 && delta > -20) return ;
            mLastOrientation = orientation;
            // Buckets the angle to the nearest right angle: 315–359 and 0–44 give 0, 45–134 give
            // 90, 135–224 give 180, 225–314 give 270.
            if (orientation > 314 || orientation < 45) {
                tOrientation = 0;
            } else if (orientation < 135){
                tOrientation = 90;
            } else if (orientation < 225) {
                tOrientation = 180;
            } else {
                tOrientation = 270;
            }

            mOrientation = tOrientation;
        }
    }

    public interface CaptureThreadCallback{
        @WorkerThread
        void onCaptureThreadCallback(VideoCaptureContext videoCaptureContext, Object obj);
    }

    /**
     * Wraps one callback. When waitable is set, the thread that posted it blocks in waitFor until
     * run has finished the callback.
     */
    public class CaptureRunnable implements Runnable {
        public CaptureThreadCallback callback = null;
        public Object obj = null;
        public boolean wake = false;
        public volatile boolean waitable = false;

        private void waitFor() {
            if (waitable) {
                synchronized (this) {
                    // The loop rechecks wake after every wakeup, and interrupts are logged without
                    // ending the wait, so it returns only after run has set wake.
                    while (wake == false) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void run() {
            if (waitable) {
                // The callback, wake and notify all happen under this runnable's monitor, so a
                // waiter that checked wake before this block is still woken.
                synchronized (this) {
                    callback.onCaptureThreadCallback(VideoCaptureContext.this, obj);
                    wake = true;
                    notify();
                }
            } else {
                callback.onCaptureThreadCallback(VideoCaptureContext.this, obj);
            }
            // Removing itself after the callback lets destroy see, on older devices, when no
            // posted work is left before it quits the looper.
            if (gSupportQuitSafely == false) {
                synchronized (mPendingLock) {
                    mPending.remove(this);
                    if (mPending.isEmpty()) mPendingLock.notify();
                }
            }
        }

        private CaptureRunnable (CaptureThreadCallback callback, Object obj, boolean waitable) {
            this.callback = callback;
            this.obj = obj;
            this.waitable = waitable;
        }
    }
}
