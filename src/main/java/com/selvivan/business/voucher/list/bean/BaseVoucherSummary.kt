/*
 * Declares mutable, all-nullable properties shared by voucher summary types, covering order,
 * payment, validity period, points, status and display text, so any implementation can be handled
 * through one type.
 */
package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep

@Keep
interface BaseVoucherSummary {
    var afterSaleStatus: String?
    var areaGroup: String?
    var businessClass: String?
    var businessUnit: String?
    var certId: String?
    var classificationType: String?
    var dealCode: String?
    var faPiaoStatusText: String?
    var noReadyUse: Boolean?
    var payStatus: String?
    var orderId: String?
    var orderStatus: String?
    var payTotalAmount: Price?

    var paymentRemainingSeconds:Int?
    var paymentRemainingText:String?
    var periodEndDate: String?
    var periodStartDate: String?
    var points: Int?
    var price: Price?
    var tradeId: String?
    var transfer: Boolean?
    var voucherClass: String?
    var voucherClassText: String?
    var voucherCode: String?
    var voucherCount: Int?
    var voucherName: String?
    var voucherRedeemCode: String?
    var voucherStatus: String?
    var voucherStatusText: String?
    var voucherStatusTextRed: Boolean?
    var voucherThumbnail: String?
    var voucherTypeEn: String?
}
