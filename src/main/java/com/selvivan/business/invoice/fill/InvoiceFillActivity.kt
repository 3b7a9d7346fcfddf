/*
 * Runs the invoice application form in an MVP setup, with the InvoiceFillPresenter doing requests
 * and calling back through showBasicInfo, showInvoiceTitle and showSubmitResult. initView reads
 * the launch flags that pick between a prepaid-card form (email only) and a postal form (name,
 * phone, email, address). initData depends on those flags, so it must run after initView: it
 * either restores a reapplication from detail JSON or starts a new one and asks the presenter for
 * the title list. Submitting checks the title, validates the contact fields and builds a request
 * map. New applications are sent directly, while reapplications go through a confirm dialog first.
 */
package com.selvivan.business.invoice.fill

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.selvivan.R
import com.selvivan.business.account.myprofile.InvoiceTitleListActivity
import com.selvivan.business.invoice.detail.InvoiceDetail
import com.selvivan.business.invoice.detail.Price
import com.selvivan.business.invoice.submit.InvoiceSubmitActivity
import com.selvivan.business.voucher.free.OrderPrice
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.EventBusUtils
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.KeyboardUtils
import com.selvivan.framework.util.MessageDialog
import com.selvivan.framework.util.RegexUtils
import com.selvivan.framework.util.StringFormatUtils
import com.selvivan.framework.util.ToastUtils
import com.selvivan.framework.view.BGATitleBar
import com.selvivan.framework.view.MaxLengthEditText
import com.selvivan.framework.widget.shadow.ShadowLayout

import java.io.Serializable
import java.util.ArrayList

import kotlin.LazyThreadSafetyMode

import app.analytics.FapiaoTracker
import app.invoice.fill.InvoiceApplyEvent
import app.invoice.fill.InvoiceFillPresenter
import app.invoice.fill.InvoiceFillView
import app.invoice2.InvoiceOptions

import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/business/InvoiceFill")
class InvoiceFillActivity : BaseMvpActivity(), InvoiceFillView {

    /**
     * Set from the launch extras and again in onNewIntent, which is also where it is shown in the
     * enterprise title view.
     */
    @Autowired(name = "invoiceTitle")
    @JvmField
    var invoiceTitle: String? = null

    @Autowired(name = "companyTaxId")
    @JvmField
    var companyTaxId: String? = null

    /**
     * Sent as faPiaoId for Company submissions. fillCompanyInfo and onNewIntent replace it.
     */
    @Autowired(name = "invoiceTitleId")
    @JvmField
    var invoiceTitleId: String? = null

    @BindView(R.id.sdl_invoice_price)
    lateinit var sdl_invoice_price: ShadowLayout

    @BindView(R.id.sdl_invoice_info)
    lateinit var sdl_invoice_info: ShadowLayout

    @BindView(R.id.sdl_invoice_receiver)
    lateinit var sdl_invoice_receiver: ShadowLayout

    @BindView(R.id.title_bar)
    lateinit var title_bar: BGATitleBar

    @BindView(R.id.ll_invoice_type)
    lateinit var ll_invoice_type: LinearLayout

    @BindView(R.id.ll_invoice_content)
    lateinit var ll_invoice_content: LinearLayout

    @BindView(R.id.tv_invoice_tip)
    lateinit var tv_invoice_tip: TextView

    @BindView(R.id.rg_enterprise_personal)
    lateinit var rg_enterprise_personal: RadioGroup

    @BindView(R.id.ll_invoice_title_type)
    lateinit var ll_invoice_title_type: LinearLayout

    @BindView(R.id.tv_invoice_title_enterprise)
    lateinit var tv_invoice_title_enterprise: TextView

    @BindView(R.id.et_invoice_title_personal)
    lateinit var et_invoice_title_personal: EditText

    @BindView(R.id.ll_invoice_company_tax_id)
    lateinit var ll_invoice_company_tax_id: LinearLayout

