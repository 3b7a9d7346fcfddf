/*
 * An Android screen for activating a membership account by phone. Route arguments prefill the
 * inputs, and each input is checked when it loses focus and again, in order, on submit. A
 * verification code is requested through ActivatePresenter, which calls back showValidateCode;
 * that callback stores validateId and runs a countdown on the send button. submitActivation cannot
 * pass without that validateId. Dialing codes come from a search screen started for result 1006
 * and fed a sticky event. goToNextStep, called back through ActivateView, forwards the query as
 * JSON to the password screen.
 */
package com.selvivan.business.activate

import business.activate.ActivatePresenter
import business.activate.ActivateView
import app.analytics.GcActivateTracker
import android.content.Intent
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.selvivan.R
import com.selvivan.business.account.active.ActivateActivity
import com.selvivan.business.account.changepw.ChangePwActivity
import com.selvivan.business.account.login.LoginActivity
import com.selvivan.business.country.CommonSearchEvent
import com.selvivan.business.country.CommonalitySearchListInfo
import com.selvivan.business.country.CommonalitySearchListUI
import com.selvivan.business.regist.validate.ValidateCodeData
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.EventBusUtils
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.LocaleUtils
import com.selvivan.framework.util.MessageDialog
import com.selvivan.framework.util.RegexUtils
import com.selvivan.framework.util.StaticDataManager
import com.selvivan.framework.util.ToastUtils
import com.selvivan.framework.view.BGATitleBar
import dialog.TipsDialog
import org.json.JSONArray
import org.json.JSONObject
import search.pinyin.PinyinConverter
import rx.Observable
import rx.Subscriber
import com.alibaba.android.arouter.launcher.ARouter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 激活账号页面
 */
@Route(path = "/business/PhoneActive")
class ActivateMobileActivity : BaseMvpActivity(), ActivateView {
    /**
     * Views below are bound by ButterKnife. Each input has an error label (tv_empty_*) and an
     * underline (v_line_*), and updateErrorState switches them between normal and red.
     */
    @BindView(R.id.et_activate_number)
    lateinit var mEtActivateNumber: EditText

    @BindView(R.id.et_activate_name)
    lateinit var mEtActivateName: EditText

    @BindView(R.id.et_activate_email)
    lateinit var mEtActivateEmail: EditText

    @BindView(R.id.et_activate_code)
    lateinit var mEtActivateCode: EditText

    @BindView(R.id.tv_activate_idd)
    lateinit var mTvActivateIdd: TextView

    @BindView(R.id.et_activate_phone)
    lateinit var mEtActivatePhone: EditText

    @BindView(R.id.btn_activate_send)
    lateinit var mBtnActivateSend: Button

    @BindView(R.id.tv_empty_number)
    lateinit var mTvEmptyNumber: TextView

    @BindView(R.id.tv_empty_name)
    lateinit var mTvEmptyName: TextView

    @BindView(R.id.tv_empty_email)
    lateinit var mTvEmptyEmail: TextView

    @BindView(R.id.tv_empty_code)
    lateinit var mTvEmptyCode: TextView

    /**
     * Shared by validateAreaCode and validatePhoneNumber, so a valid phone number hides the error
     * that an empty area code just showed.
     */
    @BindView(R.id.tv_empty_phone)
    lateinit var mTvEmptyPhone: TextView

    @BindView(R.id.v_line_number)
    lateinit var mVLineNumber: View

    @BindView(R.id.v_line_name)
    lateinit var mVLineName: View

    @BindView(R.id.v_line_email)
    lateinit var mVLineEmail: View

    @BindView(R.id.v_line_code)
    lateinit var mVLineCode: View

    @BindView(R.id.v_line_phone)
    lateinit var mVLinePhone: View

    @BindView(R.id.title_bar)
    lateinit var mTitleBar: BGATitleBar

    /**
     * Set only by a SUCCESS response in showValidateCode. validateCode rejects any code while this
     * is null or empty.
     */
    private var validateId: String? = null

