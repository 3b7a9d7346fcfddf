/*
 * Holds the list of invoice records; the list itself may be null.
 */
package com.selvivan.business.invoice.multi.bean

import androidx.annotation.Keep

@Keep
data class InvoiceRecordData(
    val queryFapiaoResponseList: List<InvoiceRecord>?
)