    @BindView(R.id.tv_company_tax_id)
    lateinit var tv_company_tax_id: TextView

    @BindView(R.id.tv_invoice_type)
    lateinit var tv_invoice_type: TextView

    @BindView(R.id.tv_invoice_price)
    lateinit var tv_invoice_price: TextView

    @BindView(R.id.tv_invoice_content)
    lateinit var tv_invoice_content: TextView

    @BindView(R.id.tv_recipient_info)
    lateinit var tv_recipient_info: TextView

    @BindView(R.id.ll_invoice_receiver_name)
    lateinit var ll_invoice_receiver_name: LinearLayout

    @BindView(R.id.ll_invoice_receiver_phone)
    lateinit var ll_invoice_receiver_phone: LinearLayout

    @BindView(R.id.ll_invoice_receiver_email)
    lateinit var ll_invoice_receiver_email: LinearLayout

    @BindView(R.id.ll_invoice_receiver_address)
    lateinit var ll_invoice_receiver_address: LinearLayout

    @BindView(R.id.ll_invoice_price)
    lateinit var ll_invoice_price: LinearLayout

    @BindView(R.id.et_receiver_name)
    lateinit var et_receiver_name: EditText

    @BindView(R.id.et_receiver_phone)
    lateinit var et_receiver_phone: EditText

    @BindView(R.id.et_receiver_email)
    lateinit var et_receiver_email: EditText

    @BindView(R.id.et_receiver_address)
    lateinit var et_receiver_address: MaxLengthEditText

    @BindView(R.id.btn_submit_application)
    lateinit var btn_submit_application: Button

    @BindView(R.id.ll_invoice_title)
    lateinit var ll_invoice_title: LinearLayout

    @BindView(R.id.rb_enterprise)
    lateinit var rb_enterprise: RadioButton

    @BindView(R.id.rb_personal)
    lateinit var rb_personal: RadioButton

    /**
     * When non-empty it is sent instead of the single orderId. fillFromDetail overwrites it with
     * the detail's list, and showSubmitResult forwards it to the next screen.
     */
    @JvmField
    @Autowired(name = "orderIds")
    var orderIds: ArrayList<String>? = null

    /**
     * Set only by the radio group listener, to Company or Personal. Until that listener fires it
     * stays null, and submit validation and buildSubmitParams treat null the same as Personal.
     */
    private var invoiceType: String? = null

    /**
     * Picks the email-only prepaid-card form over the full postal form. It is read once from the
     * intent in initView.
     */
    private var crossVoucher = false
    /**
     * Either reapply flag sends initData through fillFromDetail and sends submit through the
     * confirm dialog. Only reapplyInvoice without singleReapplyInvoice adds reOpenFaPiao to the
     * request.
     */
    private var reapplyInvoice = false
    private var singleReapplyInvoice = false

    private var orderId: String? = null
    private var dealCode: String? = null
    private var hotelCodes: String? = null
    /**
     * Display text made of a currency and an amount, taken from the intent or rebuilt in
     * fillFromDetail. It is forwarded to the submit result screen.
     */
    private var invoicePrice: String? = null
    /**
     * When present it is sent as currency and amount. A value from the intent takes priority over
     * the detail's fapiaoPrice.
     */
    private var faPiaoPrice: OrderPrice? = null

    /**
     * Each flag turns true on the first touch of its field, which also clears the prefilled text.
     * Validation runs the mask and format checks only on edited fields, so untouched prefilled
     * values pass as they are.
     */
    private var receiverNameEdited = false
    private var receiverEmailEdited = false
    private var receiverPhoneEdited = false
    private var receiverAddressEdited = false

    /**
     * Built with this activity as its view and handed to the base class through createPresenter.
     */
    private val presenter = InvoiceFillPresenter(this)

    override fun initToolbar() {
        setContentView(R.layout.activity_invoice_fill)
        // Fills the @Autowired fields from the launch extras, replacing their null defaults.
        ARouter.getInstance().inject(this)
    }

