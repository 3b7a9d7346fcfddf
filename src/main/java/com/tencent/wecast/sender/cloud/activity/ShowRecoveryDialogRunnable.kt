/*
 * Builds and shows the reconnect dialog on the activity by filling the disconnect tips with the
 * device name and parsing them as HTML. Both buttons get action objects that hold this runnable
 * and reach the activity through its public activity field.
 */
package com.tencent.wecast.sender.cloud.activity

import android.os.Build
import android.text.Html
import com.selvivan.R

class ShowRecoveryDialogRunnable(activity: CloudMainActivity1, deviceName: String) : Runnable {
    val activity = activity
    private val deviceName = deviceName

    override fun run() {
        // 用设备名格式化断开提示文本，并按HTML解析
        var tips_sb = String.format(activity.getString(R.string.wecast_detected_disconnect_tips), deviceName).toString()
        // API 24 起使用带 flags 的 fromHtml
        var tips_spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(tips_sb, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(tips_sb)
        }

        var recovery_dialog_title = activity.getString(R.string.wecast_reconnect_device)

        var recovery = activity.getString(R.string.wecast_reconnect_text)
        var close = activity.getString(R.string.wecast_close_text)

        // The activity keeps the returned dialog in mRecoveryDialog, and toString on the parsed
        // HTML passes only its plain text, without formatting.
        activity.mRecoveryDialog = activity.showAlertDialog(
            recovery_dialog_title,
            tips_spanned.toString(),
            recovery,
            RecoveryConfirmAction(this),
            close,
            RecoveryCancelAction(this)
        )
    }
}
