/*
 * Shows one invoice (fapiao) record and lets the user reapply, resend it by email, void it or open
 * its order list. `initData` or `onNewIntent` sets `listType` from the `couponFaPiaoId` extra.
 * `parseIntent` then reads the extras, reveals the rows for the cross-voucher or postal layout and
 * asks the presenter for the record by order id or by coupon fapiao id. The presenter answers
 * through the `InvoiceView` callbacks. `onInvoiceLoaded` binds the views and stores
 * `invoiceDetail`, `shareText`, `email` and `couponFaPiaoId`, which the click handlers read later.
 * `parseIntent` writes to bound views, so views must be bound before `initData` runs.
 */
package com.selvivan.business.invoice.detail

import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView

import app.analytics.FapiaoTracker
import app.invoice.fill.InvoiceFillNavigator
import app.invoice2.InvoiceOptions
import app.invoice2.InvoicePresenter
import app.invoice2.InvoiceView

import com.selvivan.R
import com.selvivan.business.invoice.detail.list.InvoiceDetailListActivity
import com.selvivan.business.invoice.detail.resend.InvoiceResendDialog
import com.selvivan.business.invoice.resend.ResendInfo
import com.selvivan.framework.dsbridge.ContactHelper
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.EventBusUtils
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.MessageDialog
import com.selvivan.framework.util.StringFormatUtils
import com.selvivan.framework.util.ToastUtils
import com.selvivan.framework.view.BGATitleBar
import com.selvivan.framework.widget.shadow.ShadowLayout

/**
 * Acts as the `InvoiceView` for the presenter it owns, so load, resend and void results come back
 * through the override callbacks below.
 */
class InvoiceDetailActivity : BaseMvpActivity(), InvoiceView {

    /**
     * Made visible only in `onInvoiceLoaded`, once a record has arrived.
     */
    @BindView(R.id.ll_invoice_detail)
    lateinit var mLlInvoiceDetail: View
    @BindView(R.id.linear_layout_invoice_detail_company_tax_id)
    lateinit var mLinearLayoutInvoiceDetailCompanyTaxId: LinearLayout
    @BindView(R.id.linear_layout_invoice_detail_content)
    lateinit var mLinearLayoutInvoiceDetailContent: LinearLayout
    @BindView(R.id.linear_layout_invoice_detail_express_company)
    lateinit var mLinearLayoutInvoiceDetailExpressCompany: LinearLayout
    @BindView(R.id.linear_layout_invoice_detail_express_id)
    lateinit var mLinearLayoutInvoiceDetailExpressId: LinearLayout
    @BindView(R.id.linear_layout_invoice_detail_receiver_address)
    lateinit var mLinearLayoutInvoiceDetailReceiverAddress: LinearLayout
    @BindView(R.id.linear_layout_invoice_detail_receiver_name)
    lateinit var mLinearLayoutInvoiceDetailReceiverName: LinearLayout
    @BindView(R.id.linear_layout_invoice_detail_receiver_phone)
    lateinit var mLinearLayoutInvoiceDetailReceiverPhone: LinearLayout
    /**
     * Multi-order card, shown or hidden on each load according to `showOrderList`.
     */
    @BindView(R.id.sl_invoice_detail_multi)
    lateinit var mSlInvoiceDetailMulti: ShadowLayout
    /**
     * Postal info card, switched by `bindPostInfo` for `ISSUED` and `VOID` records only.
     */
    @BindView(R.id.shadow_layout_invoice_detail_post_info)
    lateinit var mShadowLayoutInvoiceDetailPostInfo: ShadowLayout
    @BindView(R.id.title_bar_invoice_detail)
    lateinit var mTitleBar: BGATitleBar
    @BindView(R.id.text_view_delivery_address)
    lateinit var mTextViewDeliveryAddress: TextView
    @BindView(R.id.text_view_invoice_break)
    lateinit var mTextViewInvoiceBreak: TextView
    @BindView(R.id.text_view_invoice_detail_amount)
    lateinit var mTextViewInvoiceDetailAmount: TextView
    @BindView(R.id.text_view_invoice_detail_content)
    lateinit var mTextViewInvoiceDetailContent: TextView
    @BindView(R.id.text_view_invoice_detail_express_company)
    lateinit var mTextViewInvoiceDetailExpressCompany: TextView
    @BindView(R.id.text_view_invoice_detail_express_id)
    lateinit var mTextViewInvoiceDetailExpressId: TextView
    @BindView(R.id.text_view_invoice_detail_invoice_type)
    lateinit var mTextViewInvoiceDetailInvoiceType: TextView
    @BindView(R.id.text_view_invoice_detail_post_way)
    lateinit var mTextViewInvoiceDetailPostWay: TextView
    @BindView(R.id.text_view_invoice_detail_receiver_address)
    lateinit var mTextViewInvoiceDetailReceiverAddress: TextView
    @BindView(R.id.text_view_invoice_detail_receiver_email)
    lateinit var mTextViewInvoiceDetailReceiverEmail: TextView
    @BindView(R.id.text_view_invoice_detail_receiver_name)
    lateinit var mTextViewInvoiceDetailReceiverName: TextView
    @BindView(R.id.text_view_invoice_detail_receiver_phone)
    lateinit var mTextViewInvoiceDetailReceiverPhone: TextView
    @BindView(R.id.text_view_invoice_detail_status)
    lateinit var mTextViewInvoiceDetailStatus: TextView
    @BindView(R.id.text_view_invoice_detail_tax_id)
    lateinit var mTextViewInvoiceDetailTaxId: TextView
    @BindView(R.id.text_view_invoice_detail_title)
    lateinit var mTextViewInvoiceDetailTitle: TextView
    /**
     * One view serves two roles: `bindReopenButtons` drives it for cross-voucher records and
     * `bindOpenFaPiaoButton` drives it for the others.
     */
    @BindView(R.id.text_view_invoice_reapply)
    lateinit var mTextViewInvoiceReapply: TextView
    @BindView(R.id.text_view_invoice_resend)
    lateinit var mTextViewInvoiceResend: TextView
    @BindView(R.id.text_view_more_detail)
    lateinit var mTextViewMoreDetail: TextView
    @BindView(R.id.tv_invoice_orders)
    lateinit var mTvInvoiceOrders: TextView


