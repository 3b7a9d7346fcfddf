/*
 * Lays out grid items along one scroll axis and measures the part near the viewport. Callers set
 * the axis and viewport fields, then call arrangeItems with sorted items to close gaps between
 * consecutive items near the viewport and record contentSize, minStart and maxExtent.
 * computePadding then reads those results. overlapsViewport is the visibility test shared by both
 * steps.
 */
package app.obdevex

import kotlin.math.max
import kotlin.math.min

class GridLayoutCalculator {
    var horizontal: Boolean = false

    /**
     * scrollOffset, startOffset, spanLength and overscan, with horizontal, define the window that
     * overlapsViewport tests, so they must be set before arrangeItems.
     */
    var scrollOffset: Int = 0

    var startOffset: Int = 0

    var spanLength: Int = 0

    var overscan: Int = 0

    var leadingPadding: Int = 0

    var trailingPadding: Int = 0

    var maxExtent: Int = 0

    var contentSize: Int = 0

    var minStart: Int = 0

    fun arrangeItems(sortedItems: Array<GridItem>) {
        var currentMaxEnd = 0
        // maxExtent restarts at 0 on each call, then takes the largest end of every item, visible
        // or not.
        maxExtent = currentMaxEnd
        var currentMinStart = Int.MAX_VALUE

        // Walks adjacent pairs, so with fewer than two items nothing runs, contentSize ends at 0
        // and minStart at Int.MAX_VALUE.
        for (i in 0 until sortedItems.size - 1) {
            val currentItem: GridItem = sortedItems[i]
            val nextItem: GridItem = sortedItems[i + 1]
            val areConsecutive = nextItem.getIndex() == currentItem.getIndex() + 1
            val isCurrentVisible = overlapsViewport(currentItem)
            val isNextVisible = overlapsViewport(nextItem)

            // Pairs wholly outside the window are not moved and do not affect contentSize or
            // minStart. Only the current item's start feeds minStart.
            if (isCurrentVisible || isNextVisible) {
                if (horizontal) {
                    currentMaxEnd = max(currentMaxEnd, currentItem.getRight())
                    currentMinStart = min(currentMinStart, currentItem.getLeft())

                    if (areConsecutive) {
                        // A next item lower down shares the current column: its top snaps to the
                        // current bottom and its left aligns. Otherwise it opens a new column at
                        // the furthest right edge seen so far.
                        if (currentItem.getTop() < nextItem.getTop()) {
                            if (currentItem.getBottom() != nextItem.getTop()) {
                                nextItem.setBottom(currentItem.getBottom() + nextItem.getHeight())
                                nextItem.setTop(currentItem.getBottom())
                            }
                            if (currentItem.getLeft() != nextItem.getLeft()) {
                                nextItem.setRight(currentItem.getLeft() + nextItem.getWidth())
                                nextItem.setLeft(currentItem.getLeft())
                            }
                        } else {
                            nextItem.setRight(currentMaxEnd + nextItem.getWidth())
                            nextItem.setLeft(currentMaxEnd)
                        }
                    }

                    if (overlapsViewport(nextItem)) {
                        currentMaxEnd = max(currentMaxEnd, nextItem.getRight())
                    }
                } else {
                    currentMaxEnd = max(currentMaxEnd, currentItem.getBottom())
                    currentMinStart = min(currentMinStart, currentItem.getTop())

                    if (areConsecutive) {
                        // A next item further right shares the row. Example: current right 50 and
                        // next left 60 with width 50 give next left 50, right 100, and the current
                        // item's top.
                        if (currentItem.getLeft() < nextItem.getLeft()) {
                            if (currentItem.getRight() != nextItem.getLeft()) {
                                nextItem.setRight(currentItem.getRight() + nextItem.getWidth())
                                nextItem.setLeft(currentItem.getRight())
                            }
                            if (currentItem.getTop() != nextItem.getTop()) {
                                nextItem.setBottom(currentItem.getTop() + nextItem.getHeight())
                                nextItem.setTop(currentItem.getTop())
                            }
                        } else {
                            // Opens a new row at currentMaxEnd: with currentMaxEnd 100 and height
                            // 80, next spans 100 to 180.
                            nextItem.setBottom(currentMaxEnd + nextItem.getHeight())
                            nextItem.setTop(currentMaxEnd)
                        }
                    }

                    // Tested after moving, so a repositioned item extends the end only if it now
                    // overlaps.
                    if (overlapsViewport(nextItem)) {
                        currentMaxEnd = max(currentMaxEnd, nextItem.getBottom())
                    }
                }
            }

            val itemEnd = if (horizontal) currentItem.getRight() else currentItem.getBottom()
            val nextItemEnd = if (horizontal) nextItem.getRight() else nextItem.getBottom()
            maxExtent = max(maxExtent, max(itemEnd, nextItemEnd))
        }

        // contentSize is the furthest end among items near the window, not among all items;
        // maxExtent covers all items.
        contentSize = currentMaxEnd
        minStart = currentMinStart
    }

    /**
     * Reads minStart and contentSize, so it must follow arrangeItems. Example: startCoord 500 and
     * startOffset 100 give position 400. minStart 600 and destinationSize 150 give leading 50.
     * spanLength 800, overscan 0, contentSize 900 and spanSize 200 give trailing 100, so the
     * method returns 100.
     */
    fun computePadding(startCoord: Int, destinationSize: Int, spanSize: Int): Int {
        val position = startCoord - startOffset
        leadingPadding = minStart - position - destinationSize
        trailingPadding = position + spanLength - overscan - contentSize - spanSize
        return max(leadingPadding, trailingPadding)
    }

    /**
     * An item overlaps when either edge is at least scrollOffset - startOffset - overscan and
     * either edge is at most that threshold plus spanLength, without overscan.
     */
    fun overlapsViewport(item: GridItem): Boolean {
        // Example, vertical: scrollOffset 1000, startOffset 200 and overscan 100 set the lower
        // bound at 700. An item from 650 to 750 overlaps because 750 >= 700 and 650 <= 800 +
        // spanLength.
        val startThreshold = scrollOffset - startOffset
        return if (horizontal) {
            (item.getLeft() >= startThreshold - overscan || item.getRight() >= startThreshold - overscan) &&
                    (item.getLeft() <= spanLength + startThreshold || item.getRight() <= startThreshold + spanLength)
        } else {
            (item.getTop() >= startThreshold - overscan || item.getBottom() >= startThreshold - overscan) &&
                    (item.getTop() <= spanLength + startThreshold || item.getBottom() <= startThreshold + spanLength)
        }
    }
}
