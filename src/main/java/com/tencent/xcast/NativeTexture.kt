/*
 * Implements BasicTexture by reading sizes, padding, format, rotation, target and texture ids from
 * native state through JNI. The public constructor always runs nativeInit. The private one skips
 * it when nativeFree is set, and release then also skips super.release. Binding first associates a
 * canvas, marking native state dirty when the canvas changes, and then asks native code to prepare
 * and records the result as the state. Unbinding finishes the draw, and recycle frees the native
 * side before releasing and recycling the base.
 */
package com.tencent.xcast

import androidx.annotation.WorkerThread

import com.tencent.avlab.sdk.Platform
import com.tencent.avlab.sdk.XcastVariant

@Suppress("MemberVisibilityCanBePrivate")
class NativeTexture : BasicTexture {
  private val nativeFree: Boolean

  constructor() : super() {
    nativeFree = false
    nativeInit()
    if (LOG_TEXTURE_CREATE) {
      // The value from getNative is truncated to Int and printed in hex.
      Log.i(TAG, String.format("create." + hashCode() + ".native.0x%x", getNative().toInt()))
    }
  }

  /**
   * When nativeFree is true, native state is not initialised here and release leaves super.release
   * uncalled.
   */
  private constructor(nativeFree: Boolean) : super() {
    this.nativeFree = nativeFree
    if (!nativeFree) {
      nativeInit()
    }
    if (LOG_TEXTURE_CREATE) {
      Log.i(TAG, String.format("attach." + hashCode() + ".native.0x%x", getNative().toInt()))
    }
  }

  override fun getAssociatedCanvas(): GLCanvas? = super.getAssociatedCanvas()

  override fun getBlendMode() = nativeGetBlendMode()

  override fun getFormat() = nativeGetFormat()

  override fun getHeight() = nativeGetSize(false)

  override fun getPaddingX() = nativeGetPaddingXY(true)

  override fun getPaddingY() = nativeGetPaddingXY(false)

  override fun getRotateDegree() = nativeGetRotateDegree()

  override fun getTarget() = nativeGetTarget()

  override fun getTexCount() = nativeGetTexCount()

  override fun getTexIdByIndex(index: Int) = nativeGetTexId(index)

  override fun getTextureHeight() = nativeGetTextureSize(false)

  override fun getTextureWidth() = nativeGetTextureSize(true)

  override fun getWidth() = nativeGetSize(true)

  /**
   * Only format code 6 counts as opaque.
   */
  override fun isOpaque() = nativeGetFormat() == 6

  @WorkerThread
  override fun onBind(canvas: GLCanvas): Boolean {
    setAssociatedCanvas(canvas)
    var isSuccess = false
    try {
      // If the native library is not linked, the error is swallowed, isSuccess stays false and the
      // state is set to 0.
      isSuccess = nativeDrawPrepare()
    } catch (err: UnsatisfiedLinkError) {
    }
    set_state(if (isSuccess) 1 else 0)
    // The result comes from isLoaded, which reflects the state set just above.
    return isLoaded()
  }

  @WorkerThread
  override fun onUnbind() {
    try {
      nativeDrawDone()
    } catch (e: UnsatisfiedLinkError) {
      // The link error is logged rather than rethrown, so unbinding never fails.
      Platform.logInfo(e.toString())
    }
  }

  override fun recycle() {
    if (Platform.isDebugBuild) {
      Platform.logInfo("recycle")
    }
    // Native memory is recycled first, then the texture is released, and finally the base class
    // recycles.
    nativeRecycle()
    release()
    super.recycle()
  }

  override fun release() {
    if (LOG_TEXTURE_CREATE) {
      Log.i(TAG, String.format("release." + hashCode() + ".native.0x%x.nativeFree." + nativeFree, getNative().toInt()))
    }
    // Textures created with nativeFree skip the base release.
    if (!nativeFree) {
      super.release()
    }
  }

  override fun setAssociatedCanvas(canvas: GLCanvas?) {
    // This is an identity comparison, so rebinding to the same canvas does not mark the native
    // state dirty.
    if (super.getAssociatedCanvas() !== canvas) {
      // 如果切换了canvas则标记一下Dirty
      nativeMarkDirty()
    }
    super.setAssociatedCanvas(canvas)
  }

  /**
   * Native function to update the texture from the given [XcastVariant].
   *
   * @param variant  The source variant.
   * @return Whether it updates texture.
   */
  external fun update(variant: XcastVariant): Boolean

  /**
   * In debug builds this only logs, and it never calls super.
   */
  override fun yield() {
    if (Platform.isDebugBuild) {
      Platform.logInfo("yield")
    }
  }

  private external fun nativeDrawDone()

  private external fun nativeDrawPrepare(): Boolean

  private external fun nativeGetBlendMode(): Int

  private external fun nativeGetFormat(): Int

  private external fun nativeGetPaddingXY(horizontal: Boolean): Int

  private external fun nativeGetRotateDegree(): Int

  /**
   * Passing true gives the width and false gives the height, matching getWidth and getHeight.
   */
  private external fun nativeGetSize(horizontal: Boolean): Int

  private external fun nativeGetTarget(): Int

  private external fun nativeGetTexCount(): Int

  private external fun nativeGetTexId(index: Int): Int

  private external fun nativeGetTextureSize(horizontal: Boolean): Int

  private external fun nativeInit()

  private external fun nativeMarkDirty()

  private external fun nativeRecycle()

  companion object {
    private const val TAG = "NativeTexture"

    /**
     * Logs creation, attachment and release of native textures.
     */
    internal var LOG_TEXTURE_CREATE = false
  }
}
