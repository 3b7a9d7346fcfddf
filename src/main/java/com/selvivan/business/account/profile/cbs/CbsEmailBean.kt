/*
 * Response wrapper around CbsEmailData, with a message and a status; every field may be null.
 */
package com.selvivan.business.account.profile.cbs

import androidx.annotation.Keep

@Keep
data class CbsEmailBean(
    val data: CbsEmailData?,
    val message: String?,
    val status: Int?
)
