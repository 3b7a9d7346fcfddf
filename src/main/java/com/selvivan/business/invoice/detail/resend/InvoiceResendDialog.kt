/*
 * Collects an email address in a bottom sheet and passes it to the callback set by
 * setOnResendListener once RegexUtils.isEmail accepts it; an invalid entry only reveals the inline
 * error text. Callers chain setEmail and setOnResendListener and then call show(), which hides any
 * error left from an earlier showing.
 */
package com.selvivan.business.invoice.detail.resend

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.selvivan.R
import com.selvivan.framework.base.BaseBottomSheetDialog
import com.selvivan.framework.util.RegexUtils

class InvoiceResendDialog(contextOut: Context) : BaseBottomSheetDialog(contextOut), View.OnClickListener {

    private lateinit var mEtDirEmail: EditText
    private lateinit var mTvDirEmailError: TextView

    private var onResendListener: ((String) -> Unit)? = null

    override fun initView() {
        findViewById<View>(R.id.btn_close)?.setOnClickListener(this)
        findViewById<View>(R.id.btn_dir_to_mod_cancel)?.setOnClickListener(this)
        // The !! makes a layout without these ids fail here with a NullPointerException; both
        // fields are lateinit, so calling setEmail before initView has run throws.
        mEtDirEmail = findViewById<EditText>(R.id.et_dir_to_mod_email)!!
        mTvDirEmailError = findViewById<TextView>(R.id.tv_dir_to_mod_email_error)!!
    }

    override fun initContent(context: Context) {
        setContentView(R.layout.dialog_invoice_resend)
    }

    fun setEmail(email: String?): InvoiceResendDialog {
        mEtDirEmail.setText(email)
        return this
    }

    fun setOnResendListener(block: (String) -> Unit): InvoiceResendDialog {
        onResendListener = block
        return this
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_close -> {
                dismiss()
            }

            R.id.btn_dir_to_mod_cancel -> {
                // Leading and trailing spaces are dropped before both the check and the callback.
                // After a valid entry the dialog stays open unless the listener closes it.
                val email = mEtDirEmail.text.toString().trim()
                if (!RegexUtils.isEmail(email)) {
                    mTvDirEmailError.visibility = View.VISIBLE
                    return
                }
                onResendListener?.invoke(email)
            }
        }
    }

    override fun show() {
        super.show()
        mTvDirEmailError.visibility = View.GONE
    }

}
