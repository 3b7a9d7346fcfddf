/*
 * Immutable value that holds a height and its start and end padding as floats.
 */
package ui.support

data class PaddingBundle(
    val height: Float,
    val paddingStart: Float,
    val paddingEnd: Float
)
