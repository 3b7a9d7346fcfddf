/*
 * Three non-null strings: statusCode, errorTelPhone and tipMessage; kept from shrinking.
 */
package com.selvivan.business.invoice.detail

import androidx.annotation.Keep

@Keep
data class IvDeleteData(
    val statusCode: String,
    val errorTelPhone: String,
    val tipMessage: String
)
