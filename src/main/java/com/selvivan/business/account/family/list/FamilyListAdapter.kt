/*
 * Binds each FamilyData to a family-member card in a RecyclerView list, with readOnly switching
 * the whole list between a display mode and an editable mode. Each bind first sets the border,
 * spacing and checkbox state, then the name and relationship rows. After that come the adult-only
 * rows (email, phone, member number) or the date-of-birth row for other members. Taps on the
 * delete, member number, add-phone, edit and border views are registered with the holder, so they
 * reach the adapter's child-click listener by view id. The adapter never changes a bean; the
 * member number display follows whatever bean.eyeOpen holds on the next bind.
 */
package com.selvivan.business.account.family.list

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R
import com.selvivan.framework.util.DateUtils
import com.selvivan.framework.util.DensityUtils
import com.selvivan.framework.util.StringFormatUtils
import app.nominee2.formatLabel
import app.nominee2.maskLastFour
import app.relation.RelationTypes
import java.text.SimpleDateFormat

/**
 * 家庭成员list adapter
 */
class FamilyListAdapter(private val readOnly: Boolean) :
    BaseQuickAdapter<FamilyData, BaseViewHolder>(R.layout.item_family) {
    // Cache drawable resources
    private val eyeOpenDrawable: Drawable? by lazy(LazyThreadSafetyMode.NONE) {
        // Each icon is loaded on first use and then reused for every row. NONE skips locking, so
        // these must only be read from the thread that binds rows.
        ContextCompat.getDrawable(mContext, R.drawable.icon_eye_open)
    }
    private val eyeClosedDrawable: Drawable? by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getDrawable(mContext, R.drawable.icon_eye_closed)
    }


    // 生日解析格式
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Every branch below sets a view's state both ways because row views are recycled, and a view
     * hidden for one member would otherwise stay hidden for the next.
     */
    override fun convert(helper: BaseViewHolder, bean: FamilyData) {
        val cl = helper.getView<Group>(R.id.cl_family_member)
        val borderView = helper.getView<TextView>(R.id.view_card_border)

        // 设置卡片边框显示
        if (readOnly) {
            cl.visibility = View.GONE
            borderView.visibility = View.GONE
            // 清除底部margin
            val params = helper.itemView.layoutParams as RecyclerView.LayoutParams
            params.bottomMargin = 0
            // Setting layoutParams back makes the view request a layout, so the changed margin is
            // actually applied.
            helper.itemView.layoutParams = params
        } else {
            cl.visibility = View.VISIBLE

            // 只有成人成员需要设置边框显示
            if ("adult" == bean.nomineeType) {
                // In editable mode the border shows only for adult members whose member number is
                // null or empty; a non-empty number hides it.
                val nomineeMemberNo = bean.nomineeMemberNo
                if (nomineeMemberNo == null || nomineeMemberNo.isEmpty()) {
                    borderView.visibility = View.VISIBLE  // 没有会员号时显示
                } else {
                    borderView.visibility = View.GONE     // 有会员号时隐藏
                }
            } else {
                borderView.visibility = View.GONE         // 非成人成员不显示
            }

            // 底部间隔12dp
            val params = helper.itemView.layoutParams as RecyclerView.LayoutParams
            params.bottomMargin = DensityUtils.dp2px(12f)
            helper.itemView.layoutParams = params
        }
        // Checked rows dim the checkbox to half alpha and turn all eight text fields to the
        // disabled colour. Unchecked rows restore full alpha and the normal label and value
        // colours.
        val bodLayout = helper.getView<CheckBox>(R.id.ckb_selected)
        val isChecked = bean.isChecked
        bodLayout.isChecked = isChecked
        if (isChecked) {
            bodLayout.alpha = 0.5f
            val disabledTextColor = ContextCompat.getColor(mContext, R.color.text_value_disabled)
            helper.setTextColor(R.id.tv_family_member_name, disabledTextColor)
            helper.setTextColor(R.id.tv_relationship, disabledTextColor)
            helper.setTextColor(R.id.tv_status, disabledTextColor)
            helper.setTextColor(R.id.tv_family_member_number_open, disabledTextColor)
            helper.setTextColor(R.id.tv_family_member_status, disabledTextColor)
            helper.setTextColor(R.id.tv_family_member_email, disabledTextColor)
            helper.setTextColor(R.id.tv_family_member_phone, disabledTextColor)
            helper.setTextColor(R.id.tv_family_member_dob, disabledTextColor)
            // INVISIBLE rather than GONE keeps the checkbox's space when the member is not
            // selectable, so the row layout does not shift.
            bodLayout.visibility = if (bean.selectable) View.VISIBLE else View.INVISIBLE
        } else {
            bodLayout.alpha = 1.0f
            val textLabelColor = ContextCompat.getColor(mContext, R.color.text_label)
            val textValueColor = ContextCompat.getColor(mContext, R.color.text_value)
            helper.setTextColor(R.id.tv_family_member_name, textLabelColor)
            helper.setTextColor(R.id.tv_relationship, textValueColor)
            helper.setTextColor(R.id.tv_status, textValueColor)
            helper.setTextColor(R.id.tv_family_member_number_open, textValueColor)
            helper.setTextColor(R.id.tv_family_member_status, textValueColor)
            helper.setTextColor(R.id.tv_family_member_email, textValueColor)
            helper.setTextColor(R.id.tv_family_member_phone, textValueColor)
            helper.setTextColor(R.id.tv_family_member_dob, textValueColor)
            // Unchecked rows show the checkbox only in readOnly mode and remove it completely
            // otherwise.
            bodLayout.visibility = if (readOnly) View.VISIBLE else View.GONE
        }
        helper.setText(R.id.tv_family_member_name, bean.name ?: "")
        // relationship显示标签
        val relationList = mContext.resources.getStringArray(R.array.array_relationship)
        // The relationship's index in RelationTypes.relationTypes picks the string at the same
        // index in array_relationship, so both lists must keep the same order. An unknown
        // relationship gives -1, and the bounds check turns it, or a too-short array, into an
        // empty label.
        val position = RelationTypes.relationTypes.indexOf(bean.relationship)
        val label = mContext.getString(R.string.label_relationship)
        val relationText =
            if (position >= 0 && position < relationList.size) relationList[position] else ""
        helper.setText(R.id.tv_relationship, formatLabel(label, relationText))

        // 生日信息 - 只在非成人成员显示
        val tvMemberDob = helper.getView<TextView>(R.id.tv_family_member_dob)
        // Only non-adult members show a date of birth, read with the yyyy-MM-dd pattern and then
        // formatted for display.
        when (bean.nomineeType) {
            "adult" -> {
                tvMemberDob.visibility = View.GONE
            }

            else -> {
                tvMemberDob.visibility = View.VISIBLE
                val dateOfBirth = bean.dateOfBirth
                val dob = DateUtils.formatLocalizedDateOptionalYear(
                    DateUtils.parseDateIfNotEmpty(dateOfBirth, dateFormat), true
                )
                val dobLabel = mContext.getString(R.string.label_dob)
                tvMemberDob.text = formatLabel(dobLabel, dob)
            }
        }

        var status = ""
        val statusText = helper.getView<TextView>(R.id.tv_status)

        val statusLabel = mContext.getString(R.string.label_status)
        // Status values are matched exactly and case-sensitively. Any other value, including null,
        // leaves the status text empty after its label.
        val statusValue = when (bean.nomineesStatus) {
            "Active" -> {
                status = mContext.getString(R.string.family_status_active)
                status
            }

            "Incomplete" -> {
                status = mContext.getString(R.string.family_status_incomplete)
                status
            }

            "Under Review" -> {
                status = mContext.getString(R.string.family_status_under_review)
                status
            }

            "Invited" -> {
                status = mContext.getString(R.string.family_status_invited)
                status
            }

            else -> ""

        }
        statusText.text = formatLabel(statusLabel, statusValue)
        // The delete view is registered on every bind so its taps reach the child-click listener
        // with this row's position.
        helper.addOnClickListener(R.id.ll_family_delete)
        // adult & Active 隐藏
        if (("adult" == bean.nomineeType && "Active" == bean.nomineesStatus) || readOnly) {
            // Delete is hidden for adult members whose status is Active and for every row in
            // readOnly mode. For example, an Invited adult, or an Active child in editable mode,
            // still shows it.
            helper.setVisible(R.id.ll_family_delete, false)
        } else {
            helper.setVisible(R.id.ll_family_delete, true)
        }

        // 成人成员显示邮箱
        val emailTextView = helper.getView<TextView>(R.id.tv_family_member_email)
        when (bean.nomineeType) {
            "adult" -> {
                val email = StringFormatUtils.defaultIfBlank(bean.email, "-")
                val emailLabel = mContext.getString(R.string.label_email)
                emailTextView.text = formatLabel(emailLabel, email)
                emailTextView.visibility = View.VISIBLE
            }

            else -> {
                emailTextView.visibility = View.GONE
            }
        }

        // 成人成员显示手机号
        val phoneTextView = helper.getView<TextView>(R.id.tv_family_member_phone)
        when (bean.nomineeType) {
            "adult" -> {
                // A null phone shows "-". Otherwise the area code and number are joined by a space
                // with missing parts left empty; for example, areaCode "86" and a null number give
                // "86 " with a trailing space.
                val phone = if (bean.phone == null) "-" else {
                    "${bean.phone.areaCode ?: ""} ${bean.phone.number ?: ""}"
                }
                val phoneLabel = mContext.getString(R.string.label_phone)
                phoneTextView.text = formatLabel(phoneLabel, phone)
                phoneTextView.visibility = View.VISIBLE
            }

            else -> {
                phoneTextView.visibility = View.GONE
            }
        }

        // 提示文本 - 所有成员类型都显示
        val start = mContext.getString(R.string.label_nominee_prompt)
        // Every member gets the nominee prompt, followed by the contact text for adults or the
        // room text for everyone else.
        val end = if ("adult" == bean.nomineeType) {
            mContext.getString(R.string.label_adult_prompt_contact)
        } else {
            mContext.getString(R.string.label_adult_prompt_room)
        }
        helper.setText(R.id.tv_family_member_status, formatLabel(start, end))
        val cItemCheckbox = helper.getView<View>(R.id.layout_card)
        val memberNoOpen = helper.getView<TextView>(R.id.tv_family_member_number_open)
        // Taps on the member number are forwarded, but the eye state only changes when the
        // listener updates bean.eyeOpen and the row is bound again.
        helper.addOnClickListener(R.id.tv_family_member_number_open)

        when (bean.nomineeType) {
            "adult" -> {
                val memberNo = bean.nomineeMemberNo
                // A member number that is present shows in full with no icon in readOnly mode. In
                // editable mode it shows in full or masked depending on eyeOpen, with the matching
                // eye icon.
                if (memberNo != null && memberNo.isNotEmpty()) {
                    if (readOnly) {
                        // 只读模式：不显示眼睛图标，不可点击
                        val memberNoLabel = mContext.getString(R.string.label_fqtv_member_number)
                        memberNoOpen.text = formatLabel(memberNoLabel, memberNo)
                        memberNoOpen.setCompoundDrawables(null, null, null, null) // 清除眼睛图标
                        // Clickability is set after the view was registered at the earlier
                        // addOnClickListener call, so this later value is the one in effect for
                        // this row.
                        memberNoOpen.isClickable = false // 设置为不可点击
                    } else {
                        // 可编辑模式：显示眼睛图标，可以切换显示/隐藏
                        val memberNoLabel = mContext.getString(R.string.label_fqtv_member_number)
                        val maskedMemberNo = maskLastFour(memberNo)
                        memberNoOpen.text = formatLabel(
                            memberNoLabel, if (bean.eyeOpen) memberNo else maskedMemberNo
                        )
                        val drawable = if (bean.eyeOpen) eyeOpenDrawable else eyeClosedDrawable
                        // setCompoundDrawables uses the drawable's own bounds, so without
                        // setBounds the icon would be drawn with zero size.
                        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        memberNoOpen.setCompoundDrawables(null, null, drawable, null)
                        memberNoOpen.isClickable = true // 设置为可点击
                    }
                } else {
                    // 没有会员号时显示默认值
                    val memberNoLabel = mContext.getString(R.string.label_fqtv_member_number)
                    memberNoOpen.text = formatLabel(memberNoLabel, "-")
                    memberNoOpen.setCompoundDrawables(null, null, null, null) // 清除眼睛图标
                    memberNoOpen.isClickable = false // 设置为不可点击
                }
                // The card layout around the member number is shown only for adult members.
                cItemCheckbox.visibility = View.VISIBLE
            }

            else -> {
                cItemCheckbox.visibility = View.GONE
            }
        }

        // 注册子控件点击事件
        helper.addOnClickListener(R.id.ll_family_add_phone)
        // Edit, add-phone and border taps all go through the same child-click callback and are
        // told apart by view id.
        helper.addOnClickListener(R.id.ll_family_edit)
        helper.addOnClickListener(R.id.view_card_border)
    }

}
