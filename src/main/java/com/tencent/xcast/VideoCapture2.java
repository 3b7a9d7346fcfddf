/*
 * Drives an Android camera2 device on behalf of a native capture object, identified by the long
 * handle passed back in every native callback. It enumerates cameras, opens one, picks an output
 * size, runs a repeating preview request and forwards each frame to native code, either as YUV
 * plane buffers from an ImageReader or as a SurfaceTextureHolder. The outside entry points start,
 * config and stop take VideoCapture.sLock and then this object's monitor. They then block in
 * wait() until a callback on the capture context's handler thread sets mAsyncSuccess and calls
 * notify(). Camera device callbacks, session callbacks, app lifecycle events and image callbacks
 * all run on that handler and share fields under the same monitor.
 */
package com.tencent.xcast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;

import com.tencent.avlab.sdk.Platform;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Frames arrive through the ImageReader listener, reconfiguration requests through the
 * capture-thread callback, and app foreground/background events through the lifecycle observer,
 * all on the capture context's handler.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class VideoCapture2 implements
        ImageReader.OnImageAvailableListener,
        VideoCaptureContext.CaptureThreadCallback,
        AppLifecycle.LifecycleObserver {

    private final static String TAG = "VideoCapture2";
    /**
     * Upper bound on images the ImageReader holds at once; onImageAvailable uses
     * acquireLatestImage, so older queued images are dropped.
     */
    private final static int CAPTURE_BUFFER_COUNT = 3;
    private Context mContext;
    private long mNativeCapture = 0;
    /**
     * Chooses the output target for every session: a SurfaceTextureHolder when true, an
     * ImageReader producing YUV planes when false.
     */
    private final boolean mUseSurfaceTexture;
    private String mCameraId;
    /**
     * Size requested by the caller; the session itself uses mOptimalWidth/mOptimalHeight, which
     * may differ.
     */
    private int mWidth, mHeight, mFps;
    private VideoCaptureContext mCaptureCtx;
    private AppLifecycle mAppLifecycle;
    private CameraManager mCameraMgr;
    private CameraCharacteristics mCharacteristics;
    private CameraDevice mCamera;
    private ImageReader mImageReader = null;
    private CameraCaptureSession mCaptureSession;
    private SurfaceTextureHolder mCaptureTextureHolder = null;
    /**
     * mOptimalWidth/mOptimalHeight hold the size chosen by getOptimalPreviewSize, used to build
     * sessions and reported with surface frames.
     */
    private int mFrameCount, mOptimalWidth, mOptimalHeight, mSensorOrientation;
    /**
     * Set when backgrounding closes the session while the camera stays open, so that foregrounding
     * knows it must rebuild the session.
     */
    private boolean mPaused;
    /**
     * Exponentially smoothed interval between frames, seeded to the 30 fps value in start.
     */
    private double mAvgFrameDurationMs;
    private long mLastFrameElapsedTimeMs;
    private int mFacing;
    private StreamConfigurationMap mConfigurationMap;
    private Integer mPreviewFormat;
    /**
     * One entry per createCaptureSession call that has not yet configured, failed or closed; only
     * the callback that empties the list acts, and a null list marks all callbacks as stale.
     */
    private List<SessionStateCallback> mSessionStateCallbacks;
    private CaptureStateCallback mStateCallback;
    private SessionCaptureCallback mSessionCaptureCallback;
    private int mSessionIndex;
    /**
     * Result handed from the handler thread to a caller blocked in wait(); readers reset it to
     * false after reading.
     */
    private boolean mAsyncSuccess = false;
    private final static int MSG_CONFIG_CAMERA = 2;

    private static native void onCaptureEnum(long capture,
                                             String cameraId,
                                             int facing);

    private static native void onCaptureFrame(long capture,
                                              byte[] data,
                                              int width,
                                              int height,
                                              int rotation,
                                              int format,
                                              int family);

    /**
     * Strides are passed per plane, so native code can walk both planar and interleaved chroma
     * layouts without copying.
     */
    private static native void onCaptureFrame2(final long capture,
                                               final ByteBuffer y, final int yPixelStride, final int yStride,
                                               final ByteBuffer u, final int uPixelStride, final int uStride,
                                               final ByteBuffer v, final int vPixelStride, final int vStride,
                                               final int width, final int height, final int rotation, final int format);

    private static native void onCaptureFrameSurface(final long capture,
                                                     final SurfaceTextureHolder surfaceTexture,
                                                     final int width, final int height, final int rotation);

    /**
     * Unknown error codes fall back to their decimal value so the log line still shows something.
     */
    private static String cameraErrorToString(int error) {
        switch (error) {
            case CameraDevice.StateCallback.ERROR_CAMERA_IN_USE:
                return "ERROR_CAMERA_IN_USE";

            case CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE:
                return "ERROR_MAX_CAMERAS_IN_USE";

            case CameraDevice.StateCallback.ERROR_CAMERA_DISABLED:
                return "ERROR_CAMERA_DISABLED";

            case CameraDevice.StateCallback.ERROR_CAMERA_DEVICE:
                return "ERROR_CAMERA_DEVICE";

            case CameraDevice.StateCallback.ERROR_CAMERA_SERVICE:
                return "ERROR_CAMERA_SERVICE";
        }
        return String.format(Locale.CHINA, "%d",error);
    }

    private VideoCapture2(Context context, long nativeCapture, boolean useSurfaceTexture) {
        mContext = context;
        mNativeCapture = nativeCapture;
        mUseSurfaceTexture = useSurfaceTexture;
    }

    /**
     * abortCaptures discards in-flight requests before close; if it throws, the session is still
     * forgotten, so a later create starts fresh.
     */
    private void closeCaptureSession() {
        if (null != mCaptureSession) {
            try {
                mCaptureSession.abortCaptures();
                mCaptureSession.close();
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            mCaptureSession = null;
        }
    }

    /**
     * With an open camera and context, the request is posted to the capture thread and the caller
     * blocks until onCaptureThreadCallback reports the result; otherwise the values are only
     * stored and used when onOpened computes the session size.
     */
    private boolean config(int w, int h, int f) {
        synchronized (VideoCapture.sLock) {
            synchronized (this) {
                if (null != mCaptureCtx && null != mCamera) {
                    VideoCapture.Params p = new VideoCapture.Params();
                    p.what = MSG_CONFIG_CAMERA;
                    p.w = w;
                    p.h = h;
                    p.f = f;
                    boolean res = mCaptureCtx.runOnCaptureThread(this, p, false);
                    try {
                        // wait() releases this monitor, which lets the capture thread enter
                        // synchronized(this) and notify; sLock stays held, so start, config and
                        // stop cannot interleave.
                        wait();
                    } catch (InterruptedException e) {
                        Platform.logError(e.toString());
                    }
                    // The async result only counts if posting succeeded; the flag is cleared so
                    // the next waiter does not see a stale true.
                    if (res) {
                        res = mAsyncSuccess;
                        mAsyncSuccess = false;
                    }
                    return res;
                } else {
                    mWidth = w;
                    mHeight = h;
                    mFps = f;
                    return true;
                }
            }
        }
    }

    @WorkerThread
    private boolean configOnCameraThread(int w, int h, int f) {
        synchronized (this) {
            if ( mCamera != null && (mWidth != w || mHeight != h) ) {
                Size size = getOptimalPreviewSize(mConfigurationMap, w, h, mPreviewFormat);
                if (mOptimalWidth != size.getWidth() || mOptimalHeight != size.getHeight()) {
                    mOptimalWidth = size.getWidth();
                    mOptimalHeight = size.getHeight();
                    mFps = f;
                    // Returns whether the session creation request was accepted; configuration
                    // completes later in SessionStateCallback.
                    return createCaptureSession(mOptimalWidth, mOptimalHeight);
                }
            } else {
                mWidth = w;
                mHeight = h;
                mFps = f;
            }
        }
        return true;
    }

    @WorkerThread
    private boolean createCaptureSession(int w, int h) {
        try {
            closeCaptureSession();
            List<Surface> surfaces = new ArrayList<>();

            if (mUseSurfaceTexture) {

                // The previous holder is released before its replacement is created, so only one
                // texture surface is fed at a time.
                if (null != mCaptureTextureHolder)
                    mCaptureTextureHolder.release();

                // The holder is sized to the session size; each frame is reported with the current
                // optimal size and rotation, and its cleanup runs on the capture handler.
                mCaptureTextureHolder = new SurfaceTextureHolder(w, h, new SurfaceTextureHolder.EventCallback() {

                        @Override
                        public void onFrameAvailable(SurfaceTextureHolder holder, SurfaceTexture surfaceTexture) {
                            onCaptureFrameSurface(mNativeCapture, holder, mOptimalWidth, mOptimalHeight, getRotate());
                        }

                        @Override
                        public void onRelease(SurfaceTextureHolder holder) {
                        }
                }, new SurfaceTextureHolder.HandlerDestructorRunner(mCaptureCtx.getHandler()));

                surfaces.add(mCaptureTextureHolder.getSurface());

            } else {
                // The listener is detached before closing so the old reader cannot deliver into
                // onImageAvailable.
                if (null != mImageReader) {
                    mImageReader.setOnImageAvailableListener(null, null);
                    mImageReader.close();
                }
                mImageReader = ImageReader.newInstance(w, h, mPreviewFormat, CAPTURE_BUFFER_COUNT);
                mImageReader.setOnImageAvailableListener(this, mCaptureCtx.getHandler());
                surfaces.add(mImageReader.getSurface());
            }

            // mSessionIndex increments once per creation, so each callback gets a distinct index.
            SessionStateCallback callback = new SessionStateCallback(mSessionIndex++);
            mSessionStateCallbacks.add(callback);
            // The outcome arrives on the capture handler through onConfigured or
            // onConfigureFailed.
            mCamera.createCaptureSession(surfaces, callback, mCaptureCtx.getHandler());
            return true;
        } catch (CameraAccessException | IllegalArgumentException e){
            Platform.logError(e.toString());
            return false;
        }
    }

    /**
     * Reports each camera id with its facing to native code; a camera without a LENS_FACING value
     * is reported as back-facing.
     */
    public static void getCameraInfos(Context context,
                               long nativeCapture) {
        try {
            final CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (null == manager) return;
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics c = manager.getCameraCharacteristics(id);
                Integer facing = c.get(CameraCharacteristics.LENS_FACING);
                Integer level = c.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                onCaptureEnum(nativeCapture, id, facing != null ? facing : CameraCharacteristics.LENS_FACING_BACK);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts sizes by width ascending and takes the first whose width and height both reach the
     * request, else the widest listed size. Example: choices 320x240, 640x480, 1280x720 and
     * request 800x600 give 1280x720; a request of 1920x1080 also gives 1280x720.
     */
    private Size getOptimalPreviewSize(StreamConfigurationMap configs, int w, int h, int format) {
        Size option = null;
        Size[] choices = configs.getOutputSizes(format);
        Arrays.sort(choices, new Comparator<Size>() {
            @Override
            public int compare(Size o1, Size o2) {
                // Subtraction cannot overflow here because widths are positive image dimensions.
                return o1.getWidth() - o2.getWidth();
            }
        });
        for (Size size: choices) {
            option = size;
            if (size.getWidth() >= w && size.getHeight() >= h)
                break;
        }
        // option stays null only when the map lists no sizes, and then the requested size is used
        // as is.
        if (null == option) {
            option = new Size(w, h);
        }
        String log = String.format(Locale.CHINA, "size: %dx%d, best match: %dx%d",
                w, h, option.getWidth(), option.getHeight());
        Platform.log(Log.INFO, log);
        return option;
    }

    /**
     * Returns quarter turns 0–3. Front cameras use the sensor orientation alone, and back cameras
     * subtract the device angle, which counts as 0 when auto-rotate is off. Example: back camera,
     * sensor 90, device 270 gives (90-270+360)%360=180, so 2.
     */
    private int getRotate() {
        final int deviceDegree = mCaptureCtx.isDeviceAutoRotate() ? mCaptureCtx.getDeviceOrientation() : 0;
        final int rotation = mFacing == CameraCharacteristics.LENS_FACING_FRONT ?
                (mSensorOrientation % 360) :
                ((mSensorOrientation - deviceDegree + 360) % 360);
        return rotation / 90;
    }

    /**
     * Prefers YUV_420_888, then NV21, then YV12; null means none of the three can be produced.
     */
    private static Integer getSupportedPreviewFormat(StreamConfigurationMap config) {
        Platform.logInfo("support formats:" + Arrays.toString(config.getOutputFormats()));
        if (config.isOutputSupportedFor(ImageFormat.YUV_420_888)) {
            return ImageFormat.YUV_420_888;
        } else if (config.isOutputSupportedFor(ImageFormat.NV21)) {
            return ImageFormat.NV21;
        } else if (config.isOutputSupportedFor(ImageFormat.YV12)) {
            return ImageFormat.YV12;
        } else {
            return null;
        }
    }

    /**
     * Returns false if there is no camera service or no camera, or if any camera reports no level,
     * the legacy level, or a stream map without one of the three formats. A camera with no stream
     * map does not count against support.
     */
    private static boolean isSupportCamera2(Context context) {
        try {
            final CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (null == manager) return false;;
            String[] ids = manager.getCameraIdList();
            if (ids.length == 0) return false;
            for (String id : ids) {
                CameraCharacteristics c = manager.getCameraCharacteristics(id);
                Integer level = c.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (null == level ||
                        level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
                    return false;
                StreamConfigurationMap _config =
                        c.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (null != _config) {
                    Integer format = getSupportedPreviewFormat(_config);
                    if (null == format) {
                        return false;
                    }
                }
            }
            return true;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Blocks until the camera is opened and its first session is configured, or until opening
     * fails. Any failure tears everything down again, so a failed start leaves no open camera.
     */
    private boolean start(String id) {
        if (null == id || id.length() == 0) {
            Platform.logError("camera.id.null");
            return false;
        }
        synchronized (VideoCapture.sLock) {
            boolean ok = false;
            synchronized (this) {

                // only alloc once.
                if (null == mCameraMgr) {
                    CameraManager _mgr = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
                    mCameraMgr = _mgr;
                    if (null != _mgr) {
                        try {
                            mCharacteristics = _mgr.getCameraCharacteristics(id);
                            mConfigurationMap =
                                    mCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                            Integer _face = mCharacteristics.get(CameraCharacteristics.LENS_FACING);
                            mFacing = null != _face ? _face : CameraCharacteristics.LENS_FACING_BACK;
                            mPreviewFormat = getSupportedPreviewFormat(mConfigurationMap);
                            Integer _orientation = mCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                            mSensorOrientation = null != _orientation ? _orientation : 0;
                        } catch (CameraAccessException e) {
                            Platform.logInfo(e.toString());
                            mCharacteristics = null;
                            mConfigurationMap = null;
                            mPreviewFormat = null;
                        }
                    }
                }

                if (null != mCameraMgr && null != mCharacteristics && null != mConfigurationMap &&
                        null != mPreviewFormat) {
                    // A fresh list per start, so callbacks from a previous run find nothing of
                    // theirs in it.
                    mSessionStateCallbacks = new ArrayList<>();
                    mCameraId = id;
                    if (null == mCaptureCtx) {
                        mCaptureCtx = VideoCaptureContext.create(mContext);
                    }
                    if (null == mAppLifecycle) {
                        mAppLifecycle = AppLifecycle.create(mContext, mCaptureCtx.getHandler());
                        mAppLifecycle.addObserver(this);
                    }
                    mFrameCount = 0;
                    // 1000/30 ≈ 33.3 ms, so the estimate starts at 30 fps before real intervals
                    // pull it.
                    mAvgFrameDurationMs = 1000F / 30;
                    // openCamera only queues the open; onOpened, onError or onDisconnected follow
                    // on the capture handler.
                    ok = startCaptureInternal();
                } else {
                    ok = false;
                }

                if (ok) {
                    try {
                        // Releasing the monitor here lets onOpened and the session callbacks run;
                        // they notify once configuration succeeds or anything fails.
                        wait();
                    } catch (InterruptedException e) {
                        Platform.logError(e.toString());
                    }
                    if (ok) {
                        ok = mAsyncSuccess;
                        mAsyncSuccess = false;
                    }
                }

                // Any failure, synchronous or reported later, closes what was opened and clears
                // the cached characteristics.
                if (!ok) {
                    stopCaptureInternal();
                }
            }
            return ok;
        }
    }

    @SuppressLint("MissingPermission")
    private boolean startCaptureInternal() {
        try {
            if (null == mStateCallback) {
                mStateCallback = new CaptureStateCallback();
            }
            mCameraMgr.openCamera(mCameraId, mStateCallback, mCaptureCtx.getHandler());
        } catch (CameraAccessException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalArgumentException argE) {
            argE.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The lifecycle observer is removed first, then the camera, session, reader and texture holder
     * are freed under the monitor, and finally the capture context is destroyed and dropped.
     */
    private boolean stop() {
        synchronized (VideoCapture.sLock) {
            if ( null != mAppLifecycle) {
                mAppLifecycle.destroy();
                mAppLifecycle = null;
            }
            synchronized (this) {
                stopCaptureInternal();
                if (null != mCaptureTextureHolder) {
                    mCaptureTextureHolder.release();
                    mCaptureTextureHolder = null;
                }
            }
            mCaptureCtx.destroy();
            mCaptureCtx = null;
            return true;
        }
    }

    /**
     * Nulling mSessionStateCallbacks makes late session callbacks return early as stale; clearing
     * mCameraMgr and the characteristics forces start to reload them. The texture holder is not
     * released here.
     */
    private void stopCaptureInternal() {
        if (null != mCaptureSession) {
            mCaptureSession.close();
            mCaptureSession = null;
        }
        if (null != mCamera) {
            mCamera.close();
            mCamera = null;
        }
        if (null != mImageReader) {
            mImageReader.close();
            mImageReader = null;
        }
        if (null != mSessionStateCallbacks) {
            mSessionStateCallbacks.clear();
            mSessionStateCallbacks = null;
        }
        mCameraMgr = null;
        mCharacteristics = null;
        mConfigurationMap = null;
    }

    /**
     * Receives per-frame results of the repeating request; no method does any work.
     */
    public class SessionCaptureCallback extends CameraCaptureSession.CaptureCallback {

        private SessionCaptureCallback() {
        }

        @WorkerThread
        @Override
        public void onCaptureStarted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, long timestamp, long frameNumber) {
            super.onCaptureStarted(session, request, timestamp, frameNumber);
        }

        @WorkerThread
        @Override
        public void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureResult partialResult) {
            // do nothing
        }

        @WorkerThread
        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
            // do nothing.
        }

    }

    /**
     * One instance per createCaptureSession call; the pending list decides whether its events
     * still matter.
     */
    public class SessionStateCallback extends CameraCaptureSession.StateCallback {
        public int mIndex;

        public SessionStateCallback(int idx) {
            mIndex = idx;
        }

        @WorkerThread
        @Override
        public void onReady(@NonNull CameraCaptureSession session) {
            // called in callback thread.
            Platform.logInfo("onReady");
        }

        @WorkerThread
        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
            // called in callback thread.
            Platform.logInfo("onConfigured");
            // Only the last pending session starts streaming. A session superseded by a newer
            // createCaptureSession before configuring returns early and is never used.
            synchronized (VideoCapture2.this) {
                if (null == mCamera) {
                    Platform.logInfo("mCamera.null");
                    return;
                }

                // Stale
                if (null == mSessionStateCallbacks)
                    return;
                mSessionStateCallbacks.remove(this);
                if (!mSessionStateCallbacks.isEmpty()) {
                    // not last configuring callback.
                    return;
                }

                // The new session is kept so that closeCaptureSession and stopCaptureInternal can
                // close it.
                mCaptureSession = session;
                try {
                    CaptureRequest.Builder builder = mCamera.createCaptureRequest(
                            CameraDevice.TEMPLATE_PREVIEW);
                    if (mUseSurfaceTexture) {
                        builder.addTarget(mCaptureTextureHolder.getSurface());
                    } else {
                        builder.addTarget(mImageReader.getSurface());
                    }
                    // Continuous video autofocus keeps adjusting focus smoothly while frames
                    // stream.
                    builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                    final CaptureRequest previewRequest = builder.build();
                    // Created once and reused by every later session.
                    if (null == mSessionCaptureCallback)
                        mSessionCaptureCallback = new SessionCaptureCallback();
                    mCaptureSession.setRepeatingRequest(
                            previewRequest,
                            mSessionCaptureCallback,
                            mCaptureCtx.getHandler());
                    mAsyncSuccess = true;
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                    mAsyncSuccess = false;
                }
                // Wakes start if it is waiting; after a foreground resume no one waits, and the
                // notify has no effect.
                VideoCapture2.this.notify();
            }
        }

        @WorkerThread
        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
            // called in callback thread.
            Platform.logInfo("onConfigureFailed");
            // Only the last pending session reports failure, so a failed stale session cannot fail
            // the current start.
            synchronized (VideoCapture2.this) {

                // Stale
                if (null == mSessionStateCallbacks) {
                    return;
                }
                mSessionStateCallbacks.remove(this);
                if (!mSessionStateCallbacks.isEmpty()) {
                    // not last configuring callback.
                    return;
                }

                VideoCapture2.this.notify();
                mAsyncSuccess = false;
            }
        }

        @WorkerThread
        @Override
        public void onClosed(@NonNull CameraCaptureSession session) {
            // Removing a closed session keeps it from blocking a newer session from being the last
            // pending one.
            synchronized (VideoCapture2.this) {
                if (null != mSessionStateCallbacks)
                    mSessionStateCallbacks.remove(this);
            }
        }
    }

    /**
     * Receives camera open, disconnect, close and error events on the capture handler.
     */
    public class CaptureStateCallback extends CameraDevice.StateCallback {

        private CaptureStateCallback() {
        }

        @WorkerThread
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            // Records the camera and creates the first session at the optimal size for the
            // requested dimensions. If creation is refused, the waiting start is woken with
            // failure; otherwise the session callbacks do the waking.
            synchronized (VideoCapture2.this) {
                mCamera = camera;
                // calculate
                Size optimal = getOptimalPreviewSize(mConfigurationMap, mWidth, mHeight, mPreviewFormat);
                mOptimalWidth = optimal.getWidth();
                mOptimalHeight = optimal.getHeight();
                if (!createCaptureSession(mOptimalWidth, mOptimalHeight)) {
                    mAsyncSuccess = false;
                    VideoCapture2.this.notify();
                }
            }
            if (Platform.isDebugBuild) {
                Platform.logInfo(String.format(Locale.CHINA, "onOpened.cam.%h", camera));
            }
        }

        @WorkerThread
        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            // Closes the lost device and wakes any waiter with failure; the session is not closed
            // here.
            synchronized (VideoCapture2.this) {
                camera.close();
                mCamera = null;
                mAsyncSuccess = false;
                VideoCapture2.this.notify();
            }
            if (Platform.isDebugBuild) {
                Platform.logInfo("onDisconnected");
            }
        }

        @WorkerThread
        @Override
        public void onClosed(@NonNull CameraDevice camera) {
            Platform.logInfo("onClosed ");
        }

        @WorkerThread
        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            // Treated like a disconnect: the device is closed and a waiting start returns false.
            synchronized (VideoCapture2.this) {
                camera.close();
                mCamera = null;
                mAsyncSuccess = false;
                VideoCapture2.this.notify();
            }
            Platform.logInfo(String.format(Locale.CHINA, "onError: %s", cameraErrorToString(error)));
        }
    }

    /**
     * Closes only the session, keeping the camera open so foregrounding can restart streaming
     * without reopening the device.
     */
    @WorkerThread
    @Override
    public void onAppBackgrounded() {
        synchronized (this) {
            if (mCamera == null) {
                Platform.logInfo("camera is not open");
                return;
            }
            if (null == mCaptureSession) {
                Platform.logInfo("camera is not running");
                return;
            }
            if (!mPaused) {
                closeCaptureSession();
                mPaused = true;
                Platform.logInfo("pause camera");
            } else {
                Platform.logInfo("camera is already paused");
            }
        }
    }

    /**
     * Rebuilds the session at the last optimal size; streaming resumes only after onConfigured
     * issues the repeating request.
     */
    @WorkerThread
    @Override
    public void onAppForegrounded() {
        synchronized (this) {
            if (mCamera == null) {
                Platform.logInfo("camera is not open");
                return;
            }
            if (null != mCaptureSession) {
                Platform.logInfo("camera is running");
                return;
            }
            if (mPaused) {
                boolean succ = createCaptureSession(mOptimalWidth, mOptimalHeight);
                mPaused = false;
                Platform.logInfo("resume camera " + succ);
            } else {
                Platform.logInfo("camera is not running");
            }
        }
    }

    /**
     * Runs the reconfiguration that config posted, then stores the result and wakes config, which
     * is blocked in wait().
     */
    @WorkerThread
    @Override
    public void onCaptureThreadCallback(VideoCaptureContext ctx, Object data) {
        if (data instanceof VideoCapture.Params) {
            VideoCapture.Params p = (VideoCapture.Params) data;
            if (p.what == MSG_CONFIG_CAMERA) {
                boolean res = configOnCameraThread(p.w, p.h, p.f);
                synchronized (this) {
                    mAsyncSuccess = res;
                    notify();
                }
            }
        }
    }

    @WorkerThread
    @Override
    public void onImageAvailable(ImageReader imageReader) {
        if (imageReader != mImageReader) return;
        Image frame = imageReader.acquireLatestImage();
        if (null == frame) return;

        // fps estimation
        mFrameCount++;
        final long timeMs = SystemClock.elapsedRealtime();
        // The first frame only records its time. Example: an average of 33.3 ms and a 50 ms gap
        // give 33.3*0.9+5=35.0, logged as (int)(1000/35+0.5)=29 fps every 30th frame.
        if (mFrameCount > 1) {
            // IIR filter
            double diffMs = timeMs - mLastFrameElapsedTimeMs;
            mAvgFrameDurationMs = mAvgFrameDurationMs * 0.9 + diffMs * 0.1;

            if ((mFrameCount % 30) == 0) {
                Platform.logDebug(String.format(Locale.CHINA, "Camera TS %dms, Duration %dms, FPS %d",
                        timeMs, (int)(diffMs), (int)((1000D / mAvgFrameDurationMs) + 0.5)));
            }
        }
        mLastFrameElapsedTimeMs = timeMs;

        // Planes beyond those the image has are passed as a null buffer with zero strides.
        Image.Plane[] planes = frame.getPlanes();
        Image.Plane planeY = planes[0];
        ByteBuffer bufferY = planeY.getBuffer();
        int yPixelStride = planeY.getPixelStride();
        int yRowStride = planeY.getRowStride();

        ByteBuffer bufferU = null;
        int uPixelStride = 0;
        int uRowStride = 0;
        if (planes.length >= 2) {
            Image.Plane planeU = planes[1];
            bufferU = planeU.getBuffer();
            uPixelStride = planeU.getPixelStride();
            uRowStride = planeU.getRowStride();
        }

        ByteBuffer bufferV = null;
        int vPixelStride = 0;
        int vRowStride = 0;
        if (planes.length >= 3) {
            Image.Plane planeV = planes[2];
            bufferV = planeV.getBuffer();
            vPixelStride = planeV.getPixelStride();
            vRowStride = planeV.getRowStride();
        }

        // The plane buffers belong to the Image, which is closed right after this call, so native
        // code must finish with them before returning.
        onCaptureFrame2(mNativeCapture, bufferY, yPixelStride, yRowStride,
                bufferU, uPixelStride, uRowStride,
                bufferV, vPixelStride, vRowStride,
                frame.getWidth(), frame.getHeight(), getRotate(), frame.getFormat());

        frame.close();
    }
}
