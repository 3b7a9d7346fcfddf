/*
 * Wraps one InvoiceDetail with a message and an integer status, all nullable.
 */
package com.selvivan.business.invoice.detail

import androidx.annotation.Keep

@Keep
data class InvoiceDetailBean(
    val data: InvoiceDetail?,
    val message: String?,
    val status: Int?
)
