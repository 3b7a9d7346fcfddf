/*
 * Renders a mixed list of account group headers and bound order rows in three layouts selected by
 * item type. convert dispatches on itemType: type 0 is cast to AccountOrder and shows the account,
 * its checkbox state and a clickable area. Types 1 and 2 are cast to IOrder and share
 * bindOrderFields for hotel, room, dates, nights, price and status. Type 2 also sets its divider's
 * margins by list position. An item whose type does not match its model class fails the cast and
 * throws.
 */
package com.selvivan.business.reservation.bind.list

import android.view.View
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.selvivan.R
import com.selvivan.business.reservation.bind.model.AccountOrder
import com.selvivan.business.reservation.bind.model.IOrder
import com.selvivan.framework.util.DateUtils
import com.selvivan.framework.util.DensityUtils
import com.selvivan.framework.util.StringFormatUtils
import java.text.SimpleDateFormat

/**
 *
 *Description:绑定订单列表结果适配器
 */
class BindListAdapter(list: List<MultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(list) {
    /**
     * Parses the raw check-in and check-out strings before they are shown in localized form.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Side margin in pixels, converted once, for every divider except the last one.
     */
    private val horizontalMargin = DensityUtils.dp2px(15f)
    init {
        addItemType(0, R.layout.adapter_book_book_droplist_head) // 账号分组
        addItemType(1, R.layout.adapter_book_book_now_list) // 绑定订单
        addItemType(2, R.layout.adapter_book_book_droplist) // 绑定订单底部分割线
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            0 -> { // 账号分组
                bindAccountOrder(helper, item)
            }

            1 -> { // 订单详情
                bindOrder(helper, item)
            }
            2 -> bindOrderWithMargins(helper, item)
        }
    }
    fun bindOrderWithMargins(helper: BaseViewHolder, item: MultiItemEntity) {
        bindOrderFields(helper, (item as IOrder))
        val divider = helper.getView<View>(R.id.orderDivider)
        val layoutParams = divider.layoutParams as ConstraintLayout.LayoutParams
        // adapterPosition counts header views, so subtracting headerLayoutCount gives the index
        // into mData; with one header and five items, the last row is at position 5, and 5-1
        // equals 5-1, so its divider spans the full width.
        if (helper.adapterPosition-headerLayoutCount == mData.size-1) {
            layoutParams.marginStart = 0
            layoutParams.marginEnd = 0
        } else {
            layoutParams.marginStart = horizontalMargin
            layoutParams.marginEnd = horizontalMargin
        }
    }


    private fun bindAccountOrder(helper: BaseViewHolder, item: MultiItemEntity) {
        // Hides the separator line only on the first row after any headers.
        helper.setVisible(R.id.v_line, helper.adapterPosition != headerLayoutCount)
        (item as AccountOrder).run {
            helper.setText(R.id.tv_account_email,account.toString())
            helper.getView<CheckBox>(R.id.tv_account_check).isChecked = this.isChecked
            // The tap goes to the adapter's child click listener; isChecked is only displayed
            // here, never toggled.
            helper.addOnClickListener(R.id.cl_account_check)
        }
    }

    private fun bindOrder(helper: BaseViewHolder, item: MultiItemEntity) {
        bindOrderFields(helper, (item as IOrder))
    }

    fun bindOrderFields(helper: BaseViewHolder, order: IOrder) {
        helper.setText(R.id.tv_book_now_hotel_name, order.hotelName.orEmpty())
        helper.setText(R.id.tv_book_now_room_type, "${order.roomName.orEmpty()} / ${order.bedName.orEmpty()}")
        // A missing night count is shown as 0.
        val count = order.nightNum ?: 0
        val checkIn = DateUtils.formatLocalizedDate(DateUtils.parseDateIfNotEmpty(order.checkInDate, dateFormat))
        val checkOut = DateUtils.formatLocalizedDate(DateUtils.parseDateIfNotEmpty(order.checkOutDate, dateFormat))
        // Counts above 1 take the plural label; 0 and 1 use the singular.
        val countTip = if (count > 1) R.string.guest_detail_right_night else R.string.guest_detail_night
        val orderDate = "$checkIn / $checkOut ($count ${mContext.getString(countTip)})"
        helper.setText(R.id.tv_book_now_time, orderDate)
        // A non-empty priceTips replaces the price; otherwise currency and formatted amount, each
        // blank when null.
        val price = when {
            order.priceTips.isNullOrEmpty() -> "${order.orderPrice?.currency.orEmpty()} ${
                order.orderPrice?.amount?.let {
                    StringFormatUtils
                        .formatPriceText(it.toString())
                } ?: ""
            }"
            else -> order.priceTips.toString()
        }
        helper.setText(R.id.tv_book_now_price, price)
        helper.setText(R.id.tv_book_now_state, order.status.orEmpty())
    }
}