    /**
     * Built with this activity as its view and returned from `createPresenter`, so the same
     * instance serves every query, resend and void request.
     */
    private val presenter = InvoicePresenter(this)

    /**
     * Created on first use, which happens only after a successful resend; confirming it closes the
     * whole activity.
     */
    private val confirmDialog by lazy(LazyThreadSafetyMode.NONE) {
        MessageDialog(this, null, resources.getString(R.string.invoice_detail_resend_hint)
                , null, resources.getString(R.string.invoice_detail_resend_confirm))
                .setListener(object : MessageDialog.ButtonListener() {
                    override fun onConfirm() {
                        finish()
                    }
                })
    }

    private val resendDialog by lazy(LazyThreadSafetyMode.NONE) {
        InvoiceResendDialog(this).setOnResendListener {
            // The map values are read when the user submits, so a `couponFaPiaoId` replaced by
            // `onInvoiceLoaded` is the one sent; the email is what the user entered in the dialog.
            presenter.resendInvoice(mapOf("orderId" to orderId, "email" to it, "couponFaPiaoId" to couponFaPiaoId))
        }
    }

    /**
     * Picks both the rows revealed in `parseIntent` and the binding branch in `onInvoiceLoaded`.
     */
    private var isCrossVoucher = false
    private var orderId: String? = null
    private var dealCode: String? = null
    private var hotelCodes: String? = null
    /**
     * Starts from the intent extra; `onInvoiceLoaded` overwrites it when the loaded record has a
     * non-null id.
     */
    private var couponFaPiaoId: String? = null
    /**
     * Set only in the cross-voucher branch of `onInvoiceLoaded`, and used to prefill the resend
     * dialog; it stays null otherwise.
     */
    private var email: String? = null
    /**
     * JSON snapshot of the last loaded record, passed to the fill screen as `invoiceDetailJson`;
     * null until a load completes.
     */
    private var shareText: String? = null
    private var invoiceDetail: InvoiceDetail? = null
    /**
     * Either `recordList` or `nonList`; it picks the query key in `parseIntent` and is sent to the
     * fill screen as `fillFrom`.
     */
    private var listType: String? = null

    override fun createPresenter(): IPresenter<*> {
        return presenter
    }

