/*
 * Owns an external OES texture plus the SurfaceTexture and Surface that a producer writes frames
 * into, forwarding frame-available and release events to an EventCallback. One constructor uses
 * the GL context already current on the calling thread and later deletes the texture through a
 * TextureDestructorRunner; the other retains an EGL context and makes it current only while it
 * touches GL. Readers bracket texture use with lockTexture and unlockTexture, which share one lock
 * with updateTextureImage and release. RefCountDelegate supplies the count, and the last release
 * frees the Surface, the SurfaceTexture and then the texture.
 */
package com.tencent.xcast;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.tencent.avlab.sdk.Platform;

import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public class SurfaceTextureHolder extends RefCountDelegate {
    /**
     * Shared by every instance and by TextureDestructor for texture creation, setup and deletion.
     */
    private static final GLId GLID = new GLES20IdImpl();

    /**
     * Null for the runner constructor; release then deletes the texture through mTextureDestructor
     * instead of this context.
     */
    private final @Nullable EGLCoreContext mContext;
    private @Nullable EventCallback mEventCallback;
    private @Nullable TextureDestructorRunner mTextureDestructor;
    private Surface mSurface;
    /**
     * Kept as a one-element array because glDeleteTextures takes an array; set to null after
     * deletion so lockTexture then returns 0.
     */
    private @Nullable int[] mOesTextureId = new int[1];
    private SurfaceTexture mSurfaceTexture;
    /**
     * Serializes the SurfaceTexture between updateTextureImage, lockTexture holders and release,
     * so it is never released mid-update or mid-read.
     */
    private ReentrantLock mLock = new ReentrantLock();


    /**
     * create the SurfaceTextureHolder.
     *
     * @param width the width of Video.
     * @param height the height of Video.
     * @param eventCallback Video Frame Available Event callback interface.
     * @param textureDestructor TextureDestructor Runner.
     */
    @AnyThread
    public SurfaceTextureHolder(int width, int height, @NonNull EventCallback eventCallback, @NonNull TextureDestructorRunner textureDestructor) {
        // No context is made current here, so the GL calls below run on whatever context is
        // current on the calling thread.
        mContext = null;
        mEventCallback = eventCallback;
        mTextureDestructor = textureDestructor;



        mOesTextureId[0] = GLID.generateTexture();
        // Binds the new texture as an external OES target on texture unit 0, which SurfaceTexture
        // requires.
        GLID.setTextureParameters(mOesTextureId[0],GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GLES20.GL_TEXTURE0);
        if(Platform.isLogLevel(5)) Platform.logInfo(String.format(Locale.CHINA,"Create.texture.%d", mOesTextureId[0]));

        mSurfaceTexture = new SurfaceTexture(mOesTextureId[0]);
        mSurfaceTexture.setDefaultBufferSize(width, height);
        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(final SurfaceTexture texture) {
                // Read once into a local so a concurrent release that clears the field cannot
                // cause a call on null between check and use.
                final EventCallback callback = mEventCallback;
                if(callback != null) {
                    callback.onFrameAvailable(SurfaceTextureHolder.this, texture);
                }
            }
        });
    }

    @AnyThread
    public SurfaceTextureHolder(int width, int height, @NonNull EventCallback eventCallback, @NonNull EGLCoreContext context) {
        // Retained before anything else so the holder owns a reference; on makeCurrent failure
        // that reference is dropped before throwing.
        context.retain();
        // Remembered so only a context made current here is detached at the end, leaving a
        // caller's current context untouched.
        boolean wasCurrent = context.isCurrentContext();
        if(!wasCurrent) {
            final int result = context.makeCurrent();
            if (result != EGL14.EGL_SUCCESS) {
                context.release();
                final String msg = String.format(Locale.CHINA, "makeCurrent.failed.%s", EGLUtil.getEglErrorString(result));
                Platform.logError(msg);
                throw new IllegalArgumentException(msg);
            }
        }

        mContext = context;
        mEventCallback = eventCallback;
        mTextureDestructor = null;



        mOesTextureId[0] = GLID.generateTexture();
        GLID.setTextureParameters(mOesTextureId[0],GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GLES20.GL_TEXTURE0);
        if(Platform.isLogLevel(5)) Platform.logInfo(String.format(Locale.CHINA,"glGenTextures.%d", mOesTextureId[0]));

        mSurfaceTexture = new SurfaceTexture(mOesTextureId[0]);
        mSurfaceTexture.setDefaultBufferSize(width, height);
        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(final SurfaceTexture texture) {
                final EventCallback callback = mEventCallback;
                if(callback != null) {
                    callback.onFrameAvailable(SurfaceTextureHolder.this, texture);
                }
            }
        });
        // Restores the thread's previous state once the texture and SurfaceTexture exist.
        if(!wasCurrent) context.detachCurrent();
    }

    /**
     * Get the Surface backed by the SurfaceTexture, creating it on first use.
     *
     * @return the Surface.
     */
    @AnyThread
    public Surface getSurface() {
        // Created once and reused; release frees it and resets the field.
        if(mSurface == null) {
            mSurface = new Surface(mSurfaceTexture);
        }
        return mSurface;
    }

    /**
     * Get the SurfaceTexture.
     *
     * @return SurfaceTexture.
     */
    @AnyThread
    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    /**
     * Locks texture id.
     *
     * @return texture id.
     */
    @AnyThread
    public int lockTexture() {
        // After release the array is null, so 0 is returned and no lock is taken; unlockTexture
        // must only follow a nonzero result, because unlocking a ReentrantLock not held throws
        // IllegalMonitorStateException.
        final int textureId = (mOesTextureId != null) ? mOesTextureId[0] : 0;
        if(textureId != 0){
            mLock.lock();
        }
        return textureId;
    }

    /**
     * Drops one reference and frees the texture resources when none remain.
     *
     * @return remaining reference count.
     */
    @Override
    @AnyThread
    public int release() {
        // Only the call that brings the count to zero or below frees anything, e.g. after one
        // retain the count is 2, the first release returns 1 early and the second returns 0 and
        // cleans up.
        final int state = super.release();

        if(state > 0){
            return state;
        }

        if(Platform.isDebugBuild) {
            Platform.logInfo(String.format(Locale.CHINA,"%h.release.mSurfaceTexture.%h.mTextureDestructor.%h.mContext.%h", this, mSurfaceTexture, mTextureDestructor, mContext));
        }
        // onRelease runs once and the callback is then cleared, so later frame events are no
        // longer forwarded.
        final EventCallback eventCallback = mEventCallback;
        if(eventCallback != null) {
            eventCallback.onRelease(this);
            mEventCallback = null;
        }

        // Waits for any updateTextureImage call or texture lock holder to finish before the
        // SurfaceTexture is released.
        mLock.lock();
        if(mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if(mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mLock.unlock();

        // A later release call finds the array null and skips deletion, so the texture is deleted
        // at most once.
        if(mOesTextureId != null) {
            final TextureDestructorRunner textureDestructor = mTextureDestructor;
            if(textureDestructor != null) {
                // The runner receives the array itself, so deletion may run later on the handler
                // thread even though the field is nulled below.
                textureDestructor.post(new TextureDestructor(mOesTextureId));
                mTextureDestructor = null;
            }
            else {
                // Synchronizing on the context, as updateTextureImage does, keeps GL work on it
                // from overlapping with other code locking the same object.
                synchronized(mContext) {
                    boolean wasCurrent = mContext.isCurrentContext();
                    // No makeCurrent when the context is already current; a failure skips the
                    // delete but still reaches the detach and release below.
                    int result = wasCurrent ? EGL14.EGL_SUCCESS : mContext.makeCurrent();
                    if(result != EGL14.EGL_SUCCESS) {
                        Platform.logError(String.format(Locale.CHINA,"makeCurrent.failed.%s", EGLUtil.getEglErrorString(result)));
                    }
                    else {
                        /*
                            * Do the GL delete.
                            *
                            */
                        if(Platform.isLogLevel(5)) Platform.logInfo(String.format(Locale.CHINA,"glDeleteTextures.%d",mOesTextureId[0]));
                        GLID.glDeleteTextures(mOesTextureId.length, mOesTextureId, 0);
                    }

                    if(result != EGL14.EGL_SUCCESS) {
                        if(Platform.isLogLevel(5)) Platform.logInfo(String.format(Locale.CHINA,"makeCurrent.fail.texture.%d",mOesTextureId[0]));
                    }
                    // Detaches only a context made current here, then drops the reference taken in
                    // the constructor.
                    if(!wasCurrent) mContext.detachCurrent();
                    mContext.release();
                }
            }
            mOesTextureId = null;
        }
        return state;
    }

    /**
     * unlocks texture id.
     */
    @AnyThread
    public void unlockTexture() {
        mLock.unlock();
    }

    /**
     * update the Video Frame Image
     */
    @WorkerThread
    public void updateTextureImage() {
        boolean wasCurrent;
        // Locked before the null check so release cannot free the SurfaceTexture between the check
        // and updateTexImage.
        mLock.lock();
        if(mSurfaceTexture == null) {
            mLock.unlock();
            return;
        }
        // The context path makes its own context current; the runner path relies on the caller's
        // current context.
        if(mContext != null) {
            synchronized(mContext) {
                /*
                  *
                  * Operation performed on the related GL environment.
                  *
                  */
                wasCurrent = mContext.isCurrentContext();
                if(!wasCurrent) {
                    final int result = mContext.makeCurrent();
                    if (result != EGL14.EGL_SUCCESS) {
                        Platform.logError(String.format(Locale.CHINA, "makeCurrent.failed.%s", EGLUtil.getEglErrorString(result)));
                        // The lock must be freed on this early return, or every later lockTexture
                        // and release would block.
                        mLock.unlock();
                        return;
                    }
                }

                /*
                  * Update the Video Frame Image to Texture.
                  *
                  */
                mSurfaceTexture.updateTexImage();
                if(!wasCurrent) mContext.detachCurrent();
            }
        }
        else {
            /*
              *
              * Update the Video Frame Image to Texture.
              *
              */
            mSurfaceTexture.updateTexImage();
        }
        mLock.unlock();
    }

    /**
     * Chooses the thread on which a released texture is deleted, which must have the owning GL
     * context current.
     */
    public interface TextureDestructorRunner {
        void post(@NonNull Runnable runner);
    }

    public static class HandlerDestructorRunner implements TextureDestructorRunner {
        @NonNull public Handler mHandler;

        public HandlerDestructorRunner(@NonNull Handler handler) {
            mHandler = handler;
        }
        @Override
        public void post(@NonNull Runnable runner) {
            // Runs immediately when already on the handler's looper thread, otherwise queues the
            // deletion to that thread.
            if(Looper.myLooper() == mHandler.getLooper()) {
                runner.run();
            }
            else {
                mHandler.post(runner);
            }
        }
    }

    public static class TextureDestructor implements Runnable{
        /**
         * Shares the array handed over by release, so it deletes exactly the ids the holder owned.
         */
        @NonNull public final int[] mTexture;

        @AnyThread
        public TextureDestructor(@NonNull int[] texture) {
            mTexture = texture;
        }
        @Override
        @WorkerThread
        public void run() {
            /*
              *
              * Do the GL delete.
              *
              */
            GLID.glDeleteTextures(mTexture.length, mTexture, 0);

            /*
              *
              * Write Log.
              *
              */
            if(Platform.isLogLevel(5)) {
                // Builds a message such as glDeleteTextures.7. for a single texture id 7.
                final StringBuilder msg = new StringBuilder();
                msg.append("glDeleteTextures");
                for(final int texture : mTexture) {
                    msg.append('.');
                    msg.append(texture);
                }
                msg.append('.');
                Platform.logInfo(msg.toString());
            }
        }
    }

    /**
     * onFrameAvailable is forwarded from the SurfaceTexture listener; onRelease is called once
     * from the final release, before the Surface and SurfaceTexture are freed.
     */
    public interface EventCallback {
        void onFrameAvailable(final SurfaceTextureHolder holder, final SurfaceTexture surfaceTexture);
        void onRelease(final SurfaceTextureHolder holder);
    }
}
