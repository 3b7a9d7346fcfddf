package com.tencent.wecast.sender.cloud.widget

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog

/**
 * The casting screens' alert: a button for each text given, which runs its action and closes the alert.
 */
object AlertDialogHelper {
    fun showDialog(activity: Activity, title: String, message: String,
                   posButtonText: String?, positiveFunc: (() -> Unit)?,
                   negButtonText: String?, negativeFunc: (() -> Unit)?): Dialog {
        val builder = AlertDialog.Builder(activity).setCancelable(false).setMessage(message)
        if (title.isNotEmpty()) {
            builder.setTitle(title)
        }
        if (posButtonText != null) {
            builder.setPositiveButton(posButtonText) { _, _ -> positiveFunc?.invoke() }
        }
        if (negButtonText != null) {
            builder.setNegativeButton(negButtonText) { _, _ -> negativeFunc?.invoke() }
        }
        return builder.show()
    }
}
