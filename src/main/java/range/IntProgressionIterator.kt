/*
 * Iterates an arithmetic integer sequence from first toward finalElement, stopping on equality
 * rather than comparison.
 */
package range

class IntProgressionIterator(
    first: Int,
    private val finalElement: Int,
    private val step: Int,
) : IntIterator() {
  private var hasNext: Boolean = if (step > 0) first <= finalElement else first >= finalElement
  private var next: Int = if (hasNext) first else finalElement

  override fun hasNext(): Boolean = hasNext

  override fun nextInt(): Int {
    val value = next
    // The stop relies on finalElement being reachable from first by whole steps. For example, 1,
    // 3, 5 with step 2 ends at 5.
    if (value == finalElement) {
      if (!hasNext) throw NoSuchElementException()
      hasNext = false
    } else {
      next += step
    }
    return value
  }
}
