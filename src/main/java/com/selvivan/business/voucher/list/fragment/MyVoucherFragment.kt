/*
 * Shows a user's vouchers, or mall orders when hosted outside MainActivity, as a paged, filterable
 * list with an empty or login header, a banner header and a recommendation footer. Subclasses set
 * tabType through loadVouchers before initView builds the adapter. tabType then decides request
 * parameters, row building, empty texts and sub tabs. A refresh or load-more gesture calls
 * requestVoucherList, the presenter answers through the VoucherView callbacks, and showVoucherList
 * turns the response into adapter rows and advances pageIndex. Sub tab selections feed into each
 * list request, and pay or cancel clicks go through the presenter to the cashier route or to a
 * close-voucher call that ends in a refresh.
 */
package com.selvivan.business.voucher.list.fragment

import app.core.AccountManager
import app.analytics.PrepaidVoucherTracking
import app.analytics.MallOrderTracking
import app.analytics.VoucherListTracker
import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.location.BDLocation
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.JsonObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.selvivan.R
import com.selvivan.business.account.login.LoginActivity
import com.selvivan.business.cashier.CashierBean
import com.selvivan.business.main.MainActivity
import com.selvivan.business.voucher.list.VouchersPageFragment
import com.selvivan.business.voucher.list.adapter.MyVoucherRecycleAdapter
import com.selvivan.business.voucher.list.adapter.VoucherBannerAdapter
import com.selvivan.business.voucher.list.adapter.VoucherSubTabAdapter
import com.selvivan.business.voucher.list.bean.BannerData
import com.selvivan.business.voucher.list.bean.BaseVoucherSummary
import com.selvivan.business.voucher.list.bean.CloseData
import com.selvivan.business.voucher.list.bean.Data
import com.selvivan.business.voucher.list.bean.GiftBagInfoItem
import com.selvivan.business.voucher.list.bean.HeadDesc
import com.selvivan.business.voucher.list.bean.HeadVoucherSummary
import com.selvivan.business.voucher.list.bean.Language
import com.selvivan.business.voucher.list.bean.SubDataItem
import com.selvivan.business.voucher.list.bean.VoucherSubTabInfo
import com.selvivan.business.voucher.list.bean.VoucherTabInfo
import com.selvivan.framework.mvp.BaseMvpFragment
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.recommend.RecommendItems
import com.selvivan.framework.recommend.voucher.VouchersRecommendView
import com.selvivan.framework.util.LocaleUtils
import com.selvivan.framework.util.MessageDialog
import com.selvivan.framework.util.StringFormatUtils
import com.selvivan.framework.widget.voucherfilterdialog.VoucherFilterDialog
import com.selvivan.framework.widget.vouchersortdialog.VoucherSortDialog
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import app.ui.dialog.DescriptionDialog
import model.flag.Flag
import app.location.CountryCodeMap
import app.location.LocationHelper
import org.greenrobot.eventbus.Subscribe
import pub.devrel.easypermissions.EasyPermissions
import recommend.RecommendUtils
import app.route.RouteUrlBuilder
import app.route2.RouteNavigator
import app.voucher.VoucherPresenter
import app.voucher.VoucherView
import app.voucher2.fillMissingFields
import app.voucher2.mapTabType

/**
 * 我的代金券列表
 */
abstract class MyVoucherFragment : BaseMvpFragment(), VoucherView {
    /**
     * Main-thread handler that posts the delayed sync request after a refresh; onDestroyView
     * clears its queue so that request cannot fire after the view is gone.
     */
    private val handler = Handler(Looper.getMainLooper())

    @BindView(R.id.smart_refresh_layout)
    lateinit var mSmartRefreshLayout: SmartRefreshLayout
    /**
     * Filled only by the location callback in startLocation and sent as recommendation filters;
     * both stay null when location permission is missing or no fix has arrived. country holds the
     * CountryCodeMap lookup of the reported country code, not the raw code.
     */
    private var city: String? = null
    private var country: String? = null

    /**
     * 列表请求分页参数
     */
    var pageIndex = 0
    /**
     * Created by setRecommendVisible on its first call with true and added as an adapter footer;
     * null until then.
     */
    var recommendView: VouchersRecommendView? = null
    /**
     * Empty-state header inflated in initView; onDeviceLoginCheck shows it with login or empty
     * text, and hideHeader hides it when rows arrive.
     */
    var headerView: View? = null
    var loginButton: TextView? = null
    var emptyTitleView: TextView? = null
    /**
     * Inflated by showBanner on the first non-empty banner list; later calls reuse it and only
     * change its data and visibility.
     */
    var bannerHeader: View? = null

