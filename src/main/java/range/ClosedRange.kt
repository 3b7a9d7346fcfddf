/*
 * Inclusive range over any Comparable type; it is empty, containing nothing, when start exceeds
 * endInclusive.
 */
package range

interface ClosedRange<T : Comparable<T>> {
  val start: T
  val endInclusive: T

  operator fun contains(value: T): Boolean =
      value.compareTo(start) >= 0 && value.compareTo(endInclusive) <= 0

  fun isEmpty(): Boolean = start.compareTo(endInclusive) > 0
}
