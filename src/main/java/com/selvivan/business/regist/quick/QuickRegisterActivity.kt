/*
 * Runs a sign-up form whose mode comes from the fast_type extra: phone or email with a
 * verification code, PHONE_FAST, GOOGLE_FAST and WX_FAST, each showing a different set of fields.
 * initView finds the views and reorders them for non-Chinese locales, initData picks the mode and
 * its layout, and initListener wires validation on focus loss plus all clicks. Sending a code goes
 * through RegisterPresenter.sendValidateCode; the reply in onValidateCode stores a validate id and
 * starts a resend countdown. submitRegister then checks the fields for the mode, builds the
 * request map and calls registerQuick, and onRegisterSuccess routes on the returned code.
 * registerType is shared by validation, submission and navigation, and the type picker can change
 * it at runtime.
 */
package com.selvivan.business.regist.quick

import android.content.Intent
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvivan.R
import com.selvivan.business.account.active.ActivateActivity
import com.selvivan.business.account.login.LoginActivity
import com.selvivan.business.account.login.law.LawBean
import com.selvivan.business.account.login.law.LawRecyclerView
import com.selvivan.business.activate.ActivateMobileActivity
import com.selvivan.business.country.CommonSearchEvent
import com.selvivan.business.country.CommonalitySearchListInfo
import com.selvivan.business.country.CommonalitySearchListUI
import com.selvivan.business.more.MoreHtmlBean
import com.selvivan.business.regist.success.RegisterSuccessActivity
import com.selvivan.business.regist.validate.ValidateCodeData
import com.selvivan.framework.dsbridge.H5UrlManager
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.AppActivityManager
import com.selvivan.framework.util.CompactMessageDialog
import com.selvivan.framework.util.ConfigManager
import com.selvivan.framework.util.EventBusUtils
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.KeyboardUtils
import com.selvivan.framework.util.LocaleUtils
import com.selvivan.framework.util.MessageDialog
import com.selvivan.framework.util.RegexUtils
import com.selvivan.framework.util.RsaUtils
import com.selvivan.framework.util.SpannableStringUtils
import com.selvivan.framework.util.StaticDataManager
import com.selvivan.framework.util.ToastUtils
import com.selvivan.framework.view.BGATitleBar
import com.selvivan.framework.view.wheelpickerview.WheelPicker
import com.selvivan.framework.widget.LineEditText
import app.register.RegisterPresenter
import app.register.RegisterUtils
import app.register.RegisterView
import dialog.TipsDialog
import contact.ContactUsHelper
import app.analytics.SignInTracking
import order.store.OrderStore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Registered under this path, so other modules can open the screen by route rather than by class.
 */
@Route(path = "/business/Register")
class QuickRegisterActivity : BaseMvpActivity(), RegisterView, View.OnClickListener {
    companion object {
        /**
         * Key handed to RsaUtils.encryptReversed for each password put into the request map in
         * submitRegister.
         */
        private const val RSA_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDTRCBOS2S4tMySdve7cEhmFFp4pH7xRvu2h9pvYCaIypafyE72bVBGvPYB1dvjIxx+BENyGznphKocKZ5orPuAxsDcZuhjBWHegAVrH3QD1AoTWrxoQ3Prww8NtwnKx6xRS3CDL+4WBgPT9Y2UHeOG7kQg+UsU7zyewz4ZjFb25wIDAQAB"
    }

    /**
     * Set only by loadCountryData when a country in the locale list matches the wechat_country
     * extra; showCountryCode shows it as the default prefix.
     */
    private var phoneArea: String? = null //国家区号
    /**
     * Assigned in initData and reassigned to phone_normal or email_normal by the type picker;
     * being lateinit, reading it before initData throws.
     */
    private lateinit var registerType: String //注册方式
    /**
     * Starts from the wechat_country extra and is replaced by the country picked in the search
     * screen; onRegisterSuccess forwards it for most modes.
     */
    private var countryCode: String? = null //国家code:US
    private var confirmationNo: String? = null//预定码
    /**
     * Filled from a SUCCESS send-code reply; validateCode rejects every code while the id for the
     * current mode is null or empty.
     */
    private var phoneValidateId: String? = null //手机注册id
    /**
     * Kept apart from the phone id, so switching modes does not reuse an id issued for the other
     * channel.
     */
    private var emailValidateId: String? = null //邮件注册id
    /**
     * Held so a new countdown can cancel the running one and onDestroy can stop both.
     */
    private var phoneCountDownTimer: CountDownTimer? = null //手机验证倒计时
    private var emailCountDownTimer: CountDownTimer? = null //邮箱验证倒计时
    /**
     * Built once by loadCountryData and then reused; showCountrySearch also uses its nullness to
     * pick the io scheduler or the main thread.
     */
    private var countryListJson: String? = null //国家区号json

    /**
     * Created with this activity as its RegisterView and handed to the base class through
     * createPresenter.
     */
    private val quickRegisterPresenter = RegisterPresenter(this)

    /**
     * Shown for EMAIL_EXISTS_LOGIN and PHONE_EXISTS; confirming finishes this activity.
     */
    private val errorDialog: MessageDialog by lazy(LazyThreadSafetyMode.NONE) {
        MessageDialog(
            this,
            null,
            getString(R.string.common_warmhint),
            getString(R.string.cancel),
            null
        ).apply {
            setListener(object : MessageDialog.ButtonListener() {
                override fun onConfirm() {
                    finish()
                }
            })
        }
    }

    /**
     * Handles the reply of the country search opened by showCountrySearch with request code 1007.
     * A CommonalitySearchListInfo in the info extra replaces both the shown prefix and
     * countryCode; a cancelled result or another code changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 1007) {
            data?.let {
                val infoBean = it.getSerializableExtra("info")
                if (infoBean is CommonalitySearchListInfo) {
                    // Stored with a leading plus, e.g. phoneArea 86 shows as +86, and that text is
                    // later sent as is.
                    iddText.text = ("+${infoBean.phoneArea}")
                    countryCode = infoBean.countryCode
                }
            }
        }
    }

    /**
     * Used for INACTIVE_SLC_EXISTS; its listener is set at each showing so navigateToActivate
     * receives that reply's params and data.
     */
    private val inactiveAccountDialog: MessageDialog by lazy(LazyThreadSafetyMode.NONE) {
        CompactMessageDialog(
            this,
            null,
            getString(R.string.register_inactive_account),
            getString(R.string.activate),
            null
        )
    }
    /**
     * Used for ACTIVE_SLC_EXISTS: confirm opens contact us, cancel resubmits with the reply's
     * ephemeralTicket.
     */
    private val activeAccountDialog: MessageDialog by lazy(LazyThreadSafetyMode.NONE) {
        MessageDialog(
            this,
            null,
            getString(R.string.register_active_account),
            getString(R.string.contact_us),
            null
        )
    }