    override fun initData() {
        super.initData()
        // Both a missing extra and an empty string give `nonList`; any non-empty id gives
        // `recordList`.
        val copFaPiaoId = intent.getStringExtra("couponFaPiaoId")
        // A coupon fapiao id means the page was opened from the record list
        listType = if (!copFaPiaoId.isNullOrEmpty()) "recordList" else "nonList"
        parseIntent(intent)
    }

    override fun initEvent() {
        mTitleBar.leftCtv.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        mTextViewInvoiceReapply.setOnClickListener {
            // `orderIds` and `classificationType` come from the current intent, which
            // `onNewIntent` replaces; the other arguments are fields set by `parseIntent` or
            // `onInvoiceLoaded`.
            InvoiceFillNavigator.start(this,
                    fillFrom = listType,
                    orderIds = intent.getStringArrayListExtra("orderIds"),
                    isReapplyInvoice = true,
                    invoiceDetailJson = shareText,
                    couponFaPiaoId = couponFaPiaoId,
                    isCrossVoucher = isCrossVoucher,
                    orderId = orderId,
                    dealCode = dealCode,
                    hotelCodes = hotelCodes,
                    classificationType = intent.getStringExtra("classificationType"),
                    isSingleReapplyInvoice = invoiceDetail?.showOpenFaPiaoButton == true)
            trackEvent("click_ReapplyForFapiao")
        }
        mTextViewInvoiceResend.setOnClickListener {
            // The guard keeps a second tap from reopening a dialog that is already showing; each
            // time it opens, it is prefilled with the stored email.
            if (!resendDialog.isShowing) {
                resendDialog.setEmail(email).show()
            }
            trackEvent("click_ResendFapiao")
        }
        mTextViewMoreDetail.setOnClickListener {
            startPage(InvoiceDetailListActivity::class.java)
        }
        // Hands the list screen the current `couponFaPiaoId`, which may be the one taken from the
        // loaded record rather than from the intent.
        mTextViewMoreDetail.setOnClickListener {
            val intent = android.content.Intent(this, InvoiceDetailListActivity::class.java)
            intent.putExtra("couponFaPiaoId", couponFaPiaoId)
            startActivity(intent)
        }
        mTextViewInvoiceBreak.setOnClickListener {
            // Voids by coupon fapiao id alone; the result arrives in `onVoidSuccess`.
            presenter.voidInvoice(mapOf("couponFaPiaoId" to couponFaPiaoId))
        }
    }

    /**
     * Pairs with `prepareRequest`, closing the loading dialog it opened.
     */
    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    override fun initToolbar() {
        super.initToolbar()
        // The layout is inflated here, so the bound views exist only after this step.
        setContentView(R.layout.activity_invoice_detail)
    }

    override fun onInvoiceLoaded(invoiceDetail: InvoiceDetail) {
        mLlInvoiceDetail.visibility = View.VISIBLE
        this.invoiceDetail = invoiceDetail
        // Keeps the intent's id when the record carries none.
        invoiceDetail.couponFaPiaoId?.let { couponFaPiaoId = it }
        invoiceDetail.price?.let {
            // Shows the currency, a space, then the amount formatted without grouping separators;
            // when `price` is null the amount view is left as it was.
            mTextViewInvoiceDetailAmount.text = "${it.currency} ${StringFormatUtils.formatDecimalNoGrouping(it.amount)}"
        }
        mTextViewInvoiceDetailInvoiceType.text = invoiceDetail.faPiaoCategoryText
        mTextViewInvoiceDetailTitle.text = invoiceDetail.name
        // The tax id row is only ever made visible here; a non-company record does not hide it.
        if (invoiceDetail.type == "Company") {
            mLinearLayoutInvoiceDetailCompanyTaxId.visibility = View.VISIBLE
            mTextViewInvoiceDetailTaxId.text = invoiceDetail.corporateTaxNo
        }
        mTextViewInvoiceDetailStatus.text = invoiceDetail.faPiaoStatusText
        // Mirrors the rows revealed in `parseIntent`: cross-voucher records show content and
        // email, the others show the open button, postal info and recipient fields.
        if (isCrossVoucher) {
            mTextViewInvoiceDetailContent.text = invoiceDetail.faPiaoContentText
            email = invoiceDetail.email
            mTextViewInvoiceDetailReceiverEmail.text = invoiceDetail.email
            bindReopenButtons(invoiceDetail)
        } else {
            bindOpenFaPiaoButton(invoiceDetail)
            bindPostInfo(invoiceDetail)
            mTextViewInvoiceDetailReceiverName.text = invoiceDetail.recipient
            mTextViewInvoiceDetailReceiverPhone.text = invoiceDetail.mobileNo
            mTextViewInvoiceDetailReceiverEmail.text = invoiceDetail.email
            mTextViewInvoiceDetailReceiverAddress.text = invoiceDetail.address
        }
        // The snapshot is taken after binding, so it reflects exactly the record just shown,
        // including null fields.
        shareText = JsonUtils.toJsonWithNulls(invoiceDetail)
        if (invoiceDetail.showInvalidButton == true) mTextViewInvoiceBreak.visibility = View.VISIBLE
        else mTextViewInvoiceBreak.visibility = View.GONE
        if (invoiceDetail.showOrderList == true) {
            mSlInvoiceDetailMulti.visibility = View.VISIBLE
            // `orderCount` is substituted into the string resource, with 0 when it is null.
            mTvInvoiceOrders.text = getString(R.string.invoice_detail_multi_order_detail).format(invoiceDetail.orderCount ?: 0)
        } else {
            mSlInvoiceDetailMulti.visibility = View.GONE
        }
    }

