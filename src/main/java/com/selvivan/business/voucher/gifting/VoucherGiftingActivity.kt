/*
 * Lets the user pick a gift card design for a voucher, accept the gifting terms and send the
 * voucher to a friend as a share. initData picks the entry path from intent extras, and the
 * presenter answers through onVoucherDataLoaded, which fills the ids and then loads by order, and
 * through onGiftDataLoaded, which fills the thumbnail list and the preview. Tapping the gift
 * button opens the gifting dialog. Its share action submits the gift, and onTransferResult turns a
 * returned redirect into shareInfo and shares it. Once shareInfo is set, later share taps reuse
 * it, and leaving the page opens the order list or the main page.
 */
package com.selvivan.business.voucher.gifting

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.reflect.TypeToken
import com.selvivan.R
import com.selvivan.business.main.MainActivity
import com.selvivan.business.voucher.mall.MallOrderActivity
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.share.ShareInfo
import com.selvivan.framework.util.AppActivityManager
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.MessageDialog
import com.selvivan.framework.util.QrBitmapUtils
import com.selvivan.framework.util.StringFormatUtils
import com.selvivan.framework.util.ToastUtils
import com.selvivan.framework.view.BGATitleBar
import com.selvivan.framework.view.VoucherGiftingBlessingView
import com.selvivan.framework.widget.shadow.ShadowLayout

import gifting.VoucherGiftingPresenter
import gifting.VoucherGiftingView

import wechat.WeChatPayHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget

import com.bumptech.glide.request.transition.Transition

import app.analytics.VoucherTracker

import app.dialog3.GiftingDialog

/**
 * @Note 选择赠送的礼物
 */
