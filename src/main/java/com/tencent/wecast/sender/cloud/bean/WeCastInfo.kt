/*
 * Keeps process-wide cast settings and runtime flags in one lazily created object that all callers
 * reach through instance. Public fields hold update, auth, corp, mirror and language settings,
 * while internal flags track app, casting and running state.
 */
package com.tencent.wecast.sender.cloud.bean

import com.tencent.wecast.sender.cloud.WeCast

/**
 * Cloud WeCast configuration
 */
class WeCastInfo {

    var enableUpdate: Boolean = true
    var authCode: String = ""
    var corpId: String = ""
    var usingMirror: Boolean = true
    var languageType = WeCast.LANGUAGE_ZH_CN
    var corpName: String = ""

    companion object {
        /**
         * SYNCHRONIZED mode makes concurrent first reads share one instance.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WeCastInfo()
        }
    }

    internal var isWeCastApp = false
    internal var isCasting = false
    internal var isRunning = false
    internal var isUsingCastingNotification = false
    internal var castingBackAnim: Int = 0

    internal var mStateChangeListener: OnCastStateChangeListener? = null

    interface OnCastStateChangeListener {
        fun onChanged(state: Int)
    }

}
