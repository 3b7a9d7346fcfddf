/*
 * Holds a hotel, a night count, and redeem, deduction, rate and search fields, all nullable.
 */
package com.selvivan.business.voucher.free

import androidx.annotation.Keep

@Keep
data class DeductionInfo(
    val hotelInfo: HotelInfo?,
    val nightNum: Int?,
    val onlineRedeemType: String?,
    val deductionInfoType: String?,
    val rateCode: String?,
    val searchType: String?
)
