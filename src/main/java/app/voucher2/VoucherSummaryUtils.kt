/*
 * Helpers for voucher list data: one merges two voucher summaries field by field, the other
 * translates a tab name into an order-category name. The merge mutates only its argument and never
 * touches the receiver. The tab mapping is a pure string lookup with no state.
 */
package app.voucher2

import com.selvivan.business.voucher.list.bean.BaseVoucherSummary

/** Copies each value of this summary into [target] where [target] has none yet. */
fun BaseVoucherSummary.fillMissingFields(target: BaseVoucherSummary) {
    // A field is written only when target holds null there, so target's existing values always
    // win. Example: with target.price = 5 and this.price = 7, target keeps 5. A null field in this
    // copies null into a null target field, so target is unchanged. Calling it again with a second
    // source fills whatever the first source left null.
    if (target.orderId == null) target.orderId = this.orderId
    if (target.periodEndDate == null) target.periodEndDate = this.periodEndDate
    if (target.periodStartDate == null) target.periodStartDate = this.periodStartDate
    if (target.voucherClass == null) target.voucherClass = this.voucherClass
    if (target.voucherClassText == null) target.voucherClassText = this.voucherClassText
    if (target.voucherName == null) target.voucherName = this.voucherName
    if (target.voucherRedeemCode == null) target.voucherRedeemCode = this.voucherRedeemCode
    if (target.certId == null) target.certId = this.certId
    if (target.voucherStatus == null) target.voucherStatus = this.voucherStatus
    if (target.voucherStatusText == null) target.voucherStatusText = this.voucherStatusText
    if (target.businessUnit == null) target.businessUnit = this.businessUnit
    if (target.businessClass == null) target.businessClass = this.businessClass
    if (target.dealCode == null) target.dealCode = this.dealCode
    if (target.areaGroup == null) target.areaGroup = this.areaGroup
    if (target.voucherTypeEn == null) target.voucherTypeEn = this.voucherTypeEn
    if (target.transfer == null) target.transfer = this.transfer
    if (target.noReadyUse == null) target.noReadyUse = this.noReadyUse
    if (target.faPiaoStatusText == null) target.faPiaoStatusText = this.faPiaoStatusText
    if (target.payStatus == null) target.payStatus = this.payStatus
    if (target.price == null) target.price = this.price
    if (target.voucherThumbnail == null) target.voucherThumbnail = this.voucherThumbnail
    if (target.points == null) target.points = this.points
    if (target.paymentRemainingSeconds == null) target.paymentRemainingSeconds = this.paymentRemainingSeconds
    if (target.paymentRemainingText == null) target.paymentRemainingText = this.paymentRemainingText
    if (target.tradeId == null) target.tradeId = this.tradeId
    if (target.voucherCode == null) target.voucherCode = this.voucherCode
    if (target.voucherCount == null) target.voucherCount = this.voucherCount
    if (target.classificationType == null) target.classificationType = this.classificationType
    if (target.orderStatus == null) target.orderStatus = this.orderStatus
    if (target.payTotalAmount == null) target.payTotalAmount = this.payTotalAmount
    if (target.voucherStatusTextRed == null) target.voucherStatusTextRed = this.voucherStatusTextRed
    if (target.afterSaleStatus == null) target.afterSaleStatus = this.afterSaleStatus
}

/**
 * Only four known tab names are renamed. For example, "WAIT_PAYMENT" becomes "WAIT_PAY_ORDER".
 * Matching is exact and case-sensitive.
 */
fun mapTabType(tabType: String): String = when (tabType) {
    "UNUSED" -> "PROCESSING_ORDER"
    "NOT_AVAILABLE" -> "COMPLETED_ORDER"
    "WAIT_PAYMENT" -> "WAIT_PAY_ORDER"
    "CANCELLATION_REFUND" -> "EXPIRED_CANCELED_ORDER"
    else -> tabType
}
