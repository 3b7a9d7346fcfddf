/*
 * Binds one free-voucher row from a Content item, whose first two components serve as the title
 * and the description. A null or empty title hides the title view, and a filled one sets its text.
 * The description is parsed as HTML into the TextView, and links are made tappable.
 */
package com.selvivan.business.free

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R
import com.selvivan.framework.htmlspanner.handlers.LinkPrimitiveHandler

import core.shared.framework.html.HtmlTextParser
import core.shared.framework.html.TagHandler

class FreeVoucherAdapter : BaseQuickAdapter<Content, BaseViewHolder>(R.layout.item_free_voucher) {

    override fun convert(helper: BaseViewHolder, item: Content) {
        val (title, desc) = item
        if (title?.isNotEmpty() == true) {
            helper.setText(R.id.title, title)
            // In this adapter library, setGone with true shows the view and false sets it to GONE.
            helper.setGone(R.id.title, true)
        } else {
            helper.setGone(R.id.title, false)
        }
        val descView = helper.getView<TextView>(R.id.desc)
        if (desc?.isNotEmpty() == true) {
            // Without this movement method, clickable spans produced by the parser would not
            // respond to taps.
            descView.movementMethod = LinkMovementMethod.getInstance()
            descView.text =
                object :
                    HtmlTextParser(descView.textColors.defaultColor, descView.textSize.toFloat()) {

                    override fun createLinkHandler(): TagHandler {
                        // Link tags are handled with the adapter's context, so they can act on the
                        // host screen.
                        return LinkPrimitiveHandler(mContext)
                    }
                }.parse(desc)
            descView.visibility = View.VISIBLE
        } else {
            // Both branches set visibility because views are reused, so a recycled row never keeps
            // the previous item's state.
            descView.visibility = View.GONE
        }
    }
}
