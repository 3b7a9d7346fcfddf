package ui.tab

/**
 * Hands out view ids, one per call.
 */
interface IdSource {
    fun nextId(): Int
}
