/*
 * Holds three nullable strings named LOWER, MIDDLE and UPPER.
 */
package com.selvivan.business.regist.quick

import androidx.annotation.Keep

@Keep
data class PreferencesMessages(
    val LOWER: String?,
    val MIDDLE: String?,
    val UPPER: String?,
)
