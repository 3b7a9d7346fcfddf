package app.analytics.tracking

import android.content.Context

/**
 * Looks up a system service on the given context.
 */
internal class SystemServiceLookup(
    private val context: Context,
) : (String) -> Any? {
    override fun invoke(name: String): Any? =
        context.getSystemService(name)
}