    override fun createPresenter(): IPresenter<*> = presenter

    override fun prepareRequest(indicatorVisible: Boolean) {
        showLoadingDialog()
    }

    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    /**
     * Prefills the receiver fields from profile info, and any missing nested object leaves its
     * field null. The address is province, city, district, street and room joined with no
     * separator.
     */
    override fun showBasicInfo(loadMyBasicInfoResp: BasicInfo) {
        var recipientName = loadMyBasicInfoResp.name
        var recipientEmail: String? = null
        var recipientMobile: String? = null
        var recipientAddr: String? = null

        val contactInfo: ContactInfo? = loadMyBasicInfoResp.contactInfo
        if (contactInfo != null) {
            recipientEmail = contactInfo.email
            val contactInfoPhoneBean: Phone? = contactInfo.phone
            if (contactInfoPhoneBean != null) {
                val mobiles: List<Mobile>? = contactInfoPhoneBean.mobiles
                // Only the first mobile number is used, and a null or empty list leaves the phone
                // unset.
                val contactInfoPhoneBeanMobilesBean: Mobile? = mobiles?.getOrNull(0)
                if (contactInfoPhoneBeanMobilesBean != null) {
                    recipientMobile = contactInfoPhoneBeanMobilesBean.number
                }
            }
            val mailingAddress: MailingAddress? = contactInfo.mailingAddress
            if (mailingAddress != null) {
                recipientAddr = (mailingAddress.province + mailingAddress.city +
                        mailingAddress.district + mailingAddress.street + mailingAddress.room)
            }
        }
        fillReceiverInfo(recipientName, recipientEmail, recipientMobile, recipientAddr)
    }

    override fun showInvoiceTitle(invoiceTitle: InvoiceTitle) {
        fillCompanyInfo(invoiceTitle.name, invoiceTitle.taxIdentificationNo, invoiceTitle.id)
    }

    /**
     * A null or nonzero statusCode counts as failure: the message is toasted if there is one, and
     * the screen stays open. On success it opens InvoiceSubmitActivity, closes this screen,
     * notifies the list that launched it and logs the submit.
     */
    override fun showSubmitResult(submitInfo: SubmitInfo) {
        if (submitInfo.statusCode == null || submitInfo.statusCode != 0) {
            // A failure with no message returns without any toast.
            val message = submitInfo.message ?: return
            ToastUtils.showShort(message)
            return
        }
        dismissLoadingDialog()
        val intent = Intent(this, InvoiceSubmitActivity::class.java)
        intent.putStringArrayListExtra("orderIds", orderIds)
        intent.putExtra("isCrossVoucher", crossVoucher)
        intent.putExtra("invoicePrice", invoicePrice)
        intent.putExtra("orderId", orderId)
        intent.putExtra("dealCode", dealCode)
        intent.putExtra("hotelCodes", hotelCodes)
        // couponFaPiaoId comes from the response, not from this screen's intent.
        intent.putExtra("couponFaPiaoId", submitInfo.couponFaPiaoId)
        startActivity(intent)
        finish()

        // FILL_FROM names the launching list. applyList posts an InvoiceApplyEvent, recordList
        // posts InvoiceOptions with selected true, and any other value posts nothing.
        val action = getIntent().getStringExtra("FILL_FROM")
        if ("applyList" == action) {
            EventBusUtils.post(InvoiceApplyEvent(true))
        } else if ("recordList" == action) {
            EventBusUtils.post(InvoiceOptions(selected = true))
        }

        // Reapplications log click_SubmitReapply, and first applications log
        // click_SubmitFapiaoInfo.
        trackEvent(if (reapplyInvoice || singleReapplyInvoice) "click_SubmitReapply" else "click_SubmitFapiaoInfo")
    }

