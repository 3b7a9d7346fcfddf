/*
 * Holds one voucher row of a gift bag list, overriding every BaseVoucherSummary property with a
 * nullable value that defaults to null, except noReadyUse, which defaults to false. Three
 * transient fields hold list-only state, and parentBean, the owning HeadVoucherSummary, has no
 * default, so it must be passed in. As a MultiItemEntity, it reports the view type that a
 * multi-type adapter should use.
 */
package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
class GiftBagInfoItem(
    override var orderId: String? = null,
    override var periodEndDate: String? = null,
    override var periodStartDate: String? = null,
    override var voucherClass: String? = null,
    override var voucherClassText: String? = null,
    override var voucherName: String? = null,
    override var voucherRedeemCode: String? = null,
    override var certId: String? = null,
    override var voucherStatus: String? = null,
    override var voucherStatusText: String? = null,
    override var businessUnit: String? = null,
    override var businessClass: String? = null,
    override var dealCode: String? = null,
    override var areaGroup: String? = null,
    override var voucherTypeEn: String? = null,
    override var transfer: Boolean? = null,//是否可转移
    override var noReadyUse: Boolean? = false,
    override var faPiaoStatusText: String? = null,
    override var payStatus: String? = null,
    override var price: Price? = null,
    override var voucherThumbnail: String? = null,
    override var points: Int? = null,//积分
    override var paymentRemainingSeconds: Int? = null,
    override var paymentRemainingText: String? = null,
    override var voucherCode: String? = null,
    override var tradeId: String? = null,
    override var voucherCount: Int? = null,//券张数
    override var classificationType: String? = null,
    override var payTotalAmount: Price? = null,
    override var orderStatus: String? = null,
    override var afterSaleStatus: String? = null,
    override var voucherStatusTextRed: Boolean? = null,
    @Transient
    var isFastEmail: Boolean = false,
    @Transient
    var isLastOne: Boolean = false,
    @Transient
    var parentBean: HeadVoucherSummary
) : BaseVoucherSummary, MultiItemEntity {

    // Only isFastEmail picks the type: true gives 4 and false gives 1, while isLastOne and
    // parentBean play no part.
    override fun getItemType(): Int =
        if (isFastEmail) 4 else 1
}
