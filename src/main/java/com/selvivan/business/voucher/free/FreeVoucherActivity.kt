/*
 * Shows the detail screen for one prepaid voucher or bundle and drives every follow-up action from
 * it: transfer or gifting, redemption, invoices, refunds, delivery tracking and buying again. Each
 * action sends the same detail query to the presenter with a different actionType, and
 * onVoucherLoaded both redraws the header and then branches on that actionType. The values are 0
 * for a plain load, 1 for transfer, 2 for redeem, 3 for invoice and 4 for refund. Fields such as
 * voucherData, certStatus, faPiaoStatus, hotelCodes and isCrossVoucher are filled during rendering
 * and read later by the click handlers. Because of this, handlers act on the most recently loaded
 * response.
 */
package com.selvivan.business.voucher.free

import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.selvivan.R
import com.selvivan.business.more.MoreHtmlBean
import com.selvivan.business.orderdetial.OrderDetailActivity
import com.selvivan.business.orderdetial.OrderDetailEvent
import com.selvivan.business.voucher.free.adapter.QrCodesVp2Adapter
import com.selvivan.business.voucher.free.dialog.VoucherPriceDetailDialog
import com.selvivan.business.voucher.gifting.VoucherGiftingActivity
import com.selvivan.business.voucher.gifting.multi.MultipleGiftsActivity
import com.selvivan.business.voucher.search.SearchHotelActivity
import com.selvivan.framework.dsbridge.JavascriptLauncher
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.ClipboardUtils
import com.selvivan.framework.util.ConfigManager
import com.selvivan.framework.util.DensityUtils
import com.selvivan.framework.util.EventBusUtils
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.MessageDialog
import com.selvivan.framework.util.QrBitmapUtils
import com.selvivan.framework.util.RegexUtils
import com.selvivan.framework.util.StaticDataManager
import com.selvivan.framework.util.StringFormatUtils
import com.selvivan.framework.util.ToastUtils
import com.selvivan.framework.view.BGATitleBar
import com.selvivan.framework.view.score.PromoterScoreView
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

import fe.FreeVoucherPresenter
import fe.FreeVoucherView

import app.ui.dialog.DescriptionDialog

import app.route.RouteUrlBuilder


import com.bumptech.glide.Glide
import app.invoice2.InvoiceDetailLauncher
import app.invoice.fill.InvoiceFillNavigator
import com.selvivan.business.invoice.multi.MultipleInvoicesActivity

import app.analytics.MallOrderTracking
import app.analytics.PrepaidVoucherTracking
import app.analytics.VoucherAnalytics
import app.analytics.VoucherTracker


import com.alibaba.android.arouter.launcher.ARouter

import uicommon.AppConstants

/**
 * The route annotation lets other screens open this activity by path. setContentView and route
 * injection run in initToolbar, and every resume triggers a fresh detail load.
 */
@Route(path = "/business/FreeVoucherDetail")
class FreeVoucherActivity : BaseMvpActivity(), FreeVoucherView {

    /**
     * Shows the "(current/total)" position of the QR carousel. It is only made visible when more
     * than one code is present.
     */
    private lateinit var mTvFreeIndicator: TextView

    /**
     * Comes from the route extras at start. It is then replaced by the server's orderId after each
     * successful load, and by a non-empty "orderId" extra in onNewIntent.
     */
    @Autowired(name = "orderId")
    @JvmField
    var orderId: String? = null

    /**
     * Sent only in the non-trade request shape and in the applicable-site URL.
     */
    @Autowired(name = "certId")
    @JvmField
    var certId: String? = null

    /**
     * Each dialog is built on first use and reused afterwards. LazyThreadSafetyMode.NONE skips
     * locking, so the first access must not race across threads.
     */
    val giftingDialog by lazy(LazyThreadSafetyMode.NONE) { createGiftingDialog(this) }
    val transferDialog by lazy(LazyThreadSafetyMode.NONE) { createTransferDialog(this) }
    val tipDialog by lazy(LazyThreadSafetyMode.NONE) { createTipDialog(this) }
    val descriptionSheet by lazy(LazyThreadSafetyMode.NONE) { createDescriptionSheet(this) }
    val priceDetailDialog by lazy(LazyThreadSafetyMode.NONE) { createPriceDetailDialog(this) }
    val pointsExpiredDialog by lazy(LazyThreadSafetyMode.NONE) { createPointsExpiredDialog(this) }
    val faPiaoTipsDialog by lazy(LazyThreadSafetyMode.NONE) { createFaPiaoTipsDialog(this) }
    val bundleDialog by lazy(LazyThreadSafetyMode.NONE) { createBundleDialog(this) }

    /**
     * Built during construction with this activity as its view. createPresenter hands back this
     * same instance, so calls made here and callbacks arriving at the view share one presenter.
     */
    val presenter = FreeVoucherPresenter(this)

    private lateinit var mTvFreeRefundStatus: TextView
    private lateinit var mTvFreeRefundTips: TextView
    private lateinit var mTvFreeVoucherName: TextView
    private lateinit var mTvFreeHotel: TextView
    private lateinit var mTvFreeDate: TextView
    private lateinit var mTvFreeDateValid: TextView

    private lateinit var mTvFreePoints: TextView

    private lateinit var mTvGiftingFriends: TextView

    private lateinit var mTvInvoice: TextView
    private lateinit var mTvMallInvoice: TextView

    private lateinit var mTvFreeTradeIdLabel: TextView
    private lateinit var mTvFreeDeliveryNumber: TextView
    private lateinit var mTvFreeName: TextView

    private lateinit var mTvFreeStatus: TextView
    private lateinit var mClFreeStatusBg: ConstraintLayout
    private lateinit var mLLFreeDeliveryNumber: View
    private lateinit var mBtnFreeRefund: TextView
    private lateinit var mIvFreeQrStart: View
    private lateinit var mIvFreeQrEnd: View
    /**
     * Stores the invoice status from the last load. An "INIT" value sends invoice clicks through
     * the pre-check branches, and any other value opens the invoice screens directly.
     */
    var faPiaoStatus: String? = null
    /**
     * A "VALID" value here decides the non-cross invoice branch and the status background colour.
     */
    private var certStatus: String? = null
    private var voucherType: String? = null
    /**
     * True when the first certificate's delivery type equals "DELIVERY", ignoring case. It
     * switches the header to the mall-delivery layout and changes the refund dialog text.
     */
    private var isDelivery = false

    private var mLlFbMinimumOrder: View? = null
    private var mTvFbMinimumOrder: TextView? = null
    private var promoterScoreView: PromoterScoreView? = null

    // 是否需要上报酒店信息
    private var shouldReportHotelInfo = true
    /**
     * Holds the redeem rules from the last load. onlineRedeemType controls the redeem button and
     * action 2, and the rest is passed on to hotel search.
     */
    private var deductionInfo: DeductionInfo? = null
    /**
     * First set from areaGroup == "CROSS", then overwritten by faPiaoCenterInvoicing when the
     * response carries it. Invoice, gifting and tracking code read the final value.
     */
    private var isCrossVoucher = false
    /**
     * Holds the first certificate code. It is passed to hotel search and, with spaces removed, to
     * the logistics URL.
     */
    private var voucherCode: String? = null
    private var voucherData: Data? = null
    /**
     * Non-null only when the partner relation also carries an order number. The relation click
     * does nothing while it is null.
     */
    private var orderNo: String? = null
    /**
     * Filled only for cross vouchers, from the certificate's hotel codes.
     */
    private var hotelCodeList: ArrayList<String>? = null
    /**
     * Holds a comma-joined list for cross vouchers, or the first applicable hotel's code
     * otherwise. It is reused by tracking, URLs and intent extras.
     */
    private var hotelCodes: String? = null
    private var dealCode: String? = null
    /**
     * Fetched from StaticDataManager the first time a click needs a URL, then cached.
     */
    private var htmlBean: MoreHtmlBean? = null

    // 券码
    private lateinit var mTvFreeCode: TextView
    private lateinit var mCvFreeBarCode: View
    private lateinit var mLlFreeCodeStart: View

    // 合作方兑换
    private lateinit var mTvFreeRelation: TextView
    private lateinit var mLLFreeRelationStart: View

    // 金额
    private lateinit var mTvFreeMoney: TextView
    private lateinit var mLlFreeMoney: View
    private lateinit var mTvFreeMoneyTitle: TextView

    // 价格详情弹窗
    private lateinit var mIvFreeVoucherName: View

    // 联系方式
    private lateinit var mTvMallContacts: TextView
    private lateinit var mSlMallContacts: View

    // 物流跟踪号
    private lateinit var mTvMallDeliveryNumber: TextView
    private lateinit var mTvMallDeliveryDetail: TextView
    private lateinit var mGroupMallDelivery: Group

    private lateinit var mTvPlatform: TextView
    private lateinit var mLlFitPlatform: View
    private lateinit var mLLFreeCountStart: View
    private lateinit var mTvFreeCount: TextView
    private lateinit var mLlFreeCountEnd: View

