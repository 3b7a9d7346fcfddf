/*
 * One invoice entry holding only a nullable name, kept from shrinking by @Keep.
 */
package com.selvivan.business.invoice.list

import androidx.annotation.Keep

@Keep
data class InvoiceBean(
  val name: String?
)
