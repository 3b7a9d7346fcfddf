/*
 * Resend result payload with a status code and a message.
 */
package com.selvivan.business.invoice.resend

import androidx.annotation.Keep

@Keep
data class ResendInfo(
    val statusCode: Int?,
    val message: String?
) {}
