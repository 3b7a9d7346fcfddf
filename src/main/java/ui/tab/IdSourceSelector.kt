/*
 * Hands out ids from overrideSource when one is set, else from a shared SequentialIdSource;
 * annotated for UI-thread use.
 */
package ui.tab

import androidx.annotation.UiThread

@UiThread
object IdSourceSelector : IdSource {
    val defaultSource: IdSource = SequentialIdSource()
    var overrideSource: IdSource? = null
    override fun nextId(): Int {
        val idSource: IdSource? = overrideSource
        if (idSource != null) {
            return idSource.nextId()
        }
        return defaultSource.nextId()
    }
}
