package com.tencent.xcast

import android.os.Build

import androidx.annotation.AnyThread

object RenderUtils {
  const val TAG = "RenderUtils"

  // { @link View#postOnAnimation(Runnable)} are available from API 16
  private val HAS_POST_ON_ANIMATION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN

  /**
   * Returns the count of the format's planes.
   */
  @AnyThread
  @JvmStatic private external fun nativeFormatPlaneCount(format: Int): Int

  /**
   * Returns 0 when the native library is not loaded.
   */
  @AnyThread
  fun getFormatPlaneCount(format: Int): Int {
    return try {
      RenderUtils.nativeFormatPlaneCount(format)
    } catch (ex: UnsatisfiedLinkError) {
      Log.e(TAG, ex.toString())
      0
    }
  }

  fun getHAS_POST_ON_ANIMATION(): Boolean {
    return HAS_POST_ON_ANIMATION
  }

  /**
   * Computed once, on first access. Unlike the other helpers, a link error is not caught here: it
   * reaches the caller, and the next access tries again.
   */
  val HARDWARE_BUFFER_AVAILABLE by lazy {
    nativeHardwareBufferAvailable()
  }

  /**
   * Returns the boolean value which represents the support of a given format.
   */
  @AnyThread
  @JvmStatic private external fun nativeFormatSupported(format: Int): Boolean

  /**
   * Returns false when the native library is not loaded.
   */
  @AnyThread
  fun isFormatSupported(format: Int): Boolean {
    return try {
      RenderUtils.nativeFormatSupported(format)
    } catch (ex: UnsatisfiedLinkError) {
      Log.e(TAG, ex.toString())
      false
    }
  }

  /**
   * Returns the boolean value which represents the support of the Android Hardware Buffer.
   */
  @AnyThread
  @JvmStatic private external fun nativeHardwareBufferAvailable(): Boolean
}
