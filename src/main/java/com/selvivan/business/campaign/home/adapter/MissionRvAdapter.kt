/*
 * Binds each MissionCard into an item_fcp_mission row. The row gets a category icon taken from the
 * first business class, a tier icon and the mission names. It also gets an award line in which a
 * {{slcIcon}} placeholder becomes an inline icon followed by bold text, and a thumbnail loaded
 * through Glide. One ImageSpan, one bold StyleSpan and one SpannableStringBuilder are reused for
 * every row.
 */
package com.selvivan.business.campaign.home.adapter

import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R
import com.selvivan.business.campaign.home.bean.MissionCard
import com.bumptech.glide.Glide

class MissionRvAdapter : BaseQuickAdapter<MissionCard, BaseViewHolder>(R.layout.item_fcp_mission) {
    /**
     * Created on first use, then the same span is reused for all later rows.
     */
    private var imageSpan: ImageSpan? = null

    private val boldStyle = StyleSpan(Typeface.BOLD)
    /**
     * Shared across rows; it is cleared before each reuse.
     */
    private val missionText = SpannableStringBuilder()
    override fun convert(helper: BaseViewHolder, item: MissionCard) {
        with(helper) {
            val tvShortName = getView<TextView>(R.id.tvMissionShortName)
            val ivTypeIcon = getView<ImageView>(R.id.ivBusinessClassImage)
            val ivThumbnail = getView<ImageView>(R.id.ivMissionThumbnail)
            val ivDesc = getView<ImageView>(R.id.ivMissionSegmentIcon)
            val tvDesc = getView<TextView>(R.id.tvMissionSegmentDescription)
            val tvMissionLongName = getView<TextView>(R.id.tvMissionLongName)
            val tvSlc = getView<TextView>(R.id.tvMissionAwardDescription)



            // Only the first business class is used, compared in upper case. "shop" gives the shop
            // icon, "FB" and "F&B" share one icon, and any other value falls back to the service
            // icon.
            val bizList = item.businessClassList
            if (!bizList.isNullOrEmpty()) {
                val type = bizList[0].uppercase()
                val resImageId = when (type) {
                    "FB" -> R.drawable.icon_category_fnb
                    "F&B" -> R.drawable.icon_category_fnb

                    "SHOP" -> R.drawable.icon_category_shop
                    "WELLNESS" -> R.drawable.icon_category_wellness
                    "EXPERIENCE" -> R.drawable.icon_category_experience
                    "HOSPITALITY" -> R.drawable.icon_category_hospitality
                    else -> R.drawable.icon_category_service
                }
                ivTypeIcon.setImageResource(resImageId)
                ivTypeIcon.visibility = View.VISIBLE
            } else {
                ivTypeIcon.visibility = View.GONE
            }


            tvShortName.text = item.missionShortName

            tvDesc.text = item.missionSegmentDescription
            val segmentIconType = item.missionSegmentIconType
            if (!segmentIconType.isNullOrEmpty()) {
                // Compared in upper case, so "jade" matches JADE; any other non-empty value gets
                // the new-level icon.
                val resIconId = when (segmentIconType.uppercase()) {
                    "POLARIS" -> R.drawable.icon_level_polaris
                    "JADE" -> R.drawable.icon_level_jade
                    "DIAMOND" -> R.drawable.icon_level_diamond
                    else -> R.drawable.icon_level_new
                }
                ivDesc.setImageResource(resIconId)
                ivDesc.visibility = View.VISIBLE
            } else {
                ivDesc.visibility = View.GONE
            }


            tvMissionLongName.text = item.missionLongName
            // A null description falls through to the ?: branch and an empty one takes the first
            // branch; both hide the award line.
            item.missionAwardDescription?.run {
                if (isNullOrEmpty()) {
                    tvSlc.visibility = View.GONE
                } else {
                    // The index is found in the original text. Text before the first placeholder
                    // is unchanged by the replace, so the index still holds in result.
                    val slcStartIndex = indexOf("{{slcIcon}}")
                    if (slcStartIndex >= 0) {
                        missionText.clear()
                        // The 11-character placeholder becomes 3 spaces. The icon covers the
                        // middle space and bold starts right after the spaces. Example: "Earn
                        // {{slcIcon}}50" gives index 5 and result "Earn    50" of length 10, with
                        // the icon at 6 and bold on 8..10, which is "50".
                        val result = replace("{{slcIcon}}", "   ")
                        missionText.append(result)

                        if (imageSpan == null) {
                            imageSpan = ImageSpan(
                                mContext, R.drawable.slc_icon,
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    ImageSpan.ALIGN_CENTER
                                } else {
                                    ImageSpan.ALIGN_BASELINE
                                })
                        }

                        missionText.setSpan(
                            imageSpan,
                            slcStartIndex + 1,
                            slcStartIndex + 2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        missionText.setSpan(
                            boldStyle,
                            slcStartIndex + 3, result.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        tvSlc.text = missionText
                    } else {
                        // Without the placeholder, the description is shown as plain text.
                        tvSlc.text = this
                    }
                    tvSlc.visibility = View.VISIBLE
                }
            } ?: let {
                tvSlc.visibility = View.GONE
            }

            mContext.run {
                // Thumbnails are skipped while the host Activity is finishing or destroyed, and
                // they never use the memory cache.
                if (!(this is Activity && (isFinishing || isDestroyed))) {
                    Glide.with(mContext).load(item.missionThumbnail).skipMemoryCache(true).into(ivThumbnail)
                }
            }
        }

    }

}
