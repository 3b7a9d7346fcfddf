/*
 * Shows a two-page history screen, with a transaction list and an approval list, under a tab strip
 * whose tabs switch between a selected and an unselected text style. initView builds the fragments
 * and their titles in matching order, hands them to TransactionPageAdapter and links the tabs to
 * the pager. The tab listener routes style changes through the companion bridge to
 * setTabTextStyle. Back navigation depends on the launching intent: without a nextPageName extra
 * it behaves normally, otherwise it opens the scheme that H5UrlManager maps to that name.
 */
package com.selvivan.business.account.transaction

import com.selvivan.R
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.selvivan.framework.base.BaseActivity
import com.selvivan.framework.dsbridge.H5UrlManager
import com.selvivan.framework.util.DensityUtils
import com.selvivan.framework.view.BGATitleBar

import app.route2.RouteNavigator

/**
 * Other code can open this screen through the router under this path, which does not match the
 * class name.
 */
@Route(path = "/business/RedeemHistoryList")
class TransactionHistoryActivity : BaseActivity() {

    @BindView(R.id.title_bar)
    lateinit var mTitleBar: BGATitleBar

    @BindView(R.id.view_pager_transaction)
    lateinit var mViewPager: ViewPager

    @BindView(R.id.tab_layout)
    lateinit var mTabLayout: TabLayout

    companion object {
        @JvmStatic
        fun onTabStyleChanged(activity: TransactionHistoryActivity, tab: TabLayout.Tab?, selected: Boolean) {
            activity.setTabTextStyle(tab, selected)
        }
    }

    /**
     * A null tab makes every step a no-op. A tab without a custom view first gets the inflated
     * item layout, and only that layout's android.R.id.text1 view is styled, so a layout without
     * that id leaves the text unchanged.
     */
    private fun setTabTextStyle(tab: TabLayout.Tab?, selected: Boolean) {
        if (tab?.customView == null) {
            tab?.setCustomView(R.layout.layout_merchant_comment_tab_item)
        }

        var tabText = tab?.customView?.findViewById(android.R.id.text1) as TextView?
        var textStyle = if (selected) {
            R.style.f12_primary
        } else {
            R.style.f12_black
        }
        tabText?.setTextAppearance(applicationContext, textStyle)
    }

    override fun initEvent() {
        mTitleBar.setListener(object : BGATitleBar.TitleBarListener2() {
            override fun onLeftClick() {
                onBackPressed()
            }
        })

    }

    /**
     * The two lists are index-aligned: page 0 is TransactionListFragment titled title_transaction,
     * and page 1 is ApprovalListFragment titled title_approval.
     */
    override fun initView() {
        super.initView()
        val fragments = arrayListOf<Fragment>()
        fragments.add(TransactionListFragment())
        fragments.add(ApprovalListFragment())

        val titles = arrayListOf<String>()
        titles.add(getString(R.string.title_transaction))
        titles.add(getString(R.string.title_approval))

        mViewPager.adapter = TransactionPageAdapter(supportFragmentManager, fragments, titles)

        // Tabs are created from the adapter's page titles, so the adapter must be set before this
        // call.
        mTabLayout.setupWithViewPager(mViewPager)
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                onTabStyleChanged(this@TransactionHistoryActivity, tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                onTabStyleChanged(this@TransactionHistoryActivity, tab, false)
            }
        })

        // The listener only reacts to later changes, so the initially selected first tab is styled
        // by hand; the second tab keeps its default view until it is first selected.
        setTabTextStyle(mTabLayout.getTabAt(0), true)

        // Assumes the TabLayout's first child is the LinearLayout holding the tab views, and draws
        // a divider between adjacent tabs with 8dp of padding converted to pixels.
        val localTabLayout = mTabLayout.getChildAt(0) as LinearLayout
        localTabLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        localTabLayout.dividerPadding = DensityUtils.dpToPx(8f)
        localTabLayout.dividerDrawable = ContextCompat.getDrawable(this, R.drawable.vertical_divider)

    }

    override fun initToolbar() {
        setContentView(R.layout.activity_transaction)
    }

    /**
     * When the extra is missing or empty, the normal back behaviour runs; otherwise super is
     * skipped, so this activity stays open under the page it launches.
     */
    override fun onBackPressed() {
        val nextPageName = intent.getStringExtra("nextPageName")
        if (TextUtils.isEmpty(nextPageName)) {
            super.onBackPressed()
        } else {
            // Opens the page registered under nextPageName instead of going back
            val nextPage = H5UrlManager.getInstance().urlDict[nextPageName] as String?
            RouteNavigator.openScheme(nextPage)
        }
    }
}
