/*
 * Holds one hotel's brand, code and names; every field is nullable.
 */
package com.selvivan.business.free

import androidx.annotation.Keep

@Keep
data class ApplicableHotelInfo(
    val hotelBrand: String?,
    val hotelCode: String?,
    val hotelName: String?,
    val hotelNameEn: String?
)
