/*
 * A payload holding a nullable list of discount entries, such as Available vouchers.
 */
package com.selvivan.business.voucher.use

import androidx.annotation.Keep

@Keep
data class DiscountData(val discounts: List<DiscountBody>?)
