/*
 * Wraps a TextureView so that a GLRootImpl built on this view receives the view's attach, detach,
 * layout, touch, pause/resume and surface-texture events. The view registers itself as its own
 * SurfaceTextureListener when constructed, so the surface available, resized and destroyed
 * callbacks are turned into the matching root calls. Through the ViewCallback methods, the root
 * can get back to itself, this view and the current SurfaceTexture.
 */
package com.tencent.xcast

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.TextureView
import android.view.View

import androidx.annotation.MainThread

internal open class GLTextureView : TextureView, TextureView.SurfaceTextureListener, GLStateHolder.ViewCallback {
  private val root = GLRootImpl(this)

  constructor(context: Context) : super(context) {
    initialize()
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    initialize()
  }

  @MainThread
  private fun initialize() {
    // Both constructors run this, and it is the only place the surface callbacks below get wired
    // to root.
    surfaceTextureListener = this
  }

  override fun dispatchTouchEvent(evt: MotionEvent) = root.dispatchTouchEvent(evt)

  fun finalize() {
    root.onSurfaceDestroyed()
  }

  override fun getRootImpl() = root

  /**
   * This is null until the SurfaceTexture becomes available.
   */
  override fun getSurface(): Any? = surfaceTexture

  override fun getView(): View = this

  public override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The root is attached after the framework attach, but it is detached before super on the way
    // out.
    root.onAttachedToWindow()
  }

  public override fun onDetachedFromWindow() {
    root.onDetachedFromWindow()
    super.onDetachedFromWindow()
  }

  /**
   * Only the changed flag reaches root, and the bounds are dropped.
   */
  public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) = root.onLayout(changed)

  @MainThread
  open fun onPause() {
    root.onPause()
  }

  @MainThread
  open fun onResume() {
    root.onResume()
  }

  override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
    root.onSurfaceAvailable(width, height)
  }

  override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
    root.onSurfaceDestroyed()
    // Returning true lets the TextureView release the SurfaceTexture itself once this callback
    // returns.
    return true
  }

  override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    root.onSurfaceSizeChanged(width, height)
  }

  override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    // do nothing
  }

  fun setContentPane(view: GLView) {
    root.setContentPane(view)
  }
}
