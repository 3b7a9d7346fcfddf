/*
 * Binds each child nominee to an item_fame_child row. The checkbox comes from isChecked, and the
 * name is joined from first and last name. The birthday and relationship lines are hidden when
 * empty, and the relationship appears as its raw text. The gender view is registered for item
 * child clicks, and it stays enabled only while the nominee's gender is not a known code.
 */
package com.selvivan.business.account.family.fame

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R

import java.util.Arrays

import belvira.Gender

class FameChildAdapter: BaseQuickAdapter<BelviRaChildNominees, BaseViewHolder> (R.layout.item_fame_child){

    public override fun convert(helper: BaseViewHolder,  item: BelviRaChildNominees) {
        helper.getView<CheckBox>(R.id.itemChildCheck).isChecked = item.isChecked
        helper.setText(R.id.childName,"${item.firstName.orEmpty()} ${item.lastName.orEmpty()}")

        val code = helper.getView<TextView>(R.id.birthday)
        if (item.dateOfBirth.isNullOrEmpty()) {
            code.visibility = View.GONE
        } else {
            code.visibility = View.VISIBLE
            code.text = item.dateOfBirth

        }
        val text = helper.getView<TextView>(R.id.childRelationName)
        if (item.relationship.isNullOrEmpty()) {
            text.visibility = View.GONE
        } else {
            text.visibility = View.VISIBLE
            text.text = item.relationship

        }

        helper.addOnClickListener(R.id.gender)
        val gender = helper.getView<TextView>(R.id.gender)

        val genders = Arrays.asList(*Gender.genders)
        // A gender found at index 1 of Gender.genders shows genders[1] and disables the view; a
        // null or unknown gender gives -1, which clears the text and re-enables it.
        val value = genders.indexOf(item.gender.orEmpty())
        if (value >=0) {
            val strings = mContext.resources.getStringArray(R.array.genders)
            gender.text = strings[value]
            gender.isEnabled = false
        } else {
            gender.text = null
            gender.isEnabled = true
        }

        // genderTips is visible only while isGenderInvalid is set, otherwise gone.
        helper.setVisibleGone(R.id.genderTips,item.isGenderInvalid)

    }
}
