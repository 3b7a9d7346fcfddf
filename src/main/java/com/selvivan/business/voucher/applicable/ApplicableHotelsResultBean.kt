/*
 * Response wrapper whose payload is ResultData; every field is nullable.
 */
package com.selvivan.business.voucher.applicable

import androidx.annotation.Keep

@Keep
data class ApplicableHotelsResultBean(
    val data: ResultData?,
    val message: String?,
    val status: Int?
)
