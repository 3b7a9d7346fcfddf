/*
 * Keeps one view's EGL surface and context in step with a shared GL worker thread, using
 * GLThread.lock as the monitor for every cross-thread handoff. Main-thread calls (surfaceCreated,
 * surfaceChanged, surfaceDestroyed, pause, resume, requestRenderAndWait) set volatile flags under
 * the lock, call notifyAll, and often wait until the worker has reacted. On the worker,
 * handleFlags turns those flags into EGL actions and decides whether a frame is due; performDraw
 * then creates or binds the surface, reports size changes, draws through the root and swaps
 * buffers. performDraw does nothing unless the preceding handleFlags call set _performDraw, so the
 * two must run in that order.
 */
package com.tencent.xcast

import android.annotation.TargetApi
import android.view.TextureView
import android.view.View
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import java.lang.ref.WeakReference
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGL11

/**
 * The view is held through a WeakReference, so every callback to the root is skipped once the view
 * has been collected.
 */
class GLStateHolder(view: ViewCallback) {
    companion object {
        const val TAG = "GLStateHolder"
        /**
         * When true, requestRenderNextFrame logs the file and line of the stack frame at index 4
         * on each call.
         */
        internal var DEBUG_INVALIDATE = false
    }

    /**
     * Set in surfaceCreated and cleared at the end of surfaceDestroyed; pause, resume and
     * requestRenderAndWait do nothing while it is false.
     */
    private var _isInHolder = false
    private val _eglState: EGLState
    private val _drawStage: DrawStage
    private val _viewWeakRef: WeakReference<ViewCallback>
    private val requestRenderOnAnimation: Runnable
    /**
     * Handoff from handleFlags to performDraw; handleFlags resets it on entry and sets it only
     * when a frame should be drawn.
     */
    private var _performDraw = false

    /**
     * Set by checkSurface under the lock after a surface creation attempt, whether it succeeded or
     * failed, so the wait in surfaceCreated can end.
     */
    @Volatile
    private var finishedCreatingEglSurface = false

    /**
     * Written by the main thread; handleFlags copies it into paused, and pause and resume wait for
     * that copy.
     */
    @Volatile
    private var requestPaused = false

    @Volatile
    private var paused = false

    @Volatile
    private var hasSurface = false

    /**
     * Set when surface creation fails or swapBuffers returns an error other than context loss; it
     * blocks readyToDraw until a surface loss resets it.
     */
    @Volatile
    private var surfaceIsBad = false
    /**
     * For a TextureView, losing the surface also tears down the EGL context in handleFlags.
     */
    private val isTextureView: Boolean

    /**
     * True after the worker has released the EGL surface following a surface loss;
     * surfaceDestroyed waits for it, and a later surfaceCreated waits while it stays true.
     */
    @Volatile
    private var waitingForSurface = false

    /**
     * Set by handleFlags once DrawStage reports a finished frame; the waits in resume,
     * surfaceChanged and requestRenderAndWait end on it.
     */
    @Volatile
    private var renderComplete = false

    /**
     * A one-shot request: handleFlags clears it when it schedules a draw.
     */
    @Volatile
    private var requestRender = false

    @Volatile
    private var wantRenderNotification = false

    /**
     * Coalesces requestRenderNextFrame calls until performDraw runs and clears it.
     */
    @Volatile
    private var renderRequested = false
    /**
     * Starts true so the first drawn frame reports its size to the root.
     */
    private var sizeChanged = true
    private var width = 0
    private var height = 0
    /**
     * Used by the waiting loops: without a context or surface no frame can complete, so the waiter
     * stops instead of blocking.
     */
    @AnyThread
    private fun ableToDraw(): Boolean {
        if (!_eglState.hasContext() || !_eglState.hasSurface()) {
            return false
        }
        return readyToDraw()
    }

    /**
     * Makes the context current before onContextDestroy so the root can free its GL objects. If no
     * EGL surface exists, it uses a temporary surface from createSurface(null) and destroys it
     * afterward; an existing surface is kept.
     */
    @WorkerThread
    private fun notifyContextDestroy() {
        if (!_eglState.hasContext()) {
            Log.e(TAG, "${hashCode()}.destroy.invalid.context")
            return
        }
        var stubSurface = false
        if (!_eglState.isCurrentContext()) {
            stubSurface = !_eglState.hasSurface()
            if (stubSurface) {
                _eglState.createSurface(null)
            } else {
                _eglState.makeCurrent()
            }
        }
        val viewCallback = _viewWeakRef.get()
        viewCallback?.rootImpl?.onContextDestroy()
        if (stubSurface) {
            _eglState.destroySurface()
        }
    }

