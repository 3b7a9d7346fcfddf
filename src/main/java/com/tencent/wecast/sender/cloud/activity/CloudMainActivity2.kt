/*
 * Drives the sender's main screen: entering a pin to join a cast, the in-room member list, and the
 * recovery, error and settings dialogs around them. Event-bus subscribers run on the main thread
 * and feed setUIState. setUIState stores mCurrentUIState and calls refreshUI, which switches
 * between the pin-input layout and the in-room layout. A completed pin auto-clicks confirm, which
 * runs tryEnterCast, then setCapturePermission, then (after the screen-capture result in
 * onActivityResult) enterCast; PushToCastingEvent or AddCastSuccessEvent then moves the screen
 * into the room. The shared WeCastInfo.instance flags (isCasting, isRunning) and the companion
 * userInfoList outlive any single instance, and mIsRecover decides whether a capture grant starts
 * a new cast or recovers the old one.
 */
package com.tencent.wecast.sender.cloud.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.gson.JsonArray
import com.tencent.wecast.WeCastConfigManager
import com.tencent.wecast.WeCastUIConfigManager
import com.tencent.wecast.core.event.AddCastFailedEvent
import com.tencent.wecast.core.event.AddCastSuccessEvent
import com.tencent.wecast.core.event.C2CMessageEvent
import com.tencent.wecast.core.event.CanRecoverEvent
import com.tencent.wecast.core.event.ClearEditEvent
import com.tencent.wecast.core.event.DisconnectPopupEvent
import com.tencent.wecast.core.event.EditFocusEvent
import com.tencent.wecast.core.event.EnterLoadingEvent
import com.tencent.wecast.core.event.ExitCastViewEvent
import com.tencent.wecast.core.event.MemberListEvent
import com.tencent.wecast.core.event.NetWorkStateTipsEvent
import com.tencent.wecast.core.event.PushToCastingEvent
import com.tencent.wecast.core.event.RequestAuthCodeEvent
import com.tencent.wecast.core.event.ShowCantChangeCorpEvent
import com.tencent.wecast.core.event.ShowErrorEvent
import com.tencent.wecast.core.event.ShowTipsEvent
import com.tencent.wecast.core.event.StopCastEvent
import com.tencent.wecast.core.event.StreamReconnectEvent
import com.tencent.wecast.c2c.C2CMessageFactory
import com.tencent.wecast.c2c.C2CPauseMessage
import com.tencent.wecast.jni.JniBridge
import com.tencent.wecast.sender.cloud.WeCast
import com.tencent.wecast.sender.cloud.adapter.UserListAdapter
import com.tencent.wecast.sender.cloud.bean.FunctionItemInfo
import com.tencent.wecast.sender.cloud.bean.MemberInfo
import com.tencent.wecast.sender.cloud.bean.WeCastInfo
import com.tencent.wecast.sender.cloud.core.CollapseProtection
import com.tencent.wecast.sender.cloud.core.CastController
import com.tencent.wecast.sender.cloud.core.CloudApiClient
import com.tencent.wecast.sender.cloud.core.ErrorMessageHelper
import com.tencent.wecast.sender.cloud.core.ScreenOutSettingUtil
import com.tencent.wecast.sender.cloud.core.SoftInputHelper
import com.tencent.wecast.sender.cloud.core.StatusBarHelper
import com.tencent.wecast.sender.cloud.service.NotificationService
import com.tencent.wecast.sender.cloud.widget.FunctionDialog
import com.tencent.wecast.sender.cloud.widget.PinCodeEditText
import com.tencent.wecast.sender.cloud.widget.WeCastAlert
import com.tencent.wecast.utils.ActivityInitializer
import com.tencent.wecast.utils.CaptureHelper
import com.tencent.wecast.utils.EventReporter
import com.tencent.wecast.utils.JsonUtils
import com.tencent.wecast.utils.Logger
import com.tencent.wecast.utils.NetworkUtil
import com.tencent.wecast.utils.SdkTips
import com.selvivan.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.ArrayList

/**
 * Relies on members of CloudLoginActivity that are used but not declared here: mBaseHandler,
 * mFatalDialog, mLoadingDialog, showLoading/hideLoading, showAlertDialog and login. Click handling
 * for every wired view goes through the single onClick below, dispatched by view id.
 */
class CloudMainActivity2 : CloudLoginActivity(), View.OnClickListener {
    private var mLayoutInputPin: ViewGroup? = null
    private var mLayoutInRoom: ViewGroup? = null
    private var mLayoutAdd: View? = null
    private var mLayoutFooter: ViewGroup? = null
    private var mSvTips: ScrollView? = null
    private var mTvQualityTips: TextView? = null
    private var mImgBtnInRoomBack: ImageButton? = null
    private var mWcaAlert: WeCastAlert? = null
    private var mTvCasting: View? = null
    private var mTvNotice: TextView? = null
    private var mWcaAlertInRoom: WeCastAlert? = null
    private var mEtPinCode: PinCodeEditText? = null
    internal var mBtnConfirm: Button? = null
    private var mBtnExit: Button? = null
    private var mLvUserList: ListView? = null
    private var mUserListAdapter: UserListAdapter? = null
    private var mBindCorpDialog: Dialog? = null
    private var mScreenOutDialog: AlertDialog? = null
    private var disconnectDialog: AlertDialog? = null
    /**
     * Assigned in onCreate after the views are bound. showScreenOutSettingDialog reads it, so that
     * dialog cannot be built before onCreate has reached that assignment.
     */
    private lateinit var mScreenOutSettingInfo: ScreenOutSettingUtil.ScreenOutSettingInfo
    private var mNotificationServerIntent: Intent? = null
    /**
     * Holds a single boolean, KEY_SCREEN_OUT_ALERT_FIRST_SHOW, which
     * tryShowScreenOutSettingDialogFirst uses so the screen-out dialog pops up by itself only
     * once.
     */
    private var mMainSP: SharedPreferences? = null
    /**
     * Whether the pin code input is complete.
     */
    var mInputCompleteFlag = false
    private var mBtnConfirmTxt: String? = null
    /**
     * True while the diagnosis tips panel is visible. tryShowTips checks it to decide whether a
     * logo tap hides the panel or counts toward showing it.
     */
    private var mShowTipsFlag = false

    private var mScreenOffReceiver: BroadcastReceiver? = null
    /**
     * Count of quick logo taps. It is reset whenever more than 3000 ms have passed since
     * mLastTapTimeMs.
     */
    private var mTapTimes = 0

    /**
     * Start of the current tap window, not the time of the latest tap. tryShowTips only updates it
     * when the window restarts.
     */
    private var mLastTapTimeMs: Long = 0

