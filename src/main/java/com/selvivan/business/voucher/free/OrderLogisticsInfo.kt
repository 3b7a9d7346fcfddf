/*
 * Immutable nullable holder for an order's logistics label, carrier, tracking number, display flag
 * and URL.
 */
package com.selvivan.business.voucher.free

import androidx.annotation.Keep

@Keep
data class OrderLogisticsInfo(
    val logisticsStatusLabel: String?,
    val carrier: String?,
    val trackingNumber: String?,
    val showLogisticsInfo: Boolean?,
    val websiteLogisticsUrl: String?
)
