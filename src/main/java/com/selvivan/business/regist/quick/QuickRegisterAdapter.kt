/*
 * Binds each Preference to a list row with a text view and a switch. When subContent is present,
 * the row shows it with a highlighted "more" string appended, and a tap swaps in the full content.
 * The switch reflects value "Enabled" and writes "Enabled" or "Disabled" back to the item.
 */
package com.selvivan.business.regist.quick

import android.text.SpannableString
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R
import com.selvivan.framework.util.SpannableStringUtils

class QuickRegisterAdapter : BaseQuickAdapter<Preference, BaseViewHolder>(R.layout.biz_item_list_quick_register) {

    /**
     * Set to true once any row's switch is clicked. Nothing here resets it.
     */
    var checked = false

    override fun convert(helper: BaseViewHolder, item: Preference) {
        val contentTv = helper.itemView.findViewById<TextView>(R.id.item_content_tv)
        val url = item.subContent
        if (url != null && url.isNotEmpty()) {
            val more = mContext.getString(R.string.detail_facility_more)
            val strCheck = SpannableString(url + more)
            SpannableStringUtils.highlight(mContext, strCheck, more)
            contentTv.text = strCheck
            contentTv.setOnClickListener {
                // Once tapped, the row keeps showing the full content until it is bound again.
                contentTv.text = item.content
            }
        } else {
            // Clears a listener left on a recycled row that had subContent.
            contentTv.setOnClickListener(null)
            contentTv.text = item.content
        }
        val switchView = helper.itemView.findViewById<SwitchCompat>(R.id.switch_compat)
        // Detached first so that setting isChecked for the new item doesn't fire the previous
        // item's listener and overwrite its value.
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = item.value == "Enabled"
        switchView.setOnCheckedChangeListener { _, isChecked ->
            item.value = if (isChecked) "Enabled" else "Disabled"
        }
        switchView.setOnClickListener(switchClickListener)
    }

    private val switchClickListener = View.OnClickListener {
        checked = true
    }
}
