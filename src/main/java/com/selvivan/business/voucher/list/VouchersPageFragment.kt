/*
 * Shows a tabbed list of vouchers in which a TabLayout and a ViewPager are linked both ways, so
 * each tab matches the child list fragment at the same position in fragments. The layout depends
 * on the host activity: inside MainActivity there are three tabs (valid, used, expired/refunded),
 * and anywhere else a payment tab comes first, making four. initData builds the tabs and pages,
 * initViewsAfter adds tab styling and analytics, and initListener or handleNewIntent then select a
 * tab from an "os" string. Hidden and resume changes are passed on to every child page, and a shop
 * label opens a web view through a route scheme.
 */
package com.selvivan.business.voucher.list

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import com.google.android.material.tabs.TabLayout
import com.selvivan.R
import com.selvivan.business.main.MainActivity
import com.selvivan.business.more.MoreHtmlBean
import com.selvivan.business.voucher.list.adapter.MyVoucherPageAdapter
import com.selvivan.business.voucher.list.fragment.ExpiredRefundVoucherFragment
import com.selvivan.business.voucher.list.fragment.MyVoucherFragment
import com.selvivan.business.voucher.list.fragment.PaymentVoucherFragment
import com.selvivan.business.voucher.list.fragment.UsedVoucherFragment
import com.selvivan.business.voucher.list.fragment.ValidVoucherFragment
import com.selvivan.framework.mvp.BaseMvpFragment
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.DateUtils
import com.selvivan.framework.util.LocaleUtils
import com.selvivan.framework.util.StaticDataManager
import com.selvivan.framework.util.StringUtils
import app.route.RouteUrlBuilder
import app.route2.RouteNavigator
import app.analytics.VoucherListTracker
import app.analytics.MallOrderTracking
import app.analytics.PrepaidVoucherTracking
import model.flag.Flag
import org.greenrobot.eventbus.Subscribe

class VouchersPageFragment : BaseMvpFragment() {

    @BindView(R.id.tab_layout_vouchers)
    @JvmField
    var mTabLayoutVouchers: TabLayout? = null
    /**
     * Non-null view of the bound tab layout. It throws if read before view binding has set
     * mTabLayoutVouchers.
     */
    val tabLayoutVouchers: TabLayout
        get() = mTabLayoutVouchers
            ?: throw UninitializedPropertyAccessException("lateinit property mTabLayoutVouchers has not been initialized")

    @BindView(R.id.viewPager_vouchers)
    @JvmField
    var mViewPagerVouchers: ViewPager? = null
    val viewPagerVouchers: ViewPager
        get() = mViewPagerVouchers
            ?: throw UninitializedPropertyAccessException("lateinit property mViewPagerVouchers has not been initialized")

    @BindView(R.id.tv_vouchers_shop)
    @JvmField
    var tv_vouchers_shop: TextView? = null

    val tvVouchersShop: TextView
        get() = tv_vouchers_shop
            ?: throw UninitializedPropertyAccessException("lateinit property tv_vouchers_shop has not been initialized")

    /**
     * Loaded from StaticDataManager on the first shop click and reused after that.
     */
    var moreHtmlBean: MoreHtmlBean? = null

    var paymentVoucherFragment: MyVoucherFragment? = null
    var validVoucherFragment: MyVoucherFragment? = null
    var usedVoucherFragment: MyVoucherFragment? = null
    var expiredRefundVoucherFragment: MyVoucherFragment? = null
    /**
     * Pages in tab order: payment (only outside MainActivity), then valid, used and
     * expired/refunded. selectTabForOs counts from the end of this list, so the last three must
     * keep this order.
     */
    val fragments: ArrayList<Fragment> = ArrayList()

    override fun createPresenter(): IPresenter<*>? {
        return null
    }

    /**
     * [orderStatus]
     * payment
     * valid
     * used
     * expired
     */
    private fun selectTabForOs(orderStatus: String?) {
        // Valid, used and expired are indexed from the end of fragments, so the same strings work
        // in both layouts. For "used", four pages give tab 2 and three pages give tab 1. This
        // needs initData to have filled fragments first. Null or unknown values select nothing,
        // and selecting a tab also fires the listeners added in initViewsAfter.
        if (orderStatus != null) {
            when (orderStatus) {
                "payment" -> {
                    // Tab 0 is the payment tab of the four-tab layout; MainActivity's three tabs have
                    // none, so there it is the valid tab. Valid, used and expired are the last three.
                    tabLayoutVouchers.getTabAt(0)?.select()
                    MallOrderTracking.trackPendingPaymentFilterClick()
                }

                "valid" -> {
                    tabLayoutVouchers.getTabAt(fragments.size - 3)?.select()
                    PrepaidVoucherTracking.trackValidTabClick()
                }

                "used" -> {
                    tabLayoutVouchers.getTabAt(fragments.size - 2)?.select()
                    PrepaidVoucherTracking.trackRedeemedTabClick()
                }

                "expired" -> {
                    tabLayoutVouchers.getTabAt(fragments.size - 1)?.select()
                    PrepaidVoucherTracking.trackCancelledTabClick()
                }
                else -> {

                }
            }
        }
    }