    private fun bindReopenButtons(invoiceDetail: InvoiceDetail) {
        // Three states: `DISPLAY` gives underlined primary-coloured text, `NO_LINK` gives grey
        // disabled text, and any other value, null included, hides the button.
        if ("DISPLAY" == invoiceDetail.reopenButtonState) {
            mTextViewInvoiceReapply.visibility = View.VISIBLE
            invoiceDetail.reopenButtonText?.let {
                mTextViewInvoiceReapply.text = Html.fromHtml("<u>$it</u>")
            }
            mTextViewInvoiceReapply.setTextColor(ContextCompat.getColor(this, R.color.text_primary_color))
        } else if ("NO_LINK" == invoiceDetail.reopenButtonState) {
            mTextViewInvoiceReapply.visibility = View.VISIBLE
            mTextViewInvoiceReapply.text = invoiceDetail.reopenButtonText
            mTextViewInvoiceReapply.setTextColor(ContextCompat.getColor(this, R.color.text_color_five))
            mTextViewInvoiceReapply.isEnabled = false
        } else {
            mTextViewInvoiceReapply.visibility = View.GONE
        }
        mTextViewInvoiceResend.visibility = if (invoiceDetail.showResendButton == true) View.VISIBLE else View.GONE
        // The resend label is updated even when the button is hidden.
        invoiceDetail.resendButtonText?.let {
            mTextViewInvoiceResend.text = Html.fromHtml("<u>$it</u>")
        }
    }

    private fun bindPostInfo(invoiceDetail: InvoiceDetail) {
        // Postal info is touched only for issued or voided records. For those, `delivery` shows
        // the courier and tracking number, `email` hides those two rows, and any other send way
        // hides the card.
        if (invoiceDetail.faPiaoStatus == "ISSUED" || invoiceDetail.faPiaoStatus == "VOID") {
            when (invoiceDetail.sendWay) {
                "delivery" -> {
                    mShadowLayoutInvoiceDetailPostInfo.visibility = View.VISIBLE
                    mTextViewInvoiceDetailPostWay.text = getString(R.string.invoice_detail_express)
                    mTextViewInvoiceDetailExpressCompany.text = invoiceDetail.deliveryCompany
                    mTextViewInvoiceDetailExpressId.text = invoiceDetail.deliveryOrderId
                }
                "email" -> {
                    mShadowLayoutInvoiceDetailPostInfo.visibility = View.VISIBLE
                    mTextViewInvoiceDetailPostWay.text = getString(R.string.invoice_detail_email)
                    mLinearLayoutInvoiceDetailExpressCompany.visibility = View.GONE
                    mLinearLayoutInvoiceDetailExpressId.visibility = View.GONE
                }
                else -> mShadowLayoutInvoiceDetailPostInfo.visibility = View.GONE
            }
        }
    }