    override fun initView() {
        // Example: crossVoucher true with reapplyInvoice true shows the content row, the fill
        // title and invoice_fill_tip. crossVoucher false shows the recipient name, phone and
        // address rows with invoice_tip instead.
        crossVoucher = intent.getBooleanExtra("isCrossVoucher", false)
        reapplyInvoice = intent.getBooleanExtra("isReapplyInvoice", false)
        singleReapplyInvoice = intent.getBooleanExtra("isSingleReapplyInvoice", false)
        orderId = intent.getStringExtra("orderId")
        dealCode = intent.getStringExtra("dealCode")
        hotelCodes = intent.getStringExtra("hotelCodes")
        invoicePrice = intent.getStringExtra("invoicePrice")
        val serializableExtra: Serializable? = intent.getSerializableExtra("faPiaPrice")
        // A faPiaPrice extra of any other type is dropped to null.
        faPiaoPrice = if (serializableExtra is OrderPrice) serializableExtra else null

        tv_invoice_price.text = invoicePrice
        tv_invoice_type.text = getString(if (crossVoucher) R.string.invoice_prepaid_card else R.string.invoice_hotel_stay)

        if (crossVoucher) {
            ll_invoice_content.setVisibility(View.VISIBLE)
            if (reapplyInvoice) {
                title_bar.setTitleText(getString(R.string.invoice_fill))
                tv_invoice_tip.setVisibility(View.VISIBLE)
                tv_invoice_tip.text = getString(R.string.invoice_fill_tip)
            }
        } else {
            if (singleReapplyInvoice) {
                title_bar.setTitleText(getString(R.string.invoice_fill))
            }
            tv_recipient_info.setVisibility(View.VISIBLE)
            ll_invoice_receiver_name.setVisibility(View.VISIBLE)
            ll_invoice_receiver_phone.setVisibility(View.VISIBLE)
            ll_invoice_receiver_address.setVisibility(View.VISIBLE)
            tv_invoice_tip.setVisibility(View.VISIBLE)
            tv_invoice_tip.text = getString(R.string.invoice_tip)
        }
    }

    override fun initData() {
        // Reapplications restore the form from the detail JSON. New ones check the enterprise
        // button and ask the presenter for the title list. The page view is tracked in both cases.
        if (reapplyInvoice || singleReapplyInvoice) {
            fillFromDetail()
        } else {
            rb_enterprise.isChecked = true
            presenter.loadFaPiaoList()
        }
        FapiaoTracker.trackFapiaoPageView("Voucher:FapiaoInfo", orderId, dealCode, hotelCodes)
    }

