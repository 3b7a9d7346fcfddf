/*
 * Wraps an optional ValidateCodeData with a message and status; every field may be null.
 */
package com.selvivan.business.regist.validate

import androidx.annotation.Keep

@Keep
data class ValidateCodeBean(
    val data: ValidateCodeData?,
    val message: String?,
    val status: Int?
)
