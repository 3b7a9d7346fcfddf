/*
 * Groups a free-deposit cost string with a nested Hotel and User.
 */
package com.selvivan.business.reservation.kiosk

import androidx.annotation.Keep

@Keep
data class IncidentalPrice(
    val freeDepositCost: String?,
    val hotel: Hotel?,
    val user: User?
)
