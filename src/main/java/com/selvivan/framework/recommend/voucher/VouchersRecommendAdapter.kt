/*
 * Binds each ItemInfo to one row of the item_voucher_home_recommend layout through the adapter's
 * convert callback. For each row it builds at most two labels and shows the banner only when there
 * is banner text. It lays out the name with campaign tags once the tag view has been measured,
 * loads the thumbnail with Glide, and shows the divider only for bundle items.
 */
package com.selvivan.framework.recommend.voucher

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R
import com.selvivan.framework.recommend.ItemInfo
import com.selvivan.framework.util.StringFormatUtils
import com.selvivan.framework.view.voucherlabelview.VoucherRecommendLabelView
import com.selvivan.framework.widget.tagstextview.TagsTextView
import com.bumptech.glide.Glide

class VouchersRecommendAdapter : BaseQuickAdapter<ItemInfo, BaseViewHolder>(R.layout.item_voucher_home_recommend) {

    override fun convert(helper: BaseViewHolder, item: ItemInfo?) {
        // A null item returns early, so the row's views keep whatever was bound to them before.
        item ?: return

        // labels
        val labelsContainer = helper.getView<VoucherRecommendLabelView>(R.id.labelsContainer)
        val labels = mutableListOf<String>()
        if (!StringFormatUtils.isBlank(item.saleLabel)) {
            labels.add(item.saleLabel!!)
        }
        item.promotionLabels?.let {
            // labels.size is 0 or 1 here, so the list is capped at two. For example, a sale label
            // plus three promotion labels gives the sale label and the first promotion label.
            labels.addAll(it.take(2 - labels.size))
        }
        labelsContainer.setLabels(labels)

        // banner
        helper.setVisible(R.id.banner_tv, !item.saleBanner.isNullOrEmpty())
        helper.setText(R.id.banner_tv, item.saleBanner)

        // name
        val tagsTV = helper.getView<TagsTextView>(R.id.tagsTV)
        // post defers the call until after layout, so tagsTV.width holds the measured width
        // instead of possibly 0 on a freshly created row.
        tagsTV.post {
            tagsTV.setIsResizeWidth(true)
            tagsTV.setTagsOrText(tagsTV.width, item.campaignTagList, item.name)
        }


        // shop
        helper.setText(R.id.shopNameTV, item.hotelName)

        // thumbnail
        val thumbnail = helper.getView<ImageView>(R.id.thumbnailIV)
        // skipMemoryCache makes Glide bypass its in-memory cache for these thumbnails.
        Glide.with(mContext).load(item.image).skipMemoryCache(true).into(thumbnail)

        val divider = helper.getView<View>(R.id.divider)
        val isBundle = "BUNDLE" == item.classificationType
        divider.visibility = if (isBundle) View.VISIBLE else View.GONE
    }
}
