/*
 * Displays a title and an HTML body taken from intent extras, rendering the HTML as styled text
 * with tappable links. initToolbar sets the layout, then initView reads the extras, makes the
 * title bar's left view finish the screen, and returns early when the content is blank.
 */
package com.selvivan.business.voucher.gifting

import android.text.method.LinkMovementMethod
import android.widget.TextView
import butterknife.BindView
import app.text.span.HtmlSpanner
import app.text.span.SpanElement
import com.selvivan.R
import com.selvivan.framework.base.BaseActivity
import com.selvivan.framework.htmlspanner.handlers.SrLinkHandler
import com.selvivan.framework.util.StringFormatUtils
import com.selvivan.framework.view.BGATitleBar

class RichTextActivity : BaseActivity() {

    override fun initToolbar() {
        super.initToolbar()
        setContentView(R.layout.activity_rich_text)
    }

    @BindView(R.id.titleBar)
    lateinit var title_bar: BGATitleBar

    @BindView(R.id.richTextView)
    lateinit var tv_rich_text: TextView

    override fun initView() {
        super.initView()
        val title = intent.getStringExtra("RICH_TEXT_TITLE")
        val richTextContent = intent.getStringExtra("RICH_TEXT_CONTENT")
        title_bar.setTitleText(title)
        title_bar.leftCtv.setOnClickListener{finish()}

        if (StringFormatUtils.isBlank(richTextContent)) {
            return
        }

        // Without this movement method, link spans in the rendered text would not respond to taps.
        tv_rich_text.movementMethod = LinkMovementMethod.getInstance()
        // Reuses the view's own default text color and size so the rendered HTML matches the
        // layout.
        val spanner = object : HtmlSpanner(tv_rich_text.textColors.defaultColor, tv_rich_text.textSize) {
            override fun createLinkHandler(): SpanElement = SrLinkHandler(this@RichTextActivity)
        }
        tv_rich_text.text =spanner.fromHtml(richTextContent)
    }
}