    // 配送单号
    private lateinit var mTvFreeDeliveryLabel: TextView
    private lateinit var mLlFreeTradeStart: View

    private lateinit var mTvMallAgain: TextView

    private lateinit var mCvFreeMinor: View

    /**
     * Forwarded to the server only by loadDetail (actionType 0).
     */
    @Autowired(name = "noShowButton")
    @JvmField
    var noShowButton: Boolean? = false

    /**
     * Starts from the route extras and is replaced by the server's value when the response has
     * one. "BUNDLE" changes titles, dialog texts, transfer counts and request shapes.
     */
    @JvmField
    @Autowired(name = "classificationType")
    var classificationType: String? = null

    @JvmField
    @Autowired(name = "afterSaleStatus")
    var afterSaleStatus: String? = null

    /**
     * Picks which key set requestParams sends: orderId and certId when false, or tradeId-based
     * keys when true.
     */
    @JvmField
    @Autowired(name = "isTradeOrder")
    var isTradeOrder = false

    @BindView(R.id.mBtnFreeBookTable)
    lateinit var mBtnFreeBookTable: Button

    @BindView(R.id.mBtnFreeRedeem)
    lateinit var mBtnFreeRedeem: Button

    @BindView(R.id.mIvCnyEnter)
    lateinit var mIvCnyEnter: ImageView

    @BindView(R.id.mRecyclerViewFree)
    lateinit var mRecyclerViewFree: RecyclerView

