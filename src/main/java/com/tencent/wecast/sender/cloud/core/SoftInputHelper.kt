package com.tencent.wecast.sender.cloud.core

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import java.util.WeakHashMap

/**
 * The soft keyboard of a screen: hides it, tells whether it shows, and reports its height as it changes.
 */
object SoftInputHelper {
    interface SoftInputListener {
        fun onSoftInputChanged(height: Int)
    }

    private val layoutListeners = WeakHashMap<Activity, ViewTreeObserver.OnGlobalLayoutListener>()

    /** The keyboard's height: the part of the screen below the window's visible frame, less the navigation bar. */
    private fun softInputHeight(activity: Activity): Int {
        val decor = activity.window.decorView
        val visible = Rect()
        decor.getWindowVisibleDisplayFrame(visible)
        val navigationBar = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decor.rootWindowInsets?.stableInsetBottom ?: 0
        } else {
            0
        }
        return maxOf(0, decor.rootView.height - visible.bottom - navigationBar)
    }

    fun hideSoftInput(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }

    fun isSoftInputVisible(activity: Activity): Boolean = softInputHeight(activity) > 0

    /** Reports each change of the keyboard's height to the listener; null stops the reports. */
    fun registerSoftInputChangedListener(activity: Activity, listener: SoftInputListener?) {
        val observer = activity.window.decorView.viewTreeObserver
        layoutListeners.remove(activity)?.let { observer.removeOnGlobalLayoutListener(it) }
        if (listener == null) {
            return
        }
        var lastHeight = softInputHeight(activity)
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val height = softInputHeight(activity)
            if (height != lastHeight) {
                lastHeight = height
                listener.onSoftInputChanged(height)
            }
        }
        layoutListeners[activity] = layoutListener
        observer.addOnGlobalLayoutListener(layoutListener)
    }
}
