/*
 * A SurfaceView that builds a GLRootImpl with itself as the view callback. It forwards surface
 * holder callbacks, touch events, layout and window attach and detach to that root, and exposes
 * its SurfaceHolder as the render surface.
 */
package com.tencent.xcast

import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.annotation.MainThread

internal open class GLSurfaceView : SurfaceView, GLStateHolder.ViewCallback, SurfaceHolder.Callback2 {

    constructor(context: Context) : super(context) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize()
    }

    @MainThread
    private fun initialize() {
        val holder = getHolder()
        if (holder != null) {
            holder.addCallback(this)
        }
        if (getHolder() != null) {
            // Requests an RGB_888 surface format.
            getHolder()!!.setFormat(PixelFormat.RGB_888)
        }
    }

    override fun dispatchTouchEvent(evt: MotionEvent): Boolean {
        return root.dispatchTouchEvent(evt)
    }

    override fun getRootImpl(): GLRootImpl {
        return root
    }

    override fun getSurface(): Any? {
        return getHolder()
    }

    override fun getView(): View {
        return this
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        root.onAttachedToWindow()
    }

    public override fun onDetachedFromWindow() {
        // The root unfreezes rendering before the view is detached by super.
        root.onDetachedFromWindow()
        super.onDetachedFromWindow()
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Only the changed flag is forwarded; the bounds are not used.
        root.onLayout(changed)
    }

    @MainThread
    open fun onPause() {
        root.onPause()
    }

    @MainThread
    open fun onResume() {
        root.onResume()
    }

    fun setContentPane(content: GLView?) {
        root.setContentPane(content)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w:Int, h:Int) {
        root.onSurfaceSizeChanged(w, h)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Reports 0x0; the real size arrives through surfaceChanged.
        root.onSurfaceAvailable(0, 0)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        root.onSurfaceDestroyed()
    }

    override fun surfaceRedrawNeeded(holder: SurfaceHolder) {
        root.onSurfaceRedrawNeeded()
    }

    /**
     * Initialised before the constructor bodies run, so the callback added in initialize already
     * has a root to forward to.
     */
    private val root: GLRootImpl = GLRootImpl(this)
}