    @BindView(R.id.mSwipeRefreshLayout)
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.mTitleBar)
    lateinit var mTitleBar: BGATitleBar

    /**
     * Hosts the content rows. The inflated header view and the refund footer are attached to it,
     * which is why some header children are looked up through mAdapter.headerLayout.
     */
    private lateinit var mAdapter: FreeVoucherAdapter

    /**
     * 券码二维码轮播
     */
    private lateinit var mBannerFreeQrs: Banner<QrCodeBean, QrCodesVp2Adapter>

    /**
     * Inflates the header without a parent and caches its child views in fields. It also builds
     * the refund footer in code and wires the RecyclerView. All of this must run before initEvent
     * attaches listeners to these fields.
     */
    override fun initView() {
        super.initView()
        val headView = layoutInflater.inflate(R.layout.item_free_head, null)

        mTvFreeIndicator = headView.findViewById<TextView>(R.id.mTvFreeIndicator)
        mIvFreeQrStart = headView.findViewById<View>(R.id.mIvFreeQrStart)
        mIvFreeQrStart = headView.findViewById<View>(R.id.mIvFreeQrStart)
        mIvFreeQrEnd = headView.findViewById<View>(R.id.mIvFreeQrEnd)
        mClFreeStatusBg = headView.findViewById<ConstraintLayout>(R.id.mClFreeStatusBg)
        mTvFreeStatus = headView.findViewById<TextView>(R.id.mTvFreeStatus)
        mTvFreeRefundStatus = headView.findViewById<TextView>(R.id.mTvFreeRefundStatus)
        mTvFreeRefundTips = headView.findViewById<TextView>(R.id.mTvFreeRefundTips)
        mCvFreeMinor = headView.findViewById<View>(R.id.mCvFreeMinor)
        mTvFreeVoucherName = headView.findViewById<TextView>(R.id.mTvFreeVoucherName)
        mIvFreeVoucherName = headView.findViewById<View>(R.id.mIvFreeVoucherName)
        mTvFreeName = headView.findViewById<TextView>(R.id.mTvFreeName)
        mTvFreeHotel = headView.findViewById<TextView>(R.id.mTvFreeHotel)
        mTvFreeDate = headView.findViewById<TextView>(R.id.mTvFreeDate)
        mTvFreeDateValid = headView.findViewById<TextView>(R.id.mTvFreeDateValid)
        mTvFreeMoneyTitle = headView.findViewById<TextView>(R.id.mTvFreeMoneyTitle)
        mTvFreeMoney = headView.findViewById<TextView>(R.id.mTvFreeMoney)
        mTvFreePoints = headView.findViewById<TextView>(R.id.mTvFreePoints)
        mLlFreeMoney = headView.findViewById<View>(R.id.mLlFreeMoney)
        mTvFreeCode = headView.findViewById<TextView>(R.id.mTvFreeCode)
        mLlFreeCodeStart = headView.findViewById<View>(R.id.mLlFreeCodeStart)
        mTvFreeRelation = headView.findViewById<TextView>(R.id.mTvFreeRelation)
        mLLFreeRelationStart = headView.findViewById<View>(R.id.mLLFreeRelationStart)
        mCvFreeBarCode = headView.findViewById<View>(R.id.mCvFreeBarCode)
        mTvGiftingFriends = headView.findViewById<TextView>(R.id.mTvGiftingFriends)
        mTvInvoice = headView.findViewById<TextView>(R.id.mTvInvoice)
        mTvMallInvoice = headView.findViewById<TextView>(R.id.mTvMallInvoice)
        mTvMallAgain = headView.findViewById<TextView>(R.id.mTvMallAgain)
        mSlMallContacts = headView.findViewById<View>(R.id.mSlMallContacts)
        mTvMallContacts = headView.findViewById<TextView>(R.id.mTvMallContacts)
        mTvMallDeliveryNumber = headView.findViewById<TextView>(R.id.mTvMallDeliveryNumber)
        mTvMallDeliveryDetail = headView.findViewById<TextView>(R.id.mTvMallDeliveryDetail)
        mGroupMallDelivery = headView.findViewById<Group>(R.id.mGroupMallDelivery)
        mLlFbMinimumOrder = headView.findViewById<View>(R.id.mLlFbMinimumOrder)
        mTvFbMinimumOrder = headView.findViewById<TextView>(R.id.mTvFbMinimumOrder)
        promoterScoreView = headView.findViewById<PromoterScoreView>(R.id.niftyFreeVoucherPs)
        mLlFitPlatform = headView.findViewById<View>(R.id.mLlFitPlatform)
        mTvPlatform = headView.findViewById<TextView>(R.id.mTvPlatform)
        mLLFreeCountStart = headView.findViewById<View>(R.id.mLLFreeCountStart)
        mTvFreeCount = headView.findViewById<TextView>(R.id.mTvFreeCount)
        mLlFreeCountEnd = headView.findViewById<View>(R.id.mLlFreeCountEnd)
        mTvFreeDeliveryLabel = headView.findViewById<TextView>(R.id.mTvFreeDeliveryLabel)
        mLlFreeTradeStart = headView.findViewById<View>(R.id.mLlFreeTradeStart)
        mTvFreeTradeIdLabel = headView.findViewById<TextView>(R.id.mTvFreeTradeIdLabel)
        mLLFreeDeliveryNumber = headView.findViewById<View>(R.id.mLLFreeDeliveryNumber)
        mTvFreeDeliveryNumber = headView.findViewById<TextView>(R.id.mTvFreeDeliveryNumber)
        // The carousel gets its adapter here. Its data is set later, when a response with
        // showQRCodeConfig arrives.
        mBannerFreeQrs = headView.findViewById<Banner<QrCodeBean, QrCodesVp2Adapter>>(R.id.mBannerFreeQrs).apply {
            setAdapter(QrCodesVp2Adapter())
        }

        // The refund link is created in code rather than taken from the header layout. It has
        // underlined, anti-aliased text and dp-based margins of 15 horizontally and 14 vertically,
        // and is added as the list footer.
        mBtnFreeRefund = TextView(this).apply {
            setText(R.string.refund_free)
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            paint.isAntiAlias = true
            setTextColor(ContextCompat.getColor(context, R.color.c_559cd8))
            textSize = 14f
            isAllCaps = false
            this.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                val width = DensityUtils.dp2px(15f)
                val height = DensityUtils.dp2px(14f)
                setMargins(width, height, width, height)
            }
        }

        mSwipeRefreshLayout.setColorSchemeResources(R.color.c_2a82c3)

        //recycler
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerViewFree.layoutManager = linearLayoutManager
        mAdapter = FreeVoucherAdapter()
        // The header goes in before the footer, so the content rows render between the voucher
        // summary and the refund link.
        mAdapter.apply {
            addHeaderView(headView)
            addFooterView(mBtnFreeRefund)
        }
        mRecyclerViewFree.adapter = mAdapter
    }

    /**
     * 获取刷新请求参数。
     */
    val requestParams: MutableMap<String, Any?>
        get() = if (!isTradeOrder) {
            mutableMapOf<String, Any?>(
                "orderId" to orderId,
                "certId" to certId
            )
        } else {
            val tradeId = intent?.getStringExtra("tradeId")
            // In the trade shape, only bundles also send orderId.
            if ("BUNDLE" == classificationType) {
                mutableMapOf<String, Any?>(
                    "orderId" to orderId,
                    "tradeId" to tradeId,
                    "voucherCode" to intent?.getStringExtra("voucherCode"),
                    "orderStatus" to intent?.getStringExtra("orderStatus"),
                    "afterSaleStatus" to afterSaleStatus
                )
            } else {
                mutableMapOf<String, Any?>(
                    "tradeId" to tradeId,
                    "voucherCode" to intent?.getStringExtra("voucherCode"),
                    "orderStatus" to intent?.getStringExtra("orderStatus"),
                    "afterSaleStatus" to afterSaleStatus
                )
            }
        }

    override fun createPresenter(): IPresenter<*> {
        return presenter
    }

    /**
     * Attaches every click and refresh handler. Most of them read state left by the last
     * onVoucherLoaded, so taps before the first load see null or default values.
     */
    override fun initEvent() {
        super.initEvent()
        mTitleBar.setDelegate(object : BGATitleBar.Delegate() {
            override fun onClickLeftCtv() {
                onBackPressed()
            }
        })

        // Pull-to-refresh sends the same actionType 0 request as onResume. finishedRequest stops
        // the spinner.
        mSwipeRefreshLayout.setOnRefreshListener {
            loadDetail()
        }
        mBannerFreeQrs.addOnPageChangeListener(object : OnPageChangeListener {
            // Positions are zero-based, so with realCount 3 selecting position 1 shows "(2/3)".
            override fun onPageSelected(position: Int) {
                mTvFreeIndicator.text = String.format(
                    "(%s/%s)",
                    position + 1,
                    mBannerFreeQrs.realCount
                )
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })
        // Opens the partner order detail only when the last load gave an order number. The JSON
        // request is posted as a sticky event before the detail screen starts, so that screen can
        // pick it up when it registers.
        mTvFreeRelation.setOnClickListener {
            if (orderNo != null) {
                val param: MutableMap<String?, Any?> = HashMap()
                val obj: MutableMap<String?, Any?> = HashMap()
                obj["orderId"] = orderNo
                obj["confirmationNo"] = ""
                obj["currency"] =
                    ConfigManager.getInstance().getString("default_currency")
                obj["requireDetail"] = "1"
                param["param"] = obj
                val orderEvent = OrderDetailEvent(
                    JsonUtils.toJsonWithNulls(param),
                    null
                )
                EventBusUtils.postSticky(orderEvent)
                startActivity(Intent(this, OrderDetailActivity::class.java))
            }
        }
        // This view is enabled only for cross vouchers, so the click normally comes from that
        // layout. A blank URL from the builder stops before navigation and tracking.
        mTvFreeHotel.setOnClickListener {
            if (htmlBean == null) {
                htmlBean = StaticDataManager.getHtml5UrlDict()
            }
            val url: String = RouteUrlBuilder.buildVoucherSiteUrl(
                htmlBean,
                orderId,
                StringFormatUtils.emptyIfBlank(certId)
            )
            if (StringFormatUtils.isBlank(url)) {
                return@setOnClickListener
            }
            JavascriptLauncher.openJavascriptCallPage(this, url)
            PrepaidVoucherTracking.trackApplicableSiteClick(orderId, dealCode)
        }
        // The tag set in onVoucherLoaded selects the dialog: "TRANSFERABLE" opens the transfer
        // confirmation and "GIFTING" opens the cancel-gifting prompt. Any other tag ignores the
        // tap. The same listener also serves the gifting banner image.
        val goGifting = View.OnClickListener {
            if (mTvGiftingFriends.tag == "TRANSFERABLE") {
                if (!transferDialog.isShowing) {
                    // Bundles use a transfer dialog without a title and with bundle-specific text.
                    // The shared lazy dialog is given its texts again on every tap because the two
                    // kinds need different wording.
                    if ("BUNDLE" == classificationType) {
                        transferDialog.setTitleText(null)
                                .setContentText(getString(R.string.dialog_bundle_transfer))
                    } else {
                        transferDialog.setTitleText(getString(R.string.dialog_gifting_title))
                                .setContentText(getString(R.string.dialog_transfer_content))
                    }
                    transferDialog.show()
                }
            } else if (mTvGiftingFriends.tag == "GIFTING") {
                if (!giftingDialog.isShowing) {
                    giftingDialog.show()
                }
            }
        }

        mTvGiftingFriends.setOnClickListener(goGifting)
        mIvCnyEnter.setOnClickListener(goGifting)

        // Shared by the plain and mall invoice labels. A status other than "INIT" opens invoice
        // screens at once. For "INIT", bundles get an explanatory dialog, and other vouchers
        // mostly re-query with actionType 3 so the invoice opens only if the status has not
        // changed on the server.
        val invoice = View.OnClickListener {
            if ("INIT" == faPiaoStatus) {
                if (isCrossVoucher) {
                    if ("BUNDLE" == classificationType) {
                        if (!bundleDialog.isShowing) {
                            bundleDialog.setContentText(getString(R.string.dialog_bundle_fapiao_content_cross))
                            bundleDialog.show()
                        }
                    } else {
                        // oldFaPiaoStatus is sent so the response can echo it. Case 3 in
                        // onVoucherLoaded compares it with the current status.
                        val postParam = requestParams
                        postParam["actionType"] = 3
                        postParam["oldFaPiaoStatus"] = faPiaoStatus
                        presenter.queryVoucherDetail(postParam)
                    }
                } else {
                    if ("VALID" == certStatus) {
                        if ("BUNDLE" == classificationType) {
                            if (!bundleDialog.isShowing) {
                                bundleDialog.setContentText(getString(R.string.dialog_bundle_fapiao_content_used))
                                bundleDialog.show()
                            }
                        } else {
                            // A still-valid non-bundle voucher can open the invoice flow only when
                            // an invoice trade already exists. Otherwise the user is shown the
                            // before-cancel notice.
                            if (voucherData?.existsFaPiaoTrade == true) {
                                openInvoice(null)
                            } else {
                                if (!bundleDialog.isShowing) {
                                    bundleDialog.setContentText(getString(R.string.dialog_fapiao_content_before_cancel))
                                    bundleDialog.show()
                                }
                            }
                        }
                    } else {
                        if ("BUNDLE" == classificationType) {
                            if (!bundleDialog.isShowing) {
                                bundleDialog.setContentText(getString(R.string.dialog_bundle_fapiao_content_cross))
                                bundleDialog.show()
                            }
                        } else {
                            val postParam = requestParams
                            postParam["actionType"] = 3
                            postParam["oldFaPiaoStatus"] = faPiaoStatus
                            presenter.queryVoucherDetail(postParam)
                        }
                    }

                    // The page-event tracking call fires only on the non-cross "INIT" path.
                    trackPageEvent("Click_GetFapiao")
                }
            } else {
                // Passing null means openInvoice never takes its "INIT" fill-in path. It opens
                // either the multiple-invoice screen or the invoice detail.
                openInvoice(null)
            }
        }
        mTvInvoice.setOnClickListener(invoice)
        mTvMallInvoice.setOnClickListener(invoice)

        // 再次购买
        mTvMallAgain.setOnClickListener {
            // After a successful purchase the button reopens the deal page. Otherwise it opens the
            // shop, which is the general voucher shop for cross vouchers or the hotel-specific
            // shop using hotelCodes.
            val url = if ("SUCCESS" == voucherData?.voucherStatus) {
                RouteUrlBuilder.buildMallUrl(voucherData?.dealDetailUrl)
            } else {
                if (htmlBean == null) {
                    htmlBean = StaticDataManager.getHtml5UrlDict()
                }
                if ("CROSS" == voucherData?.areaGroup) {
                    RouteUrlBuilder.buildVoucherShopUrl(htmlBean)
                } else {
                    RouteUrlBuilder.buildVoucherHotelShopUrl(htmlBean, hotelCodes)
                }
            }
            JavascriptLauncher.openJavascriptCallPage(this, url)
            MallOrderTracking.trackPurchaseAgainClick()
        }

        // Points-paid vouchers go straight to the cancel request. Every other pay type first
        // re-queries with actionType 4 so the refund dialog can show wording based on invoice
        // state.
        fun cancelRefund() {
            PrepaidVoucherTracking.trackRefundClick()
            if ("POINTS" == voucherData?.payType) {
                requestCancelMall()
            } else {
                requestCancelOrder()
            }
        }
        mBtnFreeRefund.setOnClickListener { cancelRefund() }
        // Redeem re-queries with actionType 2 rather than acting on stale data. Case 2 in
        // onVoucherLoaded then decides where to navigate.
        mBtnFreeRedeem.setOnClickListener {
            PrepaidVoucherTracking.trackRefundClick()
            val postParam = requestParams
            postParam["actionType"] = 2
            presenter.queryVoucherDetail(postParam)
        }
        // 餐厅预定
        mBtnFreeBookTable.setOnClickListener {
            JavascriptLauncher.openJavascriptCallPage(this, voucherData?.restaurantReservationUrl)
        }

        // 价格详情
        val price = View.OnClickListener {
            voucherData?.certificates?.getOrNull(0)?.orderLogisticsInfo?.let {
                //有物流信息，显示价格弹窗
                if (!priceDetailDialog.isShowing) {
                    priceDetailDialog.bindOrderAmount(voucherData?.orderAmountResponse).show()
                }
            } ?: run {

                //无配送，显示文字描述弹窗
                if (!descriptionSheet.isShowing) {
                    descriptionSheet.show()
                }
            }

        }
        mIvFreeVoucherName.setOnClickListener(price)

        // 复制物流单号
        mTvMallDeliveryNumber.setOnClickListener {
            val text = mTvMallDeliveryNumber.tag?.toString()
            if (!text.isNullOrEmpty()) {
                try {
                    ClipboardUtils.copyText(text)
                    ToastUtils.showToast(getString(R.string.copy_success_pulstic))
                    return@setOnClickListener
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ToastUtils.showToastRes(R.string.copt_error)
        }
        // The tag holds the carrier website URL set during rendering. Spaces are removed from the
        // voucher code before it goes into the built URL.
        mTvMallDeliveryDetail.setOnClickListener {
            val url = mTvMallDeliveryDetail.tag?.toString().orEmpty()
            if (url.isNotEmpty()) {
                MallOrderTracking.trackLogisticsInfoClick()
                val voucherCode = voucherCode?.replace(" ", "")
                JavascriptLauncher.openJavascriptCallPage(
                    this, RouteUrlBuilder.buildCertUrl(
                        url,
                        orderId, voucherCode
                    )
                )
            }
        }
        // The arrows step the carousel one page either way. They are only visible when more than
        // one code exists.
        mIvFreeQrStart.setOnClickListener {
            mBannerFreeQrs.setCurrentItem(mBannerFreeQrs.currentItem - 1)
        }
        mIvFreeQrEnd.setOnClickListener {
            mBannerFreeQrs.setCurrentItem(mBannerFreeQrs.currentItem + 1)
        }
    }

    /**
     * Appends a fixed page suffix to the event name. For example, "Click_GetFapiao" becomes
     * "Click_GetFapiao:Reservation:Prepaid Voucher Confirmation Page", sent with the current
     * voucher context.
     */
    private fun trackPageEvent(event: String) {
        VoucherTracker.trackVoucherAction(
                "$event:Reservation:Prepaid Voucher Confirmation Page",
                voucherType,
                orderId,
                dealCode,
                hotelCodes
        )
    }

    /**
     * Plain refresh with actionType 0. It is the only request that carries noShowButton, and it is
     * called from onResume, pull-to-refresh, the refund result dialog and the gifting cancel
     * result.
     */
    fun loadDetail() {
        val postParam = requestParams
        postParam["actionType"] = 0
        postParam["noShowButton"] = noShowButton
        presenter.queryVoucherDetail(postParam)
    }

    /**
     * Shows the same loading dialog whether or not the request is a refresh.
     */
    override fun prepareRequest(isRefresh: Boolean) {
        showLoadingDialog()
    }

    /**
     * Ends both progress indicators, whichever one started.
     */
    override fun finishedRequest() {
        dismissLoadingDialog()
        mSwipeRefreshLayout.isRefreshing = false
    }

    /**
     * Renders the response and then runs the follow-up for actionType. A "RETURN_ORDER_LIST"
     * status leaves the screen, and any other non-"SUCCESS" status only shows the tip dialog.
     * Rendering reads only the first certificate and shows or hides each header block from the
     * response's flags.
     */
    override fun onVoucherLoaded(data: Data, actionType: Int) {
        if ("RETURN_ORDER_LIST" == data.statusCode) {
            onBackPressedDispatcher.onBackPressed()
            return
        }
        // Stored before the success check, so click handlers see even a failed response's flags.
        voucherData = data
        if ("SUCCESS" != data.statusCode) {
            if (!tipDialog.isShowing) {
                tipDialog.setContentText(data.tipMessage).show()
            }
            return
        }

        // Only the first certificate is shown. A response without one returns here, leaving the
        // previous header in place.
        val certificate = data.certificates?.getOrNull(0) ?: return

        orderId = data.orderId
        dealCode = data.dealCode

        // Sets enabled state, visibility and label together so the three cases below stay
        // consistent.
        val updateRedeemButton = { enabled: Boolean, visibility: Int, text: String ->
            mBtnFreeRedeem.isEnabled = enabled
            mBtnFreeRedeem.visibility = visibility
            mBtnFreeRedeem.text = text
        }
        deductionInfo = data.deductionInfo
        // "DISABLE" hides and disables the button, "AVAILABLE" shows and enables it, and "WITHOUT"
        // shows it disabled with a different label. Any other value, including null, leaves the
        // button as it was.
        when (deductionInfo?.onlineRedeemType) {
            "DISABLE" -> {
                //禁止兑换
                updateRedeemButton(false, View.GONE, getString(R.string.free_book_now))
            }
            "AVAILABLE" -> updateRedeemButton(true, View.VISIBLE, getString(R.string.free_book_now))
            "WITHOUT" -> updateRedeemButton(false, View.VISIBLE, getString(R.string.use_the_way))
        }
        mRecyclerViewFree.visibility = View.VISIBLE
        certStatus = data.certStatus
        mTvFreeStatus.text = data.dealStatusText
        // The refund status line appears only for non-blank text and is reset to a normal typeface
        // each time.
        if (!StringFormatUtils.isBlank(data.refundStatusText)) {
            mTvFreeRefundStatus.visibility = View.VISIBLE
            mTvFreeRefundStatus.text = data.refundStatusText
            mTvFreeRefundStatus.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        } else {
            mTvFreeRefundStatus.visibility = View.GONE
        }

        if (data.tips != null) {
            mTvFreeRefundTips.text = data.tips
            mTvFreeRefundTips.visibility = View.VISIBLE
        } else {
            mTvFreeRefundTips.visibility = View.GONE
        }
        // Uses one background colour for a "VALID" certificate and another otherwise. A
        // "DELIVERED" delivery type later forces the second colour.
        mClFreeStatusBg.setBackgroundColor(
            ContextCompat.getColor(
                this,
                if ("VALID" == data.certStatus) R.color.c_cdad67 else R.color.c_e2e2e2
            )
        )
        // Transfer takes priority over gifting. The tag written here is what the goGifting
        // listener checks.
        if (data.transfer == true) {
            mTvGiftingFriends.visibility = View.VISIBLE
            mTvGiftingFriends.setText(R.string.transfer)
            mTvGiftingFriends.tag = "TRANSFERABLE"
        } else if ("GIFTING" == data.dealStatus) {
            mTvGiftingFriends.visibility = View.VISIBLE
            mTvGiftingFriends.setText(R.string.gifting_friend)
            mTvGiftingFriends.tag = "GIFTING"
        } else {
            mTvGiftingFriends.visibility = View.GONE
        }

        // 配送类型 & 配送中
        val orderInfoDeliveryInfo = certificate.orderInfoDeliveryInfo
        isDelivery = "DELIVERY".equals(orderInfoDeliveryInfo?.type, ignoreCase = true)
        // Delivery orders with logistics hide the money row entirely. Otherwise dealType picks
        // cash, mixed or points display, and any other type hides it.
        if ((isDelivery && certificate.orderLogisticsInfo != null)) {
            mLlFreeMoney.visibility = View.GONE
        } else if ("CHARGEABLE" == data.dealType || "CHARGE_OR_POINTS_CHARGE" == data.dealType) {
            mLlFreeMoney.visibility = View.VISIBLE
            val orderPrice = data.orderPrice
            if ("BUNDLE" == classificationType) {
                mTvFreeMoneyTitle.setText(R.string.bundle_paid_amount)
            } else {
                mTvFreeMoneyTitle.setText(R.string.free_paid_amount)
            }
            // Displays the currency, a space, then the formatted amount. A missing currency or
            // amount becomes an empty part.
            mTvFreeMoney.text = "${orderPrice?.currency ?: ""} ${
                StringFormatUtils.formatDecimal(
                    orderPrice?.amount?.toString() ?: ""
                )
            }"

            // 混合券显示积分
            if ("CHARGE_OR_POINTS_CHARGE" == data.dealType) {
                // For mixed deals paid with points, the cash line is replaced by
                // pointsExchangeAmount under the bundle title. The points used are shown on their
                // own line when sellingPoints is present.
                val pointsExchangeAmount = data.pointsExchangeAmount
                if ("POINTS" == data.payType && pointsExchangeAmount != null) {
                    mLlFreeMoney.visibility = View.VISIBLE
                    mTvFreeMoneyTitle.setText(R.string.bundle_paid_amount)
                    mTvFreeMoney.text = String.format(
                        "%s %s",
                        pointsExchangeAmount.currency ?: "",
                        StringFormatUtils.formatDecimal(pointsExchangeAmount.amount?.toString() ?: "")
                    )
                    val sellingPoints = data.sellingPoints
                    if (sellingPoints != null) {
                        mTvFreePoints.visibility = View.VISIBLE
                        // sellingPoints is converted to Int before formatting, so any fractional
                        // part is dropped.
                        mTvFreePoints.text = String.format(
                            getString(R.string.use_points),
                            StringFormatUtils.formatDecimal(
                                sellingPoints.toInt().toString()
                            )
                        )
                    }
                }
            }
        } else if ("POINTS_CHARGE" == data.dealType) {
            // Only an explicit false shows the points price, with the amount first and
            // pointsCurrency after it. A null or true value hides the row.
            if (data.whetherNominee == false) {
                mLlFreeMoney.visibility = View.VISIBLE
                if ("BUNDLE" == classificationType) {
                    mTvFreeMoneyTitle.setText(R.string.bundle_paid_amount)
                } else {
                    mTvFreeMoneyTitle.setText(R.string.free_paid_amount)
                }
                mTvFreeMoney.text = "${
                    StringFormatUtils.formatDecimal(
                        (data.sellingPoints?.toString().orEmpty())
                    )
                } ${data.pointsCurrency.orEmpty()}"
            } else {
                mLlFreeMoney.visibility = View.GONE
            }
        } else {
            mLlFreeMoney.visibility = View.GONE
        }
        // The server's value overrides the route value, and a null response keeps the old one. The
        // money titles above were chosen with the value from before this line.
        classificationType = data.classificationType ?: classificationType
        if ("BUNDLE" == classificationType) {
            mTitleBar.setTitleText(data.bundleName ?: getString(R.string.free))
            mTvFreeName.text = data.bundleName
            mTvFreeVoucherName.text = data.dealName
            mTvFreeVoucherName.visibility = View.VISIBLE
            mIvFreeVoucherName.visibility = View.VISIBLE
            // The description sheet is filled when the title is non-empty, or when only the
            // content is non-empty. When both are empty it keeps its previous text.
            if (data.descriptionTitle.isNullOrEmpty()) {
                if (!data.descriptionContent.isNullOrEmpty()) {
                    descriptionSheet.setSubtitle(data.descriptionTitle)
                        .setMessage(data.descriptionContent)
                }
            } else {
                descriptionSheet.setSubtitle(data.descriptionTitle)
                    .setMessage(data.descriptionContent)
            }

        } else {
            val orderAmountResponse = data.orderAmountResponse
            // Non-bundle vouchers with logistics show the remaining amount beside the name, with
            // the info icon that opens the price dialog. Without remaining-amount data both views
            // are hidden.
            if (certificate.orderLogisticsInfo != null && orderAmountResponse?.remainingAmount != null) {
                // 显示剩余金额
                val remainingAmount = orderAmountResponse.remainingAmount!!
                mTvFreeVoucherName.text = String.format(
                    "%s %s",
                    remainingAmount.currency,
                    StringFormatUtils.formatPriceText(remainingAmount.amount)
                )
                mTvFreeVoucherName.visibility = View.VISIBLE
                mIvFreeVoucherName.visibility = View.VISIBLE
            } else {
                mTvFreeVoucherName.visibility = View.GONE
                mIvFreeVoucherName.visibility = View.GONE
            }
            mTitleBar.setTitleText(data.dealName ?: getString(R.string.free))
            mTvFreeName.text = data.dealName
        }

        // 退款按钮
        mBtnFreeRefund.visibility = if (certificate.showRefund == true) View.VISIBLE else View.GONE
        // 跨店券
        if ("CROSS" == data.areaGroup) {
            // Cross vouchers show an underlined "without hotels" link that opens the site list and
            // join all hotel codes. Single-hotel vouchers disable the view and use the first
            // applicable hotel.
            isCrossVoucher = true
            hotelCodeList = certificate.hotelCodes as ArrayList<String>?
            mTvFreeHotel.text =
                Html.fromHtml("<u>" + this.getString(R.string.withoutHotels) + "</u>")
            mTvFreeHotel.isEnabled = true
            hotelCodes = joinHotelCodes()
        } else {
            isCrossVoucher = false
            mTvFreeHotel.isEnabled = false
            if (certificate.applicableHotelInfos?.isNotEmpty() == true) {
                mTvFreeHotel.text = certificate.applicableHotelInfos?.get(0)?.hotelName
                // hotelCodes is updated only when hotel infos exist, so a response without any
                // keeps the earlier value.
                hotelCodes = certificate.applicableHotelInfos?.get(0)?.hotelCode
            }
        }

        // 开票信息
        data.faPiao?.let {
            // faPiaoCenterInvoicing, when present, replaces the areaGroup-based isCrossVoucher for
            // every later reader.
            faPiaoStatus = it.faPiaoStatus
            mTvInvoice.text = it.faPiaoText
            mTvMallInvoice.text = it.faPiaoText
            it.faPiaoCenterInvoicing?.let {
                isCrossVoucher = it
            }
        }

        // 埋点
        val applicableHotelInfos = certificate.applicableHotelInfos
        // The redemption view is reported once per activity instance, on the first load that has
        // hotel info. Later refreshes and actions skip it.
        if (applicableHotelInfos?.isNotEmpty() == true && shouldReportHotelInfo) {
            PrepaidVoucherTracking.trackVoucherRedemptionView(
                data.dealCode,
                data.dealType,
                data.nameId,
                hotelCodes,
                data.orderId,
                certificate.voucherTypeEn,
                applicableHotelInfos[0]?.hotelBrand,
                applicableHotelInfos[0]?.hotelNameEn,
                "AVAILABLE" == deductionInfo?.onlineRedeemType,
                isCrossVoucher
            )
            shouldReportHotelInfo = false
        }

        //合作方兑换
        if (certificate.relationId?.isNotEmpty() == true) {
            mLLFreeRelationStart.visibility = View.VISIBLE
            mTvFreeRelation.visibility = View.VISIBLE
            mTvFreeRelation.text = certificate.relationId
            if (certificate.orderNo?.isNotEmpty() == true) {
                orderNo = certificate.orderNo
                val dir: Drawable? = ContextCompat.getDrawable(this, R.drawable.ic_more_arrow)
                dir?.let {
                    it.setBounds(
                        0,
                        0,
                        it.minimumWidth,
                        it.minimumHeight
                    )
                    mTvFreeRelation.setCompoundDrawables(null, null, it, null)
                }
            } else {
                orderNo = null
                mTvFreeRelation.setCompoundDrawables(null, null, null, null)
            }
        } else {
            mLLFreeRelationStart.visibility = View.GONE
            mTvFreeRelation.visibility = View.GONE
            orderNo = null
            mTvFreeRelation.setCompoundDrawables(null, null, null, null)
        }
        //券码
        certificate.certCodes?.let { codes ->
            if (codes.isEmpty()) {
                mCvFreeBarCode.visibility = View.GONE
                mTvFreeCode.visibility = View.GONE
                mLlFreeCodeStart.visibility = View.GONE
            } else {
                val code = codes[0]
                voucherCode = code
                // With the QR setting on, each code becomes one carousel page whose QR content is
                // the verification type and the code joined by ":". A different foreground colour
                // is used when the minimum-order flag and showQRCode are both true.
                if (data.showQRCodeConfig == true) {
                    mCvFreeBarCode.visibility = View.VISIBLE
                    mTvFreeCode.visibility = View.GONE
                    mLlFitPlatform.visibility = View.GONE
                    mLlFreeCodeStart.visibility = View.GONE
                    val codeBeans = ArrayList<QrCodeBean>(codes.size)
                    codes.forEach {
                        val dimen = AppConstants.qrCodeSize
                        val bm = QrBitmapUtils.createQrCodeWithOptions(
                            "${certificate.certificateVerificationType}:$it", dimen, dimen,
                            CHARSET, "H",
                            MARGIN, ContextCompat.getColor(
                                this, if (data.whetherFbMinimumOrderAmount == true
                                    && data.showQRCode == true
                                ) R.color.c_26000000 else R.color.bg_black
                            ),
                            ContextCompat.getColor(this, R.color.white)

                        )
                        codeBeans.add(
                            QrCodeBean(
                                it,
                                data.showQRCode,
                                bm
                            )
                        )
                    }
                    mBannerFreeQrs.setDatas(codeBeans)
                    // Indicator and arrows appear only for two or more codes and start at "(1/n)".
                    // The page listener updates them as the user swipes.
                    if (codeBeans.size > 1) {
                        mTvFreeIndicator.text = String.format("(%s/%s)", 1, codeBeans.size)
                        mTvFreeIndicator.visibility = View.VISIBLE
                        mIvFreeQrStart.visibility = View.VISIBLE
                        mIvFreeQrEnd.visibility = View.VISIBLE
                    } else {
                        mTvFreeIndicator.visibility = View.GONE
                        mIvFreeQrStart.visibility = View.GONE
                        mIvFreeQrEnd.visibility = View.GONE
                    }
                } else {
                    // Without the QR setting only the first code is shown as text. The platform
                    // row is made visible when there is redeem text, and is never hidden on this
                    // path.
                    mCvFreeBarCode.visibility = View.GONE
                    mTvFreeCode.visibility = View.VISIBLE
                    mLlFreeCodeStart.visibility = View.VISIBLE
                    mTvFreeCode.text = code
                    if (!data.onlineRedeemText.isNullOrEmpty()) {
                        mLlFitPlatform.visibility = View.VISIBLE
                        mTvPlatform.text = data.onlineRedeemText
                    }
                }
            }
        }
        //fb是否满足消费
        data.whetherFbMinimumOrderAmount?.let {
            if (it) {
                mLlFbMinimumOrder?.visibility = View.VISIBLE
                mTvFbMinimumOrder?.text = data.fbMinimumOrderAmountText.orEmpty()
            } else {
                mLlFbMinimumOrder?.visibility = View.GONE
            }
        }

        // 有效期
        certificate.validDate?.let {
            // Shows "start-end", with a missing date rendered as an empty side.
            mTvFreeDate.text = "${it.startDate ?: ""}-${it.endDate ?: ""}"
        }
        // 入住提示信息
        if (!data.stayPeriodTips.isNullOrEmpty()) {
            mTvFreeDateValid.visibility = View.VISIBLE
            mAdapter.headerLayout.findViewById<View>(R.id.mClFreeValid).visibility = View.VISIBLE
            mTvFreeDateValid.text = data.stayPeriodTips
        } else {
            mTvFreeDateValid.visibility = View.GONE
            mAdapter.headerLayout.findViewById<View>(R.id.mClFreeValid).visibility = View.GONE
        }
        val dealMetadataInfos = certificate.dealMetadataInfos
        // recyclerView数据
        if (dealMetadataInfos != null) {
            // Flattens every metadata group's contents, with null groups adding nothing, then
            // keeps entries that have a title or non-empty text after HTML tags are stripped.
            val datas = dealMetadataInfos.flatMap { it?.contents ?: ArrayList<Content>() }
            val contentIterator = datas.iterator()
            val validContentList = ArrayList<Content>()
            // 去掉换行，酒店电话加拨号链接，过滤无标题且无文字的内容
            while (contentIterator.hasNext()) {
                contentIterator.next()?.let {
                    // The newline-free copy is written back only when it contains the hotel phone.
                    // In that case each occurrence becomes a tel: link. Entries without the phone
                    // keep their original text.
                    val removeVoice = it.contentText?.replace("[\\n]".toRegex(), "")

                    val hotelPhone: String? = certificate.hotelPhone
                    if (!hotelPhone.isNullOrEmpty() && removeVoice?.contains(hotelPhone) == true) {
                        it.contentText = removeVoice.replace(
                            hotelPhone,
                            "<a href=\"tel:$hotelPhone\">$hotelPhone</a>"
                        )
                    }

                    val removeA = RegexUtils.stripHtml(it.contentText)
                    if (it.contentTitle?.isNotEmpty() == true ||
                            removeA?.isNotEmpty() == true
                    ) {
                        validContentList.add(it)
                    }
                }

            }
            // The list is replaced only when dealMetadataInfos is present. A response without it
            // leaves the previous rows.
            mAdapter.setNewData(validContentList)
        }

        // 物流
        if (orderInfoDeliveryInfo != null && "DELIVERED".equals(orderInfoDeliveryInfo.type, ignoreCase = true)) {
            mClFreeStatusBg.setBackgroundColor(ContextCompat.getColor(this, R.color.c_e2e2e2))
        }
        // Delivery orders switch to the mall layout: they show the contact block and logistics,
        // hide code, price, relation and redeem views, and move the invoice link to its mall
        // position.
        if (orderInfoDeliveryInfo != null && isDelivery) {
            // Builds up to three lines. For example, name "A", area "86", phone "1234" and address
            // "X" give "A\n86 1234\nX". The phone line needs both area code and phone.
            val address = StringBuilder()
            if (orderInfoDeliveryInfo.fullName?.isNotEmpty() == true) {
                address.append(orderInfoDeliveryInfo.fullName)
            }
            if (orderInfoDeliveryInfo.areaCode?.isNotEmpty() == true
                    && orderInfoDeliveryInfo.phoneNumber?.isNotEmpty() == true
            ) {
                address.append("\n")
                address.append(orderInfoDeliveryInfo.areaCode)
                address.append(" ")
                address.append(orderInfoDeliveryInfo.phoneNumber)
            }
            if (orderInfoDeliveryInfo.address?.isNotEmpty() == true) {
                address.append("\n")
                address.append(orderInfoDeliveryInfo.address)
            }
            mTvMallContacts.text = address.toString()

            // 物流展示
            val logisticsInfo = certificate.orderLogisticsInfo
            // 发货信息
            logisticsInfo?.let { logistics ->
                mTvFreeStatus.text = StringFormatUtils.defaultIfBlank(
                    logistics.logisticsStatusLabel,
                    data.dealStatusText
                )
                if (logistics.trackingNumber?.isNotEmpty() == true) {
                    mTvMallDeliveryNumber.tag = logistics.trackingNumber
                    mTvMallDeliveryNumber.text = String.format(
                        "%s: %s | %s",
                        logistics.carrier,
                        logistics.trackingNumber,
                        getString(R.string.copy)
                    )
                    mTvMallDeliveryNumber.visibility = View.VISIBLE
                } else {
                    mTvMallDeliveryNumber.visibility = View.GONE
                }

                // 物流详情
                if (logistics.showLogisticsInfo == true) {
                    mTvMallDeliveryDetail.tag = logistics.websiteLogisticsUrl
                    mTvMallDeliveryDetail.setText(R.string.see_delivery_details)
                    mTvMallDeliveryDetail.visibility = View.VISIBLE
                } else {
                    mTvMallDeliveryDetail.visibility = View.GONE
                }

                // 物流模块显隐
                mGroupMallDelivery.visibility = when {
                    mTvMallDeliveryNumber.visibility == View.GONE -> {
                        if (mTvMallDeliveryDetail.visibility == View.GONE) View.GONE else View.VISIBLE
                    }
                    else -> View.VISIBLE
                }
            } ?: run {
                mGroupMallDelivery.visibility = View.GONE
            }

            mAdapter.headerLayout.findViewById<View>(R.id.mClFreePrice).visibility = View.GONE
            mLlFreeCodeStart.visibility = View.GONE
            mAdapter.headerLayout.findViewById<View>(R.id.mLlFreeCodeEnd).visibility = View.GONE
            mLLFreeRelationStart.visibility = View.GONE
            mCvFreeBarCode.visibility = View.GONE
            mBtnFreeRedeem.visibility = View.GONE
            mTvInvoice.visibility = View.GONE
            mTvMallInvoice.visibility = if (data.faPiao?.showFaPiao == true) View.VISIBLE else View.GONE
            mSlMallContacts.visibility = View.VISIBLE

        } else {
            // Non-delivery vouchers show the plain invoice link when showFaPiao is true and never
            // the mall one.
            mTvInvoice.visibility = if (data.faPiao?.showFaPiao == true) View.VISIBLE else View.GONE
            mTvMallInvoice.visibility = View.GONE
            mSlMallContacts.visibility = View.GONE
        }

        // 配送单号
        certificate.orderLogisticsInfo?.let {
            if (data.orderAmountResponse != null) {
                mLLFreeCountStart.visibility = View.VISIBLE
                mTvFreeCount.text = data.orderAmountResponse?.dealQuantity
            } else {
                mLLFreeCountStart.visibility = View.GONE
            }
            if (data.tradeId == null) {
                mLLFreeDeliveryNumber.visibility = View.GONE
            } else {
                mLLFreeDeliveryNumber.visibility = View.VISIBLE
                mTvFreeDeliveryNumber.text = data.tradeId
            }

        }


        // 再次购买
        val bookAgain = data.bookAgain
        // Buy again is shown only when bookAgain exists and show is true, using its name as the
        // label.
        if (bookAgain != null && bookAgain.show == true) {
            mTvMallAgain.text = bookAgain.name
            mTvMallAgain.visibility = View.VISIBLE
        } else {
            mTvMallAgain.visibility = View.GONE
        }

        //ps
        promoterScoreView?.setData(
            mapOf(
                "bizType" to "VOUCHER_PURCHASE",
                "countryCode" to "CN",
                "hotelCode" to if (isCrossVoucher) "" else hotelCodes,
                "orderIdentifier" to orderId,
                "currentPage" to "Voucher details page"
            )
        )
        //埋点使用， 根据是否有enType显示不同的值，如果有通过"-"连接
        voucherType = if (certificate.voucherTypeEn.isNullOrEmpty()) {
            data.dealType
        } else {
            data.dealType + "-" + certificate.voucherTypeEn
        }
        // CLOSED状态时隐藏券码
        if ("CLOSED" == data.dealStatus) {
            mAdapter.headerLayout.findViewById<View>(R.id.mClFreePrice).visibility = View.GONE
            mLlFreeCodeStart.visibility = View.GONE
            mAdapter.headerLayout.findViewById<View>(R.id.mLlFreeCodeEnd).visibility = View.GONE
            mLLFreeRelationStart.visibility = View.GONE
        }
        //餐厅预定按钮
        if (!data.restaurantBtnName.isNullOrEmpty()) {
            if (!data.restaurantReservationUrl.isNullOrEmpty()) {
                mBtnFreeBookTable.visibility = View.VISIBLE
                mBtnFreeBookTable.text = data.restaurantBtnName
            } else {
                mBtnFreeBookTable.visibility = View.GONE
            }
        } else {
            mBtnFreeBookTable.visibility = View.GONE
        }
        // The secondary card stays visible while any of its four children is visible, so it never
        // shows as an empty frame.
        if (mTvFreeVoucherName.visibility == View.VISIBLE
            || mIvFreeVoucherName.visibility == View.VISIBLE
            || mTvMallInvoice.visibility == View.VISIBLE
            || mTvMallAgain.visibility == View.VISIBLE
        ) {
            mCvFreeMinor.visibility = View.VISIBLE
        } else {
            mCvFreeMinor.visibility = View.GONE
        }

        // The gifting entrance image is loaded without the memory cache, so each load fetches the
        // image again.
        if (!data.giftingEntranceUrl.isNullOrEmpty()) {
            mIvCnyEnter.visibility = View.VISIBLE
            Glide.with(this).load(data.giftingEntranceUrl)
                .skipMemoryCache(true).into(mIvCnyEnter)
        } else {
            mIvCnyEnter.visibility = View.GONE
        }

        // Runs the follow-up for the action that caused this request, after rendering. actionType
        // 0 matches no case.
        when (actionType) {
            //转赠
            1 -> {
                if (data.transfer == true) {
                    val intent = Intent()
                    val transferCount: Int
                    // Bundles always transfer as a single unit through the single-gift screen.
                    // Other vouchers choose the multiple-gift screen when they hold more than one
                    // code.
                    if ("BUNDLE" == classificationType) {
                        transferCount = 1
                        intent.setClass(this, VoucherGiftingActivity::class.java)
                        intent.putExtra("transferCount", transferCount)
                    } else {
                        transferCount = certificate.certCodes?.size ?: 0
                        if (transferCount > 1) {
                            intent.setClass(this, MultipleGiftsActivity::class.java)
                            intent.putExtra("transferCount", certificate.certCodes?.size)
                            intent.putExtra("voucher_name", if ("BUNDLE" == classificationType) voucherData?.bundleName else voucherData?.dealName)
                        } else {
                            intent.setClass(this, VoucherGiftingActivity::class.java)
                            intent.putExtra("transferCount", 1)
                        }
                    }
                    intent.putExtra("tradeId", this.intent.getStringExtra("tradeId"))
                    intent.putExtra("orderId", this.orderId)
                    intent.putExtra("voucherType", voucherType)
                    intent.putExtra("dealCode", dealCode)
                    intent.putExtra("hotelCodes", hotelCodes)
                    intent.putExtra("classificationType", classificationType)
                    startActivity(intent)
                } else {
                    // When transferTips is null the elvis return leaves onVoucherLoaded without a
                    // toast.
                    ToastUtils.showToast(data.transferTips ?: return)
                }
            }
            //兑换
            2 -> {
                if ("AVAILABLE" == deductionInfo?.onlineRedeemType) {
                    // "ROOM_DISCOUNT" and "POINTS_AWARD" open the hotel main page. Other deduction
                    // types open hotel search carrying the voucher code and deduction details.
                    if ("ROOM_DISCOUNT" == deductionInfo?.deductionInfoType || "POINTS_AWARD" == deductionInfo?.deductionInfoType) {
                        openHotelMain()
                    } else {
                        openSearchHotel()
                    }
                } else {
                    ToastUtils.showToast(data.useTips ?: return)
                }
            }

            //获取fapiao
            3 -> {
                // If the status changed between the tap and this response, the invoice is not
                // opened. Otherwise openInvoice receives the current status, so "INIT" leads to
                // the fill-in screen.
                data.faPiao?.let {
                    // 操作过程中状态发生修改 不可以开票
                    if (it.faPiaoStatus != it.oldFaPiaoStatus) {
                        ToastUtils.showToast(getString(R.string.fapiao_change_tips))
                        return
                    }
                    openInvoice(it.faPiaoStatus)
                }
            }

            //Refund Now dialog提示
            4 -> {
                // Starts from the default refund text, then picks invoice-specific wording. A
                // regular invoice past "INIT" shows the invoice tips dialog instead and returns
                // before the refund dialog.
                pointsExpiredDialog.setContentText(getString(R.string.dialog_refund_free_tips))
                if (data.faPiao?.faPiaoCenterInvoicing == true) {
                    if ("BUNDLE" == classificationType) {
                        if ("INIT" == data.faPiao?.faPiaoStatus) {
                            pointsExpiredDialog.setContentText(getString(R.string.dialog_bundle_fapiao_content_refund))
                        } else {
                            pointsExpiredDialog.setContentText(getString(R.string.dialog_bundle_fapiao_content_refund_not_init))
                        }

                    } else {
                        if ("ISSUED" == data.faPiao?.faPiaoStatus) {
                            pointsExpiredDialog.setContentText(getString(R.string.dialog_fapiao_content_refund_single))
                        }
                    }
                } else if (data.faPiao != null) {
                    //普通发票需要二次提示
                    val faPiao = data.faPiao ?: return
                    if ("INIT" == faPiao.faPiaoStatus) {
                        if ("BUNDLE" == classificationType) {
                            pointsExpiredDialog.setContentText(getString(R.string.dialog_bundle_fapiao_content_refund))
                        } else if (isDelivery) {
                            pointsExpiredDialog.setContentText(getString(R.string.dialog_free_delivery_tips))
                        }
                    } else {
                        // When the tips dialog is already showing there is no early return, so the
                        // refund dialog below still opens.
                        if (!faPiaoTipsDialog.isShowing) {
                            faPiaoTipsDialog.setContentText(faPiao.faPiaoTips)
                            faPiaoTipsDialog.show()
                            return
                        }
                    }

                }
                // pointsExpiredDialog is reused as the refund confirmation here.
                // RefundApplyCallback is its listener in both this case and the points-expired
                // pre-check.
                if (!pointsExpiredDialog.isShowing) {
                    pointsExpiredDialog.show()
                }
            }
        }
    }

    /**
     * Confirming the server's message reloads the detail so the new refund state is shown.
     */
    override fun onRefundResult(data: RefundData) {
        MessageDialog(this, null, getString(R.string.notice), null, data.message)
                .setListener(object : MessageDialog.ButtonListener() {
                    override fun onConfirm() {
                        this@FreeVoucherActivity.loadDetail()
                    }
                })
                .show()
    }

    /**
     * An expired-points result is shown in the dialog and dismissed first so its new text appears.
     * Any other status continues with the regular refund query (actionType 4).
     */
    override fun onRefundPreCheckResult(data: RefundPreCheckData) {
        if ("POINTS_EXPIRED" == data.statusCode) {
            dismissLoadingDialog()
            pointsExpiredDialog.setContentText(data.message)
            if (pointsExpiredDialog.isShowing) {
                pointsExpiredDialog.dismiss()
            }
            pointsExpiredDialog.show()
        } else {
            requestCancelOrder()
        }
    }

    /**
     * A server message is shown if present, and the detail is reloaded either way.
     */
    override fun onCancelGiftingResult(cancelGifting: CancelGifting) {
        cancelGifting.msg?.let { ToastUtils.showToast(it) }
        loadDetail()
    }

    /**
     * An existing invoice trade always opens the multiple-invoice list. Otherwise an "INIT" status
     * opens the fill-in form with the invoice price, and any other status opens the invoice
     * detail. Cross vouchers also send a confirmation-view tracking event.
     */
    fun openInvoice(fapiaoStatus: String?) {
        if (voucherData?.existsFaPiaoTrade == true) {
            val intent = Intent()
            intent.setClass(this, MultipleInvoicesActivity::class.java)
            intent.putExtra("tradeId", voucherData?.tradeId)
            intent.putExtra("isCrossVoucher", isCrossVoucher)
            intent.putExtra("orderId", orderId)
            intent.putExtra("dealCode", dealCode)
            intent.putExtra("hotelCodes", hotelCodes)
            intent.putExtra("classificationType", classificationType)
            intent.putExtra("voucher_name", if ("BUNDLE" == classificationType) voucherData?.bundleName else voucherData?.dealName)
            startActivity(intent)
            if (isCrossVoucher) {
                PrepaidVoucherTracking.trackVoucherConfirmationView("Click_GetFapiao", orderId, dealCode, hotelCodes)
            }
        } else {
            if ("INIT" == fapiaoStatus) {
                val fapiaoPrice: OrderPrice? = voucherData?.fapiaoPrice
                // Displays the currency, a space and the ungrouped amount. Missing values are
                // passed as null to the format and formatter.
                val priceText = String.format(
                    "%s %s",
                    fapiaoPrice?.currency,
                    StringFormatUtils.formatDecimalNoGrouping(fapiaoPrice?.amount?.toString())
                )
                InvoiceFillNavigator.start(
                    activity = this,
                    invoicePrice = priceText,
                    isCrossVoucher = isCrossVoucher,
                    orderId = orderId,
                    dealCode = dealCode,
                    hotelCodes = hotelCodes,
                    classificationType = classificationType,
                    faPiaPrice = fapiaoPrice
                )

                if (isCrossVoucher) {
                    PrepaidVoucherTracking.trackVoucherConfirmationView("Click_GetFapiao", orderId, dealCode, hotelCodes)
                }
            } else {
                InvoiceDetailLauncher.startInvoiceDetail(
                    this,
                    isCrossVoucher = isCrossVoucher,
                    orderId = orderId,
                    dealCode = dealCode,
                    hotelCodes = hotelCodes,
                    classificationType = classificationType
                )
                if (isCrossVoucher) {
                    PrepaidVoucherTracking.trackVoucherConfirmationView("click_ViewFapiao", orderId, dealCode, hotelCodes)
                }
            }
        }

    }

    /**
     * Passes the voucher code, the cross-voucher hotel list and every deduction field to hotel
     * search. The hotel-specific extras are added only when deductionInfo has hotelInfo.
     */
    fun openSearchHotel() {
        val intent = Intent(this, SearchHotelActivity::class.java)
        intent.putExtra("prepaidVoucherId", voucherCode) // 免费券码
        intent.putExtra("dealCode", dealCode)
        intent.putExtra("isCrossVoucher", isCrossVoucher)
        hotelCodeList?.let {
            intent.putStringArrayListExtra("hotelCodeList", it)
        }
        deductionInfo?.also {
            intent.putExtra("rateCode", it.rateCode)
            intent.putExtra("nightNum", it.nightNum)
            intent.putExtra("searchType", it.searchType)
            it.hotelInfo?.also { hotel ->
                intent.putExtra("hotelCode", hotel.hotelCode)
                intent.putExtra("hotelName", hotel.hotelName)
                intent.putExtra("roomNum", hotel.roomNum)
                intent.putExtra("hotelNameEn", hotel.hotelNameEn)
                intent.putExtra("maxRoomOccupancy", hotel.maxRoomOccupancy)
                intent.putExtra("timeZone", hotel.timeZone)
                intent.putExtra("childrenPlanDinner", hotel.childrenPlanDinner)
                intent.putExtra("extraFeeNote", hotel.extraFeeNote)
                intent.putExtra("onlineRedeemMaxRoomMsg", hotel.onlineRedeemMaxRoomMsg)
                intent.putExtra("showPlan", hotel.showNonStandardPolicy)
            }
        }
        this@FreeVoucherActivity.startActivity(intent)

        VoucherAnalytics.setVoucherDealCode(dealCode)
        VoucherAnalytics.trackVoucherRedemptionClick()
    }

    fun openHotelMain() {
        // The search type extra is fixed at 0 for this route.
        ARouter.getInstance().build("/business/HotelMain").withInt("hSearchType", 0).navigation()
    }

    /**
     * 退款请求参数
     */
    fun buildCancelRequest(): Map<String, Any?> {
        // Full-transaction refunds cancel the whole trade by tradeId. Non-bundle vouchers with a
        // trade cancel by tradeId, and all others cancel by orderId. tradeId is read from the
        // launching intent, not from the response.
        val req = if (voucherData?.requiresFullTransactionRefund == true) {
            mapOf(
                "query" to mapOf(
                    "tradeId" to intent?.getStringExtra("tradeId")
                ),
                "service" to "couponService.tradeCancel(param)"
            )
        } else {
            if (voucherData?.existsTrade == true && "BUNDLE" != classificationType) {
                mapOf(
                    "query" to mapOf("tradeId" to intent?.getStringExtra("tradeId")),
                    "service" to "couponService.cancel(request)"
                )
            } else {
                mapOf(
                    "query" to mapOf("orderId" to orderId),
                    "service" to "couponService.cancel(request)"
                )
            }
        }
        return req
    }

    /**
     * 积分支付的退款请求
     */
    fun requestCancelMall() {
        // Shows the loading dialog itself because this path skips the detail query that normally
        // starts it.
        showLoadingDialog()
        val postParam = buildCancelRequest()
        presenter.cancelVoucher(postParam)
    }

    fun requestCancelOrder() {
        // Re-queries with actionType 4 rather than cancelling at once. Case 4 in onVoucherLoaded
        // then shows the confirmation dialog.
        val postParam = requestParams
        postParam["actionType"] = 4
        presenter.queryVoucherDetail(postParam)
    }

    //创建转赠对话框
    private fun createTransferDialog(context: FreeVoucherActivity): MessageDialog {
        // Default transfer texts are set here. The gifting click resets title and content on every
        // tap for bundle and non-bundle wording.
        return MessageDialog(context, getString(R.string.dialog_gifting_title), getString(R.string.dialog_content_title), getString(R.string.dialog_transfer), getString(R.string.dialog_transfer_content), true, Gravity.CENTER)
                .setContentGravity(Gravity.START)
                .setTitleTextSize(16f)
                .setListener(InitiateGiftingCallback(context))
    }

    //转赠tip对话框
    private fun createGiftingDialog(context: FreeVoucherActivity): MessageDialog {
        // The prompt shown for vouchers tagged "GIFTING". Its listener handles cancelling the
        // gift.
        return MessageDialog(context, getString(R.string.gifting_tips_title), getString(R.string.gifting_friend), getString(R.string.no), getString(R.string.gifting_cancel_tips), true, Gravity.CENTER)
                .setTitleTextSize(16f)
                .setListener(CancelGiftingCallback(context))
    }

    private fun createTipDialog(context: FreeVoucherActivity): MessageDialog {
        // Only title and buttons are set here. Content comes from tipMessage whenever a
        // non-success response arrives.
        return MessageDialog(context, null, getString(R.string.notice), null, null)
    }

    private fun createDescriptionSheet(context: FreeVoucherActivity): DescriptionDialog {
        return DescriptionDialog(context)
    }

    private fun createPriceDetailDialog(context: FreeVoucherActivity): VoucherPriceDetailDialog {
        return VoucherPriceDetailDialog(context)
    }

    //积分过期dialog
    private fun createPointsExpiredDialog(context: FreeVoucherActivity): MessageDialog {
        // Shared by the points-expired pre-check and the refund confirmation of action 4. Both
        // replace the content text before showing it.
        return MessageDialog(context, null, getString(R.string.tips), getString(R.string.dialog_refund_pre_check_tips), getString(R.string.dialog_refund_free_tips))
                .setListener(RefundApplyCallback(context))
    }

    private fun createFaPiaoTipsDialog(context: FreeVoucherActivity): MessageDialog {
        // Receives its content from faPiaoTips in refund case 4 before it is shown.
        return MessageDialog(context, null, getString(R.string.dialog_fapiao_content_in), null, null, false, Gravity.CENTER)
            .setListener(RefundOkCallback(context))
    }

    private fun createBundleDialog(context: FreeVoucherActivity): MessageDialog {
        // Used for the invoice notices. Each caller sets its own content before showing it.
        return MessageDialog(
            context,
            null,
            getString(R.string.tips),
            getString(R.string.dialog_refund_pre_check_tips),
            getString(R.string.dialog_fapiao_content_before_cancel),
            false,
            Gravity.CENTER
        )
            .setContentGravity(Gravity.START)
            .setListener(FapiaoApplyCallback(context))
    }

    /**
     * Joins the cross-voucher list with commas, for example ["A","B","C"] gives "A,B,C". An empty
     * list returns null, and a null list returns the empty builder's text instead of null.
     */
    fun joinHotelCodes(): String? {
        val hotelCodes = StringBuilder()
        if (hotelCodeList != null) {
            if (hotelCodeList?.size == 0) {
                return null
            }
            for (i in 0 until (hotelCodeList?.size ?: 0)) {
                hotelCodes.append(hotelCodeList?.get(i))
                if (i < hotelCodeList?.size?.minus(1) ?: 0) {
                    hotelCodes.append(",")
                }
            }
        }
        return hotelCodes.toString()
    }

    /**
     * Stops the promoter score view's subscription when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        promoterScoreView?.unsubscribe()
    }

    override fun initToolbar() {
        super.initToolbar()
        // Injection fills the @Autowired fields, which requestParams and the handlers read, so it
        // must run before the first load.
        setContentView(R.layout.activity_free_voucher)
        ARouter.getInstance().inject(this)
    }

    /**
     * Only a non-empty "orderId" replaces the current one. Other extras, such as tradeId, are
     * still read from the activity's intent. The resume that follows reloads with the new id.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val orderId = intent.getStringExtra("orderId")
        if (orderId != null && orderId.isNotEmpty()) {
            this.orderId = orderId
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume updates the screen after returning from gifting, invoice,
        // refund or search screens.
        loadDetail()
    }

    companion object {
        /**
         * Records a tap on one of the detail's dialogs, with the voucher it is about.
         */
        fun trackEvent(activity: FreeVoucherActivity, event: String) {
            // Reads the activity's current voucher context, so it reports whatever the last load
            // stored.
            VoucherTracker.trackVoucherAction(event, activity.voucherType, activity.orderId, activity.dealCode, activity.hotelCodes)
        }

        /**
         * Margin and charset passed with every QR bitmap request.
         */
        private const val MARGIN = "1"
        private const val CHARSET = "UTF-8"
    }
}
