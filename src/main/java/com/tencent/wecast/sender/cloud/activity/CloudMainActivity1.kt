/*
 * Drives the sender's main screen, which has a PIN-entry "waiting" state and an "in room" casting
 * state; setUIState stores mCurrentUIState and refreshUI swaps the two layouts. A cast starts from
 * the confirm button and runs through tryEnterCast and setCapturePermission, then in mirror mode
 * through the screen-capture result in onActivityResult, before CastController.Session.enterCast
 * receives the PIN. Recovery of an interrupted cast reuses the same path, steered by mIsRecover.
 * Main-thread @Subscribe handlers react to session events: entering and leaving the room, errors,
 * member lists, pause messages and SSDP discovery results, which are handed to a JobScheduler job.
 * WeCastInfo.instance carries isCasting and isRunning across activity instances and receives a
 * state callback at each transition.
 */
package com.tencent.wecast.sender.cloud.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.wecast.WeCastConfigManager
import com.tencent.wecast.WeCastUIConfigManager
import com.tencent.wecast.core.event.MemberListEvent
import com.tencent.wecast.core.event.XCastPauseEvent
import com.tencent.wecast.core.event.C2CMessageEvent
import com.tencent.wecast.core.event.CanRecoverEvent
import com.tencent.wecast.core.event.ClearEditEvent
import com.tencent.wecast.core.event.EditFocusEvent
import com.tencent.wecast.core.event.EnterLoadingEvent
import com.tencent.wecast.core.event.ExitCastViewEvent
import com.tencent.wecast.core.event.MultiCastDiscoveryEvent
import com.tencent.wecast.core.event.NetWorkStateTipsEvent
import com.tencent.wecast.core.event.PushToCastingEvent
import com.tencent.wecast.core.event.RequestAuthCodeEvent
import com.tencent.wecast.core.event.ShowCantChangeCorpEvent
import com.tencent.wecast.core.event.ShowErrorEvent
import com.tencent.wecast.core.event.ShowTipsEvent
import com.tencent.wecast.core.event.StopCastEvent
import com.tencent.wecast.c2c.C2CPauseMessage
import com.tencent.wecast.c2c.C2CDlnaMessage
import com.tencent.wecast.c2c.C2CMessageFactory
import com.tencent.wecast.jni.JniBridge
import com.selvivan.R
import com.tencent.wecast.sender.cloud.WeCast
import com.tencent.wecast.sender.cloud.bean.FunctionItemInfo
import com.tencent.wecast.sender.cloud.bean.WeCastInfo
import com.tencent.wecast.sender.cloud.broadcast.NetworkChangeReceiver
import com.tencent.wecast.sender.cloud.core.CastController
import com.tencent.wecast.sender.cloud.core.ChooseAppHelper
import com.tencent.wecast.sender.cloud.core.CloudApiClient
import com.tencent.wecast.sender.cloud.core.CollapseProtection
import com.tencent.wecast.sender.cloud.core.ErrorMessageHelper
import com.tencent.wecast.sender.cloud.core.ScreenOutSettingUtil
import com.tencent.wecast.sender.cloud.core.SoftInputHelper
import com.tencent.wecast.sender.cloud.core.StatusBarHelper
import com.tencent.wecast.sender.cloud.service.NotificationService
import com.tencent.wecast.sender.cloud.service.SSDPDiscoveryJobService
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


import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.ArrayList

/**
 * Inherited members such as login(), showLoading, hideLoading, showAlertDialog, mBaseHandler,
 * mFatalDialog and mLoadingDialog are used throughout, and every view that onCreate registers with
 * setOnClickListener(this) is dispatched by onClick.
 */
class CloudMainActivity1: CloudLoginActivity(), View.OnClickListener {

    /**
     * Set by startNotificationServer and cleared by stopNotificationServer, so it is non-null only
     * between a start and the next stop.
     */
    private var mNotificationServerIntent: Intent? = null;

    private var mBtnClose: ImageView? = null;
    private var mBtnFunction: ImageView? = null;
    private var mTvWelcome: View? = null;
    private var mLayoutInputPin: ViewGroup? = null;
    private var mLayoutInRoom: ViewGroup? = null;
    private var mImgBtnInRoomBack: ImageButton? = null;
    private var mEtPinCode: PinCodeEditText? = null;
    private var mWcaAlert: WeCastAlert? = null;
    private var mTvCasting: View? = null;
    private var mTvNotice: TextView? = null;
    private var mWcaAlertInRoom: WeCastAlert? = null;
    private var mBtnConfirm: Button? = null;
    private var mLayoutFooter: ImageView? = null;

    private var mBtnChooseVideoApp: Button? = null;
    private var mBtnExit: Button? = null;

    private var mSvTips: ScrollView? = null;
    private var mTvQualityTips: TextView? = null;
    private var mTvDLNACheck: TextView? = null;

    /**
     * Latest text from ShowTipsEvent; getSdkTips puts it in front of the diagnosis tips.
     */
    private var mNativeTips: String = "";
    /**
     * Result of the last DLNA reachability check, shown as ON or OFF in the tips panel; it stays
     * false until a check returns true.
     */
    internal var mDLNACheckRet = false;
    /**
     * Description URL parsed from the LOCATION header of the last DLNA discovery response. While
     * it is empty, the hidden tap gesture runs no check.
     */
    internal var mDLNAServerUrl: String = "";

    /**
     * Start of the current tap-counting window for checkDLNA, not the time of the latest tap. It
     * moves only when a window restarts, and it is zeroed after a trigger so the next tap always
     * starts a fresh window.
     */
    private var mLastTapTimeMs = 0L;
    private var mTapTimes = 0;
    /**
     * setBtnConfirmEnable ANDs its request with this flag, so confirm can only be enabled through
     * that method while this is true.
     */
    internal var mInputCompleteFlag = false;
    /**
     * Holds either UI_STATE_WAITING or UI_STATE_IN_ROOM. Only setUIState writes it; refreshUI,
     * onBackPressed, finish, onDestroy and the screen-off receiver read it.
     */
    private var mCurrentUIState = UI_STATE_WAITING;

    /**
     * True while a cast recovery is pending, so the capture-permission flow calls recoverCast
     * instead of enterCast. It is cleared when that flow ends or when the recovery offer lapses.
     */
    private var mIsRecover = false;
    /**
     * Tracked pause state, updated by XCastPauseEvent and by C2C pause messages, and reset to
     * false whenever casting exits.
     */
    private var mIsXCastPause = false;

    /**
     * Assigned in onCreate before setUIState can reach code that reads it; reading a lateinit
     * property earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mScreenOutSettingInfo: ScreenOutSettingUtil.ScreenOutSettingInfo;

    private var mScreenOffReceiver: BroadcastReceiver? = null;
    /**
     * Built on the first recovery offer and reused for later offers.
     */
    internal var mRecoveryDialog: Dialog? = null;

    /**
     * Created and registered only when not in mirror mode; onDestroy unregisters it only when it
     * is non-null.
     */
    private var mNetworkStateBroadCast: NetworkChangeReceiver? = null;

    private var mFunctionDialog: FunctionDialog? = null;
    private var mSuccessDialog: Dialog? = null;
    private var mBindCorpDialog: Dialog? = null;
    private var mChooseAppDialog: Dialog? = null;

    private var mMainSP: SharedPreferences? = null;
    private var mJobScheduler: JobScheduler? = null;

    /**
     * True while the hidden tips panel is meant to be shown; only showTipsUI and
     * dealExitOrDisconnect change it.
     */
    private var mShowTipsFlag = false;
    private var mBtnConfirmTxt: String? = null;

