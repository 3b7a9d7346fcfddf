/*
 * Wrapper pairing a SubmitInfo payload with a message and status.
 */
package com.selvivan.business.invoice.fill

import androidx.annotation.Keep

@Keep
data class InvoiceSubmitBean(
    val data: SubmitInfo?,
    val message: String?,
    val status: Int?
)
