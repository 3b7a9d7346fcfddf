/*
 * Holds one preference entry; every field is nullable and only value can be reassigned.
 */
package com.selvivan.business.regist.quick

import androidx.annotation.Keep

@Keep
data class Preference(
    val content: String?,
    val subContent: String?,
    val type: String?,
    var value: String?,
)
