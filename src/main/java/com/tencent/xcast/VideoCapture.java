/*
 * Drives an Android camera through the legacy android.hardware.Camera API for a native capture
 * object identified by a long handle. It opens, reconfigures and closes the camera on a capture
 * thread, and hands each preview frame to native callbacks, either as a byte array or through a
 * SurfaceTexture holder. The start, config and stop calls take the static lock, pack a Params
 * message and pass it to runOnCaptureThread, which calls back onCaptureThreadCallback; the worker
 * leaves its status in mAsyncResult for the caller to read. start must come first, because it
 * creates the capture context and lifecycle observer that config and stop use, and stop destroys
 * both. App background and foreground events close and reopen the camera without involving the
 * native side.
 */
package com.tencent.xcast;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.tencent.avlab.sdk.Platform;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * AppLifecycle is created with the capture context's handler, and both sets of callbacks change
 * mCamera and mPaused without taking a lock.
 */
public class VideoCapture implements VideoCaptureContext.CaptureThreadCallback, AppLifecycle.LifecycleObserver {

    /**
     * Values for Params.what, dispatched in onCaptureThreadCallback.
     */
    private static final int MSG_OPEN_CAMERA = 1;
    private static final int MSG_CONFIG_CAMERA = 2;
    private static final int MSG_STOP_CAMERA = 3;

    // 用于确保摄像头配置接口功能正常执行, 和终止摄像头并发执行
    public static final Object sLock = new Object();

    // 保护 mPreviewCallback 的替换和清理
    private final Object mLock = new Object();

    // 过程数据缓存
    private int mAsyncResult;
    private Context mContext;
    private AppLifecycle mAppLifecycle;
    /**
     * Opaque handle that is only passed back to the native callbacks.
     */
    private long mNativeCapture;
    /**
     * Chooses the frame path: true sends frames from the texture holder through
     * onCaptureFrameSurface, false sends byte arrays through onCaptureFrame.
     */
    private final boolean mUseSurfaceTexture;
    private Camera mCamera;
    /**
     * Replaced with a new wrapper on every open, so a camera that keeps calling an older, cleared
     * wrapper reaches nothing.
     */
    private CapturePreviewCallback mPreviewCallback;
    private int mCameraId;
    /**
     * Filled by start for the requested camera; getRotate reads its facing and sensor orientation.
     */
    private Camera.CameraInfo mCameraInfo;
    private VideoCaptureContext mCaptureCtx;
    private SurfaceTextureHolder mCaptureTextureHolder;

    /**
     * Set when start is entered, so the log can show how long the open message waited before it
     * ran.
     */
    private long mStartTs;
    private long mStartPreviewTs;
    private int mFrameCount;
    private long mLastFrameElapsedTimeMs;
    private double mAvgFrameDurationMs;

    /**
     * True only while a background event has closed the camera, so the foreground event knows it
     * should reopen it; stopOnCaptureThread resets it.
     */
    private boolean mPaused;
    /**
     * Written by start and stop on the caller's thread and read by onPreviewFrame on the capture
     * thread, hence volatile.
     */
    private volatile boolean mStop;

    // set by open camera
    private int mWidth;
    /**
     * mWidth and mHeight start as the values requested through config, then take the chosen
     * supported preview size once the camera opens; mFps and mPreviewFormat likewise end up
     * holding what the camera accepted.
     */
    private int mHeight;
    private int mFps;
    private int mPreviewFormat;

    /**
     * Number of callback buffers queued to the camera on each open; the list is kept across
     * reopens and only grown.
     */
    private final int mNumCaptureBuffers = 3;
    private List<byte[]> mCaptureBuffers;

    /**
     * mAsyncResult starts at -1, so a result read before any worker run counts as failure.
     */
    private VideoCapture(@NonNull Context context, long nativeCapture, boolean useSurfaceTexture) {
        mAsyncResult = -1;
        mContext = context;
        mNativeCapture = nativeCapture;
        mUseSurfaceTexture = useSurfaceTexture;
    }

