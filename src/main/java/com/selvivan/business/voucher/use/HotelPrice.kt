/*
 * Hotel price breakdown: discount, post-discount total and tax, each possibly null.
 */
package com.selvivan.business.voucher.use

import androidx.annotation.Keep

@Keep
data class HotelPrice(
    val discountAmount: DiscountAmount?,
    val totalAfterDiscount: TotalAfterDiscount?,
    val totalTaxAfterDiscount: TotalTaxAfterDiscount?
)