    override fun initEvent() {
        title_bar.getLeftCtv().setOnClickListener { finish() }

        // Switching type swaps which title input and tax row are visible and records the type to
        // submit.
        rg_enterprise_personal.setOnCheckedChangeListener { radioGroup: RadioGroup?, i: Int ->
            when (i) {
                R.id.rb_enterprise -> {
                    invoiceType = "Company"
                    updateTypeVisibility(true)
                    trackEvent("click_Enterprise_Button")
                }
                R.id.rb_personal -> {
                    invoiceType = "Personal"
                    updateTypeVisibility(false)
                    trackEvent("click_Personal_Button")
                }
                else -> {}
            }
        }

        tv_invoice_title_enterprise.setOnClickListener {
            startActivity(Intent(this, InvoiceTitleListActivity::class.java))
            trackEvent("click_FapiaoTitle")
        }

        // Checks run in this order: the title for the current type, then the contact fields (email
        // only for crossVoucher, the full form otherwise), then either direct submission or the
        // confirm dialog.
        btn_submit_application.setOnClickListener {
            if ("Company" == invoiceType) {
                if (StringFormatUtils.isBlank(tv_invoice_title_enterprise.getText().toString().trim())) {
                    ToastUtils.showShort(getString(R.string.invoice_input_title_enterprise))
                    return@setOnClickListener
                }
            } else {
                if (StringFormatUtils.isBlank(et_invoice_title_personal.getText().toString().trim())) {
                    ToastUtils.showShort(getString(R.string.invoice_input_title_personal))
                    return@setOnClickListener
                }
            }

            // validate
            if (if (crossVoucher) !validateEmail() else !validateForm()) {
                return@setOnClickListener
            }

            if (!reapplyInvoice && !singleReapplyInvoice) {
                val params = buildSubmitParams()
                presenter.submitCouponInvoice(params)
                return@setOnClickListener
            }
            // The isShowing check stops a second tap from reshowing the dialog. Its text switches
            // to the bundle tip when classificationType is BUNDLE.
            if (!this.confirmDialog.isShowing()) {
                this.confirmDialog.setContentText(if ("BUNDLE" == getIntent().getStringExtra("classificationType")) getString(R.string.invoice_reapply_bundle_voucher_tip) else getString(R.string.invoice_reapply_voucher_tip))
                this.confirmDialog.show()
            }
        }

        // On the first ACTION_DOWN the prefilled, possibly masked text is cleared and the field is
        // marked edited. Returning false lets the EditText still handle the touch itself.
        et_receiver_name.setOnTouchListener { view: View?, motionEvent: MotionEvent? ->
            if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_DOWN) {
                if (!receiverNameEdited) {
                    et_receiver_name.setText("")
                    receiverNameEdited = true
                }
                et_receiver_name.performClick()
            }
            false
        }
        et_receiver_phone.setOnTouchListener { view: View?, motionEvent: MotionEvent? ->
            if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_DOWN) {
                if (!receiverPhoneEdited) {
                    et_receiver_phone.setText("")
                    receiverPhoneEdited = true
                }
                et_receiver_phone.performClick()
            }
            false
        }
        et_receiver_email.setOnTouchListener { view: View?, motionEvent: MotionEvent? ->
            if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_DOWN) {
                if (!receiverEmailEdited) {
                    et_receiver_email.setText("")
                    receiverEmailEdited = true
                }
                // Email taps are tracked only on the prepaid-card form.
                if (crossVoucher) trackEvent("click_FapiaoEmail")
                et_receiver_email.performClick()
            }
            false
        }
        et_receiver_address.setOnTouchListener { view: View?, motionEvent: MotionEvent? ->
            if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_DOWN) {
                if (!receiverAddressEdited) {
                    et_receiver_address.setText("")
                    receiverAddressEdited = true
                }
                et_receiver_address.performClick()
            }
            false
        }
    }

    /**
     * Takes a title selection from a later intent. Missing extras set the fields and views to
     * null, and the new invoiceTitleId becomes the faPiaoId for the next Company submission.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        invoiceTitleId = intent.getStringExtra("invoiceTitleId")
        invoiceTitle = intent.getStringExtra("invoiceTitle")
        tv_invoice_title_enterprise.setText(invoiceTitle)
        companyTaxId = intent.getStringExtra("companyTaxId")
        tv_company_tax_id.setText(companyTaxId)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Hides the keyboard and clears focus when KeyboardUtils says a press calls for it. The
        // event always reaches super, so views still receive it.
        if (event.action == MotionEvent.ACTION_DOWN && KeyboardUtils.isShouldHideKeyboard(this, event)) {
            KeyboardUtils.hideKeyboard(this)
            val v = currentFocus
            v?.clearFocus()
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Update section visibility according to selected invoice type.
     */
    private fun updateTypeVisibility(enterprise: Boolean) {
        tv_invoice_title_enterprise.setVisibility(if (enterprise) View.VISIBLE else View.GONE)
        et_invoice_title_personal.setVisibility(if (enterprise) View.GONE else View.VISIBLE)
        ll_invoice_company_tax_id.setVisibility(if (enterprise) View.VISIBLE else View.GONE)
    }

    private fun trackEvent(eventName: String) {
        // Every info-view event carries the same order, deal and hotel codes.
        FapiaoTracker.trackFapiaoInfoView(eventName, orderId, dealCode, hotelCodes)
    }

    /**
     * Restore invoice data from the invoice detail passed in the intent.
     */
    private fun fillFromDetail() {
        // A missing extra or a null parse result returns early and leaves the form as initView set
        // it.
        val detailJson = intent.getStringExtra("invoiceDetailJson")
        if (detailJson == null) return
        val detail = JsonUtils.fromJson(detailJson, InvoiceDetail::class.java) ?: return
        orderIds = detail.orderIds
        if (faPiaoPrice == null) faPiaoPrice = detail.fapiaoPrice
        // Single reapplications format the price from faPiaoPrice, others from detail.price. For
        // currency CNY the text is CNY, a space, then the amount formatted by
        // formatDecimalNoGrouping.
        if (singleReapplyInvoice) {
            if (faPiaoPrice != null) {
                val currency = faPiaoPrice!!.currency
                val amount = faPiaoPrice!!.amount
                invoicePrice = String.format("%s %s", currency,
                    StringFormatUtils.formatDecimalNoGrouping(amount?.toString()))
                tv_invoice_price.text = invoicePrice
            }
        } else {
            val price: Price? = detail.price
            if (price != null) {
                invoicePrice = String.format("%s %s", price.currency,
                    StringFormatUtils.formatDecimalNoGrouping(price.amount))
                tv_invoice_price.text = invoicePrice
            }
        }
        tv_invoice_type.text = detail.faPiaoCategoryText

        // Any type other than Company, including null, restores as Personal with the name in the
        // personal field. Checking a radio button also fires the type listener if it is already
        // attached.
        if ("Company" == detail.type) {
            rb_enterprise.isChecked = true
            fillCompanyInfo(detail.name, detail.corporateTaxNo, detail.faPiaoId)
        } else {
            rb_personal.isChecked = true
            et_invoice_title_personal.setText(detail.name)
        }
        tv_invoice_content.text = detail.faPiaoContentText
        fillReceiverInfo(detail.recipient, detail.email, detail.mobileNo, detail.address)
    }

    private fun fillCompanyInfo(name: String?, taxNo: String?, id: String?) {
        // Keeps the shown title and tax number in step with invoiceTitleId, the id later sent as
        // faPiaoId.
        tv_invoice_title_enterprise.text = name
        tv_company_tax_id.text = taxNo
        this.invoiceTitleId = id
    }

    private fun fillReceiverInfo(name: String?, email: String?, mobile: String?, address: String?) {
        // The edited flags are left unchanged, so text set here is still cleared on the first
        // touch of a field that has not been edited yet.
        et_receiver_name.setText(name)
        et_receiver_email.setText(email)
        et_receiver_phone.setText(mobile)
        et_receiver_address.setText(address)
    }

    // --- Form validation ---

    private fun validateForm(): Boolean {
        // Fields are checked in the order name, phone, email, address, and the first failure stops
        // with a toast. Blank always fails, while mask and format checks apply only to fields the
        // user has touched.
        var text = et_receiver_name.text.toString().trim()
        if (StringFormatUtils.isBlank(text)) {
            ToastUtils.showShort(getString(R.string.invoice_input_receiver_name))
            return false
        }
        if (receiverNameEdited && containsMask(text)) {
            ToastUtils.showShort(getString(R.string.invoice_receiver_name_error))
            return false
        }
        text = et_receiver_phone.text.toString().trim()
        if (StringFormatUtils.isBlank(text)) {
            ToastUtils.showShort(getString(R.string.invoice_input_receiver_phone))
            return false
        }
        if (receiverPhoneEdited && (containsMask(text) || !RegexUtils.isPhone(text))) {
            ToastUtils.showShort(getString(R.string.invoice_receiver_phone_error))
            return false
        }
        if (!validateEmail()) return false
        var addr = et_receiver_address.text.toString().trim()
        if (StringFormatUtils.isBlank(addr)) {
            ToastUtils.showShort(getString(R.string.invoice_input_receiver_address))
            return false
        }
        if (receiverAddressEdited && containsMask(addr)) {
            ToastUtils.showShort(getString(R.string.invoice_receiver_address_error))
            return false
        }
        return true
    }

    private fun validateEmail(): Boolean {
        // Used alone for the prepaid-card form and as one step of validateForm. A touched email
        // fails if it holds a mask or does not match RegexUtils.isEmail.
        val email = et_receiver_email.text.toString().trim()
        if (StringFormatUtils.isBlank(email)) {
            ToastUtils.showShort(getString(R.string.invoice_input_email))
            return false
        }
        if (receiverEmailEdited && (containsMask(email) || !RegexUtils.isEmail(email))) {
            ToastUtils.showShort(getString(R.string.invoice_input_correct_email))
            return false
        }
        return true
    }

    /**
     * Whether the text still holds masked characters ("*") from prefilled data.
     */
    fun containsMask(text: String?): Boolean = text?.contains("*") ?: false

    /**
     * Build request parameters for invoice submission.
     */
    private fun buildSubmitParams(): HashMap<String, Any?> {
        // Example: a new Company prepaid-card request with no orderIds holds orderId,
        // couponFaPiaoId, type Company, faPiaoId, faPiaoContent and a deliveryInformation map
        // holding only recipientEmail.
        val params = HashMap<String, Any?>()

        // A null or empty list falls back to the single orderId key.
        if (orderIds == null || orderIds!!.isEmpty()) {
            params["orderId"] = orderId
        } else {
            params["orderIds"] = orderIds
        }

        // Single reapplications leave out couponFaPiaoId.
        if (!singleReapplyInvoice) {
            params["couponFaPiaoId"] = intent.getStringExtra("couponFaPiaoId")
        }

        if ("Company" == invoiceType) {
            params["type"] = "Company"
            params["faPiaoId"] = invoiceTitleId
        } else {
            params["type"] = "Personal"
            params["name"] = et_invoice_title_personal.text.toString().trim()
        }

        val deliveryInfo = HashMap<String, Any?>()
        // Prepaid-card requests carry a fixed content code and the email only. Others carry the
        // full postal details.
        if (crossVoucher) {
            params["faPiaoContent"] = "prepaidCardSalesStatic"
            deliveryInfo["recipientEmail"] = et_receiver_email.text.toString().trim()
        } else {
            deliveryInfo["recipient"] = et_receiver_name.text.toString().trim()
            deliveryInfo["mobileNo"] = et_receiver_phone.text.toString().trim()
            deliveryInfo["recipientEmail"] = et_receiver_email.text.toString().trim()
            deliveryInfo["address"] = et_receiver_address.text.toString().trim()
        }
        params["deliveryInformation"] = deliveryInfo

        if (reapplyInvoice && !singleReapplyInvoice) {
            params["reOpenFaPiao"] = true
        }
        // Currency and amount are sent only when a price was found in the intent or the detail.
        if (faPiaoPrice != null) {
            params["currency"] = faPiaoPrice?.currency
            params["amount"] = faPiaoPrice?.amount
        }
        return params
    }

    /**
     * Created on first access with LazyThreadSafetyMode.NONE, so it must only be touched from the
     * main thread. Its content text is replaced before each show, and confirming rebuilds the
     * params from the form as it is at that moment.
     */
    private val confirmDialog by lazy(LazyThreadSafetyMode.NONE) {
        MessageDialog(
            this, null, getString(R.string.alert), getString(R.string.invoice_cancel),
            getString(R.string.invoice_reapply_voucher_tip)
        ).setListener(object : MessageDialog.ButtonListener() {
            /** Submits the reapplication once the user confirms. */
            override fun onConfirm() {
                presenter.submitCouponInvoice(buildSubmitParams())
            }
        })
    }
}