    /**
     * These five fields are filled by ARouter.inject in initToolbar from the route extras.
     * initView copies them into the inputs, so it needs the injection to have run first.
     */
    @JvmField
    @Autowired(name = "memberId")
    var memberId: String? = null

    @JvmField
    @Autowired(name = "phoneArea")
    var phoneArea: String? = null

    @JvmField
    @Autowired(name = "phoneNumber")
    var phoneNumber: String? = null

    @JvmField
    @Autowired(name = "lastName")
    var lastName: String? = null

    @JvmField
    @Autowired(name = "email")
    var email: String? = null

    /**
     * Country JSON is built on the first tap of the area code and reused on every later tap.
     */
    private var countryJson: String? = null

    /**
     * Created with this view and returned from createPresenter, so the base activity and this
     * screen use the same instance.
     */
    private val activatePresenter = ActivatePresenter(this)

    override fun createPresenter(): IPresenter<*> {
        return activatePresenter
    }

    /**
     * A single builder is cleared and refilled on each countdown tick rather than allocating a new
     * string each second.
     */
    private val countdownBuilder: StringBuilder by lazy(LazyThreadSafetyMode.NONE) {
        StringBuilder()
    }

    /**
     * Built on first use and then kept, so repeated taps on the tips link reuse one dialog. It
     * cannot be dismissed by touching outside.
     */
    private val tipsDialog: TipsDialog by lazy(LazyThreadSafetyMode.NONE) {
        val dialog =
            TipsDialog(this)
                .setMessage(getString(R.string.activate_mobile_tips))
                .setSubtitle(getString(R.string.verify_help_title))
        dialog.setCanceledOnTouchOutside(false)
        dialog
    }

    /**
     * RESEND_SUBMIT restarts the countdown with the server's remaining seconds. OVER_LIMIT
     * disables sending without a timer, so only a running timer's onFinish can re-enable it.
     * SUCCESS keeps validateId and starts a 60 second countdown.
     */
    override fun showValidateCode(data: ValidateCodeData) {
        val statusCode =
            data.statusCode
        if (statusCode != null) {
            when (statusCode) {
                "RESEND_SUBMIT" -> {
                    val countDown =
                        data.countDown
                    // Throws if the response carries no countDown.
                    startCountdown(countDown!!)
                }

                "OVER_LIMIT" -> {
                    mBtnActivateSend.isEnabled = false
                }

                "SUCCESS" -> {
                    validateId = data.validateId

                    // 验证码发送成功，开始60秒倒计时
                    startCountdown(60)
                    // Returning here skips the error toast. Every other case falls through to show
                    // errMsg if one is present.
                    return
                }
            }
        }
        // Reached for a null or unknown status and after RESEND_SUBMIT or OVER_LIMIT.
        val errMsg = data.errMsg
        if (errMsg != null) {
            ToastUtils.showShort(errMsg)
        }
    }

    override fun initToolbar() {
        setContentView(R.layout.activity_activate_mobile)
        // Runs after setContentView, so the route arguments are available by the time initView
        // reads them.
        ARouter.getInstance().inject(this)
    }

    override fun initView() {
        // Null or empty arguments are skipped, so the layout's default text stays.
        if (memberId != null && memberId!!.isNotEmpty()) {
            mEtActivateNumber.setText(memberId)
        }
        if (phoneArea != null && phoneArea!!.isNotEmpty()) {
            mTvActivateIdd.setText(phoneArea)
        }
        if (phoneNumber != null && phoneNumber!!.isNotEmpty()) {
            mEtActivatePhone.setText(phoneNumber)
        }
        if (lastName != null && lastName!!.isNotEmpty()) {
            mEtActivateName.setText(lastName)
        }
        if (email != null && email!!.isNotEmpty()) {
            mEtActivateEmail.setText(email)
        }
    }

    override fun initData() {
        GcActivateTracker.trackActivatePage()
    }

