/*
 * Contract for rearranging a screen stack's drawing operations, switchable on and off.
 */
package app.navigation.order

import com.swmansion.rnscreens.ScreenStack

interface ReorderStrategy {
    fun reorder(drawingOperations: MutableList<ScreenStack.DrawingOp>)

    fun disable()

    fun enable()
}
