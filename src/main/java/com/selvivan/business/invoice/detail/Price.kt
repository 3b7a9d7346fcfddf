/*
 * Amount and currency as nullable strings; @Keep stops code shrinking renaming.
 */
package com.selvivan.business.invoice.detail

import androidx.annotation.Keep

@Keep
data class Price(
    val amount: String?,
    val currency: String?
)
