/*
 * Alert strip that holds pending alerts keyed by code and shows the text of the highest code only.
 * addAlert and dismissAlert change the map and then refresh the icon, the text and, while autoHide
 * is set, the strip's own visibility. The layout variant is chosen from the CastManager UI style.
 */
package com.tencent.wecast.sender.cloud.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wecast.CastManager
import com.selvivan.R

/**
 * 消息区域
 */
class WeCastAlert @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {
        private const val TAG = "WeCastAlert"
    }

    /**
     * Keyed by code, so adding an alert with an existing code replaces the earlier one.
     */
    private val alerts = mutableMapOf<Int, AlertInfo>()

    private var iconView: ImageView? = null
    private var textView: TextView? = null

    private var autoHide = true


    init {
        val config = CastManager.getInstance()
        if (config.isUiStyle1()) {
            View.inflate(context, R.layout.wecast_alert_1, this)
        } else {
            View.inflate(context, R.layout.wecast_alert_2, this)
        }

        iconView = findViewById(R.id.iv_alert_icon)
        textView = findViewById(R.id.tv_alert_text)
        updateDisplay()
    }

    private fun updateDisplay() {
        if (autoHide) {
            visibility = if (hasAlerts()) View.VISIBLE else View.GONE
        }

        // Example: with codes 3 and 7 present, the text of 7 is shown. Dismissing 7 falls back to
        // 3, and dismissing a code that is not present only refreshes the display.
        val alert: AlertInfo? = alerts.maxByOrNull { it.key }?.value

        if (alert == null) {
            iconView?.visibility = View.GONE
            textView?.apply {
                visibility = View.GONE
                text = ""
            }
        } else {
            iconView?.visibility = View.VISIBLE
            textView?.apply {
                visibility = View.VISIBLE
                text = alert.text
            }
        }

    }

    fun addAlert(alertInfo: AlertInfo) {
        alerts[alertInfo.code] = alertInfo
        updateDisplay()
    }

    fun dismissAlert(code: Int) {
        alerts.remove(code)
        updateDisplay()
    }

    fun hasAlerts() = alerts.isNotEmpty()

    class AlertInfo(val code: Int = 0, val text: String = "")
}
