/*
 * Looks up a drawable by resource name, first in the app's own package, then among the platform's
 * android resources. A null name returns null at once; when neither lookup finds the name, a
 * warning is logged and null returned.
 */
package ui.tab

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.appcompat.content.res.AppCompatResources

object DrawableResolver {
    @JvmStatic
    fun getDrawableByName(context: Context, name: String?): Drawable? {
        if (name == null) {
            return null
        }
        var identifier: Int = context.resources.getIdentifier(name, "drawable", context.packageName)
        // getIdentifier returns 0 when nothing matches, so a positive id means found.
        if (identifier > 0) {
            return AppCompatResources.getDrawable(context, identifier)
        }
        identifier = context.resources.getIdentifier(name, "drawable", "android")
        if (identifier > 0) {
            return AppCompatResources.getDrawable(context, identifier)
        }
        Log.w("TabScreen", "TabScreen could not resolve drawable resource with the name $name")
        return null
    }
}
