/*
 * Reads a view's insets of one type, by default from its root window insets. If no insets are
 * available it returns Insets.NONE. With ignoringVisibility set, it reads the insets whether or
 * not they are currently visible.
 */
package ui.support

import android.view.View
import android.view.WindowInsets
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat

fun View.getInsets(
    type: Int,
    insets: WindowInsets? = rootWindowInsets,
    ignoringVisibility: Boolean = false
): Insets {
    if (insets == null) {
        return Insets.NONE
    }
    val insetsCompat: WindowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets, this)
    return if (!ignoringVisibility) {
        insetsCompat.getInsets(type)!!
    } else {
        insetsCompat.getInsetsIgnoringVisibility(type)!!
    }
}
