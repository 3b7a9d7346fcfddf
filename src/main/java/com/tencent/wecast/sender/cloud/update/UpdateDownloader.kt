package com.tencent.wecast.sender.cloud.update

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper

/**
 * Downloads the casting app's update package (at url, the address the update notice gave) with the system's
 * download manager, reports its progress, and installs it once UpdateAppReceiver hears it is complete.
 */
object UpdateDownloader {
    interface DownloadProgressListener {
        fun onProgressChange(progress: Int)
    }

    private const val APK = "application/vnd.android.package-archive"
    private const val POLL_MS = 500L

    var url = ""
    private var downloadId = -1L
    private var canceled = false

    fun isCanceled() = canceled

    fun setCanceled(canceled: Boolean) {
        this.canceled = canceled
    }

    fun getDownloadId() = downloadId

    fun download(context: Context, listener: DownloadProgressListener) {
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        canceled = false
        downloadId = manager.enqueue(DownloadManager.Request(Uri.parse(url)).setMimeType(APK))
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                manager.query(DownloadManager.Query().setFilterById(downloadId))?.use {
                    if (!it.moveToFirst()) return
                    val total = it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    val done = it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    if (total > 0) listener.onProgressChange((done * 100 / total).toInt())
                    val status = it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    if (!canceled && status != DownloadManager.STATUS_SUCCESSFUL && status != DownloadManager.STATUS_FAILED) {
                        handler.postDelayed(this, POLL_MS)
                    }
                }
            }
        })
    }

    /** Before Android 7 the installer also reads the package through the download's content URI, by a grant. */
    fun installBelowN(context: Context) {
        install(context, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    /** From Android 7 on the installer reads the package through the download's content URI, by a grant. */
    fun installFromN(context: Context) {
        install(context, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    private fun install(context: Context, flags: Int) {
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri = manager.getUriForDownloadedFile(downloadId) ?: throw IllegalStateException("download $downloadId not found")
        context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, APK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or flags))
    }
}
