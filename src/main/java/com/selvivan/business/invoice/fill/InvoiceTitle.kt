/*
 * One title record with a name, tax number, type and creation time.
 */
package com.selvivan.business.invoice.fill

import androidx.annotation.Keep

@Keep
data class InvoiceTitle(
    val id: String?,
    val name: String?,
    val taxIdentificationNo: String?,
    val type: String?,
    val createTime: String?
)
