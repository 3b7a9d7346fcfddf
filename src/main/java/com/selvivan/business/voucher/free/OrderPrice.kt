/*
 * Mutable Float amount and currency pair, both defaulting to null, and Java-serializable.
 */
package com.selvivan.business.voucher.free

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OrderPrice(
    var amount: Float? = null,
    var currency: String? = null
) : Serializable
