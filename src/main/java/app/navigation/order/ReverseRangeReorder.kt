/*
 * When enabled, reverses in place the drawing operations from startIndex to the end.
 */
package app.navigation.order

import com.swmansion.rnscreens.ScreenStack
import java.util.Collections

class ReverseRangeReorder(val startIndex: Int) : ToggleableReorder() {
    override fun reorder(drawingOperations: MutableList<ScreenStack.DrawingOp>) {
        if (!isEnabled) {
            return;
        }
        var lowerIndex = startIndex
        var upperIndex = drawingOperations.lastIndex
        // With startIndex 1 and five items, swaps 1 with 4, then 2 with 3.
        while (lowerIndex < upperIndex)
            Collections.swap(drawingOperations, lowerIndex++, upperIndex--)
    }

}
