package ui.support

/**
 * Calls cost only argument building, and nothing is written.
 */
object Logger2 {
    // No-op: the arguments are ignored.
    fun log(tag: String, message: String) {
    }
}
