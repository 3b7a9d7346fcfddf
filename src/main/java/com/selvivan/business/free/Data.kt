/*
 * Deal record that nests certificates, the order price, deal and refund status texts, QR code
 * flags and tip messages.
 */
package com.selvivan.business.free

import androidx.annotation.Keep

/**
 * dealName, dealStatus, dealStatusText, refundStatus and the two QR flags are the only non-null
 * fields.
 */
@Keep
data class Data(
    val certificates: List<Certificate>?,
    val dealCode: String?,
    val dealName: String,
    val dealStatus: String,
    val dealStatusText: String,
    val nameId: String?,
    val orderId: String?,
    val orderPrice: OrderPrice?,
    val refundStatus: String,
    val refundStatusText: String?,
    val tips: String?,
    val showQRCode: Boolean,
    val showQRCodeConfig: Boolean,
    val statusCode: String?,
    val tipMessage: String?,
    val dealType: String?,
)
