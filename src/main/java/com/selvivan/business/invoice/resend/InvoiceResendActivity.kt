/*
 * Screen where the user enters an email address and asks for an invoice to be resent to it, then
 * sees a success dialog or an error message. Order, deal and hotel identifiers come from the
 * launching intent, and the email field is prefilled from it. Submitting checks the address
 * locally and then hands the order id and email to the presenter. The presenter reports back
 * through onResendResult, onRequestError and finishedRequest, and the last two only hide the
 * loading indicator.
 */
package com.selvivan.business.invoice.resend

import analytics.EventTracker
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.selvivan.R
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.ConfirmDialog
import com.selvivan.framework.util.EmailValidator
import com.selvivan.framework.util.StringUtil
import com.selvivan.framework.util.ToastUtil
import com.selvivan.framework.view.BGATitleBar
import presenter.InvoiceResendPresenter

class InvoiceResendActivity : BaseMvpActivity() {

    private var orderId: String? = null
    private var dealCode: String? = null
    private var hotelCodes: String? = null
    /**
     * Each extra that is absent leaves its field null, and a null orderId is still passed to the
     * presenter on submit.
     */
    override fun initIntentData() {
        super.initIntentData()
        orderId = intent.getStringExtra("orderId")
        dealCode = intent.getStringExtra("dealCode")
        hotelCodes = intent.getStringExtra("hotelCodes")
    }
    override fun initListeners() {
        super.initListeners()
        findViewById<BGATitleBar>(R.id.title_bar).leftCtv.setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            val email = findViewById<EditText>(R.id.et_receive_email).text.toString().trim()
            // A bad address shows the format error and sends no request; touching the field or
            // tapping clear hides the error again.
            if (!EmailValidator.isValidEmail(email)) {
                findViewById<TextView>(R.id.tv_email_format_error).visibility = View.VISIBLE
                return@setOnClickListener
            }
            presenter.resendInvoice(orderId, email)
        }
        // The watcher is added before the prefill setText below, so the prefilled address already
        // sets the button state and clear icon.
        findViewById<EditText>(R.id.et_receive_email).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val email = findViewById<EditText>(R.id.et_receive_email).text.toString().trim()
                // The button is enabled only for non-blank trimmed text, so input such as "  "
                // keeps it disabled.
                findViewById<Button>(R.id.btn_submit).isEnabled = !StringUtil.isEmpty(email)
                // The icon checks the untrimmed length, so "  " shows the clear icon even though
                // submit stays disabled.
                findViewById<ImageView>(R.id.iv_email_clear).visibility = if (p0?.length?:0 > 0) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })
        val invoiceEmail = intent.getStringExtra("invoiceEmail")
        findViewById<EditText>(R.id.et_receive_email).setText(invoiceEmail)
        findViewById<ImageView>(R.id.iv_email_clear).setOnClickListener {
            findViewById<EditText>(R.id.et_receive_email).setText("")
            findViewById<ImageView>(R.id.iv_email_clear).visibility = View.GONE
            findViewById<TextView>(R.id.tv_email_format_error).visibility = View.GONE
        }
        findViewById<EditText>(R.id.et_receive_email).setOnTouchListener { _, motionEvent ->
            if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_DOWN) {
                findViewById<TextView>(R.id.tv_email_format_error).visibility = View.GONE
                findViewById<EditText>(R.id.et_receive_email).performClick()
            }
            // Returning false lets the touch carry on to the field's normal handling, such as
            // focus and cursor placement.
            false
        }
    }


    override fun initLayout() {
        setContentView(R.layout.activity_invoice_resend)
    }

    fun onResendResult(resendInfo: ResendInfo) {
        when(resendInfo.statusCode) {
            // Status 0 counts as success; every other code goes to the message branch.
            0 -> {
                // The guard avoids stacking a second dialog, but the tracking event below is still
                // sent on each success result.
                if (successDialog.isShowing.not()) {
                    successDialog.show()
                }
                EventTracker.trackEvent("click_SubmitResend", orderId, dealCode, hotelCodes)
            }
            else -> {
                // A failure with a null message shows nothing.
                val message = resendInfo.message ?: return
                ToastUtil.show(message)
            }
        }
    }

    /**
     *点击完成 后弹框
     */
    private val successDialog by lazy(LazyThreadSafetyMode.NONE) {
        ConfirmDialog(this, null, getString(R.string.str_invoice_resend_success), null
            , getString(R.string.str_done)).setCallback(object : ConfirmDialog.Callback() {
            override fun onConfirm() {
                // Confirming the success dialog closes the screen.
                finish()
            }
        })
    }
    fun onRequestError() {
        hideLoading()
    }
    fun finishedRequest() {
        hideLoading()
    }
    /**
     * One presenter instance serves both createPresenter and the submit click.
     */
    private val presenter by lazy(LazyThreadSafetyMode.NONE) {
        InvoiceResendPresenter(this)
    }

    override fun createPresenter(): IPresenter<*> = presenter
}
