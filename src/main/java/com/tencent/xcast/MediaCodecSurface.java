/*
 * Gives a video decoder a Surface to render into and lets a caller wait for each decoded frame.
 * createSurface builds a temporary EGL context so a SurfaceTextureHolder can create its texture,
 * then exposes the holder's Surface. The holder's frame callback releases one permit on a shared
 * semaphore per frame, and getFrameAvailable consumes one permit within a timeout. release frees
 * the holder and adds a permit so a blocked waiter wakes and sees the missing Surface.
 */
package com.tencent.xcast;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;

import com.tencent.avlab.sdk.Platform;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class MediaCodecSurface {
    private static final String TAG = "MediaCodecSurface";
    /**
     * Counts frames signalled but not yet consumed; starts at zero so the first wait blocks until
     * a frame arrives.
     */
    private final Semaphore mSemaphore = new Semaphore(0);
    private SurfaceTextureHolder mDecoderTextureHolder;
    private Surface mSurface;
    private int mWidth;
    private int mHeight;

    @AnyThread
    private MediaCodecSurface(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * create the destination Surface.
     *
     * @return status.
     */
    @WorkerThread
    public int createSurface() {
        // This context exists only while the holder is built; the holder constructor calls retain
        // on it and keeps it for later texture updates and deletion.
        final EGLCore eglContext = new EGLCore();
        try {
            if(!eglContext.createContext(EGLUtil.getOffscreenContext(), true)) {
                throw new IllegalArgumentException("createContext.failed");
            }
            // Passing null binds no output Surface; the context is needed only so GL texture
            // creation has a current context.
            if(!eglContext.createSurface(null)) {
                throw new IllegalArgumentException("createSurface.failed");
            }
            // Uses the size last set by the constructor or setSize, so setSize must come before
            // this call to take effect.
            mDecoderTextureHolder = new SurfaceTextureHolder(mWidth, mHeight, new SurfaceHolderEvent(mSemaphore),eglContext);
            mSurface = mDecoderTextureHolder.getSurface();
            return 0;
        }
        catch(IllegalArgumentException e) {
            Platform.logError("createMediaCodecSurface.failed");
            return -1;
        }
        finally {
            // Runs on success and on failure, so this method's own reference to the context is
            // always given back.
            eglContext.release();
        }
    }

    /**
     * is there available Video Frame.
     *
     * @return status.
     */
    @AnyThread
    public int getFrameAvailable(long timeoutUS) {
        // Result codes: 0 means one frame was consumed, -2 means timeout or interruption, -1 means
        // no Surface, e.g. timeoutUS 10000 waits at most 10 ms.
        int result = -1;
        try {
            if(mSemaphore.tryAcquire(timeoutUS, TimeUnit.MICROSECONDS)) {
                result = 0;
            }
            else {
                result = -2;
            }
        } catch(InterruptedException e) {
            e.printStackTrace();
            return -2;
        }
        // Checked after the wait so a release during the wait returns -1 even though the permit
        // added by release was acquired.
        return (mSurface == null) ? -1 : result;
    }

    /**
     * Get the Surface of the decoder texture holder.
     *
     * @return the Surface.
     */
    @AnyThread
    public Surface getSurface() {
        return mSurface;
    }

    /**
     * Get the decoder SurfaceTextureHolder.
     *
     * @return the SurfaceTextureHolder.
     */
    @AnyThread
    public SurfaceTextureHolder getSurfaceHolder() {
        return mDecoderTextureHolder;
    }

    /**
     * release all Reference.
     */
    @AnyThread
    public void release() {
        // Cleared before the permit is released below, so a woken getFrameAvailable call reports
        // -1.
        mSurface = null;
        mDecoderTextureHolder.release();
        mDecoderTextureHolder = null;
        mSemaphore.release();
    }

    /**
     * set the Video Size.
     *
     * @param width the width of Video.
     * @param height the height of Video.
     */
    @AnyThread
    public void setSize(int width, int height) {
        // Only affects the next createSurface call; an existing holder keeps its buffer size.
        this.mWidth = width;
        this.mHeight = height;
    }

    /**
     * Bridges holder frame events to the semaphore: each onFrameAvailable adds exactly one permit.
     */
    public static class SurfaceHolderEvent implements SurfaceTextureHolder.EventCallback {
        private final Semaphore mParentSemaphore;
        public SurfaceHolderEvent(Semaphore semaphore) {
            mParentSemaphore = semaphore;
        }
        @Override
        public void onFrameAvailable(final SurfaceTextureHolder holder, final SurfaceTexture surfaceTexture) {
            mParentSemaphore.release();
        }
        /**
         * Nothing to do here, since MediaCodecSurface.release already wakes waiters itself.
         */
        @Override
        public void onRelease(final SurfaceTextureHolder holder) {

        }
    }
}