    /**
     * While capture is running, the change happens on the capture thread and succeeds only if the
     * dispatch succeeds and configOnCameraThread returns 0. Before start or after stop, the values
     * are only stored for the next open, and the call reports success.
     */
    private boolean config(int width, int height, int fps) {
        synchronized (sLock) {
            if (!mStop && mCaptureCtx != null) {
                Params params = new Params();
                params.what = MSG_CONFIG_CAMERA;
                params.w = width;
                params.h = height;
                params.f = fps;
                return mCaptureCtx.runOnCaptureThread(this, params, true) && mAsyncResult == 0;
            }

            mWidth = width;
            mHeight = height;
            mFps = fps;
            return true;
        }
    }

    /**
     * Stores the new values even when it fails, so a later open uses them. The camera is restarted
     * only when the size or rate that would be chosen differs from the current one. For example,
     * current 640x480 at 30 fps with a request of 1280x720 that matches a supported 1280x720 stops
     * the camera and reopens it fully; a request that maps to the same size and rate returns 0 and
     * leaves the camera untouched.
     */
    @WorkerThread
    private int configOnCameraThread(int width, int height, int fps) {
        Platform.logInfo(String.format("configCaptureOnCameraThread mCamera %h ", mCamera));
        if (mCamera == null) {
            mWidth = width;
            mHeight = height;
            mFps = fps;
            return -1;
        }

        Camera.Parameters params;
        try {
            params = mCamera.getParameters();
        } catch (RuntimeException e) {
            mWidth = width;
            mHeight = height;
            mFps = fps;
            return -1;
        }
        Camera.Size oldSize = params.getPreviewSize();
        Camera.Size newSize = getOptimalPreviewSize(params, width, height);
        int oldFps = params.getPreviewFrameRate();
        int optFps = getOptimalFpsRate(params, fps);

        // Reopening runs startCaptureInternal, which again picks the optimal size and rate from
        // mWidth, mHeight and mFps and resizes the buffers to match.
        if (!oldSize.equals(newSize) || oldFps != optFps) {
            Platform.logInfo(String.format(
                    Locale.CHINA, "oldFps: %d, optimalFps: %d, old size: (%d, %d), opt size: (%d, %d)",
                    oldFps, optFps, oldSize.width, oldSize.height, newSize.width, newSize.height
            ));
            stopCaptureInternal();
            mWidth = width;
            mHeight = height;
            mFps = fps;
            return startCaptureInternal();
        }
        return 0;
    }

    /**
     * Ensures the list holds at least mNumCaptureBuffers arrays, each at least bufferSize bytes
     * long. Shorter arrays are replaced, longer ones kept, and missing ones appended. For example,
     * an existing list of two 460800-byte arrays with bufferSize 614400 ends as three 614400-byte
     * arrays.
     */
    private List<byte[]> genCaptureBuffers(List<byte[]> buffers, int bufferSize) {
        if (buffers == null) {
            buffers = new ArrayList<>(mNumCaptureBuffers);
        }

        for (int i = 0; i < mNumCaptureBuffers; ++i) {
            if (i < buffers.size()) {
                if (bufferSize > buffers.get(i).length) {
                    buffers.set(i, new byte[bufferSize]);
                }
            } else {
                buffers.add(new byte[bufferSize]);
            }
        }

        return buffers;
    }

    /**
     * Other formats use width * height * bitsPerPixel / 8; NV21 has 12 bits per pixel, so 640x480
     * gives 460800.
     */
    private int getBufferSize(int previewFormat, int width, int height) {

        // For YV12 each row is padded to a 16-byte stride and the chroma stride is half the luma
        // stride padded again. For 640x480: yStride 640, uvStride 320, ySize 307200, uvSize 76800,
        // so 307200 + 76800 * 2 = 460800 bytes.
        if (previewFormat == ImageFormat.YV12) {
            int yStride   = (int) Math.ceil(width / 16.0) * 16;
            // yStride / 2 is integer division before the padding is applied.
            int uvStride  = (int) Math.ceil((yStride / 2) / 16.0) * 16;
            int ySize     = yStride * height;
            int uvSize    = uvStride * height / 2;
            int frameSize = ySize + uvSize * 2;
            return frameSize;
        }
        return width * height * ImageFormat.getBitsPerPixel(previewFormat) / 8;

    }

    /**
     * Forwards camera callbacks to the owning capture until clear() nulls the reference. Both
     * methods synchronize on the wrapper, so clear waits for a frame that is being handled, and
     * once clear returns no further frame reaches the VideoCapture.
     */
    public class CapturePreviewCallback implements Camera.PreviewCallback {

