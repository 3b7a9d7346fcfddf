/*
 * Base reorder strategy holding an on/off flag, disabled by default.
 */
package app.navigation.order

abstract class ToggleableReorder(var isEnabled: Boolean = false) : ReorderStrategy {
    override fun disable() {
        isEnabled = false
    }

    override fun enable() {
        isEnabled = true
    }
}
