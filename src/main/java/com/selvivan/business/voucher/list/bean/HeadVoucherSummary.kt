/*
 * Holds one voucher or order row of the voucher list and serves as an item for the adapter
 * library's expandable, multi-type lists. getLevel decides from the classification and gift bag
 * list whether the row can expand, and getItemType returns a type that must first be stored
 * through setItemTypeVar. The four @Transient properties default to false or null and carry
 * display state set after construction. mallVoucherOrderInfos nests further rows of this same
 * type.
 */
package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
class HeadVoucherSummary(
    override var orderId: String?,
    override var periodEndDate: String?,
    override var periodStartDate: String?,
    override var voucherClass: String?,
    override var voucherClassText: String?,
    override var voucherName: String?,
    override var voucherRedeemCode: String?,
    override var certId: String?,
    override var voucherStatus: String?,
    override var voucherStatusText: String?,
    override var businessUnit: String?,
    override var businessClass: String?,
    override var dealCode: String?,
    override var areaGroup: String?,
    override var voucherTypeEn: String?,
    override var transfer: Boolean?,
    override var noReadyUse: Boolean? = false,
    override var faPiaoStatusText: String?,
    override var payStatus: String?,
    override var price: Price?,
    override var voucherThumbnail: String?,
    override var points: Int?,
    override var paymentRemainingSeconds: Int?,
    override var paymentRemainingText: String?,
    override var classificationType: String?,
    val descriptionTitle: String?,
    val descriptionContent: String?,
    val giftBagInfoList: MutableList<GiftBagInfoItem>?,
    val voucherTotal: Int?,
    override var tradeId: String?,
    override var voucherCount: Int?,
    override var voucherCode: String?,
    val currentVoucherTotal: Int?,
    val cancelButton: PayButton?,
    val againPay: PayButton?,
    val tradeInfo: TradeInfo?,
    val cancelButtonTips: String?,
    var orderType: String?,
    val mallVoucherOrderInfos: MutableList<HeadVoucherSummary>?,
    override var orderStatus: String?,
    override var afterSaleStatus: String?,
    override var payTotalAmount: Price?,
    override var voucherStatusTextRed: Boolean?,
    @Transient var isMallOrder: Boolean = false,
    @Transient var hasPayWait: Boolean = false,
    @Transient var descList: List<HeadDesc>? = null,
    @Transient var itemTypeVar: Int? = null,
) : AbstractExpandableItem<MultiItemEntity>(), BaseVoucherSummary, MultiItemEntity {
    // Only bundle vouchers that carry gift bag items are expandable (level 0)
    override fun getLevel(): Int {
        // A null or differently spelled classificationType fails this case-insensitive check. For
        // example, "bundle" with two gift items gives 0, while "BUNDLE" with a null or empty list
        // gives -1.
        return if ("BUNDLE".equals(classificationType, ignoreCase = true)) {
            if (giftBagInfoList == null || giftBagInfoList!!.isEmpty()) -1
            else 0
        } else
            -1
    }

    override fun getItemType(): Int {
        // itemTypeVar defaults to null, so setItemTypeVar must run before the adapter asks for the
        // type, or the !! throws NullPointerException.
        return itemTypeVar!!
    }

    // Returns this so the type can be set inline while building the list; each call overwrites the
    // earlier type.
    fun setItemTypeVar(itemTypeVar: Int): HeadVoucherSummary {
        this.itemTypeVar = itemTypeVar
        return this
    }
}