        @Nullable
        public VideoCapture mCapture;

        public CapturePreviewCallback(@NonNull VideoCapture capture) {
            mCapture = capture;
        }

        public void clear() {
            synchronized (this) {
                Platform.logError(String.format("clear capture %h", mCapture));
                mCapture = null;
            }
        }

        @WorkerThread
        @Override
        public void onPreviewFrame(byte[] frame, Camera camera) {
            synchronized (this) {
                if (mCapture != null) {
                    mCapture.onPreviewFrame(frame, camera);
                }
                else {
                    if (Platform.isDebugLevel()) {
                        Platform.logDebug(
                                String.format(Locale.CHINA, "fast stop return %d", frame.length));
                    }
                }
            }
        }
    }

    /**
     * Reports each camera index to the native side as a decimal string id together with its
     * facing; these ids are what start later parses. A camera whose info can't be read is logged
     * and skipped, and the loop goes on.
     */
    public static void getCameraInfos(Context context, long nativeCapture) {

        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; ++i) {
            try {
                Camera.getCameraInfo( i , camInfo);
                onCaptureEnum(nativeCapture, String.valueOf(i), camInfo.facing);
            } catch (Exception e) {
                Platform.logError(String.format(Locale.CHINA, "fail to get camera info %d", i));
            }

        }
    }

    /**
     * Sorts the supported sizes in place by width only and returns the first one at least as wide
     * and as tall as requested. For example, with 320x240, 640x480 and 1280x720 supported, a
     * request of 600x400 gives 640x480 and 1920x1080 gives 1280x720. It returns null only for an
     * empty list.
     */
    private Camera.Size getOptimalPreviewSize(Camera.Parameters param, int width, int height) {

        List<Camera.Size> allSize = param.getSupportedPreviewSizes();
        Collections.sort(allSize, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size a, Camera.Size b) {
                return a.width - b.width;
            }
        });
        // falls back to the widest size when none is large enough
        Camera.Size s = null;
        for (Camera.Size size : allSize) {
            s = size;
            if (size.width >= width && size.height >= height) {
                break;
            }
        }

        int oldX = s != null ? s.width : 0;
        int oldY = s != null ? s.height : 0;
        Platform.logInfo(String.format(Locale.CHINA, "size: %dx%d, best match: %dx%d",
                width, height, oldX, oldY));

        return s;
    }

    /**
     * Uses the same first-at-least rule over the sorted rates: with 15, 24 and 30 supported, a
     * request of 25 gives 30. When the camera reports no list, the requested fps is returned
     * unchanged.
     */
    private int getOptimalFpsRate(Camera.Parameters param, int fps) {
        List<Integer> allRates = param.getSupportedPreviewFrameRates();
        int optimalFps = fps;
        if (allRates != null) {
            Collections.sort(allRates);
            // falls back to the highest rate when none reaches fps
            for (Integer rate : allRates) {
                optimalFps = rate;
                if (rate >= fps) {
                    break;
                }
            }
        }
        Platform.logInfo(String.format(Locale.CHINA, "expectFps: %d, optimalFps: %d", fps, optimalFps));
        return optimalFps;
    }

    /**
     * Reached only through CapturePreviewCallback. The checks run in this order: texture mode,
     * stop flag, thread, null frame, camera identity.
     */
    private void onPreviewFrame(byte[] frame, Camera camera) {

       if (mUseSurfaceTexture) {
           // just return preview buffer
           return;
       }

        if (mStop) {
            if (Platform.isDebugLevel()) {
                Platform.logDebug(String.format(Locale.CHINA, "fast stop return %d", frame.length));
            }
            return;
        }

        // Frame handling reads mCamera, the counters and the buffer list, which the start and
        // config paths change on the capture thread, so a callback arriving elsewhere throws
        // instead of running.
        if(!mCaptureCtx.isCaptureThread()) {
            throw new RuntimeException("Camera callback not on camera thread");
        }

        // frame is null, return here.
        if (frame == null) {
            // A null frame is answered by queuing one new array sized for the current format and
            // dimensions. Listed buffers smaller than that are dropped, so the next open doesn't
            // reuse them; the new array itself is not added to the list.
            Platform.logInfo("no enough buffer.");

            int needBufferSize = getBufferSize(mPreviewFormat, mWidth, mHeight);
            frame = new byte[needBufferSize];

            // 清理旧buffer
            for (int i = mCaptureBuffers.size() - 1; i >= 0; --i) {
                if (mCaptureBuffers.get(i).length < needBufferSize) {
                    mCaptureBuffers.remove(i);
                }
            }

            camera.addCallbackBuffer(frame);
            return;
        }

        // check camera type
        if (camera == null) {
            // A null camera is ignored silently; a camera other than the open one throws.
            return;
        } else if (camera != mCamera) {
            throw new RuntimeException("Unexpected camera in callback!");
        }

        if (mFrameCount == 0) {
            // Time from startPreview to the first frame of this run.
            long ts = SystemClock.elapsedRealtime() - mStartPreviewTs;
            Platform.logInfo(String.format(Locale.CHINA, "capture %s first frame cost %dms",
                    mCameraId, ts));
        }

        mFrameCount++;
        long elapsedTime = SystemClock.elapsedRealtime();
        // The first frame of a run only records its time. The average is a moving average that
        // keeps 0.9 of the old value.
        if (mFrameCount > 1) {
            double correctAvgFrameDurationMs = elapsedTime - mLastFrameElapsedTimeMs;
            // For example, at 30 fps the average starts at 33.3 ms, and a 40 ms gap moves it to
            // 0.9 * 33.3 + 0.1 * 40 = 34.0.
            mAvgFrameDurationMs = 0.9 * mAvgFrameDurationMs
                    + 0.1 * correctAvgFrameDurationMs;

            if (mFrameCount % 100 == 0) {
                // The added 0.5 rounds on the int cast: an average of 34.0 ms gives 29.4 + 0.5,
                // which logs 29. The Duration field shows the last gap, not the average.
                double fps = 1000.0 / mAvgFrameDurationMs + 0.5;
                Platform.logDebug(String.format(
                        Locale.CHINA, "Camera TS %dms,Duration: %dms,FPS: %d",
                        elapsedTime, (int)correctAvgFrameDurationMs, (int)fps
                        ));
            }
        }
        mLastFrameElapsedTimeMs = elapsedTime;

        // notify capture
        onCaptureFrame(mNativeCapture, frame, frame.length, mWidth, mHeight, getRotate(), mPreviewFormat);
        // After onCaptureFrame returns, the same array goes back to the camera's queue and can be
        // overwritten by a later frame.
        mCamera.addCallbackBuffer(frame);
    }

    /**
     * The id must parse as a camera index; a NumberFormatException or a getCameraInfo failure
     * clears the id and info and returns false. The capture context and lifecycle observer are
     * created once and reused by later starts until stop destroys them.
     */
    private boolean start(String idName) {
        if (idName == null || idName.length() == 0) {
            Platform.logError("camera.id.null");
            return false;
        }

        synchronized (sLock) {
            mStartTs = SystemClock.elapsedRealtime();

            try {
                mCameraId = Integer.parseInt(idName);
                // Camera info is read for the requested camera on every start.
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(mCameraId, info);
                mCameraInfo = info;
            } catch (RuntimeException e) {
                mCameraId = 0;
                mCameraInfo = null;
                Platform.logError(String.format("camera.id.%s.invalid", idName));
                return false;
            }

            if (mCaptureCtx == null) {
                mCaptureCtx = VideoCaptureContext.create(mContext);
            }

            if (mAppLifecycle == null) {
                mAppLifecycle = AppLifecycle.create(mContext, mCaptureCtx.getHandler());
                mAppLifecycle.addObserver(this);
            }

            Params params = new Params();
            params.what = MSG_OPEN_CAMERA;
            // Cleared before dispatching, so frames from the newly opened camera aren't dropped by
            // the stop check.
            mStop = false;
            return mCaptureCtx.runOnCaptureThread(this, params, true) && mAsyncResult == 0;
        }
    }

    /**
     * The do/while(false) lets each failing step break to the shared timing log with ret set to
     * -1; success returns 0. The order is: open, bind a new texture holder as the preview texture,
     * read and apply parameters, size and queue the buffers, install a fresh callback wrapper,
     * start the preview. On a failure the camera is released and mCamera set to null.
     */
    @WorkerThread
    private int startCaptureInternal() {
        long beginTs = SystemClock.elapsedRealtime();
        int ret = 0;

        do {
            // call open camera
            try {
                mCamera = Camera.open(mCameraId);
            } catch (RuntimeException e) {
                ret = -1;
                Platform.logError(Platform.getTrace(e));
                break;
            }

            if(mCamera == null) {
                ret = -1;
                Platform.logError(String.format(Locale.CHINA,
                        "Camera.open returned null for camera %s", mCameraId));
                break;
            }

            // bind camera and surfaceTexture
            if (mCaptureTextureHolder != null) {
                // A reopen after config or backgrounding would otherwise leave the previous holder
                // in place when a new one is assigned.
                mCaptureTextureHolder.release();
            }

            try {
                // The texture listener checks mUseSurfaceTexture, so in byte-array mode texture
                // frames are ignored; the holder's destructor runs on the capture handler.
                mCaptureTextureHolder = new SurfaceTextureHolder(mWidth, mHeight, new SurfaceTextureHolder.EventCallback() {
                    @Override
                    public void onFrameAvailable(@NonNull SurfaceTextureHolder holder, @NonNull SurfaceTexture surfaceTexture) {
                        if (mUseSurfaceTexture) {
                            onCaptureFrameSurface(mNativeCapture, holder, mWidth, mHeight, getRotate());
                        }
                    }
                    @Override
                    public void onRelease(@NonNull SurfaceTextureHolder holder) {
                    }
                }, new SurfaceTextureHolder.HandlerDestructorRunner(mCaptureCtx.getHandler()));
                mCamera.setPreviewTexture(mCaptureTextureHolder.getSurfaceTexture());
            } catch (IOException | RuntimeException e) {
                ret = -1;
                Platform.logError(Platform.getTrace(e));
                mCamera.release();
                mCamera = null;

                if (mCaptureTextureHolder != null) {
                    mCaptureTextureHolder.release();
                }

                break;
            }


            // get camera parameters
            Camera.Parameters params = null;
            try {
                params = mCamera.getParameters();
            } catch (RuntimeException e) {
                Platform.logError(Platform.getTrace(e));
            }

            if(params == null) {
                ret = -1;
                Platform.logError(
                        String.format(Locale.CHINA,
                                "Camera.getParameters returned null for camera %s", mCameraId));

                mCamera.release();
                mCamera = null;

                if (mCaptureTextureHolder != null) {
                    mCaptureTextureHolder.release();
                }

                break;
            }

            try {
                updateCameraParameters(mCamera, params);
            } catch (RuntimeException e) {
                // When the chosen parameters can't be applied, capture goes on with what the
                // camera currently reports, and its size, format and rate are copied into the
                // fields so buffer sizing matches the frames it delivers.
                Platform.logError(Platform.getTrace(e));
                try {
                    params = mCamera.getParameters();
                } catch (RuntimeException e2) {
                    Platform.logError(Platform.getTrace(e2));
                }
                Camera.Size size = params.getPreviewSize();
                mWidth = size.width;
                mHeight = size.height;
                mPreviewFormat = params.getPreviewFormat();
                mFps = params.getPreviewFrameRate();
            }

            // alloc buffers
            int buffSize = getBufferSize(mPreviewFormat, mWidth, mHeight);
            mCaptureBuffers = genCaptureBuffers(mCaptureBuffers, buffSize);
            for (int i = 0; i < mNumCaptureBuffers; i++) {
                mCamera.addCallbackBuffer(mCaptureBuffers.get(i));
            }


            // The old wrapper is cleared under mLock, as stop() also does, so a callback left on
            // the previous camera stops forwarding.
            synchronized(mLock) {
                if (mPreviewCallback != null) {
                    mPreviewCallback.clear();
                }
                mPreviewCallback = new CapturePreviewCallback(this);
            }
            mCamera.setPreviewCallbackWithBuffer(mPreviewCallback);

            try {
                mCamera.startPreview();
                mFrameCount = 0;
                // Counters restart only once the preview has actually started; the average is
                // seeded with the nominal frame time, 33.3 ms at 30 fps.
                mAvgFrameDurationMs = 1000.0f / mFps;
                mStartPreviewTs = SystemClock.elapsedRealtime();
            } catch (RuntimeException e) {
                ret = -1;
                Platform.logError(Platform.getTrace(e));
                stopCaptureInternal();
                break;
            }


        } while (false);

        long delta = SystemClock.elapsedRealtime() - beginTs;
        Platform.logInfo(String.format(Locale.CHINA, "%h start done %d spend %dms", this, ret, delta));
        return ret;
    }

    // Camera Thread
    @WorkerThread
    private int startOnCaptureThread() {
        // Delay between entering start and this open message running on the capture thread.
        long delta = SystemClock.elapsedRealtime() - mStartTs;
        Platform.logInfo(String.format(Locale.CHINA, "start on camera thread wait %d", delta));
        return startCaptureInternal();
    }

    /**
     * Returns false before any start or after an earlier stop. The lifecycle observer is destroyed
     * before the stop message. mStop and the cleared wrapper make frames that arrive before the
     * camera closes return early. The result covers only the dispatch, since the stop path leaves
     * mAsyncResult unchanged. The context is then destroyed, so a later start creates a new one.
     */
    private boolean stop() {

        synchronized (sLock) {
            if (mCaptureCtx == null) {
                return false;
            }

            long beginTs = SystemClock.elapsedRealtime();
            if (mAppLifecycle != null) {
                mAppLifecycle.destroy();
                mAppLifecycle = null;
            }
            Params params = new Params();
            params.what = MSG_STOP_CAMERA;
            mStop = true;
            synchronized (mLock) {
                if (mPreviewCallback != null) {
                    mPreviewCallback.clear();
                }
            }
            boolean ret = mCaptureCtx.runOnCaptureThread(this, params, true);
            long delta = SystemClock.elapsedRealtime() - beginTs;
            Platform.logInfo(String.format(Locale.CHINA, "stop wait %dms", delta));
            mCaptureCtx.destroy();
            mCaptureCtx = null;
            return ret;
        }
    }

    /**
     * Detaches the callback and texture before releasing the camera, and does nothing when no
     * camera is open. Buffers, the texture holder and the callback wrapper are kept for a later
     * startCaptureInternal.
     */
    private void stopCaptureInternal() {

        long bt = SystemClock.elapsedRealtime();
        Platform.logInfo("stop capture");
        if (mCamera != null) {
            Platform.logInfo("stop preview start");
            mCamera.stopPreview();
            mCamera.setPreviewCallbackWithBuffer(null);
            try {
                mCamera.setPreviewTexture(null);
            } catch (IOException e) {
                Platform.logInfo(Platform.getTrace(e));
            }
            mCamera.release();
            mCamera = null;
        }

        long delta = SystemClock.elapsedRealtime() - bt;
        Platform.logInfo(String.format(Locale.CHINA, "%h stop done spend %dms", this, delta));
    }

    /**
     * Unlike a config restart or a background pause, this also drops the buffers and releases the
     * texture holder. Clearing mPaused keeps a later foreground event from reopening the camera.
     */
    @WorkerThread
    private void stopOnCaptureThread(VideoCaptureContext ctx) {
        stopCaptureInternal();

        if (mCaptureBuffers != null) {
            mCaptureBuffers.clear();
            mCaptureBuffers = null;
        }

        if (mCaptureTextureHolder != null) {
            mCaptureTextureHolder.release();
        }

        mPaused = false;

        Platform.logInfo(String.format(Locale.CHINA, "frame count %d", mFrameCount));
    }

    @WorkerThread
    @Override
    public void onCaptureThreadCallback(VideoCaptureContext ctx, Object obj) {
        Params params = (Params)obj;
        switch (params.what) {
            case MSG_OPEN_CAMERA:
                mAsyncResult = startOnCaptureThread();
                break;
            case MSG_CONFIG_CAMERA:
                mAsyncResult = configOnCameraThread(params.w, params.h, params.f);
                break;
            case MSG_STOP_CAMERA:
                stopOnCaptureThread(ctx);
                break;
            default:
                break;

        }
    }

    /**
     * Prefers NV21, then YV12, and otherwise still requests NV21, then reads back the format the
     * parameters hold. Size, stabilization, continuous-video focus when offered, and rate follow,
     * and the fields take the chosen values before camera.setParameters. If setParameters throws,
     * the caller's catch replaces those fields with the camera's actual settings.
     */
    private void updateCameraParameters(Camera camera, Camera.Parameters params) {
        List<Integer> formatList = params.getSupportedPreviewFormats();
        Platform.logInfo(Arrays.toString(formatList.toArray()));
        int supportFormat = ImageFormat.NV21;
        if (formatList.contains(ImageFormat.NV21)) {
            supportFormat = ImageFormat.NV21;
        } else {
            for (Integer value : formatList) {
                if (value == ImageFormat.YV12) {
                    supportFormat = value;
                    break;
                }
            }
        }
        params.setPreviewFormat(supportFormat);
        mPreviewFormat = params.getPreviewFormat();

        Camera.Size best = getOptimalPreviewSize(params, mWidth, mHeight);
        params.setPreviewSize(best.width, best.height);
        mWidth = best.width;
        mHeight = best.height;

        // if support stabilization, open it.
        Platform.logInfo(String.format(Locale.CHINA,
                "isVideoStabilizationSupported: %b", params.isVideoStabilizationSupported()));
        if (params.isVideoStabilizationSupported()) {
            params.setVideoStabilization(true);
        }

        // set focus mode
        if (-1 != params.getSupportedFocusModes().indexOf(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        // set fps
        params.setPreviewFrameRate(getOptimalFpsRate(params, mFps));
        mFps = params.getPreviewFrameRate();

        camera.setParameters(params);

    }

    /**
     * Reopens only when backgrounding closed the camera, using the last applied size, rate and
     * format held in the fields.
     */
    @WorkerThread
    @Override
    public void onAppForegrounded() {
        if (mCamera != null) {
            Platform.logInfo("onAppForegrounded camera is running");
        } else if (mPaused) {
            int ret = startCaptureInternal();
            mPaused = false;
            Platform.logInfo(String.format(Locale.CHINA, "onAppForegrounded resume camera %d", ret));
        } else {
            Platform.logInfo("onAppForegrounded camera is not running");
        }
    }

    /**
     * Closes only the camera and keeps the buffers and texture holder; mPaused keeps a repeated
     * event from acting twice.
     */
    @WorkerThread
    @Override
    public void onAppBackgrounded() {
        if (mCamera == null) {
            Platform.logInfo("onAppBackgrounded camera is not running");
        } else if (!mPaused) {
            stopCaptureInternal();
            mPaused = true;
            Platform.logInfo("onAppBackgrounded pause camera");
        } else {
            Platform.logInfo("onAppBackgrounded camera is already paused");
        }
    }

    /**
     * Returns quarter turns from 0 to 3. Device orientation counts only when auto-rotate is on,
     * and for back cameras it is subtracted. For example, a back camera with sensor 90 and device
     * 0 gives (360 + 90) % 360 = 90, so 1; a back camera with sensor 90 and device 90 gives (270 +
     * 90) % 360 = 0, so 0; a front camera with sensor 270 and device 90 gives 0.
     */
    private int getRotate() {
        Camera.CameraInfo info = mCameraInfo;
        int rotation = 0;
        if (mCaptureCtx.isDeviceAutoRotate()) {
            rotation = mCaptureCtx.getDeviceOrientation();
        }

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            rotation = 360 - rotation;
        }

        rotation = (rotation + info.orientation) % 360;
        return rotation / 90;
    }

    /**
     * Message passed through runOnCaptureThread; w, h and f are read only for MSG_CONFIG_CAMERA.
     */
    public static class Params {
        public int what;
        public int w;
        public int h;
        public int f;
    }

    /**
     * Each native callback receives mNativeCapture; for the frame callbacks, rotation is
     * getRotate's quarter-turn count and pixelFormat is an ImageFormat constant.
     */
    private static native void onCaptureEnum(long nativeCapture, String id, int facing);
    private static native void onCaptureFrameSurface(long nativeCapture, SurfaceTextureHolder holder, int inWidth, int inHeight, int rotation);
    private static native void onCaptureFrame(
            long nativeCapture,
            @NonNull byte[] frame, int frameLength,
            int width, int height, int rotate, int pixelFormat);
    private static native void onCaptureFrame2(long nativeCapture,
                                       ByteBuffer y, int ySize,
                                       int yHeight,
                                       ByteBuffer u, int uSize,
                                       int uHeight,
                                       ByteBuffer v, int vSize,
                                       int vHeight,
                                       int width, int height,
                                       int rotate, int pixelFormat);

}
