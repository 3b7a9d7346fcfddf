/*
 * Holds nullable Hotel and User values plus a free-deposit cost string.
 */
package com.selvivan.business.reservation.kiosk

import androidx.annotation.Keep

@Keep
data class PreAuthPrice(
    val freeDepositCost: String?,
    val hotel: Hotel?,
    val user: User?
)