    @BindView(R.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView
    /**
     * Both adapters are assigned in initView; touching them earlier throws because they are
     * lateinit.
     */
    lateinit var mVoucherSubTabAdapter: VoucherSubTabAdapter
    lateinit var mAdapter: MyVoucherRecycleAdapter

    @BindView(R.id.sub_tab_recycler_view)
    lateinit var mSubTabRecyclerView: RecyclerView

    /**
     * 执行刷新事件的标志
     */
    var refreshing = false
    /**
     * Created on the first startLocation; onDestroyView destroys it and sets it back to null.
     */
    private var locationHelper: LocationHelper? = null

    /**
     * 标签分类类型
     */
    private var tabType = "UNUSED"

    /**
     * banner
     */
    var bannerView: Banner<Language, VoucherBannerAdapter>? = null
    /**
     * Built on first access; createPresenter returns this same instance, so the framework and this
     * fragment share one presenter.
     */
    val voucherPresenter: VoucherPresenter by lazy(LazyThreadSafetyMode.NONE) { VoucherPresenter(this) }
    /**
     * Dialogs are built on first use with the host activity; LazyThreadSafetyMode.NONE does no
     * locking, so concurrent first access could build two instances.
     */
    private val descriptionDialog: DescriptionDialog by lazy(LazyThreadSafetyMode.NONE) {
        DescriptionDialog(activity)
    }
    val sortDialog: VoucherSortDialog by lazy(LazyThreadSafetyMode.NONE) { VoucherSortDialog(activity) }
    val filterDialog: VoucherFilterDialog by lazy(LazyThreadSafetyMode.NONE) {
        VoucherFilterDialog(
            activity
        )
    }
    /**
     * One dialog serves both the cancel-order confirmation and the close-failure tip; each use
     * replaces its text and listener, and both callers skip it while it is already showing.
     */
    val messageDialog: MessageDialog by lazy(LazyThreadSafetyMode.NONE) {
        MessageDialog(activity, null, getString(R.string.payment_content), getString(R.string.cancel), null)
    }

    /**
     * Only checks permission: with both permissions granted it starts location, otherwise it does
     * nothing and city and country stay null.
     */
    private fun requestLocationPermission() {
        var perms = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        //定位权限检测
        if (EasyPermissions.hasPermissions(activity, *perms)) {
            //有定位权限 直接定位
            startLocation()
        }
    }

    override fun getContext(): Context? {
        return activity
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Pending handler posts, location updates and the adapter's countdown timers are stopped
     * before super tears the view down, so none of them runs against a destroyed view.
     */
    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        locationHelper?.destroy()
        locationHelper = null
        mAdapter.cancelCountdownTimers()
        super.onDestroyView()
    }

    /**
     * Delivered through EventBus, which isEventBusEnabled turns on; a non-null Flag with enabled
     * true clears and hides the sub tabs, and any other event is ignored.
     */
    @Subscribe
    fun onEvent(swipeState: Flag?) {
        if (swipeState != null) {
            if (swipeState.enabled) {
                resetSubTabs()
            }
        }
    }

    /**
     * 准备请求
     */
    override fun prepareRequest(isRefresh: Boolean) {
        // Only refresh requests set the flag, and hideLoading clears it. While it is set, the
        // refresh and load-more listeners finish at once instead of sending another request.
        if (isRefresh) {
            refreshing = true
        }
    }

    /**
     * Presenter callback after payCashier succeeds: closes the loading dialog and hands the order
     * to the cashier route.
     */
    override fun onCashierSuccess(cashierBean: CashierBean) {
        dismissLoadingDialog()
        openCashierPlatform(cashierBean)
    }

    /**
     * Presenter callback after payCashier fails: keeps a loading dialog up and asks the presenter
     * to close the voucher with the trade, order and transaction ids. The outcome returns through
     * onVoucherClosed.
     */
    override fun onCashierFailure(cashierBean: CashierBean) {
        showLoadingDialog()
        val pars = mutableMapOf(
            "tradeId" to cashierBean.tradeId,
            "orderId" to cashierBean.orderId,
            "txId" to cashierBean.transactionId
        )
        voucherPresenter.closeVoucher(pars, 0)
    }

    /**
     * When the tab becomes visible it rechecks login, jumps to the top and auto-refreshes, which
     * runs the refresh listener. When hidden it stops any running refresh or load-more animation.
     * The activity check skips calls made while detached.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (activity != null) {
            if (isVisibleToUser) {
                //检查登录状态
                onDeviceLoginCheck(false)
                mRecyclerView.scrollToPosition(0)
                mSmartRefreshLayout.autoRefresh()
            } else {
                mSmartRefreshLayout.finishRefresh()
                mSmartRefreshLayout.finishLoadMore()
            }
        }
    }

    /**
     * Builds one nested JSON string. The outer object has transactionId, bookingId and
     * nextPageName, which holds pageName WebView and a param with the order url, nextPageName,
     * from and a nextPageParam object. The cashier route receives it as the single param extra.
     */
    private fun openCashierPlatform(cashierBean: CashierBean) {
        //收银台参数封装成一个param传递给业务
        val param = JsonObject()
        param.addProperty(
            "url",
            RouteUrlBuilder.buildOrderUrl(cashierBean.orderInfoUrl, cashierBean.tradeId)
        )
        param.addProperty("nextPageName", "MallOrderList")
        param.addProperty("from", "mallList")
        //携带WebView待使用的参数
        val nextParam = JsonObject()
        nextParam.addProperty("isFromSuccess", true)
        nextParam.addProperty("os", "valid")
        param.add("nextPageParam", nextParam)
        val nextPageName = JsonObject()
        nextPageName.addProperty("pageName", "WebView")
        nextPageName.add("param", param)
        val jsonObject = JsonObject()
        jsonObject.addProperty("transactionId", cashierBean.transactionId)
        jsonObject.addProperty("bookingId", cashierBean.tradeId)
        jsonObject.add("nextPageName", nextPageName)
        ARouter.getInstance().build("/business/CashierPlatform")
            .withString("param", jsonObject.toString()).navigation()
    }

    /**
     * Not logged in shows the login prompt whatever the list holds. Logged in with no rows shows
     * the empty text. Logged in with rows leaves the header as it is, since showVoucherList hides
     * it. reset picks the filtered-empty text.
     */
    fun onDeviceLoginCheck(reset: Boolean) {
        if (!AccountManager.getInstance().getUserEnv().isLogin) {
            //未登录 显示未登录提示
            showNotLoggedIn()
        } else {
            if (mAdapter.data.isEmpty()) {
                showEmptyState(reset)
            }
        }
    }

    /**
     * reset true, meaning a non-sort filter is selected, wins over the tab text. In MainActivity
     * the text follows tabType: for example, NOT_AVAILABLE gives voucher_empty_unavailable, and a
     * type outside the three listed gives an empty title. Other hosts use one generic empty text.
     * The login button is hidden here and shown only by showNotLoggedIn.
     */
    fun showEmptyState(reset: Boolean) {
        headerView?.visibility = View.VISIBLE
        loginButton?.visibility = View.GONE
        if (activity is MainActivity) {
            val emptyText = when (tabType) {
                "CANCELLATION_REFUND" -> getString(R.string.voucher_empty_refund)
                "NOT_AVAILABLE" -> getString(R.string.voucher_empty_unavailable)
                "UNUSED" -> getString(R.string.voucher_empty_unused)
                else -> ""
            }
            emptyTitleView?.text = if (reset) getString(R.string.voucher_empty_filtered) else emptyText
        } else {
            emptyTitleView?.text = if (reset) getString(R.string.voucher_empty_filtered) else getString(R.string.voucher_list_empty)
        }
    }

    fun showNotLoggedIn() {
        headerView?.visibility = View.VISIBLE
        loginButton?.visibility = View.VISIBLE
        emptyTitleView?.setText(R.string.no_my_voucher_none_anonymous)
    }

    /**
     * A null or empty tab list hides the sub-tab strip; the adapter still receives the list, so
     * later checks on its data see no tabs.
     */
    override fun showTabInfo(voucherTabInfo: VoucherTabInfo) {
        val tabInfos = voucherTabInfo.summaryTabInfos
        setSubTabVisible(tabInfos != null && tabInfos.isNotEmpty())
        mVoucherSubTabAdapter.setNewData(tabInfos)
    }

    fun setSubTabVisible(visible: Boolean) {
        mSubTabRecyclerView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * A first page (page 0 or less) with no rows clears the list and disables load more; any other
     * response replaces the rows (first page) or extends them (later pages). Example: page 0 with
     * 10 rows sets them, keeps load more open and sets pageIndex 1; page 1 with 4 rows appends,
     * marks no more data and sets pageIndex 2.
     */
    override fun showVoucherList(
        data: Data?,
        refreshTabList: Boolean,
        initializeTabList: Boolean,
        page: Int
    ) {
        val fromVoucherTab = activity is MainActivity
        if (page <= 0
            && (data == null || data.voucherSummaryList == null || data.voucherSummaryList!!.size <= 0)
        ) {
            // When initializeTabList is true (a sub tab other than the sort has a selection), the
            // current sub tabs survive an empty result. Otherwise they are dropped and hidden.
            if (!initializeTabList) {
                mVoucherSubTabAdapter.setNewData(null)
                setSubTabVisible(false)
            }
            mAdapter.setNewData(null)
            mSmartRefreshLayout.setEnableLoadMore(false)
        } else {
            // Rows are expected on this path, so the header is hidden before the null checks;
            // onDeviceLoginCheck below can show it again.
            hideHeader()
            if (data == null) {
                return
            }
            val voucherSummaryList = data.voucherSummaryList ?: return
            val items: ArrayList<MultiItemEntity> = ArrayList()
            // MainActivity hosts the voucher list, which groups bundles; any other host lists mall
            // orders.
            if (fromVoucherTab) {
                //我的代金券列表
                buildGroupedItems(items, voucherSummaryList)
            } else {
                //商城订单列表
                buildPlainItems(items, voucherSummaryList)
            }
            if (page > 0) {
                mAdapter.addData(items)
            } else {
                mAdapter.setNewData(items)
            }
            mSmartRefreshLayout.setEnableLoadMore(true)
            // 10 matches the pageSize sent in requestVoucherList, so a shorter page counts as the
            // last one. An empty later page appends nothing and also ends paging.
            mSmartRefreshLayout.setNoMoreData(voucherSummaryList.size < 10)
            pageIndex = page + 1
            // Only on a request that asked for a tab refresh; initVoucherTabs returns early when
            // sub tabs are already loaded.
            if (fromVoucherTab && refreshTabList) {
                initVoucherTabs()
            }
        }
        // Runs after both branches; passing initializeTabList as reset makes an empty filtered
        // result show the filtered-empty text instead of the tab's own text.
        onDeviceLoginCheck(initializeTabList)
        // `parentFragment` must be a VouchersPageFragment whenever this fragment sits in
        // MainActivity on the UNUSED tab with refreshTabList set. The `as` cast throws otherwise.
        if (fromVoucherTab && "UNUSED" == tabType && refreshTabList) {
            (parentFragment as VouchersPageFragment).openMainMenu()
        }
    }

    /**
     * 构建普通列表数据
     */
    private fun buildPlainItems(
        items: ArrayList<MultiItemEntity>,
        voucherSummaryList: List<HeadVoucherSummary>
    ) {
        // Row types set below: 3 is a delivery-order header, 0 an order header with several gift
        // bags, and 2 a single row. Headers are marked expanded and their children follow them in
        // items. Summaries with no mall order infos are skipped and get no row.
        for (summary in voucherSummaryList) {
            if (summary.mallVoucherOrderInfos != null && summary.mallVoucherOrderInfos!!.isNotEmpty()) {
                summary.isMallOrder = true
            } else {
                continue
            }
            // The unpaid tab lists only orders with payment time left; a null remaining time
            // counts as 0, so those orders and expired ones get no row. Rows added here are type
            // 2.
            if ("WAIT_PAYMENT" == tabType) {
                //待付款
                if ((summary.paymentRemainingSeconds ?: 0) > 0) {
                    //未过期的，过期的不展示
                    summary.mallVoucherOrderInfos!!.getOrNull(0)?.let {
                        it.fillMissingFields(summary)
                    }
                    summary.setItemTypeVar(2)
                    items.add(summary)
                }
                continue
            }
            // A delivery order whose first order info is not CLOSED becomes a header with one
            // child per order info; a CLOSED first info falls through to the single-order path.
            if ("DELIVERY_ORDER" == summary.orderType
                && "CLOSED" != summary.mallVoucherOrderInfos!![0].orderStatus
            ) {
                val mallVoucherOrderInfos =
                    summary.mallVoucherOrderInfos!!
                var index = 0
                for (info: HeadVoucherSummary in mallVoucherOrderInfos) {
                    // Each order info contributes its first gift bag, or a new item parented to
                    // the summary when it has none. isLastOne is true only at index size - 1; for
                    // example, with three infos only index 2 is last.
                    val giftBagInfoItem = info.giftBagInfoList?.getOrNull(0) ?: GiftBagInfoItem(parentBean = summary)
                    info.fillMissingFields(giftBagInfoItem)
                    giftBagInfoItem.isFastEmail = true
                    giftBagInfoItem.parentBean = summary
                    giftBagInfoItem.isLastOne = index == mallVoucherOrderInfos.size - 1
                    giftBagInfoItem.tradeId = summary.tradeId
                    summary.addSubItem(giftBagInfoItem)
                    index++
                }
                items.add(summary.setItemTypeVar(3))
                summary.isExpanded = true
                // Children follow their header in the flat list, so the adapter draws them under
                // it.
                if (summary.subItems != null && summary.subItems!!.isNotEmpty()) {
                    items.addAll(summary.subItems!!)
                    continue
                }
            } else {
                // Only the first order info is shown; it takes the summary's tradeId and orderType
                // so its row and detail click carry them.
                val info =
                    summary.mallVoucherOrderInfos!![0]
                info.tradeId = summary.tradeId
                info.orderType = summary.orderType
                val firstBagList =
                    info.giftBagInfoList
                // With several gift bags the order info becomes an expanded type 0 header, with
                // each bag as a child parented to it. For example, three bags give one header plus
                // three child rows, with the third marked last.
                if (firstBagList != null && firstBagList.size > 1) {
                    //一个订单有多个商品，需要折叠展开
                    var index = 0
                    for (firstBagInfo: GiftBagInfoItem in firstBagList) {
                        firstBagInfo.isFastEmail = false
                        firstBagInfo.parentBean = info
                        firstBagInfo.isLastOne = index == firstBagList.size - 1
                        firstBagInfo.tradeId = summary.tradeId
                        info.addSubItem(firstBagInfo)
                        index++
                    }
                    items.add(info.setItemTypeVar(0))
                    info.isExpanded = true
                    if (info.subItems != null && info.subItems!!.isNotEmpty()) {
                        items.addAll(info.subItems!!)
                    }
                } else if (firstBagList != null && firstBagList.size == 1) {
                    //一个订单有一个商品
                    firstBagList[0].fillMissingFields(info)
                    // A single gift bag is merged with the order info through fillMissingFields
                    // and shown as one row; an order with no bag data also gets one plain row.
                    items.add(info.setItemTypeVar(2))
                } else {
                    //没有商品数据
                    items.add(info.setItemTypeVar(2))
                }
            }
        }
    }

    /**
     * 构建分组列表数据
     */
    private fun buildGroupedItems(
        items: ArrayList<MultiItemEntity>,
        voucherSummaryList: List<HeadVoucherSummary>
    ) {
        // Bundle summaries become type 0 headers with their gift bags as children and a descList
        // that totals voucher counts per voucherCode in first-seen order; other summaries are
        // plain type 2 rows. Unlike buildPlainItems, children are not added to items here. The map
        // is cleared per bundle and copied into descList by toList, so each bundle keeps its own
        // list.
        var descMap = LinkedHashMap<String, HeadDesc>()
        for (summary in voucherSummaryList) {
            // Compared ignoring case; a bundle with no gift bags is dropped and gets no row.
            if ("BUNDLE".equals(summary.classificationType, ignoreCase = true)) {
                if (summary.giftBagInfoList == null || summary.giftBagInfoList!!.isEmpty()) {
                    continue
                }
                //可展开头,添加子项,构建描述
                descMap.clear()
                var index = 0
                summary.giftBagInfoList?.forEach { giftBagInfoItem: GiftBagInfoItem ->
                    giftBagInfoItem.parentBean = summary
                    giftBagInfoItem.isLastOne = index == summary.giftBagInfoList!!.size - 1
                    giftBagInfoItem.tradeId = summary.tradeId
                    giftBagInfoItem.voucherClassText = summary.voucherClassText
                    giftBagInfoItem.faPiaoStatusText = summary.faPiaoStatusText
                    summary.addSubItem(giftBagInfoItem)
                    if (TextUtils.isEmpty(giftBagInfoItem.voucherCode)) {
                        // This `return@forEach` skips only the current gift-bag item's
                        // description; the item stays a child and the index still advances.
                        index++
                        return@forEach
                    }
                    // A missing count counts as 1. Example: bags A with 2, B with null and A with
                    // 3 give descList [A: 5, B: 1], with A's name taken from its first bag.
                    val voucherCount = giftBagInfoItem.voucherCount ?: 1
                    var headDesc: HeadDesc? = descMap[giftBagInfoItem.voucherCode]
                    if (headDesc == null) {
                        headDesc = HeadDesc(
                            giftBagInfoItem.voucherName,
                            voucherCount
                        )
                        descMap[giftBagInfoItem.voucherCode!!] = headDesc
                    } else {
                        headDesc.voucherNum = headDesc.voucherNum + voucherCount
                    }
                    index++
                }
                summary.descList = descMap.values.toList()
                items.add(summary.setItemTypeVar(0))
            } else {
                items.add(summary.setItemTypeVar(2))
            }
        }
    }

    /**
     * initAdapterLayout runs first so the subclass has set tabType before MyVoucherRecycleAdapter
     * receives it. The adapter gets the value only at construction, so a later setTabType does not
     * reach it through this code.
     */
    override fun initView() {
        super.initView()
        initAdapterLayout()
        val mSubRecyclerLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        mSubTabRecyclerView.layoutManager = mSubRecyclerLayoutManager
        mVoucherSubTabAdapter = VoucherSubTabAdapter()
        mVoucherSubTabAdapter.bindToRecyclerView(mSubTabRecyclerView)
        val mLayoutManager = LinearLayoutManager(activity)
        mRecyclerView.layoutManager = mLayoutManager
        mAdapter = MyVoucherRecycleAdapter(this, activity is MainActivity, tabType)
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent and added as the adapter's header, so the empty and login
        // prompts scroll with the rows.
        headerView = inflater.inflate(R.layout.view_empty_voucher_layout, null)
        emptyTitleView =
            headerView?.findViewById(R.id.venpty_title_text)
        loginButton = headerView?.findViewById(R.id.button_login)
        mAdapter.setHeaderView(headerView)
        mAdapter.bindToRecyclerView(mRecyclerView)
    }

    override fun createView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fm_my_vouchers, null)
    }

