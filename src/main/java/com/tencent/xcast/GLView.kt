/*
 * A tree of views drawn with a GLCanvas: the main thread edits each view's child list, and a
 * worker thread measures, lays out and renders the tree. Child-list edits take the root's
 * render-thread lock (and usually GLRootImpl.lockUpdate), so the worker does not walk a list while
 * it changes. requestLayout flags each ancestor and then asks the root to lay out the content
 * pane. measure runs onMeasure, which must call setMeasuredSize, and layout then places children
 * from their measured sizes. Touch events go to the topmost visible child under an ACTION_DOWN,
 * and that child keeps getting the gesture until UP or CANCEL.
 */
package com.tencent.xcast

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * Each instance is a node that keeps its own bounds in its parent's coordinates, an optional
 * ordered child list, and state bits for visibility and pending measure/layout.
 */
open class GLView : NativeObject() {
    companion object {
        private const val TAG = "GLView"
        const val VISIBLE = 0
        const val INVISIBLE = 1

        /**
         * Bit values packed into viewFlags; each state is one independent bit.
         */
        private const val FLAG_INVISIBLE = 0x1
        private const val FLAG_SET_MEASURED_SIZE = 0x2
        private const val FLAG_LAYOUT_REQUESTED = 0x4
    }

    /**
     * Held weakly, so the tree does not keep the root alive; glRoot is null until onAttachToRoot
     * runs or after onDetachFromRoot.
     */
    private var _glRoot = WeakReference<GLRoot?>(null)
    val glRoot get() = _glRoot.get()
    /**
     * Set by addComponent and cleared on removal; a non-null parent makes addComponent reject the
     * view.
     */
    var parent: GLView? = null
    var viewId: String = "video-render"

    @AnyThread
    fun getComponent(index: Int): GLView? {
        // With no child list yet, any index throws the same exception type an out-of-range list
        // index would.
        val components = this.components ?: throw ArrayIndexOutOfBoundsException(index)
        return components[index]
    }

    /**
     * onMeasure reads only width and height from this: a positive value is an exact size, and
     * WRAP_CONTENT means the largest child.
     */
    var layoutParams: ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    /**
     * Created lazily by the first addComponent; null means no children ever added.
     */
    private var components: ArrayList<GLView>? = null
    private val _bounds = Rect()

    /**
     * Returns the backing Rect itself, so callers that mutate it move or resize this view.
     */
    @get:AnyThread
    val bounds: Rect
        get() = _bounds
    /**
     * Updated only through compare-and-set loops, so bits set or cleared from different threads
     * are not lost.
     */
    private val viewFlags = AtomicInteger()

    /** width in last onMeasure */
    var measuredWidth = 0

    /** height in last onMeasure */
    var measuredHeight = 0

    /**
     * ARGB color; zero skips the background fill entirely.
     */
    var backgroundColor = 0x00000000
    /**
     * Child that accepted the current gesture's ACTION_DOWN and receives its later events.
     */
    private var motionTarget: GLView? = null
    /**
     * Last sizes passed to measure; -1 never equals a MeasureSpec size, so it forces the next
     * measure to run.
     */
    private var lastWidthSpec = -1
    private var lastHeightSpec = -1

    /**
     * Retries until the OR is written against an unchanged value.
     */
    private fun setFlag(flag: Int) {
        var o: Int
        var n: Int
        do {
            o = viewFlags.get()
            n = o or flag
        } while (!viewFlags.compareAndSet(o, n))
    }

    var visibility: Int
        get() {
            return if (viewFlags.get() and FLAG_INVISIBLE == 0) {
                VISIBLE
            } else {
                INVISIBLE
            }
        }
        set(visibility) {
            // Same value is a no-op, so no callback or redraw happens.
            val origVisibility = this.visibility
            if (visibility == origVisibility) {
                return
            }
            if (visibility == VISIBLE) {
                clearFlag(FLAG_INVISIBLE)
            } else {
                setFlag(FLAG_INVISIBLE)
            }
            // Children are notified before a redraw is requested from the root.
            onVisibilityChanged(visibility)
            invalidate()
        }