@Route(path = "/business/VoucherGift")
class VoucherGiftingActivity :
    BaseMvpActivity(),
    VoucherGiftingView {

    /**
     * Stays null until a transfer succeeds. While it is non-null, the dialog shares again instead
     * of submitting, and back navigation opens another page.
     */
    private var shareInfo: ShareInfo? = null

    /** 协议 */
    private var rule: String? = null

    /**
     * These ids are attached to every tracking event. They come from the extras and are
     * overwritten by onVoucherDataLoaded.
     */
    private var voucherType: String? = null
    private var orderId: String? = null
    private var dealCode: String? = null
    private var hotelCodes: String? = null

    @BindView(R.id.rcv_gifting_thumbnail)
    lateinit var rcv_gifting_thumbnail: RecyclerView

    @BindView(R.id.cb_gifting_agree_protocol)
    lateinit var cb_gifting_protocol: CheckBox

    @BindView(R.id.tv_gifting_agree_protocol)
    lateinit var tv_gifting_protocol: TextView

    @BindView(R.id.btn_gifting)
    lateinit var btn_gifting: Button

    @BindView(R.id.tv_voucher_gifting_blessing)
    lateinit var tv_voucher_gifting_blessing: VoucherGiftingBlessingView

    @BindView(R.id.ctl_voucher_gifting_blessing)
    lateinit var ctl_blessing: ImageView

    @BindView(R.id.tv_gifting_preview_tip)
    lateinit var tv_gifting_tips: TextView

    @BindView(R.id.cv_gifting_preview_container)
    lateinit var cv_gifting_image: ShadowLayout

    @BindView(R.id.tv_gifting_tip)
    lateinit var tv_gifting_agree: TextView

    @BindView(R.id.titlebar)
    lateinit var titlebar: BGATitleBar

    @BindView(R.id.iv_gifting_preview)
    lateinit var iv_gifting_image: ImageView
    /**
     * Mirrors the terms checkbox. The gift button will not go on while it is false.
     */
    private var agreed = false

    /** 当前选中礼物的链接 */
    private var giftImage: String? = null

    /** 当前选中礼物的标题 */
    private var giftTitle: String? = null
    /**
     * These come from the selected gift: the first gift on load, then each tapped thumbnail. They
     * are sent in the submit map.
     */
    private var blessingWords: String? = null
    private var backgroundImage: String? = null
    private var classificationType: String? = null
    private var tradeId: String? = null

    override fun createPresenter(): IPresenter<*> = presenter
    private var presenter = VoucherGiftingPresenter(this)
    /**
     * Built on first use, without thread locking. This notice closes the page on confirm.
     */
    private val shareDialog by lazy(LazyThreadSafetyMode.NONE) { createShareDialog() }
    /**
     * Despite its name, this holds the GiftingDialog with the share-to-friends action. The
     * progress indicator is the one that showLoadingDialog controls.
     */
    private val loadingDialog by lazy(LazyThreadSafetyMode.NONE) { createLoadingDialog() }
    private var adapter = VoucherGiftingAdapter()

    /**
     * Every presenter request shows the base progress indicator, whatever showLoading says, and
     * finishedRequest hides it.
     */
    override fun prepareRequest(showLoading: Boolean) {
        showLoadingDialog()
    }

    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    override fun initData() {
        super.initData()
        orderId = intent.getStringExtra("orderId")
        voucherType = intent.getStringExtra("voucherType")
        dealCode = intent.getStringExtra("dealCode")
        hotelCodes = intent.getStringExtra("hotelCodes")
        classificationType = intent.getStringExtra("classificationType")
        tradeId = intent.getStringExtra("tradeId")
        // 1：订单信息,判断是否存在
        if (orderId.isNullOrEmpty()) {
            // Without an order id, a trade id is enough to load directly. The JSON in the param
            // extra is used only when both ids are missing.
            if (tradeId.isNullOrEmpty()) {
                // 2：参数
                val param = intent.getStringExtra("param")
                // The param extra is parsed as a JSON object into a string-keyed map.
                val paramMap = JsonUtils.gson().fromJson<Map<String, Any>>(
                    param,
                    object : TypeToken<Map<String, Any?>?>() {
                    }.type,
                )
                presenter.loadByParams(paramMap)
            } else {
                presenter.loadByOrder()
            }
        } else {
            presenter.loadByOrder()
        }
    }

    override fun initEvent() {
        super.initEvent()
        // titlebar left button
        titlebar.leftCtv.setOnClickListener {
            onBackPressed()
        }
        // 同意
        cb_gifting_protocol.setOnCheckedChangeListener { _, isChecked ->
            agreed = isChecked
            // Tracked on every toggle, both checking and unchecking.
            trackEvent("Vouchers_SelectGiftGreeting_agreeterms")
        }
        // (礼物服务)协议
        tv_gifting_protocol.setOnClickListener {
            // Nothing opens until onGiftDataLoaded has stored the terms text.
            val protocol = rule ?: return@setOnClickListener
            val intent = Intent(this@VoucherGiftingActivity, RichTextActivity::class.java)
            intent.putExtra("RICH_TEXT_TITLE", getString(R.string.gifting_service_agreement))
            intent.putExtra("RICH_TEXT_CONTENT", protocol)
            startActivity(intent)
        }
        // Gift Out
        btn_gifting.setOnClickListener {
            // Without agreement, only a hint toast shows. With agreement, the gifting dialog
            // opens, at most one at a time.
            if (!agreed) {
                ToastUtils.showShort(getString(R.string.gifting_service_tips))
                return@setOnClickListener
            }
            if (!loadingDialog.isShowing) {
                loadingDialog.show()
            }
            trackEvent("Vouchers_SelectGiftGreeting_GiftOut")
        }
    }

    override fun initView() {
        super.initView()
        // init recycleView
        val mLinearLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        mLinearLayoutManager.orientation = androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL
        rcv_gifting_thumbnail.layoutManager = mLinearLayoutManager
        // The tapped gift is flagged before setSelectedPosition, so the rebind of its row shows
        // the tick. The adapter then unflags the previous row.
        adapter.setOnItemClickListener { _, _, position ->
            val vg = adapter.getItem(position) ?: return@setOnItemClickListener
            vg.isSelected = true
            adapter.setSelectedPosition(position)
            giftImage = vg.giftImage
            giftTitle = vg.giftTitle
            blessingWords = vg.blessingWords
            backgroundImage = vg.wordBackgroundImage
            updateGiftPreview()
            loadCardImage(backgroundImage)
            trackEvent("Vouchers_SelectGiftGreeting_selectpic")
        }
        rcv_gifting_thumbnail.adapter = adapter
        val underline = getString(R.string.gifting_service_agreement_link)
        // Underline tags make the terms label look like a link.
        tv_gifting_protocol.text = Html.fromHtml("<u>$underline</u>")
    }

    /**
     * Only the first certificate is used. For example, dealType HOTEL with voucherTypeEn NIGHT
     * gives HOTEL-NIGHT, and hotel codes [A, B] become "A,B". Without a certificate, voucherType
     * and hotelCodes keep their values from the extras.
     */
    override fun onVoucherDataLoaded(data: com.selvivan.business.voucher.free.Data, position: Int) {
        val cer = data.certificates?.getOrNull(0)
        orderId = data.orderId
        if (cer != null) {
            voucherType = if (TextUtils.isEmpty(cer.voucherTypeEn)) {
                data.dealType
            } else {
                "${data.dealType}-${cer.voucherTypeEn}"
            }
            hotelCodes = cer.hotelCodes?.joinToString(",")
        }
        dealCode = data.dealCode
        classificationType = data.classificationType
        tradeId = data.tradeId
        // The ids are filled in first, so the tracking events and the submit map that follow use
        // these values.
        presenter.loadByOrder()
    }

    override fun onGiftDataLoaded(data: Data) {
        rule = data.rule
        val gifts = data.gifts
        val first = gifts?.getOrNull(0)
        // A blank rule and an empty gift list both count as having no gift options. In that case
        // the notice dialog is shown, and confirming it leaves the page.
        if (StringFormatUtils.isBlank(rule) || first == null) {
            // 没有配置礼物选项
            if (!this.shareDialog.isShowing) {
                this.shareDialog.show()
            }
        } else {
            // The first gift is preselected, which matches the adapter's starting selectedPosition
            // of 0.
            first.isSelected = true
            giftImage = first.giftImage
            giftTitle = first.giftTitle
            blessingWords = first.blessingWords
            backgroundImage = first.wordBackgroundImage
            updateGiftPreview()
            loadCardImage(first.wordBackgroundImage)
            this.adapter.setNewData(gifts)
            // The page view is tracked only when gifts are available.
            VoucherTracker.trackVoucherPageView(
                "Voucher:SelectGiftGreeting",
                voucherType,
                orderId,
                dealCode,
                hotelCodes,
            )
        }
    }

    override fun onTransferResult(data: TransferData) {
        // Any status other than SUCCESS shows the server message, if there is one, and leaves
        // shareInfo null, so the next dialog tap submits again.
        if (data.statusCode != "SUCCESS") {
            data.msg?.also {
                ToastUtils.showShort(it)
            }
            return
        }
        val url = data.redirectUrl
        // A blank redirect also leaves shareInfo null.
        if (StringFormatUtils.isBlank(url)) return
        shareInfo = ShareInfo()
        // The server's redirect goes in redirectParam, while redirectUrl is fixed.
        shareInfo?.redirectParam = url
        shareInfo?.redirectUrl = "https://www.hotel.example/"
        shareInfo?.title = getString(R.string.gifting_wx_content)
        shareGift(shareInfo, giftImage)
    }

    /**
     * The blessing card background falls back to the bundled blessing icon while it loads and when
     * it fails.
     */
    private fun loadCardImage(url: String?) {
        Glide.with(this)
            .load(url)
            .skipMemoryCache(true)
            .placeholder(R.drawable.petm7_blessing_icon)
            .error(R.drawable.petm7_blessing_icon)
            .into(ctl_blessing)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Only after a successful transfer does leaving open another page: the order list if a
        // MallOrderActivity is still alive, otherwise the main page.
        shareInfo?.also {
            // 跳到主页或者订单列表
            val activity =
                AppActivityManager.getInstance().getActivityByClass(MallOrderActivity::class.java)
            if (activity == null) {
                startPage(MainActivity::class.java)
            } else {
                startPage(MallOrderActivity::class.java)
            }
        }
    }

    /**
     * Draws the selected gift image and blessing words into the preview card. It runs on the first
     * load and on each thumbnail tap.
     */
    private fun updateGiftPreview() {
        // 赠送卡片内的礼品图和祝福语
        Glide.with(this)
            .load(giftImage)
            .skipMemoryCache(true)
            .into(iv_gifting_image)
        tv_voucher_gifting_blessing.text = blessingWords
    }

    private fun shareGift(shareInfo: ShareInfo?, imageUrl: String?) {
        shareInfo ?: return
        // Without a gift image, the share goes out with no thumbnail.
        if (StringFormatUtils.isBlank(imageUrl)) {
            WeChatPayHelper.shareWithoutThumb(this, shareInfo)
            return
        }
        showLoadingDialog()
        // The image is fetched as an 800 by 640 center-cropped bitmap. Both callbacks dismiss the
        // progress indicator shown above, and a failed load still shares, just without a
        // thumbnail.
        Glide.with(this).asBitmap()
            .load(imageUrl)
            .centerCrop()
            .skipMemoryCache(true)
            .into(object : SimpleTarget<Bitmap?>(800, 640) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    dismissLoadingDialog()
                    WeChatPayHelper.shareWithoutThumb(this@VoucherGiftingActivity, shareInfo)
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?,
                ) {
                    dismissLoadingDialog()
                    if (resource == null) {
                        WeChatPayHelper.shareWithoutThumb(this@VoucherGiftingActivity, shareInfo)
                        return
                    }
                    // The compressed bytes become the share thumbnail.
                    val compressBitmap = QrBitmapUtils.compressToBytes(resource, 128000, true)
                    shareInfo.thumbData = compressBitmap
                    WeChatPayHelper.shareWithThumb(this@VoucherGiftingActivity, shareInfo)
                }
            })
    }

    override fun initToolbar() {
        super.initToolbar()
        setContentView(R.layout.voucher_gifting_activity)
    }

    /**
     * 上报通用方法
     * @param event String
     */
    private fun trackEvent(event: String) {
        // Adds the page suffix to the event name and attaches the current voucher ids. For
        // example, Vouchers_SelectGiftGreeting_agreeterms becomes
        // Vouchers_SelectGiftGreeting_agreeterms:Voucher:SelectGiftGreeting.
        VoucherTracker.trackVoucherAction(
            "$event:Voucher:SelectGiftGreeting",
            voucherType,
            orderId,
            dealCode,
            hotelCodes,
        )
    }

    /**
     * Notice shown when there are no gift options. Confirming it dispatches a back press.
     */
    private fun createShareDialog() =
        MessageDialog(
            this,
            null,
            getString(R.string.gifting_tips),
            null,
            getString(R.string.gifting_btn),
            false,
            Gravity.CENTER,
        ).setListener(
            object : MessageDialog.ButtonListener() {
                override fun onConfirm() {
                    onBackPressedDispatcher.onBackPressed()
                }
            },
        )

    private fun createLoadingDialog() =
        GiftingDialog(this)
            .setListener(
                object : GiftingDialog.GiftingListener {
                    override fun onGiftingToFriends() {
                        // Sharing needs WeChat installed. Without it, a toast explains the problem
                        // and nothing is submitted or tracked.
                        if (!WeChatPayHelper.isWeChatInstalled()) {
                            ToastUtils.showShortRes(R.string.wechat_pay_uninstall_wechat)
                            return
                        }
                        if (shareInfo == null) {
                            val map: MutableMap<String, Any?> =
                                when {
                                    // Bundles, and vouchers without a trade id, are gifted by
                                    // order id. Otherwise the gift goes by trade id with
                                    // transferCount from the extras, or 1 when that extra is
                                    // absent. For example, tradeId T1 with classificationType
                                    // BUNDLE still sends orderId.
                                    tradeId.isNullOrEmpty() || "BUNDLE" == classificationType -> {
                                        mutableMapOf("orderId" to orderId)
                                    }

                                    else -> {
                                        mutableMapOf(
                                            "tradeId" to tradeId,
                                            "transferCount" to intent.getIntExtra("transferCount", 1),
                                        )
                                    }
                                }
                            map["title"] = giftTitle
                            map["imageUrl"] = giftImage
                            map["blessing"] = blessingWords
                            map["bgImage"] = backgroundImage
                            presenter.submitGifting(map)
                        } else {
                            // After a successful transfer, taps skip the submit and share the
                            // stored shareInfo again.
                            shareGift(shareInfo, giftImage)
                        }
                        // Tracked only after the install check passes.
                        trackEvent("Vouchers_SelectGiftGreeting_GiftOut_WechatIcon")
                    }

                    override fun onCancel() {
                        trackEvent("Vouchers_SelectGiftGreeting_GiftOut_Cancel")
                    }
                },
            )
}
