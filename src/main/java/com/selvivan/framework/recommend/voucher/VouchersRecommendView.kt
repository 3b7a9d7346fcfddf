/*
 * Shows a titled list of up to four voucher recommendations that does not scroll on its own, plus
 * a view-all link, or hides itself. The constructor inflates the layout, binds the two text views
 * and the RecyclerView with VouchersRecommendAdapter, and then attaches click handlers. Tapping a
 * row or the link builds a URL from the H5 URL dictionary, wraps it in the public web view route
 * and opens it through RouteNavigator. setData decides visibility and the content on each call.
 */
package com.selvivan.framework.recommend.voucher

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvivan.R
import com.selvivan.business.more.MoreHtmlBean
import com.selvivan.framework.recommend.RecommendItems
import com.selvivan.framework.util.LocaleUtils
import com.selvivan.framework.util.StaticDataManager
import com.selvivan.framework.util.StringFormatUtils
import app.route2.RouteNavigator
import app.route.RouteUrlBuilder
import app.analytics.VoucherListTracker

class VouchersRecommendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val mAdapter by lazy(LazyThreadSafetyMode.NONE) { VouchersRecommendAdapter() }
    /**
     * Fetched on first access, which happens inside a click handler, and reused after that; NONE
     * skips locking because only main-thread callbacks read it.
     */
    private val mHtmlBean: MoreHtmlBean by lazy(LazyThreadSafetyMode.NONE) {
        StaticDataManager.getHtml5UrlDict()
    }

    lateinit var tv_guess_you_like: TextView

    // 展示所有
    lateinit var tv_view_all_vouchers: TextView

    /**
     * initView must run first, because setListeners uses tv_view_all_vouchers, a lateinit that
     * would throw if it were still unassigned.
     */
    init {
        initView(context)
        setListeners()
    }

    private fun setListeners() {
        mAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter1, view, position ->
                val item = mAdapter.data[position]
                val htmlBean = mHtmlBean
                // A row whose code is null does nothing, and a blank detail URL also aborts before
                // navigation.
                item?.code?.let { code ->
                    val uri = RouteUrlBuilder.buildVoucherDetailUrl(htmlBean, code)
                    if (StringFormatUtils.isBlank(uri)) return@OnItemClickListener
                    val realUrl =
                        String.format("%s?url=%s", "/business/PublicWebView", uri)
                    RouteNavigator.openScheme(realUrl)
                }
            }

        tv_view_all_vouchers.setOnClickListener {
            val shopUrl = RouteUrlBuilder.buildVoucherShopUrl(mHtmlBean)
            if (StringFormatUtils.isBlank(shopUrl)) return@setOnClickListener
            val realUrl =
                String.format("%s?url=%s", "/business/PublicWebView", shopUrl)
            RouteNavigator.openScheme(realUrl)

            // Tracking runs only after a non-blank shop URL has been opened.
            VoucherListTracker.trackMoreVoucherButtonClick()
        }

    }

    private fun initView(context: Context) {
        View.inflate(context, R.layout.layout_vouchers_recommend, this)
        tv_guess_you_like = findViewById<TextView>(R.id.tvGuessYouLike)!!
        tv_view_all_vouchers = findViewById<TextView>(R.id.tvViewAllVouchers)!!
        val rvRecommends = findViewById<RecyclerView>(R.id.rvVouchers)

        val mLayoutManager =
            object : LinearLayoutManager(context) {
                // Turning off vertical scrolling keeps the list from scrolling by itself inside
                // the host layout.
                override fun canScrollVertically(): Boolean = false
            }
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rvRecommends?.layoutManager = mLayoutManager
        rvRecommends?.adapter = mAdapter
    }

    fun setData(recommends: RecommendItems?) {

        // The view hides when there is nothing to show or when LocaleUtils.isChinese reports
        // false.
        if (recommends == null ||
            recommends.itemInfos.isNullOrEmpty() ||
            !LocaleUtils.isChinese()
        ) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE
        tv_guess_you_like.text = recommends.title ?: ""
        // For example, six itemInfos bind only the first four, and fewer are bound as they are.
        mAdapter.setNewData(recommends.itemInfos?.take(4)) // 只展示4条

    }

}
