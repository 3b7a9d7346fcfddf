/*
 * Binds each adult nominee to an item_fame_adult row. The checkbox mirrors isChecked, and the name
 * joins first and last name. The member number and relationship lines are hidden when they have
 * nothing to show. The relationship code is found by its position in RelationTypes.relationTypes,
 * and that position picks the label from the relationName string array, so the two must stay in
 * the same order.
 */
package com.selvivan.business.account.family.fame

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R

import java.util.Arrays

import app.relation.RelationTypes

class FameAdultAdapter: BaseQuickAdapter<BelviRaAuditNominees, BaseViewHolder>(R.layout.item_fame_adult){

    public override fun convert(helper: BaseViewHolder, item: BelviRaAuditNominees) {
        helper.getView<CheckBox>(R.id.itemCheck).isChecked = item.isChecked
        helper.setText(R.id.name,"${item.firstName.orEmpty()} ${item.lastName.orEmpty()}")
        val code = helper.getView<TextView>(R.id.code)
        if (item.nomineeMemberNo.isNullOrEmpty()) {
            code.visibility = View.GONE
        } else {
            code.visibility = View.VISIBLE
            code.text = item.nomineeMemberNo

        }
        val text = helper.getView<TextView>(R.id.relationName)
        if (!item.relationship.isNullOrEmpty()) {
            // A code found at index 2 shows relationName[2]; an unknown code gives -1, and the
            // line is hidden.
            val value = Arrays.asList(*RelationTypes.relationTypes).indexOf(item.relationship)
            if (value >= 0) {
                text.visibility = View.VISIBLE
                val strings = mContext.resources.getStringArray(R.array.relationName)
                text.text = strings[value]
            } else {
                text.visibility = View.GONE
            }
        } else {
            text.visibility = View.GONE
        }

    }
}
