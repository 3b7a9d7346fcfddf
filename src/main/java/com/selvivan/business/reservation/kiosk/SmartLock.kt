/*
 * Groups an optional title with an optional list of Step entries.
 */
package com.selvivan.business.reservation.kiosk

import androidx.annotation.Keep

@Keep
data class SmartLock(
    val steps: List<Step>?,
    val title: String?
)
