/*
 * Binds each sub-tab item to its title text view, picking the label and a selected flag from the
 * item's option list; sort tabs and all other tabs use different rules.
 */
package com.selvivan.business.voucher.list.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R
import com.selvivan.business.voucher.list.bean.SubDataItem
import com.selvivan.business.voucher.list.bean.VoucherSubTabInfo

class VoucherSubTabAdapter : BaseQuickAdapter<VoucherSubTabInfo, BaseViewHolder>(R.layout.item_voucher_sub_tab) {
    override fun convert(helper: BaseViewHolder, item: VoucherSubTabInfo?) {
        item ?: return
        val view = helper.getView<TextView>(R.id.tv_title)

        var subName: String? = null
        var isChecked = false
        if (item.subType == "SORT_TYPE") {
            // Sorting counts as active only when an option other than the first is chosen
            var selectedPosition = 0
            // The last selected option wins, and with none selected the index stays 0, so options
            // [a, b*, c] give index 1, checked, label b.
            item.subDataList?.forEachIndexed { index, subDataItem ->
                if (subDataItem?.isSelected == true) selectedPosition = index
            }
            isChecked = selectedPosition != 0
            subName = item.subDataList?.getOrNull(selectedPosition)?.name
        } else {
            // Any other tab is checked when at least one option is selected, and its label is
            // always its own name.
            val selectedList = item.subDataList?.filter { it?.isSelected == true }
            isChecked = (selectedList?.isNotEmpty() == true)
            subName = item.subName
        }

        view.text = subName
        view.isSelected = isChecked
    }

}
