/*
 * An order's price as an amount with its currency; either may be null.
 */
package com.selvivan.business.reservation.bind.model

import androidx.annotation.Keep

@Keep
data class OrderPrice(
    val amount: Float?,
    val currency: String?
)
