/*
 * Holds nullable InvoicesData with a message and a status, and every field may be null.
 */
package com.selvivan.business.invoice.list

import androidx.annotation.Keep

@Keep
data class InvoiceListBean(
  val data: InvoicesData?,
  val message: String?,
  val status: Int?
)
