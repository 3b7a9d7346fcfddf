/*
 * Groups order amounts as nullable Price values: paid, refunded and refunding totals, each with
 * deal and logistics parts, plus a remaining amount; the quantity stays a string.
 */
package com.selvivan.business.voucher.free

import androidx.annotation.Keep

@Keep
data class OrderAmountResponse(
    val dealQuantity: String?,
    val dealUnitPrice: Price?,
    val payAmount: Price?,
    val payDealAmount: Price?,
    val payLogisticsAmount: Price?,
    val refundAmount: Price?,
    val refundDealAmount: Price?,
    val refundLogisticsAmount: Price?,
    val refundingAmount: Price?,
    val refundingDealAmount: Price?,
    val refundingLogisticsAmount: Price?,
    val remainingAmount: Price?
)
