/*
 * Wraps an EGLCoreContext implementation chosen once per class load, EGLCore14 from API 17 and
 * EGLCore10 below, and forwards every interface call to it. On top of the delegate it checks
 * shared-context types and skips makeCurrent when the context is already current. It also logs
 * failed make-current and swap calls. Return codes other than 12288 are treated as failures and
 * logged through GLUtils.getEGLErrorString.
 */
package com.tencent.xcast;

import android.opengl.GLUtils;
import android.os.Build;

import com.tencent.avlab.sdk.Platform;

import java.util.Locale;

public class EGLCore implements EGLCoreContext {

    private static final boolean EGL14_AVAILABLE = (Build.VERSION.SDK_INT >= 17);
    public static final Object sLock = new Object();
    private EGLCoreContext mEgl;
    /**
     * Public switch for extra info logs in detachCurrent, makeCurrent, release and retain;
     * failures are logged regardless.
     */
    public static boolean LOG_EGL = false;

    @Override
    public boolean createContext(EGLCoreContext sharedContext, boolean isMediaCodec) {
        if (sharedContext != null && !(sharedContext instanceof EGLCore)) {
            // Platform logging can throw UnsatisfiedLinkError; it is caught so the method still
            // returns false.
            try {
                Platform.logError("create.shared.context.type.error");
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }

            return false;
        } else {
            return this.mEgl.createContext(sharedContext != null ? ((EGLCore)sharedContext).mEgl : null, isMediaCodec);
        }
    }

    @Override
    public boolean createSurface(Object surface) {
        return this.mEgl.createSurface(surface);
    }

    @Override
    public void destroyContext() {
        this.mEgl.destroyContext();
    }

    @Override
    public void destroySurface() {
        this.mEgl.destroySurface();
    }

    @Override
    public void detachCurrent() {
        // Detaches only when the delegate reports it is current, so calling this on an unbound
        // context does nothing.
        if (this.mEgl.isCurrentContext()) {
            this.mEgl.detachCurrent();
            if (LOG_EGL) {
                Platform.logInfo(String.format(Locale.CHINA, "%h.detachCurrent.tid.%d.mEgl.%h", this, Thread.currentThread().getId(), this.mEgl));
            }
        }

    }

    @Override
    public int eglGetError() {
        return this.mEgl.eglGetError();
    }

    @Override
    public String eglQueryString(int name) {
        return this.mEgl.eglQueryString(name);
    }

    @Override
    public boolean hasContext() {
        return this.mEgl.hasContext();
    }

    @Override
    public boolean hasSurface() {
        return this.mEgl.hasSurface();
    }

    @Override
    public boolean isCurrentContext() {
        return this.mEgl.isCurrentContext();
    }

    @Override
    public int makeCurrent() {
        int retVal = 12288;
        // Already current: returns success without calling the delegate again or logging.
        if (this.mEgl.isCurrentContext()) {
            return retVal;
        } else {
            retVal = this.mEgl.makeCurrent();
            // A failure is logged but its code is still returned for the caller to handle.
            if (retVal != 12288) {
                Platform.logError(String.format(Locale.CHINA, "%h.eglMakeCurrent.fail.%s.tid.%d", this, GLUtils.getEGLErrorString(retVal), Thread.currentThread().getId()));
            }

            if (LOG_EGL) {
                Platform.logInfo(String.format(Locale.CHINA, "%h.makeCurrent.tid.%d.mEgl.%h", this, Thread.currentThread().getId(), this.mEgl));
            }

            return retVal;
        }
    }

    @Override
    public int release() {
        // The delegate's result is returned unchanged; the wrapper only adds optional logging.
        int retVal = this.mEgl.release();
        if (LOG_EGL) {
            Platform.logInfo(String.format(Locale.CHINA, "%h.release.%d.mEgl.%h", this, retVal, this.mEgl));
        }

        return retVal;
    }

    @Override
    public int retain() {
        int retVal = this.mEgl.retain();
        if (LOG_EGL) {
            Platform.logInfo(String.format(Locale.CHINA, "%h.retain.%d.mEgl.%h", this, retVal, this.mEgl));
        }

        return retVal;
    }

    @Override
    public int swapBuffers() {
        int retVal = this.mEgl.swapBuffers();
        // Same failure logging as makeCurrent; the timestamped overload below also records ts.
        if (retVal != 12288) {
            Platform.logError(String.format(Locale.CHINA, "%h.eglSwapBuffers.fail.%s.tid.%d", this, GLUtils.getEGLErrorString(retVal), Thread.currentThread().getId()));
        }

        return retVal;
    }

    @Override
    public int swapBuffers(long ts) {
        int retVal = this.mEgl.swapBuffers(ts);
        if (retVal != 12288) {
            Platform.logError(String.format(Locale.CHINA, "%h.eglSwapBuffers.time.%d.fail.%s.tid.%d", this, ts, GLUtils.getEGLErrorString(retVal), Thread.currentThread().getId()));
        }

        return retVal;
    }

    /**
     * version is passed straight to the chosen delegate; debug-build logging tolerates
     * UnsatisfiedLinkError from Platform.
     */
    public EGLCore(int version) {
        if (EGL14_AVAILABLE) {
            this.mEgl = new EGLCore14(version);
        } else {
            this.mEgl = new EGLCore10(version);
        }

        if (Platform.isDebugBuild) {
            try {
                Platform.logDebug(String.format(Locale.CHINA, "EGLCore.%h.new.with.version.%d.mEgl.%h", this, version, this.mEgl));
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Uses EGLUtil.getGLMajorVersion() as the version instead of a caller-supplied one.
     */
    public EGLCore() {
        if (EGL14_AVAILABLE) {
            this.mEgl = new EGLCore14(EGLUtil.getGLMajorVersion());
        } else {
            this.mEgl = new EGLCore10(EGLUtil.getGLMajorVersion());
        }

        if (Platform.isDebugBuild) {
            try {
                Platform.logDebug(String.format("EGLCore.%h.new.mEgl.%h", this, this.mEgl));
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }

    }
}
