/*
 * Immutable voucher summary record of plain strings, where only the class, business class, deal
 * code and English type may be null.
 */
package com.selvivan.business.voucher.list

import androidx.annotation.Keep

/**
 * Stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class VoucherSummary(
    val orderId: String,
    val periodEndDate: String,
    val periodStartDate: String,
    val voucherClass: String?,
    val voucherClassText: String,
    val voucherName: String,
    val voucherRedeemCode: String,
    val voucherStatus: String,
    val voucherStatusText: String,
    val businessUnit: String,
    val businessClass: String?,
    val dealCode: String?,
    val voucherTypeEn: String?,
)
