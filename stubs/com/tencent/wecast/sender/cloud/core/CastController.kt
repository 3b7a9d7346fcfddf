// Stand-in for the casting SDK's cast controller (not in the tree; its native capture, encoding and receiver
// link are not either). It keeps the cast session that the host hands over (WeCast.run: corp, auth code,
// user), signs it in at the casting cloud stand-in (com.selvivan.stub.CastOperations) and posts the results
// as the SDK's events. The casting cloud is reachable, but no TV receiver answers: a cast PIN finds none.
package com.tencent.wecast.sender.cloud.core

import android.app.Activity
import com.selvivan.stub.CastOperations
import com.tencent.wecast.AppContext
import com.tencent.wecast.WeCastConfigManager
import com.tencent.wecast.WeCastUIConfigManager
import com.tencent.wecast.core.event.AddCastFailedEvent
import com.tencent.wecast.core.event.ConfigUpdateEvent
import com.tencent.wecast.core.event.EnterLoadingEvent
import com.tencent.wecast.core.event.ExitCastViewEvent
import com.tencent.wecast.core.event.LoginFailedEvent
import com.tencent.wecast.core.event.LoginSuccessEvent
import com.tencent.wecast.core.event.ShowErrorEvent
import com.tencent.wecast.sender.cloud.activity.CloudMainActivity1
import org.greenrobot.eventbus.EventBus

object CastController {
    /** No receiver answers the cast PIN (the screens leave their sign-in state alone for this code). */
    const val ERROR_NO_RECEIVER = 15
    const val ERROR_CLOUD_UNREACHABLE = 1002

    /** The name this phone shows to the receivers. */
    @JvmStatic
    var nickName = ""

    private var corpId = ""
    private var authCode = ""
    private var usingMirror = true

    /** The host's start: the SDK takes the application, the screens' UI templates and the session to sign in. */
    fun start(activity: Activity, corpId: String, authCode: String, userName: String, usingMirror: Boolean) {
        AppContext.init(activity)
        WeCastUIConfigManager.getInstance().setTemplateResolver(Templates)
        WeCastUIConfigManager.getInstance().loadConfig()
        nickName = userName
        this.corpId = corpId
        this.authCode = authCode
        this.usingMirror = usingMirror
    }

    /** The host runs the SDK again while a session is on: it keeps that session. */
    fun resume(activity: Activity) {
        AppContext.init(activity)
    }

    fun setLimitSSID(ssid: String) {
        CloudMainActivity1.mLimitedSsidComb = ssid
    }

    /** The first casting screen has come up: the session the host handed over signs in. */
    fun login() {
        if (corpId.isNotEmpty() && !Session.signedIn) {
            Session.initialize(4, 54, corpId, authCode, WeCastConfigManager.getInstance().configMap, 1,
                CloudApiClient.getInstance().serverUrl, usingMirror)
        }
    }

    private fun post(event: Any, sticky: Boolean = false) {
        if (sticky) EventBus.getDefault().postSticky(event) else EventBus.getDefault().post(event)
    }

    /** The cast session at the casting cloud: signed in to one corp, casting to no receiver. */
    object Session {
        @Volatile
        var signedIn = false
            private set
        private var corpId = ""

        /** Signs the sender in to the corp with its auth code (on a worker thread, as a network call). */
        fun initialize(castType: Int, appType: Int, corpId: String, authCode: String, config: Map<String, String>,
                       platform: Int, serverUrl: String, usingMirror: Boolean) {
            this.corpId = corpId
            val device = nickName
            Thread {
                val answer = CastOperations.signIn(corpId, authCode, device)
                when {
                    answer == null -> post(LoginFailedEvent(ERROR_CLOUD_UNREACHABLE))
                    answer.get("ret").asInt != 0 -> post(LoginFailedEvent(answer.get("ret").asInt))
                    else -> {
                        signedIn = true
                        // The signed-in corp is kept where the screens read the current one (a corp change writes it too).
                        AppContext.getContext().getSharedPreferences("corpName", 0).edit()
                            .putString("corpName", answer.get("corpName").asString).apply()
                        post(ConfigUpdateEvent(answer.get("castScheme").asInt, answer.get("uiConfig").asString), true)
                        post(LoginSuccessEvent())
                    }
                }
            }.start()
        }

        /** Forgets the session's cast state: it has none, as no cast starts without a receiver. */
        fun reset() {
        }

        /** Signs the sender out of its corp. */
        fun release() {
            if (signedIn) {
                signedIn = false
                val corp = corpId
                val device = nickName
                Thread { CastOperations.signOut(corp, device) }.start()
            }
        }

        /** Looks for the receiver that shows this PIN: none answers. */
        fun enterCast(pin: String) {
            post(EnterLoadingEvent(true))
            Thread {
                post(EnterLoadingEvent(false))
                post(ShowErrorEvent(ERROR_NO_RECEIVER), true)
            }.start()
        }

        /** Looks for one more receiver: none answers. */
        fun addCast(pin: String) {
            Thread { post(AddCastFailedEvent(ERROR_NO_RECEIVER)) }.start()
        }

        fun exitCast(code: Int) {
            post(ExitCastViewEvent(code), true)
        }

        /** No cast was interrupted (none starts without a receiver), so there is none to recover. */
        fun recoverCast(cancel: Boolean) {
        }
    }

    /** The casting screens' templates: layouts, views and drawables looked up by name. */
    private object Templates : WeCastUIConfigManager.TemplateResolver {
        private val layouts = mapOf(
            WeCastUIConfigManager.ActivityLabel.SENDER_SPLASH_1 to "wecast_activity_splash_1",
            WeCastUIConfigManager.ActivityLabel.SENDER_SPLASH_2 to "wecast_activity_splash_2",
            WeCastUIConfigManager.ActivityLabel.SENDER_MAIN_1 to "wecast_activity_main_1",
            WeCastUIConfigManager.ActivityLabel.SENDER_MAIN_2 to "wecast_activity_main_2",
            WeCastUIConfigManager.ActivityLabel.SENDER_USER_ADD to "wecast_layout_user_add"
        )

        private fun id(name: String?, type: String): Int {
            val context = AppContext.getContext()
            return if (name == null) 0 else context.resources.getIdentifier(name, type, context.packageName)
        }

        override fun resolveLayoutId(templateId: WeCastUIConfigManager.UITemplateId,
                                     activityLabel: WeCastUIConfigManager.ActivityLabel) = id(layouts[activityLabel], "layout")

        override fun resolveViewId(templateId: WeCastUIConfigManager.UITemplateId,
                                   activityLabel: WeCastUIConfigManager.ActivityLabel, viewId: String) = id(viewId, "id")

        override fun resolveStyleId(templateId: WeCastUIConfigManager.UITemplateId, styleName: String) = id(styleName, "drawable")

        override fun resolveGroupIds(templateId: WeCastUIConfigManager.UITemplateId,
                                     activityLabel: WeCastUIConfigManager.ActivityLabel, groupId: String): IntArray? = null
    }
}
