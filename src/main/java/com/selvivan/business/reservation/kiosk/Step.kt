/*
 * Describes one step whose finished flag may be true, false or null.
 */
package com.selvivan.business.reservation.kiosk

import androidx.annotation.Keep

@Keep
data class Step(
    val content: String?,
    val finished: Boolean?,
    val title: String?
)
