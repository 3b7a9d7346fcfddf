/*
 * Groups cities under a title, and the activity indexes these titles for its letter bar.
 */
package com.selvivan.business.voucher.applicable

import androidx.annotation.Keep

@Keep
data class CityList(
    val cityTitle: String?,
    val cityData: List<CityData>?
)
