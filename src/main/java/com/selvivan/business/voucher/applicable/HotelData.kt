package com.selvivan.business.voucher.applicable

import androidx.annotation.Keep

/**
 * @Description            酒店数据
 */
@Keep
data class HotelData(
    val hotel: String?,
    val hotelCode: String?,
    val city: String?,
    val country: String?,
    val timeZone: String?,
    val maxRoomOccupancy: Int?,
    val showNonStandardPolicy: Boolean?,
    val childrenPlanDinner: String?,
    val extraFeeNote: String?
)
