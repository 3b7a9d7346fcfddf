package com.tencent.wecast.sender.cloud.widget

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import com.selvivan.R

/**
 * The update download's progress, with a cancel button.
 */
class DownloadDialog(context: Context) : Dialog(context, R.style.WeCastLoadingDialog) {

    interface DownloadCancelListener {
        fun onCancel()
    }

    init {
        setContentView(R.layout.wecast_dialog_download)
        setCancelable(false)
    }

    fun setProgress(progress: Int) {
        findViewById<ProgressBar>(R.id.pb_download).progress = progress
    }

    fun setOnDownloadCancelListener(listener: DownloadCancelListener) {
        findViewById<TextView>(R.id.tv_download_cancel).setOnClickListener {
            dismiss()
            listener.onCancel()
        }
    }
}
