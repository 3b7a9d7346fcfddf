/*
 * Pairs an optional discount amount with its currency string; either may be null.
 */
package com.selvivan.business.voucher.use

import androidx.annotation.Keep

@Keep
data class DiscountAmount(
        /**
         * 折扣/优惠的金额
         */
        val amount: Double?,
        /**
         * 币种
         */
        val currency: String?
)
