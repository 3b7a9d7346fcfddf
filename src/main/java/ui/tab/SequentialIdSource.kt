/*
 * Yields odd ids from 3 upward in steps of 2, skipping any whose remainder mod 10 is 1.
 */
package ui.tab

import androidx.annotation.UiThread

@UiThread
class SequentialIdSource : IdSource {
    var nextValue: Int = 3

    override fun nextId(): Int {
        val next: Int = nextValue
        advance()
        return next
    }

    fun isSkipped(value: Int): Boolean {
        return (value % 10) == 1
    }

    /**
     * Example: 9 steps to 11, which has remainder 1, so it goes on to 13; ids run 3, 5, 7, 9, 13,
     * 15, 17, 19, 23.
     */
    fun advance() {
        nextValue += 2
        if (isSkipped(nextValue)) {
            nextValue += 2
        }
    }
}
