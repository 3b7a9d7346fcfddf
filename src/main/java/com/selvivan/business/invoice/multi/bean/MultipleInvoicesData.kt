/*
 * Holds a deal code, a deal name and an OrderForInvoiceInfo list; only dealName can be reassigned
 * after creation.
 */
package com.selvivan.business.invoice.multi.bean

import androidx.annotation.Keep

@Keep
data class MultipleInvoicesData(
    val dealCode: String?,
    var dealName: String?,
    val orderForFaPiaoInfos: List<OrderForInvoiceInfo>?
)
