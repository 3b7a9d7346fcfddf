/*
 * Screen for binding a corporate email, or for extending or reactivating one already on file,
 * chosen by the "type" extra. In bind mode the user types the address; EXTEND and REACTIVE hide
 * that input and use the "email" extra instead. For EXTEND and REACTIVE, Send first calls
 * loadEmailData, and only a SUCCESS reply in showEmailInfo goes on to requestCorporateEmail; bind
 * mode sends the code directly. showValidateCode stores validateId and starts the resend
 * countdown. submitForm accepts only a 6-character code with a stored validateId, and
 * showEmailData handles the result of that submit.
 */
package com.selvivan.business.account.profile.cbs.bind

import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.analytics.CorporateInfoAnalytics
import app.profile.email.CbsEmailPresenter
import app.profile.email.CbsEmailView
import app.ui.dialog.MessageDialog
import butterknife.BindView
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Route
import com.selvivan.R
import com.selvivan.business.account.profile.cbs.CbsEmailData
import com.selvivan.business.regist.validate.ValidateCodeData
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.ConfirmDialog
import com.selvivan.framework.util.EventBusUtils
import com.selvivan.framework.util.KeyboardUtils
import com.selvivan.framework.util.RegexUtils
import com.selvivan.framework.util.ToastUtils
import com.selvivan.framework.view.BGATitleBar
import cbs.CbsEmailEvent
import kotlin.LazyThreadSafetyMode

@Route(path = "/business/CbsOperation")
class CbsEmailActivity : BaseMvpActivity(), CbsEmailView {

    @BindView(R.id.titleBar)
    lateinit var mTitleBar: BGATitleBar

    @BindView(R.id.tvCeDesc)
    lateinit var mTvCeDesc: TextView

    @BindView(R.id.groupCeEmail)
    lateinit var mGroupCeEmail: Group

    @BindView(R.id.etCeEmail)
    lateinit var mEtCeEmail: EditText

    @BindView(R.id.tvCeEmptyEmail)
    lateinit var mTvCeEmptyEmail: TextView

    @BindView(R.id.vCeLine2)
    lateinit var mVCeLine2: View

    @BindView(R.id.etCeCode)
    lateinit var mEtCeCode: EditText

    @BindView(R.id.tvCeEmptyCode)
    lateinit var mTvCeEmptyCode: TextView

    @BindView(R.id.vCeLine3)
    lateinit var mVCeLine3: View

    @BindView(R.id.btnCeSend)
    lateinit var mBtnCeSend: Button

    @BindView(R.id.btnCeSubmit)
    lateinit var mBtnCeSubmit: Button

    /**
     * Built when the activity is constructed; createPresenter returns this same instance.
     */
    private val presenter = CbsEmailPresenter(this)
    private var email: String = ""
    private var type: String = ""
    /**
     * Set only by a SUCCESS reply in showValidateCode; while it is null or empty, isCodeValid
     * fails, so nothing can be submitted before a code has been sent.
     */
    private var validateId: String? = null

    /**
     * LazyThreadSafetyMode.NONE skips locking, so this must only be touched from the UI thread, as
     * clickView does.
     */
    private val progressDialog by lazy(mode = LazyThreadSafetyMode.NONE) {
        MessageDialog(this).apply {
            setCanceledOnTouchOutside(false)
        }.setSubtitle(getString(R.string.corporate_notice))
            .setMessage(getString(R.string.corporate_notice_content))
    }

    override fun createPresenter(): IPresenter<*> {
        return presenter
    }

    override fun initToolbar() {
        setContentView(R.layout.activity_cbs_operation)
    }

    override fun initEvent() {

        mTitleBar.leftCtv.setOnClickListener { v -> onBackClick(v) }
        mEtCeEmail.setOnFocusChangeListener { v, hasFocus -> onEmailFocusChanged(v, hasFocus) }
        mEtCeCode.setOnFocusChangeListener { v, hasFocus -> onCodeFocusChanged(v, hasFocus) }

    }

    /**
     * Kept so a running timer can be cancelled when a new countdown starts or the screen is
     * destroyed.
     */
    private var countDownTimer: CountDownTimer? = null


    /**
     * Cancels any earlier timer so two timers never write the button text; seconds become
     * milliseconds, e.g. 60 gives 60000 ms ticking every 1000 ms.
     */
    fun startCountDown(countDown: Int) {
        countDownTimer?.cancel()
        mBtnCeSend.isEnabled = false
        countDownTimer = ResendCountDownTimer(StringBuilder(), this, countDown * 1000L)
        countDownTimer!!.start()
    }

