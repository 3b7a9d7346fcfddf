/*
 * Binds voucher rows for a RecyclerView in one of two layouts, chosen once by isDetailed. Group
 * heads and the rows under them are multi-item entities. convert routes each row by its view type
 * to a binder for head, gift bag, base voucher, trade id or action row. Most colours and icons
 * switch on isActive, which depends only on tabType. In non-detailed mode, wait-payment rows start
 * CountDownTimers keyed by adapter position. Each timer writes the rounded-up minutes back into
 * its bean and refreshes the TextView now bound to that bean through countdownViews; setNewData
 * and cancelCountdownTimers stop them.
 */
package com.selvivan.business.voucher.list.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.selvivan.R
import com.selvivan.business.voucher.list.bean.BaseVoucherSummary
import com.selvivan.business.voucher.list.bean.GiftBagInfoItem
import com.selvivan.business.voucher.list.bean.HeadVoucherSummary
import com.selvivan.business.voucher.list.fragment.MyVoucherFragment
import com.selvivan.framework.util.DensityUtils
import com.selvivan.framework.util.LogUtils
import com.selvivan.framework.util.StringFormatUtils
import com.selvivan.framework.widget.shadow.ShadowLayout
import countdown.CountdownTextHelper
import com.bumptech.glide.Glide
import java.util.IdentityHashMap

/**
 * 我的权益 RecycleView 适配器
 */
