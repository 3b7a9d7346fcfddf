package com.tencent.xcast;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

/**
 * EGL through android.opengl.EGL14 (API 17 and later): an RGBA8888 context of the given GL ES major version,
 * with a window surface, or a 1x1 pbuffer when no window is given. The last release destroys both.
 */
class EGLCore14 implements EGLCoreContext {
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private final int mVersion;
    private final RefCountDelegate mRefCount = new RefCountDelegate();
    private EGLDisplay mDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLConfig mConfig;
    private EGLContext mContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface mSurface = EGL14.EGL_NO_SURFACE;

    EGLCore14(int version) {
        mVersion = version;
    }

    @Override
    public boolean createContext(EGLCoreContext sharedContext, boolean isMediaCodec) {
        mDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (mDisplay == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(mDisplay, version, 0, version, 1)) {
            return false;
        }
        int renderable = mVersion >= 3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR : EGL14.EGL_OPENGL_ES2_BIT;
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, renderable,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT,
                isMediaCodec ? EGL_RECORDABLE_ANDROID : EGL14.EGL_NONE, 1,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(mDisplay, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            return false;
        }
        mConfig = configs[0];
        EGLContext shared = sharedContext instanceof EGLCore14 ? ((EGLCore14) sharedContext).mContext : EGL14.EGL_NO_CONTEXT;
        mContext = EGL14.eglCreateContext(mDisplay, mConfig, shared,
                new int[] {EGL14.EGL_CONTEXT_CLIENT_VERSION, mVersion, EGL14.EGL_NONE}, 0);
        return mContext != EGL14.EGL_NO_CONTEXT;
    }

    /** A window surface for a Surface, SurfaceTexture or SurfaceHolder, or a 1x1 pbuffer for null; made current. */
    @Override
    public boolean createSurface(Object surface) {
        if (mContext == EGL14.EGL_NO_CONTEXT) {
            return false;
        }
        destroySurface();
        mSurface = surface == null
                ? EGL14.eglCreatePbufferSurface(mDisplay, mConfig, new int[] {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0)
                : EGL14.eglCreateWindowSurface(mDisplay, mConfig, surface, new int[] {EGL14.EGL_NONE}, 0);
        return mSurface != EGL14.EGL_NO_SURFACE && makeCurrent() == EGL14.EGL_SUCCESS;
    }

    @Override
    public void destroyContext() {
        if (mContext != EGL14.EGL_NO_CONTEXT) {
            detachCurrent();
            EGL14.eglDestroyContext(mDisplay, mContext);
            mContext = EGL14.EGL_NO_CONTEXT;
        }
    }

    @Override
    public void destroySurface() {
        if (mSurface != EGL14.EGL_NO_SURFACE) {
            if (isCurrentContext()) {
                detachCurrent();
            }
            EGL14.eglDestroySurface(mDisplay, mSurface);
            mSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    @Override
    public void detachCurrent() {
        EGL14.eglMakeCurrent(mDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
    }

    @Override
    public int eglGetError() {
        return EGL14.eglGetError();
    }

    @Override
    public String eglQueryString(int name) {
        return EGL14.eglQueryString(mDisplay, name);
    }

    @Override
    public boolean hasContext() {
        return mContext != EGL14.EGL_NO_CONTEXT;
    }

    @Override
    public boolean hasSurface() {
        return mSurface != EGL14.EGL_NO_SURFACE;
    }

    @Override
    public boolean isCurrentContext() {
        return hasContext() && mContext.equals(EGL14.eglGetCurrentContext());
    }

    @Override
    public int makeCurrent() {
        return EGL14.eglMakeCurrent(mDisplay, mSurface, mSurface, mContext) ? EGL14.EGL_SUCCESS : EGL14.eglGetError();
    }

    @Override
    public int swapBuffers() {
        return EGL14.eglSwapBuffers(mDisplay, mSurface) ? EGL14.EGL_SUCCESS : EGL14.eglGetError();
    }

    @Override
    public int swapBuffers(long timestampNs) {
        EGLExt.eglPresentationTimeANDROID(mDisplay, mSurface, timestampNs);
        return swapBuffers();
    }

    @Override
    public int retain() {
        return mRefCount.retain();
    }

    @Override
    public int release() {
        int count = mRefCount.release();
        if (count <= 0) {
            destroySurface();
            destroyContext();
        }
        return count;
    }
}
