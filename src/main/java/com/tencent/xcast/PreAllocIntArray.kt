package com.tencent.xcast

/**
 * Growable int stack that reuses its backing array. clear() shrinks it back to 8 slots.
 */
class PreAllocIntArray {
  var internalArray = IntArray(INIT_CAPACITY)
    private set
  val size get() = _size

  private var _size = 0

  /**
   * This adds a value to the array.
   */
  fun add(value: Int) {
    // Capacity is never below 8 here, so doubling always grows it, e.g. from 8 to 16.
    if (internalArray.size == _size) { // we need to extend the content of the array
      val newArray = IntArray(2 * _size) // double the size
      System.arraycopy(internalArray, 0, newArray, 0, _size)
      internalArray = newArray
    }
    internalArray[_size++] = value
  }

  fun clear() {
    _size = 0
    /* contract the array if the previous array was blown up */
    if (internalArray.size != INIT_CAPACITY) {
      internalArray = IntArray(INIT_CAPACITY)
    }
  }

  /**
   * The caller must ensure size is greater than 0.
   */
  fun removeLast(): Int = internalArray[--_size]

  companion object {
    private const val INIT_CAPACITY = 8
  }
}
