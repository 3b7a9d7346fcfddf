/*
 * Cancel result passed to onRefundResult, holding a status code and a message.
 */
package com.selvivan.business.free

import androidx.annotation.Keep

@Keep
data class RefundData(
    val statusCode: String?,
    val message: String?
)
