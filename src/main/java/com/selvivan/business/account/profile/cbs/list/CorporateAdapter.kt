/*
 * Binds each CorporateEmail to an item_corporate row on the list screen. The row's status picks
 * the icon and which of the extend and reactive actions is visible. The delete, extend and
 * reactive views are registered so their taps reach the activity's item child click listener.
 */
package com.selvivan.business.account.profile.cbs.list

import com.selvivan.R
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CorporateAdapter : BaseQuickAdapter<CorporateEmail, BaseViewHolder>(R.layout.item_corporate) {

    /**
     * Loaded once on first use and shared by every row; the !! throws if the resource resolves to
     * null.
     */
    val normalIcon: Drawable by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getDrawable(mContext, R.drawable.ic_cor_email_normal)!!
    }

    val expiredIcon: Drawable by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getDrawable(mContext, R.drawable.ic_cor_email_expired)!!
    }

    override fun convert(helper: BaseViewHolder, item: CorporateEmail) {
        // A null date still prints the label and colon with nothing after it.
        helper.setText(R.id.tvExpiredDate, "${mContext.getString(R.string.Expires_on)}: ${item.expireDate ?: ""}")
        val tvReactive = helper.getView<TextView>(R.id.tvReactive)
        val tvExtend = helper.getView<TextView>(R.id.tvExtend)
        val tvEmail = helper.getView<TextView>(R.id.tvEmail)
        val ivCorEmail = helper.getView<ImageView>(R.id.iv_cor_email)

        tvEmail.setText(item.email ?: "")

        // Every branch sets the icon and both visibilities because recycled rows keep the state of
        // the item they last showed; a null or unknown status falls to the else branch.
        when (item.status) {
            "EXPIRED" -> {
                ivCorEmail.setImageDrawable(expiredIcon)
                tvReactive.visibility = View.VISIBLE
                tvExtend.visibility = View.GONE
            }
            "EXPIRE_SOON" -> {
                ivCorEmail.setImageDrawable(normalIcon)
                tvReactive.visibility = View.GONE
                tvExtend.visibility = View.VISIBLE
            }
            else -> {
                ivCorEmail.setImageDrawable(normalIcon)
                tvReactive.visibility = View.GONE
                tvExtend.visibility = View.GONE
            }
        }

        helper.addOnClickListener(R.id.tvDelete)
        helper.addOnClickListener(R.id.tvExtend)
        helper.addOnClickListener(R.id.tvReactive)
    }

}
