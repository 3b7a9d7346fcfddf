/*
 * Holds hotel details with every field nullable; the occupancy and room count are strings, so
 * callers must parse them before doing arithmetic.
 */
package com.selvivan.business.voucher.free

import androidx.annotation.Keep

@Keep
data class HotelInfo(
    val hotelCode: String?,
    val hotelName: String?,
    val hotelNameEn: String?,
    val maxRoomOccupancy: String?,
    val timeZone: String?,
    val roomNum: String?,
    val extraFeeNote: String?,
    val childrenPlanDinner: String?,
    val onlineRedeemMaxRoomMsg: String?,
    val showNonStandardPolicy:Boolean?
)
