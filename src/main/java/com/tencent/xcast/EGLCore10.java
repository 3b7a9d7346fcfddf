package com.tencent.xcast;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * EGL through javax.microedition.khronos.egl.EGL10 (before API 17): as EGLCore14, without presentation times.
 */
class EGLCore10 implements EGLCoreContext {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int EGL_OPENGL_ES3_BIT = 0x40;
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private final int mVersion;
    private final RefCountDelegate mRefCount = new RefCountDelegate();
    private final EGL10 mEgl = (EGL10) EGLContext.getEGL();
    private EGLDisplay mDisplay = EGL10.EGL_NO_DISPLAY;
    private EGLConfig mConfig;
    private EGLContext mContext = EGL10.EGL_NO_CONTEXT;
    private EGLSurface mSurface = EGL10.EGL_NO_SURFACE;

    EGLCore10(int version) {
        mVersion = version;
    }

    @Override
    public boolean createContext(EGLCoreContext sharedContext, boolean isMediaCodec) {
        mDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (mDisplay == EGL10.EGL_NO_DISPLAY || !mEgl.eglInitialize(mDisplay, new int[2])) {
            return false;
        }
        int[] attributes = {
                EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, mVersion >= 3 ? EGL_OPENGL_ES3_BIT : EGL_OPENGL_ES2_BIT,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT | EGL10.EGL_PBUFFER_BIT,
                isMediaCodec ? EGL_RECORDABLE_ANDROID : EGL10.EGL_NONE, 1,
                EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!mEgl.eglChooseConfig(mDisplay, attributes, configs, 1, count) || count[0] == 0) {
            return false;
        }
        mConfig = configs[0];
        EGLContext shared = sharedContext instanceof EGLCore10 ? ((EGLCore10) sharedContext).mContext : EGL10.EGL_NO_CONTEXT;
        mContext = mEgl.eglCreateContext(mDisplay, mConfig, shared, new int[] {EGL_CONTEXT_CLIENT_VERSION, mVersion, EGL10.EGL_NONE});
        return mContext != EGL10.EGL_NO_CONTEXT;
    }

    @Override
    public boolean createSurface(Object surface) {
        if (mContext == EGL10.EGL_NO_CONTEXT) {
            return false;
        }
        destroySurface();
        mSurface = surface == null
                ? mEgl.eglCreatePbufferSurface(mDisplay, mConfig, new int[] {EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE})
                : mEgl.eglCreateWindowSurface(mDisplay, mConfig, surface, null);
        return mSurface != EGL10.EGL_NO_SURFACE && makeCurrent() == EGL10.EGL_SUCCESS;
    }

    @Override
    public void destroyContext() {
        if (mContext != EGL10.EGL_NO_CONTEXT) {
            detachCurrent();
            mEgl.eglDestroyContext(mDisplay, mContext);
            mContext = EGL10.EGL_NO_CONTEXT;
        }
    }

    @Override
    public void destroySurface() {
        if (mSurface != EGL10.EGL_NO_SURFACE) {
            if (isCurrentContext()) {
                detachCurrent();
            }
            mEgl.eglDestroySurface(mDisplay, mSurface);
            mSurface = EGL10.EGL_NO_SURFACE;
        }
    }

    @Override
    public void detachCurrent() {
        mEgl.eglMakeCurrent(mDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
    }

    @Override
    public int eglGetError() {
        return mEgl.eglGetError();
    }

    @Override
    public String eglQueryString(int name) {
        return mEgl.eglQueryString(mDisplay, name);
    }

    @Override
    public boolean hasContext() {
        return mContext != EGL10.EGL_NO_CONTEXT;
    }

    @Override
    public boolean hasSurface() {
        return mSurface != EGL10.EGL_NO_SURFACE;
    }

    @Override
    public boolean isCurrentContext() {
        return hasContext() && mContext.equals(mEgl.eglGetCurrentContext());
    }

    @Override
    public int makeCurrent() {
        return mEgl.eglMakeCurrent(mDisplay, mSurface, mSurface, mContext) ? EGL10.EGL_SUCCESS : mEgl.eglGetError();
    }

    @Override
    public int swapBuffers() {
        return mEgl.eglSwapBuffers(mDisplay, mSurface) ? EGL10.EGL_SUCCESS : mEgl.eglGetError();
    }

    /** EGL10 has no presentation time: the frame is swapped as it is. */
    @Override
    public int swapBuffers(long timestampNs) {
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
