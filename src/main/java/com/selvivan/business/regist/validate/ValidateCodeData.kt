/*
 * Holds countdown, status code, validation id and error message, all nullable and kept from code
 * shrinking by @Keep.
 */
package com.selvivan.business.regist.validate

import androidx.annotation.Keep

@Keep
data class ValidateCodeData(
    val countDown: Int?,
    val statusCode: String?,
    val validateId: String?,
    val errMsg: String?
)
