/*
 * Keeps amount and currency both as nullable strings, not numbers.
 */
package com.selvivan.business.reservation.kiosk

import androidx.annotation.Keep

@Keep
data class User(
    val amount: String?,
    val currency: String?
)
