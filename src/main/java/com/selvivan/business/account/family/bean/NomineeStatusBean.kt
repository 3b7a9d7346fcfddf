/*
 * Nominee status response; each field is nullable when missing from input.
 */
package com.selvivan.business.account.family.bean

import androidx.annotation.Keep

@Keep
data class NomineeStatusBean(
    val data: NomineeStatusData?,
    val message: String?,
    val status: Int?
)
