/*
 * Response wrapper holding status, message and a Data payload, every field nullable.
 */
package com.selvivan.business.voucher.applicable

import androidx.annotation.Keep

@Keep
data class ApplicableHotelsBean(
    val data: Data?,
    val message: String?,
    val status: Int?
)
