package com.tencent.xcast

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread

/**
 * One video in a GL view tree: the frames of its source (viewId) that the native engine puts into its
 * texture, drawn over the view's bounds, and the listener told when the view is drawn.
 */
open class GLVideoView : GLView() {
    /** Told on the render thread when the view has drawn a frame of its video. */
    interface VideoViewEvent {
        fun onRender(view: GLVideoView)
    }

    val texture = NativeTexture()

    @Volatile
    private var event: VideoViewEvent? = null

    @AnyThread
    fun getVideoViewEvent(): VideoViewEvent = event ?: NO_EVENT

    @AnyThread
    fun setVideoViewEvent(event: VideoViewEvent?) {
        this.event = event
    }

    /** Places the view at (x, y) with that size in its parent. */
    @MainThread
    fun setViewBounds(x: Int, y: Int, w: Int, h: Int) {
        layoutParams.width = w
        layoutParams.height = h
        setLeft(x)
        setTop(y)
        requestLayout()
    }

    @WorkerThread
    override fun render(canvas: GLCanvas) {
        super.render(canvas)
        canvas.drawTexture(texture, 0, 0, width, height)
        event?.onRender(this)
    }

    override fun onDetachFromRoot() {
        texture.yield()
        super.onDetachFromRoot()
    }

    companion object {
        private val NO_EVENT = object : VideoViewEvent {
            override fun onRender(view: GLVideoView) {}
        }
    }
}
