/*
 * Checks for the leanback system feature; a null context or package manager gives false.
 */
package ui.support

import android.content.Context
import android.content.pm.PackageManager

object TvDetector {

    fun hasLeanbackFeature(context: Context?): Boolean = context?.packageManager?.hasSystemFeature(
        PackageManager.FEATURE_LEANBACK
    ) == true
}
