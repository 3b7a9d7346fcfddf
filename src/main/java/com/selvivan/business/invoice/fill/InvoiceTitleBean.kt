/*
 * Wrapper holding a list of InvoiceTitle entries, a message and a status.
 */
package com.selvivan.business.invoice.fill

import androidx.annotation.Keep

@Keep
data class InvoiceTitleBean(
        val data: List<InvoiceTitle>?,
        val message: String?,
        val status: Int?)
