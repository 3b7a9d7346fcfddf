/*
 * Pairs nullable invoice record data with a message and a status code.
 */
package com.selvivan.business.invoice.multi.bean

import androidx.annotation.Keep

@Keep
data class InvoiceRecordBean(
    val data: InvoiceRecordData?,
    val message: String?,
    val status: Int?
)
