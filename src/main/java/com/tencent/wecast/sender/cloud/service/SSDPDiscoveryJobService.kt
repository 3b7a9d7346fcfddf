/*
 * Job service that reads two cached SSDP discovery responses, one for DLNA and one for Google
 * Cast, from the job extras, and returns early when either is missing. In mode 2 it places the
 * LOCATION header value of the DLNA response on the clipboard. It then starts a dedicated handler
 * thread, posts discoveryTask to it and reports the job as still running. onStopJob and onDestroy
 * set the stopped flag, and onDestroy also closes both sockets and quits the thread. The two
 * private helpers parse SSDP header text line by line after the status line.
 */
package com.tencent.wecast.sender.cloud.service

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import com.tencent.wecast.AppEnvironment
import com.tencent.wecast.utils.Logger
import java.net.DatagramSocket
import java.net.MulticastSocket
import java.util.Scanner

class SSDPDiscoveryJobService : JobService() {
    companion object

    private var dlnaResponse: String? = null
    private var googleCastResponse: String? = null
    /**
     * Set by onStopJob and onDestroy, and nothing in this class resets it, so it stays true for
     * the rest of this instance.
     */
    private var stopped = false

    private var multicastSocket: MulticastSocket? = null
    private var datagramSocket: DatagramSocket? = null

    private var handler: Handler? = null
    private var handlerThread: HandlerThread? = null


    private val discoveryTask = object : Runnable {
        override fun run() {
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        Logger.getDefault().log("stop ssdp discovery service.")

        stopped = true
        multicastSocket?.close()
        datagramSocket?.close()
        multicastSocket = null
        datagramSocket = null
        handler?.removeCallbacks(discoveryTask)
        handlerThread?.quit()
    }

    override fun onStartJob(params: JobParameters): Boolean {

        // Either extra may be absent, in which case getString yields null.
        dlnaResponse = params.extras.getString("dlna_discovery_rsp")
        googleCastResponse = params.extras.getString("googlecast_discovery_rsp")
        Logger.getDefault().log("dlnaRsp is $dlnaResponse\ngoogleCastRsp is $googleCastResponse")

        // 没有设备列表，就不需要搜索设备了。
        if (TextUtils.isEmpty(googleCastResponse)
            || TextUtils.isEmpty(dlnaResponse)
        ) {
            // Returning false tells the scheduler the job is already finished, so no handler
            // thread is started.
            return false
        }

        // In mode 2, copy the LOCATION url of the DLNA response to the clipboard.
        val cmdIndex = AppEnvironment.getMode()
        val rsp = dlnaResponse
        if (cmdIndex == 2 && rsp != null) {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val location = "LOCATION:"
            val start = rsp.indexOf(location, ignoreCase = true)
            if (start != -1) {
                val left = start + location.length
                // Example: for a response line "Location: X" followed by CRLF, the search is
                // case-insensitive, left points just past the colon, and " X" is copied with its
                // leading space, because no trimming is done. len is an end index and falls back
                // to the string end when no CRLF follows.
                var len = rsp.indexOf("\r\n", left)
                if (len == -1) len = rsp.length
                val data = ClipData.newPlainText("Label", rsp.substring(left, len))
                clipboard.setPrimaryClip(data)
            }
        }

        handlerThread = HandlerThread("ssdp_service")
        handlerThread?.start()
        handler = Handler(handlerThread!!.looper)
        handler?.let {
            it.post(discoveryTask)
        }

        // True keeps the job active after this method returns; the work continues on the handler
        // thread.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        stopped = true
        return false
    }

    // Checks whether the header field named by matches contains the DIAL service type.
    private fun checkDialHeader(headers: String, matches: String): Boolean {
        // headers must hold at least one line, because the first nextLine throws
        // NoSuchElementException on empty input. Only the first line whose key matches, ignoring
        // case, is checked; later lines with the same key are never read.
        val scanner = Scanner(headers)

        // Skip status line.
        scanner.nextLine()
        while (scanner.hasNextLine()) {
            val line = scanner.nextLine()

            val divider = line.indexOf(':')
            if (divider == -1) {
                continue
            }

            val key = line.substring(0, divider).trim { it <= ' ' }

            if (matches.equals(key, ignoreCase = true)) {
                val value = line.substring(divider + 1).trim { it <= ' ' }
                return value.contains("urn:dial-multiscreen-org:service:dial:1")
            }
        }

        return false
    }

    private fun extractSearchTarget(headers: String): String {
        val scanner = Scanner(headers)

        // Skip status line.
        scanner.nextLine()
        while (scanner.hasNextLine()) {
            val line = scanner.nextLine()

            // Unlike checkDialHeader, this match is case-sensitive and needs the colon directly
            // after the key, so "st:" or "ST :" lines are skipped. The value is trimmed, and "" is
            // returned when no line qualifies.
            if (line.startsWith("ST:")) {
                val divider = line.indexOf("ST:")
                if (divider != -1) {
                    return line.substring(divider + "ST:".length, line.length).trim()
                }
            }
        }

        return ""
    }
}
