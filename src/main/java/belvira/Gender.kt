/*
 * Two gender codes, exposed to Java as a static field by @JvmField.
 */
package belvira

object Gender {
    @JvmField
    val genders = arrayOf("M", "F")
}
