/*
 * Renders the voucher screen's mixed rows, choosing a layout by item type: headings, voucher rows
 * and the empty-usable placeholder. Voucher rows are drawn from DiscountBody state that the
 * activity changes, so each rebind reflects isChecked and isEnabled. Usable and unusable vouchers
 * share one layout; they differ in text colour, checkbox enablement, date separator, and a notes
 * group listing the reasons a voucher can't be used.
 */
package com.selvivan.business.voucher.use

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.selvivan.R
import com.selvivan.framework.util.DateUtils
import com.selvivan.framework.util.DisplayUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 优惠券列表
 */
class DiscountListAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * Type 300 matches DiscountUsableEmpty.getItemType.
     */
    init {
        addItemType(100, R.layout.discount_item_head)
        addItemType(200, R.layout.discount_item_available)
        addItemType(300, R.layout.discount_item_empty)
    }

    /**
     * Rows of any other type are left unbound.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            100 -> bindHead(helper, item)
            200 -> bindAvailable(helper, item)
            300 -> bindEmpty(helper, item)

            else -> {
            }
        }
    }

    /**
     * The placeholder layout needs no per-row data.
     */
    private fun bindEmpty(helper: BaseViewHolder, item: MultiItemEntity) {

    }

    /**
     * bind可用/不可用优惠券
     */
    private fun bindAvailable(helper: BaseViewHolder, item: MultiItemEntity) {
        val discountItemCheck: CheckBox = helper.getView(R.id.discount_item_check)
        val discountItemName: TextView = helper.getView(R.id.discount_item_name)
        val discountItemValidTime: TextView = helper.getView(R.id.discount_item_valid_time)
        val discountItemVoucherDetailBtn: TextView =
            helper.getView(R.id.discount_item_voucher_detail_btn)
        val discountItemNotes: Group = helper.getView(R.id.group_discount_item_notes)
        // Lets the activity's onItemChildClick receive taps on the detail button.
        helper.addOnClickListener(R.id.discount_item_voucher_detail_btn)
        val layoutParams = helper.itemView.layoutParams as RecyclerView.LayoutParams
        // Reset on every bind because views are recycled. Only the row at the last data index gets
        // the 20dp bottom margin.
        layoutParams.bottomMargin = if (helper.adapterPosition == mData.size - 1) bottomSpacing else 0
        val body = item as DiscountBody
        val simpleDataFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // The checkbox only mirrors isChecked; selection changes arrive through the item click in
        // the activity.
        discountItemCheck.isChecked = body.isChecked
        // isEnabled decides both the branch and the cast. Enabled rows must be Available and
        // disabled rows UnAvailable, or the cast throws.
        if (body.isEnabled) {
            // 可用
            val available = item as Available
            discountItemCheck.isEnabled = true
            discountItemName.setTextColor(enabledColor)
            discountItemValidTime.setTextColor(enabledColor)
            discountItemNotes.visibility = View.GONE
            helper.setText(R.id.discount_item_name, available.briefName)
            val validStartDate: String = DateUtils.formatDate(available.validStartDate, simpleDataFormat)
            val validEndDate: String = DateUtils.formatDate(available.validEndDate, simpleDataFormat)
            // Produces the tip text, then the start date, a separator and the end date, each date
            // as yyyy-MM-dd.
            val validTip: String = String.format(
                Locale.getDefault(),
                "%s %s\uFF0D%s",
                mContext.getString(R.string.discount_item_valid_tip),
                validStartDate,
                validEndDate
            )
            helper.setText(R.id.discount_item_valid_time, validTip)
        } else {
            // 不可用
            val available = item as UnAvailable
            discountItemCheck.isEnabled = false
            discountItemName.setTextColor(disabledColor)
            discountItemValidTime.setTextColor(disabledColor)
            discountItemNotes.visibility = View.VISIBLE
            helper.setText(R.id.discount_item_name, available.briefName)
            val validStartDate: String = DateUtils.formatDate(available.validStartDate, simpleDataFormat)
            val validEndDate: String = DateUtils.formatDate(available.validEndDate, simpleDataFormat)
            val validTip: String = String.format(
                Locale.getDefault(),
                "%s %s\u2014\u2014%s",
                mContext.getString(R.string.discount_item_valid_tip),
                validStartDate,
                validEndDate
            )
            helper.setText(R.id.discount_item_valid_time, validTip)
            val notesList: List<String?>? = available.unAvailableReasons
            // One reason per line; a null list leaves the notes text null.
            val notes: String? = notesList?.joinToString("\n")
            helper.setText(R.id.discount_item_notes, notes)
        }
    }

    private fun bindHead(helper: BaseViewHolder, item: MultiItemEntity) {
        val head = item as DiscountHead
        // The heading layout's root view is itself the TextView.
        val view: TextView = helper.itemView as TextView
        view.text = head.name
    }

    /**
     * Resolved on first bind, when mContext is available; no locking is needed because only
     * binding reads it.
     */
    private val enabledColor: Int by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getColor(mContext, R.color.color_333333)
    }

    private val disabledColor: Int by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getColor(mContext, R.color.color_999999)
    }

    /**
     * Computed once when the adapter is built.
     */
    private val bottomSpacing: Int =
        DisplayUtils.dp2px(20f)
}