    private val messageDialog by lazy(mode = LazyThreadSafetyMode.NONE) {
        ConfirmDialog(this, null, getString(R.string.confirm), null, null)
    }

    /**
     * Holds the activity and writes its send button directly; reuses one StringBuilder for every
     * tick.
     */
    class ResendCountDownTimer
    constructor(
        private val builder: StringBuilder,
        private val activity: CbsEmailActivity,
        countDown: Long
    ) : CountDownTimer(countDown, 1000) {

        override fun onFinish() {
            activity.mBtnCeSend.isEnabled = true
            activity.mBtnCeSend.text = activity.getString(R.string.resend)
        }

        override fun onTick(millisUntilFinished: Long) {
            // The builder is shared across ticks, so without clearing it the label would keep
            // growing.
            builder.clear()
            // Adding 1 rounds the seconds up: 59400 ms shows 60, and a last tick under 1000 ms
            // shows 1 rather than 0.
            activity.mBtnCeSend.text = builder.append("(")
                .append(millisUntilFinished / 1000 + 1).append(activity.getString(R.string.second))
                .append(")")
        }
    }

    override fun initView() {
        email = intent.getStringExtra("email") ?: ""
        type = intent.getStringExtra("type") ?: ""

        // Only the exact strings EXTEND and REACTIVE pick those modes; any other value, including
        // a missing extra, falls to bind mode.
        when (type) {
            "EXTEND" -> {

                mTitleBar.setTitleText(R.string.bi_cbs_email_extend)
                mTvCeDesc.text = String.format(getString(R.string.bi_cbs_email_desc4), email)
                mGroupCeEmail.visibility = View.GONE
                CorporateInfoAnalytics.trackCorInfoExtendPage()

            }
            "REACTIVE" -> {

                mTitleBar.setTitleText(R.string.bi_cbs_email_reactive)
                mTvCeDesc.text = String.format(getString(R.string.bi_cbs_email_desc4), email)
                mGroupCeEmail.visibility = View.GONE
                CorporateInfoAnalytics.trackCorInfoReactivePage()

            }
            else -> {

                mTitleBar.setTitleText(R.string.bi_cbs_email_bind)
                mTvCeDesc.setText(R.string.bi_cbs_email_desc1)
                mGroupCeEmail.visibility = View.VISIBLE
                CorporateInfoAnalytics.trackCorInfoAddPage()

            }
        }

    }

    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    override fun prepareRequest(displayLoader: Boolean) {
        showLoadingDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks from touching views after the screen is gone.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun showValidateCode(data: ValidateCodeData) {
        // A reply has arrived, so any earlier code error is cleared first.
        setFieldError(mTvCeEmptyCode, vCeLine3(), true)

        // OVER_LIMIT disables Send without starting a timer, so it stays disabled on this screen;
        // other status codes leave the button unchanged.
        when (data.statusCode) {
            "SUCCESS" -> {
                validateId = data.validateId
                startCountDown(60)
            }
            // A code was already sent; continue the server's remaining countdown
            "RESEND_SUBMIT" -> {
                // Throws if the reply has no countDown.
                startCountDown(data.countDown!!)
            }
            "OVER_LIMIT" -> mBtnCeSend.isEnabled = false

        }

        // The message is shown whatever the status code was.
        if (data.errMsg != null) {
            ToastUtils.showShort(data.errMsg)
        }

    }

    private fun vCeLine3(): View = mVCeLine3

    private fun isEmailValid(userEmail: String): Boolean {
        return setFieldError(mTvCeEmptyEmail, mVCeLine2, RegexUtils.isEmail(userEmail))
    }

    fun isCodeValid(code: String): Boolean {
        // Resets the error text, because showEmailData may have replaced it with a server message;
        // e.g. "12345", or any code entered before a SUCCESS send, fails.
        mTvCeEmptyCode.setText(R.string.bi_cbs_email_code_fill_content)
        return setFieldError(mTvCeEmptyCode, mVCeLine3,
            code.length == 6 && validateId != null && validateId!!.isNotEmpty())
    }

    /**
     * Returns isValid so callers can use the same call as both the display update and the check.
     */
    private fun setFieldError(textView: TextView, lineView: View, isValid: Boolean): Boolean {
        if (isValid) {
            textView.visibility = View.GONE
            lineView.setBackgroundResource(R.color.gray_D5D5D5)
        } else {
            textView.visibility = View.VISIBLE
            lineView.setBackgroundResource(R.color.red_F14444)
        }
        return isValid
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    /**
     * Validates only when the field loses focus, not while the user is typing.
     */
    private fun onEmailFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val email = mEtCeEmail.text.toString().trim()
            isEmailValid(email)
        }
    }

