/*
 * Holds one adapter row's text, with an optional explain set after construction.
 */
package com.selvivan.business.reservation.kiosk

import androidx.annotation.Keep

@Keep
data class KioskOrderInfoBean(
    val title: String,
    val info: String?,
) {
    /**
     * Null or empty leaves the row's explanation view hidden.
     */
    var explain: String? = null
}
