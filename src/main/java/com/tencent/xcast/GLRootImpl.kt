/*
 * Drives GL rendering for an Android view. Main-thread lifecycle and surface callbacks unfreeze
 * rendering and forward to a GLStateHolder. The worker thread swaps the GLES20Canvas in
 * onContextCreated and onContextDestroy, and draws the content GLView in onDrawFrame. One
 * ReentrantLock guards the canvas, content view, layout flags and freeze state, and touch
 * dispatch, layout requests and each frame all take it, so they never overlap. freeze makes the
 * next onDrawFrame wait until unfreeze signals the condition. A nonzero compensation rotates the
 * drawn content one way and maps touch coordinates through compensationMatrix into the rotated
 * content space.
 */
package com.tencent.xcast

import android.graphics.Matrix
import android.os.Build
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

internal open class GLRootImpl(viewCallback: GLStateHolder.ViewCallback) : GLRoot {

    @WorkerThread
    private fun layoutContentPane()
    {
        // The flag is cleared before laying out, so a requestLayoutContentPane that arrives during
        // this pass sets it again and schedules another pass instead of being lost.
        _flags = _flags and FLAG_NEED_LAYOUT.inv()
        var w = view.measuredWidth
        var h = view.measuredHeight
        // Builds the matrix that maps view touch coordinates into content coordinates. For a
        // 1080x1920 view at 90 degrees, the view centre (540,960) is translated to (0,0), rotated,
        // then moved to (960,540), the centre of the 1920x1080 content. A multiple of 180 keeps
        // the size and just rotates about the centre.
        if (getCompensation() != 0) {
            if (getCompensation() % 180 != 0) {
                getCompensationMatrix().setRotate(getCompensation().toFloat())
                getCompensationMatrix().preTranslate((-w / 2).toFloat(), (-h / 2).toFloat())
                getCompensationMatrix().postTranslate((h / 2).toFloat(), (w / 2).toFloat())
            } else {
                getCompensationMatrix().setRotate(getCompensation().toFloat(), (w / 2).toFloat(), (h / 2).toFloat())
            }
        }

        // The display rotation is reset to 0 on every layout pass, whatever the compensation.
        setDisplayRotation(0)
        if (getCompensation() % 180 != 0) {
            // For 90 or 270 degrees the content is laid out with swapped sides, so a 1080x1920
            // view gives 1920x1080 content.
            h = w.also { w = h }
        }
        Log.i(TAG,"render.layout.content.pane.${w}x$h.compensation.${getCompensation()}")
        // Layout is skipped while either side is 0, for example before the view has been measured.
        if (w != 0 && h != 0) {
            _contentView?.measure(w, h)
            _contentView?.layout(0, 0, w, h)
        }
    }

    @WorkerThread
    private fun onDrawFrameLocked() {
        if (DEBUG_FPS) {
            outputFps()
        }
        // Runs with the render lock held by onDrawFrame; _canvas must be non-null here, so frames
        // may only run between onContextCreated and onContextDestroy.
        _canvas!!.deleteRecycledResources()
        if ((_flags and FLAG_NEED_LAYOUT) != 0) {
            layoutContentPane()
        }
        // Paired with the restore below, so the compensation rotation is not carried into the next
        // frame.
        _canvas!!.save(-1)
        // The canvas turns opposite to the touch matrix, so drawn content and mapped touches stay
        // aligned.
        rotateCanvas(-getCompensation())
        _canvas!!.clearBuffer()
        if (_contentView != null) {
            _contentView!!.render(_canvas!!)
        }
        _canvas!!.restore()
        if (DEBUG_DRAWING_STAT) {
            _canvas!!.dumpStatisticsAndClear()
        }
    }

    @WorkerThread
    private fun outputFps() {
        val now = System.nanoTime()
        // The first call only starts the window. Once more than 4 seconds have passed, it logs
        // frames times 1e9 over elapsed nanoseconds, so 240 frames in 4.0e9 ns logs 60, then
        // starts a new window.
        if (_frameCountingStart == 0L) {
            _frameCountingStart = now
        } else if ((now - _frameCountingStart) > 4000000000L) {
            Log.d(TAG, "fps." + 1000000000L * _frameCount / (now - _frameCountingStart))
            _frameCountingStart = now
            _frameCount = 0
        }
        ++_frameCount
    }