    override fun initEvent() {
        mTitleBar.setTitleBarListener(object :
            BGATitleBar.TitleBarListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        // Each field is validated on blur, so errors show before submit. Tapping another input is
        // enough to trigger it.
        mEtActivateNumber.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (!hasFocus &&  // 输入框失去焦点
                    ::mEtActivateNumber.isInitialized
                ) {
                    validateMemberId(mEtActivateNumber.text.toString().trim())
                }
            }
        mEtActivateName.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (!hasFocus) { // 输入框失去焦点
                    validateNameInput(
                        mEtActivateName,
                        mVLineName,
                        mTvEmptyName
                    )
                }
            }
        mEtActivateEmail.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (!hasFocus) { // 输入框失去焦点
                    validateEmail(mEtActivateEmail.text.toString().trim())
                }
            }
        mEtActivatePhone.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (!hasFocus) { // 输入框失去焦点
                    validatePhoneNumber(mEtActivatePhone.text.toString().trim())
                }
            }
        mEtActivateCode.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (!hasFocus) { // 输入框失去焦点
                    validateCode(mEtActivateCode.text.toString().trim())
                }
            }
    }

    // 验证会员卡号格式
    fun validateMemberId(memberId: String): Boolean {
        // Only checks that the trimmed number is non-empty. There is no format rule.
        val isValid = memberId.isNotEmpty()
        return updateErrorState(mTvEmptyNumber, mVLineNumber, isValid)
    }

    // 验证邮箱格式
    private fun validateEmail(email: String): Boolean {
        // The format decision is left to RegexUtils.isEmail. The result also drives the email
        // error label and underline.
        return updateErrorState(
            mTvEmptyEmail,
            mVLineEmail,
            RegexUtils.isEmail(email)
        )
    }

    /**
     * One handler for all clickable views, dispatched by view id.
     */
    @OnClick(R.id.tv_activate_tips, R.id.tv_activate_idd, R.id.tv_activate_other, R.id.btn_activate_submit, R.id.btn_activate_send)
    fun clickView(view: View) {
        when (view.id) {
            R.id.tv_activate_other -> {
                // Opens the other activation screen and then leaves this one, so back does not
                // return here.
                startPage(ActivateActivity::class.java)
                onBackPressed()
            }

            R.id.btn_activate_send -> {
                sendPhoneActivation()
            }

            R.id.btn_activate_submit -> {
                submitActivation()
            }

            R.id.tv_activate_tips -> {
                // Guard keeps a second tap from showing the already-visible dialog again.
                if (!tipsDialog.isShowing) {
                    tipsDialog.show()
                }
            }

            R.id.tv_activate_idd -> {
                loadCountryList()
            }

            else -> {}
        }
    }

    /**
     * Validates the area code, then the phone number, stopping at the first failure. It sends
     * their concatenation, for example "+44" and "7700900000" become "+447700900000".
     */
    private fun sendPhoneActivation() {
        val code = mTvActivateIdd.text.toString().trim()
        if (!validateAreaCode(code)) {
            return
        }

        val phone = mEtActivatePhone.text.toString().trim()
        if (!validatePhoneNumber(phone)) {
            return
        }
        activatePresenter.sendLink(code + phone, "gcService.activateAccountByPhone(query)")
    }

    /**
     * Builds {"list": countries, "showName": "countryAndArea"} on an io thread and emits it once.
     * On the main thread it posts the JSON as a sticky event before starting the search page, so
     * the page can read it when it opens. Request code 1006 is matched in onActivityResult.
     */
    private fun loadCountryList() {
        Observable.create { emitter: Subscriber<in String?> ->
            if (countryJson == null) {
                val countryListByLocale =
                    StaticDataManager.getCountryListByLocale()
                val json = JSONObject()
                json.put(
                    "list", JSONArray(countryListByLocale)
                )
                json.put(
                    "showName", "countryAndArea"
                )
                countryJson = json.toString()
            }
            emitter.onNext(countryJson!!)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ json: String? ->
                EventBusUtils.postSticky(
                    CommonSearchEvent(
                        json
                    )
                )
                this@ActivateMobileActivity.startPageForResult(
                    CommonalitySearchListUI::class.java, 1006
                )
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores cancelled results, other request codes and empty intents.
        if (resultCode == RESULT_OK && requestCode == 1006 && data != null) {
            val info = data.getSerializableExtra("info")
            if (info is CommonalitySearchListInfo) {
                // A "+" is prepended to the chosen code, so a phoneArea of "44" shows as "+44",
                // the form sendPhoneActivation concatenates.
                mTvActivateIdd.text = "+" + info.phoneArea
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops ticks from updating the button after the screen is gone.
        countdownTimer?.cancel()
        countdownTimer = null
    }

    /**
     * Only one timer is kept, and startCountdown cancels it before replacing it.
     */
    @JvmField
    var countdownTimer: CountDownTimer? = null
    /**
     * Disables sending and ticks every second over countDown seconds. For 60 the timer runs 60000
     * ms. The first tick near 59999 ms shows 59999 / 1000 + 1 = 60, formatted as "(60" plus the
     * seconds label plus ")". onFinish re-enables the button with the resend label.
     */
    fun startCountdown(countDown: Int) {
        // 取消之前的倒计时
        if (countdownTimer != null) {
            countdownTimer!!.cancel()
        }

        // 禁用发送按钮
        mBtnActivateSend.isEnabled = false
        // 创建新的倒计时器
        countdownTimer = object : CountDownTimer(
            countDown.toLong() * 1000,
            1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                countdownBuilder.clear()
                countdownBuilder
                    .append("(")
                    .append(millisUntilFinished / 1000 + 1)
                    .append(getString(R.string.verify_seconds))
                    .append(")")
                mBtnActivateSend.text = countdownBuilder
            }

            override fun onFinish() {
                mBtnActivateSend.isEnabled = true
                mBtnActivateSend.text = getString(R.string.verify_resend)
            }
        }
        countdownTimer!!.start()
    }

    /**
     * The showLoading flag is not read, so the dialog is shown on every request.
     */
    override fun prepareRequest(showLoading: Boolean) {
        showLoadingDialog()
    }

    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    /**
     * Validates the fields in screen order and stops at the first invalid one, so only that error
     * is raised. Fields before it have already been reset to normal. The name may come back
     * converted to pinyin. validateCode has already confirmed validateId is non-empty, so the !!
     * below holds.
     */
    fun submitActivation() {
        val gcMemberId =
            mEtActivateNumber.text.toString().trim()
        if (!validateMemberId(gcMemberId)) {
            return
        }
        // 联系人姓
        val lastName = validateNameInput(
            mEtActivateName, mVLineName, mTvEmptyName
        )
        if (lastName.isEmpty()) {
            return
        }
        val email =
            mEtActivateEmail.text.toString().trim()
        if (!validateEmail(email)) {
            return
        }
        val areaCode =
            mTvActivateIdd.text.toString().trim()
        if (!validateAreaCode(areaCode)) {
            return
        }
        val phone =
            mEtActivatePhone.text.toString().trim()
        if (!validatePhoneNumber(phone)) {
            return
        }
        val code =
            mEtActivateCode.text.toString().trim()
        if (!validateCode(code)) {
            return
        }

        val query = mapOf(
            "gcMemberId" to gcMemberId,
            "lastName" to lastName,
            "email" to email,
            "areaCode" to areaCode,
            "phone" to phone,
            "validateId" to validateId!!,
            "validateCode" to code
        )
        activatePresenter.activate(query)
    }

    /**
     * Adds isActivePassword = true to the presenter's map, serializes it with nulls kept, and
     * passes it to ChangePwActivity as the "result" extra.
     */
    override fun goToNextStep(query: Map<String, Any>) {
        (query as HashMap)["isActivePassword"] = true
        val intent = Intent(this@ActivateMobileActivity, ChangePwActivity::class.java)
        intent.putExtra(
            "result", JsonUtils.toJsonWithNulls(query)
        )
        startActivity(intent)
    }

    /**
     * Returns the cleaned name, or "" when it is empty or invalid, and sets the field's error view
     * to match. Chinese input becomes pinyin only when the app locale is Chinese. The regex then
     * checks the possibly converted text.
     */
    fun validateNameInput(
        et: EditText,
        view: View,
        tv: TextView
    ): String {
        var name =
            et.text.toString().trim()
        if (name.isEmpty()) { // 姓为空，显示错误提示
            showEmptyFieldError(view, tv, this@ActivateMobileActivity)
        } else {
            // 判断 是否包含中文
            val isChinese = PinyinConverter.getInstance().containsChinese(name)

            if (LocaleUtils.isChinese() && isChinese) { // 中文转拼音
                name = PinyinConverter.getInstance().toPinyin(name)
            }

            val isValidName = RegexUtils.isValidName(name) // 字符串有效
            if (!isValidName) {
                showEmptyFieldError(view, tv, this@ActivateMobileActivity)
            } else {
                view.setBackgroundResource(R.color.app_divider)
                // 如果有中文就显示提示，否则不显示
                if (isChinese) {
                    tv.visibility = View.VISIBLE
                    tv.setTextColor(ContextCompat.getColor(this@ActivateMobileActivity, R.color.app_text_tint))
                    val value = name + getString(R.string.activate_name_tips)
                    val sb = SpannableString(value)
                    sb.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(this@ActivateMobileActivity, R.color.app_text_golden)
                        ),
                        0,
                        name.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    sb.setSpan(
                        RelativeSizeSpan(0.8f),
                        name.length,
                        value.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    tv.text = sb
                } else {
                    tv.visibility = View.GONE
                }

                return name
            }
        }

        // Both failure branches end here, which is why callers treat an empty result as invalid.
        return ""
    }

    // 验证区号
    private fun validateAreaCode(areaCode: String): Boolean {
        // Only checks for non-empty text, and uses the phone row's error views.
        val isValid = areaCode.isNotEmpty()
        return updateErrorState(mTvEmptyPhone, mVLinePhone, isValid)
    }

    // 验证验证码格式
    private fun validateCode(code: String): Boolean {
        // Requires exactly six characters and a stored validateId, so a code cannot pass before a
        // code send has succeeded.
        val isValid = code.length == 6 && validateId != null && validateId!!.isNotEmpty()
        return updateErrorState(mTvEmptyCode, mVLineCode, isValid)
    }

    // 验证手机号格式
    private fun validatePhoneNumber(phone: String): Boolean {
        val isValid = RegexUtils.isValidPhone(phone)
        return updateErrorState(mTvEmptyPhone, mVLinePhone, isValid)
    }

    // 更新错误状态显示
    private fun updateErrorState(
        errorTextView: TextView,
        underlineView: View,
        isValid: Boolean
    ): Boolean {
        // Returns isValid unchanged so callers can validate and branch in one expression.
        if (isValid) {
            errorTextView.visibility = View.GONE
            underlineView.setBackgroundResource(R.color.app_divider)
        } else {
            errorTextView.visibility = View.VISIBLE
            underlineView.setBackgroundResource(R.color.detail_text_red)
        }
        return isValid
    }

    override fun showError(msg: String?) {
        // A dialog with a single OK button and no listener, so it only closes.
        MessageDialog(
            this@ActivateMobileActivity,
            null,
            getString(R.string.common_ok),
            null,
            null
        )
            .setContentText(msg)
            .show()
    }

    override fun showActivatePrompt(result: String?) {
        // On confirm the login screen is opened. This screen is not finished here.
        MessageDialog(
            this@ActivateMobileActivity,
            null,
            getString(R.string.activate_prompt_confirm),
            getString(R.string.common_ok),
            null
        )
            .setContentText(result)
            .setListener(object : MessageDialog.ButtonListener() {
                override fun onConfirm() {
                    startPage(LoginActivity::class.java)
                }
            })
            .show()
    }

    companion object {
        private fun showEmptyFieldError(
            v: View,
            tv: TextView,
            activity: ActivateMobileActivity
        ) {
            // Used for both empty and invalid names. It replaces the label text with the
            // invalid-name message, overwriting any pinyin hint.
            v.setBackgroundResource(R.color.detail_text_red)
            tv.visibility = View.VISIBLE
            tv.setText(R.string.activate_name_invalid)
            tv.setTextColor(
                ContextCompat.getColor(activity, R.color.detail_text_red)
            )
        }
    }
}
