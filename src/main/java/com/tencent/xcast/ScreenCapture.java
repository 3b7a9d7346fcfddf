/*
 * Captures the device screen through a MediaProjection into a VirtualDisplay, then hands each
 * frame to native code through the static native callbacks together with the real screen size. The
 * display's surface is either an RGBA ImageReader or a SurfaceTextureHolder. The expected sequence
 * is init to register the configuration receiver, setPermissionResult to obtain a projection,
 * config to set the capture size, start to launch a dedicated image thread and create the display,
 * then stop and finally uninit. On the image thread, a Choreographer frame callback paces delivery
 * to mCapFps and consumes the latest image or texture flag that the listeners store under
 * mImageReaderLock. Rotation is tracked by the configuration broadcast or by polling every 500 ms,
 * and a portrait/landscape switch swaps the capture width and height and rebuilds the display.
 */
package com.tencent.xcast;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Choreographer;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import com.tencent.avlab.sdk.Platform;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;

@TargetApi(21)
public final class ScreenCapture implements Choreographer.FrameCallback {
    public static final String TAG = "ScreenCapture";

    /**
     * Message codes handled by ImageThreadHandler on the image thread: start begins frame pacing,
     * stop tears the thread down, and detect-rotate reschedules itself every 500 ms while polling
     * is needed.
     */
    private static final int MSG_START_CAPTURE = 3;
    private static final int MSG_STOP_CAPTURE = 4;
    private static final int MSG_DETECT_ROTATE = 5;

    /**
     * createVirtualDisplay reports a failed VirtualDisplay creation as this value minus one, i.e.
     * -3, which is what onConfigurationChanged compares against.
     */
    private static final int VIRTUAL_DISPLAY_CREATE_FAIL = -2;
    /**
     * Guards the hand-off between the producer callbacks and doFrame: mLastImage, mImageReader,
     * mSurfaceTextureHolder, mTextureFrameAvailable and the mCapturing checks that decide whether
     * pacing keeps rescheduling.
     */
    private final Object mImageReaderLock = new Object();
    private final boolean mUseSurfaceTexture;
    private SurfaceTextureHolder mSurfaceTextureHolder = null;
    /**
     * Set by the texture listener and cleared by doFrame once the frame has gone to native code,
     * so each arrival is delivered at most once.
     */
    private boolean mTextureFrameAvailable = false;

    private MediaProjectionManager mMediaProjectionManager;
    private VirtualDisplay mVirtualDisplay;
    private MediaProjection mMediaProjection;
    private ImageReader mImageReader = null;
    /**
     * Newest image acquired by the reader listener and not yet consumed; it is closed when
     * replaced, consumed or torn down, so at most one reader image is held here.
     */
    private Image mLastImage = null;

    /**
     * Handle passed to every native callback; uninit sets it to 0.
     */
    private long mNativePtr;
    private Context mContext;
    private WindowManager mWindowMgr;
    /**
     * Reused buffer that doFrame fills with the real display size on each delivering pass.
     */
    private Point mScreenSize = new Point();

    private int mPermissionRetCode;
    private DisplayMetrics mDisplayMetrics = new DisplayMetrics();
    private ConfigurationChangedReceiver mReceiver;
    private int mCapWidth;
    private int mCapHeight;
    /**
     * Target frames per second for doFrame pacing; setFps keeps it at 1 or more.
     */
    private int mCapFps = 15;

    /**
     * Last rotation reported to native code, one of the Display rotation values 0 to 3; read and
     * written under mRotateLock.
     */
    private int mRotate;
    private Handler mMainLooper;
    private final Object mRotateLock = new Object();

    private long mFpsFirstFrameCost;
    private long mFpsFrameCount;
    private long mFpsLastFrameCount;
    private long mFpsLastFrameTimeNS;
    private long mFpsTotalActualDelay;
    private long mFpsTotalFrameCount;
    /**
     * Starts at Integer.MAX_VALUE so the first measured delay always becomes the minimum;
     * stopCapture restores it.
     */
    private long mFpsMinActualDelay = Integer.MAX_VALUE; // ms
    private long mFpsMaxActualDelay;
    private boolean mCaptureHasInit = false;
    /**
     * Written from the caller thread, the image thread and doFrame; doFrame and the reader
     * listener only act while it is true.
     */
    private volatile boolean mCapturing = false;

