package com.selvivan.business.invoice.multi.bean

import androidx.annotation.Keep

/**
 * 订单开票信息
 *
 * @param orderId               订单id
 * @param orderPayAmount        订单金额
 * @param orderStatus           订单状态
 * @param orderStatusText       订单状态描述
 * @param partialRefundText     部分退款文案
 * @param checked               是否选中，不参与序列化
 */
@Keep
data class OrderForInvoiceInfo(
    val certCode: String?,
    val orderId: String?,
    val orderPayAmount: OrderPayAmount?,
    val logisticsAmount: OrderPayAmount?,
    val dealPayAmount: OrderPayAmount?,
    val orderStatus: String?,
    val orderStatusText: String?,
    val giftLastTime: String?,
    val redeemLastTime: String?,
    val partialRefundText: String?,
    val deliveryOrder: Boolean?,
    @Transient var checked: Boolean
)
