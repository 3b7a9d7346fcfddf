/*
 * Response envelope: nullable DiscountData payload, message and status code.
 */
package com.selvivan.business.voucher.use

import androidx.annotation.Keep

@Keep
data class DiscountListBean(
    val data: DiscountData?,
    val message: String?,
    val status: Int?
)
