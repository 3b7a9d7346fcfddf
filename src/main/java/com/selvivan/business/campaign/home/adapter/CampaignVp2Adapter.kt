/*
 * Banner adapter that shows each BannerItem as a full-size image filled from backgroundImage
 * through Glide. It starts with no data; the fragment supplies items through the banner's
 * setDatas.
 */
package com.selvivan.business.campaign.home.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.selvivan.business.campaign.home.bean.BannerItem
import com.youth.banner.adapter.BannerAdapter
import com.bumptech.glide.Glide

class CampaignVp2Adapter : BannerAdapter<BannerItem, CampaignVp2Adapter.ImageHolder>(null) {

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view as ImageView
    }

    override fun onBindView(holder: ImageHolder, data: BannerItem, position: Int, size: Int) {
        val context = holder.imageView.context
        // Glide refuses to start a load for a destroyed Activity, so binding stops early once the
        // host is finishing or destroyed.
        if (context is Activity && context.run { isFinishing || isDestroyed }) return
        Glide.with(context)
            .load(data.backgroundImage)
            .skipMemoryCache(holder.bindingAdapterPosition != 1)
            .into(holder.imageView)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        return ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // FIT_XY stretches the image to the view's bounds and ignores its aspect ratio.
            scaleType = ImageView.ScaleType.FIT_XY
        }.let {
            ImageHolder(it)
        }
    }

}
