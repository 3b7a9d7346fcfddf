/*
 * Joins high bits shifted left by 27 with low bits, then divides by a constant.
 */
package app.random

internal fun doubleFromBits(highBits: Int, lowBits: Int): Double =
    ((highBits.toLong() shl 27) + lowBits) / 9.007199254740992E15
