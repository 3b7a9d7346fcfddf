/*
 * Response envelope for the cancel call, parsed by cancelRefund.
 */
package com.selvivan.business.free

import androidx.annotation.Keep

@Keep
data class FreeVoucherRefundBean(
    val data: RefundData?,
    val message: String?,
    val status: Int?
)