    private long mImageAvailableFrameCount;
    private long mImageAvailableFirstFrameCost;

    /**
     * Wall-clock time of the latest virtual display creation, used to measure the time to the
     * first image and to the first delivered frame.
     */
    private long mDisplayCreateTime;
    private int mDisplayIndex;

    private Intent mPermissionRetData = null;
    private Handler mImageHandler;
    private HandlerThread mImageHandlerThread;

    private final Object mConfigureChangedLock = new Object();
    /**
     * Becomes true once a configuration broadcast arrives while the app is not foreground; from
     * then on rotation polling is skipped or stops at its next tick.
     */
    private boolean mSupportConfigureChanged = false;

    /**
     * Registered in start on the image handler, so onStop runs on the image thread when the system
     * ends the projection.
     */
    private MediaProjection.Callback mMediaProjCallback = new MediaProjection.Callback() {
        @WorkerThread
        @Override
        public void onStop() {
            Platform.logInfo("MediaProjection.onStop");
            onMediaProjectionStop();
        }
    };

    private InternalImageReaderListener mReaderListener;

    /**
     * Only caches system services, the initial rotation and a main-thread handler; no projection,
     * thread or display exists until setPermissionResult and start.
     */
    @SuppressWarnings("UNUSED")
    @WorkerThread
    private ScreenCapture(Context context, long nativePtr, boolean useSurfaceTexture) {
        mContext = context;
        mNativePtr = nativePtr;
        mUseSurfaceTexture = useSurfaceTexture;

        mWindowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        mMediaProjectionManager = (MediaProjectionManager)
                context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        mReaderListener = new InternalImageReaderListener();
        mRotate = mWindowMgr.getDefaultDisplay().getRotation();
        mMainLooper = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns 0 without changes for a non-positive or unchanged size, and -1 before init or
     * without a projection. Otherwise it refreshes the display metrics whose densityDpi the
     * virtual display uses and stores the new size. The display is rebuilt only once start has
     * created the image handler; if not, start uses the stored size later. For example,
     * config(720, 1280) before start stores 720x1280 and returns 0.
     */
    @AnyThread
    @SuppressWarnings("UNUSED")
    private synchronized int config(int width, int height) {
        if (width < 1 || height < 1) {
            Platform.logInfo(String.format(Locale.CHINA, "invalid.capture.size.%d.%d",
                    width, height));
            return 0;
        }

        if (width == mCapWidth && height == mCapHeight) {
            Platform.logInfo(String.format(Locale.CHINA, "size.%dx%d.not.changed", width, height));
            return 0;
        }

        if (!mCaptureHasInit || mMediaProjection == null) {
            Platform.logInfo("config.uninited.or.no.permission");
            return -1;
        }

        Display display = mWindowMgr.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(mDisplayMetrics);
        } else {
            display.getMetrics(mDisplayMetrics);
        }

        int reline = 0;
        mCapWidth = width;
        mCapHeight = height;

        if (null != mImageHandler) {
            reline = createVirtualDisplay();
        }

        Platform.logDebug(String.format(Locale.CHINA, "config.new.size.%dx%d.rotate.%d",
                width, height, display.getRotation()));

        return reline;
    }