    /**
     * All six conditions must hold; for example, after surfaceChanged(0, 480) the zero width keeps
     * this false and nothing is drawn.
     */
    @AnyThread
    private fun readyToDraw(): Boolean {
        return (!paused && hasSurface && !surfaceIsBad && width > 0 && height > 0 && requestRender
            )
    }

    @WorkerThread
    fun handleFlags(): Boolean {
        var needStart = false
        _performDraw = false

        // Apply a changed pause request and wake up waiting threads.
        if (paused != requestPaused) {
            // needStart is true only for the transition into the paused state, not out of it.
            needStart = requestPaused
            paused = requestPaused
            (GLThread.lock as java.lang.Object).notifyAll()
            if (GLThread.LOG_PAUSE_RESUME) {
                Log.i(TAG, "${hashCode()}.paused.$paused.tid.${Thread.currentThread().id}")
            }
        }

        // The EGL context was lost: release the surface and the context.
        if (_eglState.lostEglContext) {
            // lostEglContext is set by swapBuffers; the destroyContext override clears it, so a
            // loss is handled only once.
            notifyContextDestroy()
            stopEglSurfaceLocked()
            stopEglContextLocked()
            (GLThread.lock as java.lang.Object).notifyAll()
        }

        // Have we just been paused? If so, release the EGL surface
        if (needStart) {
            if (GLThread.LOG_SURFACE) {
                Log.i(
                    TAG,
                    "${hashCode()}.release.EGL.surface.paused.tid.${Thread.currentThread().id}"
                )
            }
            val viewCallback = _viewWeakRef.get()
            // If the view has been collected, the surface is released on pause but the context is
            // kept.
            val needsReleaseContext = _eglState.hasContext() && viewCallback != null
            if (needsReleaseContext) {
                notifyContextDestroy()
            }
            stopEglSurfaceLocked()
            if (needsReleaseContext) {
                stopEglContextLocked()
                (GLThread.lock as java.lang.Object).notifyAll()
                if (GLThread.LOG_SURFACE) {
                    Log.i(
                        TAG,
                        "${hashCode()}.releasing.EGL.context.paused.tid.${Thread.currentThread().id}"
                    )
                }
            }
        }
        // waitingForSurface makes this run once per surface loss; surfaceIsBad is reset so the
        // next surface gets a fresh attempt.
        if (!hasSurface && !waitingForSurface) {
            if (GLThread.LOG_SURFACE) {
                Log.i(
                    TAG,
                    "${hashCode()}.surfaceView.surface.lost.tid.${Thread.currentThread().id}"
                )
            }
            if (isTextureView) {
                notifyContextDestroy()
            }

            // The surface is gone: destroy the existing EGL surface.
            stopEglSurfaceLocked()
            waitingForSurface = true
            surfaceIsBad = false
            if (isTextureView) {
                stopEglContextLocked()
            }
            (GLThread.lock as java.lang.Object).notifyAll()
        }
        // The surface is back after an earlier loss; clearing the flag lets the drawing path
        // rebuild the EGL surface.
        if (hasSurface && waitingForSurface) {
            if (GLThread.LOG_SURFACE) {
                Log.i(
                    TAG,
                    "${hashCode()}.surfaceView.surface.acquired.tid.${Thread.currentThread().id}"
                )
            }
            waitingForSurface = false
            (GLThread.lock as java.lang.Object).notifyAll()
        }

        // notify render
        if (_drawStage.doRenderNotification) {
            if (GLThread.LOG_SURFACE) {
                Log.i(
                    TAG,
                    "${hashCode()}.sending.render.notification.tid.${Thread.currentThread().id}"
                )
            }
            wantRenderNotification = false
            _drawStage.doRenderNotification = false
            renderComplete = true
            (GLThread.lock as java.lang.Object).notifyAll()
        }

        // Ready to draw?
        if (readyToDraw()) {

            // If we don't have an egl context, try to acquire one.
            if (!_eglState.hasContext()) {
                // The context is created against EGLUtil.getOffscreenContext(); failure throws
                // instead of retrying.
                if (!_eglState.createContext(EGLUtil.getOffscreenContext(), true)) {
                    throw IllegalArgumentException("GLStateHolder: egl.createContext.fail")
                }

                // Let checkSurface() report the new context to the root.
                _eglState.createEglContext = true
                (GLThread.lock as java.lang.Object).notifyAll()
            }
            // A new context or a missing surface asks checkSurface to create one at the current
            // size and report that size.
            if (_eglState.hasContext() && !_eglState.hasSurface()) {
                _eglState.createEglSurface = true
                _eglState.sizeChanged = true
                _eglState.w = width
                _eglState.h = height
            }
            if (_eglState.hasSurface() || _eglState.createEglSurface) {
                // A pending resize also requests a render notification, so surfaceChanged waits
                // until a frame at the new size has been drawn.
                if (sizeChanged) {
                    _eglState.sizeChanged = true
                    _eglState.w = width
                    _eglState.h = height
                    wantRenderNotification = true
                    if (GLThread.LOG_SURFACE) {
                        Log.i(
                            TAG,
                            "${hashCode()}.we.want.render.notification.tid.${Thread.currentThread().id}"
                        )
                    }

                    // Destroy and recreate the EGL surface.
                    _eglState.createEglSurface = true
                    sizeChanged = false
                }
                // The request is consumed here; another frame needs a new requestRender.
                requestRender = false
                (GLThread.lock as java.lang.Object).notifyAll()
                if (wantRenderNotification) {
                    _drawStage.wantRenderNotification = true
                }
                _performDraw = true
                // With _performDraw set, the caller is expected to call performDraw next.
                return false
            }
        }
        if (GLThread.LOG_THREADS) {
            Log.i(
                TAG, "${hashCode()}.waiting.tid.${Thread.currentThread().id}" +
                        ".finishedCreatingEglSurface.$finishedCreatingEglSurface" +
                        ".paused.$paused.hasSurface.$hasSurface.surfaceIsBad.$surfaceIsBad" +
                        ".waitingForSurface.$waitingForSurface" +
                        ".width.$width.height.$height.requestRender.$requestRender"
            )
        }
        return true
    }

