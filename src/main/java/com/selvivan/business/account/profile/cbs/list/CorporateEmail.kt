/*
 * One corporate email entry; every field is nullable, and status drives the row layout.
 */
package com.selvivan.business.account.profile.cbs.list

import androidx.annotation.Keep

@Keep
data class CorporateEmail(
    val mid: String?,
    val email: String?,
    val expireDate: String?,
    val status: String?
)