    /**
     * Replaces any existing projection: the old one is unregistered and stopped first, then a new
     * one is requested from the permission result. A null intent or any exception is reported as
     * false.
     */
    private boolean createMediaProjection(int perm, Intent data) {
        if (null == data) {
            return false;
        }

        if (null != mMediaProjection) {
            mMediaProjection.unregisterCallback(mMediaProjCallback);
            mMediaProjection.stop();
            mMediaProjection = null;
        }

        try {
            mMediaProjection = mMediaProjectionManager.getMediaProjection(perm, data);
        } catch (Exception e) {
            Platform.log(3, e.toString());
        }

        if (null == mMediaProjection) {
            Platform.log(3, "get.media.projection.failed");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the new surface outside the lock, then under mImageReaderLock swaps it in for the old
     * reader or holder, replaces the virtual display and asks the image thread to start frame
     * pacing. Returns 0 on success, -1 if the surface could not be built and -3 if the display
     * could not be created. It relies on mImageHandler and mMediaProjection being set, which
     * config and start check or create before calling it.
     */
    private int createVirtualDisplay() {
        int w = mCapWidth, h = mCapHeight;
        ImageReader reader = null;
        SurfaceTextureHolder holder = null;

        long t1 = System.currentTimeMillis();
        Surface surface = null;
        if (mUseSurfaceTexture) {
            EGLCore eglCore = new EGLCore();
            try {
                if (!eglCore.createContext(EGLUtil.getOffscreenContext(), true)) {
                    throw new IllegalArgumentException("createContext.failed");
                }
                holder = new SurfaceTextureHolder(w, h, new SurfaceTextureHandler(), eglCore);
                surface = holder.getSurface();
            } catch (IllegalArgumentException e) {
                Platform.logError(e.toString());
                return -1;
            } finally {
                eglCore.release();
            }
        } else {
            // Only this path validates the size; the texture path passes it straight to
            // SurfaceTextureHolder.
            if (w <= 0 || h <= 0) {
                Platform.logError(String.format(Locale.CHINA, "size.invalid.w.%d.h.%d", w, h));
                return -1;
            }
            // MAX_IMAGES bounds the reader's outstanding images; because the listener closes its
            // previous image before acquiring, this class holds at most one.
            reader = ImageReader.newInstance(w, h, PixelFormat.RGBA_8888, MAX_IMAGES);
            reader.setOnImageAvailableListener(mReaderListener, mImageHandler);
            surface = reader.getSurface();
        }

        // The share and release operations are protected by a mutex lock.
        synchronized (mImageReaderLock) {
            // The previous holder or reader is released only now, after the new surface is ready
            // and while doFrame and the listener are locked out, so neither can touch an object
            // being closed.
            if (mUseSurfaceTexture) {
                if (null != mSurfaceTextureHolder) {
                    mSurfaceTextureHolder.release();
                }
            } else {
                if (null != mLastImage) {
                    mLastImage.close();
                    mLastImage = null;
                }
                if (null != mImageReader) {
                    mImageReader.setOnImageAvailableListener(null, null);
                    mImageReader.close();
                }
            }

            mSurfaceTextureHolder = holder;
            mImageReader = reader;
            // Set before the display exists so images from the new display are accepted by the
            // listener.
            mCapturing = true;

            // Timing resets so first-frame costs are measured against this display.
            mDisplayCreateTime = System.currentTimeMillis();
            mImageAvailableFirstFrameCost = 0;
            mFpsFirstFrameCost = 0;

            Platform.logInfo(String.format(Locale.CHINA, "create.image.reader.cost.%dms",
                    System.currentTimeMillis() - t1));

            t1 = System.currentTimeMillis();

            if (mVirtualDisplay != null) {
                releaseVirtualDisplay(mVirtualDisplay);
                mVirtualDisplay = null;
            }

            // Each display gets a unique name from the running index, e.g. ScreenCapture-0, then
            // ScreenCapture-1 after a resize.
            String name = String.format(Locale.CHINA, "ScreenCapture-%d", mDisplayIndex++);
            try {
                mVirtualDisplay = mMediaProjection.createVirtualDisplay(name,
                        w, h, mDisplayMetrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                        surface, new InternalVirtualDisplayCallback(name, this), mImageHandler);

            } catch (Exception e) {
                Platform.log(3,
                        String.format("fail.to.create.virtual.display.%s", e.toString()));
            }

            Platform.logInfo(String.format(Locale.CHINA, "create.virtual.display.%s.cost.%dms",
                    name, System.currentTimeMillis() - t1));

            if (null != mVirtualDisplay) {
                // Pacing must start on the image thread because Choreographer.getInstance returns
                // the instance bound to the calling thread's looper.
                mImageHandler.sendEmptyMessage(MSG_START_CAPTURE);
                return 0;
            } else {
                Platform.logError(String.format(Locale.CHINA, "virtual.display.%s.null", name));
                return VIRTUAL_DISPLAY_CREATE_FAIL - 1;
            }
        }
    }

    /**
     * Logs virtual display lifecycle events under the display's name; it keeps only the name.
     */
    public static class InternalVirtualDisplayCallback extends VirtualDisplay.Callback {
        public String mDisplayName;

        public InternalVirtualDisplayCallback(String name, ScreenCapture screenCapture) {
            mDisplayName = String.valueOf(name);
        }

        @Override
        public void onPaused() {
            Platform.logInfo(String.format("virtual.display.%s.paused", mDisplayName));
        }

        @Override
        public void onResumed() {
            Platform.logInfo(String.format("virtual.display.%s.resumed", mDisplayName));
        }

        @Override
        public void onStopped() {
            Platform.logInfo(String.format("virtual.display.%s.stopped", mDisplayName));
        }
    }

    /**
     * Called every 500 ms from the image thread while polling. It compares the current rotation
     * with mRotate and, on a difference, posts the handling to the main thread, leaving mRotate
     * for onConfigurationChanged to update. A second post queued before that runs finds old equal
     * to new, so it only re-notifies native code with an unchanged rotation.
     */
    private void detectRotate() {
        synchronized (mRotateLock) {
            int rotate = mWindowMgr.getDefaultDisplay().getRotation();
            if (rotate != mRotate) {
                Platform.logInfo("detect.rotate.changed");
                // this method can not be called from the image thread
                mMainLooper.post(new Runnable() {
                    @Override
                    public void run() {
                        onConfigurationChanged();
                    }
                });
            }
        }
    }

    /**
     * True only if the activity manager lists a process with foreground importance whose name
     * equals this application's process name; false when the service is unavailable.
     */
    private boolean isAppForeground() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (null == am) {
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.processName.equals(mContext.getApplicationInfo().processName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Always reports the old and new rotation to native code, then swaps width and height only
     * when a display exists and the rotation parity changes. For example, going from 0 to 1 turns
     * a 720x1280 capture into config(1280, 720), while going from 0 to 2 keeps the size.
     */
    @MainThread
    private synchronized void onConfigurationChanged() {
        // The lock order is this object's monitor first, then mRotateLock; config() re-enters the monitor.
        synchronized (mRotateLock) {
            int oc = mRotate;
            int nc = mWindowMgr.getDefaultDisplay().getRotation();
            onCaptureRotateChanged(mNativePtr, oc, nc);
            mRotate = nc;
            // Rotations 0 and 2 share one orientation and 1 and 3 the other, so comparing the
            // values modulo 2 detects a portrait/landscape switch.
            if (null != mVirtualDisplay && (oc % 2) != (nc % 2)) {
                if (config(mCapHeight, mCapWidth) == VIRTUAL_DISPLAY_CREATE_FAIL - 1) {
                    Platform.log(3, "config.fail.while.screen.changed");
                }
            }
        }
    }

    /**
     * Runs when the system ends the projection: releases the display, then the projection. It does
     * not stop the image thread or frame pacing; that stays with stopCapture.
     */
    private synchronized void onMediaProjectionStop() {
        if (null != mVirtualDisplay) {
            releaseVirtualDisplay(mVirtualDisplay);
            mVirtualDisplay = null;
            Platform.logInfo("virtual.display.stop");
        }

        if (null != mMediaProjection) {
            // The field is cleared before stop so the projection no longer appears usable, and the
            // callback is unregistered first so this stop is not routed back here.
            MediaProjection stop = mMediaProjection;
            mMediaProjection = null;
            stop.unregisterCallback(mMediaProjCallback);
            stop.stop();
        }
    }

    /**
     * Detaches the surface before releasing the display; each step's exception is logged and
     * swallowed so the second step still runs.
     */
    private void releaseVirtualDisplay(VirtualDisplay virtualDisplay) {
        try {
            virtualDisplay.setSurface(null);
        } catch (Exception e) {
            Platform.log(3, e.toString());
        }

        try {
            virtualDisplay.release();
        } catch (Exception e) {
            Platform.log(3, e.toString());
        }
    }

    /**
     * Creates the projection immediately and, only on success, stores the code and intent so start
     * can make a fresh projection after stopCapture has dropped it; returns 0 or -1.
     */
    @SuppressWarnings("UNUSED")
    private synchronized int setPermissionResult(int code, Intent permissionResultData) {
        int reline;
        if (createMediaProjection(code, permissionResultData)) {
            mPermissionRetCode = code;
            mPermissionRetData = permissionResultData;
            reline = 0;
        } else {
            reline = -1;
        }
        return reline;
    }

    @SuppressWarnings("UNUSED")
    @WorkerThread
    private void stopCapture() {
        if (null != mImageHandler) {
            mImageHandler.sendEmptyMessage(MSG_STOP_CAPTURE);
        }

        if (null != mVirtualDisplay) {
            releaseVirtualDisplay(mVirtualDisplay);
            mVirtualDisplay = null;
        }

        // MediaProjection#stop is called after VirtualDisplay#release()
        if (null != mMediaProjection) {
            MediaProjection stop = mMediaProjection;
            mMediaProjection = null;
            stop.unregisterCallback(mMediaProjCallback);
            stop.stop();
        }

        // mImageHandlerThread is cleared only after the join, because the image thread reads it
        // while handling the stop message.
        if (null != mImageHandlerThread) {
            try {
                mImageHandlerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mImageHandlerThread = null;
            mImageHandler = null;
        }

        // The capture size is reset to 0, so config must supply a size again before the next
        // start.
        mCapWidth = mCapHeight = 0;
        mImageAvailableFrameCount = 0;
        mFpsTotalActualDelay = 0;
        mFpsTotalFrameCount = 0;
        mFpsMinActualDelay = Integer.MAX_VALUE;
        mFpsMaxActualDelay = 0;
        mCapturing = false;
    }

    /**
     * Runs on the image thread once per vsync while capturing and delivers at most one frame per
     * 1e9/mCapFps ns. At 15 fps the interval is 66,666,666 ns, so with a 60 Hz vsync about one
     * callback in four delivers. Each pass reschedules itself unless mCapturing has gone false,
     * which ends the loop.
     */
    @WorkerThread
    @Override
    public void doFrame(long frameTimeNS) {
        long t1 = System.nanoTime();
        long diff = 1000000000 / mCapFps;
        // mFpsLastFrameTimeNS holds the vsync time of the last full pass, and Choreographer frame
        // times share the System.nanoTime base, so this compares like with like.
        if (mFpsLastFrameTimeNS + diff > t1) {
            boolean quit;
            synchronized (mImageReaderLock) {
                quit = !mCapturing;
            }
            if (!quit) {
                Choreographer.getInstance().postFrameCallback(this);
            }

            return;
        }

        // The real size includes system decorations; it is sent with each frame and used to filter
        // images by orientation.
        if (Build.VERSION.SDK_INT >= 17) {
            mWindowMgr.getDefaultDisplay().getRealSize(mScreenSize);
        } else {
            mWindowMgr.getDefaultDisplay().getSize(mScreenSize);
        }

        boolean quit;
        synchronized (mImageReaderLock) {
            quit = !mCapturing;
            if (!quit) {
                // In texture mode the flag only signals that a new frame exists; native code reads
                // the frame through the holder passed in.
                if (mUseSurfaceTexture && null != mSurfaceTextureHolder) {
                    if (mTextureFrameAvailable) {
                        onCaptureFrameSurface(mNativePtr, mSurfaceTextureHolder, mCapWidth,
                                mCapHeight, 0, mScreenSize.x, mScreenSize.y);

                        mFpsFrameCount++;
                        mTextureFrameAvailable = false;
                    }
                } else {
                    // Taking the image out of the field under the lock transfers ownership here;
                    // it is closed below whether or not it is delivered.
                    Image image = mLastImage;
                    mLastImage = null;

                    if (null != image) {
                        int w = image.getWidth();
                        int h = image.getHeight();

                        // only frames matching the current screen orientation are delivered
                        if ((w > h && mScreenSize.x > mScreenSize.y) ||
                                (w < h && mScreenSize.x < mScreenSize.y)) {

                            // Reached only when the image and screen have the same orientation; a
                            // square image, or a 720x1280 image while the screen reports
                            // 2400x1080, is closed without delivery. The first delivered frame
                            // after a display creation logs its latency.
                            if (0 == mFpsFirstFrameCost) {
                                mFpsFirstFrameCost = System.currentTimeMillis() - mDisplayCreateTime;

                                Platform.logInfo(
                                        String.format(Locale.CHINA, "first.frame.cost.%dms",
                                                mFpsFirstFrameCost));
                            }

                            // An RGBA_8888 image has a single plane, so plane 0 holds all pixels;
                            // the buffer is valid only until image.close below, so native code has
                            // to finish with it during this call.
                            Image.Plane[] planes = image.getPlanes();
                            Image.Plane plane = planes[0];
                            ByteBuffer buffer = plane.getBuffer();
                            int pixelStride = plane.getPixelStride();
                            // Total line length, non-width actual length
                            int rowStride = plane.getRowStride();

                            onCaptureFramesAvailable(mNativePtr, buffer, w, h, pixelStride,
                                    rowStride, 0, mScreenSize.x, mScreenSize.y);

                            mFpsFrameCount++;
                        }
                        image.close();
                    }
                }
            }
        }


        long cost = System.nanoTime() - t1;

        // The delay is the gap in ms from the previous pass's vsync to this pass and is skipped
        // when no previous time exists; for example, passes 70 ms apart give a delay of 70.
        long delay = 0;
        if (mFpsLastFrameTimeNS > 0) {
            delay = (t1 - mFpsLastFrameTimeNS) / (1000 * 1000);
            if (delay > mFpsMaxActualDelay) {
                mFpsMaxActualDelay = delay;
            }

            if (delay < mFpsMinActualDelay) {
                mFpsMinActualDelay = delay;
            }

            mFpsTotalActualDelay += delay;
            mFpsTotalFrameCount++;
        }

        // Logs every 100th measured pass in debug builds, including while the count is still 0.
        if (Platform.isDebugBuild && mFpsTotalFrameCount % 100 == 0) {
            Platform.logDebug(
                    String.format(Locale.CHINA, "cost.%dms.actual_delay.%dms.vysnc_delay." +
                                    "%d.ms.fps.%d", cost / 1000000,
                            delay, (t1 - frameTimeNS) / (1000 * 1000),
                            mCapFps));
        }
        // Stores the vsync time rather than t1 as the base for the next pacing check.
        mFpsLastFrameTimeNS = frameTimeNS;

        if (!quit) {
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    @SuppressWarnings("UNUSED")
    @WorkerThread
    public synchronized int init() {
        if (!mCaptureHasInit) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
            mReceiver = new ConfigurationChangedReceiver();
            mContext.registerReceiver(mReceiver, filter);
            mCaptureHasInit = true;
        }
        return 0;
    }

    /**
     * Clamping to 1 keeps doFrame's interval division defined; setFps(0) yields one frame per
     * second.
     */
    public synchronized void setFps(int fps) {
        mCapFps = Math.max(fps, 1);
    }

    /**
     * Returns -1 without stored permission data, -2 if no projection can be made from that data,
     * or the createVirtualDisplay code after tearing down through stopCapture. On success,
     * rotation polling begins unless configuration broadcasts are already known to report rotation
     * changes.
     */
    @WorkerThread
    public synchronized int start() {
        if (null == mPermissionRetData) {
            return -1;
        }

        if (null == mMediaProjection &&
                !createMediaProjection(mPermissionRetCode, mPermissionRetData)) {
            return -2;
        }

        // The image thread carries the reader listener, the projection callback, the virtual
        // display callback and the Choreographer loop.
        mImageHandlerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_DEFAULT);
        mImageHandlerThread.start();

        mImageHandler = new ImageThreadHandler(mImageHandlerThread.getLooper());
        mMediaProjection.registerCallback(mMediaProjCallback, mImageHandler);

        int rc = createVirtualDisplay();
        if (0 != rc) {
            stopCapture();
            Platform.logError(String.format(Locale.CHINA, "createVirtualDisplay.failed.%d", rc));
            return rc;
        }

        boolean supportConfigureChanged;
        synchronized (mConfigureChangedLock) {
            supportConfigureChanged = mSupportConfigureChanged;
        }

        if (!supportConfigureChanged) {
            mImageHandler.sendEmptyMessage(MSG_DETECT_ROTATE);
        }

        return 0;
    }

    /**
     * Logs the min delay, the average delay (the total divided by at least 1, so an empty run does
     * not divide by zero) and the counts, then stops capture; unlike uninit it keeps the receiver
     * and native handle.
     */
    @WorkerThread
    public synchronized void stop() {
        Platform.logInfo(String.format(Locale.CHINA, "stop.min.delay.%dms.avg.delay." +
                        "%dms.frame.count.%d.frame.available.count.%d",
                mFpsMinActualDelay, mFpsTotalActualDelay / Math.max(mFpsTotalFrameCount, 1),
                mFpsFrameCount, mImageAvailableFrameCount));

        stopCapture();
    }

    /**
     * Full teardown: unregisters the receiver and stops capture. It then releases the holder, the
     * pending image and the reader under the lock so no callback sees them half-closed, and clears
     * the native handle and permission data. init and setPermissionResult are needed before
     * capturing again.
     */
    @WorkerThread
    public synchronized void uninit() {
        if (null != mReceiver) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        stopCapture();

        synchronized (mImageReaderLock) {
            if (null != mSurfaceTextureHolder) {
                // Debug builds log the count returned by release.
                if (Platform.isDebugBuild) {
                    int count = mSurfaceTextureHolder.release();
                    Platform.logInfo(String.format(Locale.CHINA,
                            "mSurfaceTextureHolder.release.count.%d", count));
                } else {
                    mSurfaceTextureHolder.release();
                }
                mSurfaceTextureHolder = null;
            }

            if (null != mLastImage) {
                mLastImage.close();
                mLastImage = null;
            }

            if (null != mImageReader) {
                mImageReader.setOnImageAvailableListener(null, null);
                mImageReader.close();
            }
        }

        mNativePtr = 0;
        mImageHandlerThread = null;
        mImageHandler = null;
        mCaptureHasInit = false;
        mCapturing = false;
        mPermissionRetData = null;
    }

    /**
     * Texture-mode producer: each new frame raises the flag doFrame consumes. Several arrivals
     * between ticks collapse into one delivery, while the available count records every arrival.
     */
    public class SurfaceTextureHandler implements SurfaceTextureHolder.EventCallback {
        private SurfaceTextureHandler() {
        }

        @Override
        public void onFrameAvailable(SurfaceTextureHolder holder, SurfaceTexture texture) {
            synchronized (mImageReaderLock) {
                mTextureFrameAvailable = true;
                mImageAvailableFrameCount++;
            }
        }

        @Override
        public void onRelease(SurfaceTextureHolder holder) {
        }
    }

    /**
     * Runs on the image thread; because Choreographer is per thread, posting and removing the
     * frame callback here binds frame pacing to this looper.
     */
    public class ImageThreadHandler extends Handler {
        public ImageThreadHandler(Looper looper) {
            super(looper);
        }

        @WorkerThread
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_CAPTURE:
                    Choreographer.getInstance().postFrameCallback(ScreenCapture.this);
                    break;

                // quitSafely lets already-due messages finish and then ends the looper, which is
                // what stopCapture's join waits for; clearing mCapturing keeps a doFrame that
                // still runs from rescheduling.
                case MSG_STOP_CAPTURE:
                    Choreographer.getInstance().removeFrameCallback(ScreenCapture.this);
                    removeMessages(MSG_DETECT_ROTATE);

                    mImageHandlerThread.quitSafely();
                    mCapturing = false;
                    break;

                case MSG_DETECT_ROTATE: {
                    boolean supportConfigureChanged;
                    synchronized (mConfigureChangedLock) {
                        supportConfigureChanged = mSupportConfigureChanged;
                    }

                    // The poll chain reschedules itself until the broadcast is known to work;
                    // MSG_STOP_CAPTURE removes any pending poll.
                    if (!supportConfigureChanged) {
                        detectRotate();
                        sendEmptyMessageDelayed(MSG_DETECT_ROTATE, 500);
                    } else {
                        Platform.logInfo("remove.rotate.detector");
                    }
                }
                break;
            }
        }
    }

    /**
     * Registered in init and delivered on the main thread. A broadcast received while the app is
     * not foreground sets mSupportConfigureChanged, which ends rotation polling; each matching
     * broadcast, foreground or not, then runs onConfigurationChanged.
     */
    public class ConfigurationChangedReceiver extends BroadcastReceiver {
        private ConfigurationChangedReceiver() {
        }

        @MainThread
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
                // The unlocked read is a shortcut; the flag is only ever set to true, and only
                // inside the lock.
                if (!mSupportConfigureChanged) {
                    synchronized (mConfigureChangedLock) {
                        if (!isAppForeground()) {
                            Platform.logInfo(String.format("SupportConfigureChanged.%b",
                                    mSupportConfigureChanged));
                            mSupportConfigureChanged = true;
                        }
                    }
                }

                onConfigurationChanged();
            }
        }
    }

    /**
     * Receives the previous and new rotation values; called on the main thread from
     * onConfigurationChanged.
     */
    private static native void onCaptureRotateChanged(long ptr, int old, int ne);

    /**
     * Receives the RGBA plane with its strides and the real screen size; doFrame passes 0 for dir.
     */
    @WorkerThread
    private static native void onCaptureFramesAvailable(long ptr, ByteBuffer by, int w, int h,
                                                        int pixelStride, int rowStride,
                                                        int dir, int sw, int sh);

    /**
     * Texture-mode counterpart that passes the holder and capture size instead of pixels.
     */
    private static native void onCaptureFrameSurface(long ptr, SurfaceTextureHolder holder, int w,
                                                     int h, int dir, int sw, int sh);

    /**
     * Reader queue depth used by createVirtualDisplay.
     */
    private static final int MAX_IMAGES = 5;

    /**
     * Runs on the image thread for each reader. It ignores readers that have been replaced and,
     * while capturing, keeps only the newest image in mLastImage for doFrame.
     */
    public class InternalImageReaderListener implements ImageReader.OnImageAvailableListener {
        private long mLastAvailableTime = 0;

        private InternalImageReaderListener() {
        }

        @WorkerThread
        @Override
        public void onImageAvailable(ImageReader reader) {
            // Measures latency from display creation to the first image; the value is reset for
            // each new display.
            if (0 == mImageAvailableFirstFrameCost) {
                mImageAvailableFirstFrameCost = System.currentTimeMillis() - mDisplayCreateTime;

                Platform.logInfo(String.format(Locale.CHINA, "first.frame.cost.%dms",
                        mImageAvailableFirstFrameCost));
            }

            // Verbose debug timing between consecutive image arrivals.
            if (Platform.isDebugBuild && Platform.isLogLevel(5)) {
                long tn = System.currentTimeMillis();
                Platform.logInfo(String.format(Locale.CHINA, "actual.delay.%dms",
                        (tn - mLastAvailableTime)));

                mLastAvailableTime = tn;
            }

            synchronized (mImageReaderLock) {
                // Images from a reader that createVirtualDisplay has already swapped out are not
                // acquired here.
                if (mImageReader == reader && mCapturing) {
                    // Closing first frees a reader slot before acquiring, and a frame that doFrame
                    // missed is simply replaced.
                    if (null != mLastImage) {
                        mLastImage.close();
                    }

                    Image image = null;
                    try {
                        // acquireLatestImage discards older queued images and may return null when
                        // nothing is queued; an IllegalStateException is logged and leaves
                        // mLastImage null.
                        image = mImageReader.acquireLatestImage();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                    mLastImage = image;
                    if (null != image) {
                        mImageAvailableFrameCount++;
                    }
                }
            }
        }
    }
}
