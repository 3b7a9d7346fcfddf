/*
 * Response envelope carrying optional resend details, a message and status.
 */
package com.selvivan.business.invoice.resend

import androidx.annotation.Keep

@Keep
data class InvoiceResendBean(
    val `data`: ResendInfo?,
    val message: String?,
    val status: Int?
) {}
