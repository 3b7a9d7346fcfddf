// Stand-in for the casting SDK's cloud client (not in the tree). It reaches the casting cloud stand-in
// (com.selvivan.stub.CastOperations) on worker threads, as the real client's network calls: choosing a corp
// by the token a venue's code gives, and the corp's auth code for the sign it answered, which it keeps as the
// corp session. With no cloud to reach, a choice fails and an auth code request answers an error.
package com.tencent.wecast.sender.cloud.core

import android.content.Context
import com.tencent.wecast.core.event.RequestAuthCodeEvent
import com.tencent.wecast.utils.JsonUtils
import org.greenrobot.eventbus.EventBus

class CloudApiClient private constructor() {

    /** The answer to a choose-corp request: the cloud's JSON answer, or a failure to reach it. */
    interface CorpSessionCallback {
        fun onFailed()

        fun onSuccess(response: String)
    }

    private var configCenterUrl: String? = null
    private var corpAuthUrl: String? = null
    /** The token sign of the chosen corp: the corp session. */
    private var sign = ""
    @Volatile
    private var pending: CorpSessionCallback? = null

    /** The cloud the session uses: the corp's own config center, else the public one. */
    val serverUrl: String
        get() = configCenterUrl ?: PUBLIC_CLOUD

    /** A corp on a private cloud has its own auth service. */
    val isPrivateCloud: Boolean
        get() = corpAuthUrl != null

    fun setConfigCenterUrl(url: String?) {
        configCenterUrl = url
    }

    fun setCorpAuthUrl(url: String?) {
        corpAuthUrl = url
    }

    fun requestChooseCorp(context: Context, corpToken: String, tokenKey: String, callback: CorpSessionCallback) {
        pending = callback
        Thread {
            val answer = com.selvivan.stub.CastOperations.chooseCorp(corpToken)
            if (pending !== callback) {
                return@Thread
            }
            pending = null
            if (answer == null) {
                callback.onFailed()
            } else {
                answer.getAsJsonObject("data")?.getAsJsonObject("token")?.let { sign = it.get("sign").asString }
                callback.onSuccess(JsonUtils.getGson().toJson(answer))
            }
        }.start()
    }

    /** The user dropped the choice: its answer, when it comes, goes to no one. */
    fun clearLastRequestChooseCorp() {
        pending = null
    }

    /** Another corp was chosen: the former corp's sender session ends. */
    fun onCorpChanged(context: Context) {
        CastController.Session.release()
    }

    /** Asks for the chosen corp's auth code with the sign the cloud answered for it. */
    fun checkPin(corpId: String, showBindSuccess: Boolean) {
        requestAuthCode(corpId, sign, showBindSuccess)
    }

    fun requestAuthCode(corpId: String, token: String, showBindSuccess: Boolean = false) {
        Thread {
            val answer = com.selvivan.stub.CastOperations.authCode(corpId, token)
            val ret = answer?.get("ret")?.asInt ?: CastController.ERROR_CLOUD_UNREACHABLE
            val authCode = if (ret == 0) answer!!.get("authCode").asString else ""
            EventBus.getDefault().postSticky(RequestAuthCodeEvent(ret, ret, corpId, authCode, token, showBindSuccess))
        }.start()
    }

    fun clearCorpInfo() {
        sign = ""
        configCenterUrl = null
        corpAuthUrl = null
    }

    companion object {
        private const val PUBLIC_CLOUD = "public"
        private val INSTANCE = CloudApiClient()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
