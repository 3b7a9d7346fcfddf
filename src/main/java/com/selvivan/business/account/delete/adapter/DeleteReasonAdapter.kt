/*
 * Binds a mixed list for the account-deletion reason screen, using a layout registered in init for
 * each view type. convert picks header or reason binding by view type. Header rows put a name into
 * the row's root TextView. Reason rows show the text, an optional second line and the checkbox
 * state, and set bottom padding depending on list position.
 */
package com.selvivan.business.account.delete.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.selvivan.R
import com.selvivan.business.account.delete.DeleteReasonBean
import com.selvivan.business.account.delete.DeleteReasonHeadBean
import com.selvivan.framework.util.DensityUtils

/**
 * desc   : 删除账户原因列表
 */
class DeleteReasonAdapter() :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    init {
        // 100: header row, 200: reason row
        addItemType(100, R.layout.item_del_account_reason_head)
        addItemType(200, R.layout.item_del_account_reason)
    }

    /**
     * Converted from 20dp to pixels once per adapter instance; reason rows use it whole or halved.
     */
    @JvmField
    val itemPadding = DensityUtils.dp2px(20f)

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // A view type other than 100 or 200 is left unbound.
        when (helper.itemViewType) {
            100 -> bindHeader(helper, item)
            200 -> bindReason(helper, item)
        }
    }

    fun bindReason(holder: BaseViewHolder, entity: MultiItemEntity) {
        // Throws ClassCastException if a type-200 row is not a DeleteReasonBean.
        val bean = entity as DeleteReasonBean
        holder.setText(R.id.tv_reason, bean.desc)
        val tvReasonPart2 = holder.getView<TextView>(R.id.tv_reason_part2)
        val descPart2 = bean.descPart2
        // Both branches set visibility, so a recycled row never keeps an old second line shown.
        if (descPart2.isNullOrEmpty()) {
            tvReasonPart2.visibility = View.GONE
        } else {
            tvReasonPart2.visibility = View.VISIBLE
            tvReasonPart2.text = bean.descPart2
        }
        val checkBox = holder.getView<CheckBox>(R.id.cb_check_status)
        checkBox.isChecked = bean.isChecked
        // Subtracting headerLayoutCount turns the adapter position into an mData index: with one
        // header view and five items, position 5 gives index 4, the last. Padding is set in both
        // branches so recycled rows reset.
        val itemView = holder.itemView
        // The last reason gets the full bottom padding, the others half of it
        if (holder.adapterPosition - headerLayoutCount == mData.size - 1) {
            itemView.setPadding(
                itemView.paddingStart,
                itemView.paddingTop,
                itemView.paddingEnd,
                itemPadding
            )
        } else {
            itemView.setPadding(
                itemView.paddingStart,
                itemView.paddingTop,
                itemView.paddingEnd,
                itemPadding / 2
            )
        }
    }

    fun bindHeader(holder: BaseViewHolder, entity: MultiItemEntity) {
        val data = entity as DeleteReasonHeadBean
        (holder.itemView as TextView).text = data.name
    }
}
