/*
 * Response wrapper pairing an IddData payload with a message and status.
 */
package com.selvivan.business.invoice.direct.detail

import androidx.annotation.Keep

@Keep
data class InvoiceDirectDetailBean(
    val data: IddData?,
    val message: String?,
    val status: Int?
)
