package ui.tab

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.appcompat.content.res.AppCompatResources

object DrawableResolver {
    @JvmStatic
    fun getDrawableByName(context: Context, str: String?): Drawable? {
        val it: Context = context
        if (str == null) {
            return null
        }
        // Looks in the app's own drawables first, so an app resource shadows an Android one with
        // the same name.
        var identifier: Int = it.resources.getIdentifier(str, "drawable", it.packageName)
        // getIdentifier returns 0 when no resource has that name.
        if (identifier > 0) {
            return AppCompatResources.getDrawable(context, identifier)
        }
        identifier = it.resources.getIdentifier(str, "drawable", "android")
        if (identifier > 0) {
            return AppCompatResources.getDrawable(context, identifier)
        }
        // Both lookups failed; callers get null, not an exception.
        Log.w("TabScreen", "TabScreen could not resolve drawable resource with the name $str")
        return null
    }
}