    /**
     * A null homeBanners returns without touching the header. The language code picks the list:
     * zh-tw, zh and ja have their own, and any other code uses English. A non-empty list fills and
     * shows the banner header; an empty or null list hides it if it exists.
     */
    override fun showBanner(bannerData: BannerData) {
        //data может получить пустой объект
        val homeBanners = bannerData.homeBanners ?: return
        val curLang = LocaleUtils.getLanguageCode()
        var banners: List<Language>? = null
        when (curLang) {
            "zh-tw" -> {
                banners = homeBanners.TChinese
            }
            "zh" -> {
                banners = homeBanners.Chinese
            }
            "ja" -> {
                banners = homeBanners.Japanese
            }
            else -> {
                banners = homeBanners.English
            }
        }
        if (!banners.isNullOrEmpty()) {
            if (bannerHeader == null) {
                val headerBanner = layoutInflater.inflate(R.layout.header_banner, null)
                bannerHeader = headerBanner
                if (headerBanner != null) {
                    val indicator: RectangleIndicator? =
                        headerBanner.findViewById(R.id.banner_indicator)
                    bannerView = headerBanner.findViewById(R.id.banner_view)
                    bannerView!!.setAdapter(VoucherBannerAdapter()).setIndicator(indicator, false)
                    //设置广告图片点击事件
                    bannerView!!.setOnBannerListener { data: Language, position: Int ->
                        RouteNavigator.navigateToUrl(data.imageCaptionUrl)
                    }
                    // Inserted at header index 0, above the empty-state header added in initView.
                    mAdapter.addHeaderView(headerBanner, 0)
                }
            }
            bannerView?.setDatas(banners)
            bannerHeader?.setVisibility(View.VISIBLE)
        } else {
            bannerHeader?.setVisibility(View.GONE)
        }
    }