    @WorkerThread
    private fun rotateCanvas(degrees: Int)
    {
        if (degrees == 0) {
            return
        }
        val w = view.measuredWidth
        val h = view.measuredHeight
        val cx = w / 2
        val cy = h / 2
        // Moves the origin to the view centre and rotates about the z axis. For 90 or 270 degrees
        // it then shifts back by the swapped half sizes, so content of size h by w lands on the
        // view. For 1080x1920 that is translate (540,960), rotate, translate (-960,-540).
        _canvas!!.translate(cx.toFloat(), cy.toFloat())
        _canvas!!.rotate(degrees.toFloat(), 0f, 0f, 1f)
        if (degrees % 180 != 0) {
            _canvas!!.translate((-cy).toFloat(), (-cx).toFloat())
        } else {
            _canvas!!.translate((-cx).toFloat(), (-cy).toFloat())
        }
    }

    fun dispatchTouchEvent(evt: MotionEvent): Boolean
    {
        if (!view.isEnabled)
        {
            return false
        }
        val action = evt.action
        // UP and CANCEL always pass through and end the gesture. Any other action is dropped
        // unless it is a DOWN or a DOWN was already accepted.
        if (!(action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP))
        {
            if (!(_inDownState || action == MotionEvent.ACTION_DOWN)) {
                return false
            }
        } else {
            _inDownState = false
        }
        var event: MotionEvent = evt
        // A copy is transformed, so the caller's event keeps view coordinates; the copy is
        // recycled in the finally block.
        if (getCompensation() != 0) {
            event = MotionEvent.obtain(evt)
            event.transform(getCompensationMatrix())
        }
        // The native update lock is taken before the render lock and released after it, in reverse
        // order.
        lockUpdate(true)
        _renderLock.lock()
        var result = false
        try {
            if (_contentView != null) {
                result = _contentView!!.dispatchTouchEvent(event)
            }
            // Only a DOWN the content view consumed opens a gesture for later MOVE events.
            if (action == MotionEvent.ACTION_DOWN && result) {
                _inDownState = true
            }
        } finally {
            _renderLock.unlock()
            lockUpdate(false)
            if (event !== evt) {
                event.recycle()
            }
        }
        return result
    }

    /**
     * Setting the flag under the lock means the next onDrawFrame blocks until unfreeze.
     */
    override fun freeze() {
        _renderLock.lock()
        _freeze = true
        _renderLock.unlock()
    }

    override fun getCompensation(): Int {
        return compensation
    }

    override fun getCompensationMatrix(): Matrix {
        return compensationMatrix
    }

    override fun getDisplayRotation(): Int {
        return displayRotation
    }

    final override fun getView(): View {
        return view
    }

    /**
     * ReentrantLock is owned by the thread that locks it, so unlockRenderThread must be called on
     * the same thread, once per call here.
     */
    override fun lockRenderThread() {
        _renderLock.lock()
    }

    @MainThread
    fun onAttachedToWindow() {
        if (LOG_ATTACH_DETACH) Log.d(TAG, "onAttachedToWindow.${hashCode()}.holder.${_stateHolder.hashCode()}")
    }

    @WorkerThread
    fun onContextCreated() {
        if (GLThread.LOG_SURFACE) {
            Log.i(TAG, "${hashCode()}.onContextCreated")
        }
        _renderLock.lock()
        try {
            // On first creation the old canvas is null. Textures are invalidated against it before
            // it is released and replaced.
            BasicTexture.invalidateAllTextures(_canvas)
            if (_canvas != null) {
                _canvas!!.release()
            }
            _canvas = GLES20Canvas()
        } finally {
            _renderLock.unlock()
        }
    }

