/*
 * Same three nullable price parts as HotelPrice, kept as a separate type.
 */
package com.selvivan.business.voucher.use

import androidx.annotation.Keep

@Keep
data class UserPrice(
    val discountAmount: DiscountAmount?,
    val totalAfterDiscount: TotalAfterDiscount?,
    val totalTaxAfterDiscount: TotalTaxAfterDiscount?
)