    /**
     * Only the three lists shared by both layouts are reloaded; the payment page is not refreshed
     * here.
     */
    fun refreshVouchers() {
        // valid used, expiredRefund
        validVoucherFragment?.refreshData()
        usedVoucherFragment?.refreshData()
        expiredRefundVoucherFragment?.refreshData()
    }

    @SuppressLint("InflateParams")
    override fun createView(inflater: LayoutInflater): View {
        // The view is inflated without a parent, which is why InflateParams is suppressed.
        val contentView = inflater.inflate(R.layout.fragment_vouchers_page, null)
        if (activity is MainActivity) {
            activity!!.setFitPaddingTop(contentView)
        }
        return contentView
    }

    fun dispatchHiddenChanged(hidden: Boolean) {
        // Only the page currently shown gets its visibility hint changed, but every page receives
        // onHiddenChanged. This needs fragments to hold a page at the pager's current item.
        val currentPosition = viewPagerVouchers.currentItem

        fragments[currentPosition].userVisibleHint = !hidden

        for (fragment in fragments) {
            fragment.onHiddenChanged(hidden)
        }
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    @Subscribe
    fun onEvent(flag: Flag?) {
        // A null or disabled Flag is ignored. An enabled one jumps to the first tab, which is
        // payment in the four-tab layout and valid inside MainActivity.
        if (null != flag && flag.isEnabled) {
            val tab = tabLayoutVouchers.getTabAt(0)
            tab?.select()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        dispatchHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // If the fragment is resumed while hidden, its pages stay marked hidden; only a visible
        // fragment marks them shown again.
        if (isHidden) {
            return
        }
        dispatchHiddenChanged(false)
    }

    override fun onDestroy() {
        // Drops the page references, so dispatchHiddenChanged must not run after this.
        fragments.clear()

        super.onDestroy()
    }

    override fun initData() {
        super.initData()

        // The number of tabs must equal the number of pages added below, because the pager and the
        // tabs are linked by position. The tags set here drive the tracking in initViewsAfter.
        if (activity is MainActivity) {
            tabLayoutVouchers.addTab(tabLayoutVouchers.newTab().setCustomView(R.layout.tab_main_menu_voucher_list_layout)
                .setTag("UNUSED"))

            tabLayoutVouchers.addTab(tabLayoutVouchers.newTab().setCustomView(R.layout.tab_main_menu_voucher_list_layout2)
                .setTag("NOT_AVAILABLE"))

            tabLayoutVouchers.addTab(tabLayoutVouchers.newTab().setCustomView(R.layout.tab_main_menu_voucher_order_layout)
                .setTag("CANCELLATION_REFUND"))

        } else {
            // Outside MainActivity, the labels are set in code. Each customView is cast to
            // TextView, so these layouts need a TextView as their root.
            val waitPaymentTab = tabLayoutVouchers.newTab().setCustomView(R.layout.tab_main_menu_voucher_list_layout)
                .setTag("WAIT_PAYMENT")

            val unUseTab = tabLayoutVouchers.newTab().setCustomView(R.layout.tab_main_menu_voucher_list_layout2)
                .setTag("UNUSED")

            val notAvailableTab = tabLayoutVouchers.newTab().setCustomView(R.layout.tab_main_menu_voucher_list_layout2)
                .setTag("NOT_AVAILABLE")

            val cancellationRefundTab = tabLayoutVouchers.newTab().setCustomView(R.layout.tab_main_menu_voucher_list_layout2)
                .setTag("CANCELLATION_REFUND")

            (waitPaymentTab.customView as TextView).setText(R.string.tab_wait_payment)

            (unUseTab.customView as TextView).setText(R.string.my_voucher_page_tab_vouchers_valid)

            (notAvailableTab.customView as TextView).setText(R.string.my_voucher_page_tab_vouchers_used)

            (cancellationRefundTab.customView as TextView).setText(R.string.my_voucher_page_tab_vouchers_expired_refunded)

            tabLayoutVouchers.addTab(waitPaymentTab)
            tabLayoutVouchers.addTab(unUseTab)
            tabLayoutVouchers.addTab(notAvailableTab)
            tabLayoutVouchers.addTab(cancellationRefundTab)

            // Added first so that it lines up with tab 0.
            paymentVoucherFragment = PaymentVoucherFragment()
            fragments.add(paymentVoucherFragment!!)

        }

        validVoucherFragment = ValidVoucherFragment()
        usedVoucherFragment = UsedVoucherFragment()
        expiredRefundVoucherFragment = ExpiredRefundVoucherFragment()

        fragments.add(validVoucherFragment!!)
        fragments.add(usedVoucherFragment!!)
        fragments.add(expiredRefundVoucherFragment!!)

        // Keeps every page alive: with four pages the limit is 3 and with three it is 2, so
        // switching tabs never recreates a list.
        viewPagerVouchers.offscreenPageLimit = fragments.size - 1
        viewPagerVouchers.adapter = MyVoucherPageAdapter(childFragmentManager, fragments)
        // Together with the listener below, this links both directions: swiping moves the tab
        // indicator, and tapping a tab scrolls the pager.
        viewPagerVouchers.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayoutVouchers))

        with(tabLayoutVouchers) { addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewPagerVouchers)) }

        // Visibility is only set for the Chinese locale; in any other locale the label keeps its
        // layout setting.
        if (LocaleUtils.isChinese()){
            if (activity is MainActivity){
                tvVouchersShop.visibility = View.VISIBLE
            }else{
                tvVouchersShop.visibility = View.GONE
            }
        }
    }

    override fun initListener() {
        // initArguments
        if (null != arguments) {
            // The arguments may carry an "os" that handleNewIntent stored before the views
            // existed.
            val os = arguments?.getString("os")
            selectTabForOs(os)
        }

        // Page-view tracking follows the same host split as the tab layout.
        if (activity is MainActivity){
            VoucherListTracker.trackVoucherListPageView()
        }else{
            MallOrderTracking.trackMallOrderListView()
        }
    }

    fun openMainMenu() {
        // The cast throws if the host is not MainActivity.
        val activity = activity as MainActivity
        activity.openMainMenu()
    }

    override fun initViewsAfter() {
        super.initViewsAfter()
        with(tabLayoutVouchers) {

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A selected tab turns bold and black at 17sp, and onTabUnselected sets it
                    // back to normal at 14sp. The bare return inside apply leaves onTabSelected
                    // itself, because apply is inline. So when there is no context, tracking is
                    // skipped as well.
                    val customView = tab?.customView as TextView?
                    customView?.apply {
                        val context = this@VouchersPageFragment.context ?: return
                        setTextColor(ContextCompat.getColor(context, R.color.color_black))
                        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        textSize = 17f
                    }

                    // Tracking goes by the tag set in initData rather than by position, so one
                    // handler serves both layouts.
                    if (tab?.tag!=null){
                        val tabFlag = tab.tag
                        if (tabFlag == "WAIT_PAYMENT") {
                            MallOrderTracking.trackPendingPaymentFilterClick()
                        } else if (tabFlag == "UNUSED") {
                            PrepaidVoucherTracking.trackValidTabClick()
                        } else if (tabFlag == "NOT_AVAILABLE") {
                            PrepaidVoucherTracking.trackRedeemedTabClick()
                        } else if (tabFlag == "CANCELLATION_REFUND") {
                            PrepaidVoucherTracking.trackCancelledTabClick()
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    val customView = tab?.customView as TextView?
                    customView?.apply {
                        val context = this@VouchersPageFragment.context ?: return
                        setTextColor(ContextCompat.getColor(context, R.color.returnBack))
                        typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        textSize = 14f
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

            })
        }

        tvVouchersShop.setOnClickListener { openPublicWebView() }
    }

    fun openPublicWebView() {
        // The click is skipped while DateUtils.isOneSecondPassed() returns false.
        if (!DateUtils.isOneSecondPassed()) {
            return
        }
        if (moreHtmlBean == null) {
            moreHtmlBean = StaticDataManager.getHtml5UrlDict()
        }
        val url = RouteUrlBuilder.buildVoucherShopUrl(moreHtmlBean)
        // A blank URL ends the click with no navigation and no tracking.
        if (StringUtils.isBlank(url)) return
        // This forms "/business/PublicWebView?url=" followed by the built URL exactly as returned.
        val htmlUrl = "%s?url=%s".format("/business/PublicWebView", url)
        RouteNavigator.openScheme(htmlUrl)

        if (activity is MainActivity){
            VoucherListTracker.trackVoucherIconButtonClick()
        }else{
            MallOrderTracking.trackMallOrderClick()
        }
    }

    fun handleNewIntent(intent: Intent) {
        // Bound views mean the tabs exist, so the tab is selected now. Otherwise "os" is kept in
        // new arguments, replacing any earlier ones, for initListener to read. The check uses the
        // backing field because tabLayoutVouchers would throw.
        if (mTabLayoutVouchers != null) {
            val os = intent.getStringExtra("os")
            selectTabForOs(os)
        } else {
            val args = Bundle()
            args.putString("os", intent.getStringExtra("os"))
            this.arguments = args
        }
    }

}
