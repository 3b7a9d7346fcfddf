/*
 * Post-discount total: an amount with its currency, both possibly null.
 */
package com.selvivan.business.voucher.use

import androidx.annotation.Keep

@Keep
data class TotalAfterDiscount(
    val amount: Double?,
    val currency: String?
)