class MyVoucherRecycleAdapter(
    val fragment: MyVoucherFragment?,
    private val isDetailed: Boolean,
    private val tabType: String
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * Pixel values from dp, used as corner radii and bottom padding for gift-bag rows and group
     * heads.
     */
    private val smallPadding = DensityUtils.dp2px(2F)
    private val largePadding = DensityUtils.dp2px(10F)

    /**
     * Holds one timer per adapter position. It is created only in non-detailed mode and stays null
     * in detailed mode, so every `?.` use of it is skipped there.
     */
    var countdownTimers: MutableMap<Int, CountDownTimer?>? = null

    /**
     * Identity keys let two beans with equal data keep separate entries. Each bean maps to the
     * TextView that last displayed it, so a running timer writes into the recycled view that now
     * shows its bean.
     */
    private val countdownViews: MutableMap<BaseVoucherSummary, TextView> = IdentityHashMap()

    /**
     * Both modes register view types 0 to 2, each with a different layout. Trade-id rows (3) and
     * gift-bag rows (4) exist only in non-detailed mode, and so do the countdown timers.
     */
    init {
        if (isDetailed) {
            addItemType(ITEM_VOUCHER_HEAD, R.layout.item_my_voucher_head_v2)
            addItemType(ITEM_VOUCHER_WITHOUT_LINE_BEFORE, R.layout.item_my_voucher_v2)
            addItemType(ITEM_VOUCHER_FOOT, R.layout.item_my_voucher_foot)
        } else {
            addItemType(ITEM_VOUCHER_HEAD, R.layout.item_my_voucher_head)
            addItemType(ITEM_VOUCHER_WITHOUT_LINE_BEFORE, R.layout.item_my_voucher)
            addItemType(ITEM_VOUCHER_FOOT, R.layout.item_my_voucher_bottom)
            addItemType(ITEM_VOUCHER_WAIT_PAY_TRADE_ID, R.layout.item_my_voucher_voucher_trade_no)
            addItemType(ITEM_GIFT_BAGS, R.layout.item_my_voucher_gift)
            countdownTimers = HashMap()
        }
    }

    /**
     * A view type with no registered layout falls through the when without binding. In detailed
     * mode that is types 3 and 4.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            ITEM_VOUCHER_HEAD -> {
                if (isDetailed) {
                    convertHeadVoucherDetailed(helper, item)
                } else {
                    convertHeadVoucher(helper, item)
                }
            }
            // The same view type has a different binder in each mode: a gift-bag row with a
            // collapse button in detailed mode, or a plain gift-bag row otherwise.
            ITEM_VOUCHER_WITHOUT_LINE_BEFORE -> if (isDetailed) convertGiftBagWithAction(helper, item) else convertGiftBagPlain(helper, item)
            // In detailed mode the foot row shows full voucher details. In non-detailed mode it
            // shows the amount, the wait-payment buttons and the countdown.
            ITEM_VOUCHER_FOOT -> if (isDetailed) convertBaseVoucher(helper, item) else convertVoucherActions(helper, item)
            ITEM_VOUCHER_WAIT_PAY_TRADE_ID -> convertTradeId(helper, item)
            ITEM_GIFT_BAGS -> convertGiftBagItem(helper, item)
        }
    }

    /**
     * Resolved on first read, because it needs mContext. LazyThreadSafetyMode.NONE adds no
     * locking, so all reads must happen on the binding thread.
     */
    private val activeColor: Int by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getColor(mContext, R.color.dark)
    }

    private val inactiveColor: Int by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getColor(mContext, R.color.text_gray)
    }

    private val redColor: Int by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getColor(mContext, R.color.red)
    }

    /**
     * 是否可用，该状态及显示为可用状态。已将未支付归属到可用状态
     */
    private val isActive: Boolean
        get() = tabType == "UNUSED" || isWaitPay


    /**
     * 是否未支付状态
     */
    private val isWaitPay: Boolean
        get() = tabType == "WAIT_PAYMENT"


    /**
     * 是否 取消退款
     */
    private val isCancelPay: Boolean
        get() = tabType == "CANCELLATION_REFUND"

    /**
     * 取消所有倒计时
     */
    fun cancelCountdownTimers() {
        // Lets the owner stop every timer the adapter has started, using the same helper that
        // setNewData calls.
        CountdownTextHelper.cancelAll(countdownTimers)
    }

    /**
     * 礼包 itemView
     */
    private fun convertGiftBagItem(helper: BaseViewHolder, item: MultiItemEntity) {
        // Every branch below sets corners, shadow and padding explicitly, because a recycled view
        // keeps whatever the previous row set.
        val bean = item as GiftBagInfoItem
        val sdLayout = helper.getView<ShadowLayout>(R.id.group)
        val bakground = helper.getView<View>(R.id.v_background)
        // The last bag in a group closes the card. If the parent has a pending payment, a row
        // follows, so the radius is 0 and the bottom shadow is hidden to join the card onto that
        // row.
        if (bean.isLastOne) {
            val vPadding =
                if (bean.parentBean.hasPayWait) 0 else largePadding
            sdLayout.setCorners(
                0,
                0,
                vPadding,
                vPadding
            )
            sdLayout.setShadowHiddenBottom(bean.parentBean.hasPayWait)
            bakground.setPadding(0, 0, 0, smallPadding * 2)
        } else {
            sdLayout.setCorners(0, 0, 0, 0)
            sdLayout.setShadowHiddenBottom(true)
            bakground.setPadding(0, 0, 0, 0)
        }
        convertVoucherTitle(helper, bean)

        val clstatus = helper.getView<TextView>(R.id.tv_voucher_status_gift)
        clstatus.text = bean.voucherStatusText

        // A red flag overrides the tab colours. Both null and false fall through to the active or
        // inactive colour.
        if (bean.voucherStatusTextRed == true) {
            clstatus.setTextColor(redColor)
        } else {
            clstatus.setTextColor(if (isActive) activeColor else inactiveColor)
        }

        val count = helper.getView<TextView>(R.id.tv_count_gift)
        // INVISIBLE rather than GONE keeps the count's space, so the layout does not shift when a
        // count is missing.
        if (bean.voucherCount == null) {
            count.visibility = View.INVISIBLE
        } else {
            count.text = String.format("x %s", bean.voucherCount)
            count.setTextColor(if (isActive) activeColor else inactiveColor)
            count.visibility = View.VISIBLE
        }

        val cltime = helper.getView<TextView>(R.id.tv_detail_amount)
        val amount = bean.payTotalAmount
        cltime.setTextColor(if (isActive) activeColor else inactiveColor)
        // The amount is shown only when both the amount and the currency are non-empty. Otherwise
        // the view is removed from the layout.
        if (amount == null || amount.amount.isNullOrEmpty() || amount.currency.isNullOrEmpty()) {
            cltime.visibility = View.GONE
        } else {
            cltime.visibility = View.VISIBLE
            cltime.text = String.format("%s %s", amount.currency, StringFormatUtils.formatAmount(amount.amount))
        }

        helper.setVisibleGone(R.id.tv_post_status, true)

        val voucherThumbnail = helper.getView<ImageView>(R.id.iv_logo)
        // Thumbnails bypass Glide's memory cache, so each bind loads the image again from a lower
        // cache level or the source.
        Glide.with(mContext)
            .load(bean.voucherThumbnail)
            .skipMemoryCache(true)
            .into(voucherThumbnail)
    }

    /**
     * 折叠状态：礼包列表
     */
    private fun convertGiftBagWithAction(
        helper: BaseViewHolder,
        item: MultiItemEntity
    ) {
        val bean = item as GiftBagInfoItem
        val sdLayout = helper.getView<ShadowLayout>(R.id.group)
        val bakground = helper.getView<View>(R.id.v_background)
        // tv_left works as the collapse button, and line is a divider. Both are shown only on the
        // last bag of the group.
        val dueView = helper.getView<View>(R.id.tv_left)
        val closeLayout = helper.getView<View>(R.id.line)
        // 设置背景渐变
        val list = bean.parentBean.subItems
        // The position inside the parent's sub-item list selects this row's slice of the
        // background gradient.
        val index = list.indexOf(item)
        bakground.background = buildProgressGradient(index, list.size)
        if (bean.isLastOne) {
            sdLayout.setCorners(0, 0, largePadding, largePadding)
            sdLayout.setShadowHiddenBottom(false)
            dueView.visibility = View.VISIBLE
            closeLayout.visibility = View.VISIBLE
            // Only the last bag gets a listener. The else branch clears it so a recycled view does
            // not keep a collapse action.
            dueView.setOnClickListener {
                // 收起所属的组，并恢复组头的折叠样式
                val position = helper.adapterPosition - bean.parentBean.subItems.size
                collapse(position)
                // getViewByPosition returns null when the head is off screen. The safe calls then
                // skip restyling, and the head is styled again when it is rebound.
                val view = getViewByPosition(position, R.id.sl_voucher_head)
                val layout = (view as? ShadowLayout)
                val headView = layout?.findViewById<View>(R.id.v_head)
                val detailView = layout?.findViewById<View>(R.id.v_detail)
                val groupDesc = layout?.findViewById<View>(R.id.group_desc)
                // Repeats the collapsed branch of applyExpandState in convertHeadVoucherDetailed,
                // so the head looks the same as after tapping it directly.
                hideViews(layout?.findViewById(R.id.iv_action), layout?.findViewById(R.id.tv_count))
                applyCollapsedHeadStyle(layout, headView, groupDesc, detailView)
            }
        } else {
            sdLayout.setCorners(0, 0, 0, 0)
            sdLayout.setShadowHiddenBottom(true)
            dueView.visibility = View.GONE
            closeLayout.visibility = View.GONE
            // Removes any collapse listener left by a previous bind of this view.
            dueView.setOnClickListener(null)
        }
        // The rest of the row uses the full voucher binding: class, name, dates, code or count,
        // status, invoice and category icon.
        convertBaseVoucher(helper, item)
    }

    private fun buildProgressGradient(
        index: Int,
        size: Int
    ): GradientDrawable {
        // The four entries are alpha, red, green and blue in the order Color.argb takes them. The
        // active and inactive tabs get different start and end colours.
        val from = if (isActive) intArrayOf(0x05, 0xff, 0xeb, 0x9c) else intArrayOf(0x05, 0xee, 0xee, 0xee)
        val to = if (isActive) intArrayOf(0x7f, 0xeb, 0xb9, 0x5c) else intArrayOf(0x7f, 0xc7, 0xc7, 0xc7)

        // Integer division truncates each step toward zero. Example: active with size 4 gives
        // alpha (127 − 5) / 4 = 30, red −20 / 4 = −5, green −50 / 4 = −12 and blue −64 / 4 = −16.
        val deltaA = (to[0] - from[0]) / size
        val deltaR = (to[1] - from[1]) / size
        val deltaG = (to[2] - from[2]) / size
        val deltaB = (to[3] - from[3]) / size

        // Row index runs from its own step to the next one. Row 0 goes from alpha 5 to 35 and row
        // 1 from 35 to 65, so stacked rows form one continuous gradient.
        val colorNow = Color.argb(
            from[0] + deltaA * index,
            from[1] + deltaR * index,
            from[2] + deltaG * index,
            from[3] + deltaB * index
        )
        val colorNext = Color.argb(
            from[0] + deltaA * (index + 1),
            from[1] + deltaR * (index + 1),
            from[2] + deltaG * (index + 1),
            from[3] + deltaB * (index + 1)
        )

        val orientation = GradientDrawable.Orientation.TOP_BOTTOM
        return GradientDrawable(orientation, intArrayOf(colorNow, colorNext))
    }

    /**
     * 礼包列表，折叠状态下的背景颜色。
     */
    private fun buildSecondaryGradient(index: Int, size: Int): GradientDrawable {
        // Same stepping as buildProgressGradient but with a stronger start alpha. In the inactive
        // case the alpha falls from 214 toward 127 as the index grows.
        val from = if (isActive) intArrayOf(0x33, 0xff, 0xeb, 0x9c) else intArrayOf(0xd6, 0xee, 0xee, 0xee)
        val to = if (isActive) intArrayOf(0x7f, 0xeb, 0xb9, 0x5c) else intArrayOf(0x7f, 0xc7, 0xc7, 0xc7)

        // Truncation means the last row's end colour can fall short of `to`. Example: inactive
        // alpha (127 − 214) / 3 = −29 ends at 214 − 87 = 127, but with size 4 the step −21 ends at
        // 130.
        val deltaA = (to[0] - from[0]) / size
        val deltaR = (to[1] - from[1]) / size
        val deltaG = (to[2] - from[2]) / size
        val deltaB = (to[3] - from[3]) / size

        val colorNow = Color.argb(
            from[0] + deltaA * index,
            from[1] + deltaR * index,
            from[2] + deltaG * index,
            from[3] + deltaB * index
        )
        val colorNext = Color.argb(
            from[0] + deltaA * (index + 1),
            from[1] + deltaR * (index + 1),
            from[2] + deltaG * (index + 1),
            from[3] + deltaB * (index + 1)
        )

        val orientation = GradientDrawable.Orientation.TOP_BOTTOM
        return GradientDrawable(orientation, intArrayOf(colorNow, colorNext))
    }

    /**
     * Null entries are skipped, so callers can pass findViewById results that may be missing.
     */
    private fun hideViews(vararg views: View?) {
        views.forEach {
            it?.visibility = View.GONE
        }
    }


    /**
     *  非详情状态下，单个礼包
     */
    private fun convertGiftBagPlain(helper: BaseViewHolder, item: MultiItemEntity) {
        val bean = item as GiftBagInfoItem
        val sdLayout = helper.getView<ShadowLayout>(R.id.group)
        val bagground = helper.getView<View>(R.id.v_background)
        val closeLayout = helper.getView<View>(R.id.line)
        // Mirrors convertGiftBagItem. The divider is shown only on the last bag, and the card
        // stays open at the bottom when a pending-payment row follows.
        if (bean.isLastOne) {
            val vPadding =
                if (bean.parentBean.hasPayWait) 0 else largePadding
            sdLayout.setCorners(
                0,
                0,
                vPadding,
                vPadding
            )
            sdLayout.setShadowHiddenBottom(bean.parentBean.hasPayWait)
            bagground.setPadding(0, 0, 0, smallPadding * 2)
            closeLayout.visibility = View.VISIBLE
        } else {
            sdLayout.setCorners(0, 0, 0, 0)
            sdLayout.setShadowHiddenBottom(true)
            bagground.setPadding(0, 0, 0, 0)
            closeLayout.visibility = View.GONE
        }

        // 设置背景渐变
        val list = bean.parentBean.subItems
        // indexOf compares with equals, so this row takes the first equal item's position.
        val index = list.indexOf(item)
        // Uses the secondary gradient, not the one from the detailed gift-bag rows.
        bagground.background = buildSecondaryGradient(index, list.size)

        convertVoucherTitle(helper, bean)

        val voucherThumbnail = helper.getView<ImageView>(R.id.iv_logo)

        Glide.with(mContext)
            .load(bean.voucherThumbnail)
            .skipMemoryCache(true)
            .into(voucherThumbnail)
    }

    /**
     * 权益名称及使用场景
     */
    private fun convertVoucherTitle(helper: BaseViewHolder, bean: BaseVoucherSummary) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        tvName.text = bean.voucherName
        // Shared by the gift-bag item, plain gift-bag and action rows. It sets both name and usage
        // scope each time, so recycled views take the current tab's colours.
        tvName.setTextColor(ContextCompat.getColor(mContext, if (isActive) R.color.dark else R.color.text_gray))

        // 使用场景
        val tvBusiness = helper.getView<TextView>(R.id.tv_business)
        tvBusiness.setTextColor(ContextCompat.getColor(mContext, if (isActive) R.color.brand else R.color.text_gray))
        // "CROSS" rows show the global icon and fixed label. Any other value shows businessUnit
        // and clears the icon and its padding left by an earlier CROSS row.
        if (bean.areaGroup == "CROSS") {
            tvBusiness.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(mContext, if (isActive) R.drawable.global_voucher_blue else R.drawable.global_voucher_gray),
                null, null, null
            )
            tvBusiness.compoundDrawablePadding = DensityUtils.dp2px(3F)
            tvBusiness.setText(R.string.business_global)
        } else {
            tvBusiness.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            tvBusiness.compoundDrawablePadding = DensityUtils.dp2px(0F)
            tvBusiness.text = bean.businessUnit
        }
    }

    /**
     * 权益基本信息
     */
    private fun convertBaseVoucher(helper: BaseViewHolder, item: MultiItemEntity) {
        // Used for detailed gift-bag rows and the detailed foot row. Both pass a
        // BaseVoucherSummary.
        val bean = item as BaseVoucherSummary

        // 权益类别
        val tvClass = helper.getView<TextView>(R.id.tv_voucher_class)
        tvClass.text = bean.voucherClassText
        tvClass.setTextColor(if (isActive) ContextCompat.getColor(mContext, R.color.brand) else inactiveColor)
        // The transfer tag appears only in an active tab and only when transfer is true. Null
        // counts as false.
        helper.setVisible(R.id.tv_voucher_transfer, isActive && bean.transfer == true)

        // 我的权益，标题
        val tvName = helper.getView<TextView>(R.id.tv_name)
        tvName.text = bean.voucherName
        tvName.setTextColor(if (isActive) activeColor else inactiveColor)

        // 消费周期
        val invalidColor = if (isActive) ContextCompat.getColor(mContext, R.color.light_dark) else inactiveColor

        var tvValid = helper.getView<TextView>(R.id.tv_date)
        tvValid.setTextColor(invalidColor)
        // AWARD vouchers show only the end date after their label. All others show start and end
        // joined by "-".
        if (bean.voucherClass == "AWARD") {
            helper.setText(R.id.tv_date, mContext.getString(R.string.voucher_detail_start_useful) + bean.periodEndDate)
        } else {
            helper.setText(R.id.tv_date, mContext.getString(R.string.voucher_detail_valid) + bean.periodStartDate + "-" + bean.periodEndDate)
        }

        // 优惠券码
        val tvRedeemCode = helper.getView<TextView>(R.id.tv_redeem_code)
        // 优惠券数量
        val tvVoucherCount = helper.getView<TextView>(R.id.tv_voucher_count)


        val voucherCount = bean.voucherCount
        // A count above 1 replaces the redeem code with the count. A null count, 0 or 1 shows the
        // redeem code instead.
        if (voucherCount != null && voucherCount > 1) {
            tvVoucherCount.setTextColor(invalidColor)
            val text = String.format(mContext.getString(R.string.voucher_detail_voucher_count) + voucherCount)
            tvVoucherCount.text = text
            tvVoucherCount.visibility = View.VISIBLE
            tvRedeemCode.visibility = View.GONE
        } else {
            tvRedeemCode.setTextColor(invalidColor)
            val redeemCodeText = String.format(mContext.getString(R.string.voucher_detail_voucher_code) + bean.voucherRedeemCode)
            tvRedeemCode.text = redeemCodeText
            tvVoucherCount.visibility = View.GONE
            tvRedeemCode.visibility = View.VISIBLE
        }

        // 使用场景
        val tvBusiness = helper.getView<TextView>(R.id.tv_business)
        tvBusiness.setTextColor(if (isActive) ContextCompat.getColor(mContext, R.color.brand) else inactiveColor)
        val isCross = bean.areaGroup == "CROSS"
        if (isCross) {
            tvBusiness.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(mContext, if (isActive) R.drawable.global_voucher_blue else R.drawable.global_voucher_gray),
                null, null, null
            )
            tvBusiness.compoundDrawablePadding = DensityUtils.dp2px(3F)
            tvBusiness.setText(R.string.business_global)
        } else {
            tvBusiness.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            tvBusiness.compoundDrawablePadding = DensityUtils.dp2px(0F)
            tvBusiness.text = bean.businessUnit
        }

        // 状态
        val statusText = bean.voucherStatusText
        // A null or empty status hides the view and skips styling, so a hidden view may keep its
        // old style until the next bind with text.
        val hasText = statusText?.isNotEmpty() == true
        helper.setVisible(R.id.tv_status_text, hasText)
        val textView = helper.getView<TextView>(R.id.tv_status_text)
        if (hasText) {
            when {
                // Branches are tried in order. An active tab with noReadyUse exactly false wins; a
                // null noReadyUse falls through to the later branches.
                isActive && bean.noReadyUse == false -> applyStatusStyle(textView, R.drawable.bg_voucher_status_text_red, R.drawable.bg_icon_voucher_orange, R.color.orange, bean.voucherStatusText)
                // In the refund tab, REFUND_SUCCESS and REFUNDING get black backgrounds with
                // different icons. Any other payStatus gets the plain gray style without an icon.
                isCancelPay -> if (bean.payStatus == "REFUND_SUCCESS") {
                    applyStatusStyle(textView, R.drawable.bg_voucher_status_text_black, R.drawable.bg_icon_voucher_dark, R.color.dark, bean.voucherStatusText)
                } else if (bean.payStatus == "REFUNDING") {
                    applyStatusStyle(textView, R.drawable.bg_voucher_status_text_black, R.drawable.bg_icon_voucher_gray, R.color.dark, bean.voucherStatusText)
                } else {
                    applyStatusStyle(textView, R.drawable.bg_voucher_status_text_gray, 0, R.color.orange, bean.voucherStatusText)
                }
                else -> applyStatusStyle(textView, R.drawable.bg_voucher_status_text_gray, 0, R.color.orange, bean.voucherStatusText)
            }
        }

        // 发票状态
        val invoiceStatusText = bean.faPiaoStatusText
        // The divider and the invoice status text are shown or hidden together, both based on the
        // same non-empty check.
        val hasInvoice = invoiceStatusText?.isNotEmpty() == true
        helper.setVisible(R.id.v_invoice_line, hasInvoice)
        helper.setVisible(R.id.tv_invoice_status, hasInvoice)
        helper.setText(R.id.tv_invoice_status, bean.faPiaoStatusText)

        // 商品icon
        val businessClass = bean.businessClass
        var logoId = 0
        // Matching is case-insensitive through uppercase(). A null or unknown class leaves logoId
        // at 0.
        when (businessClass?.uppercase()) {
            "F&B" -> logoId = R.drawable.bg_fnb
            "HEALTH" -> logoId = R.drawable.bg_health
            "HOSPITALITY" -> logoId = R.drawable.bg_stay
            "SPA" -> logoId = R.drawable.bg_spa
            "WELLNESS" -> logoId = R.drawable.bg_wellness
            "OTHERS" -> logoId = R.drawable.bg_others
        }
        // Resource id 0 leaves the ImageView with no drawable, which clears an icon left by an
        // earlier bind.
        helper.setImageResource(R.id.iv_category, logoId)
    }


    /**
     *  包装应用 文案颜色的样式
     */
    private fun applyStatusStyle(
        textView: TextView,
        @DrawableRes background: Int,
        @DrawableRes leftDrawable: Int,
        @ColorRes textColor: Int,
        text: String?
    ) {
        textView.setBackgroundResource(background)
        // A leftDrawable of 0 means no icon. Both the drawable and its padding are then reset, so
        // a reused view loses an earlier icon.
        textView.setCompoundDrawablesWithIntrinsicBounds(if (leftDrawable == 0) null else ContextCompat.getDrawable(mContext, leftDrawable), null, null, null)
        textView.compoundDrawablePadding = if (leftDrawable == 0) 0 else smallPadding
        textView.setTextColor(ContextCompat.getColor(mContext, textColor))
        textView.text = text
    }

    //region type - VOUCHER_LIMITED
    /**
     * 详情列表：组的 Header
     */
    private fun convertHeadVoucherDetailed(helper: BaseViewHolder, item: MultiItemEntity) {
        val bean = item as HeadVoucherSummary
        val sdLayout = helper.getView<ShadowLayout>(R.id.sl_voucher_head)
        val headView = helper.getView<View>(R.id.v_head)
        val tvName = helper.getView<TextView>(R.id.tv_category)
        val ivAction = helper.getView<View>(R.id.iv_action)
        // Registers the child click with the adapter, so the owner's item child listener receives
        // taps on iv_action.
        helper.addOnClickListener(R.id.iv_action)
        val tvCount = helper.getView<TextView>(R.id.tv_count)
        val clDetail = helper.getView<View>(R.id.v_detail)
        val tvDetailName1 = helper.getView<TextView>(R.id.tv_detail_name_1)
        val tvDetailNumber1 = helper.getView<TextView>(R.id.tv_detail_number_1)
        val tvDetailName2 = helper.getView<TextView>(R.id.tv_detail_name_2)
        val tvDetailNumber2 = helper.getView<TextView>(R.id.tv_detail_number_2)
        val tvDetailName3 = helper.getView<TextView>(R.id.tv_detail_name_3)
        val tvDetailNumber3 = helper.getView<TextView>(R.id.tv_detail_number_3)
        val vLineInner = helper.getView<View>(R.id.v_line_end)
        val group = helper.getView<Group>(R.id.group_desc)
        tvName.text = bean.voucherClassText
        tvName.setTextColor(if (isActive) ContextCompat.getColor(mContext, R.color.brand) else inactiveColor)
        helper.setVisible(R.id.tv_transfer, isActive && bean.transfer == true)

        // 退款状态
        if (isCancelPay) {
            // The refund badge is shown only in the cancellation tab, with a non-empty status and
            // a payStatus of REFUND_SUCCESS or REFUNDING. Every other path hides it.
            if (!bean.voucherStatusText.isNullOrEmpty() && bean.voucherStatusText.orEmpty().isNotEmpty()) {
                val textView = helper.getView<TextView>(R.id.tv_refund)
                if (bean.payStatus == "REFUND_SUCCESS") {
                    helper.setVisible(R.id.tv_refund, true)
                    applyStatusStyle(textView, R.drawable.bg_voucher_status_text_black, R.drawable.bg_icon_voucher_dark, R.color.dark, bean.voucherStatusText)
                } else if (bean.payStatus == "REFUNDING") {
                    helper.setVisible(R.id.tv_refund, true)
                    applyStatusStyle(textView, R.drawable.bg_voucher_status_text_black, R.drawable.bg_icon_voucher_gray, R.color.dark, bean.voucherStatusText)
                } else {
                    helper.setVisible(R.id.tv_refund, false)
                }
            } else {
                helper.setVisible(R.id.tv_refund, false)
            }
        } else {
            helper.setVisible(R.id.tv_refund, false)
        }

        helper.setText(R.id.tv_pm_name, bean.voucherName)
        helper.setTextColor(R.id.tv_pm_name, ContextCompat.getColor(mContext, if (isActive) R.color.dark else R.color.text_gray))

        // data binding
        val list = bean.descList!!
        val count = bean.currentVoucherTotal
        // A null voucherTotal is shown as 0, for example "2/0".
        val total = bean.voucherTotal ?: 0
        tvCount.text = "$count/$total"
        tvCount.setTextColor(if (isActive) ContextCompat.getColor(mContext, R.color.dark) else ContextCompat.getColor(mContext, R.color.text_gray))

        // descList must be non-null, or the `!!` above throws. At most three entries are shown,
        // one per name-and-number row pair.
        when (list.size) {
            1 -> {
                val itemSub1 = list[0]
                tvDetailName1.text = itemSub1.voucherName
                tvDetailNumber1.text = "x " + itemSub1.voucherNum

                showViews(tvDetailName1, tvDetailNumber1)
                hideViews(tvDetailName2, tvDetailNumber2, tvDetailName3, tvDetailNumber3, vLineInner)
            }
            2 -> {
                val itemSub1 = list[0]
                tvDetailName1.text = itemSub1.voucherName
                tvDetailNumber1.text = "x " + itemSub1.voucherNum

                val itemSub2 = list[1]
                tvDetailName2.text = itemSub2.voucherName
                tvDetailNumber2.text = "x " + itemSub2.voucherNum

                showViews(tvDetailName1, tvDetailNumber1, tvDetailName2, tvDetailNumber2)
                hideViews(tvDetailName3, tvDetailNumber3, vLineInner)
            }
            // An empty list hides all three rows and the end line.
            0 -> hideViews(tvDetailName1, tvDetailNumber1, tvDetailName2, tvDetailNumber2, tvDetailName3, tvDetailNumber3, vLineInner)
            else -> {
                val itemSub1 = list[0]
                tvDetailName1.text = itemSub1.voucherName
                tvDetailNumber1.text = "x " + itemSub1.voucherNum

                val itemSub2 = list[1]
                tvDetailName2.text = itemSub2.voucherName
                tvDetailNumber2.text = "x " + itemSub2.voucherNum

                val itemSub3 = list[2]
                tvDetailName3.text = itemSub3.voucherName
                tvDetailNumber3.text = "x " + itemSub3.voucherNum

                showViews(tvDetailName1, tvDetailNumber1,
                    tvDetailName2, tvDetailNumber2,
                    tvDetailName3, tvDetailNumber3
                )
                // With more than three entries the fourth and later ones are not listed, and the
                // end line stays visible. With exactly three it is hidden.
                vLineInner.visibility = if (list.size == 3) View.GONE else View.VISIBLE
            }
        }

        // Captures this bind's views and bean, so the click handler below can restyle the head
        // after expansion changes.
        val applyExpandState = {
            if (bean.isExpanded) {
                applyExpandedHeadStyle(sdLayout, headView, group, clDetail)
                showViews(ivAction, tvCount)
            } else {
                applyCollapsedHeadStyle(sdLayout, headView, group, clDetail)
                hideViews(ivAction, tvCount)
            }
        }

        // Applied on every bind, because a recycled head may carry the other state's corners and
        // visibility.
        applyExpandState()

        // Replaces any previous listener on the recycled itemView. toggleHeadExpansion changes
        // bean.isExpanded through expand/collapse before the style is applied again.
        helper.itemView.setOnClickListener {
            toggleHeadExpansion(helper, bean)
            applyExpandState()
        }
        //endregion
    }

    private fun showViews(vararg views: View?) {
        views.forEach { it?.visibility = View.VISIBLE }
    }

    /**
     * Rounds all four corners and shows the bottom shadow, so a collapsed head reads as a closed
     * card. The vararg views, the summary group and the detail block, are made visible.
     */
    private fun applyCollapsedHeadStyle(sdLayout: ShadowLayout?, headView: View?, vararg views: View?) {
        sdLayout?.setCorners(
            largePadding,
            largePadding,
            largePadding,
            largePadding
        )
        sdLayout?.setShadowHiddenBottom(false)
        // In both colour pairs the choice depends only on the tab state, not on the bean.
        val topBgColor = ContextCompat.getColor(mContext, if (isActive) R.color.collapse_top else R.color.collapse_top_inactive)
        val bottomBgColor = ContextCompat.getColor(mContext, if (isActive) R.color.bottom_expand else R.color.bottom_expand_inactive)
        // Listing the top colour twice makes the gradient hold it over the first half and blend
        // into the bottom colour over the second half.
        headView?.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                topBgColor, topBgColor, bottomBgColor
            )
        )
        showViews(*views)
    }

    /**
     * 折叠状态
     */
    private fun convertHeadVoucher(helper: BaseViewHolder, item: MultiItemEntity) {
        val bean = item as HeadVoucherSummary
        helper.addOnClickListener(R.id.iv_action)
        val clAmount = helper.getView<TextView>(R.id.tv_amount)
        // 预计消费金额
        val amount = bean.payTotalAmount
        // Same rule as the gift-bag amount: hidden unless both amount and currency are non-empty.
        if (amount == null || amount.amount.isNullOrEmpty() || amount.currency.isNullOrEmpty()) {
            clAmount.visibility = View.GONE
        } else {
            clAmount.visibility = View.VISIBLE
            clAmount.text = amount.currency + " " + StringFormatUtils.formatAmount(amount.amount)
            clAmount.setTextColor(ContextCompat.getColor(mContext, if (isActive) R.color.dark else R.color.text_gray))
        }

        helper.setText(R.id.tv_pm_name, bean.voucherName)
        helper.setTextColor(R.id.tv_pm_name, ContextCompat.getColor(mContext, if (isActive) R.color.dark else R.color.text_gray))

        val root = helper.getView<View>(R.id.v_head)
        // A flat colour is set here, while the detailed collapsed head uses a gradient.
        root?.setBackgroundColor(ContextCompat.getColor(mContext, if (isActive) R.color.collapse_bottom else R.color.collapse_bottom_inactive))
    }

    /**
     * 交易单号
     */
    private fun convertTradeId(helper: BaseViewHolder, item: MultiItemEntity) {
        val bean = item as HeadVoucherSummary
        val tradeId = helper.getView<TextView>(R.id.tv_detail_number)
        // A null tradeId is formatted as the text "null" after the label.
        var text = String.format("%s: %s", mContext.getString(R.string.label_trade_id), bean.tradeId)
        tradeId.text = text
        tradeId.setTextColor(if (isActive) activeColor else inactiveColor)
    }

    /**
     * 刷新倒计时及余额
     */
    private fun convertVoucherActions(helper: BaseViewHolder, item: MultiItemEntity) {
        val bean = item as HeadVoucherSummary
        // 预计消费金额
        val clAmount = helper.getView<TextView>(R.id.tv_detail_amount)
        val amount = bean.payTotalAmount
        clAmount.setTextColor(ContextCompat.getColor(mContext, if (isActive) R.color.dark else R.color.text_gray))
        // && binds tighter than ||, so AWARD always takes the points branch. POINTS_CHARGE takes
        // it only when points is non-null.
        if (bean.voucherClass == "AWARD" || bean.voucherClass == "POINTS_CHARGE" && bean.points != null) {
            clAmount.visibility = View.VISIBLE
            clAmount.text = String.format("%s %s", bean.points, mContext.getString(R.string.unit_points))
        } else if (amount == null || amount.amount.isNullOrEmpty() || amount.currency.isNullOrEmpty()) {
            clAmount.visibility = View.GONE
        } else {
            clAmount.visibility = View.VISIBLE
            clAmount.text = String.format("%s %s", amount.currency, StringFormatUtils.formatAmount(amount.amount))
        }

        val tvAgain = helper.getView<Button>(R.id.btn_new_pay)
        val tvCancel = helper.getView<Button>(R.id.btn_cancel)
        val tvDetail = helper.getView<TextView>(R.id.tv_countdown)
        val clCount = helper.getView<TextView>(R.id.tv_count_gift)
        val clMiddle = helper.getView<View>(R.id.cl_buy_again)

        // 未支付按钮 区域
        if (isWaitPay) {
            // 再次购买
            helper.addOnClickListener(
                R.id.btn_new_pay,
                R.id.btn_cancel
            )
            // The buttons follow the presence of againPay and cancelButton; their values are not
            // read here.
            if (bean.againPay == null) {
                tvAgain.visibility = View.GONE
            } else {
                tvAgain.visibility = View.VISIBLE
            }
            if (bean.cancelButton == null) {
                tvCancel.visibility = View.GONE
            } else {
                tvCancel.visibility = View.VISIBLE
            }
            // 购买的数量
            val tradeInfo = bean.tradeInfo

            // bind data
            if (tradeInfo == null) {
                clCount.visibility = View.GONE
            } else {
                // When tradeInfo exists, its purchase count and pay amount override the amount
                // chosen above. A null payAmount hides the amount view.
                clCount.text = String.format("x %s", tradeInfo.purchaseNum.toString())
                clCount.visibility = View.VISIBLE
                val payAmount = tradeInfo.payAmount
                if (payAmount != null) {
                    clAmount.visibility = View.VISIBLE
                    // A null amount inside payAmount is formatted as 0F rather than hiding the
                    // view.
                    clAmount.text = String.format(
                        "%s %s",
                        payAmount.currency,
                        StringFormatUtils.formatFloatAmount(payAmount.amount ?: 0F)
                    )
                } else {
                    clAmount.visibility = View.GONE
                }
            }

            // Sets the current text at once, because a timer that is already running updates only
            // when the minute changes.
            tvDetail.visibility = View.VISIBLE
            tvDetail.text = buildRemainingText(bean)
            // Removing this TextView from any other bean ensures each view is mapped to at most
            // one bean before it is linked to this one.
            countdownViews.values.remove(tvDetail)
            countdownViews[bean] = tvDetail

            // 若倒计时为空、并且服务端返回的时间不为空，那么创建定时器
            if (countdownTimers?.get(helper.adapterPosition) == null && bean.paymentRemainingSeconds != null) {
                // countdownTimers is null in detailed mode, so no timer starts there.
                countdownTimers?.let {
                    it[helper.adapterPosition] = startCountdown(tvDetail, bean.paymentRemainingSeconds!!, bean)
                }
            }

            clMiddle.visibility = View.VISIBLE
        } else {
            // Outside the wait-payment tab every payment control, the count and the countdown are
            // hidden. Rows for other tabs therefore never start timers.
            tvAgain.visibility = View.GONE
            tvCancel.visibility = View.GONE
            tvDetail.visibility = View.GONE
            clCount.visibility = View.GONE
            clMiddle.visibility = View.GONE
        }

        // 配送类礼包，会显示配送状态
        helper.setVisibleGone(R.id.tv_post_status, bean.orderType == "DELIVERY_ORDER")

        // Title and usage scope are filled for every tab, after the payment section.
        convertVoucherTitle(helper, bean)

        // 图标展示
        val voucherThumbnail = helper.getView<ImageView>(R.id.iv_logo)
        Glide.with(mContext)
            .load(bean.voucherThumbnail)
            .skipMemoryCache(true)
            .into(voucherThumbnail)
    }

    /**
     * 构建剩余时间显示文本
     */
    private fun buildRemainingText(bean: BaseVoucherSummary): SpannableStringBuilder {
        // Reads paymentRemainingSeconds after startCountdown has replaced it with a minute count,
        // so the helper receives minutes once a timer has started.
        return CountdownTextHelper.buildText(bean.paymentRemainingText, bean.paymentRemainingSeconds?.toString())
    }

    private fun toggleHeadExpansion(helper: BaseViewHolder, bean: HeadVoucherSummary) {
        // adapterPosition is read at click time, so the current position is used even if rows
        // above have moved.
        val pos = helper.adapterPosition
        if (bean.isExpanded) {
            collapse(pos)
        } else if (bean.hasSubItem()) {
            expand(pos)
        }
    }

    /**
     * Squares the bottom corners and hides the bottom shadow, so the head joins its expanded sub
     * items. The summary views passed in are hidden.
     */
    private fun applyExpandedHeadStyle(sdLayout: ShadowLayout?, headView: View?, vararg views: View?) {
        sdLayout?.setCorners(largePadding, largePadding, 0, 0)
        sdLayout?.setShadowHiddenBottom(true)
        headView?.setBackgroundColor(ContextCompat.getColor(mContext, if (isActive) R.color.collapse_top else R.color.collapse_top_inactive))
        hideViews(*views)
    }



    override fun setNewData(data: MutableList<MultiItemEntity>?) {
        // Old timers are keyed by the previous data's positions. They are cancelled before the new
        // data is bound, so stale timers do not write to the new rows.
        CountdownTextHelper.cancelAll(countdownTimers)
        super.setNewData(data)
    }

    /**
     * 开启倒计时
     */
    private fun startCountdown(tvTime: TextView, madSecond: Int, bean: BaseVoucherSummary): CountDownTimer {
        // Rounds up to whole minutes. Example: 125 s gives 125 / 60 = 2.08, which becomes 3. The
        // bean's field then holds 3, not 125.
        val mMinute = Math.ceil((madSecond / 60f).toDouble()).toFloat()
        var minute = mMinute.toInt()
        bean.paymentRemainingSeconds = minute
        tvTime.text = buildRemainingText(bean)

        // Runs for the original seconds and ticks once a second, but the text changes only when
        // the rounded-up minute drops.
        val timer = object : CountDownTimer(madSecond * 1000L, 1000) {
            override fun onTick(millis: Long) {
                // Example: 119000 ms left gives 1.98, which becomes 2. That is below the stored 3,
                // so the text updates once and stays until the value drops to 1.
                val realMinute = Math.ceil((millis / 60000f).toDouble()).toFloat()
                if (minute > realMinute) {
                    minute = realMinute.toInt()
                    LogUtils.debug("---------------   命中, 剩余升级 = $minute 分钟")
                    bean.paymentRemainingSeconds = minute
                    // Writes through countdownViews rather than tvTime, so the update reaches
                    // whatever view now shows this bean. If no view is mapped, nothing is written.
                    countdownViews[bean]?.text = buildRemainingText(bean)
                }
            }

            // onFinish does not touch the text. It refreshes the fragment's list, and with no
            // fragment nothing happens.
            override fun onFinish() {
                fragment?.getRefreshLayout()?.autoRefresh()
            }
        }
        timer.start()
        return timer
    }

    companion object {
        /**
         * View type ids registered in init. Types 3 and 4 have layouts only in non-detailed mode.
         */
        private const val ITEM_VOUCHER_HEAD = 0
        private const val ITEM_VOUCHER_WITHOUT_LINE_BEFORE = 1
        private const val ITEM_VOUCHER_FOOT = 2
        private const val ITEM_VOUCHER_WAIT_PAY_TRADE_ID = 3
        private const val ITEM_GIFT_BAGS = 4
    }
}
