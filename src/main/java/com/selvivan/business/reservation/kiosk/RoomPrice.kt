/*
 * Holds nullable Hotel and User values; PreAuthPrice adds freeDepositCost.
 */
package com.selvivan.business.reservation.kiosk

import androidx.annotation.Keep

@Keep
data class RoomPrice(
    val hotel: Hotel?,
    val user: User?
)
