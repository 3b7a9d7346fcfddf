/*
 * A voucher entry whose fields may all be null, shown as a discount item that starts unchecked and
 * disabled.
 */
package com.selvivan.business.voucher.use

import androidx.annotation.Keep

@Keep
data class Available(
    val orderId: String?,
    val briefName: String?,
    val hotelPrice: HotelPrice?,
    val userPrice: UserPrice?,
    val validEndDate: String?,
    val validStartDate: String?,
    var voucherType: String?,
    var instructionText: String?
):DiscountBody(briefName,orderId,false,false)