    /**
     * Shows the footer and fills it with the DEAL items from the response. With no rows, load more
     * is turned off so paging does not run under the footer alone.
     */
    override fun showRecommendations(data: MutableList<RecommendItems?>?) {
        setRecommendVisible(true)
        recommendView?.setData(RecommendUtils.findByType(data, "DEAL"))
        if (mAdapter.data.size == 0) {
            mSmartRefreshLayout.setEnableLoadMore(false)
        }
    }

    override fun createPresenter(): IPresenter<*> {
        return voucherPresenter
    }

    /**
     * The location check runs here. If the tab is already visible, this also checks login and
     * refreshes; later visibility changes go through setUserVisibleHint.
     */
    override fun initData() {
        super.initData()
        requestLocationPermission()
        if (userVisibleHint) {
            onDeviceLoginCheck(false)
            mSmartRefreshLayout.autoRefresh()
        }
    }

    override fun initViewsAfter() {
        super.initViewsAfter()
        // Row clicks do nothing on the unpaid tab. Elsewhere the row opens its detail, and headers
        // are ignored inside openVoucherDetail.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (tabType == "WAIT_PAYMENT") {
                //待付款状态点击无效
                return@setOnItemClickListener
            }
            val item = mAdapter.getItem(position)
            openVoucherDetail(item)
        }
        // Cancel and pay buttons both end in payNow, cancel only after confirming in
        // messageDialog. The description icon opens a dialog for a HeadVoucherSummary row, with
        // null title and content for other row kinds.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.btn_cancel -> {
                    val bean = mAdapter.data[position]
                    showPayCancelDialog(bean)
                    MallOrderTracking.trackCancelOrderClick()
                }
                R.id.btn_new_pay -> {
                    val bean = mAdapter.data[position]
                    payNow(bean, "payNow")
                    MallOrderTracking.trackPayNowClick()
                }
                R.id.video_des_img -> {
                    if (!descriptionDialog.isShowing) {
                        val item = mAdapter.getItem(position) as? HeadVoucherSummary
                        descriptionDialog.setTitle(item?.descriptionTitle)
                            .setContent(item?.descriptionContent)
                            .show()
                    }
                }
            }
        }
        // The login button lives in headerView, so this listener is set only when initView found
        // that button.
        loginButton?.setOnClickListener(View.OnClickListener {
            val currentActivity = activity
            if (currentActivity != null) {
                val mIntent = Intent(currentActivity, LoginActivity::class.java)
                currentActivity.startActivity(mIntent)
                VoucherListTracker.trackVoucherLoginButtonClick()
            }
        })
        // SORT_TYPE opens the sort dialog and every other sub tab the filter dialog, which also
        // gets tabType. Confirming stores the edited tab at the same position and reloads page 0
        // without refreshing the sub tabs, so the new selection reaches the request through
        // buildSubTabTypes.
        mVoucherSubTabAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as? VoucherSubTabInfo
            item ?: return@setOnItemClickListener
            if (item.subType == "SORT_TYPE") {
                sortDialog.bindData(item)
                sortDialog.setOnClickConfirmListener { tabInfo ->
                    adapter.notifyItemChanged(position)
                    adapter.data[position] = tabInfo
                    requestVoucherList(false, false)
                }
                sortDialog.show()
            } else {
                filterDialog.bindData(item, tabType)
                filterDialog.setOnClickConfirmListener { tabInfo ->
                    adapter.notifyItemChanged(position)
                    adapter.data[position] = tabInfo
                    requestVoucherList(false, false)
                }
                filterDialog.show()
            }
        }
        // A refresh while the flag is set just stops the animation. Otherwise the list is fetched
        // first and, in MainActivity, a second request with syncVoucher true follows 200 ms later.
        mSmartRefreshLayout.setOnRefreshListener {
            if (refreshing) {
                mSmartRefreshLayout.finishRefresh()
            } else {
                // 先获取列表，再刷新页签
                requestVoucherList(false, true)
                if (activity is MainActivity) {
                    handler.postDelayed({
                        // 再同步代金券
                        requestVoucherList(true, false)
                    }, 200)
                }
            }
            // Banner and recommendations load only in MainActivity, even when the list request was
            // skipped; recommendations load only on the UNUSED tab.
            if (activity !is MainActivity) {
                return@setOnRefreshListener
            }
            //推荐位接口
            if ("UNUSED" == tabType) {
                loadRecommendations()
            }
            loadBanner()
        }
        // Load more asks for pageIndex, the page after the last one showVoucherList applied; it is
        // skipped while a refresh is flagged.
        mSmartRefreshLayout.setOnLoadMoreListener {
            if (refreshing) {
                mSmartRefreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            requestVoucherList(false, false, pageIndex)
        }

    }

    /**
     * 申请取消订单对话框
     */
    private fun showPayCancelDialog(item: MultiItemEntity?) {
        // The row must be a HeadVoucherSummary, or the cast throws. Confirming calls payNow with
        // payCancel.
        if (!messageDialog.isShowing) {
            val baseVoucherSummary = item as HeadVoucherSummary
            messageDialog.setContentText(baseVoucherSummary.cancelButtonTips)
                .setListener(object : MessageDialog.ButtonListener() {
                    override fun onConfirm() {
                        payNow(item, "payCancel")
                    }
                })
            messageDialog.show()
        }
    }

    /**
     * SUCCESS refreshes at once. Any other status shows the tip and refreshes on confirm; if
     * messageDialog is already showing, nothing happens.
     */
    override fun onVoucherClosed(closeData: CloseData) {
        if ("SUCCESS" == closeData.statusCode) {
            mSmartRefreshLayout.autoRefresh()
        } else if (!messageDialog.isShowing) {
            messageDialog.setContentText(closeData.tipMessage).setListener(object : MessageDialog.ButtonListener() {
                override fun onConfirm() {
                    mSmartRefreshLayout.autoRefresh()
                }
            })
            messageDialog.show()
        }
    }

    /**
     * The presenter's loading state maps to the pull-to-refresh animation, and autoRefresh also
     * runs the refresh listener.
     */
    override fun showLoading() {
        mSmartRefreshLayout.autoRefresh()
    }

    override fun hideLoading() {
        // Clears the flag set by prepareRequest, so the next refresh or load-more gesture sends a
        // request.
        refreshing = false
    }

    /**
     * Ends both gesture animations and any loading dialog opened by payNow or onCashierFailure.
     */
    override fun finishedRequest() {
        mSmartRefreshLayout.finishRefresh()
        mSmartRefreshLayout.finishLoadMore()
        dismissLoadingDialog()
    }

    /**
     * Runs first in initView, so the tab has set its voucher status before the adapter is built.
     */
    fun initAdapterLayout() = loadVouchers()

    /**
     * Each tab sets the voucher status it lists, through loadVouchersByStatus.
     */
    abstract fun loadVouchers()

    /**
     * The status the list requests ask for and the adapter shows.
     */
    fun loadVouchersByStatus(status: String) = setTabType(status)

    /**
     * Tabs that keep item views drop them here once their view is destroyed.
     */
    open fun clearViewCache() {
    }

    /**
     * Reloads the list from its first page, as a pull to refresh does.
     */
    fun refreshData() {
        // autoRefresh plays the refresh animation and runs the refresh listener set in
        // initViewsAfter.
        mSmartRefreshLayout.autoRefresh()
    }

    fun getRefreshLayout(): SmartRefreshLayout = mSmartRefreshLayout

    /**
     * 清空子标签并隐藏
     */
    fun resetSubTabs() {
        // With no sub-tab data, buildSubTabTypes sends no filters, and the next tab-refreshing
        // request loads the tabs again through initVoucherTabs.
        mVoucherSubTabAdapter.setNewData(null)
        setSubTabVisible(false)
    }

    /**
     * 清除选中状态
     */
    fun clearSubTabSelection() {
        // Keeps the tabs but unselects every option, so the next request sends no filters; null
        // tabs and option lists are skipped.
        mVoucherSubTabAdapter.data?.forEach { item ->
            item?.subDataList?.forEach { subDataItem ->
                subDataItem?.isSelected = false
            }
        }
        mVoucherSubTabAdapter.notifyDataSetChanged()
    }

    /**
     * The footer is created only on the first visible request; hiding it before it exists does
     * nothing.
     */
    fun setRecommendVisible(visible: Boolean) {
        if (recommendView != null) {
            recommendView!!.visibility = if (visible) View.VISIBLE else View.GONE
        } else if (visible) {
            recommendView = VouchersRecommendView(activity)
            mAdapter.addFooterView(recommendView)
        }
    }

    fun hideHeader() {
        headerView?.visibility = View.GONE
    }

    fun setTabType(tabType: String) {
        this.tabType = tabType
    }

    /**
     * Throws if the row is not a HeadVoucherSummary. A row without tradeInfo, or with an empty
     * tradeId, returns before any loading dialog. Otherwise the order and trade ids go to the
     * presenter with capabilityId (payNow or payCancel), and the answer returns through
     * onCashierSuccess or onCashierFailure.
     */
    private fun payNow(item: MultiItemEntity?, capabilityId: String?) {
        val cartBaseVoucherSummary = item as HeadVoucherSummary
        val tradeInfo = cartBaseVoucherSummary.tradeInfo ?: return
        if (TextUtils.isEmpty(tradeInfo.tradeId)) {
            return
        }
        showLoadingDialog()
        //订单支付传递到收银台校验的参数
        val bean = CashierBean()
            .setOrderId(cartBaseVoucherSummary.orderId)
            .setTradeId(tradeInfo.tradeId)
            .setTransactionId(tradeInfo.transactionId)
            .setOrderInfoUrl(tradeInfo.orderInfoUrl)
        voucherPresenter.payCashier(bean, capabilityId)
    }

    /**
     * The helper and its callback are made once and reused. A fix stores city and the mapped
     * country, then destroys the helper; a failure calls restart on it.
     */
    private fun startLocation() {
        if (locationHelper == null) {
            locationHelper = LocationHelper()
            locationHelper?.setOnLocationListener(object : LocationHelper.LocationCallback {
                override fun onLocated(
                    location: BDLocation,
                    city: String,
                    country: String,
                    searchKey: String
                ) {
                    this@MyVoucherFragment.city = city
                    this@MyVoucherFragment.country = CountryCodeMap.lookupCountry(location.countryCode)
                    locationHelper?.destroy()
                }

                override fun onLocationFailed() {
                    locationHelper?.restart()
                }
            })
        }
        locationHelper?.start()
    }

    /**
     * Returns if the sub tabs already hold data, so tabs load once until resetSubTabs clears them.
     * UNUSED asks for sort, classification and source tabs; the two other listed types ask for
     * classification and their status tab; any other type sends an empty subTabTypes array.
     */
    private fun initVoucherTabs() {
        if (mVoucherSubTabAdapter.data != null && mVoucherSubTabAdapter.data.isNotEmpty()) {
            //子标签页已经有数据了不需要再次加载
            return
        }
        var subTabs = arrayOf<String>()
        when (tabType) {
            "UNUSED" -> {
                subTabs =
                    arrayOf("SORT_TYPE", "CLASSIFICATION", "SOURCE_VOUCHER")
            }
            "CANCELLATION_REFUND" -> subTabs =
                arrayOf("CLASSIFICATION", "CANCELLATION_REFUND_STATUS")
            "NOT_AVAILABLE" -> subTabs = arrayOf("CLASSIFICATION", "NOT_AVAILABLE_STATUS")
        }
        val body = hashMapOf<String, Any>("tabType" to tabType, "subTabTypes" to subTabs)
        voucherPresenter.loadTabInfo(body)
    }

    /**
     * 请求代金券列表
     *
     * @param isSync 是否同步代金券 （下拉刷新时分两次请求 1.快速刷新 2.同步代金券）
     * @param refreshTabList 是否刷新页签
     * @param page 页码
     */
    fun requestVoucherList(isSync: Boolean, refreshTabList: Boolean, page: Int = 0) {
        // subVoucherTypes carries the selected filters. MainActivity sends the voucher query with
        // tabType, syncVoucher and the filters; other hosts send the mall query with the mapped
        // tab type and language, and no filters.
        val subVoucherTypes: ArrayList<HashMap<String, Any?>> = buildSubTabTypes()
        // Sent as offset and matched in showVoucherList, where fewer than 10 rows end paging.
        val pageSize = 10
        val fromVoucherTab = activity is MainActivity
        //我的代金券tab支持 快速刷新和同步数据
        val voucherListOptimize = fromVoucherTab
        val customParam: MutableMap<String, Any?> = if (fromVoucherTab) {
            mutableMapOf(
                "voucherListOptimize" to voucherListOptimize,
                "subVoucherTypes" to subVoucherTypes,
                "offset" to pageSize,
                "voucherType" to tabType,
                "page" to page,
                "syncVoucher" to isSync,
                "queryFrom" to "VOUCHER_ORDER_QUERY"
            )

        } else {
            mutableMapOf(
                "offset" to pageSize,
                "mallTabType" to mapTabType(tabType),
                "page" to page,
                "queryFrom" to "MALL_ORDER_QUERY",
                "language" to LocaleUtils.getCurrentLanguage()
            )
        }
        // initializeTabList is true only when a non-sort sub tab has a selection. For example, a
        // sort choice alone gives false, and a CLASSIFICATION choice gives true.
        val filteredList = subVoucherTypes.filter { item ->
            item["subType"] != "SORT_TYPE"
        }
        val initializeTabList: Boolean = filteredList.isNotEmpty()
        // MainActivity on UNUSED uses voucherOrderList, other MainActivity tabs use
        // voucherSummaryList, and any other host uses mallOrderList.
        val param: MutableMap<String, Any?> = mutableMapOf(
            "service" to (if (activity is MainActivity) {
                if ("UNUSED" == tabType) {
                    "couponService.voucherOrderList(query)"
                } else {
                    "couponService.voucherSummaryList(query)"
                }
            } else { "couponService.mallOrderList(query)" }),
            "query" to customParam
        )
        voucherPresenter.loadMyVouchers(param, isSync, refreshTabList, initializeTabList, page)

    }

    /**
     * 构建子标签筛选参数
     */
    private fun buildSubTabTypes(): ArrayList<HashMap<String, Any?>> {
        // Each sub tab with at least one selected option becomes one entry of its subType and the
        // selected codes; options with a null code are left out. Example: CLASSIFICATION with two
        // of three options selected and SORT_TYPE with none gives one entry holding those two
        // codes.
        val subTabs: ArrayList<HashMap<String, Any?>> = ArrayList()
        if (mVoucherSubTabAdapter.data == null || mVoucherSubTabAdapter.data.isEmpty()) {
            return subTabs
        }
        for (items: VoucherSubTabInfo? in mVoucherSubTabAdapter.data) {
            val subDataTypes: MutableList<String?> = ArrayList()
            if (items != null && items.subDataList != null) {
                for (item: SubDataItem? in items.subDataList!!) {
                    if (item != null && item.isSelected) {
                        if (item.code != null) subDataTypes.add(item.code)
                    }
                }
            }
            if (subDataTypes.size > 0) {
                val subTabItemInfo: HashMap<String, Any?> = hashMapOf(
                    "subType" to items?.subType,
                    "subDataList" to subDataTypes
                )
                subTabs.add(subTabItemInfo)
            }
        }
        return subTabs
    }

    fun loadRecommendations() {
        // Recommendations load only where deals are supported, with location filters formatted
        // from city and country, which may still be null. Elsewhere the footer is hidden.
        if (LocaleUtils.isDealSupported()) {
            val params = HashMap<String, Any>()
            params["types"] = arrayOf("DEAL")
            params["deviceCitySettingFilter"] = StringFormatUtils.format(city)
            params["deviceCountrySettingFilter"] = StringFormatUtils.format(country)
            voucherPresenter.fetchRecommendations(params)
        } else {
            setRecommendVisible(false)
        }
    }

    fun loadBanner() {
        // Fixed brand and source values select this page's banners; the answer arrives in
        // showBanner.
        voucherPresenter.loadBanner(mutableMapOf("brandId" to "ShangriLa", "sourceType" to "APP_MYVOUCHER"))
    }

    /**
     * Types 0 and 3 are headers and open nothing. Type 1 gift bags take classificationType from
     * their parent, type 4 from themselves, and anything else is read as a HeadVoucherSummary.
     * Tracking fires before the null check, with null fields when the item is not of the expected
     * class.
     */
    private fun openVoucherDetail(item: MultiItemEntity?) {
        //可展开的分组头不做操作
        if (item != null && (item.itemType == 0 || item.itemType == 3)) {
            return
        }
        val bean: BaseVoucherSummary?
        val classificationType: String?
        if (item != null && 1 == item.itemType) {
            val giftBagInfoItem = item as? GiftBagInfoItem
            bean = giftBagInfoItem
            classificationType = giftBagInfoItem?.parentBean?.classificationType
        } else if (item != null && 4 == item.itemType) {
            val giftBagInfoItem = item as? GiftBagInfoItem
            bean = giftBagInfoItem
            classificationType = giftBagInfoItem?.classificationType
        } else {
            val summary = item as? HeadVoucherSummary
            bean = summary
            classificationType = summary?.classificationType
        }
        //传入dealCode,voucherClass,orderId,voucherType等参数
        PrepaidVoucherTracking.trackVoucherDetailClick(
            bean?.dealCode,
            bean?.voucherClass,
            bean?.orderId,
            bean?.voucherTypeEn
        )
        bean ?: return
        // Uppercased, so case does not matter. AWARD opens the voucher detail with only orderId,
        // and a null or unlisted class opens nothing.
        val voucherClass = bean.voucherClass?.uppercase()
        when (voucherClass) {
                "POINTS_CHARGE",
                "CHARGE_OR_POINTS_CHARGE",
                "CHARGEABLE",
                "FREE",
                -> {
                    // In MainActivity, isTradeOrder means the UNUSED tab with a non-empty tradeId.
                    // Elsewhere it means more than one voucher, and afterSaleStatus is also
                    // passed. Example: voucherCount 2 gives true, and a null count is read as 0
                    // and gives false.
                    if (activity is MainActivity) {
                        val isTradeOrder =
                            tabType == "UNUSED" && !TextUtils.isEmpty(bean.tradeId)
                        ARouter.getInstance().build("/business/FreeVoucherDetail")
                            .withString("orderId", bean.orderId)
                            .withString("certId", bean.certId)
                            .withString("voucherCode", bean.voucherCode)
                            .withString(
                                "classificationType",
                                classificationType
                            )
                            .withString("orderStatus", bean.orderStatus)
                            .withString("tradeId", bean.tradeId)
                            .withBoolean("isTradeOrder", isTradeOrder)
                            .navigation()
                    } else {
                        ARouter.getInstance().build("/business/FreeVoucherDetail")
                            .withString("orderId", bean.orderId)
                            .withString("certId", bean.certId)
                            .withString("voucherCode", bean.voucherCode)
                            .withString(
                                "classificationType",
                                classificationType
                            )
                            .withString("orderStatus", bean.orderStatus)
                            .withString("tradeId", bean.tradeId)
                            .withBoolean("isTradeOrder", (bean.voucherCount ?: 0) > 1)
                            .withString("afterSaleStatus", bean.afterSaleStatus)
                            .navigation()
                    }
                }
                "AWARD" -> {
                    ARouter.getInstance().build("/business/VoucherDetail")
                        .withString("orderId", bean.orderId)
                        .navigation()
                }
                else -> {

                }
            }
    }
}
