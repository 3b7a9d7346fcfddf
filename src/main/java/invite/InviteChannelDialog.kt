package invite

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvivan.R

/**
 * Lets the member pick how an invitation goes to a nominee: by SMS to the nominee's phone or by
 * email. An option shows only when the nominee has that contact; picking one runs its listener.
 */
class InviteChannelDialog(context: Context) : BottomSheetDialog(context) {

    class Listener {
        internal var sms: (() -> Unit)? = null
        internal var email: (() -> Unit)? = null

        fun onSms(action: () -> Unit) {
            sms = action
        }

        fun onEmail(action: () -> Unit) {
            email = action
        }
    }

    private var listener = Listener()
    private val smsView: TextView
    private val emailView: TextView

    init {
        setContentView(R.layout.dialog_invite_channel)
        smsView = findViewById(R.id.tv_invite_sms)!!
        emailView = findViewById(R.id.tv_invite_email)!!
        smsView.setOnClickListener { listener.sms?.invoke() }
        emailView.setOnClickListener { listener.email?.invoke() }
        findViewById<View>(R.id.tv_invite_cancel)!!.setOnClickListener { dismiss() }
    }

    fun registerListener(block: Listener.() -> Unit) {
        listener = Listener().apply(block)
    }

    fun setEmail(email: String?): InviteChannelDialog {
        emailView.text = String.format("%s  %s", context.getString(R.string.contact_option_email), email ?: "")
        emailView.visibility = if (email.isNullOrEmpty()) View.GONE else View.VISIBLE
        return this
    }

    fun setPhone(areaCode: String?, number: String?): InviteChannelDialog {
        smsView.text = String.format("%s  %s %s", context.getString(R.string.tabs_invite_sms), areaCode ?: "", number ?: "")
        smsView.visibility = if (number.isNullOrEmpty()) View.GONE else View.VISIBLE
        return this
    }
}
