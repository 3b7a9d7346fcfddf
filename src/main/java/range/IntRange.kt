/*
 * Integer range with step 1 that is also a ClosedRange. All empty ranges compare equal and hash to
 * -1, so IntRange(5, 2) equals EMPTY.
 */
package range

class IntRange(start: Int, endInclusive: Int) :
    IntProgression(start, endInclusive, 1), ClosedRange<Int> {
  override val start: Int
    get() = first

  override val endInclusive: Int
    get() = last

  override fun contains(value: Int): Boolean = first <= value && value <= last

  override fun equals(other: Any?): Boolean {
    if (other is IntRange) {
      return isEmpty() && other.isEmpty() || first == other.first && last == other.last
    }
    return false
  }

  /**
   * A non-empty hash such as 2..5 gives 31*2+5 = 67.
   */
  override fun hashCode(): Int = if (isEmpty()) -1 else 31 * first + last

  override fun isEmpty(): Boolean = first > last

  override fun toString(): String = "$first..$last"

  companion object {
    val EMPTY = IntRange(1, 0)
  }
}
