/*
 * Value holder pairing a success flag with an optional nullable string, with data-class equality.
 */
package cbs

data class CbsEmailEvent(
    val success: Boolean,
    val specialValue: String?,
)
