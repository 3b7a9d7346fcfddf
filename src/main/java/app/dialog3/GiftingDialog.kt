/*
 * Shows a full-width, bottom-anchored dialog with gift-to-friends and cancel actions, and reports
 * taps to an optional GiftingListener. Construction runs setup before bindListeners, because the
 * click handlers attach to lateinit views that setup finds. The listener is read at tap time, so
 * the chainable setListener works any time before a tap.
 */
package app.dialog3

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import app.config.AppConfig
import com.selvivan.R
import com.selvivan.framework.util.WindowUtils

/**
 * 赠送对话框
 */
class GiftingDialog(mContext: Context) : Dialog(mContext, R.style.dialog_untran) {

    private lateinit var tvGiftingToFriends: TextView
    private lateinit var tvCancel: TextView
    /**
     * Stays null until setListener is called; taps then only dismiss the dialog.
     */
    private var listener: GiftingListener? = null

    init {
        setup()
        bindListeners()
    }

    fun setup() {
        // 设置状态栏透明
        if (AppConfig.loaded) {
            WindowUtils.setTransparentStatusBar(this.window)
        }
        setContentView(R.layout.gift_dialog)
        configureWindow()
        initViews()
    }

    fun configureWindow() {
        val window = this.window

        window?.let { win ->
            val attributes = win.attributes ?: return@let
            attributes.apply {
                alpha = 1.0f
                // 占满全屏宽度
                width = ViewGroup.LayoutParams.MATCH_PARENT
                // 高度根据内容自适应
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // 底部显示
                gravity = Gravity.BOTTOM
            }
            // Writing the attributes back makes the window apply the changed size and gravity.
            this.window?.attributes = attributes
            setCanceledOnTouchOutside(true)
        }
    }

    fun initViews() {
        tvGiftingToFriends = findViewById(R.id.tv_gifting_to_friends)
        tvCancel = findViewById(R.id.tv_cancel)
    }

    fun bindListeners() {
        // Gifting dismisses before notifying, while cancel notifies first and then dismisses.
        tvGiftingToFriends.setOnClickListener {
            dismiss()
            listener?.onGiftingToFriends()
        }

        tvCancel.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
    }

    /**
     * 设置监听器
     */
    fun setListener(listener: GiftingListener?): GiftingDialog {
        this.listener = listener
        return this
    }

    /**
     * 赠送事件监听器
     */
    interface GiftingListener {
        fun onGiftingToFriends()
        fun onCancel()
    }
}
