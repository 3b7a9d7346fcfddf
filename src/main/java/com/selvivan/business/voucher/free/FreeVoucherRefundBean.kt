/*
 * Response wrapper of nullable status, message and RefundData payload, kept from shrinking.
 */
package com.selvivan.business.voucher.free

import androidx.annotation.Keep

@Keep
data class FreeVoucherRefundBean(
    val data: RefundData?,
    val message: String?,
    val status: Int?
)