    /**
     * Only children that are themselves VISIBLE get the callback, so an invisible child's subtree
     * is not notified.
     */
    open fun onVisibilityChanged(visibility: Int) {
        val count = componentCount
        for (i in 0 until count) {
            getComponent(i)!!.let {
                if (it.visibility == VISIBLE) {
                    it.onVisibilityChanged(visibility)
                }
            }
        }
    }

    /**
     * Same compare-and-set retry as setFlag, but clears the bits.
     */
    private fun clearFlag(flag: Int) {
        var o: Int
        var n: Int
        do {
            o = viewFlags.get()
            n = o and flag.inv()
        } while (!viewFlags.compareAndSet(o, n))
    }

    /**
     * Derived from the current bounds, not from measuredWidth.
     */
    val width: Int
        get() = _bounds.right - _bounds.left

    val height: Int
        get() = _bounds.bottom - _bounds.top

    /** Set left position. */
    fun setLeft(value: Int) {
        // Keeps the width: bounds (10,0,110,50) with setLeft(30) become left 30, right 130.
        val width = this.width
        _bounds.left = value
        _bounds.right = value + width
    }

    /** Set top position. */
    fun setTop(value: Int) {
        // Keeps the height in the same way setLeft keeps the width.
        val height = this.height
        _bounds.top = value
        _bounds.bottom = value + height
    }

    @WorkerThread
    private fun setBounds(left: Int, top: Int, right: Int, bottom: Int): Boolean {
        Log.d(
            TAG,
            String.format(
                Locale.CHINA,
                "render.setBounds.%h.l.%d.t.%d.r.%d.b.%d",
                this, left, top, right, bottom
            )
        )
        // Only a size difference counts: moving (0,0,100,100) to (20,20,120,120) returns false.
        val sizeChanged = (right - left) != (_bounds.right - _bounds.left) || (bottom - top) != (_bounds.bottom - _bounds.top)
        _bounds.set(left, top, right, bottom)
        return sizeChanged
    }

    @WorkerThread
    fun setMeasuredSize(width: Int, height: Int) {
        // The flag lets measure confirm that onMeasure produced a size.
        setFlag(FLAG_SET_MEASURED_SIZE)
        measuredWidth = width
        measuredHeight = height
    }

    @get:AnyThread
    val componentCount: Int
        get() = components?.size ?: 0

    /**
     * Stores the root and then recurses, so every descendant gets the same root.
     */
    open fun onAttachToRoot(root: GLRoot) {
        _glRoot = WeakReference(root)
        val count = componentCount
        for (i in 0 until count) {
            getComponent(i)!!.let {
                it.onAttachToRoot(root)
            }
        }
    }

