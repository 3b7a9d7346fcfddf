/*
 * Holds one voucher's order, validity period, redeem code, status and business attributes, with
 * most fields nullable.
 */
package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep

@Keep
data class VoucherSummary(
        val orderId: String?,
        //有效期结束时间
        val periodEndDate: String?,
        //有效期开始时间
        val periodStartDate: String?,
        val voucherClass: String?,
        val voucherClassText: String?,
        val voucherName: String?,
        //兑换码
        val voucherRedeemCode: String?,
        val voucherStatus: String?,
        val voucherStatusText: String?,

        val businessUnit: String?,
        val businessClass: String?,
        val dealCode: String?,
        val areaGroup: String?,
        val voucherTypeEn: String?,
        var transfer: Boolean?,
        val noReadyUse: Boolean = false

)
