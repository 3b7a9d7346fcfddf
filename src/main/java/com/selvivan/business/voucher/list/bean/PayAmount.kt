package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep

/**
 * Describe 支付金额
 */
@Keep
data class PayAmount(
    val amount: Float?,
    val currency: String?
)
