/*
 * A GLTextureView that shows one GLVideoView inside a fixed root GLView. The video view joins the
 * root only while its id is non-empty. The root is set as content pane at construction, on window
 * attach and after a temporary detach, and removed on detach or at the start of a temporary
 * detach. A weak registry of instances lets the static onPause and onResume reach every live view.
 */
package com.tencent.xcast

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import java.util.WeakHashMap

class GLSingleVideoView : GLTextureView {
    @MainThread
    constructor(context: Context) : super(context) {
        initialize()
    }

    @MainThread
    constructor(context: Context, attrs:AttributeSet) : super(context, attrs) {
        initialize()
    }

    @MainThread
    public override fun onAttachedToWindow() {
        if (GLRootImpl.LOG_ATTACH_DETACH) Log.i(TAG, "onAttachedToWindow.${hashCode()}")
        super.onAttachedToWindow()
        // The content pane is restored after super, undoing the removal made on detach.
        setContentPane(contentView)
    }

    @MainThread
    public override fun onDetachedFromWindow() {
        if (GLRootImpl.LOG_ATTACH_DETACH) Log.i(TAG, "onDetachedFromWindow.${hashCode()}")
        // The pane is removed before super detaches, so the root cancels any gesture and yields
        // textures first.
        setContentPane(null)
        super.onDetachedFromWindow()
    }

    @MainThread
    override fun onStartTemporaryDetach() {
        if (GLRootImpl.LOG_ATTACH_DETACH) Log.i(TAG, "onStartTemporaryDetach.${hashCode()}")
        setContentPane(null)
        super.onStartTemporaryDetach()
    }

    @MainThread
    override fun onFinishTemporaryDetach() {
        if (GLRootImpl.LOG_ATTACH_DETACH) Log.i(TAG, "onFinishTemporaryDetach.${hashCode()}")
        super.onFinishTemporaryDetach()
        setContentPane(contentView)
    }

    @MainThread
    private fun initialize() {
        // Weak keys keep the registry from holding views alive; the value is unused.
        sViews.put(this, null)
        // Property initializers run before constructor bodies, so videoView and contentView
        // already exist. The video view is set to fill its parent.
        val lp = videoView.getLayoutParams()
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        setContentPane(contentView)
    }

    val videoView: GLVideoView = GLVideoView()
    val videoViewEvent: GLVideoView.VideoViewEvent
        @AnyThread get() = videoView.getVideoViewEvent()

    @MainThread
    fun getViewId(): String {
        return videoView.getViewId()
    }

    @MainThread
    fun setVideoViewBounds(x: Int, y: Int, w: Int, h: Int) {
        videoView.setViewBounds(x, y, w, h)
    }

    @AnyThread
    fun setVideoViewEvent(event: GLVideoView.VideoViewEvent?)
    {
        videoView.setVideoViewEvent(event)
    }

    @MainThread
    fun setViewId(value: String) {
        if (GLRootImpl.LOG_ATTACH_DETACH) Log.i(TAG, "setViewId.${hashCode()}.old.${getViewId()}.new.$value")
        // The same id does nothing. A new id removes the video view, then re-adds it only if
        // non-empty, so "" to "a" adds it and "a" to "" only removes it.
        if (value != getViewId()) {
            contentView.removeComponent(videoView)
            videoView.setViewId(value)
            if (value != "") {
                contentView.addComponent(videoView)
            }
        }
    }

    private val contentView = GLView()

    companion object {
        private val sViews = WeakHashMap<GLSingleVideoView, Any?>()
        const val TAG = "GLSingleVideoView"

        @MainThread
        fun onPause() {
            if (GLThread.LOG_PAUSE_RESUME) Log.i(TAG, "onPause.count.${sViews.keys.size}")
            // Iterated on the main thread; views already collected are no longer keys.
            for (view in sViews.keys) {
                view.onPause()
            }
        }

        @MainThread
        fun onResume() {
            if (GLThread.LOG_PAUSE_RESUME) Log.i(TAG, "onResume.count.${sViews.keys.size}")
            for (view in sViews.keys) {
                view.onResume()
            }
        }
    }
}