    /**
     * URL dictionary for ContactUsHelper.openContactUs; showTermsText parses its own per-language
     * bean instead.
     */
    private val moreHtmlBean: MoreHtmlBean by lazy(LazyThreadSafetyMode.NONE) {
        StaticDataManager.getHtml5UrlDict()
    }

    /**注册方式底部弹窗*/
    private val registerTypeDialog: BottomSheetDialog by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first use, so the picker's start item reflects registerType at the first tap on
        // the type text and is not updated later.
        createRegisterTypeDialog()
    }

    /**
     * With a non-empty joinType extra, LoginActivity instances are finished too, so going back
     * does not land on the login screen.
     */
    override fun onBackPressed() {
        KeyboardUtils.hideSoftInput(this)
        val joinType = intent.getStringExtra("joinType")
        if (!joinType.isNullOrEmpty()) {
            AppActivityManager.getInstance().finishActivitiesOfClass(LoginActivity::class.java)
        }
        super.onBackPressed()
    }

    /**
     * Family name field; its validated text is sent as lastName.
     */
    private lateinit var familyEdit: LineEditText

    private lateinit var emptyFamilyText: TextView

    /**
     * Given name field; its validated text is sent as firstName.
     */
    private lateinit var nameEdit: LineEditText

    private lateinit var emptyNameText: TextView

    /**
     * Shows the dialing prefix including the plus; validateIddInput checks this text and it is
     * sent as areaCode.
     */
    private lateinit var iddText: TextView

    private lateinit var phoneEdit: EditText

    /**
     * Shown instead of phoneEdit in email modes; both report errors through emptyPhoneText and
     * phoneLineView.
     */
    private lateinit var emailEdit: EditText

    private lateinit var phoneLineView: View

    /**
     * Single error label for prefix, phone and email; each validator writes its own message into
     * it before updating visibility.
     */
    private lateinit var emptyPhoneText: TextView

    private lateinit var codeEdit: EditText

    private lateinit var codeLineView: View

    private lateinit var emptyCodeText: TextView

    /**
     * Filled by ButterKnife binding, unlike the private fields found in initView.
     */
    @BindView(R.id.pw_edit)
    lateinit var mEtQuickPw: EditText

    private lateinit var submitButton: Button

    @BindView(R.id.phone_send_button)
    lateinit var mBtnQuickSendPhone: Button

    @BindView(R.id.email_send_button)
    lateinit var mBtnQuickSendEmail: Button

    /**
     * Password rule hint; validatePassword reports failure by turning this text red.
     */
    @BindView(R.id.pwHelpText)
    lateinit var mTvQuickPwHelp: TextView

    /**
     * Shown only when a confirmationNo extra is present.
     */
    @BindView(R.id.bindWarnText)
    lateinit var mTvQuickBindWarn: TextView

    @BindView(R.id.no_receive_text)
    lateinit var mTvQuickNoReceive: TextView

    /**
     * Hidden in PHONE_FAST, GOOGLE_FAST and WX_FAST, where the mode cannot be switched.
     */
    @BindView(R.id.typeView)
    lateinit var mVQuickType: View

    @BindView(R.id.typeText)
    lateinit var mTvQuickType: TextView

    @BindView(R.id.laws_recycler_view)
    lateinit var mRvQuickLaws: LawRecyclerView

    /**
     * Hidden in PHONE_FAST and WX_FAST.
     */
    @BindView(R.id.accountGroup)
    lateinit var mGroupQuickAccount: Group

    /**
     * Hidden only in PHONE_FAST, which submits no captcha.
     */
    @BindView(R.id.codeGroup)
    lateinit var mGroupQuickCode: Group

    @BindView(R.id.iddGroup)
    lateinit var mGroupQuickIdd: Group

    /**
     * Hidden only in WX_FAST, which sends no password.
     */
    @BindView(R.id.pwGroup)
    lateinit var mGroupQuickPw: Group

    @BindView(R.id.titleBar)
    lateinit var mTitleBar: BGATitleBar

    /**
     * When checked at submit, joinBelviraPlan is added to the request.
     */
    private lateinit var femaxCheck: CheckBox
    /**
     * Holds the terms, privacy and cookies links built by showTermsText.
     */
    private lateinit var femaxJoinExplain: TextView

    override fun createPresenter(): IPresenter<*> {
        return quickRegisterPresenter
    }

    /**
     * Chooses the mode, shows its layout, fills the law list, seeds the plan checkbox and records
     * a page view.
     */
    override fun initData() {
        // loadCountryData reads the wechat_country extra itself, so starting this lookup before
        // countryCode is set does not affect the match.
        showCountryCode()

        this.countryCode = intent.getStringExtra("wechat_country")

        this.confirmationNo = intent.getStringExtra("confirmationNo")
        if (!confirmationNo.isNullOrEmpty()) {
            mTvQuickBindWarn.visibility = View.VISIBLE
        }

        var fastType = intent.getStringExtra("fast_type")
        //注册方式定向
        if (fastType == null || fastType == "gc_normal") {
            // A missing extra or gc_normal falls back by locale, e.g. a Chinese locale gets
            // register_gc_phone and any other gets register_gc_email.
            fastType = if (LocaleUtils.isChinese()) "register_gc_phone" else "register_gc_email"
        }
        this.registerType = fastType
        // Any other value keeps the inflated layout, and submitRegister then sends only the shared
        // keys.
        when (fastType) {
            "PHONE_FAST" -> {
                hideAllForPhoneFast()
            }

            "GOOGLE_FAST" -> {
                // The email comes from the fast_email extra; when present the field is locked and
                // greyed so the user cannot change it, and the type text stops reacting to taps.
                showEmailLayout()
                mVQuickType.visibility = View.GONE
                val email = intent.getStringExtra("fast_email")
                emailEdit.setText(email)
                if (!email.isNullOrEmpty()) {
                    emailEdit.isFocusable = false
                    emailEdit.isFocusableInTouchMode = false
                    emailEdit.isLongClickable = false
                    emailEdit.setTextColor(ContextCompat.getColor(this, R.color.color1_t46_white_t6))
                    mTvQuickType.setOnClickListener(null)
                }
            }

            "WX_FAST" -> {
                // WeChat mode asks for a phone and code only; the type text stops reacting to
                // taps.
                showWechatLayout()
                mTvQuickType.setOnClickListener(null)
            }

            "register_gc_phone", "phone_normal" -> {
                showPhoneLayout()
            }

            "register_gc_email", "email_normal" -> {
                showEmailLayout()
                emailEdit.setText(intent.getStringExtra("fast_email"))
            }
        }

        //协议列表
        mRvQuickLaws.setNewData(
            listOf(
                LawBean(
                    getString(R.string.i_have_read_and_accept_the_privacy_policy),
                    true
                ),
                LawBean(
                    getString(R.string.i_accept_and_agree_the_terms_and_conditions_of_the_raffles_program),
                    true
                ),
                LawBean(
                    getString(R.string.i_have_read_and_accept_to_receive_communications),
                    false,
                    "preferences"
                )
            )
        )
        // The plan checkbox starts from the isBelvira extra and defaults to unchecked.
        femaxCheck.isChecked = intent.getBooleanExtra("isBelvira", false)

        //注册页埋点
        SignInTracking.trackEnrollmentInfoPageView(registerType)
    }

    /**
     * A down touch that KeyboardUtils judges outside the focused input hides the keyboard and
     * clears focus, which fires the focus listeners from initListener and so validates the field
     * just left. The event is still passed on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && KeyboardUtils.isShouldHideKeyboard(this, ev)) {
            KeyboardUtils.hideSoftInput(this)
            currentFocus?.clearFocus()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Reply to sendValidateCode. The countdown target is chosen by whether the phone send button
     * is visible, so in email layouts, where it is INVISIBLE, and in PHONE_FAST, where it is GONE,
     * the email button is used.
     */
    override fun onValidateCode(data: ValidateCodeData) {
        data.statusCode.let {
            when (it) {
                "OVER_LIMIT" -> {
                    // No countdown is started, so the button stays disabled unless a countdown
                    // already running re-enables it in onFinish.
                    if (mBtnQuickSendPhone.visibility == View.VISIBLE) {
                        mBtnQuickSendPhone.isEnabled = false
                    } else {
                        mBtnQuickSendEmail.isEnabled = false
                    }
                }

                "RESEND_SUBMIT" -> {
                    if (mBtnQuickSendPhone.visibility == View.VISIBLE) {
                        // Uses the seconds left given by the server, e.g. 42 shows (42 …) first
                        // and counts down from there.
                        startPhoneCountdown(data.countDown!!)
                    } else {
                        startEmailCountdown(data.countDown!!)
                    }
                }

                "SUCCESS" -> {
                    // The id is stored by mode rather than by visible button, which is how
                    // validateCode looks it up.
                    if (RegisterUtils.isEmailRegisterType(registerType)) {
                        emailValidateId = data.validateId
                    } else {
                        phoneValidateId = data.validateId
                    }
                    if (mBtnQuickSendPhone.visibility == View.VISIBLE) {
                        startPhoneCountdown(60)
                    } else {
                        startEmailCountdown(60)
                    }
                }
            }
        }
        // Any errMsg is toasted whatever the status, even alongside SUCCESS.
        data.errMsg?.let {
            ToastUtils.showShort(it)
        }
    }

    /**
     * Each field validates when it loses focus, so errors appear before submit; the results are
     * ignored here.
     */
    override fun initListener() {
        mTitleBar.setDelegate(object : BGATitleBar.SimpleDelegate() {
            override fun onClickLeftCtv() {
                onBackPressed()
            }
        })
        // 失去焦点时校验输入
        familyEdit.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                familyEdit.validateInput(emptyFamilyText)
            }
        }
        nameEdit.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                nameEdit.validateInput(emptyNameText)
            }
        }
        phoneEdit.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Phone and email share one error label, so this rewrites its message for
                // whichever field is being left.
                validatePhoneNumber(phoneEdit.text.toString().trim())
            }
        }
        emailEdit.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateEmail(emailEdit.text.toString().trim())
            }
        }
        codeEdit.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateCode(codeEdit.text.toString().trim())
            }
        }
        mEtQuickPw.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validatePassword(mEtQuickPw.text.toString().trim())
            }
        }
        // All these clicks go to onClick, which switches on the view id.
        submitButton.setOnClickListener(this)
        iddText.setOnClickListener(this)
        mBtnQuickSendPhone.setOnClickListener(this)
        mBtnQuickSendEmail.setOnClickListener(this)
        mTvQuickType.setOnClickListener(this)
        mTvQuickNoReceive.setOnClickListener(this)
    }

    /**
     * Finds the private views and picks locale images; ButterKnife fields are not assigned here.
     */
    override fun initView() {
        this.familyEdit = findViewById(R.id.family_edit)
        this.emptyFamilyText = findViewById(R.id.empty_family_text)
        this.nameEdit = findViewById(R.id.name_edit)
        this.emptyNameText = findViewById(R.id.empty_name_text)
        this.iddText = findViewById(R.id.idd_text)
        this.phoneEdit = findViewById(R.id.phone_edit)
        this.emailEdit = findViewById(R.id.email_edit)
        this.phoneLineView = findViewById(R.id.phone_line_view)
        this.emptyPhoneText = findViewById(R.id.empty_phone_text)
        this.codeEdit = findViewById(R.id.code_edit)
        this.codeLineView = findViewById(R.id.code_line_view)
        this.emptyCodeText = findViewById(R.id.empty_code_text)
        this.submitButton = findViewById(R.id.submit_button)
        this.femaxCheck = findViewById(R.id.checkbox)
        this.femaxJoinExplain = findViewById(R.id.joinPlan)
        // Languages zh and zh-tw get their own image; every other language gets the English one.
        findViewById<ImageView>(R.id.store_img).also { imageView ->
            imageView.setImageResource(
                when (LocaleUtils.getCurrentLanguage()) {
                    "zh" -> R.drawable.storehour_cn_icon
                    "zh-tw" -> R.drawable.storehour_tw_icon
                    else -> R.drawable.storehour_en_icon
                }
            )
        }

        // Outside Chinese locales the chain becomes given name, then family name, then the type
        // text, the same order submitRegister validates the names in.
        if (!LocaleUtils.isChinese()) {
            ((nameEdit.layoutParams) as ConstraintLayout.LayoutParams).also { num ->
                num.topToBottom = R.id.quick_header_text
                // Assigning layoutParams back makes the view lay out again with the changed
                // constraint.
                this.nameEdit.layoutParams = num
            }

            ((familyEdit.layoutParams) as ConstraintLayout.LayoutParams).also { num ->
                num.topToBottom = R.id.empty_name_text
                this.familyEdit.layoutParams = num
            }

            ((mTvQuickType.layoutParams) as ConstraintLayout.LayoutParams).also { num ->
                num.topToBottom = R.id.empty_family_text
                this.mTvQuickType.layoutParams = num
            }
        }

        findViewById<ImageView>(R.id.storeImg).also { imageView ->
            imageView.setImageResource(
                when (LocaleUtils.getCurrentLanguage()) {
                    "zh" -> R.drawable.activate_cn_termsbg
                    "zh-tw" -> R.drawable.activate_tw_tremsbg
                    else -> R.drawable.activate_en_termsbg
                }
            )
        }

        // Runs after femaxJoinExplain has been found above, since it writes into it.
        showTermsText()
    }

    /**
     * Reads the stored h5UrlDict JSON, takes the entry for the current language name and turns it
     * into a MoreHtmlBean whose terms, privacy and cookies URLs become clickable spans on the
     * matching phrases. With no stored dictionary it returns before touching the text.
     */
    fun showTermsText() {
        var json: String? =
            H5UrlManager.getInstance().urlDict["h5UrlDict"] as String? ?: return
        val jsonObject = JSONObject(json)
        // If the bean comes back null, the safe calls below pass null URLs to the spans.
        json =
            jsonObject.optString(LocaleUtils.getCurrentLanguageName())
        val moreHtmlBean = JsonUtils.fromJson(json, MoreHtmlBean::class.java)
        val sp = SpannableString(getString(R.string.activate_content_click))
        SpannableStringUtils.addClickableSpan(
            this,
            sp,
            getString(R.string.activate_content_term),
            moreHtmlBean?.getTERMS_CONDITIONS()
        )
        SpannableStringUtils.addClickableSpan(
            this,
            sp,
            getString(R.string.activate_content_privacy),
            moreHtmlBean?.getAPP_PRIVACY_POLICY()
        )
        SpannableStringUtils.addClickableSpan(
            this,
            sp,
            getString(R.string.activate_content_cookies),
            moreHtmlBean?.getCOOKIES_POLICY()
        )
        // Without LinkMovementMethod the clickable spans would not receive taps.
        femaxJoinExplain.movementMethod = LinkMovementMethod.getInstance()
        femaxJoinExplain.text = sp
    }

    /**
     * PHONE_FAST needs only names, password and laws, so the account group, type text, prefix,
     * code group, phone field, both send buttons and the not-received link are set to GONE.
     */
    fun hideAllForPhoneFast() {
        mGroupQuickAccount.visibility = View.GONE
        mVQuickType.visibility = View.GONE
        mGroupQuickIdd.visibility = View.GONE
        mGroupQuickCode.visibility = View.GONE
        phoneEdit.visibility = View.GONE
        mBtnQuickSendPhone.visibility = View.GONE
        mBtnQuickSendEmail.visibility = View.GONE
        mTvQuickNoReceive.visibility = View.GONE
    }

    /**
     * Email widgets become GONE here, while showEmailLayout makes phone widgets INVISIBLE; item 0
     * of register_type_array names this mode, matching picker position 0.
     */
    fun showPhoneLayout() {
        phoneEdit.visibility = View.VISIBLE
        mGroupQuickIdd.visibility = View.VISIBLE
        mBtnQuickSendPhone.visibility = View.VISIBLE
        emailEdit.visibility = View.GONE
        mBtnQuickSendEmail.visibility = View.GONE
        mTvQuickType.text =
            resources.getStringArray(R.array.register_type_array)[0]
    }

    fun showEmailLayout() {
        // INVISIBLE keeps the phone views' space in the layout, and it also makes onValidateCode
        // send countdowns to the email button.
        phoneEdit.visibility = View.INVISIBLE
        mGroupQuickIdd.visibility = View.INVISIBLE
        mBtnQuickSendPhone.visibility = View.INVISIBLE
        emailEdit.visibility = View.VISIBLE
        mBtnQuickSendEmail.visibility = View.VISIBLE
        mTvQuickType.text =
            resources.getStringArray(R.array.register_type_array)[1]
    }

    /**
     * Phone layout without the account group, type text or password group.
     */
    fun showWechatLayout() {
        mGroupQuickAccount.visibility = View.GONE
        mVQuickType.visibility = View.GONE
        phoneEdit.visibility = View.VISIBLE
        mGroupQuickIdd.visibility = View.VISIBLE
        mBtnQuickSendPhone.visibility = View.VISIBLE
        emailEdit.visibility = View.GONE
        mBtnQuickSendEmail.visibility = View.GONE
        mGroupQuickPw.visibility = View.GONE
        mTvQuickType.text =
            resources.getStringArray(R.array.register_type_array)[0]
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.submit_button -> {
                // null means no extra keys are merged into the request.
                submitRegister(null)
            }

            R.id.phone_send_button -> {
                sendPhoneCode()
            }

            R.id.email_send_button -> {
                // In GOOGLE_FAST the send button sends the fast_token extra instead of the typed
                // email.
                if (registerType == "GOOGLE_FAST") {
                    handleGoogleToken()
                } else {
                    sendEmailCode()
                }
            }

            R.id.idd_text -> {
                showCountrySearch()
            }

            R.id.no_receive_text -> {
                // Ignores taps while the dialog is open; its text depends on whether the mode is
                // an email one.
                if (noReceiveDialog.isShowing) {
                    return
                }
                noReceiveDialog.setContentText(if (RegisterUtils.isEmailRegisterType(registerType)) getString(R.string.register_not_receive_email) else getString(R.string.register_not_receive_code))
                    .show()
            }

            R.id.typeText -> {
                if (!registerTypeDialog.isShowing) {
                    registerTypeDialog.show()
                }
            }
        }
    }

    /**
     * Tapping outside does not close it.
     */
    private val noReceiveDialog: TipsDialog by lazy(LazyThreadSafetyMode.NONE) {
        TipsDialog(this).apply { setCanceledOnTouchOutside(false) }
            .setSubtitle(getString(R.string.comm_okay))
    }

    /**
     * Nothing is sent when validateEmail fails; its error label shows instead.
     */
    private fun sendEmailCode() {
        val inputEmail = emailEdit.text.toString().trim()
        //校验邮箱
        if (!validateEmail(inputEmail)) {
            return
        }
        // Every send call in this class passes this same fixed service string.
        val gcRegisterQueryJson = "gcService.register(gcRegisterQuery)"
        quickRegisterPresenter.sendValidateCode(inputEmail, gcRegisterQueryJson, "EMAIL")
    }

    private fun sendPhoneCode() {
        val iddInput = iddText.text.toString().trim()
        //idd校验
        if (!validateIddInput(iddInput)) {
            return
        }

        val phoneInput = phoneEdit.text.toString().trim()
        //手机号校验
        if (!validatePhoneNumber(phoneInput)) {
            return
        }

        // The prefix keeps its plus, e.g. +1 and 5550100 become +15550100.
        val mobile = iddInput + phoneInput
        val gcRegisterQueryJson = "gcService.register(gcRegisterQuery)"
        quickRegisterPresenter.sendValidateCode(mobile, gcRegisterQueryJson, "PHONE")
    }

    /**
     * Validates the names in the on-screen order for the locale, then the mode's fields, stopping
     * at the first failure so only that field shows an error. Shared keys are added afterwards and
     * tempParams is merged last, so its entries override same-named keys. The submit button passes
     * null; the ACTIVE_SLC_EXISTS cancel passes an ephemeralTicket.
     */
    fun submitRegister(tempParams: Map<String, Any?>?) {
        val firstNameInput: CharSequence?
        val lastNameInput: CharSequence?
        if (LocaleUtils.isChinese()) {
            // In Chinese locales the family name is checked first, matching the default layout
            // where it comes first.
            lastNameInput =
                familyEdit.validateInput(emptyFamilyText)
            if (lastNameInput.isNullOrEmpty()) {
                return
            }
            firstNameInput =
                nameEdit.validateInput(emptyNameText)
            if (firstNameInput.isNullOrEmpty()) {
                return
            }
        } else {
            firstNameInput =
                nameEdit.validateInput(emptyNameText)
            if (firstNameInput.isNullOrEmpty()) {
                return
            }
            lastNameInput =
                familyEdit.validateInput(emptyFamilyText)
            if (lastNameInput.isNullOrEmpty()) {
                return
            }
        }

        // Read once and used both for the required check and for the preference and clause keys
        // after the map is built.
        val laws = mRvQuickLaws.data
        val params = when (registerType) {
            "PHONE_FAST" -> {

                // Only names, password and the fast_token extra are sent, with no captcha.
                val pwInput = mEtQuickPw.text.toString().trim()
                //密码校验
                if (!validatePassword(pwInput)) {
                    return
                }
                // Laws are checked after all fields, so a missing consent is flagged only once the
                // fields pass.
                if (!checkRequiredLaws(laws)) return

                mutableMapOf<String, Any?>().apply {
                    this["firstName"] = firstNameInput
                    this["lastName"] = lastNameInput
                    // Every mode with a password sends it through this same call and key.
                    this["password"] = RsaUtils.encryptReversed(pwInput, RSA_KEY)
                    this["registerModel"] = "PHONE_FAST"
                    this["token"] = intent.getStringExtra("fast_token")
                    this["selectLanguage"] = LocaleUtils.getCurrentLanguageName()
                }
            }

            "register_gc_email", "email_normal" -> {

                val inputEmail = emailEdit.text.toString().trim()
                //校验邮箱
                if (!validateEmail(inputEmail)) {
                    return
                }

                val codeInput = codeEdit.text.toString().trim()
                //验证码校验
                if (!validateCode(codeInput)) {
                    return
                }

                val pwInput = mEtQuickPw.text.toString().trim()
                //密码校验
                if (!validatePassword(pwInput)) {
                    return
                }
                if (!checkRequiredLaws(laws)) return

                mutableMapOf<String, Any?>().apply {
                    this["captchaType"] = "EMAIL"
                    this["firstName"] = firstNameInput
                    this["lastName"] = lastNameInput
                    this["email"] = inputEmail
                    this["captchaCode"] = codeInput
                    // validateCode above has already required a non-empty id for the mode chosen
                    // by RegisterUtils.isEmailRegisterType.
                    this["validateId"] = emailValidateId!!
                    this["password"] = RsaUtils.encryptReversed(pwInput, RSA_KEY)
                    // Both code modes send VERIFICATION_CODE_FAST; captchaType tells email from
                    // phone.
                    this["registerModel"] = "VERIFICATION_CODE_FAST"
                    this["selectLanguage"] = LocaleUtils.getCurrentLanguageName()
                }
            }

            "register_gc_phone", "phone_normal" -> {

                val iddInput = iddText.text.toString().trim()
                //idd校验
                if (!validateIddInput(iddInput)) {
                    return
                }

                val phoneInput = phoneEdit.text.toString().trim()
                //手机号校验
                if (!validatePhoneNumber(phoneInput)) {
                    return
                }

                val codeInput = codeEdit.text.toString().trim()
                //验证码校验
                if (!validateCode(codeInput)) {
                    return
                }

                val pwInput = mEtQuickPw.text.toString().trim()
                //密码校验
                if (!validatePassword(pwInput)) {
                    return
                }
                if (!checkRequiredLaws(laws)) return

                mutableMapOf<String, Any?>().apply {
                    this["captchaType"] = "PHONE"
                    this["firstName"] = firstNameInput
                    this["lastName"] = lastNameInput
                    // Sent with its leading plus, as read from iddText.
                    this["areaCode"] = iddInput
                    this["phone"] = phoneInput
                    this["captchaCode"] = codeInput
                    this["validateId"] = phoneValidateId!!
                    this["password"] = RsaUtils.encryptReversed(pwInput, RSA_KEY)
                    this["registerModel"] = "VERIFICATION_CODE_FAST"
                    this["selectLanguage"] = LocaleUtils.getCurrentLanguageName()
                }
            }

            "GOOGLE_FAST" -> {

                // Uses validateGoogleEmail, which checks with RegexUtils.isEmailFormatValid rather
                // than isEmailValid.
                val inputEmail = emailEdit.text.toString().trim()
                //校验邮箱
                if (!validateGoogleEmail(inputEmail)) {
                    return
                }

                val codeInput = codeEdit.text.toString().trim()
                //验证码校验
                if (!validateCode(codeInput)) {
                    return
                }

                val pwInput = mEtQuickPw.text.toString().trim()
                //密码校验
                if (!validatePassword(pwInput)) {
                    return
                }
                if (!checkRequiredLaws(laws)) return

                mutableMapOf<String, Any?>().apply {
                    this["captchaType"] = "EMAIL"
                    this["firstName"] = firstNameInput
                    this["lastName"] = lastNameInput
                    this["email"] = inputEmail
                    this["captchaCode"] = codeInput
                    this["validateId"] = emailValidateId!!
                    this["password"] = RsaUtils.encryptReversed(pwInput, RSA_KEY)
                    this["registerModel"] = "GOOGLE_FAST"
                    this["selectLanguage"] = LocaleUtils.getCurrentLanguageName()
                    // Besides the code, the fast_token extra is sent as token.
                    this["token"] = intent.getStringExtra("fast_token")
                }
            }

            "WX_FAST" -> {

                // No password is collected here; the openId, unionId and nickName extras are sent
                // instead.
                val iddInput = iddText.text.toString().trim()
                //idd校验
                if (!validateIddInput(iddInput)) {
                    return
                }

                val phoneInput = phoneEdit.text.toString().trim()
                //手机号校验
                if (!validatePhoneNumber(phoneInput)) {
                    return
                }

                val codeInput = codeEdit.text.toString().trim()
                //验证码校验
                if (!validateCode(codeInput)) {
                    return
                }
                if (!checkRequiredLaws(laws)) return

                mutableMapOf<String, Any?>().apply {
                    this["captchaType"] = "PHONE"
                    this["firstName"] = firstNameInput
                    this["lastName"] = lastNameInput
                    this["areaCode"] = iddInput
                    this["phone"] = phoneInput
                    this["captchaCode"] = codeInput
                    this["validateId"] = phoneValidateId!!
                    this["registerModel"] = "WX_FAST"
                    this["selectLanguage"] = LocaleUtils.getCurrentLanguageName()
                    this["openId"] = intent.getStringExtra("openId")
                    this["unionId"] = intent.getStringExtra("unionId")
                    this["nickName"] = intent.getStringExtra("nickName")
                }
            }

            else -> {
                // Unknown modes skip every field and law check, so only the shared keys below are
                // sent.
                mutableMapOf<String, Any?>()
            }

        }
        // Gathers the values of every law, checked or not; only the preferences entry passes its
        // checked state, through preferencesSubscribeParams.
        val clauseTypes: MutableList<String> = ArrayList()
        //协议
        for (law in laws) {
            //筛选偏好
            if ("preferences" == law.field) {
                params["preferences"] =
                    RegisterUtils.preferencesSubscribeParams(law.checked)
            }
            // A law with no values adds nothing.
            val s: List<String> = law.values ?: emptyList()
            clauseTypes.addAll(s)
        }
        params["clauseTypes"] = clauseTypes
        // Without an enrollmentCode extra the key_openinstall_channel config value is sent, with
        // null as its default, and confirmationNo is left out; with one, both are sent.
        val enrollmentCode = intent.getStringExtra("enrollmentCode")
        if (enrollmentCode.isNullOrEmpty()) {
            params["enrollmentCode"] =
                ConfigManager.getInstance().getString("key_openinstall_channel", null)
        } else {
            params["enrollmentCode"] = enrollmentCode
            params["confirmationNo"] = confirmationNo
        }

        // joinBelviraPlan is sent only when checked. An unchecked box leaves the key out rather than
        // sending false.
        if (femaxCheck.isChecked) {
            params["joinBelviraPlan"] = true
        }

        // An empty tempParams is ignored; otherwise its entries overwrite same-named keys, e.g.
        // adding ephemeralTicket to an otherwise identical request.
        tempParams?.takeIf { it.isNotEmpty() }?.let {
            params.putAll(it)
        }

        // Results come back through the RegisterView callbacks; onRegisterSuccess also receives a
        // params map that navigateToActivate reads lastName from.
        quickRegisterPresenter.registerQuick(params)
    }

    // 未勾选的必选协议标红并刷新
    private fun checkRequiredLaws(laws: List<LawBean>): Boolean {
        // Flags only the first required unchecked law and stops. The adapter position adds
        // headerLayoutCount since header rows precede the data, e.g. one header and index 1
        // refresh position 2. Returns true when every required law is checked, including for an
        // empty list.
        laws.forEachIndexed { index, it ->
            if (it.required && !it.checked) {
                it.invalid = true
                mRvQuickLaws.adapter.notifyItemChanged(mRvQuickLaws.adapter.headerLayoutCount + index)
                return false
            }
        }
        return true
    }

    /**
     * Only requires a non-empty prefix, reusing the phone message and underline for the error.
     */
    private fun validateIddInput(iddInput: String): Boolean {
        emptyPhoneText.setText(R.string.register_enter_phone_number)
        return updateErrorState(emptyPhoneText, phoneLineView, iddInput.isNotEmpty())
    }

    /**
     * Format rules are left to RegexUtils.isPhoneValid.
     */
    private fun validatePhoneNumber(phoneInput: String): Boolean {
        emptyPhoneText.setText(R.string.register_enter_phone_number)
        return updateErrorState(emptyPhoneText, phoneLineView, RegexUtils.isPhoneValid(phoneInput))
    }

    private fun validateEmail(inputEmail: String): Boolean {
        emptyPhoneText.setText(R.string.register_enter_email_number)
        return updateErrorState(emptyPhoneText, phoneLineView, RegexUtils.isEmailValid(inputEmail))
    }

    fun validateGoogleEmail(inputEmail: String): Boolean {
        emptyPhoneText.setText(R.string.register_enter_email_number)
        return updateErrorState(
            emptyPhoneText,
            phoneLineView,
            RegexUtils.isEmailFormatValid(inputEmail)
        )
    }

    /**
     * Failure shows only as red help text; the password has no separate label or underline here.
     */
    fun validatePassword(pwInput: String): Boolean {
        return RegexUtils.isPasswordValid(pwInput).also { isValid ->
            if (isValid) {
                mTvQuickPwHelp.setTextColor(ContextCompat.getColor(this, R.color.color1_t46_white_t6))
            } else {
                mTvQuickPwHelp.setTextColor(ContextCompat.getColor(this, R.color.red11_2_46_t110))
            }
        }
    }

    /**
     * Passes only with exactly six characters and a validate id for the current mode, e.g. 123456
     * typed before any SUCCESS reply still fails because the id is null.
     */
    private fun validateCode(codeInput: String): Boolean {
        val validateId: String? =
            if (RegisterUtils.isEmailRegisterType(registerType)) emailValidateId else phoneValidateId

        return updateErrorState(
            emptyCodeText,
            codeLineView,
            codeInput.length == 6 && !validateId.isNullOrEmpty()
        )
    }

    /**
     * Valid hides the label and resets the underline colour, invalid shows the label and turns the
     * underline red; the input is returned so callers can use it as their own result.
     */
    private fun updateErrorState(
        errorView: TextView, lineView: View, isFormValid: Boolean
    ): Boolean {
        if (isFormValid) {
            errorView.visibility = View.GONE
            lineView.setBackgroundResource(R.color.form_line_default_bg)
        } else {
            errorView.visibility = View.VISIBLE
            lineView.setBackgroundResource(R.color.red11_2_46_t110)
        }
        return isFormValid
    }

    /**
     * The first call builds the country list on the io scheduler, later calls reuse the cached
     * JSON on the main thread. The JSON is posted as a sticky event before the search page opens,
     * so the page can pick it up after it starts; the result comes back to onActivityResult under
     * 1007.
     */
    private fun showCountrySearch() {
        Observable.create<String> {
            loadCountryData()
            it.onNext(countryListJson ?: "")
        }.subscribeOn(if (countryListJson == null) Schedulers.io() else AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                //使用粘性事件，将国家列表数据数据传递
                EventBusUtils.postSticky(CommonSearchEvent(it))
                startPageForResult(CommonalitySearchListUI::class.java, 1007)
            }
    }

    /**
     * Does nothing once countryListJson is set. Otherwise it scans the locale list for the entry
     * whose countryCode equals the wechat_country extra and keeps its phoneArea, e.g. extra CN and
     * an entry with CN and 86 set phoneArea to 86. The list is then wrapped with showName
     * countryAndArea for the search page.
     */
    private fun loadCountryData() {
        if (this.countryListJson == null) {
            val countryList = JSONArray(StaticDataManager.getCountryListByLocale())
            val size = countryList.length()
            for (i in 0 until size) {
                val jsonObject = countryList.getJSONObject(i)
                val phoneArea = jsonObject.optString("phoneArea")
                val country = jsonObject.optString("countryCode")
                // An empty countryCode never matches, and a missing extra never equals a non-empty
                // code, so phoneArea then stays null.
                if (country.isNotEmpty() && country == intent.getStringExtra("wechat_country")) {
                    this.phoneArea = phoneArea
                }
            }
            this.countryListJson = JSONObject().apply {
                put("list", countryList)
                put("showName", "countryAndArea")
            }.toString()
        }
    }

    // 默认获取本地化的区号
    private fun showCountryCode() {
        // With no match the empty string is emitted and the prefix text from the layout is left
        // alone.
        Observable.create<String> {
            loadCountryData()
            it.onNext(this.phoneArea ?: "")
        }.subscribeOn((Schedulers.io())).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it.isNotEmpty()) iddText.text = "+$it"
        }
    }


    /**
     * Cancels any running email timer so two cannot update the button, disables the button and
     * ticks once a second; onFinish restores the label and enables it.
     */
    private fun startEmailCountdown(time: Int) {
        emailCountDownTimer?.cancel()
        mBtnQuickSendEmail.isEnabled = false
        val text = StringBuilder()
        val countdownInterval = 1L
        emailCountDownTimer =
            object : CountDownTimer(time * 1000L, countdownInterval * 1000) {
                override fun onFinish() {
                    mBtnQuickSendEmail.isEnabled = true
                    mBtnQuickSendEmail.text = getString(R.string.register_get_verification_code)
                }

                override fun onTick(millisUntilFinished: Long) {
                    text.clear()
                    // Whole seconds rounded up, e.g. 59500 ms left gives 59 + 1 = 60.
                    mBtnQuickSendEmail.text = text.append("(")
                        .append(millisUntilFinished / 1000 + 1)
                        .append(getString(R.string.things)).append(")")
                }
            }.also { it.start() }
    }

    /**
     * Same as the email countdown but for the phone button, building its text in the shared
     * countDownText field.
     */
    fun startPhoneCountdown(time: Int) {
        phoneCountDownTimer?.cancel()
        mBtnQuickSendPhone.isEnabled = false
        val countdownInterval = 1L
        phoneCountDownTimer =
            object : CountDownTimer(time * 1000L, countdownInterval * 1000) {
                override fun onFinish() {
                    mBtnQuickSendPhone.isEnabled = true
                    mBtnQuickSendPhone.text = getString(R.string.register_get_verification_code)
                }

                override fun onTick(millisUntilFinished: Long) {
                    countDownText.clear()
                    mBtnQuickSendPhone.text = countDownText.append("(")
                        .append(millisUntilFinished / 1000 + 1)
                        .append(getString(R.string.things)).append(")")
                }
            }.also { it.start() }
    }


    /**
     * Every request shows the loading dialog, and finishedRequest below dismisses it.
     */
    override fun prepareRequest(isShowDialog: Boolean) {
        showLoadingDialog()
    }

    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    /**
     * Reused at each phone tick; clearing it first keeps earlier counts from piling up.
     */
    private val countDownText = StringBuilder()


    /**
     * Wheel picker over register_type_array, starting at item 1 for email types and 0 otherwise.
     */
    private fun createRegisterTypeDialog(): BottomSheetDialog {
        val bottomSheetDialog = BottomSheetDialog(this).apply {
            //设置底部弹窗无法取消
            setCanceledOnTouchOutside(false)
        }
        val typeView =
            LayoutInflater.from(this).inflate(R.layout.layout_wheel_picker_view, null)
        val picker = typeView.findViewById<WheelPicker>(R.id.picker)
        val cancelView = typeView.findViewById<TextView>(R.id.cancel)
        val confirmView = typeView.findViewById<TextView>(R.id.confirm)
        val typeArray = resources.getStringArray(R.array.register_type_array)
        val data: List<String> = typeArray.toList()
        picker.apply {
            setStartItemPosition(if (RegisterUtils.isEmailRegisterType(registerType)) 1 else 0)
            setData(data)
        }
        cancelView.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        // Last confirmed item, captured by the confirm listener; null until the first confirm, so
        // that first confirm always applies even if it matches the current mode.
        var position: Int? = null
        confirmView.setOnClickListener {
            // Confirm is ignored while the wheel is still moving, so the item read is the settled
            // one.
            if (picker.isScrollFinished()) {
                bottomSheetDialog.dismiss()
                val newPosition = picker.currentItemPosition
                if (position == null || position != newPosition) {
                    position = newPosition
                    mTvQuickType.text = data[newPosition]
                    // Switching clears errors on the shared account and code rows and empties the
                    // code field; validate ids stay stored per mode.
                    updateErrorState(emptyPhoneText, phoneLineView, true)
                    updateErrorState(emptyCodeText, codeLineView, true)
                    codeEdit.setText("")
                    // Item 0 is the phone mode, the same index showPhoneLayout uses for its label.
                    if (newPosition == 0) {
                        // 手机注册
                        registerType = "phone_normal"
                        showPhoneLayout()
                    } else {
                        // 邮箱注册
                        registerType = "email_normal"
                        showEmailLayout()
                    }
                }
            }
        }
        return bottomSheetDialog.apply { setContentView(typeView) }
    }

    /**
     * Stops both timers so later ticks no longer touch this activity's buttons.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (phoneCountDownTimer != null) {
            phoneCountDownTimer?.cancel()
        }
        phoneCountDownTimer = null
        if (emailCountDownTimer != null) {
            emailCountDownTimer?.cancel()
        }
        emailCountDownTimer = null
    }

    /**
     * initView's findViewById calls rely on this layout having been set.
     */
    override fun initToolbar() {
        setContentView(R.layout.activity_quick_register)
    }

    /**
     * phone_normal opens ActivateMobileActivity and every other mode ActivateActivity. memberId
     * and lastName are attached only when the reply has a non-empty gcMemberId, and lastName is
     * taken from the submitted params.
     */
    fun navigateToActivate(
        params: Map<String, Any?>, data: QuickRegisterData
    ) {
        if (registerType == "phone_normal"){
            val intent = Intent(this, ActivateMobileActivity::class.java)
            if (!data.gcInfo?.gcMemberId.isNullOrEmpty()) {
                intent.putExtra("memberId", data.gcInfo?.gcMemberId)
                intent.putExtra("lastName", params["lastName"]?.toString())
            }
            startActivity(intent)
        }else{
            val intent = Intent(this, ActivateActivity::class.java)
            if (!data.gcInfo?.gcMemberId.isNullOrEmpty()) {
                intent.putExtra("memberId", data.gcInfo?.gcMemberId)
                intent.putExtra("lastName", params["lastName"]?.toString())
            }
            startActivity(intent)
        }
    }

    /**
     * Routes by registerCode: success opens the success screen, existing-account codes show
     * dialogs, anything else toasts the message. Each dialog is shown only when it is not already
     * showing.
     */
    override fun onRegisterSuccess(params: Map<String, Any?>,  data: QuickRegisterData) {
        when (data.registerCode) {
            "REGISTER_SUCCESS" -> {
                // Deletes the stored file under this fixed name through OrderStore before opening
                // the success screen.
                OrderStore.deleteFile(this, "c81d1ea1ddd09a41b59ec7fd48cc17d6")
                //注册成功
                val intent = Intent(this, RegisterSuccessActivity::class.java)
                // PHONE_FAST sends country CN, email_normal sends none, and every other mode sends
                // countryCode, which may be null.
                if (registerType == "PHONE_FAST") {
                    intent.putExtra("country", "CN")
                } else if (registerType != "email_normal") {
                    intent.putExtra("country", countryCode)
                }
                // getIntent() is needed here because the local intent variable shadows the
                // activity's intent.
                intent.putExtra("gender", getIntent().getStringExtra("wechat_sex"))
                intent.putExtra("fast_type", registerType)
                intent.putExtra("voucher_push",data.registerActivityIsOpen)
                intent.putExtra("hotelCode",data.hotelCode)
                intent.putExtra("auto_bind",data.registerBindOrder)
                intent.putExtra("confirmationNo",data.confirmationNo)
                startActivity(intent)
            }

            "ACTIVE_SLC_EXISTS" -> {
                if (!activeAccountDialog.isShowing) {
                    activeAccountDialog.setContentText(data.message).setListener(object :
                        MessageDialog.ButtonListener() {
                        override fun onConfirm() {
                            ContactUsHelper.openContactUs(moreHtmlBean)
                        }

                        override fun onCancel() {
                            // Resubmits the same form with ephemeralTicket merged in through
                            // tempParams.
                            submitRegister(
                                mapOf(
                                    "ephemeralTicket" to data.ephemeralTicket
                                )
                            )
                        }
                    }).show()
                }
            }

            //账户登陆
            "EMAIL_EXISTS_LOGIN", "PHONE_EXISTS" -> {
                if (!errorDialog.isShowing) {
                    errorDialog.setContentText(data.message).show()
                }
            }

            //账户激活
            "INACTIVE_SLC_EXISTS" -> {
                if (!inactiveAccountDialog.isShowing) {
                    // Replaced at each showing so confirm uses this reply's params and data.
                    inactiveAccountDialog.setListener(object : MessageDialog.ButtonListener() {
                        override fun onConfirm() {
                            navigateToActivate(params,data)
                        }
                    })
                    inactiveAccountDialog.setContentText(data.message).show()
                }
            }

            "VERIFY_CAPTCHA_FAILED" -> {
                // Handled like an unknown code: only the message is toasted.
                ToastUtils.showShort(data.message)
            }

            else -> {
                ToastUtils.showShort(data.message)
            }
        }
    }

    /**
     * Sends the fast_token extra with type GOOGLE_TOKEN instead of an address; without a token
     * nothing is sent.
     */
    fun handleGoogleToken() {
        val token = intent.getStringExtra("fast_token")
        token?.let {
            val gcRegisterQueryJson = "gcService.register(gcRegisterQuery)"
            quickRegisterPresenter.sendValidateCode(it, gcRegisterQueryJson, "GOOGLE_TOKEN")
        }
    }
}
