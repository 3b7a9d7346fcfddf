/*
 * Binds Content items into normal_tips_view rows for a BaseQuickAdapter list. Each row shows the
 * title when it is non-empty and renders the content as HTML with tappable links, hiding the
 * content view when it is empty.
 */
package com.selvivan.business.voucher.free

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R
import com.selvivan.framework.htmlspanner.handlers.LinkPrimitiveHandler

import app.text.span.HtmlSpanner
import app.text.span.SpanElement

class FreeVoucherAdapter : BaseQuickAdapter<Content, BaseViewHolder>(R.layout.normal_tips_view){
    override fun convert(helper: BaseViewHolder, item: Content) {
        // Destructures the Content data class into its first two properties.
        val (title, content) = item
        // Both branches set visibility because rows are recycled; without the else branch, a
        // reused row would keep the previous item's title.
        if(!title.isNullOrEmpty()) {
            helper.setText(R.id.tvTitle, title)
            helper.setGone(R.id.tvTitle, true)
        }else{
            helper.setGone(R.id.tvTitle, false)
        }

        val textView = helper.getView(R.id.tvContent) as TextView
        if(!content.isNullOrEmpty()) {
            // Link spans respond to taps only with LinkMovementMethod set.
            textView.movementMethod = LinkMovementMethod.getInstance()
            // The spanner takes the view's default color and pixel text size, so rendered HTML
            // matches the view's style.
            val cl = textView.textColors
            val color = cl.defaultColor
            val size = textView.textSize
            val noticeSpanner = object : HtmlSpanner(color, size) {
                override fun createLinkHandler(): SpanElement {
                    return LinkPrimitiveHandler(mContext)
                }
            }
            val span = noticeSpanner.fromHtml(content)
            // Trimming drops leading and trailing whitespace left by the HTML conversion.
            textView.text = span.trim()
            textView.visibility = View.VISIBLE
        }else{
            textView.visibility = View.GONE
        }
    }

}
