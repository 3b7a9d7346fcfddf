/*
 * Shows gift thumbnails in a horizontal list, with a border and tick on the selected one.
 * Selection is kept in each item's isSelected flag. selectedPosition records which row to clear
 * and rebind when another is chosen, and it starts at 0 to match the activity preselecting the
 * first gift.
 */
package com.selvivan.business.voucher.gifting

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R
import com.selvivan.framework.util.DensityUtils

import com.bumptech.glide.Glide

class VoucherGiftingAdapter :
    BaseQuickAdapter<VoucherGifting, BaseViewHolder>(R.layout.voucher_gifting_thumnail_adapter) {

    private var selectedPosition = 0
    private val thumbnailMargin = DensityUtils.dp2px(10f)

    override fun convert(helper: BaseViewHolder, item: VoucherGifting) {
        (helper.itemView.layoutParams as RecyclerView.LayoutParams).apply {
            // Every row except the last gets a 10dp right gap. With three items, rows 0 and 1 get
            // it and row 2 gets none.
            rightMargin = if (helper.adapterPosition == mData.size - 1) {
                0
            } else {
                thumbnailMargin
            }
        }.also {
            helper.itemView.layoutParams = it
        }
        Glide.with(mContext)
            .load(item.giftImage)
            .skipMemoryCache(true)
            .into(helper.getView<ImageView>(R.id.iv_gifting_thumbnail))
        helper.setVisible(R.id.v_gifting_border, item.isSelected)
        helper.setVisible(R.id.iv_gifting_tick, item.isSelected)
        helper.setText(R.id.tv_gifting_thumbnail_title, item.giftTitle)
    }

    fun setSelectedPosition(position: Int) {
        // Choosing the current row again does nothing, so it stays ticked. Otherwise, moving from
        // 0 to 2, for example, rebinds row 2, clears and rebinds row 0, then records 2.
        if (position == selectedPosition) return
        notifyItemChanged(position)
        getItem(selectedPosition)?.apply {
            isSelected = false
        }
        notifyItemChanged(selectedPosition)
        selectedPosition = position
    }
}
