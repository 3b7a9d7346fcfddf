/*
 * Holds credit-card payment details: a title, content, pay method, a same-currency flag and room,
 * pre-authorization and incidental prices, all nullable.
 */
package com.selvivan.business.reservation.kiosk

import androidx.annotation.Keep

@Keep
data class CreditCard(
    val content: String?,
    val incidentalPrice: IncidentalPrice?,
    val payMethod: String?,
    val preAuthPrice: PreAuthPrice?,
    val roomPrice: RoomPrice?,
    val sameCurrency: Boolean?,
    val title: String?
)
