/*
 * When enabled, reverses the whole drawing-operation list in place; when disabled, leaves it
 * unchanged.
 */
package app.navigation.order

import com.swmansion.rnscreens.ScreenStack

class ReverseAllReorder : ToggleableReorder() {
    override fun reorder(drawingOperations: MutableList<ScreenStack.DrawingOp>) {
        if (!isEnabled) {
            return;
        }
        drawingOperations.reverse()
    }
}