    /**
     * Local copy of the native pause state. The native "pauseXCast" call takes no argument, so
     * this flag is what decides whether a call is needed at all.
     */
    private var mIsXCastPause = false
    /**
     * Only setUIState writes this, and only with WAITING, IN_ROOM or ADDING. refreshUI still
     * groups ENTERING and EXITING with the pin-input states.
     */
    private var mCurrentUIState = UI_STATE_WAITING
    /**
     * Last keyboard height in pixels reported by SoftInputHelper. refreshUI treats anything above
     * KEYBOARD_MIN_HEIGHT (200) as an open keyboard; onDestroy resets it to 0.
     */
    private var mSoftInputHeight = 0
    private var mBtnClose: ImageView? = null
    private var mTvWelcome: View? = null
    private var mSuccessDialog: Dialog? = null
    private var mRecoveryDialog: AlertDialog? = null
    /**
     * Set when a CanRecoverEvent arrives. While it is true, a granted capture permission calls
     * recoverCast instead of enterCast. It is cleared after the projection result, after
     * recoveryCast, on exit and on dialog auto-close.
     */
    private var mIsRecover = false
    /**
     * Last tips text pushed by ShowTipsEvent. getSdkTips puts it ahead of the network diagnosis
     * section.
     */
    private var mNativeTips = ""
    private var mBtnFunction: ImageView? = null
    private var mFunctionDialog: FunctionDialog? = null

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onC2CMessageEvent(noticeEvent: C2CMessageEvent) {
        // Only pause messages are acted on; any other parsed C2C message type is logged and
        // ignored.
        Logger.getDefault().debug("Handle C2C message > " + noticeEvent.dataType + ":" + noticeEvent.data)
        val message = C2CMessageFactory.parse(noticeEvent.dataType, noticeEvent.data)
        if (message is C2CPauseMessage) {
            message.apply {
                // Equivalent to isPause != mIsXCastPause. For example, isPause=true with the flag
                // false flips the flag to true and calls native code once, and a repeated
                // isPause=true message then does nothing.
                if (isPause && !mIsXCastPause || !isPause && mIsXCastPause) {
                    mIsXCastPause = !mIsXCastPause
                    Logger.getLogger(TAG).debug("pause xcast > " + mIsXCastPause)
                    JniBridge.call("pauseXCast")
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushToCastingEvent(pushEvent: PushToCastingEvent) {
        Logger.getLogger(TAG).debug("onPushToCastingEvent")
        // CAST_STATE_CASTING is reported only on the false-to-true change of isCasting, so
        // repeated push events do not notify the listener again.
        if (!WeCastInfo.instance.isCasting) {
            WeCastInfo.instance.mStateChangeListener?.onChanged(WeCast.CAST_STATE_CASTING)
            WeCastInfo.instance.isCasting = true
        }

        mEtPinCode?.setText("")
        setUIState(UI_STATE_IN_ROOM)
        // Starts the notification service on every push; stopNotificationServer in
        // onExitCastViewEvent is the matching stop.
        startNotificationServer()
    }

    /**
     * Sticky, so an exit posted while no instance is registered is still delivered on the next
     * registration. removeStickyEvent at the end keeps it from being replayed again, for example
     * after recreate().
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onExitCastViewEvent(exitEvent: ExitCastViewEvent) {
        Logger.getDefault().info("Exit casting: " + exitEvent.exitCode)
        // A screen-out settings dialog left open from the room is closed before the screen returns
        // to waiting.
        mScreenOutDialog?.takeIf { it.isShowing }?.dismiss()
        setUIState(UI_STATE_WAITING)
        // Exit code 80009 is the only code that reports CAST_STATE_READY here, and only if a cast
        // was actually marked running; isCasting is cleared on every path just below.
        if (exitEvent.exitCode == 80009) {
            if (WeCastInfo.instance.isCasting) {
                WeCastInfo.instance.mStateChangeListener?.onChanged(WeCast.CAST_STATE_READY)
            }
        }
        WeCastInfo.instance.isCasting = false
        dealExitOrDisconnect()
        mIsXCastPause = false
        mIsRecover = false
        ActivityInitializer.removeStickyEvent(exitEvent)
        stopNotificationServer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDisconnectPopupEvent(popupEvent: DisconnectPopupEvent) {
        Logger.getLogger(TAG).debug("onDisconnectPopupEvent msg = " + popupEvent.msg)
        showDisconnectDialog(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddCastSuccessEvent(@Suppress("UNUSED_PARAMETER") noticeEvent: AddCastSuccessEvent) {
        Logger.getLogger(TAG).debug("onAddCastSuccessEvent")
        setUIState(UI_STATE_IN_ROOM)
        mEtPinCode?.setText("")
        // Closes the loading dialog opened by addCast, and re-enables the confirm button that
        // onClick disabled.
        hideEnteringTips()
        mBtnConfirm?.isEnabled = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddCastFailedEvent(noticeEvent: AddCastFailedEvent) {
        Logger.getLogger(TAG).debug("onAddCastFailedEvent error code:" + noticeEvent.errorCode)
        // The error code is turned into user text by ErrorMessageHelper and shown in the
        // pin-screen alert bar, not in a dialog.
        showNormalAlert(ErrorMessageHelper.getErrorMessage(baseContext, noticeEvent.errorCode))
        hideEnteringTips()
        mBtnConfirm?.isEnabled = true
        // Removing the pending runnable first restarts the 3000 ms timer on each failure, so two
        // quick failures leave one timer rather than two, and the alert stays up a full 3 s after
        // the latest one.
        mBaseHandler?.removeCallbacks(mAddCastErrorRunnable)
        mBaseHandler?.postDelayed(mAddCastErrorRunnable, 3000L)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRequestAuthCodeEvent(noticeEvent: RequestAuthCodeEvent) {
        // The corp id is stored before the result check, so the retry lambda below reads the id
        // from this event even on failure.
        WeCastInfo.instance.corpId = noticeEvent.corpId

        if (noticeEvent.resultCode != noticeEvent.successCode) {
            hideLoading()
            // Error 30006 wipes the saved corpId and corpName preference files and the client's
            // corp info, shows a toast, then opens the corp-binding screen through changeCorp,
            // which also finishes this activity.
            if (noticeEvent.errorCode == 30006) {
                getSharedPreferences("corpId", Context.MODE_PRIVATE)
                    .edit()
                    .remove("corpId")
                    .apply()
                getSharedPreferences("corpName", Context.MODE_PRIVATE)
                    .edit()
                    .remove("corpName")
                    .apply()// Clear the saved corpName
                CloudApiClient.getInstance().clearCorpInfo()
                Toast.makeText(baseContext, getString(R.string.wecast_corp_not_fount), Toast.LENGTH_SHORT).show()
                changeCorp()
            } else {
                val message = getString(R.string.wecast_start_cast_failed)
                // Any other failure shows the fatal dialog; its retry re-requests the auth code
                // with the same token. The lambda passed here is the retryFunc that
                // showFatalDialog calls after showing loading.
                showFatalDialog("Request AuthCode Failed", message) {
                    mFatalDialog?.dismiss()
                    CloudApiClient.getInstance().requestAuthCode(WeCastInfo.instance.corpId, noticeEvent.token, false)
                }
            }
        } else {
            if (noticeEvent.showBindSuccess) {
                showBindSuccessDialog()
            }

            WeCastInfo.instance.authCode = noticeEvent.authCode
            // Any previous session is reset and released before initialize, so a new auth code
            // never reuses a session built with an older one.
            CastController.Session.apply {
                reset()
                release()
            }

            // Cast type 5 is sent for a private-cloud client and 4 otherwise; the remaining
            // literal arguments are passed as they stand.
            val castType = if (CloudApiClient.getInstance().isPrivateCloud) 5 else 4
            CastController.Session.initialize(
                castType,
                54,
                noticeEvent.corpId,
                noticeEvent.authCode,
                WeCastConfigManager.getInstance().configMap,
                1,
                CloudApiClient.getInstance().serverUrl,
                WeCastInfo.instance.usingMirror
            )
            // login comes from the base class and runs only on success, after the session has been
            // initialized.
            login()
        }
        // The sticky event is removed on both the success and failure paths, so a later
        // registration does not process the same auth result again.
        ActivityInitializer.removeStickyEvent(noticeEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditFocusEvent(noticeEvent: EditFocusEvent) {
        Logger.getLogger(TAG).debug("onEditFocusEvent")
        mEtPinCode?.requestFocus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearEditEvent(noticeEvent: ClearEditEvent) {
        Logger.getLogger(TAG).debug("onClearEditEvent")
        mEtPinCode?.setText("")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetWorkStateTipsEvent(noticeEvent: NetWorkStateTipsEvent) {
        Logger.getLogger(TAG).debug("onNetWorkStateTipsEvent isDisconnected = " + noticeEvent.isDisconnected)
        // The alert is shown in the in-room alert bar, which also hides the "casting" label while
        // any alert remains.
        if (noticeEvent.isDisconnected) {
            showNetDisconnectedAlert(true)
        } else {
            showNetDisconnectedAlert(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowTips(event: ShowTipsEvent) {
        // The text is stored even when the panel is hidden, so the next showTipsUI(true) picks it
        // up; it is only re-rendered now if the panel is already visible.
        mNativeTips = event.tips
        if (mSvTips != null && mSvTips!!.visibility == View.VISIBLE) {
            showTipsUI(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterLoadingEvent(noticeEvent: EnterLoadingEvent) {
        Logger.getLogger(TAG).debug("onEnterLoadingEvent isLoading = " + noticeEvent.isLoading)
        // isLoading=true always shows the "entering" text, never the "adding" text used by
        // addCast.
        if (noticeEvent.isLoading) {
            showEnteringTips(true)
        } else {
            hideEnteringTips()
            mBtnConfirm?.isEnabled = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStreamReconnectEvent(streamReconnectEvent: StreamReconnectEvent) {
        Logger.getDefault().debug("onStreamReconnectEvent msg = " + streamReconnectEvent.msg)
        // Reconnecting closes the "network not available" dialog, if open, before the toast.
        showDisconnectDialog(false)
        Logger.getDefault().debug("auto reconnect stream wih toast")

        Toast.makeText(applicationContext, getString(R.string.wecast_cast_reconnected), Toast.LENGTH_LONG).show()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onCanRecoverEvent(recoverEvent: CanRecoverEvent) {
        val lastExitTime = recoverEvent.lastExitTime
        val nowTime = System.currentTimeMillis()
        // Milliseconds since the last exit. A clock that moved backwards gives a negative value,
        // which falls into the auto-reconnect branch below.
        val deltaTime = nowTime - lastExitTime
        Logger.getDefault().debug(
            "onCanRecoverEvent: reInvite:" + recoverEvent.reInvite +
                ", inviteeId:" + recoverEvent.inviteeId +
                ", inviteeDeviceName:" + recoverEvent.inviteeDeviceName +
                ", lastExitTime: " + lastExitTime +
                ", deltaTime:" + deltaTime / 1000 + "s"
        )

        // Set before any branch, so a capture grant started from the auto-reconnect or from the
        // dialog calls recoverCast instead of enterCast.
        mIsRecover = true
        showDisconnectDialog(false)

        if (recoverEvent.reInvite) { // Re-invited: let the user decide whether to reconnect
            // The auto-close countdown is the time left of the 30-minute window. For example,
            // deltaTime 60000 gives 1800000 - 60000 = 1740000 ms. When deltaTime already exceeds
            // 30 minutes, the countdown is not positive and showRecoveryDialog skips the
            // auto-close.
            showRecoveryDialog(true, recoverEvent.inviteeDeviceName, AUTO_CLOSE_RECOVERY_DLG_TIME - deltaTime)
        } else { // Reconnect automatically shortly after exiting, otherwise ask the user
            // Example: an exit 20 s ago (20000 ms) recovers silently; one 5 minutes ago (300000)
            // shows the dialog; one 40 minutes ago (2400000) matches neither range and shows
            // nothing.
            if (deltaTime <= 25000) { // Auto reconnect in time range
                recoveryCast(false)
            } else if (deltaTime in 25001..1800000) { // Ask the user to reconnect in time range
                showRecoveryDialog(true, recoverEvent.inviteeDeviceName, AUTO_CLOSE_RECOVERY_DLG_TIME - deltaTime)
            }
        }

        ActivityInitializer.removeStickyEvent(recoverEvent)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    override fun onShowErrorEvent(errorEvent: ShowErrorEvent) {
        Logger.getLogger(TAG).debug("onShowErrorEvent errorCode = " + errorEvent.errorCode)
        // The base handler runs first; this override then adds the pin-screen alert handling.
        super.onShowErrorEvent(errorEvent)
        // Error code 0 means the error is cleared: both the normal alert and the in-room network
        // alert are removed.
        if (errorEvent.errorCode == 0) {
            hideNormalAlert()
            hideAlertInRoom(ALERT_TYPE_NET_DISCONNECTED)
        } else {
            showNormalAlert(
                ErrorMessageHelper.getErrorMessage(
                    baseContext,
                    errorEvent.errorCode
                )
            )
        }
        mBtnConfirm?.isEnabled = true
        // This overrides the line above. The button ends up enabled only when the error code is 0
        // and the pin is fully entered.
        setBtnConfirmEnable(errorEvent.errorCode == 0)
        ActivityInitializer.removeStickyEvent(errorEvent)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onUpdateReceiverMemberEvent(noticeEvent: MemberListEvent) {
        Logger.getLogger(TAG).debug("onUpdateReceiverMemberEvent memberListJsonStr = " + noticeEvent.memberListJsonStr)
        // While a cast runs, the sticky event stays registered and is delivered again on the next
        // registration. When not casting, the event is dropped without touching the list.
        if (WeCastInfo.instance.isCasting) {
            try {
                // The list is cleared before parsing. If parsing throws midway, the list keeps
                // only the members added so far, and the adapter is not notified.
                userInfoList.clear()
                var cnt = 0
                // Expects a JSON array of objects with a string "device_name". For example,
                // [{"device_name":"A"},{"device_name":"B"}] gives cnt 2 and two MemberInfo rows.
                val memberListArray = JsonUtils.getGson().fromJson(noticeEvent.memberListJsonStr, JsonArray::class.java)

                for (element in memberListArray) {
                    ++cnt
                    val member = MemberInfo().apply {
                        userName = element.asJsonObject["device_name"].asString
                    }
                    userInfoList.add(member)
                }

                // An empty member list ends the session through exitCast; any members present mean
                // the link is back, so the disconnect dialog is closed.
                if (cnt == 0) {
                    exitCast()
                } else {
                    showDisconnectDialog(false)
                }
                notifyUserChange()
            } catch (e: Exception) {
                Logger.getLogger(TAG).error("Exception:$e")
            }
        } else {
            ActivityInitializer.removeStickyEvent(noticeEvent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowCantChangeCorp(@Suppress("UNUSED_PARAMETER") event: ShowCantChangeCorpEvent) {

        val title = getString(R.string.wecast_casting)
        val message = getString(R.string.wecast_casting_cant_change_corp)
        val confirmText = getString(R.string.wecast_confirm_text)

        // The dialog has only a confirm button and no callbacks, so it just informs the user.
        showAlertDialog(title, message, confirmText, null, null, null)
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onStopCast(@Suppress("UNUSED_PARAMETER") event: StopCastEvent) {
        // Finishing goes through the overridden finish(), so the exit animation depends on the
        // current UI state.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set on the application context before super.onCreate, and the layout below
        // is inflated with that same context.
        applicationContext.setTheme(R.style.WeCastAppThemeBlue)
        super.onCreate(savedInstanceState)

        val rootView = WeCastUIConfigManager.getInstance().inflateLayout(
            WeCastUIConfigManager.ActivityLabel.SENDER_MAIN_2, applicationContext
        )
        // A missing layout ends the activity at once, before any view, receiver or subscriber is
        // set up, so onDestroy runs with all those fields still null.
        if (rootView == null) {
            Logger.getLogger(TAG).error("rootView is null.")
            finish()
            return
        }
        WeCastUIConfigManager.getInstance().apply {
            applyConfig(WeCastUIConfigManager.ActivityLabel.SENDER_MAIN_2, rootView)

            StatusBarHelper.apply {
                setStatusBarColor(
                    this@CloudMainActivity2,
                    resolveBackground(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.wecast_colorPrimary2
                        )
                    )
                )
                setLightMode(this@CloudMainActivity2, false)
            }
        }
        // Keeps the screen on for as long as this activity is in front.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(rootView)

        // SHOW_BIND_CORP_SUCCESS is set by jump() just before recreate(), so the rebuilt activity
        // shows the bind-success dialog.
        intent.extras?.let {
                val needShowBindCorpDialog = it.getBoolean(SHOW_BIND_CORP_SUCCESS, false)
                if (needShowBindCorpDialog) {
                    showBindSuccessDialog()
                }
        }

        mLayoutInputPin = findViewById(R.id.layout_input_pin)
        mLayoutInRoom = findViewById(R.id.layout_in_room)

        mBtnClose = findViewById(R.id.btn_close)
        mBtnClose?.setOnClickListener(this)
        // Hidden at once in the app build; refreshUI later shows it again only in the adding
        // state.
        if (WeCastInfo.instance.isWeCastApp) {
            mBtnClose?.visibility = View.GONE
        }

        mTvWelcome = findViewById(R.id.tv_welcome)
        mTvWelcome?.setOnClickListener(this)

        mImgBtnInRoomBack = findViewById(R.id.btn_in_room_close)
        mImgBtnInRoomBack?.setOnClickListener(this)
        mBtnFunction = findViewById(R.id.btn_function)
        mBtnFunction?.setOnClickListener(this)
        // Passing true still leaves the function button hidden unless isWeCastApp is set.
        setFunctionBtnVisibility(true)

        mEtPinCode = findViewById(R.id.et_pin_code)
        mEtPinCode?.apply {
            setInputListener(PinInputListener(this@CloudMainActivity2))
            // Pin code passed in by the launching activity
            intent.extras?.apply {
                if (containsKey(PASS_INPUT_PIN_CODE)) {
                    val pinCode = getString(PASS_INPUT_PIN_CODE)
                    setText(pinCode)
                }
            }
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            requestFocus()
        }
        mWcaAlert = findViewById(R.id.wca_alert)
        mTvCasting = findViewById(R.id.tv_casting)
        mTvNotice = findViewById(R.id.tv_notice)
        mWcaAlertInRoom = findViewById(R.id.wca_alert_in_room)

        mBtnConfirm = findViewById(R.id.btn_confirm)
        mBtnConfirm?.setOnClickListener(this)
        // Disabled until PinInputListener reports a full pin; setBtnConfirmEnable then also
        // requires a network.
        mBtnConfirm?.isEnabled = false
        mBtnConfirmTxt = mBtnConfirm?.text.toString()

        mLayoutFooter = findViewById(R.id.layout_footer)
        mBtnExit = findViewById(R.id.btn_exit)
        mBtnExit?.setOnClickListener(this)

        mSvTips = findViewById(R.id.sv_tips)
        mTvQualityTips = findViewById(R.id.tv_quality_tips)
        mTvQualityTips?.setOnClickListener(this)

        mLvUserList = findViewById(R.id.lv_user_list)

        // The "add cast" row comes from a separate configurable layout and is attached as the list
        // footer, so it always sits below the member rows.
        val layoutUserAdd = WeCastUIConfigManager.getInstance().inflateLayout(
            WeCastUIConfigManager.ActivityLabel.SENDER_USER_ADD, applicationContext
        )
        WeCastUIConfigManager.getInstance().applyConfig(
            WeCastUIConfigManager.ActivityLabel.SENDER_USER_ADD, layoutUserAdd
        )

        mLayoutAdd = layoutUserAdd.findViewById(R.id.layout_add_cast)
        mLayoutAdd?.setOnClickListener(this)
        mLvUserList?.addFooterView(layoutUserAdd)

        // An empty header view sits above the first member row.
        mLvUserList?.addHeaderView(View(this))
        // The adapter holds the companion userInfoList itself, so every change to that list must
        // be followed by notifyUserChange for the screen to update.
        mUserListAdapter = UserListAdapter(this, userInfoList)
        mLvUserList?.adapter = mUserListAdapter

        findViewById<View>(R.id.iv_in_room_logo)?.setOnClickListener(this)
        findViewById<View>(R.id.layout_setting)?.setOnClickListener(this)

        registerScreenOffBroadCast()
        // The network check is combined with mInputCompleteFlag inside setBtnConfirmEnable, so a
        // partial pin keeps the button disabled even online.
        setBtnConfirmEnable(NetworkUtil.isNetworkAvailable(this))
        setVersionAndEnv()

        // Relayout when the soft keyboard height changes
        SoftInputHelper.registerSoftInputChangedListener(this, object : SoftInputHelper.SoftInputListener {
            override fun onSoftInputChanged(softInputHeight: Int) {
                // Errors raised while relaying out on a keyboard change are swallowed, so a failed
                // refresh leaves the previous layout in place.
                try {
                    Logger.getLogger(TAG).debug("onSoftInputChanged height = $softInputHeight")
                    mSoftInputHeight = softInputHeight
                    refreshUI()
                } catch (e: Exception) {
                    // catch exception
                }
            }
        })

        mScreenOutSettingInfo = ScreenOutSettingUtil.getSettingInfo(this)
        mMainSP = getSharedPreferences(SENDER_MAIN_SP, Context.MODE_PRIVATE)

        // Restore the in-room state while a cast is still running
        if (WeCastInfo.instance.isCasting) {
            setUIState(UI_STATE_IN_ROOM)

            // A network type of "unknown" is taken as no usable network, and the in-room alert is
            // raised at once.
            if (NetworkUtil.getNetworkTypeName(baseContext) == "unknown") {
                val message = getString(R.string.wecast_alert_abnormal_net_text)

                showAlertInRoom(WeCastAlert.AlertInfo(ALERT_TYPE_NET_DISCONNECTED, message))
            }
        }

        // Registration with ActivityInitializer is the last step of onCreate; onDestroy undoes it
        // first thing after super.
        ActivityInitializer.register(this)
    }

    /**
     * Flags the intent and recreates, so the new onCreate shows the bind-success dialog and, if a
     * cast is running, restores the room view.
     */
    override fun jump() {
        intent.putExtra(SHOW_BIND_CORP_SUCCESS, true)
        recreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityInitializer.unregister(this)
        mSoftInputHeight = 0
        SoftInputHelper.run {
            hideSoftInput(this@CloudMainActivity2)
            // Passing a null listener removes the keyboard callback that onCreate installed.
            registerSoftInputChangedListener(this@CloudMainActivity2, null)
        }

        mFatalDialog?.dismiss()
        mFatalDialog = null
        mSuccessDialog?.dismiss()
        mSuccessDialog = null
        mRecoveryDialog?.dismiss()
        mFunctionDialog?.dismiss()
        // isRunning keeps the casting state, so onResume of a later instance reports
        // CAST_STATE_READY only when no cast was running.
        WeCastInfo.instance.isRunning = WeCastInfo.instance.isCasting
        // CAST_STATE_CLOSED is reported only when the activity dies on the pin screen, not while
        // in the room or adding a cast.
        if (mCurrentUIState == UI_STATE_WAITING) {
            WeCastInfo.instance.mStateChangeListener?.onChanged(WeCast.CAST_STATE_CLOSED)
        }
        try {
            // Unregistering can throw if registerScreenOffBroadCast failed or onCreate returned
            // early; the exception is ignored.
            applicationContext.unregisterReceiver(mScreenOffReceiver)
        } catch (e: Exception) {
            // ignore exception
        }
    }

    override fun finish() {
        super.finish()
        // Leaving from the room plays the configured castingBackAnim exit; every other state uses
        // no animation.
        if (mCurrentUIState == UI_STATE_IN_ROOM) {
            overridePendingTransition(0, WeCastInfo.instance.castingBackAnim)
        } else {
            overridePendingTransition(0, 0)
        }
    }

    override fun onResume() {
        // READY is reported only on the change from not running to running, for example on the
        // first resume or after an instance was destroyed while not casting.
        if (!WeCastInfo.instance.isRunning) {
            WeCastInfo.instance.mStateChangeListener?.onChanged(WeCast.CAST_STATE_READY)
        }
        WeCastInfo.instance.isRunning = true
        super.onResume()
    }

    override fun onBackPressed() {
        Logger.getDefault().debug("Click back button, currentUIState = %d", mCurrentUIState)
        // In ENTERING or EXITING no branch matches, so Back does nothing.
        when (mCurrentUIState) {
            UI_STATE_WAITING -> {
                // On the pin screen, Back releases the cast session before finishing.
                CastController.Session.release()
                finish()
            }
            UI_STATE_IN_ROOM -> {
                when {
                    // When CollapseProtection says so, the home screen is brought up instead of
                    // finishing, so the activity and the cast stay alive in the background.
                    CollapseProtection.shouldGoHome(this) -> {
                        // Go to the home screen, like pressing the Home key
                        val home = Intent(Intent.ACTION_MAIN)
                        home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        home.addCategory(Intent.CATEGORY_HOME)
                        startActivity(home)
                    }

                    else -> finish()
                }
            }
            // Back while adding cancels the second pin and returns to the room.
            UI_STATE_ADDING -> {
                mEtPinCode?.setText("")
                setUIState(UI_STATE_IN_ROOM)
            }
        }
    }

    override fun onClick(view: View) {
        val id = view.id

        when (id) {
            R.id.btn_confirm -> {
                // Disabled at once so a double tap cannot start two requests. It is enabled again
                // by add success or failure, the end of loading, error events, cancelling the
                // Wi-Fi dialog, or the capture result.
                mBtnConfirm?.isEnabled = false
                // The same button starts the first cast on the pin screen and adds another
                // receiver in any other state.
                if (mCurrentUIState == UI_STATE_WAITING) {
                    tryEnterCast()
                } else {
                    addCast()
                }
            }

            R.id.btn_exit -> {
                // exitCast only clears local and session state; the UI switch and the READY report
                // are done here by the caller.
                exitCast()
                setUIState(UI_STATE_WAITING)
                WeCastInfo.instance.mStateChangeListener?.onChanged(WeCast.CAST_STATE_READY)
            }

            R.id.layout_add_cast -> {
                mEtPinCode?.setText("")
                setUIState(UI_STATE_ADDING)
            }

            // Outside the waiting state the button is only visible while adding (see refreshUI),
            // so it acts as "cancel adding".
            R.id.btn_close -> {
                if (mCurrentUIState == UI_STATE_WAITING) {
                    CastController.Session.release()
                    finish()
                } else {
                    mEtPinCode?.setText("")
                    setUIState(UI_STATE_IN_ROOM)
                }
            }

            R.id.iv_in_room_logo -> {
                tryShowTips()
            }

            R.id.tv_quality_tips -> {
                mSvTips?.visibility = View.GONE
                mShowTipsFlag = false
            }

            R.id.tv_welcome -> {
            }

            R.id.layout_setting -> {
                // The report code is passed as it stands before the settings dialog opens.
                EventReporter.report(507, 0, "")
                showScreenOutSettingDialog()
            }

            R.id.btn_in_room_close -> {
                onBackPressed()
            }

            R.id.btn_function -> {
                // Hide keyboard
                val softInputHelper = SoftInputHelper
                if (softInputHelper.isSoftInputVisible(this)) {
                    softInputHelper.hideSoftInput(this)
                }
                // to show dialog
                showOrHideFunctionDialog()
            }

            else -> {
            }
        }
    }

    private fun dealExitOrDisconnect() {
        mShowTipsFlag = false
        mSvTips?.visibility = View.GONE
    }

    /**
     * Builds the menu in display order. "Change corp" appears only in the app build; scan, about
     * and feedback are always added. Each action dismisses the function dialog if it is showing.
     */
    private fun createFunctionInfo(): ArrayList<FunctionItemInfo> {
        val functionList = ArrayList<FunctionItemInfo>()
        if (WeCastInfo.instance.isWeCastApp) {
            FunctionItemInfo().apply {
                title = getString(R.string.wecast_change_corp)
                clickFunc = { changeCorp() }
                functionList.add(this)
            }
        }
        FunctionItemInfo().apply {
            title = getString(R.string.wecast_scan_code)
            // The camera request reuses SCHEME_TO_WEBVIEW as its request code, so
            // onRequestPermissionsResult matches on that value; the same code also marks the
            // web-view result in onActivityResult.
            clickFunc = {
                ActivityCompat.requestPermissions(
                    this@CloudMainActivity2,
                    arrayOf(Manifest.permission.CAMERA),
                    SCHEME_TO_WEBVIEW
                )
                mFunctionDialog?.takeIf { it.isShowing }?.dismiss()
            }
            functionList.add(this)
        }
        FunctionItemInfo().apply {
            title = getString(R.string.wecast_about_us)
            clickFunc = {
                val aboutIntent = Intent(this@CloudMainActivity2, CloudAboutUsActivity::class.java)
                startActivity(aboutIntent)
                mFunctionDialog?.takeIf { it.isShowing }?.dismiss()
            }
            functionList.add(this)
        }
        FunctionItemInfo().apply {
            title = getString(R.string.wecast_feedback)
            clickFunc = {
                val feedbackIntent = Intent(
                    this@CloudMainActivity2,
                    CloudWebViewActivity::class.java
                )
                feedbackIntent.putExtra("title", getString(R.string.wecast_feedback))
                feedbackIntent.putExtra("webUrl", "https://feedback.example/products/YOUR_PRODUCT_ID")
                startActivity(feedbackIntent)
                mFunctionDialog?.takeIf { it.isShowing }?.dismiss()
            }
            functionList.add(this)
        }

        return functionList
    }

    private fun changeCorp() {
        // The binding activity is loaded by class name, so Class.forName throws
        // ClassNotFoundException if that class is absent from the build.
        val bindWecastCorpActivity = Intent(
            this@CloudMainActivity2,
            Class.forName("com.tencent.wecast.sender.cloud.app.activity.WeCastBindCorpActivity")
        )
        bindWecastCorpActivity.putExtra("changeCrop", true)
        bindWecastCorpActivity.putExtra("clickChangeCorp", true)
        startActivity(bindWecastCorpActivity)
        // This activity is finished right after starting the binding screen, so it is not on the
        // stack when the user returns.
        finish()
        mFunctionDialog?.takeIf { it.isShowing }?.dismiss()
    }

    private fun showOrHideFunctionDialog() {
        // Built once on first use. The corp name is captured at that moment, so a later corp
        // change is not reflected in the dialog.
        if (mFunctionDialog == null) {
            mFunctionDialog = FunctionDialog(
                this,
                createFunctionInfo(),
                WeCastInfo.instance.corpName
            )
            mFunctionDialog!!.setCancelable(true)
        }

        // The same button toggles the dialog, closing it if it is already showing.
        if (mFunctionDialog!!.isShowing) {
            mFunctionDialog?.dismiss()
        } else {
            mFunctionDialog?.show()
        }
    }

    private fun setFunctionBtnVisibility(isVisible: Boolean) {
        // Visible only when requested and in the app build; ADDING passes false, and WAITING
        // passes true.
        if (!isVisible || !WeCastInfo.instance.isWeCastApp) {
            mBtnFunction?.visibility = View.GONE
        } else {
            mBtnFunction?.visibility = View.VISIBLE
        }
    }

    private fun setVersionAndEnv() {
        try {
            val tvVersionAndEnv = findViewById<TextView>(R.id.tv_version_and_env)
            // Any error while setting the version text is swallowed, so the label may keep its
            // layout default.
            tvVersionAndEnv?.text = CaptureHelper.getVersionAndEnv()
        } catch (e: Exception) {
            // catch exception
        }
    }

    private fun registerScreenOffBroadCast() {
        try {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            // Reports a screen-off only while in the room; screen-off on the pin screen is
            // ignored.
            mScreenOffReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent != null) {
                        val action = intent.action
                        if (Intent.ACTION_SCREEN_OFF == action && mCurrentUIState == UI_STATE_IN_ROOM) {
                            Logger.getLogger(TAG).debug("screenOffReceiver action = $action")
                            EventReporter.report(506, 0, "")
                        }
                    }
                }
            }
            // Registered on the application context, which is why onDestroy unregisters from
            // applicationContext too.
            applicationContext.registerReceiver(mScreenOffReceiver, filter)
        } catch (e: Exception) {
            Logger.getLogger(TAG).error("Exception: $e")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            SCHEME_TO_WEBVIEW -> {
                // The grant is checked again rather than reading grantResults, so a camera
                // permission already granted by other means also leads to the scanner.
                if (!lacksPermission(baseContext, Manifest.permission.CAMERA)) {
                    // Jump to scan code page
                    try {
                        // The scanner activity is resolved by class name; if it cannot be started,
                        // the failure is logged and nothing else happens.
                        val intent =
                            Intent(this, Class.forName("com.google.zxing.client.android.activity.CaptureActivity"))
                        startActivityForResult(intent, REQUEST_SCAN_CODE)
                    } catch (e: Exception) {
                        Logger.logException(e, "start capture activity failed.")
                    }
                } else {
                    var message = getString(R.string.wecast_apply_permission_failed)
                    // The "permission failed" string is a format template that receives the
                    // localized camera permission name.
                    message = String.format(message, getString(R.string.wecast_camera_permission))
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // Request codes other than SCHEME_TO_WEBVIEW are passed to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    private fun lacksPermission(context: Context, permission: String): Boolean {
        // True only when the permission is denied; any other result counts as granted.
        return PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(context, permission)
    }

    /**
     * Handles three results: the screen-capture grant, the QR scan text, and the web-view page
     * that returns corp credentials.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            Logger.getDefault().info("Request screen capture permission: $resultCode")

            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(this, getString(R.string.wecast_screen_permission_failed), Toast.LENGTH_LONG).show()

                // A denied capture during recovery cancels the recovery (recoverCast(true)); a
                // denied first cast simply leaves the user on the pin screen.
                if (mIsRecover) {
                    CastController.Session.recoverCast(true)
                }
            } else {
                // The capture grant is stored in CaptureHelper before the cast starts, and
                // recoveryCast checks for that stored result before asking again.
                CaptureHelper.setProjectionResult(resultCode, data)
                if (!mIsRecover) {
                    enterCast()
                } else {
                    CastController.Session.recoverCast(false)
                }
            }
            mIsRecover = false
            // The re-enable is posted to the handler, so it runs after the cast call above has
            // returned.
            mBaseHandler?.post { setBtnConfirmEnable(true) }
        } else if (requestCode == REQUEST_SCAN_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val intent = Intent(
                    this,
                    CloudWebViewActivity::class.java
                )
                if (!data.getStringExtra(SCAN_RESULT)!!.startsWith("http://") &&
                    !data.getStringExtra(SCAN_RESULT)!!.startsWith("https://")
                ) {
                    intent.putExtra("textHtml", true)
                }
                intent.putExtra("title", getString(R.string.wecast_app_name))
                intent.putExtra("webUrl", data.getStringExtra(SCAN_RESULT))
                intent.putExtra("changeCrop", true)

                // Started with SCHEME_TO_WEBVIEW, so the page's reply lands in the last branch
                // below.
                startActivityForResult(intent, SCHEME_TO_WEBVIEW)
                mFunctionDialog?.takeIf { it.isShowing }?.dismiss()
            }
        } else if (requestCode == SCHEME_TO_WEBVIEW && resultCode == Activity.RESULT_OK) {
            // Both corpToken and tokenKey must be present; anything else is ignored without
            // showing loading.
            if (data != null &&
                data.getStringExtra("corpToken") != null &&
                data.getStringExtra("tokenKey") != null
            ) {
                val corpToken = data.getStringExtra("corpToken")
                val corpName = data.getStringExtra("corpName")
                val tokenKey = data.getStringExtra("tokenKey")
                val configCenterUrl = data.getStringExtra("configCenterUrl")
                val corpAuthUrl = data.getStringExtra("corpAuthUrl")

                // Both URLs are set before requestChooseCorp, so the choose-corp request runs
                // against them.
                CloudApiClient.getInstance().apply {
                    setConfigCenterUrl(configCenterUrl)
                    setCorpAuthUrl(corpAuthUrl)
                }

                val msg = getString(R.string.wecast_loading)
                showLoading(msg)

                requestChooseCorp(corpToken!!, tokenKey!!, corpName!!)
            }
        }
    }

    override fun requestChooseCorp(corpUrl: String, tokenKey: String, corpName: String) {
        // The result arrives through ChooseCorpCallback, which is given this activity and the
        // three values.
        CloudApiClient.getInstance().requestChooseCorp(
            baseContext,
            corpUrl,
            tokenKey,
            ChooseCorpCallback(this, corpUrl, tokenKey, corpName)
        )
    }

    /**
     * Hands the chosen corp to the binding screen. The clear-task and clear-top flags combined
     * with finish() leave that screen as the only one in the task.
     */
    override fun startBindCorpActivity(
        corpToken: String,
        tokenKey: String,
        corpName: String,
        configCenterUrl: String,
        corpId: String
    ) {

        val bindCorpIntent = Intent(
            this,
            Class.forName("com.tencent.wecast.sender.cloud.app.activity.WeCastBindCorpActivity")
        )
        bindCorpIntent.putExtra("changeCrop", true)
        bindCorpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        bindCorpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        bindCorpIntent.putExtra("corpName", corpName)
        bindCorpIntent.putExtra("corpToken", corpToken)
        bindCorpIntent.putExtra("tokenSign", tokenKey)
        bindCorpIntent.putExtra("tokenKey", configCenterUrl)
        bindCorpIntent.putExtra("alreadySetUrl", true)
        bindCorpIntent.putExtra("corpId", corpId)
        startActivity(bindCorpIntent)

        finish()
    }

    private fun setUIState(state: Int) {
        // Every state change redraws the member list and the whole layout through refreshUI at the
        // end.
        mCurrentUIState = state
        notifyUserChange()
        if (mCurrentUIState == UI_STATE_WAITING) {
            setFunctionBtnVisibility(true)
            // Returning to waiting closes the disconnect dialog, since the pin screen has no link
            // to report on.
            showDisconnectDialog(false)
        }
        if (mCurrentUIState == UI_STATE_IN_ROOM) {
            hideAlert(ALERT_TYPE_NORMAL)
            val softInputHelper = SoftInputHelper
            if (softInputHelper.isSoftInputVisible(this)) {
                softInputHelper.hideSoftInput(this)
            }
            // Entering the room also cancels any pending mAutoCloseRecoveryRunnable callback on
            // the handler.
            mBaseHandler?.removeCallbacks(mAutoCloseRecoveryRunnable)
        }
        if (mCurrentUIState == UI_STATE_ADDING) {
            setFunctionBtnVisibility(false)
            // Focus and the keyboard request are delayed by KEYBOARD_ACTION_DELAYED (200 ms)
            // rather than run at once.
            mBaseHandler?.postDelayed({
                mEtPinCode?.requestFocus()
                if (mEtPinCode != null) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(mEtPinCode, InputMethodManager.SHOW_IMPLICIT)
                }
            }, KEYBOARD_ACTION_DELAYED)
        }
        refreshUI()
    }

    private val mAutoCloseRecoveryRunnable = Runnable {
        Logger.getLogger(TAG).debug("auto close mRecoveryDialog after 30 min.")
        if (mRecoveryDialog != null && mRecoveryDialog!!.isShowing()) {
            Logger.getLogger(TAG).debug("auto close mRecoveryDialog success.")
            mRecoveryDialog!!.dismiss()
        }
    }

    /**
     * Refresh page UI
     */
    private fun refreshUI() {
        // Every non-room state shows the pin-input layout, and an open keyboard (height above 200
        // px) compacts it. For example, 800 px hides the version text and the footer and moves the
        // welcome text up, while 0 px restores them.
        if (mCurrentUIState == UI_STATE_WAITING || mCurrentUIState == UI_STATE_ENTERING || mCurrentUIState == UI_STATE_EXITING || mCurrentUIState == UI_STATE_ADDING) {
            mLayoutInputPin?.visibility = View.VISIBLE
            mLayoutInRoom?.visibility = View.GONE
            val tvVersionAndEnv = findViewById<View>(R.id.tv_version_and_env)
            tvVersionAndEnv.visibility = if (mSoftInputHeight > KEYBOARD_MIN_HEIGHT) View.GONE else View.VISIBLE
            val welcomeParams = mTvWelcome?.layoutParams as RelativeLayout.LayoutParams?
            if (welcomeParams != null) {
                if (mSoftInputHeight > KEYBOARD_MIN_HEIGHT) {
                    welcomeParams.topMargin =
                        resources.getDimensionPixelSize(R.dimen.wecast_main_welcome_margin_top_with_keyboard)
                    welcomeParams.topMargin =
                        resources.getDimensionPixelSize(R.dimen.wecast_toolbar_height)
                } else {
                    welcomeParams.topMargin =
                        resources.getDimensionPixelSize(R.dimen.wecast_main_welcome_margin_top)
                }
            }
            mTvWelcome?.layoutParams = welcomeParams

            // Set the Close button
            val btnCloseLayoutParams = mBtnClose?.layoutParams as RelativeLayout.LayoutParams?
            if (WeCastInfo.instance.isWeCastApp && mCurrentUIState != UI_STATE_ADDING) {
                mBtnClose?.visibility = View.GONE
            } else {
                mBtnClose?.visibility = View.VISIBLE
            }
            // While adding, the close button margin ignores the keyboard; otherwise it shifts when
            // the keyboard is open.
            if (mCurrentUIState == UI_STATE_ADDING) {
                if (btnCloseLayoutParams != null) {
                    btnCloseLayoutParams.topMargin =
                        resources.getDimensionPixelSize(R.dimen.wecast_main_btn_close_margin_top)
                }
            } else {
                if (btnCloseLayoutParams != null) {
                    btnCloseLayoutParams.topMargin =
                        if (mSoftInputHeight > KEYBOARD_MIN_HEIGHT) resources.getDimensionPixelSize(
                            R.dimen.wecast_main_btn_close_margin_top_with_keyboard
                        ) else resources.getDimensionPixelSize(R.dimen.wecast_main_btn_close_margin_top)
                }
            }
            // While adding, the footer is hidden whatever the keyboard height.
            if (mCurrentUIState == UI_STATE_ADDING) {
                mLayoutFooter?.visibility = View.GONE
            } else {
                mLayoutFooter?.visibility = if (mSoftInputHeight > KEYBOARD_MIN_HEIGHT) View.GONE else View.VISIBLE
            }
        } else {
            // The keyboard is hidden now and again after 200 ms. A focus-and-show posted by the
            // ADDING state with the same delay was queued earlier, so it runs first, and this
            // second hide still closes the keyboard.
            mEtPinCode?.clearFocus()
            SoftInputHelper.hideSoftInput(this)
            mLayoutInputPin?.visibility = View.GONE
            mLayoutInRoom?.visibility = View.VISIBLE

            mBaseHandler?.postDelayed({
                mEtPinCode?.clearFocus()
                SoftInputHelper.hideSoftInput(this@CloudMainActivity2)
            }, KEYBOARD_ACTION_DELAYED)

            val setView = findViewById<View>(R.id.layout_setting)
            // The first-time screen-out prompt is tried only when the settings entry is visible in
            // the room layout.
            if (setView.visibility == View.VISIBLE) {
                tryShowScreenOutSettingDialogFirst()
            }
        }
    }

    private fun showBindSuccessDialog() {
        // Built once and reused. Since it is not cancelable, the 2000 ms delayed dismiss is what
        // closes it.
        if (mBindCorpDialog == null) {
            mBindCorpDialog = Dialog(this, R.style.WeCastLoadingDialog)
            mBindCorpDialog?.setContentView(R.layout.wecast_dialog_bind_corp_success)
            mBindCorpDialog?.setCancelable(false)
        }
        mBindCorpDialog?.show()
        mBaseHandler?.postDelayed({ mBindCorpDialog?.dismiss() }, 2000)
    }

    private fun addCast() {
        showEnteringTips(false)
        // The pin is read from the field's pinCode; the loading shown just above is closed by the
        // add success or failure event.
        CastController.Session.addCast(mEtPinCode?.pinCode.toString())
        Logger.getDefault().debug("Add another cast: " + mEtPinCode?.pinCode)
    }

    private fun enterCast() {
        // The member list is cleared first, so rows from an earlier cast never appear before the
        // new list event.
        userInfoList.clear()
        CastController.Session.enterCast(mEtPinCode?.pinCode.toString())
        Logger.getDefault().debug("Enter cast: " + mEtPinCode?.pinCode)
    }

    private fun exitCast() {
        userInfoList.clear()
        // Exit code 0 is passed to the session; the local pause, recover and casting flags are
        // reset at once rather than waiting for an exit event.
        CastController.Session.exitCast(0)
        mIsXCastPause = false
        mIsRecover = false
        WeCastInfo.instance.isCasting = false
    }

    private fun recoveryCast(isCancel: Boolean) {
        // Continuing a recovery without a stored capture grant goes through setCapturePermission,
        // which, with mIsRecover set, ends in recoverCast(false). Cancelling, or having a grant
        // already, calls the session directly.
        if (!isCancel && !CaptureHelper.hasProjectionResult()) {
            setCapturePermission()
        } else {
            CastController.Session.recoverCast(isCancel)
            mIsRecover = false
        }
    }

    private fun showDisconnectDialog(isShow: Boolean) {
        if (isShow) {
            // A new dialog is built on every show, and the field keeps only the latest one, so the
            // hide branch can only dismiss that one.
            disconnectDialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.wecast_net_not_available))
                .setMessage(getString(R.string.wecast_check_net_tips))
                .setPositiveButton(getString(R.string.wecast_confirm_text)) { _, _ ->
                    mFatalDialog?.dismiss()
                }
                .setCancelable(false)
                .create()
            disconnectDialog?.show()
            disconnectDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.wecast_common_font_color_1
                )
            )
        } else {
            disconnectDialog?.takeIf { it.isShowing }?.dismiss()
        }
    }

    private fun showRecoveryDialog(needShow: Boolean, device: String, countDown: Long) {
        if (needShow) {
            // Built once with fixed buttons. "Reconnect" calls recoveryCast(false) and "close"
            // calls recoveryCast(true).
            if (mRecoveryDialog == null) {
                mRecoveryDialog = AlertDialog.Builder(this)
                    .setTitle(getString(R.string.wecast_reconnect_device))
                    .setPositiveButton(getString(R.string.wecast_reconnect_text)) { dlgInterface, _ ->
                        Logger.getDefault().debug("do recovery by user click.")
                        recoveryCast(false)
                        dlgInterface.dismiss()
                    }
                    .setNegativeButton(getString(R.string.wecast_close_text)) { dlgInterface, _ ->
                        Logger.getDefault().debug("cancel recovery by user click.")
                        recoveryCast(true)
                        dlgInterface.dismiss()
                    }
                    .setCancelable(false)
                    .create()
            }
            // The message is refreshed only when the dialog is not already showing, so a second
            // event while it is open keeps the first device name and countdown.
            if (!mRecoveryDialog!!.isShowing) {
                val msg = getString(R.string.wecast_detected_disconnect_tips)
                // The string resource is an HTML format template that takes the device name.
                // Android N and newer need the explicit legacy mode flag, and older versions use
                // the one-argument call.
                val html = String.format(msg, device)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mRecoveryDialog?.setMessage(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY))
                } else {
                    mRecoveryDialog?.setMessage(Html.fromHtml(html))
                }
                mRecoveryDialog?.show()

                mRecoveryDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.wecast_lock_screen_bg_blue_color
                    )
                )
                mRecoveryDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.wecast_common_font_color_1
                    )
                )
                // The auto-close is scheduled only for a positive countdown and also clears
                // mIsRecover, so a later capture grant is not treated as a recovery.
                if (mRecoveryDialog != null && mRecoveryDialog!!.isShowing() && countDown > 0) {
                    mBaseHandler?.postDelayed({
                        if (mRecoveryDialog != null && mRecoveryDialog!!.isShowing()) {
                            Logger.getLogger(TAG).debug("auto close mRecoveryDialog success.")
                            mRecoveryDialog!!.dismiss()
                            mIsRecover = false
                        }
                    }, countDown)
                }
            }
        } else {
            mRecoveryDialog?.takeIf { it.isShowing }?.dismiss()
        }
    }

    private fun showEnteringTips(isEnter: Boolean) {
        // true shows the "entering cast" text and false the "adding cast" text, both in the base
        // loading dialog.
        val loadingText = if (isEnter) {
            getString(R.string.wecast_entering_cast)
        } else {
            getString(R.string.wecast_adding_cast)
        }
        showLoading(loadingText)
    }

    private fun showAlert(info: WeCastAlert.AlertInfo) {
        mWcaAlert?.addAlert(info)
    }

    private fun hideAlert(type: Int) {
        mWcaAlert?.dismissAlert(type)
    }

    private fun showAlertInRoom(info: WeCastAlert.AlertInfo) {
        mWcaAlertInRoom?.addAlert(info)
        // The "casting" label stays hidden while the in-room alert bar holds any alert, and
        // returns once the last one is dismissed.
        if (mWcaAlertInRoom != null && mWcaAlertInRoom!!.hasAlerts()) {
            mTvCasting?.visibility = View.INVISIBLE
        } else {
            mTvCasting?.visibility = View.VISIBLE
        }
    }

    private fun hideAlertInRoom(type: Int) {
        mWcaAlertInRoom?.dismissAlert(type)

        if (mWcaAlertInRoom != null && mWcaAlertInRoom!!.hasAlerts()) {
            mTvCasting?.visibility = View.INVISIBLE
        } else {
            mTvCasting?.visibility = View.VISIBLE
        }
    }

    private fun showNormalAlert(message: String) {
        showAlert(WeCastAlert.AlertInfo(ALERT_TYPE_NORMAL, message))
    }

    private fun hideEnteringTips() {
        hideLoading()
    }

    private fun hideNormalAlert() {
        hideAlert(ALERT_TYPE_NORMAL)
    }

    private fun showNetDisconnectedAlert(isShow: Boolean) {
        if (isShow) {
            val message = getString(R.string.wecast_alert_abnormal_net_text)
            showAlertInRoom(WeCastAlert.AlertInfo(ALERT_TYPE_NET_DISCONNECTED, message))
        } else {
            hideAlertInRoom(ALERT_TYPE_NET_DISCONNECTED)
        }
    }

    /**
     * Posted by onAddCastFailedEvent to clear the normal alert 3000 ms after the latest add
     * failure.
     */
    private val mAddCastErrorRunnable = Runnable { hideAlert(ALERT_TYPE_NORMAL) }

    private fun notifyUserChange() {
        // The adapter reads the shared userInfoList, so this is what makes list changes visible.
        mUserListAdapter?.notifyDataSetChanged()
    }

    override fun showFatalDialog(
        title: String?,
        message: String,
        retryFunc: () -> Unit
    ) {
        // Skipped while a fatal or loading dialog is up, so at most one fatal dialog shows and it
        // never covers a loading spinner.
        if (mFatalDialog != null && mFatalDialog!!.isShowing()) {
            return
        }
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
            return
        }
        Logger.getLogger(TAG).error("showFatalDialog info = $title")
        // The title parameter is only logged; the dialog always uses the generic "failed" title.
        mFatalDialog = showAlertDialog(
            getString(R.string.wecast_failed_text),
            message,
            getString(R.string.wecast_retry_text),
            {
                // Retry shows loading before running retryFunc, so the retried request's own
                // result handling is what closes that loading dialog.
                mFatalDialog?.dismiss()
                showLoading(getString(R.string.wecast_loading))
                retryFunc()
            },
            getString(R.string.wecast_exit_app),
            {
                // Exit releases the session before finishing the activity.
                mFatalDialog?.dismiss()
                CastController.Session.release()
                finish()
            }
        )
    }

    private fun startNotificationServer() {
        // The intent is kept so stopNotificationServer can stop the same service; clearing it
        // there makes the next start build a new one.
        if (mNotificationServerIntent == null) {
            mNotificationServerIntent = Intent(this, NotificationService::class.java)
        }

        // On Android O and later the service is started with startForegroundService; older
        // versions use plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(mNotificationServerIntent)
        } else {
            startService(mNotificationServerIntent)
        }
    }

    private fun stopNotificationServer() {
        if (mNotificationServerIntent != null) {
            stopService(mNotificationServerIntent)
            mNotificationServerIntent = null
        }
    }

    private fun setCapturePermission() {
        // In mirror mode the capture helper is set up with the native context handle and the
        // system screen-capture prompt is shown; the cast continues in onActivityResult.
        if (WeCastInfo.instance.usingMirror) {
            CaptureHelper.init(JniBridge.getContextHandle())
            val capture = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            val captureIntent = capture.createScreenCaptureIntent()
            startActivityForResult(captureIntent, REQUEST_MEDIA_PROJECTION)
        } else {
            // Without mirroring no prompt is needed, so the cast starts or recovers at once and
            // the recover flag is cleared.
            if (!mIsRecover) {
                enterCast()
            } else {
                CastController.Session.recoverCast(false)
            }
            mIsRecover = false
        }
    }

    private fun tryEnterCast() {
        // Wi-Fi goes straight on; any other network asks the user first, and "continue" takes the
        // same setCapturePermission path.
        if (NetworkUtil.isWifiConnected(applicationContext)) {
            setCapturePermission()
        } else {
            showNotUsingWiFiDialog()
        }
    }

    private fun getSdkTips(): String {
        // The native tips come first, then a fixed divider line, then the SDK's network diagnosis
        // text.
        return (mNativeTips
            + "\n======= NetWork Diagnosis Tips =======\n"
            + SdkTips.getDiagnosisTips())
    }

    private fun showTipsUI(isShow: Boolean) {
        mShowTipsFlag = isShow
        if (isShow) {
            // The text is refreshed on each show, so it reflects the latest mNativeTips.
            mTvQualityTips?.text = getSdkTips()
        }
        mSvTips?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    // Shows the diagnosis tips after several quick taps on the logo
    private fun tryShowTips() {
        // While the panel is open, any logo tap closes it.
        if (mShowTipsFlag) {
            showTipsUI(false)
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            // The window is measured from its first tap. Taps at 0, 0.5, 1, 1.5 and 2 s give
            // counts 0, 1, 2, 3 and 4, so the fifth tap opens the panel; a gap over 3 s restarts
            // the count at 0.
            if (currentTimeMillis - mLastTapTimeMs > 3000) {
                mLastTapTimeMs = currentTimeMillis
                mTapTimes = 0
            } else {
                mTapTimes++
            }
            if (mTapTimes >= 4) {
                // Both counters are reset after opening, so the next sequence again needs five
                // quick taps.
                mLastTapTimeMs = 0L
                mTapTimes = 0
                showTipsUI(true)
            }
        }
    }

    internal fun setBtnConfirmEnable(canEnable: Boolean) {
        // Both conditions are required. For example, a full pin offline stays disabled, and so
        // does a partial pin online.
        mBtnConfirm?.isEnabled = mInputCompleteFlag && canEnable
    }

    private fun showNotUsingWiFiDialog() {
        val dialog = AlertDialog.Builder(this)
            .setMessage(getString(R.string.wecast_not_wifi_tips))
            .setPositiveButton(getString(R.string.wecast_continue_text)) { _, _ ->
                setCapturePermission()
            }
            .setNegativeButton(getString(R.string.wecast_cancel_text)) { dialogInterface, _ ->
                dialogInterface.dismiss()
                // Cancelling re-enables the confirm button that onClick disabled, since no cast
                // attempt will do it.
                mBtnConfirm?.isEnabled = true
            }
            .setCancelable(false)
            .create()
        dialog.show()
        val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton?.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.wecast_common_font_color_1
            )
        )
        val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        negativeButton?.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.wecast_lock_screen_bg_blue_color
            )
        )
    }

    private fun tryShowScreenOutSettingDialogFirst() {
        try {
            // The flag is saved before showing, so the dialog appears by itself at most once per
            // stored preferences. An exception, such as mMainSP still being null, is logged and
            // nothing is shown.
            if (!mMainSP!!.getBoolean(KEY_SCREEN_OUT_ALERT_FIRST_SHOW, false)) {
                mMainSP!!.edit().putBoolean(KEY_SCREEN_OUT_ALERT_FIRST_SHOW, true).apply()
                EventReporter.report(510, 0, "")
                showScreenOutSettingDialog()
            }
        } catch (e: Exception) {
            Logger.getLogger(TAG).error("tryShowScreenOutSettingDialogFirst e = $e")
        }
    }

    private fun showScreenOutSettingDialog() {
        EventReporter.report(508, 0, "")

        // Built once. A settingType of 0 gives a plain confirm button; any other value gives a "go
        // to settings" button that opens the settings intent.
        if (mScreenOutDialog == null) {
            mScreenOutDialog = AlertDialog.Builder(this)
                .setMessage(mScreenOutSettingInfo.description)
                .setPositiveButton(
                    if (mScreenOutSettingInfo.settingType == 0) {
                        getText(R.string.wecast_confirm_text)
                    } else {
                        getString(R.string.wecast_go_setting)
                    }
                ) { dialog, _ ->
                    dialog.dismiss()
                    if (mScreenOutSettingInfo.settingType != 0) {
                        jumpScreenOutSetting()
                    }
                }
                .setNegativeButton(
                    getText(R.string.wecast_cancel_text),
                    ScreenOutCancelListener
                )
                .setCancelable(true)
                .create()
        }
        // The button colors are set after show(), since getButton returns the buttons only once
        // the dialog has been shown.
        mScreenOutDialog?.show()
        val positiveButton = mScreenOutDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton?.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.wecast_lock_screen_bg_blue_color
            )
        )
        val negativeButton = mScreenOutDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)
        negativeButton?.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.wecast_lock_screen_bg_blue_color
            )
        )
    }

    private fun jumpScreenOutSetting() {
        try {
            EventReporter.report(509, 0, "")
            // Starting the settings intent can fail on some devices; any Throwable is logged and
            // the user stays here.
            val intent = mScreenOutSettingInfo.settingIntent
            startActivity(intent)
        } catch (t: Throwable) {
            Logger.getLogger(TAG).error("jumpScreenOutSetting t = $t")
        }
    }

    /**
     * Connects the pin field to the activity and keeps a direct reference to it. The reference is
     * a property declared below the method, but it is set during construction, before any callback
     * can arrive.
     */
    internal class PinInputListener(activity: CloudMainActivity2) : PinCodeEditText.InputListener {

        override fun inputComplete(complete: Boolean) {
            activityReference.mInputCompleteFlag = complete
            activityReference.setBtnConfirmEnable(NetworkUtil.isNetworkAvailable(activityReference))

            if (complete) {
                // A full pin submits itself 300 ms later by clicking confirm, which takes the same
                // path as a manual tap.
                activityReference.mBaseHandler?.postDelayed(
                    { activityReference.mBtnConfirm!!.performClick() },
                    300
                )
            }
        }

        private val activityReference: CloudMainActivity2 = activity
    }

    /**
     * A stateless singleton, so one instance serves every screen-out dialog; it only dismisses.
     */
    private object ScreenOutCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * The UI state ids are not in flow order (waiting 0, entering 1, room 2, exiting 3, adding 4);
     * only equality is tested. AUTO_CLOSE_RECOVERY_DLG_TIME (1800000 ms = 30 min) matches the
     * upper bound checked in onCanRecoverEvent.
     */
    companion object {
        const val PASS_INPUT_PIN_CODE = "passInputPinCode"
        const val SHOW_BIND_CORP_SUCCESS = "showBindCorpSuccess"
        private const val TAG = "CloudMainActivity2"
        private const val CORP_ID = "CorpId"
        private const val SCHEME_TO_WEBVIEW = 10002
        private const val REQUEST_MEDIA_PROJECTION = 10001
        private const val REQUEST_SCAN_CODE = 10003
        private const val SCAN_RESULT = "scan_result"
        private const val UI_STATE_WAITING = 0
        private const val UI_STATE_IN_ROOM = 2
        private const val UI_STATE_ENTERING = 1
        private const val UI_STATE_EXITING = 3
        private const val UI_STATE_ADDING = 4
        private const val ALERT_TYPE_NORMAL = 0
        private const val ALERT_TYPE_NET_BAD = 10
        private const val ALERT_TYPE_NET_DISCONNECTED = 20
        private const val KEYBOARD_MIN_HEIGHT = 200
        private const val KEYBOARD_ACTION_DELAYED = 200L
        private const val SENDER_MAIN_SP = "sender_main_sp"
        private const val KEY_SCREEN_OUT_ALERT_FIRST_SHOW = "key_screen_out_alert_first_show"
        private const val AUTO_CLOSE_RECOVERY_DLG_TIME = 1800000L

        /**
         * Kept in the companion, so it outlives any one activity instance: after recreate() the
         * new adapter shows the same members, and a new cast is the one that clears it.
         */
        private val userInfoList: MutableList<MemberInfo> = ArrayList()
    }
}
