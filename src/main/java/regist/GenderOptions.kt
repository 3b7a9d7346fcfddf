/*
 * Holds the two gender codes, exposed to Java as a static field.
 */
package regist

object GenderOptions {
    @JvmField
    val genders: Array<String> = arrayOf(
        "MALE", "FEMALE"
    )
}
