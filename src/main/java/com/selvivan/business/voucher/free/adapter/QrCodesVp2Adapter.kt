/*
 * Feeds QrCodeBean items into a banner carousel, one page per code. onCreateHolder inflates the
 * item layout into an ImageHolder that caches the image and number views. onBindView then restyles
 * those views for each item, because holders are recycled across positions.
 */
package com.selvivan.business.voucher.free.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selvivan.R
import com.selvivan.business.voucher.free.QrCodeBean
import com.youth.banner.adapter.BannerAdapter

class QrCodesVp2Adapter(data: MutableList<QrCodeBean>? = null) :
    BannerAdapter<QrCodeBean, QrCodesVp2Adapter.ImageHolder>(data) {

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.ivFreeQrCode)
        val text: TextView = view.findViewById(R.id.tvQrCodeNumber)
    }

    override fun onBindView(holder: ImageHolder, data: QrCodeBean, position: Int, size: Int) {
        holder.image.alpha = 1f

        holder.image.setImageBitmap(data.src)

        // Codes that may not be shown are dimmed and struck through
        if (data.showQRCode == true) {
            holder.image.alpha = 1f
            // Clearing the strike-through bit with an inverted mask matters because a recycled
            // holder may still carry it from a dimmed item.
            holder.text.paintFlags = holder.text.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.text.setTextColor(ContextCompat.getColor(holder.text.context, R.color.color_green1976D2))
        } else {
            // A null showQRCode also lands here, since only an explicit true counts as showable.
            // At 0.1 alpha the image stays faintly visible.
            holder.image.alpha = 0.1f
            holder.text.paintFlags = holder.text.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            holder.text.setTextColor(ContextCompat.getColor(holder.text.context, R.color.text_9B9B9B))
        }

        holder.text.text = data.certCode
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.free_si_carousel_qr_code_item, parent, false)
        return ImageHolder(view)
    }

}