    @WorkerThread
    fun onContextDestroy() {
        if (GLThread.LOG_SURFACE) {
            Log.i(TAG, "${hashCode()}.onContextDestroy")
        }
        _renderLock.lock()
        try {
            BasicTexture.invalidateAllTextures(_canvas)
            if (_canvas != null) {
                _canvas!!.release()
            }
            // After this, onDrawFrame must not run until onContextCreated supplies a new canvas.
            _canvas = null
        } finally {
            _renderLock.unlock()
        }
    }

    @MainThread
    fun onDetachedFromWindow()
    {
        if (LOG_ATTACH_DETACH) Log.d(TAG, "onDetachedFromWindow.${hashCode()}.holder.${_stateHolder.hashCode()}")
        unfreeze()
    }

    @WorkerThread
    fun onDrawFrame()
    {
        val t: Long
        if (DEBUG_PROFILE_SLOW_ONLY) {
            t = System.nanoTime()
        } else {
            t = 0
        }
        _renderLock.lock()
        // awaitUninterruptibly releases the lock while waiting so unfreeze can take it. The loop
        // re-checks the flag after each wakeup.
        while (_freeze) {
            _freezeCondition.awaitUninterruptibly()
        }
        try {
            onDrawFrameLocked()
        } finally {
            _renderLock.unlock()
        }
        if (_firstDraw) {
            _firstDraw = false
        }
        if (DEBUG_PROFILE_SLOW_ONLY) {
            val now = System.nanoTime()
            // Interval is milliseconds since the previous frame finished; frames with an interval
            // over 34 ms are logged with draw time. The first frame measures from 0, so it is
            // always logged when profiling is on.
            val interval = (now - _lastDrawFinishTime) / 1000000
            val draw = (now - t) / 1000000
            _lastDrawFinishTime = now
            if (interval > 34) {
                Log.v(TAG, "----- SLOW (${draw}/$interval) -----")
            }
        }
    }

    fun onLayout(changed: Boolean) {
        if (changed) {
            requestLayoutContentPane()
        }
    }

    @MainThread
    fun onPause() {
        // The render thread may be blocked in onDrawFrame; it is released before the holder
        // pauses.
        unfreeze()
        _stateHolder.pause()
    }

    @MainThread
    fun onResume() {
        _stateHolder.resume()
    }

    @WorkerThread
    fun onSizeChanged(w:Int, h:Int) {
        if (GLThread.LOG_SURFACE) Log.i(TAG, "${hashCode()}.onSurfaceChanged.${w}x$h")
        // Before a context exists the canvas is null and the size is ignored.
        if (_canvas != null) {
            _canvas!!.setSize(w, h)
        }
    }

    @MainThread
    fun onSurfaceAvailable(w:Int, h:Int) {
        // Each surface callback unfreezes first, so a waiting render thread cannot stall the state
        // change.
        unfreeze()
        if (GLThread.LOG_SURFACE) Log.i(TAG, "onSurfaceAvailable.${hashCode()}.w.$w.h.$h")
        _stateHolder.surfaceCreated(w, h)
    }

    @MainThread
    fun onSurfaceDestroyed() {
        unfreeze()
        if (GLThread.LOG_SURFACE) Log.i(TAG, "onSurfaceDestroyed.${hashCode()}")
        _stateHolder.surfaceDestroyed()
    }

    @MainThread
    fun onSurfaceRedrawNeeded() {
        _stateHolder.requestRenderAndWait()
    }

    @MainThread
    fun onSurfaceSizeChanged(w: Int, h:Int) {
        unfreeze()
        if (GLThread.LOG_SURFACE) Log.i(TAG, "onSurfaceSizeChanged.${hashCode()}.w.$w.h.$h")
        _stateHolder.surfaceChanged(w, h)
    }

    override fun requestLayoutContentPane() {
        _renderLock.lock()
        try
        {
            // Returns without rendering when there is no content, a layout is already pending and
            // will cover this request, or the root is uninitialised. The finally block still
            // unlocks.
            if (_contentView == null)
                return;
            if ((_flags and FLAG_NEED_LAYOUT) != 0)
                return;
            if ((_flags and FLAG_INITIALIZED) == 0)
                return;
            // The flag is set under the lock, so the render thread's layoutContentPane sees it on
            // the next frame.
            _flags = _flags or FLAG_NEED_LAYOUT
            requestRender()
        }
        finally {
            _renderLock.unlock()
        }
    }

