/*
 * Tracks wifi and mobile connectivity from system broadcasts and notifies one listener when the
 * combined state changes. onReceive sets the wifi flag from wifi network-state broadcasts and sets
 * both flags from connectivity broadcasts through the active network. It then compares the result
 * with the disconnected flag, so a listener call happens only on a transition. A later
 * addOnNetWorkChangeListener call replaces the earlier listener.
 */
package com.tencent.wecast.sender.cloud.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Parcelable

/**
 * Cloud network change listener
 */
internal class NetworkChangeReceiver : BroadcastReceiver() {

    private val TAG = "NetworkChangeReceiver"

    private var listener: NetChangeListener? = null

    /**
     * Set true on a connected report and false on a disconnected one; starting true, a first
     * broadcast that finds a network calls nothing, and the first that finds none calls
     * onNetDisconnected.
     */
    private var disconnected = true
    fun addOnNetWorkChangeListener(onNetWorkChangeListener: NetChangeListener) {
        listener = onNetWorkChangeListener
    }

    private var wifiConnected = false


    private var mobileConnected = false

    /**
     * Cloud network change callback
     */
    interface NetChangeListener {
        fun onNetConnected()
        fun onNetDisconnected()
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION == intent.action) {
                // Only the wifi flag changes here; mobileConnected keeps whatever the last
                // connectivity broadcast set.
                val parcelableExtra = intent.getParcelableExtra<Parcelable>(WifiManager.EXTRA_NETWORK_INFO)
                if (parcelableExtra != null) {
                    val networkInfo = parcelableExtra as NetworkInfo
                    wifiConnected = networkInfo.state == NetworkInfo.State.CONNECTED
                }
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            val cm = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetInfo = cm.activeNetworkInfo
            if (activeNetInfo != null) {
                if (activeNetInfo.isConnected) {
                    // Both flags are cleared first so only the active network's type is marked; a
                    // connected network of any other type leaves both false and counts as no
                    // connection.
                    wifiConnected = false
                    mobileConnected = false
                    if (activeNetInfo.type == ConnectivityManager.TYPE_WIFI) {
                        wifiConnected = true
                    } else if (activeNetInfo.type == ConnectivityManager.TYPE_MOBILE) {
                        mobileConnected = true
                    }
                }
                else {
                    wifiConnected = false
                    mobileConnected = false
                }
            }
            else {
                wifiConnected = false
                mobileConnected = false
            }
        }

        if (wifiConnected || mobileConnected) {
            if (!disconnected) {
                disconnected = true
                listener?.onNetConnected()
            }
        } else {
            if (disconnected) {
                disconnected = false
                listener?.onNetDisconnected()
            }
        }
    }
}