    /**
     * Treats only PERMISSION_DENIED as lacking, by comparing the checkSelfPermission result with
     * it.
     */
    private fun lacksPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * Handles only request code 10002, which the scan-code menu item uses. This is the permission
     * callback, so sharing that value with REQUEST_MEDIA_PROJECTION does not clash with
     * onActivityResult.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when(requestCode) {
            10002 -> { // 相机权限
                if (!lacksPermission(baseContext, Manifest.permission.CAMERA)) {
                    try {
                        // The capture screen is looked up by class name at run time. If the class
                        // is missing or the start fails, the exception is only logged and nothing
                        // opens.
                        val clazz =
                            Class.forName("com.google.zxing.client.android.activity.CaptureActivity");
                        val targetIntent = Intent(this, clazz);
                        startActivityForResult(targetIntent, REQUEST_SCAN_CODE)
                    } catch (e: Exception) {
                        Logger.logException(e, "start capture activity failed.");
                    }
                } else {
                    // When the permission is denied, the generic failure string is formatted with
                    // the camera-permission name and shown as a toast.
                    var tips = getString(R.string.wecast_apply_permission_failed);
                    tips = String.format(tips, getString(R.string.wecast_camera_permission))
                    Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Hidden gesture on the in-room logo. The window lasts KEYBOARD_ACTION_DELAYED * 20 = 4000 ms
     * from its first tap. A tap after that restarts the window with a count of 0, and each tap
     * inside it adds one. With taps at 0, 300, ... 3000 ms, the eleventh tap raises the count to
     * 10 and triggers a reachability check of mDLNAServerUrl.
     */
    private fun checkDLNA() {
        val nowTimeMs = System.currentTimeMillis();
        val intervalMs = nowTimeMs - mLastTapTimeMs;
        if (intervalMs > KEYBOARD_ACTION_DELAYED * 20) {
            mLastTapTimeMs = nowTimeMs;
            mTapTimes = 0;
        } else {
            ++mTapTimes;
        }

        if (mTapTimes >= 10) {
            mLastTapTimeMs = 0;
            mTapTimes = 0;
            // If no DLNA URL has been parsed yet, nothing runs, but the counters are still reset.
            if (mDLNAServerUrl != "") {
                // The blocking reachability check runs on a new thread. Its result and the tips
                // panel are applied back on the UI thread.
                Thread(Runnable {
                    val ret = NetworkUtil.checkUrlReachable(mDLNAServerUrl);
                    runOnUiThread {
                        mDLNACheckRet = ret;
                        showTipsUI(true);
                    }
                }).start();
            }
        }
    }

    private fun tryShowTips() {
        if (mShowTipsFlag) {
            showTipsUI(false);
        } else {
            val nowTimeMs = System.currentTimeMillis();
            if (nowTimeMs - mLastTapTimeMs > KEYBOARD_ACTION_DELAYED * 20) {
                mLastTapTimeMs = nowTimeMs;
                mTapTimes = 0;
            } else {
                ++mTapTimes;
            }
            if (mTapTimes >= 10) {
                mLastTapTimeMs = 0;
                mTapTimes = 0;
                if (mDLNAServerUrl != "") {
                    // check the DLNA server in the background, then show the tips
                    Thread(Runnable {
                        val ret = NetworkUtil.checkUrlReachable(mDLNAServerUrl);
                        runOnUiThread {
                            mDLNACheckRet = ret;
                            showTipsUI(true);
                        }
                    }).start();
                } else {
                    showTipsUI(true);
                }
            }
        }
    }

    private fun showNormalAlert(msg: String) {
        val alertInfo = WeCastAlert.AlertInfo(ALERT_TYPE_NORMAL, msg);
        showAlert(alertInfo);
    }

    /**
     * Alerts are added to the waiting-screen alert view together with their type, so
     * hideAlert(type) removes only that kind.
     */
    private fun showAlert(alertInfo: WeCastAlert.AlertInfo) {
        mWcaAlert?.addAlert(alertInfo);
    }

    private fun hideNormalAlert() {
        hideAlert(ALERT_TYPE_NORMAL);
    }

    private fun hideAlert(type: Int) {
        mWcaAlert?.dismissAlert(type);
    }

    /**
     * Both directions use the single ALERT_TYPE_NET_DISCONNECTED type in the in-room alert view.
     */
    private fun showNetDisconnectedAlert(disconnected: Boolean) {
        if (disconnected) {
            val errorTips = getString(R.string.wecast_alert_abnormal_net_text);
            val alertInfo = WeCastAlert.AlertInfo(ALERT_TYPE_NET_DISCONNECTED, errorTips);
            showAlertInRoom(alertInfo);
        } else {
            hideAlertInRoom(ALERT_TYPE_NET_DISCONNECTED);
        }
    }

    /**
     * While any in-room alert is present, the casting label is made INVISIBLE, which keeps its
     * layout space. It reappears once hasAlerts() is false.
     */
    private fun showAlertInRoom(alertInfo: WeCastAlert.AlertInfo) {
        mWcaAlertInRoom?.addAlert(alertInfo);
        if (mWcaAlertInRoom != null && mWcaAlertInRoom!!.hasAlerts()) {
            mTvCasting?.visibility = View.INVISIBLE;
        } else {
            mTvCasting?.visibility = View.VISIBLE;
        }
    }

    /**
     * Same rule after a dismissal, so the casting label always follows hasAlerts().
     */
    private fun hideAlertInRoom(type: Int) {
        mWcaAlertInRoom?.dismissAlert(type);
        if (mWcaAlertInRoom != null && mWcaAlertInRoom!!.hasAlerts()) {
            mTvCasting?.visibility = View.INVISIBLE;
        } else {
            mTvCasting?.visibility = View.VISIBLE;
        }
    }

    private fun showEnteringTips() {
        val loadText = getString(R.string.wecast_entering_cast);
        showLoading(loadText);
    }

    private fun hideEnteringTips() {
        hideLoading();
    }

    /**
     * The dialog is built once and reused. The user cannot cancel it, and each show is followed by
     * a dismiss posted 2000 ms later on mBaseHandler.
     */
    private fun showBindSuccessDialog() {
        if (mBindCorpDialog == null) {
            mBindCorpDialog = Dialog(this, R.style.WeCastLoadingDialog);
            mBindCorpDialog?.setContentView(R.layout.wecast_dialog_bind_corp_success)
            mBindCorpDialog?.setCancelable(false);
        }

        mBindCorpDialog?.show()
        mBaseHandler?.postDelayed({
            mBindCorpDialog?.dismiss()
        }, 2000L)
    }

    /**
     * The intent is cached and reused. From API 26, startForegroundService is used, and the
     * service it starts must then call startForeground itself.
     */
    private fun startNotificationServer() {
        if (mNotificationServerIntent == null) {
            mNotificationServerIntent = Intent(this, NotificationService::class.java);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(mNotificationServerIntent);
        } else {
            startService(mNotificationServerIntent);
        }
    }

    /**
     * Clearing the intent makes a second stop a no-op and lets the next start build a fresh
     * intent.
     */
    private fun stopNotificationServer() {
        mNotificationServerIntent?.let {
            stopService(it);
            mNotificationServerIntent = null;
        }
    }

    /**
     * Shows the screen-out settings dialog at most once per app data, because the flag in mMainSP
     * is written before the dialog is shown. mMainSP must be set first; any exception, including
     * one from a null mMainSP, is only logged.
     */
    private fun tryShowScreenOutSettingDialogFirst() {
        try {
            val key = KEY_SCREEN_OUT_ALERT_FIRST_SHOW;
            if (!mMainSP!!.getBoolean(key, false)) {
                mMainSP!!.edit().putBoolean(key, true).apply();
                EventReporter.report(510, 0, "");
                showScreenOutSettingDialog();
            }
        } catch (e: Exception) {
            Logger.getLogger(TAG).error("tryShowScreenOutSettingDialogFirst e = $e");
        }
    }

    /**
     * Opens the intent supplied by ScreenOutSettingUtil. Any Throwable, such as an
     * ActivityNotFoundException when no activity handles the intent, is logged and not rethrown.
     */
    private fun jumpScreenOutSetting() {
        try {
            EventReporter.report(509, 0, "");
            startActivity(mScreenOutSettingInfo.settingIntent);
        } catch (t: Throwable) {
            Logger.getLogger(TAG).error("jumpScreenOutSetting t = $t")
        }
    }

    /**
     * With settingType 0, the left button is a plain confirm that does nothing more. Any other
     * type labels it as "go to settings" and opens mScreenOutSettingInfo.settingIntent. The right
     * button is cancel with no action.
     */
    private fun showScreenOutSettingDialog() {
        EventReporter.report(508, 0, "");
        val leftText = getString(if (mScreenOutSettingInfo.settingType == 0) {
            R.string.wecast_confirm_text
        } else {
            R.string.wecast_go_setting
        });
        val alertTitle = getString(R.string.wecast_note_title);
        val alertDetail = mScreenOutSettingInfo.description;
        showAlertDialog(alertTitle, alertDetail, leftText, {
            if (mScreenOutSettingInfo.settingType != 0) {
                jumpScreenOutSetting();
            }
        }, getString(R.string.wecast_cancel_text), null);
    }

    /**
     * Cancels the SSDP job before leaving the session, then clears the pause flag, the recovery
     * flag and the shared isCasting flag. Callers switch the UI and notify listeners themselves.
     */
    private fun exitCasting() {
        stopSSDPJobService();
        CastController.Session.exitCast(0);
        mIsXCastPause = false;
        mIsRecover = false;
        WeCastInfo.instance.isCasting = false;
    }

    /**
     * Also the setter for mShowTipsFlag. The scroll view appears only when the combined tip text
     * is non-empty, while the DLNA label is always shown, with ON or OFF taken from mDLNACheckRet.
     */
    internal fun showTipsUI(bShow: Boolean) {
        mShowTipsFlag = bShow;
        if (bShow) {
            val sdkTips = getSdkTips();
            mTvQualityTips?.text = sdkTips;
            mSvTips?.visibility = if (sdkTips != "") View.VISIBLE else View.GONE;
            mTvDLNACheck?.visibility = View.VISIBLE;
            mTvDLNACheck?.text = if (mDLNACheckRet) "ON" else "OFF"
        } else {
            mSvTips?.visibility = View.GONE;
            mTvDLNACheck?.visibility = View.GONE;
        }
    }

    /**
     * Example: native tips "A" and diagnosis "B" give "A", a newline, the banner line, a newline,
     * then "B". With an empty diagnosis, only the native tips are returned.
     */
    private fun getSdkTips(): String {
        val nwDiagnosticTips = SdkTips.getDiagnosisTips();
        val sdkTips = if (nwDiagnosticTips != "") "\n" +
                "======= NetWork Diagnosis Tips =======\n" + nwDiagnosticTips else nwDiagnosticTips;
        return mNativeTips + sdkTips;
    }

    /**
     * Extracts the DLNA description URL from the raw SSDP response, then schedules
     * SSDPDiscoveryJobService with both raw responses as extras. The GCast response may be null.
     */
    private fun startSSDPJobService(discoveryRsp: String, googleCastRsp: String?, delayMs: Long) {
        if (mJobScheduler == null) {
            mJobScheduler = applicationContext.getSystemService(
                JOB_SCHEDULER_SERVICE
            ) as JobScheduler;
        }
        // The header match is case-sensitive. For a response containing "LOCATION: abc" followed
        // by CRLF, the text between "LOCATION:" and the next CRLF, or the end of the string if
        // there is none, is trimmed to "abc". Without a LOCATION header, mDLNAServerUrl keeps its
        // previous value.
        if (discoveryRsp != "" && discoveryRsp.contains("LOCATION:")) {
            val locBegin = discoveryRsp.indexOf("LOCATION:");
            var locEnd = discoveryRsp.indexOf("\r\n", locBegin + "LOCATION:".length);
            if (locEnd == -1) locEnd = discoveryRsp.length;
            val locStr = discoveryRsp.substring(locBegin + "LOCATION:".length, locEnd);
            this.mDLNAServerUrl = locStr.trim();
            Logger.getLogger(TAG).debug("DLNA desc url:${this.mDLNAServerUrl}")
        }
        val extras = PersistableBundle();
        extras.putString("dlna_discovery_rsp", discoveryRsp);
        extras.putString("googlecast_discovery_rsp", googleCastRsp);
        // Every schedule uses SSDP_JOB_ID, so a new schedule replaces a pending job with that ID
        // and stopSSDPJobService can cancel it. The job is not persisted across reboots and waits
        // at least delayMs.
        val builder = JobInfo.Builder(SSDP_JOB_ID,
            ComponentName(applicationContext, SSDPDiscoveryJobService::class.java));
        builder.setMinimumLatency(delayMs);
        builder.setPersisted(false);
        builder.setExtras(extras);
        mJobScheduler?.schedule(builder.build());
    }


    /**
     * Cancelling first means the new delay counts from now rather than from the earlier schedule.
     */
    private fun restartSSDPJobService(discoveryRsp: String, googleCastRsp: String?, delayMs: Long) {
        stopSSDPJobService();
        startSSDPJobService(discoveryRsp, googleCastRsp, delayMs);
    }

    /**
     * Errors from cancel are ignored. Before the first schedule, mJobScheduler is null and nothing
     * is cancelled.
     */
    private fun stopSSDPJobService() {
        try {
            mJobScheduler?.cancel(SSDP_JOB_ID);
        } catch (e: Exception) {
        }
    }

    /**
     * The dialog and its item list are built on first use, so the list reflects isWeCastApp at
     * that moment; later calls only toggle visibility.
     */
    private fun showOrHideFunctionDialog() {
        if (mFunctionDialog == null) {
            mFunctionDialog = FunctionDialog(
                this, createFunctionInfo(),
                WeCastInfo.instance.corpName
            );
            mFunctionDialog?.setCancelable(true)
        }
        mFunctionDialog!!.apply {
            if (isShowing) {
                dismiss()
            } else {
                show()
            }
        }
    }

    /**
     * The change-corp item is added only when isWeCastApp is true. Every other item dismisses the
     * dialog after acting. The scan item asks for CAMERA with request code 10002, which
     * onRequestPermissionsResult continues, and the feedback item opens the in-app web view on a
     * fixed page.
     */
    private fun createFunctionInfo(): ArrayList<FunctionItemInfo> {
        val infoList = ArrayList<FunctionItemInfo>();
        if (WeCastInfo.instance.isWeCastApp) {
            val changeCorp = FunctionItemInfo().apply {
                clickFunc = {
                    changeCorp();
                }
                title = getString(R.string.wecast_change_corp);
            }
            infoList.add(changeCorp);
        }
        val scanCode = FunctionItemInfo().apply {
            clickFunc = {
                ActivityCompat.requestPermissions(
                    this@CloudMainActivity1, arrayOf(Manifest.permission.CAMERA),
                    10002
                )
                mFunctionDialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
            }
            title = getString(R.string.wecast_scan_code);
        }
        infoList.add(scanCode)
        val aboutUs = FunctionItemInfo().apply {
            clickFunc = {
                val intent = Intent(this@CloudMainActivity1,
                    CloudAboutUsActivity::class.java)
                startActivity(intent)
                mFunctionDialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
            }
            title = getString(R.string.wecast_about_us);
        }
        infoList.add(aboutUs)
        val feedback = FunctionItemInfo().apply {
            clickFunc = {
                val intent = Intent(this@CloudMainActivity1,
                    CloudWebViewActivity::class.java)
                intent.putExtra("title", getString(R.string.wecast_feedback))
                intent.putExtra("webUrl", "https://feedback.example/products/41782")
                startActivity(intent)
                mFunctionDialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
            }
            title = getString(R.string.wecast_feedback);
        }
        infoList.add(feedback)

        return infoList;
    }

    /**
     * Opens the bind-corp screen by class name with both change flags set, then finishes this
     * activity so that screen replaces it.
     */
    private fun changeCorp() {
        val clazz = Class.forName("com.tencent.wecast.sender.cloud.app.activity.WeCastBindCorpActivity");
        val intent = Intent(this, clazz);
        intent.putExtra("changeCrop", true);
        intent.putExtra("clickChangeCorp", true);
        startActivity(intent)
        this.finish();
        mFunctionDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearEditEvent(event: ClearEditEvent) {
        Logger.getLogger(TAG).debug("onClearEditEvent")
        mEtPinCode?.setText("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditFocusEvent(event: EditFocusEvent) {
        Logger.getLogger(TAG).debug("onEditFocusEvent")
        mEtPinCode?.requestFocus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetWorkStateTipsEvent(event: NetWorkStateTipsEvent) {
        Logger.getLogger(TAG).debug("onNetWorkStateTipsEvent isDisconnected = ${event.isDisconnected}")
        if (event.isDisconnected) {
            showNetDisconnectedAlert(true);
        } else {
            showNetDisconnectedAlert(false);
        }
    }

    /**
     * When loading ends, confirm is re-enabled directly rather than through setBtnConfirmEnable,
     * so the input-complete flag is not checked here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterLoadingEvent(event: EnterLoadingEvent) {
        Logger.getLogger(TAG).debug("onEnterLoadingEvent isLoading = ${event.isLoading}")

        if (event.isLoading) {
            showEnteringTips();
        } else {
            hideEnteringTips();
            mBtnConfirm?.isEnabled = true;
        }
    }

    /**
     * Shared cleanup after an exit: hides the tips panel and clears the member notice so the
     * previous list does not appear on the next cast.
     */
    private fun dealExitOrDisconnect() {
        mShowTipsFlag = false;
        mSvTips?.visibility = View.GONE;
        mTvNotice?.text = ""
    }

    /**
     * Any StopCastEvent closes this screen; the overridden finish picks the exit animation from
     * the current UI state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopCast(event: StopCastEvent) {
        finish();
    }

    /**
     * C2CMessageFactory.parse picks the message class from dataType; results other than the two
     * handled classes are ignored.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onC2CMessageEvent(event: C2CMessageEvent) {
        Logger.getDefault().debug("Handle C2C message: {dataType:${event.dataType}, data:${event.data}}")

        when (val msg = C2CMessageFactory.parse(event.dataType, event.data)) {
            is C2CPauseMessage -> {
                // The native pauseXCast call carries no flag, so it is made only when the incoming
                // state differs from the tracked one. Repeated identical messages cause no call.
                if (msg.isPause != mIsXCastPause) {
                    mIsXCastPause = msg.isPause;
                    Logger.getLogger(TAG).debug("pause xcast > $mIsXCastPause");
                    JniBridge.call("pauseXCast");
                }
            }
            is C2CDlnaMessage -> {
                // A message of type "dlna" restarts the SSDP job 1000 ms later, paired with the
                // GCast response kept from the last discovery event.
                if (msg.type == "dlna") {
                    val dlnaRsp = msg.data;
                    restartSSDPJobService(dlnaRsp, mGCastRsp, 1000L);
                }
            }
        }

    }

    /**
     * Stores the GCast response in the companion so later C2C DLNA messages can reuse it,
     * including in a recreated instance, then schedules the job with 1 ms latency.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMultiCastDiscoveryEvent(event: MultiCastDiscoveryEvent) {
        mGCastRsp = event.mEMultiCastDiscoveryGCastRsp;
        val dlnaRsp = event.mEMultiCastDiscoveryDLNARsp;
        startSSDPJobService(dlnaRsp, event.mEMultiCastDiscoveryGCastRsp, 1L);
    }

    /**
     * Sticky, so an exit posted while no instance was registered is still handled later. READY is
     * sent only for exit code 80009 and only if casting is still flagged, which is why this check
     * must run before isCasting is cleared below. The SSDP job, tips, notice and notification
     * service are then torn down, and the event is removed so it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onExitCastViewEvent(event: ExitCastViewEvent) {
        Logger.getDefault().info("Exit casting: ${event.exitCode}");
        mIsXCastPause = false;
        setUIState(UI_STATE_WAITING);
        if (event.exitCode == 80009) {
            if (WeCastInfo.instance.isCasting) {
                val listener = WeCastInfo.instance.mStateChangeListener
                listener?.onChanged(WeCast.CAST_STATE_READY)
            }
        }
        WeCastInfo.instance.isCasting = false
        stopSSDPJobService()
        dealExitOrDisconnect();
        ActivityInitializer.removeStickyEvent(event);
        stopNotificationServer();
    }

    /**
     * The CASTING callback and the isCasting flag are set only on the change from not casting, so
     * repeated events do not notify twice. The PIN field is cleared and the notification service
     * is started on every event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushToCastingEvent(event: PushToCastingEvent) {
        Logger.getLogger(TAG).debug("onPushToCastingEvent")
        if (!WeCastInfo.instance.isCasting) {
            val listener = WeCastInfo.instance.mStateChangeListener
            listener?.onChanged(WeCast.CAST_STATE_CASTING)
            WeCastInfo.instance.isCasting = true
        }
        mEtPinCode?.setText("")
        setUIState(UI_STATE_IN_ROOM);
        startNotificationServer();
    }

    /**
     * Builds a comma-separated device list for the in-room notice; for example,
     * [{"device_name":"A"},{"device_name":"B"}] gives "A, B". While casting, the sticky event is
     * kept so a newly registered instance receives the latest list; otherwise it is removed. Parse
     * errors, including a missing device_name, leave the notice unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onUpdateReceiverMemberEvent(event: MemberListEvent) {
        Logger.getLogger(TAG).debug("onUpdateReceiverMemberEvent memberListJsonStr = ${event.memberListJsonStr}")
        if (WeCastInfo.instance.isCasting) {
            try {
                val json = JsonUtils.getGson();
                val jsonArray = json.fromJson(event.memberListJsonStr, JsonArray::class.java);
                var deviceNames = ""
                for (jsonObj in jsonArray) {
                    val name = jsonObj.asJsonObject.get("device_name").asString
                    deviceNames = if (deviceNames.isEmpty()) name else "$deviceNames, $name"
                }
                mTvNotice?.text = resources
                    .getString(R.string.wecast_main_in_room_notice_text_1, deviceNames)
            } catch (e: Exception) {
            }
        } else {
            ActivityInitializer.removeStickyEvent(event);
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onXCastPauseEvent(event: XCastPauseEvent) {
        Logger.getDefault().debug("XCast pause state: ${event.isPaused}")
        mIsXCastPause = event.isPaused;
    }

    /**
     * Result of an auth-code request; corpId is stored in every case. Error 30006 clears the
     * stored corp id and name preferences and the client's corp info, then opens the bind screen.
     * Any other failure shows a fatal dialog whose retry repeats the request with the same corpId
     * and token. The sticky event is removed at the end on every path.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRequestAuthCodeEvent(event: RequestAuthCodeEvent) {
        WeCastInfo.instance.corpId = event.corpId
        if (event.resultCode != event.successCode) {
            hideLoading();
            if (event.errorCode == 30006) {
                Toast.makeText(
                    baseContext,
                    getString(R.string.wecast_corp_not_fount), Toast.LENGTH_SHORT
                ).show()
                getSharedPreferences("corpId", Context.MODE_PRIVATE)
                    .edit().remove("corpId").apply()
                getSharedPreferences("corpName", Context.MODE_PRIVATE)
                    .edit().remove("corpName").apply()

                CloudApiClient.getInstance().clearCorpInfo();
                changeCorp()
            } else {
                val info = getString(R.string.wecast_start_cast_failed)
                // Loading is hidden above because showFatalDialog returns without showing anything
                // while the loading dialog is up.
                showFatalDialog("Request AuthCode Failed", info) {
                    mFatalDialog?.dismiss()
                    CloudApiClient.getInstance().requestAuthCode(
                        WeCastInfo.instance.corpId,
                        event.token
                    );
                }
            }

        } else {
            if (event.showBindSuccess) {
                showBindSuccessDialog();
            }
            WeCastInfo.instance.authCode = event.authCode
            // On success, the session is reset and released before initialize gets the new auth
            // code; the first argument is 5 for a private cloud and 4 otherwise. login() runs
            // last, after initialization.
            CastController.Session.reset();
            CastController.Session.release()
            CastController.Session.initialize(
                if (CloudApiClient.getInstance().isPrivateCloud) 5 else 4,
                54, event.corpId, event.authCode,
                WeCastConfigManager.getInstance().configMap,
                1, CloudApiClient.getInstance().serverUrl,
                WeCastInfo.instance.usingMirror
            )
            this.login();
        }

        ActivityInitializer.removeStickyEvent(event);
    }

    /**
     * A non-zero code shows its message on the waiting-screen alert; zero clears both the normal
     * alert and the in-room disconnect alert. Confirm's final state comes from setBtnConfirmEnable
     * below, which enables it only for code 0 with a complete PIN. For example, code 0 with an
     * incomplete PIN leaves confirm disabled.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    override fun onShowErrorEvent(event: ShowErrorEvent) {
        Logger.getLogger(TAG).debug("onShowErrorEvent errorCode = ${event.errorCode}");
        super.onShowErrorEvent(event)
        mBtnConfirm?.isEnabled = true;
        if (event.errorCode != 0) {
            showNormalAlert(ErrorMessageHelper.getErrorMessage(baseContext, event.errorCode));
        } else {
            hideNormalAlert();
            hideAlertInRoom(ALERT_TYPE_NET_DISCONNECTED);
        }

        setBtnConfirmEnable(event.errorCode == 0);
        ActivityInitializer.removeStickyEvent(event);
    }

    /**
     * Stores the tips and redraws the panel only if it is already visible, so this event never
     * opens the panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowTips(event: ShowTipsEvent) {
        mNativeTips = event.tips;
        if (mSvTips?.visibility == View.VISIBLE) {
            showTipsUI(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowCantChangeCorp(event: ShowCantChangeCorpEvent) {
        val title = getString(R.string.wecast_casting)
        val info = getString(R.string.wecast_casting_cant_change_corp)
        showAlertDialog(
            title, info, getString(R.string.wecast_confirm_text),
            null, null, null
        )
    }

    /**
     * Without reInvite, recovery starts at once: with a stored projection result it recovers
     * directly, and otherwise it requests capture permission, where mIsRecover routes the result
     * to recoverCast. With reInvite, the offer lasts AUTO_CLOSE_RECOVERY_DLG_TIME after
     * lastExitTime. An exit 10 minutes ago gives deltaTime 600000 ms, so the dialog closes itself
     * after 1800000 - 600000 = 1200000 ms. After 30 minutes the flag is simply dropped.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onCanRecoverEvent(event: CanRecoverEvent) {
        Logger.getDefault().debug("Start recovery casting.")
        mIsRecover = true;
        if (!event.reInvite) {
            Logger.getDefault().debug("onCanRecoverEvent: reInvite:${event.reInvite}")
            if (!CaptureHelper.hasProjectionResult()) {
                setCapturePermission()
            } else {
                CastController.Session.recoverCast(false)
            }
        } else {
            val curTime = System.currentTimeMillis();
            val deltaTime = curTime - event.lastExitTime;
            Logger.getDefault()
                .debug("onCanRecoverEvent: reInvite:${event.reInvite}, inviteeId:${event.inviteeId}, inviteeDeviceName:${event.inviteeDeviceName}, lastExitTime: ${event.lastExitTime}, deltaTime:${deltaTime / 1000}s")

            if (deltaTime <= AUTO_CLOSE_RECOVERY_DLG_TIME) {
                showRecoveryDialog(true, event.inviteeDeviceName, AUTO_CLOSE_RECOVERY_DLG_TIME - deltaTime)
            } else {
                mIsRecover = false;
            }
        }

        ActivityInitializer.removeStickyEvent(event);
    }

    /**
     * A new dialog is created on each call; refreshUI and onDestroy dismiss whichever one is
     * current.
     */
    private fun showChooseAppDialog() {
        mChooseAppDialog = ChooseAppHelper.createDialog(this)
        mChooseAppDialog?.show()
    }

    /**
     * Reports a screen-off through EventReporter only while in the room; the receiver does nothing
     * else. A registration failure is logged and leaves mScreenOffReceiver possibly unregistered.
     */
    private fun registerScreenOffBroadCast() {
        try {
            // 动态注册熄屏广播
            val filter = IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            mScreenOffReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // A null intent returns early.
                    intent ?: run { return@onReceive };
                    val action = intent.action

                    if (Intent.ACTION_SCREEN_OFF == action && mCurrentUIState == UI_STATE_IN_ROOM) {
                        Logger.getLogger(TAG).debug("screenOffReceiver action = $action")
                        EventReporter.report(506, 0, "")
                    }
                }
            }

            registerReceiver(mScreenOffReceiver, filter)
        } catch (e: Exception) {
            Logger.getLogger(TAG).error("Exception: $e");
        }
    }

    /**
     * Registers at most once per instance. Connectivity and Wi-Fi state broadcasts drive the
     * in-room disconnect alert through the listener.
     */
    private fun registerNetworkStateBroadCast() {
        if (null == mNetworkStateBroadCast) {
            mNetworkStateBroadCast = NetworkChangeReceiver();
            // 设置监听
            mNetworkStateBroadCast?.addOnNetWorkChangeListener(object : NetworkChangeReceiver.NetChangeListener {
                override fun onNetConnected() {
                    hideAlertInRoom(ALERT_TYPE_NET_DISCONNECTED);
                }

                override fun onNetDisconnected() {
                    val errorTips = getString(R.string.wecast_alert_abnormal_net_text);
                    val alertInfo = WeCastAlert.AlertInfo(ALERT_TYPE_NET_DISCONNECTED, errorTips);
                    showAlertInRoom(alertInfo);
                }

            });
            val filter = IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            registerReceiver(mNetworkStateBroadCast, filter);
        }
    }

    /**
     * A missing version label or any failure while filling it is ignored.
     */
    private fun setVersionAndEnv() {
        try {
            findViewById<TextView>(R.id.tv_version_and_env)?.let {
                it.text = CaptureHelper.getVersionAndEnv()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Applies mCurrentUIState to the layouts. Waiting shows PIN entry, the close button, the
     * welcome view and the footer, hides the tips and drops the choose-app dialog. Any other state
     * shows the room and hides the keyboard at once, then again after KEYBOARD_ACTION_DELAYED (200
     * ms).
     */
    private fun refreshUI() {
        if (mCurrentUIState == UI_STATE_WAITING) {
            mLayoutInputPin?.visibility = View.VISIBLE;
            mLayoutInRoom?.visibility = View.GONE;

            mBtnClose?.visibility = View.VISIBLE;
            mTvWelcome?.visibility = View.VISIBLE;
            mLayoutFooter?.visibility = View.VISIBLE;

            showTipsUI(false);
            mChooseAppDialog?.dismiss()
            mChooseAppDialog = null
        } else {
            mEtPinCode?.clearFocus();
            SoftInputHelper.hideSoftInput(this);

            mLayoutInputPin?.visibility = View.GONE;
            mLayoutInRoom?.visibility = View.VISIBLE;

            mBaseHandler?.postDelayed({
                mEtPinCode?.clearFocus()
                SoftInputHelper.hideSoftInput(this)
            }, KEYBOARD_ACTION_DELAYED);
        }

        // Assumes layout_setting exists in the inflated layout. While it is visible, each refresh
        // tries the one-time screen-out dialog, which needs mMainSP and mScreenOutSettingInfo to
        // be set.
        if (findViewById<View>(R.id.layout_setting).visibility == View.VISIBLE) {
            tryShowScreenOutSettingDialogFirst();
        }
    }

    /**
     * Every state change goes through here, so the layout is always redrawn after mCurrentUIState
     * changes.
     */
    private fun setUIState(uiState: Int) {
        mCurrentUIState = uiState;
        refreshUI();
    }

    /**
     * In the waiting state, the session is released and the screen closes. In the room,
     * CollapseProtection decides between sending the user to the home screen without finishing and
     * finishing.
     */
    override fun onBackPressed() {
        Logger.getDefault().debug("Click back button, currentUIState = %d", mCurrentUIState)
        when (mCurrentUIState) {
            UI_STATE_WAITING -> {
                CastController.Session.release();
                this@CloudMainActivity1.finish();
            }
            UI_STATE_IN_ROOM -> {
                if (CollapseProtection.shouldGoHome(this)) {
                    val intent = Intent(Intent.ACTION_MAIN);
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent)
                } else {
                    this@CloudMainActivity1.finish();
                }
            }
        }
    }

    /**
     * Both must be true. For example, enable=true with mInputCompleteFlag=false leaves confirm
     * disabled.
     */
    internal fun setBtnConfirmEnable(enable: Boolean) {
        mBtnConfirm?.isEnabled = mInputCompleteFlag && enable;
    }

    /**
     * The button is visible only when showInSender is true and isWeCastApp is true; otherwise it
     * is GONE.
     */
    private fun setFunctionBtnVisibility(showInSender: Boolean) {
        if (showInSender && WeCastInfo.instance.isWeCastApp) {
            if (showInSender && WeCastInfo.instance.isWeCastApp) {
                mBtnFunction?.visibility = View.VISIBLE
            }
        } else {
            mBtnFunction?.visibility = View.GONE;
        }
    }

    /**
     * Confirm disables itself before tryEnterCast. It is re-enabled by the end of loading, an
     * error event, the capture-permission result, or Cancel in the not-Wi-Fi dialog.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_confirm -> {
                mBtnConfirm?.isEnabled = false;
                tryEnterCast();
            }
            // Exit tears the session down first, then switches to waiting and notifies READY.
            R.id.btn_exit -> {
                exitCasting();
                setUIState(UI_STATE_WAITING);
                val stateChangeListener: WeCastInfo.OnCastStateChangeListener? =
                    WeCastInfo.instance.mStateChangeListener
                stateChangeListener?.onChanged(WeCast.CAST_STATE_READY)
            }
            R.id.btn_close -> {
                CastController.Session.release();
                this.finish();
            }
            // Hidden gesture: repeated taps on the in-room logo, counted by checkDLNA.
            R.id.iv_in_room_logo -> {
                checkDLNA()
            }
            R.id.tv_quality_tips -> {
                showTipsUI(false);
            }
            R.id.btn_choose_video_app -> {
                showChooseAppDialog()
            }
            R.id.layout_setting -> {
                EventReporter.report(507, 0, "");
                showScreenOutSettingDialog()
            }
            R.id.btn_in_room_close -> {
                onBackPressed();
            }
            R.id.btn_function -> {
                if (SoftInputHelper.isSoftInputVisible(this)) {
                    SoftInputHelper.hideSoftInput(this)
                }
                showOrHideFunctionDialog()
            }
        }
    }

    /**
     * The recovery dialog passes true from cancel and false from continue. Continue without a
     * stored projection result requests capture permission and keeps mIsRecover set, so
     * onActivityResult finishes with recoverCast. Otherwise recoverCast gets the flag directly and
     * the recovery ends.
     */
    internal fun recoveryCast(isKeyguardLocked: Boolean) {
        if (!isKeyguardLocked && !CaptureHelper.hasProjectionResult()) {
            setCapturePermission();
        } else {
            CastController.Session.recoverCast(isKeyguardLocked);
            mIsRecover = false;
        }
    }

    /**
     * show=false only dismisses. show=true builds the dialog once; runOnUiThread runs its block
     * immediately when called on the main thread, where these subscribers run, so mRecoveryDialog
     * is set before it is used below.
     */
    private fun showRecoveryDialog(show: Boolean, deviceName: String, delayMs: Long) {
        if (show) {
            mRecoveryDialog ?: run {
                runOnUiThread {
                    val recoveryDialog = Dialog(this, R.style.WeCastLoadingDialog);
                    mRecoveryDialog = recoveryDialog;
                    recoveryDialog.setContentView(R.layout.wecast_dialog_recovery);
                    recoveryDialog.setCancelable(false);
                    recoveryDialog.findViewById<TextView>(R.id.tv_VerificationPrompt)?.text =
                        getString(R.string.wecast_recovery_desc, deviceName);
                    recoveryDialog.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
                        showRecoveryDialog(false, deviceName, 0L);
                        recoveryCast(true);
                    }
                    recoveryDialog.findViewById<TextView>(R.id.tv_continue)?.setOnClickListener {
                        showRecoveryDialog(false, deviceName, 0L);
                        recoveryCast(false);
                    }
                }
            }
            mRecoveryDialog!!.apply {
                if (!isShowing) {
                    mRecoveryDialog?.show();
                    // The auto-close timer starts only when the dialog is showing and delayMs is
                    // positive. If it fires while the dialog is still showing, it dismisses the
                    // dialog and clears mIsRecover, ending the recovery offer.
                    if (mRecoveryDialog != null && mRecoveryDialog!!.isShowing && delayMs > 0L) {
                        mBaseHandler?.postDelayed(Runnable {
                            mRecoveryDialog?.let {
                                if (it.isShowing) {
                                    Logger.getLogger(TAG).debug("auto close mRecoveryDialog success.");
                                    mRecoveryDialog?.dismiss();
                                    mIsRecover = false;
                                }
                            }
                        }, delayMs);
                    }
                }
            }

        } else {
            if (mRecoveryDialog?.isShowing == true) {
                mRecoveryDialog?.dismiss();
            }
        }
    }

    /**
     * Marks the intent so the recreated instance shows the bind-success dialog in onCreate, then
     * recreates the activity.
     */
    override fun jump() {
        intent.putExtra(SHOW_BIND_CORP_SUCCESS, true)
        recreate()
    }

    /**
     * Builds the screen from WeCastUIConfigManager; a null layout finishes the activity
     * immediately, before any field is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mRootView = WeCastUIConfigManager.getInstance()
            .inflateLayout(WeCastUIConfigManager.ActivityLabel.SENDER_MAIN_1, applicationContext)
        if (mRootView == null) {
            Logger.getLogger(TAG).error("rootView is null.");
            this.finish();
            return
        }

        WeCastUIConfigManager.getInstance()
            .applyConfig(WeCastUIConfigManager.ActivityLabel.SENDER_MAIN_1, mRootView);

        // set status bar color same as app theme
        StatusBarHelper.setStatusBarColor(
            this, WeCastUIConfigManager.getInstance().resolveBackground(
                ContextCompat.getColor(applicationContext, R.color.wecast_colorPrimary1)
            )
        )
        StatusBarHelper.setLightMode(this, true);
        // Keeps the screen on while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(mRootView)
        val extras: Bundle? = intent.extras;
        // The extra is set by jump() before recreate().
        if (extras != null && extras.getBoolean(SHOW_BIND_CORP_SUCCESS, false)) {
            showBindSuccessDialog();
        }

        mLayoutInputPin = findViewById<ViewGroup>(R.id.layout_input_pin)
        mLayoutInRoom = findViewById<ViewGroup>(R.id.layout_in_room)
        mBtnClose = findViewById<ImageView>(R.id.btn_close)
        mBtnClose?.setOnClickListener(this)
        mTvWelcome = findViewById<View>(R.id.tv_welcome)
        mTvWelcome?.setOnClickListener(this)
        mImgBtnInRoomBack = findViewById<ImageButton>(R.id.btn_in_room_close)
        mImgBtnInRoomBack?.setOnClickListener(this)

        // When isWeCastApp is true, the close button is hidden.
        if (WeCastInfo.instance.isWeCastApp) {
            mBtnClose?.visibility = View.GONE
        }

        mEtPinCode = findViewById<PinCodeEditText>(R.id.et_pin_code)
        mEtPinCode?.setInputListener(InputCompleteListener(this))
        // A PIN passed in the start intent prefills the field.
        if (extras != null && extras.containsKey(PASS_INPUT_PIN_CODE)) {
            val isInputPinCode = extras.getString(PASS_INPUT_PIN_CODE)
            mEtPinCode?.setText(isInputPinCode)
        }
        mEtPinCode?.textAlignment = View.TEXT_ALIGNMENT_CENTER;
        mEtPinCode?.requestFocus();

        mBtnFunction = findViewById<ImageView>(R.id.btn_function)
        mBtnFunction?.setOnClickListener(this)
        setFunctionBtnVisibility(true);

        mWcaAlert = findViewById<WeCastAlert>(R.id.wca_alert)
        mTvCasting = findViewById<View>(R.id.tv_casting)
        mTvNotice = findViewById<TextView>(R.id.tv_notice)
        mWcaAlertInRoom = findViewById<WeCastAlert>(R.id.wca_alert_in_room)
        mBtnConfirm = findViewById<Button>(R.id.btn_confirm)
        mBtnConfirm?.setOnClickListener(this)
        // Confirm starts disabled and can only be enabled later through a path that sets
        // isEnabled.
        mBtnConfirm?.isEnabled = false;
        mBtnConfirmTxt = mBtnConfirm?.text.toString();
        mLayoutFooter = findViewById<ImageView>(R.id.iv_logo)

        mBtnChooseVideoApp = findViewById<Button>(R.id.btn_choose_video_app)
        mBtnChooseVideoApp?.setOnClickListener(this)
        mBtnExit = findViewById<Button>(R.id.btn_exit)
        mBtnExit?.setOnClickListener(this)

        mSvTips = findViewById<ScrollView>(R.id.sv_tips)
        mTvQualityTips = findViewById<TextView>(R.id.tv_quality_tips)
        mTvQualityTips?.setOnClickListener(this)
        mTvDLNACheck = findViewById<TextView>(R.id.tv_dlna_check)
        findViewById<View>(R.id.iv_in_room_logo)?.setOnClickListener(this)
        findViewById<View>(R.id.layout_setting)?.setOnClickListener(this)

        //注册熄屏广播
        registerScreenOffBroadCast()

        // In mirror mode no network receiver is registered, so in-room disconnect alerts come only
        // from NetWorkStateTipsEvent and the check below.
        if (!WeCastInfo.instance.usingMirror) {
            registerNetworkStateBroadCast()
        }

        // The initial enable request follows network availability and is still gated by
        // mInputCompleteFlag.
        setBtnConfirmEnable(NetworkUtil.isNetworkAvailable(this));

        setVersionAndEnv();

        // A keyboard taller than KEYBOARD_MIN_HEIGHT (200 px) hides the version label and moves
        // the welcome view and close button to their keyboard margins. Errors, such as a missing
        // view, are ignored.
        SoftInputHelper.registerSoftInputChangedListener(this, object: SoftInputHelper.SoftInputListener {
            override fun onSoftInputChanged(height: Int) {
                try {
                    val tvVersionEnv = findViewById<TextView>(R.id.tv_version_and_env)
                    tvVersionEnv.visibility = if (height > KEYBOARD_MIN_HEIGHT) View.GONE else View.VISIBLE
                    val RLParams = mTvWelcome!!.layoutParams as RelativeLayout.LayoutParams
                    // A block's value is its last expression, so with the keyboard up the welcome
                    // margin is the toolbar height.
                    RLParams.topMargin = if (height > KEYBOARD_MIN_HEIGHT) {
                        this@CloudMainActivity1.resources.getDimensionPixelSize(R.dimen.wecast_main_welcome_margin_top_with_keyboard)
                        this@CloudMainActivity1.resources.getDimensionPixelSize(R.dimen.wecast_toolbar_height)
                    } else {
                        this@CloudMainActivity1.resources.getDimensionPixelSize(R.dimen.wecast_main_welcome_margin_top)
                    }
                    mTvWelcome?.layoutParams = RLParams
                    val RLParamsWelcome = findViewById<ImageView>(R.id.btn_close).layoutParams as RelativeLayout.LayoutParams
                    RLParamsWelcome.topMargin = if (height > KEYBOARD_MIN_HEIGHT) this@CloudMainActivity1.resources
                        .getDimensionPixelSize(R.dimen.wecast_main_btn_close_margin_top_with_keyboard)
                    else this@CloudMainActivity1.resources.getDimensionPixelSize(R.dimen.wecast_main_btn_close_margin_top)
                } catch (e: Exception) {
                }
            }
        })

        // Both must be set before setUIState below, because refreshUI may call
        // tryShowScreenOutSettingDialogFirst, which reads them.
        mScreenOutSettingInfo = ScreenOutSettingUtil.getSettingInfo(this);

        mMainSP = getSharedPreferences(SENDER_MAIN_SP, Context.MODE_PRIVATE)

        // A cast still flagged in the shared info opens this screen directly in the room, and
        // shows the disconnect alert if the network type is reported as "unknown".
        if (WeCastInfo.instance.isCasting) {
            setUIState(UI_STATE_IN_ROOM);
            val connectType = NetworkUtil.getNetworkTypeName(baseContext);
            if (connectType == "unknown") {
                val errorTips = getString(R.string.wecast_alert_abnormal_net_text);
                val alertInfo = WeCastAlert.AlertInfo(
                    ALERT_TYPE_NET_DISCONNECTED, errorTips
                );
                showAlertInRoom(alertInfo);
            }
        }
        // Done last, after every view and field is ready, so anything delivered at registration
        // finds them set; onDestroy unregisters it.
        ActivityInitializer.register(this)
    }

    /**
     * isRunning keeps the casting state, so a later instance's onResume sends READY only if no
     * cast was running. CLOSED is reported only when the screen is left from the waiting state.
     */
    override fun onDestroy() {
        super.onDestroy();
        ActivityInitializer.unregister(this)
        SoftInputHelper.hideSoftInput(this);
        SoftInputHelper.registerSoftInputChangedListener(this@CloudMainActivity1, null);

        mSuccessDialog?.dismiss()
        mChooseAppDialog?.dismiss()
        mRecoveryDialog?.dismiss()
        mFunctionDialog?.dismiss()
        mChooseAppDialog = null
        mSuccessDialog = null;

        WeCastInfo.instance.isRunning = WeCastInfo.instance.isCasting;
        if (mCurrentUIState == UI_STATE_WAITING) {
            val stateChangeListener: WeCastInfo.OnCastStateChangeListener? =
                WeCastInfo.instance.mStateChangeListener
            stateChangeListener?.onChanged(WeCast.CAST_STATE_CLOSED)
        }
        //取消注册熄屏广播
        try {
            // unregisterReceiver throws for a receiver that was never registered, for example
            // after a failed registration; that exception is ignored.
            unregisterReceiver(mScreenOffReceiver)
        } catch (e: Exception) {
        }

        mNetworkStateBroadCast?.let {
            unregisterReceiver(it);
        }
    }

    /**
     * READY is sent only when isRunning is false, which means a fresh start or a previous instance
     * destroyed while not casting. The flag is then set, so later resumes stay quiet.
     */
    override fun onResume() {
        if (!WeCastInfo.instance.isRunning) {
            val changeListener: WeCastInfo.OnCastStateChangeListener? =
                WeCastInfo.instance.mStateChangeListener
            changeListener?.onChanged(WeCast.CAST_STATE_READY)
        }
        WeCastInfo.instance.isRunning = true
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_MEDIA_PROJECTION -> {
                Logger.getDefault().info("Request screen capture permission: $resultCode");
                // When capture is denied, a toast is shown and a pending recovery continues as
                // recoverCast(true).
                if (resultCode != Activity.RESULT_OK) {
                    Toast.makeText(
                        this,
                        getString(R.string.wecast_screen_permission_failed),
                        Toast.LENGTH_LONG
                    ).show();
                    if (mIsRecover) {
                        CastController.Session.recoverCast(true);
                    }
                } else {
                    // When capture is granted, the result is stored for the capture code first,
                    // then either a new cast or the recovery proceeds.
                    CaptureHelper.setProjectionResult(resultCode, data);
                    if (!mIsRecover) {
                        enterCast();
                    } else {
                        CastController.Session.recoverCast(false);
                    }
                }

                // The recovery ends on both branches. Confirm is re-enabled through a post on
                // mBaseHandler, so it runs after this callback and is still gated by the
                // input-complete flag.
                mIsRecover = false;
                mBaseHandler?.post {
                    setBtnConfirmEnable(true);
                }
            }
            REQUEST_SCAN_CODE -> {
                if (Activity.RESULT_OK == resultCode) {
                    data?.let {
                        val intent = Intent(this, CloudWebViewActivity::class.java)
                        if (!it.getStringExtra(SCAN_RESULT)!!.startsWith("http://") &&
                            !it.getStringExtra(SCAN_RESULT)!!.startsWith("https://")
                        ) {
                            intent.putExtra("textHtml", true)
                        }
                        intent.putExtra("title", getString(R.string.wecast_app_name))
                        intent.putExtra("webUrl", it.getStringExtra(SCAN_RESULT))
                        intent.putExtra("changeCrop", true)
                        // The web view's result comes back under SCHEME_TO_WEBVIEW.
                        startActivityForResult(intent, SCHEME_TO_WEBVIEW)

                        mFunctionDialog?.let { dialog ->
                            if (dialog.isShowing) {
                                dialog.dismiss()
                            }
                        }
                    }
                }
            }
            SCHEME_TO_WEBVIEW -> {
                // Any missing piece ends silently: a non-OK result, no data, or no corpToken or
                // tokenKey. corpName may be missing and then becomes empty.
                if (resultCode != Activity.RESULT_OK) return

                data ?: return;

                val token = data.getStringExtra("corpToken");
                token ?: run { return@onActivityResult }

                val key = data.getStringExtra("tokenKey");
                key ?: run { return@onActivityResult }

                val corpName = data.getStringExtra("corpName");
                val configCenterUrl = data.getStringExtra("configCenterUrl");
                val corpAuthUrl = data.getStringExtra("corpAuthUrl");
                val cacheInstance = CloudApiClient.getInstance();
                // The URLs from the web view are applied to the client before requestChooseCorp
                // runs.
                cacheInstance.setConfigCenterUrl(configCenterUrl);
                cacheInstance.setCorpAuthUrl(corpAuthUrl);
                val loadingTips = getString(R.string.wecast_loading);
                showLoading(loadingTips);
                requestChooseCorp(token, key, corpName.orEmpty());
            }
        }
    }

    /**
     * Passes the token data to the bind-corp screen, found by class name, and finishes this
     * activity.
     */
    override fun startBindCorpActivity(
        corpToken: String, tokenSign: String, corpName: String,
        tokenKey: String, corpId: String
    ) {
        val clazz = Class.forName("com.tencent.wecast.sender.cloud.app.activity.WeCastBindCorpActivity");
        val intent = Intent(this, clazz);
        intent.putExtra("changeCrop", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("corpName", corpName);
        intent.putExtra("corpToken", corpToken)
        intent.putExtra("tokenSign", tokenSign)
        intent.putExtra("tokenKey", tokenKey)
        intent.putExtra("alreadySetUrl", true)
        intent.putExtra("corpId", corpId)

        startActivity(intent)
        finish();
    }

    /**
     * Checks run in order: the limited-SSID list, then Wi-Fi in mirror mode, then capture
     * permission. With mLimitedSsidComb "a,b", casting goes ahead only if the current SSID is a or
     * b; otherwise the dialog names a.
     */
    private fun tryEnterCast() {
        if (mLimitedSsidComb != "") {
            var needShowTip = true;
            val limitedSsidArr = mLimitedSsidComb.split(",");
            for (ssidCandidate in limitedSsidArr) {
                if (NetworkUtil.isCurrentSsid(applicationContext, ssidCandidate)) {
                    needShowTip = false;
                    break;
                }
            }
            if (needShowTip) {
                showDiffSSIDWifiDialog(limitedSsidArr[0]);
                return;
            }
        }

        // In mirror mode without Wi-Fi the user is asked first: Continue resumes at
        // setCapturePermission, and Cancel re-enables confirm.
        if (WeCastInfo.instance.usingMirror && !NetworkUtil.isWifiConnected(applicationContext)) {
            showNotUsingWiFiDialog();
            return
        }

        setCapturePermission();
    }

    /**
     * In mirror mode, the native SDK version goes to CaptureHelper, then the system is asked for
     * screen capture; the answer arrives in onActivityResult under REQUEST_MEDIA_PROJECTION.
     * Without mirror, no permission is needed: the cast is entered or recovered at once and the
     * recovery flag is cleared.
     */
    private fun setCapturePermission() {
        if (WeCastInfo.instance.usingMirror) {
            Logger.getLogger(TAG).debug("set capture permission.");
            val jniSdkVer = JniBridge.getSdkVersion();
            CaptureHelper.setSdkVersion(jniSdkVer);

            val mediaProjectionManager =
                getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            startActivityForResult(
                mediaProjectionManager.createScreenCaptureIntent(),
                REQUEST_MEDIA_PROJECTION
            )
        } else {
            if (!mIsRecover) {
                enterCast()
            } else {
                CastController.Session.recoverCast(false)
            }

            mIsRecover = false
        }
    }

    /**
     * Passes the PIN text to the session; loading, error and push-to-casting events then arrive
     * through the subscribers above.
     */
    private fun enterCast() {
        CastController.Session.enterCast(mEtPinCode?.pinCode.toString())
        Logger.getDefault().debug("Enter cast: ${mEtPinCode?.pinCode}")
    }

    /**
     * Passes this activity, the token, the key and the corp name to ChooseCorpCallback together
     * with the request.
     */
    override fun requestChooseCorp(corpToken: String, tokenKey: String, corpName: String) {
        CloudApiClient.getInstance().requestChooseCorp(
            baseContext,
            corpToken, tokenKey, ChooseCorpCallback(this, corpToken, tokenKey, corpName)
        )
    }

    /**
     * The tip is formatted with the first SSID of the limited list.
     */
    private fun showDiffSSIDWifiDialog(connectedWifiSsid: String) {
        val alertTitle = getString(R.string.wecast_note_title);
        var alertDetail = getString(R.string.wecast_connect_the_wifi_tips);
        alertDetail = String.format(alertDetail, connectedWifiSsid);
        showAlertDialog(
            alertTitle, alertDetail, getString(R.string.wecast_confirm_text),
            null, null, null
        )
    }

    private fun showNotUsingWiFiDialog() {
        val alertTitle = getString(R.string.wecast_note_title)
        val alertDetail = getString(R.string.wecast_not_wifi_tips)
        showAlertDialog(
            alertTitle, alertDetail,
            getString(R.string.wecast_continue_text), {
                setCapturePermission()
            }, getString(R.string.wecast_cancel_text),
            {
                mBtnConfirm?.isEnabled = true
            }
        )
    }

    /**
     * Nothing is shown while another fatal dialog or the loading dialog is up, so callers that
     * want this dialog after loading must hide loading first. Retry shows loading and then runs
     * retryFunc; exit releases the session and finishes.
     */
    override fun showFatalDialog(info: String?, message: String, retryFunc: () -> Unit) {
        if (mFatalDialog != null) {
            if (mFatalDialog!!.isShowing) {
                return
            }
        }
        if (mLoadingDialog != null) {
            if (mLoadingDialog!!.isShowing) {
                return
            }
        }
        Logger.getLogger(TAG).error("showFatalDialog info = $info")
        val failedTitle = getString(R.string.wecast_failed_text)
        mFatalDialog = showAlertDialog(failedTitle, message,
            getString(R.string.wecast_retry_text), {
                showLoading(getString(R.string.wecast_loading))
                retryFunc()
            }, getString(R.string.wecast_exit_app), {
                CastController.Session.release()
                finish()
            })
    }

    /**
     * The exit animation is chosen after super.finish(): from the room it uses castingBackAnim,
     * and otherwise there is none.
     */
    override fun finish() {
        super.finish()
        if (mCurrentUIState == UI_STATE_IN_ROOM) {
            overridePendingTransition(
                0,
                WeCastInfo.instance.castingBackAnim
            );
        } else {
            overridePendingTransition(0, 0);
        }
    }

    companion object {
        private const val TAG = "CloudMainActivity1"

        private const val REQUEST_MEDIA_PROJECTION = 10002
        private const val REQUEST_SCAN_CODE = 10003
        private const val SENDER_MAIN_SP = "sender_main_sp"

        /**
         * Keyboard delay in ms; 20 times this value, 4000 ms, is the tap window in checkDLNA.
         */
        private const val KEYBOARD_ACTION_DELAYED = 200L
        /**
         * Keyboard height threshold in pixels for the soft-input layout changes.
         */
        private const val KEYBOARD_MIN_HEIGHT = 200;

        private const val CORP_ID = "CorpId"
        private const val SCAN_RESULT = "scan_result"
        const val SHOW_BIND_CORP_SUCCESS = "showBindCorpSuccess"

        /**
         * Only these two states are used; refreshUI treats any value other than waiting as
         * in-room.
         */
        private const val UI_STATE_WAITING = 0
        private const val UI_STATE_IN_ROOM = 2
        private const val ALERT_TYPE_NORMAL = 0
        /**
         * Alert types let dismissAlert remove one kind of alert without touching the others.
         */
        private const val ALERT_TYPE_NET_DISCONNECTED = 20
        /**
         * Shared by schedule and cancel, so both act on the same job.
         */
        private const val SSDP_JOB_ID = 1000
        private const val SCHEME_TO_WEBVIEW = 10004
        private const val PASS_INPUT_PIN_CODE = "passInputPinCode"

        /**
         * 30 minutes, which is 1,800,000 ms.
         */
        private const val AUTO_CLOSE_RECOVERY_DLG_TIME = 30 * 60 * 1000L

        private const val KEY_SCREEN_OUT_ALERT_FIRST_SHOW = "key_screen_out_alert_first_show"
        /**
         * Companion storage is static, so it outlives a single instance, for example across
         * recreate().
         */
        private var mGCastRsp: String? = null;
        private var mDLNAServerUrl: String = "";
        /**
         * Comma-separated SSID list checked in tryEnterCast; an empty string skips the check.
         */
        var mLimitedSsidComb: String = ""
    }
}
