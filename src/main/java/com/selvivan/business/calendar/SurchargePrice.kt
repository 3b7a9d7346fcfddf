/*
 * Holds one day's surcharge amount and currency, either possibly null.
 */
package com.selvivan.business.calendar

import androidx.annotation.Keep

@Keep
data class SurchargePrice(
    val amount: Float?,
    val currency: String?
)
