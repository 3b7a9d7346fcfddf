/*
 * Draws an external OES texture onto an encoder's input Surface through an EGL window surface,
 * trimming equal margins from each side. eglSetup must succeed first: it creates the EGL context
 * against the offscreen context, binds it to the Surface, makes it current and only then creates
 * the canvas. Each frame then calls drawOnEncodeSurface followed by eglSwapBuffers. release tears
 * down the canvas, Surface, texture and context in that order.
 */
package com.tencent.xcast;

import android.opengl.EGL14;
import android.view.Surface;

import com.tencent.avlab.sdk.Platform;

public class MediaCodecEncodeSurface {
    private static final String TAG = "MediaCodecEncodeCapture";

    /**
     * Created only by eglSetup, so drawing or setParameters before a successful setup throws
     * NullPointerException.
     */
    private GLCanvas mCanvas;
    private EGLCoreContext mEGLCoreContext;
    private Surface mSurface;
    private int mTextureWidth, mTextureHeight;
    private ExternalOESTexture mExternalOESTexture;

    private MediaCodecEncodeSurface(Surface surface) {
        mSurface = surface;
        mEGLCoreContext = new EGLCore();
        mExternalOESTexture = new ExternalOESTexture();
    }

    public void drawOnEncodeSurface(int videoCaptureWidth,int videoCaptureHeight,int cropX,int cropY) {
        // Crop values remove margins on both sides, e.g. capture 1280x720 with cropX 40 and cropY
        // 0 gives a 1200x720 texture.
        mTextureWidth = videoCaptureWidth - cropX * 2;
        mTextureHeight = videoCaptureHeight - cropY * 2;
        // Sizes must be set before drawing, because the canvas and texture read the sizes computed
        // just above.
        setParameters(videoCaptureWidth,videoCaptureHeight,cropX,cropY);
        mCanvas.drawTexture(mExternalOESTexture, 0, 0, mTextureWidth,mTextureHeight);

    }

    public int eglSetup() {
        try {
            // A failed context creation is thrown and caught below so both failure paths return
            // -1.
            if (!mEGLCoreContext.createContext(EGLUtil.getOffscreenContext(), true)) {
                throw new IllegalArgumentException("createContext.failed");
            }
        } catch (IllegalArgumentException e) {
            Platform.logError("createMediaCodecSurface.failed");
            return -1;
        }
        if (!mEGLCoreContext.createSurface(mSurface)) {
            return -1;
        }
        mEGLCoreContext.makeCurrent();
        // The canvas is created after the context is current so its GL state belongs to this
        // context.
        mCanvas = new GLES20Canvas();
        return 0;
    }

    public int eglSwapBuffers(long pts){
        // The pts is scaled by 1000 before presentation, e.g. 33 becomes 33000; any result other
        // than EGL_SUCCESS maps to -1.
        if (mEGLCoreContext.swapBuffers(pts * 1000) == EGL14.EGL_SUCCESS) {
            return 0;
        }
        return -1;
    }

    public void release(){
        // mCanvas is still null when eglSetup failed before creating it.
        if (mCanvas != null) {
            mCanvas.release();
        }
        mCanvas = null;
        mSurface.release();
        mSurface = null;
        mExternalOESTexture.release();
        mExternalOESTexture = null;
        mEGLCoreContext.release();
        mEGLCoreContext = null;
    }

    /**
     * Uses the texture size stored by the last drawOnEncodeSurface call, not the arguments, for
     * the canvas size.
     */
    public void setParameters(int videoCaptureWidth,int videoCaptureHeight,int cropX,int cropY){
        mCanvas.setSize(mTextureWidth, mTextureHeight);
        mExternalOESTexture.setSize(videoCaptureWidth,videoCaptureHeight,mTextureWidth, mTextureHeight);
        mExternalOESTexture.setPadding(cropX,cropY);
    }

    public void setSurfaceTextureHolder(SurfaceTextureHolder textureHolder) {
        mExternalOESTexture.setSurfaceTextureHolder(textureHolder);
    }
}