    @AnyThread
    override fun requestRender() {
        _stateHolder.requestRenderNextFrame()
    }

    open fun setCompensation(compensation: Int) {
        this.compensation = compensation
    }

    override fun setContentPane(view: GLView?) {
        // Setting the same instance again does nothing, so no detach, texture yield or relayout
        // happens.
        if (_contentView === view) {
            return
        }
        if (_contentView != null) {
            if (_inDownState) {
                // Cancel the gesture still in progress on the outgoing content view.
                val now = SystemClock.uptimeMillis()
                val cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                _contentView!!.dispatchTouchEvent(cancel)
                cancel.recycle()
                _inDownState = false
            }
            _contentView!!.detachFromRoot()
            // Textures of the outgoing view are yielded against the current canvas, which may be
            // null.
            BasicTexture.yieldAllTextures(_canvas)
        }
        _contentView = view
        if (_contentView != null) {
            _contentView!!.attachToRoot(this)
            // The new content is measured and laid out on the next rendered frame.
            requestLayoutContentPane()
        }
    }

    open fun setDisplayRotation(rotation: Int) {
        displayRotation = rotation
    }

    override fun unfreeze() {
        _renderLock.lock()
        _freeze = false
        // Wakes the render thread waiting in onDrawFrame; signalAll requires the lock held here.
        _freezeCondition.signalAll()
        _renderLock.unlock()
    }

    override fun unlockRenderThread() {
        _renderLock.unlock()
    }

    private val _stateHolder: GLStateHolder
    private val view: View
    /**
     * Bitmask of FLAG_INITIALIZED and FLAG_NEED_LAYOUT; read and changed under _renderLock or on
     * the render thread that holds it.
     */
    private var _flags = 0
    private val _renderLock = ReentrantLock()
    private val _freezeCondition: Condition
    private var _canvas: GLCanvas? = null
    private var _contentView: GLView? = null
    /**
     * True from an accepted DOWN until UP, CANCEL or a content pane change.
     */
    private var _inDownState = false
    private var _freeze = false
    private var _firstDraw = true
    private var _lastDrawFinishTime: Long = 0
    private var _frameCountingStart: Long = 0
    private var _frameCount = 0
    /**
     * Degrees. The code only tells apart zero, multiples of 180 and other values;
     * compensationMatrix is rebuilt only during layout, so a change applies after the next layout
     * pass.
     */
    private var compensation = 0
    private var displayRotation = 0
    private val compensationMatrix = Matrix()

    companion object {

        // A missing native library is only logged.
        internal fun lockUpdate(lock:Boolean)
        {
            try
            {
                nativeLockUpdate(lock)
            }
            catch (e:UnsatisfiedLinkError)
            {
                Log.d(TAG,"onDetachedFromWindow.$e");
            }
        }

        @JvmStatic
        @MainThread
        external fun nativeLockUpdate(enable: Boolean)

        private const val TAG = "GLRootImpl"

        // Mutable debug switches, read on every frame or attach event.
        internal var LOG_ATTACH_DETACH = false
        internal var DEBUG_FPS = false
        internal var DEBUG_DRAWING_STAT:Boolean = false
        internal var DEBUG_PROFILE_SLOW_ONLY = false
        private const val FLAG_INITIALIZED = 1
        private const val FLAG_NEED_LAYOUT = 2
    }

    init {
        view = viewCallback.getView()
        _stateHolder = GLStateHolder(viewCallback)
        _freezeCondition = _renderLock.newCondition()
        // Starts with a layout pending and marked initialised, so the first frame lays out the
        // content.
        _flags = FLAG_NEED_LAYOUT
        _flags = _flags or FLAG_INITIALIZED
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(null)
        } else {
            view.setBackgroundDrawable(null)
        }
    }
}
