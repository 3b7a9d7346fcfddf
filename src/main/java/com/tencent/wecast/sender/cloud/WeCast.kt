/*
 * Single entry point for starting, configuring and stopping screen casting, with most settings
 * written into the shared WeCastInfo.instance. run starts a new session or resumes the current one
 * based on the running and casting flags, and registers this object with ActivityInitializer. Its
 * @Subscribe method forwards each AuthCodeErrorEvent it is delivered to the listener saved by run.
 * stop ends the session, posts StopCastEvent, unregisters, clears both flags and reports
 * CAST_STATE_CLOSED.
 */
package com.tencent.wecast.sender.cloud

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.LocaleList
import androidx.annotation.AnimRes

import com.tencent.wecast.CastManager
import com.tencent.wecast.core.event.AuthCodeErrorEvent
import com.tencent.wecast.core.event.StopCastEvent
import com.tencent.wecast.sender.cloud.bean.WeCastInfo
import com.tencent.wecast.sender.cloud.core.CastController
import com.tencent.wecast.utils.ActivityInitializer
import com.tencent.wecast.utils.Logger

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

object WeCast {
    private const val TAG = "WeCast"

    /**
     * State codes for the state change listener; in this object only CAST_STATE_CLOSED is sent,
     * from stop.
     */
    @JvmField
    val CAST_STATE_READY = 0
    @JvmField
    var CAST_STATE_CASTING = 1
    @JvmField
    var CAST_STATE_CLOSED = 2

    /**
     * Language codes for setLanguage, passed on to CastManager.
     */
    const val LANGUAGE_ZH_CN = 0
    const val LANGUAGE_ZH_TW = 1
    const val LANGUAGE_EN = 2

    /**
     * Kept across calls: a run without a listener leaves the earlier listener in place.
     */
    private var mOnWeCastRunListener: OnWeCastRunListener? = null

    interface OnWeCastRunListener {
        fun onAuthCodeError()
    }

    fun version(): String {
        return "2.2.0.18"
    }

    /**
     * Runs with no listener and with mirroring on.
     */
    fun run(activity: Activity, corpId: String, authCode: String, userName: String) {
        run(activity, corpId, authCode, userName, null)
    }

    fun run(
        activity: Activity,
        corpId: String,
        authCode: String,
        userName: String,
        runListener: OnWeCastRunListener?,
        usingMirror: Boolean = true
    ) {
        ActivityInitializer.register(this)

        runListener?.let {
            mOnWeCastRunListener = it
        }

        // corpId and usingMirror are stored on every call, but authCode only when a new session
        // starts; a resume keeps the earlier auth code.
        WeCastInfo.instance.corpId = corpId
        WeCastInfo.instance.usingMirror = usingMirror
        // For example, the first call finds both flags false and starts a session; a second call
        // finds isRunning true and resumes.
        if (!isRunning() && !isCasting()) {
            WeCastInfo.instance.authCode = authCode
            CastController.start(
                activity,
                WeCastInfo.instance.corpId,
                WeCastInfo.instance.authCode,
                userName,
                usingMirror
            )
        } else {
            CastController.resume(activity)
        }
        // Set after either branch, so isRunning stays true until stop clears it.
        WeCastInfo.instance.isRunning = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthCodeError(event: AuthCodeErrorEvent) {
        Logger.getLogger(TAG).log("onAuthCodeError")
        mOnWeCastRunListener?.onAuthCodeError()
    }

    fun enableSDKUpdate(isEnable: Boolean) {
        WeCastInfo.instance.enableUpdate = isEnable
    }

    fun setCastingBackAnim(@AnimRes animID: Int) {
        WeCastInfo.instance.castingBackAnim = animID
    }

    fun setCorpName(corpName: String) {
        WeCastInfo.instance.corpName = corpName
    }

    fun setLimitSSID(ssid: String) {
        CastController.setLimitSSID(ssid)
    }

    fun setCastStateChangeListener(listener: WeCastInfo.OnCastStateChangeListener) {
        WeCastInfo.instance.mStateChangeListener = listener
    }

    fun setUsingCastingNotification(isUse: Boolean) {
        WeCastInfo.instance.isUsingCastingNotification = isUse
    }

    /**
     * The type goes to CastManager first because setApplicationLanguage reads the locale back from
     * CastManager.
     */
    fun setLanguage(context: Context, languageType: Int) {
        CastManager.getInstance().setLanguageType(languageType)
        setApplicationLanguage(context)
        WeCastInfo.instance.languageType = languageType
    }

    fun isCasting(): Boolean {
        return WeCastInfo.instance.isCasting
    }

    fun isRunning(): Boolean {
        return WeCastInfo.instance.isRunning
    }

    fun stop() {
        // exitCast runs only while casting; release, the event, unregistering and the flag reset
        // happen in every case.
        if (WeCastInfo.instance.isCasting) {
            CastController.Session.exitCast(
                0
            )
        }
        CastController.Session.release()
        EventBus.getDefault().post(StopCastEvent())

        ActivityInitializer.unregister(this)

        WeCastInfo.instance.isRunning = false
        WeCastInfo.instance.isCasting = false

        val stateChangeListener = WeCastInfo.instance.mStateChangeListener
        stateChangeListener?.onChanged(CAST_STATE_CLOSED)
    }

    /**
     * Applies CastManager's locale to the application resources; from API 24 on, it also sets the
     * default LocaleList, the configuration's locales and the default Locale before
     * updateConfiguration.
     */
    private fun setApplicationLanguage(context: Context) {
        val appContext = context.applicationContext
        val resources = appContext.resources
        val dm = resources.displayMetrics
        val config = resources.configuration
        val currentLocale = CastManager.getInstance().getLocale()
        config.locale = currentLocale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList = LocaleList(currentLocale)
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)
            context.applicationContext.createConfigurationContext(config)
            Locale.setDefault(currentLocale)
        }
        resources.updateConfiguration(config, dm)
    }
}
