/*
 * Mutable amount and currency pair with the amount held as unparsed text; both default to null.
 */
package com.selvivan.business.voucher.free

import androidx.annotation.Keep

@Keep
data class Price(
    var amount: String? = null,
    var currency: String? = null,
)
