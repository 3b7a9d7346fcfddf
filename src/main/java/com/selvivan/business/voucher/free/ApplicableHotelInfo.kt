/*
 * Holds one hotel's brand, code and names, each of them nullable.
 */
package com.selvivan.business.voucher.free

import androidx.annotation.Keep

@Keep
data class ApplicableHotelInfo(
    val hotelBrand: String?,
    val hotelCode: String?,
    val hotelName: String?,
    val hotelNameEn: String?
)