    private fun onCodeFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val code = mEtCeCode.text.toString().trim()
            isCodeValid(code)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Hiding the keyboard and clearing focus fires the focus listeners, so tapping outside
            // a field also validates it; the event still goes on to super.
            if (KeyboardUtils.shouldHideKeyboard(this, ev)) {
                KeyboardUtils.hideKeyboard(this)
                val currentFocus = currentFocus
                currentFocus?.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    @OnClick(R.id.tvCeNotice, R.id.btnCeSend, R.id.btnCeSubmit)
    fun clickView(view: View) {
        when(view.id){
            R.id.tvCeNotice -> {
                if(!progressDialog.isShowing){
                    progressDialog.show()
                }
            }

            R.id.btnCeSend -> {

                // Bind mode sends the code directly; the other two modes wait for showEmailInfo.
                if (type != "EXTEND" && type != "REACTIVE") {
                    requestCorporateEmail()
                } else {
                    // Check the existing email first; the code is sent once the check succeeds
                    presenter.loadEmailData(mapOf(Pair("email", email)))
                }

            }
            R.id.btnCeSubmit -> submitForm()
        }

    }

    /**
     * Reply to validateEmail: SUCCESS posts the event with specialValue and closes, DUPLICATE_BIND
     * opens a dialog, and anything else shows the server message under the code field.
     */
    override fun showEmailData(data: CbsEmailData) {
        dismissLoadingDialog()
        if ("SUCCESS" == data.resultCode) {
            EventBusUtils.post(CbsEmailEvent(true, data.specialValue))
            onBackPressed()
        } else if ("DUPLICATE_BIND" == data.resultCode) {
            // Prevents a second show while the dialog is already up.
            if (!messageDialog.isShowing) {
                messageDialog.setContentText(
                    data.resultMessage
                )
                messageDialog.show()
            }

        } else {
            mTvCeEmptyCode.text = data.resultMessage ?: ""
            setFieldError(mTvCeEmptyCode, mVCeLine3, false)
        }

    }

    fun submitForm() {

        // EXTEND and REACTIVE send their own type with the extra's email; bind mode sends "BIND"
        // with the typed email; each early return skips both the request and the analytics.
        val map : Map<String, Any?> = if (type == "EXTEND" || type == "REACTIVE") {
            val code = mEtCeCode.text.toString().trim()
            if (!isCodeValid(code)) {
                return
            }
            mapOf(
                Pair("type", type),
                Pair("email", email),
                Pair("verificationCode", code),
                Pair("validateId", validateId)
            )
        } else {
            val userEmail = mEtCeEmail.text.toString().trim()
            if (!isEmailValid(userEmail)) {
                return
            }
            val code = mEtCeCode.text.toString().trim()
            if (!isCodeValid(code)) {
                return
            }
            mapOf(
                Pair("type", "BIND"),
                Pair("email", userEmail),
                Pair("verificationCode", code),
                Pair("validateId", validateId)
            )
        }

        presenter.validateEmail(map)

        // Analytics are recorded only after the request has been handed to the presenter.
        when (type) {
            "EXTEND" -> CorporateInfoAnalytics.trackCorInfoExtendSubmit()
            "REACTIVE" -> CorporateInfoAnalytics.trackCorInfoReactiveSubmit()
            else -> CorporateInfoAnalytics.trackCorInfoAddSubmit()
        }

    }

    /**
     * Types other than EXTEND and REACTIVE use the typed email once it is valid. EXTEND and
     * REACTIVE use the email from the extras.
     */
    fun requestCorporateEmail() {
        // In EXTEND and REACTIVE this is reached only after a SUCCESS reply in showEmailInfo, so
        // the stored email is sent as it stands.
        val userEmail: String = if (type != "EXTEND" && type != "REACTIVE") {
            val e = mEtCeEmail.text.toString().trim()
            if (!isEmailValid(e)) {
                return
            }
            e
        } else {
            email
        }
        presenter.sendVerificationEmail(
            userEmail,
            "corporateEmailService.operateCorporateEmail(query)",
            "CORPORATE_EMAIL"
        )
    }

    /**
     * Reply to loadEmailData; only the failure branch calls finishedRequest here, while SUCCESS
     * goes straight on to request the code.
     */
    override fun showEmailInfo(data: CbsEmailData) {
        if ("SUCCESS" == data.resultCode) {
            requestCorporateEmail()
        } else {
            finishedRequest()
            if (!messageDialog.isShowing) {
                messageDialog.setContentText(
                    data.resultMessage
                )
                messageDialog.show()
            }

        }
    }

}
