/*
 * Range validation and integer bit helpers.
 */
package app.random

internal fun outOfRangeMessage(from: Any, until: Any): String {
    return "Random range is empty: [$from, $until)."
}

/**
 * Throws IllegalArgumentException unless until exceeds from; equal bounds or NaN fail.
 */
internal fun checkRangeDouble(from: Double, until: Double) {
    require(until > from) { outOfRangeMessage(from, until) }
}

internal fun checkRangeInt(from: Int, until: Int) {
    require(until > from) { outOfRangeMessage(from, until) }
}

internal fun checkRangeLong(from: Long, until: Long) {
    require(until > from) { outOfRangeMessage(from, until) }
}

/**
 * For 8, 28 leading zeros give 3; zero gives -1.
 */
internal fun floorLog2(value: Int) = 31 - value.countLeadingZeroBits()

/**
 * The mask zeroes the result for bitCount 0, where ushr 32 returns value unchanged.
 */
internal fun takeUpperBits(value: Int, bitCount: Int) =
    (value ushr (32 - bitCount)) and (-bitCount shr 31)
