/*
 * Groups a trade's PayAmount, purchase count, trade and transaction ids and order-info URL; every
 * field is nullable.
 */
package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep

@Keep
data class TradeInfo(
    val payAmount: PayAmount?,
    val purchaseNum: Int?,
    val tradeId: String?,
    val orderInfoUrl: String?,
    val transactionId: String?
)
