/*
 * Wraps a nullable list of InvoiceBean entries, kept from shrinking by @Keep.
 */
package com.selvivan.business.invoice.list

import androidx.annotation.Keep

@Keep
data class InvoicesData(
  val invoices: List<InvoiceBean>?
)
