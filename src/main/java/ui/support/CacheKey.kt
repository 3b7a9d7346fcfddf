/*
 * Value key pairing a font size with whether the title is empty.
 */
package ui.support

data class CacheKey(
    val fontSize: Int,
    val isTitleEmpty: Boolean
)
