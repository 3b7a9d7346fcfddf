package app.cache

import android.content.Context
import android.content.SharedPreferences

/**
 * Opens the named preferences file of the application.
 */
object SharedPrefsFactory {
    @JvmStatic
    fun getSharedPreferences(context: Context, name: String, mode: Int): SharedPreferences =
        context.getSharedPreferences(name, mode)
}
