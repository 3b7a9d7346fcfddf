/*
 * Pairs nullable multiple-invoice data with a message and a status code.
 */
package com.selvivan.business.invoice.multi.bean

import androidx.annotation.Keep

@Keep
data class MultipleInvoicesBean(
    val data: MultipleInvoicesData?,
    val message: String?,
    val status: Int?
)
