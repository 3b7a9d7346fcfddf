// Stand-in for the events the casting SDK (not in the tree) posts on EventBus to the casting screens: the
// SDK session's login, its configuration, the corp auth code, the cast to a receiver and its state. Plain
// holders of what the screens read; CastController and CloudApiClient (stand-ins) post them.
package com.tencent.wecast.core.event

class LoginSuccessEvent

class LoginFailedEvent(val errorCode: Int)

/** The corp's configuration, sticky: its cast scheme (1 or 2: the UI style) and its UI template config. */
class ConfigUpdateEvent(val castScheme: Int, val uiConfig: String)

/** Asks the splash to close (sticky); status tells how an update install ended. */
class StopSplashEvent {
    val statusSuccess = 0
    val statusFailure = 1
    var status = statusSuccess
}

/** An error of the cast session (0: none), sticky. */
class ShowErrorEvent(val errorCode: Int)

/** The answer to an auth code request for a corp, sticky: resultCode equals successCode on success. */
class RequestAuthCodeEvent(
    val resultCode: Int,
    val errorCode: Int,
    val corpId: String,
    val authCode: String,
    val token: String,
    val showBindSuccess: Boolean
) {
    val successCode = 0
}

class EnterLoadingEvent(val isLoading: Boolean)

class PushToCastingEvent

class ExitCastViewEvent(val exitCode: Int)

class AddCastSuccessEvent

class AddCastFailedEvent(val errorCode: Int)

class ClearEditEvent

class EditFocusEvent

class NetWorkStateTipsEvent(val isDisconnected: Boolean)

class ShowTipsEvent(val tips: String)

class ShowCantChangeCorpEvent

class StopCastEvent

class DisconnectPopupEvent(val msg: String)

class StreamReconnectEvent(val msg: String)

class MemberListEvent(val memberListJsonStr: String)

class C2CMessageEvent(val dataType: Int, val data: String)

class CanRecoverEvent(val reInvite: Boolean, val inviteeId: String, val inviteeDeviceName: String, val lastExitTime: Long)

class MultiCastDiscoveryEvent(val mEMultiCastDiscoveryDLNARsp: String, val mEMultiCastDiscoveryGCastRsp: String?)

class XCastPauseEvent(val isPaused: Boolean)

class AuthCodeErrorEvent

class AppForceUpdateEvent(
    val needUpdate: Boolean,
    val forceUpdate: Boolean,
    val url: String,
    val forceUrl: String,
    val md5: String,
    val msg: String
)
