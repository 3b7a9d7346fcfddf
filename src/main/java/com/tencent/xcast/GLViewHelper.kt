/*
 * Provides a full-screen GLView container whose GLVideoView children are keyed by a source string,
 * along with the GLSurfaceView that hosts it. create builds the surface view, makes this helper
 * its content pane and adds it to the given FrameLayout. destroy clears the children and detaches
 * the surface view again. pause and resume forward to the surface view and do nothing before
 * create. The companion's debugFlags bitmask fans out into logging switches held by several
 * rendering classes.
 */
package com.tencent.xcast

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.MainThread

open class GLViewHelper @MainThread constructor() : GLView() {
  open var rootView: GLSurfaceView? = null
  open var rootViewParent: FrameLayout? = null

  init {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
  }

  @MainThread
  fun addViewWithSource(src: String): GLVideoView {
    // If the source already exists, its view is returned, so each source has at most one child.
    val oldView = getViewWithSource(src)
    if (oldView != null) {
      return oldView
    }
    val addView = GLVideoView()
    addView.viewId = src
    addComponent(addView)
    return addView
  }

  @MainThread
  fun create(view: FrameLayout): Boolean {
    val ctx = view.context
    // This is opaque black ARGB, and toInt is needed because 0xFF000000 is a Long literal beyond
    // Int range.
    setBackgroundColor(0xFF000000.toInt())
    rootView = GLSurfaceView(ctx)
    // The content pane is set before the surface view joins the parent frame.
    rootView!!.setContentPane(this)
    rootViewParent = view
    val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    rootViewParent!!.addView(rootView!!, layoutParams)
    return true;
  }

  @MainThread
  fun destroy() {
    removeAllView()
    // The surface view is removed from its parent before both references are cleared, and this
    // does nothing if create never ran.
    rootView?.let { rootViewParent?.removeView(it) }
    rootView = null
    rootViewParent = null
  }

  @MainThread
  fun getViewWithSource(src: String): GLVideoView? {
    // This is a linear scan in which children that are not GLVideoView are skipped by the safe
    // cast, and TextUtils.equals also matches two nulls.
    for (index in 0 until componentCount) {
      val sub = (getComponent(index) as? GLVideoView)
      if (sub != null && TextUtils.equals(sub.viewId, src)) {
        return sub
      }
    }
    return null
  }

  @MainThread
  fun pause(): Unit? {
    // The result is null when create has not run, and Unit otherwise.
    return rootView?.onPause()
  }

  @MainThread
  fun removeAllView() {
    removeAllComponents()
  }

  @MainThread
  open fun removeViewWithSource(src: String) {
    val oldView = getViewWithSource(src)
    if (oldView != null) {
      removeComponent(oldView)
    }
  }

  @MainThread
  fun resume(): Unit? {
    return rootView?.onResume()
  }

  companion object {

    /**
     * Each flag is a distinct power of two, so flags combine with a bitwise or.
     */
    const val DEBUG_FPS = 1 // see GLRootImpl.DEBUG_FPS
    const val DEBUG_INVALIDATE = 2 // see GLStateHolder.DEBUG_INVALIDATE
    const val DEBUG_DRAWING_STAT = 4 // see GLRootImpl.DEBUG_DRAWING_STAT
    const val DEBUG_PROFILE_SLOW_ONLY = 8 // see GLRootImpl.DEBUG_PROFILE_SLOW_ONLY
    const val DEBUG_THREADS = 64 // see GLThread.LOG_THREADS
    const val DEBUG_RENDERING = 128 // see GLThread.LOG_RENDERER, GLThread.LOG_RENDERER_DRAW_FRAME
    const val DEBUG_VIEW_ATTACH = 256 // see GLRootImpl.LOG_ATTACH_DETACH
    const val DEBUG_PAUSE_RESUME = 512 // see GLThread.LOG_PAUSE_RESUME
    const val DEBUG_TEXTURE_CREATE = 1024 // see NativeTexture.LOG_TEXTURE_CREATE
    const val DEBUG_EGL_CREATE = 2048 // see EGLCore.LOG_EGL
    const val DEBUG_CANVAS = 16 // see GLES20Canvas.DEBUG_LOG
    const val DEBUG_SURFACE = 32 // see GLThread.LOG_SURFACE

    var debugFlags = 0
      set(value) {
        field = value
        GLRootImpl.DEBUG_FPS = value and DEBUG_FPS != 0
        GLStateHolder.DEBUG_INVALIDATE = value and DEBUG_INVALIDATE != 0
        GLRootImpl.DEBUG_DRAWING_STAT = value and DEBUG_DRAWING_STAT != 0
        GLRootImpl.DEBUG_PROFILE_SLOW_ONLY = value and DEBUG_PROFILE_SLOW_ONLY != 0
        GLRootImpl.LOG_ATTACH_DETACH = value and DEBUG_VIEW_ATTACH != 0
        GLES20Canvas.DEBUG_LOG = value and DEBUG_CANVAS != 0
        EGLCore.LOG_EGL = value and DEBUG_EGL_CREATE != 0
        NativeTexture.LOG_TEXTURE_CREATE = value and DEBUG_TEXTURE_CREATE != 0
        GLThread.LOG_PAUSE_RESUME = value and DEBUG_PAUSE_RESUME != 0
        GLThread.LOG_SURFACE = value and DEBUG_SURFACE != 0
        GLThread.LOG_THREADS = value and DEBUG_THREADS != 0
        GLThread.LOG_RENDERER = value and DEBUG_RENDERING != 0
        GLThread.LOG_RENDERER_DRAW_FRAME = GLThread.LOG_RENDERER
      }
  }
}
