/*
 * Pairs an amount with a currency, both kept as nullable strings.
 */
package com.selvivan.business.reservation.kiosk

import androidx.annotation.Keep

@Keep
data class Hotel(
    val amount: String?,
    val currency: String?
)