    @WorkerThread
    open fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val count = componentCount
        for (i in 0 until count) {
            val component = getComponent(i) ?: break
            val l = component.bounds.left
            val t = component.bounds.top
            component.layout(l, t, l + component.measuredWidth, t + component.measuredHeight)
        }
    }

    @WorkerThread
    open fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = componentCount
        var maxChildWidth = 0
        var maxChildHeight = 0
        for (i in 0 until count) {
            val component = getComponent(i) ?: continue
            component.measure(widthMeasureSpec, heightMeasureSpec)
            // The running maximum tracks the widest and tallest child, e.g. children 80 and 120
            // wide give 120; no children give 0.
            if (maxChildWidth <= component.measuredWidth) {
                maxChildWidth = component.measuredWidth
            }
            if (maxChildHeight <= component.measuredHeight) {
                maxChildHeight = component.measuredHeight
            }
        }
        val lp = layoutParams
        // The available size is kept for any other value, such as MATCH_PARENT (-1) or 0.
        var width = widthMeasureSpec
        if (lp.width > 0) {
            width = lp.width
        } else if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = maxChildWidth
        }
        var height = heightMeasureSpec
        if (lp.height > 0) {
            height = lp.height
        } else if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = maxChildHeight
        }
        setMeasuredSize(width, height)
    }

    /**
     * Default consumes nothing; subclasses return true to accept a gesture.
     */
    open fun onTouch(ev: MotionEvent): Boolean {
        return false
    }

    /**
     * Children are detached before this view drops its own root reference.
     */
    open fun onDetachFromRoot() {
        val count = componentCount
        for (i in 0 until count) {
            val component = getComponent(i)
            component!!.onDetachFromRoot()
        }
        _glRoot = WeakReference(null)
    }

    /**
     * Event coordinates are in this view's local space.
     */
    fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x.toInt()
        val y = ev.y.toInt()
        val action = ev.action
        // intercept motion
        run {
            val motionTarget = this.motionTarget
            if (motionTarget != null) {
                if (action == MotionEvent.ACTION_DOWN) {
                    // cancel the previous target before a new gesture starts
                    val cancelEvent = MotionEvent.obtain(ev)
                    cancelEvent.action = MotionEvent.ACTION_CANCEL
                    dispatchTouchEvent(cancelEvent, x, y, motionTarget, false)
                    cancelEvent.recycle()
                    this.motionTarget = null
                } else {
                    dispatchTouchEvent(ev, x, y, motionTarget, false)
                    // UP or CANCEL ends the gesture, so the next DOWN searches children again.
                    if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                        this.motionTarget = null
                    }
                    return true
                }
            }
        }
        if (action == MotionEvent.ACTION_DOWN) {
            val count = componentCount
            // Last child first, because later children are drawn on top and should win the hit.
            for (i in (count - 1) downTo 0) {
                val component = getComponent(i)!!
                if (component.visibility == VISIBLE) {
                    if (dispatchTouchEvent(ev, x, y, component, true)) {
                        motionTarget = component
                        return true
                    }
                }
            }
        }
        // Reached when no child took a DOWN, or for a non-DOWN event with no target.
        return onTouch(ev)
    }

    /**
     * Shifts the event into the child's local coordinates and shifts it back afterwards either
     * way: child at left 50, top 20 sees (60,30) as (10,10).
     */
    open fun dispatchTouchEvent(event: MotionEvent, x: Int, y: Int, component: GLView, checkBounds: Boolean): Boolean {
        val offsetX = component.bounds.left
        val offsetY = component.bounds.top
        if (!checkBounds || component.bounds.contains(x, y)) {
            event.offsetLocation(-offsetX.toFloat(), -offsetY.toFloat())
            if (component.dispatchTouchEvent(event)) {
                event.offsetLocation(offsetX.toFloat(), offsetY.toFloat())
                return true
            }
            event.offsetLocation(offsetX.toFloat(), offsetY.toFloat())
        }
        return false
    }


    @WorkerThread
    open fun render(canvas: GLCanvas) {
        renderBackground(canvas)
        canvas.save()
        val count = componentCount
        for (i in 0 until count) {
            renderChild(canvas, getComponent(i))
        }
        canvas.restore()
    }

    /**
     * Removes all components
     */
    @MainThread
    fun removeAllComponents() {
        // Both locks are taken before the list changes and released in reverse order in finally,
        // including on the early return.
        GLRootImpl.lockUpdate(true)
        val root = glRoot
        root?.lockRenderThread()
        try {
            val components = this.components ?: return
            val count = components.size
            for (i in 0 until count) {
                val component = components[i]
                removeOneComponent(component)
            }
            // Cleared only after each child has been detached and has had its parent reset.
            components.clear()
            requestLayout()
        } finally {
            root?.unlockRenderThread()
            GLRootImpl.lockUpdate(false)
        }
    }

    @MainThread
    fun addComponent(component: GLView) {
        // A view may have only one parent at a time.
        if (component.parent != null) {
            throw IllegalStateException()
        }
        if (components == null) {
            components = ArrayList()
        }

        GLRootImpl.lockUpdate(true)
        val root = glRoot
        root?.lockRenderThread()
        try {
            components!!.add(component)
            component.parent = this
            // Only when this view is already attached; otherwise the child gets the root later,
            // when an ancestor's onAttachToRoot recurses.
            root?.let {
                component.onAttachToRoot(it)
            }
            requestLayout()
        } finally {
            root?.unlockRenderThread()
            GLRootImpl.lockUpdate(false)
        }
    }

    @MainThread
    fun removeComponent(component: GLView): Boolean {
        GLRootImpl.lockUpdate(true)
        val root = glRoot
        root?.lockRenderThread()
        return try {
            // No list means nothing to remove; a child that is not found still triggers
            // requestLayout.
            val components = this.components ?: return false
            if (components.remove(component)) {
                removeOneComponent(component)
                requestLayout()
                return true
            }
            requestLayout()
            false
        } finally {
            root?.unlockRenderThread()
            GLRootImpl.lockUpdate(false)
        }
    }

    @MainThread
    private fun removeOneComponent(component: GLView) {
        GLRootImpl.lockUpdate(true)
        val root = glRoot
        root?.lockRenderThread()
        try {
            // If the removed child owns the gesture, a synthetic CANCEL at (0,0) goes through this
            // view's dispatch. That routes it to the target and clears motionTarget.
            if (motionTarget == component) {
                val now = SystemClock.uptimeMillis()
                val cancel = MotionEvent.obtain(
                    now,
                    now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0
                )
                dispatchTouchEvent(cancel)
                cancel.recycle()
            }
            component.onDetachFromRoot()
            component.parent = null
        } finally {
            root?.unlockRenderThread()
            GLRootImpl.lockUpdate(false)
        }
    }

    @WorkerThread
    open fun renderBackground(canvas: GLCanvas) {
        // Fills this view's own local rectangle; the canvas is already translated to its position.
        if (backgroundColor != 0x00000000) {
            canvas.fillRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundColor)
        }
    }

    @WorkerThread
    open fun renderChild(canvas: GLCanvas, child: GLView?) {
        // Invisible children and their whole subtrees are skipped; child must be non-null.
        if (child!!.visibility != VISIBLE) {
            return
        }
        val l = child.bounds.left
        val t = child.bounds.top
        // The child draws in its own coordinates, and the translation is undone so siblings are
        // not shifted.
        canvas.translate(l, t)
        child.render(canvas)
        canvas.translate(-l, -t)
    }

    /**
     * Clearing the cached sizes and setting the flag make the next measure of this view run again.
     * The call climbs parent by parent until the topmost view asks the root to lay out the content
     * pane.
     */
    fun requestLayout() {
        setFlag(FLAG_LAYOUT_REQUESTED)
        lastWidthSpec = -1
        lastHeightSpec = -1
        Log.d(TAG, String.format(Locale.CHINA, "render.requestLayout.start.%h.w.%d.h.%d", this, measuredWidth, measuredHeight))
        val p = parent
        if (p != null) {
            p.requestLayout()
        } else {
            val root = glRoot
            root?.requestLayoutContentPane()
        }
        Log.d(TAG, String.format(Locale.CHINA, "render.requestLayout.end.%h.w.%d.h.%d", this, measuredWidth, measuredHeight))
    }

    /**
     * Only asks the root to render; a detached view does nothing.
     */
    fun invalidate() {
        val root = glRoot
        root?.requestRender()
    }

    @WorkerThread
    internal fun measure(widthSpec: Int, heightSpec: Int) {
        val w = View.MeasureSpec.getSize(widthSpec)
        val h = View.MeasureSpec.getSize(heightSpec)
        if (w == lastWidthSpec && h == lastHeightSpec && viewFlags.get() and FLAG_LAYOUT_REQUESTED == 0) {
            Log.d(TAG, String.format(Locale.CHINA, "render.measure.%h.widthSpec.%d.heightSpec.%d.return",
                    this, w, h))
            return
        }
        Log.d(TAG, String.format(Locale.CHINA, "render.measure.start.%h.widthSpec.%d.heightSpec.%d.w.%d.h.%d",
                this, w, h, measuredWidth, measuredHeight))
        lastWidthSpec = w
        lastHeightSpec = h
        // Cleared before onMeasure and checked after, so an override that forgets setMeasuredSize
        // throws.
        clearFlag(FLAG_SET_MEASURED_SIZE)
        onMeasure(w, h)
        Log.d(TAG, String.format(Locale.CHINA, "render.measure.end.%h.widthSpec.%d.heightSpec.%d.w.%d.h.%d",
                this, w, h, measuredWidth, measuredHeight))
        if (viewFlags.get() and FLAG_SET_MEASURED_SIZE == 0) {
            throw IllegalStateException(javaClass.name + " should call setMeasuredSize() in onMeasure()")
        }
    }

    @WorkerThread
    fun layout(left: Int, top: Int, right: Int, bottom: Int) {
        Log.d(
            TAG,
            String.format(
                Locale.CHINA,
                "render.layout.%h.l.%d.t.%d.r.%d.b.%d",
                this, left, top, right, bottom
            )
        )
        val changed = setBounds(left, top, right, bottom)
        clearFlag(FLAG_LAYOUT_REQUESTED)
        onLayout(changed, left, top, right, bottom)
    }

    /**
     * Swaps v with the first (bottom-drawn) child: [A,B,C] with C gives [C,B,A]. Fewer than two
     * children or an absent v is a no-op.
     */
    @MainThread
    fun switchWithBack(v: GLView) {
        val root = glRoot
        root?.lockRenderThread()
        try {
            val components = this.components ?: return
            if (components.size < 2) {
                return
            }
            val idx = components.indexOf(v)
            if (idx < 0) {
                return
            }
            val tmp = components[0]
            components[0] = components[idx]
            components[idx] = tmp
            requestLayout()
        } finally {
            root?.unlockRenderThread()
        }
    }

    /**
     * Swaps v with the last (top-drawn) child: [A,B,C] with A gives [C,B,A].
     */
    @MainThread
    fun switchWithFront(v: GLView) {
        val root = glRoot
        root?.lockRenderThread()
        try {
            val components = this.components ?: return
            if (components.size < 2) {
                return
            }
            val idx = components.indexOf(v)
            if (idx < 0) {
                return
            }
            val lastIndex = components.size - 1
            val tmp = components[lastIndex]
            components[lastIndex] = components[idx]
            components[idx] = tmp
            requestLayout()
        } finally {
            root?.unlockRenderThread()
        }
    }

    /**
     * Entry point for the topmost view; attaches the whole subtree through onAttachToRoot.
     */
    @MainThread
    fun attachToRoot(root: GLRoot) {
        // evaluated only, the result is not enforced
        parent == null && glRoot == null
        onAttachToRoot(root)
    }

    @MainThread
    fun componentsHitTest(x: Int, y: Int): GLView? {
        if (!bounds.contains(x, y)) return null
        val root = glRoot
        root?.lockRenderThread()
        try {
            val components = this.components ?: return null
            val componentCount = components.size
            for (i in componentCount - 1 downTo 0) {
                val component = components[i]
                component.componentsHitTest(x - bounds.left, y - bounds.top)?.let {
                    requestLayout()
                    return it
                }
            }
            requestLayout()
            return this
        } finally {
            root?.unlockRenderThread()
        }
    }

    /**
     * Detaches this view and its subtree through onDetachFromRoot.
     */
    @MainThread
    fun detachFromRoot() {
        // evaluated only, the result is not enforced
        parent == null && glRoot == null
        onDetachFromRoot()
    }

    /**
     * Moves the child to index 0 and keeps the others in order: [A,B,C] with C gives [C,A,B].
     */
    @MainThread
    fun bringToBack(component: GLView) {
        val root = glRoot
        root?.lockRenderThread()
        try {
            val components = this.components ?: return
            val componentCount = components.size
            if (componentCount < 2) {
                return
            }
            val idx = components.indexOf(component)
            if (idx < 0) {
                return
            }
            components.remove(component)
            components.add(0, component)
            requestLayout()
        } finally {
            root?.unlockRenderThread()
        }
    }

    /**
     * Moves the child to the end and keeps the others in order: [A,B,C] with A gives [B,C,A].
     */
    @MainThread
    fun bringToFront(component: GLView) {
        val root = glRoot
        root?.lockRenderThread()
        try {
            val components = this.components ?: return
            val componentCount = components.size
            if (componentCount < 2) {
                return
            }
            val idx = components.indexOf(component)
            if (idx < 0) {
                return
            }
            components.remove(component)
            components.add(component)
            requestLayout()
        } finally {
            root?.unlockRenderThread()
        }
    }
}
