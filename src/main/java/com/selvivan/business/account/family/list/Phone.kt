/*
 * Holds a phone number's nullable area code and number parts.
 */
package com.selvivan.business.account.family.list

import androidx.annotation.Keep

@Keep
data class Phone(
    val areaCode: String?,
    val number: String?
)