    @MainThread
    fun pause() {
        // Before surfaceCreated, or after surfaceDestroyed, there is no worker state to pause, so
        // this returns immediately.
        if (_isInHolder) {
            synchronized(GLThread.lock) {
                if (GLThread.LOG_PAUSE_RESUME) {
                    Log.i(TAG, "${hashCode()}.pause.tid.${Thread.currentThread().id}")
                }
                requestPaused = true
                (GLThread.lock as java.lang.Object).notifyAll()
                // The wait ends once handleFlags has applied the request or GLThread.exited is
                // set.
                while (!(GLThread.exited || paused)) {
                    if (GLThread.LOG_PAUSE_RESUME) {
                        Log.i(TAG, "${hashCode()}.pause.waiting.paused")
                    }
                    try {
                        (GLThread.lock as java.lang.Object).wait()
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
        }
    }

    @WorkerThread
    fun performDraw() {
        if (_performDraw) {
            // Cleared before drawing so a requestRenderNextFrame made during this frame posts a
            // new request.
            renderRequested = false
            _eglState.checkSurface()
            // Surface creation failed in checkSurface, which already set surfaceIsBad; the frame
            // is dropped.
            if (!_eglState.hasSurface()) {
                _performDraw = false
                return
            }
            _eglState.notifySizeChange()
            _drawStage.draw()
            // The swapBuffers override turns its error codes into lostEglContext or surfaceIsBad
            // for the next handleFlags pass.
            _eglState.swapBuffers()
            _performDraw = false
        }
    }

    @WorkerThread
    fun releaseContext() {
        notifyContextDestroy()
        _eglState.release()
    }

    @AnyThread
    fun requestRenderAndWait() {
        synchronized(GLThread.lock) {
            if (_isInHolder && !GLThread.isInGLThread()) {
                wantRenderNotification = true
                requestRender = true
                renderComplete = false
                (GLThread.lock as java.lang.Object).notifyAll()

                // Wait until the render operation has occurred.
                while (!(GLThread.exited || paused ||
                            renderComplete || !ableToDraw())
                ) {
                    try {
                        (GLThread.lock as java.lang.Object).wait()
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
        }
    }

    @TargetApi(16)
    @AnyThread
    fun requestRenderNextFrame() {
        // Index 4 of the stack trace is logged as the caller.
        if (DEBUG_INVALIDATE) {
            val stack = Thread.currentThread().stackTrace[4]
            Log.d(
                TAG,
                "${hashCode()}.invalidate.${stack.fileName}:${stack.lineNumber}"
            )
        }
        // A second request before the next performDraw is dropped, since one pending draw covers
        // both.
        if (renderRequested) return
        renderRequested = true
        // The runnable is posted to the view's next animation frame; if the view has been
        // collected nothing is posted.
        if (RenderUtils.HAS_POST_ON_ANIMATION) {
            val viewCallback = _viewWeakRef.get()
            val viewInner = viewCallback?.view
            viewInner?.postOnAnimation(requestRenderOnAnimation)
        } else {
            requestRenderOnAnimation.run()
        }
    }

    @MainThread
    fun resume() {
        if (_isInHolder) {
            synchronized(GLThread.lock) {
                if (GLThread.LOG_PAUSE_RESUME) {
                    Log.i(TAG, "${hashCode()}.resume.tid.${Thread.currentThread().id}")
                }
                requestPaused = false
                // Forces one frame after resuming, so the surface shows current content.
                requestRender = true
                renderComplete = false
                (GLThread.lock as java.lang.Object).notifyAll()
                while (!(GLThread.exited || !paused || renderComplete)) {
                    if (GLThread.LOG_PAUSE_RESUME) {
                        Log.i(TAG, "${hashCode()}.resume.waiting.!paused")
                    }
                    try {
                        (GLThread.lock as java.lang.Object).wait()
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
        }
    }

    @WorkerThread
    fun stopEglContextLocked() {
        _eglState.destroyContext()
    }

    @WorkerThread
    fun stopEglSurfaceLocked() {
        _eglState.destroySurface()
    }

    @MainThread
    fun surfaceChanged(width: Int, height: Int) {
        synchronized(GLThread.lock) {
            this.width = width
            this.height = height
            sizeChanged = true
            requestRender = true
            renderComplete = false

            // Only wait for the render when called from outside the GL thread.
            if (!GLThread.isInGLThread()) {
                // Wait for thread to react to resize and render a frame
                (GLThread.lock as java.lang.Object).notifyAll()
                while (!(GLThread.exited || paused ||
                            renderComplete || !ableToDraw())
                ) {
                    if (GLThread.LOG_SURFACE) {
                        Log.i(
                            TAG,
                            "${hashCode()}.surfaceChanged.waiting.for.render.complete" +
                                    ".from.tid.${Thread.currentThread().id}"
                        )
                    }
                    try {
                        (GLThread.lock as java.lang.Object).wait()
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
        }
    }

    @MainThread
    fun surfaceCreated(width: Int, height: Int) {
        GLThread.addHolder(this)
        synchronized(GLThread.lock) {
            if (GLThread.LOG_SURFACE) {
                Log.i(
                    TAG, "${hashCode()}.surfaceCreated.enter.tid." +
                            Thread.currentThread().id
                )
            }
            _isInHolder = true
            this.width = width
            this.height = height
            hasSurface = true
            finishedCreatingEglSurface = false
            requestPaused = false
            requestRender = true
            renderComplete = false
            (GLThread.lock as java.lang.Object).notifyAll()

            // Wait for the GL thread to create the EGL surface.
            while (waitingForSurface && !finishedCreatingEglSurface && !GLThread.exited) {
                try {
                    (GLThread.lock as java.lang.Object).wait()
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
            }
            if (GLThread.LOG_SURFACE) {
                Log.i(
                    TAG, "${hashCode()}.surfaceCreated.leave.tid." +
                            Thread.currentThread().id
                )
            }
        }
    }

    /**
     * Notifies the GL thread that the surface is gone and waits until it
     * has released the EGL surface.
     */
    @MainThread
    fun surfaceDestroyed() {
        // Checked again inside the lock because another call may have finished destroying the
        // surface in between.
        if (!_isInHolder) {
            return
        }
        synchronized(GLThread.lock) {
            if (!_isInHolder) {
                return
            }
            if (GLThread.LOG_SURFACE) {
                Log.i(
                    TAG,
                    "${hashCode()}.surfaceDestroyed.enter.tid.${Thread.currentThread().id}"
                )
            }
            hasSurface = false
            (GLThread.lock as java.lang.Object).notifyAll()
            // Waits until handleFlags has released the EGL surface and set waitingForSurface.
            while (!(waitingForSurface || GLThread.exited)) {
                try {
                    (GLThread.lock as java.lang.Object).wait()
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
            }
            if (GLThread.LOG_SURFACE) {
                Log.i(
                    TAG, ("${hashCode()}.surfaceDestroyed.leave.tid.${Thread.currentThread().id}")
                )
            }
            _isInHolder = false
        }
        // Unregistered only after the lock is released and the worker has let go of the surface.
        GLThread.removeHolder(this)
    }

    /**
     * Gives the holder the view to post to, the native surface for createSurface, and the root
     * that receives context, size and draw callbacks.
     */
    interface ViewCallback {
        val view: View?
        val surface: Any?
        val rootImpl: GLRootImpl?
    }

    /**
     * Flags set by handleFlags under the lock and consumed by performDraw on the same worker
     * thread.
     */
    inner class EGLState : EGLCore() {
        var lostEglContext = false
        var sizeChanged = false
        var w = 0
        var h = 0
        var createEglContext = false
        var createEglSurface = false

        /**
         * Creates any requested surface, reports any new context to the root, and finally makes
         * the context current for drawing.
         */
        @WorkerThread
        fun checkSurface() {

            // Create the EGL surface if requested.
            if (createEglSurface) {
                if (GLThread.LOG_SURFACE) {
                    Log.i(TAG, "${hashCode()}.egl.createSurface")
                }
                val viewCallback = _viewWeakRef.get()
                val res = _eglState.createSurface(viewCallback?.surface)
                // createEglSurface stays set after a failure, and surfaceIsBad stops readyToDraw
                // from scheduling further frames.
                if (!res) {
                    synchronized(GLThread.lock) {
                        finishedCreatingEglSurface = true;
                        surfaceIsBad = true;
                        (GLThread.lock as java.lang.Object).notifyAll()
                    }
                    return
                }
                synchronized(GLThread.lock) {
                    finishedCreatingEglSurface = true
                    (GLThread.lock as java.lang.Object).notifyAll()
                }
                createEglSurface = false
            }
            // Each new context is reported to the root once, through onContextCreated.
            if (createEglContext) {
                if (GLThread.LOG_RENDERER) {
                    Log.w(TAG, "${hashCode()}.onSurfaceCreated")
                }
                val viewCallback = _viewWeakRef.get()
                viewCallback?.rootImpl?.onContextCreated()
                createEglContext = false
            }
            makeCurrent()
        }


        /**
         * Clearing lostEglContext here means handleFlags handles a lost context only once.
         */
        override fun destroyContext() {
            super.destroyContext()
            lostEglContext = false
        }

        @WorkerThread
        fun notifySizeChange() {

            // Check if the surface has been resized
            if (sizeChanged) {
                if (GLThread.LOG_RENDERER) {
                    Log.w(TAG, "${hashCode()}.onSurfaceChanged($w, $h)")
                }
                val viewCallback = _viewWeakRef.get()
                viewCallback?.rootImpl?.onSizeChanged(w, h)
                sizeChanged = false
            }
        }

        /**
         * EGL_CONTEXT_LOST only marks the context for teardown in the next handleFlags pass; any
         * other non-success code marks the surface bad under the lock.
         */
        override fun swapBuffers(): Int {
            val res = super.swapBuffers()
            when (res) {
                EGL10.EGL_SUCCESS -> {}
                EGL11.EGL_CONTEXT_LOST -> {
                    if (GLThread.LOG_SURFACE) {
                        Log.i(TAG, "${hashCode()}.egl.context.lost.tid.${Thread.currentThread().id}")
                    }
                    lostEglContext = true
                }
                else ->
                    // Other errors mean that the current surface is bad.
                    synchronized(GLThread.lock) {
                        surfaceIsBad = true
                        (GLThread.lock as java.lang.Object).notifyAll()
                    }
            }
            return res
        }

    }

    /**
     * Runs the root's frame callback and turns a pending render notification into a completed one
     * after the frame.
     */
    inner class DrawStage {
        var wantRenderNotification = false
        var doRenderNotification = false

        @WorkerThread
        fun draw() {
            if (GLThread.LOG_RENDERER_DRAW_FRAME) {
                Log.i(TAG, "${hashCode()}.onDrawFrame.tid.${Thread.currentThread().id}")
            }
            val viewCallback = _viewWeakRef.get()
            viewCallback?.rootImpl?.onDrawFrame()
            // The notification moves to doRenderNotification only after onDrawFrame returns, so
            // waiters are released after the frame is drawn.
            if (wantRenderNotification) {
                doRenderNotification = true
                wantRenderNotification = false
            }
        }
    }

    /**
     * sizeChanged is set again so the first frame reports its size.
     */
    init {
        isTextureView = view.view is TextureView
        sizeChanged = true
        // Sets requestRender under the lock and wakes the worker; it runs on the animation
        // callback or directly when postOnAnimation is unavailable.
        requestRenderOnAnimation = Runnable {
            synchronized(GLThread.lock) {
                requestRender = true
                (GLThread.lock as java.lang.Object).notifyAll()
            }
        }
        _drawStage = DrawStage()
        _eglState = EGLState()
        _viewWeakRef = WeakReference(view)
    }
}
