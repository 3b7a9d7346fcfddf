/*
 * Wraps a kiosk reply: nullable payload, message and integer status.
 */
package com.selvivan.business.reservation.kiosk

import androidx.annotation.Keep

@Keep
data class KioskSuccessBean(
    val `data`: KioskSuccessData?,
    val message: String?,
    val status: Int?
)