    private fun bindOpenFaPiaoButton(invoiceDetail: InvoiceDetail) {
        if (invoiceDetail.showOpenFaPiaoButton == true) {
            mTextViewInvoiceReapply.visibility = View.VISIBLE
            // Falls back to the local "open invoice" string when the server sends no label.
            val text = invoiceDetail.openFaPiaoText ?: getString(R.string.open_invoice)
            mTextViewInvoiceReapply.text = Html.fromHtml("<u>$text</u>")
            mTextViewInvoiceReapply.setTextColor(ContextCompat.getColor(this, R.color.text_primary_color))
        } else {
            mTextViewInvoiceReapply.visibility = View.GONE
        }
    }

    /**
     * Click events share the order id, deal code and hotel codes parsed from the intent.
     */
    private fun trackEvent(eventName: String) {
        FapiaoTracker.trackFapiaoDetailView(
                eventName,
                orderId,
                dealCode,
                hotelCodes
        )
    }

    override fun onResendSuccess(data: ResendInfo) {
        // A `statusCode` other than 0 counts as failure: the server message is shown if there is
        // one, and the resend dialog stays open so the user can retry.
        if (0 != data.statusCode) {
            data.message?.let { ToastUtils.showShort(it) }
        } else {
            if (resendDialog.isShowing) {
                resendDialog.dismiss()
            }
            // On success the resend dialog closes and the confirm dialog opens; confirming it
            // finishes the activity.
            if (!confirmDialog.isShowing) {
                confirmDialog.show()
            }
            FapiaoTracker.trackFapiaoDetailView(
                "click_SubmitResend",
                orderId,
                dealCode,
                hotelCodes
            )
        }
    }

    /**
     * Each request shows the loading dialog; `finishedRequest`, or a successful void, closes it.
     */
    override fun prepareRequest(show: Boolean) {
        showLoadingDialog()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets later `intent` reads, such as in the reapply click, see
        // the new extras.
        setIntent(intent)
        // This must run before `parseIntent`, which reads `listType` to pick the query key.
        listType = if (!intent.getStringExtra("couponFaPiaoId").isNullOrEmpty()) "recordList" else "nonList"
        parseIntent(intent)
    }

    private fun parseIntent(intent: Intent) {
        isCrossVoucher = intent.getBooleanExtra("isCrossVoucher", false)
        orderId = intent.getStringExtra("orderId")
        dealCode = intent.getStringExtra("dealCode")
        hotelCodes = intent.getStringExtra("hotelCodes")
        couponFaPiaoId = intent.getStringExtra("couponFaPiaoId")
        // Rows are only revealed here, never hidden, so the layout starts from whatever the XML or
        // an earlier intent left.
        if (isCrossVoucher) {
            mLinearLayoutInvoiceDetailContent.visibility = View.VISIBLE
        } else {
            mTextViewDeliveryAddress.visibility = View.VISIBLE
            mLinearLayoutInvoiceDetailReceiverName.visibility = View.VISIBLE
            mLinearLayoutInvoiceDetailReceiverPhone.visibility = View.VISIBLE
            mLinearLayoutInvoiceDetailReceiverAddress.visibility = View.VISIBLE
        }
        // `nonList` queries by order id and logs a page view; `recordList` queries by coupon
        // fapiao id without logging one.
        if ("nonList" == listType) {
            presenter.queryInvoice(mapOf("orderId" to orderId))
            FapiaoTracker.trackFapiaoPageView(
                "Voucher:FapiaoDetail",
                orderId,
                dealCode,
                hotelCodes
            )
        } else {
            presenter.queryInvoice(mapOf("couponFaPiaoId" to couponFaPiaoId))
        }
    }

    override fun onVoidSuccess(data: IvDeleteData?) {
        // A null result is ignored, and the loading dialog is left as it is.
        data ?: return
        // Here success is the string `"0"`, unlike the integer status code checked in
        // `onResendSuccess`.
        if ("0" == data.statusCode) {
            finishedRequest()
            // Leaves the screen, then posts `InvoiceOptions(true)` so event bus subscribers can
            // react to the void.
            onBackPressedDispatcher.onBackPressed()
            EventBusUtils.post(InvoiceOptions(true))
        } else {
            // On failure, shows a dial dialog with the phone number and tip message returned by
            // the server.
            ContactHelper.showDialDialog(this, data.errorTelPhone, data.tipMessage)
        }
    }
}
