/*
 * Null-tolerant, element-wise equality for primitive arrays, each method delegating to
 * Arrays.equals. Two nulls compare equal, a single null does not, and arrays of equal length with
 * equal contents match.
 */
package app.util

import java.util.Arrays

object ArrayEquality {

    @JvmStatic
    fun shortArraysEqual(first: ShortArray?, second: ShortArray?): Boolean {
        return Arrays.equals(first, second)
    }

    @JvmStatic
    fun intArraysEqual(first: IntArray?, second: IntArray?): Boolean {
        return Arrays.equals(first, second)
    }

    @JvmStatic
    fun byteArraysEqual(first: ByteArray?, second: ByteArray?): Boolean {
        return Arrays.equals(first, second)
    }

    @JvmStatic
    fun longArraysEqual(first: LongArray?, second: LongArray?): Boolean {
        return Arrays.equals(first, second)
    }
}
