/*
 * Abstract splash/login activity that moves on to the next screen only when several conditions
 * meet. login() sets the device nickname and starts a minimum-display timer, and the login outcome
 * arrives through EventBus handlers. Both paths end in tryJump(), which needs the timer to have
 * fired and a login result to be in. It then calls jump() if login succeeded, no update is pending
 * and permissions were not refused; otherwise it shows a fatal dialog whose action retries
 * login(). A runtime-permission flow, with an optional rationale dialog, and an update download
 * dialog feed the same shared flags.
 */
package com.tencent.wecast.sender.cloud.activity

import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.tencent.wecast.CastManager
import com.tencent.wecast.WeCastUIConfigManager
import com.tencent.wecast.core.event.ConfigUpdateEvent
import com.tencent.wecast.core.event.LoginFailedEvent
import com.tencent.wecast.core.event.LoginSuccessEvent
import com.tencent.wecast.core.event.ShowErrorEvent
import com.tencent.wecast.core.event.StopSplashEvent
import com.selvivan.R
import com.tencent.wecast.sender.cloud.bean.WeCastInfo
import com.tencent.wecast.sender.cloud.core.CastController
import com.tencent.wecast.sender.cloud.update.UpdateDownloader
import com.tencent.wecast.sender.cloud.widget.DownloadDialog
import com.tencent.wecast.utils.ActivityInitializer
import com.tencent.wecast.utils.DeviceInfoUtil
import com.tencent.wecast.utils.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class CloudLoginActivity : BaseActivity() {

    /**
     * Title passed to the fatal dialog; null until a login result event sets it.
     */
    private var mLoginInfo: String? = null

    // Minimum time in milliseconds the splash stays before trying to jump
    var mSplashShowMinTime = 1000
    /**
     * True while no login is in flight; it starts true so the first login() proceeds, and a second
     * call before a result arrives is ignored.
     */
    private var mLoginFinishFlag = true
    /**
     * Set once the minimum splash time has passed and never reset, so a retried login jumps as
     * soon as its result arrives.
     */
    private var mDelayFinishFlag = false
    /**
     * While true, tryJump() shows the fatal dialog instead of jumping, even after a successful
     * login.
     */
    var mNeedUpdate = false
    var mFatalDialog: Dialog? = null
    var mDownloadDialog: DownloadDialog? = null
    private var mLoginResult = false
    /**
     * 0 after a success event, -1 after a failure event.
     */
    private var mReturnCode: Int = 0

    private var mOnRequestPermissionListener: OnRequestPermissionListener? = null

    /**
     * Permissions still ungranted in the current requestPermission() call; it is cleared at the
     * start of each call.
     */
    private val mPermissionToRequest = ArrayList<String>()
    /**
     * Maps permission names to user-facing labels; onRequestPermissionsResult uses it to name
     * denied permissions.
     */
    private var mPermissionMap: HashMap<String, String>? = null
    /**
     * Three states: null means no request was made and does not block the jump; false means a
     * request is pending or failed; true means all were granted.
     */
    private var mRequestPermissionSuccess: Boolean? = null
    /**
     * True while the system permission prompt is expected; tryJump() then holds back the fatal
     * dialog.
     */
    private var mIsShowRequestPermissionDialog = false

    interface OnRequestPermissionListener {
        fun onRequestSuccess()

    }
    /**
     * Sets the result to false at once, but marks the system prompt as shown only when the user
     * confirms, which is when requestPermissions is actually called.
     */
    private fun showExplanation(title: String,
                                message: String,
                                permissions: Array<String>,
                                permissionRequestCode: Int) {
        mRequestPermissionSuccess = false
        showAlertDialog(title, message, getString(android.R.string.ok),
                {
                    ActivityCompat.requestPermissions(this@CloudLoginActivity,
                            permissions, permissionRequestCode)
                    mRequestPermissionSuccess = false
                    mIsShowRequestPermissionDialog = true
                }, null, null)
    }

    /**
     * An empty auth code returns with no flag changes. If the name extra is missing or empty, the
     * stored device name is used; otherwise the extra is saved and used. When the timer fires
     * after mSplashShowMinTime ms, tryJump() checks again.
     */
    fun login() {
        if (TextUtils.isEmpty(WeCastInfo.instance.authCode)){
            return
        }
        if (mLoginFinishFlag) {
            mLoginFinishFlag = false
            val name = intent.getStringExtra(DEVICE_NAME_KEY) ?: ""
            val campName = if (TextUtils.isEmpty(name)) {
                DeviceInfoUtil.getDeviceName()
            } else {
                DeviceInfoUtil.setDeviceName( name)
                name
            }
            CastController.nickName = campName
            mBaseHandler?.postDelayed(
                    {
                        mDelayFinishFlag = true
                        tryJump()
                    },
                    mSplashShowMinTime.toLong())
        }
    }
    /**
     * tryJump() passes a lambda that dismisses mFatalDialog and calls login() again.
     */
    abstract fun showFatalDialog( title: String?,
                                  message: String,
                                  resId: () -> Unit)

    /**
     * Sticky, so an event posted before this activity registered is still delivered. After
     * starting the cast and applying the UI config, it hands the event to
     * ActivityInitializer.removeStickyEvent.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onConfigUpdateEvent(event: ConfigUpdateEvent) {
        Logger.getLogger(TAG)
                .debug("onConfigUpdateEvent castScheme = " + event.castScheme
                        + " ui:" + event.uiConfig)
        CastManager.getInstance().startCast(event.castScheme, false, true)
        WeCastUIConfigManager.getInstance().updateUiConfig(event.uiConfig)
        ActivityInitializer.removeStickyEvent(event)
    }

    /**
     * Runs after the denial toast and closes the activity 3000 ms later; it does nothing if
     * mBaseHandler is null.
     */
    open fun onPermissionNotGranted() {
        mBaseHandler?.postDelayed({ finish() }, (3000).toLong())
    }

    /**
     * Called only from tryJump(), once every condition holds.
     */
    abstract fun jump()

    /** Choosing a corp by a venue's token (the main screens; ChooseCorpCallback answers). */
    open fun requestChooseCorp(corpToken: String, tokenKey: String, corpName: String) {}

    /**
     * Empty hook that subclasses override.
     */
    open fun startBindCorpActivity(corpToken: String, tokenSign: String, corpName: String, tokenKey: String, corpId: String) {}

    /**
     * Dialogs are dismissed and released here so none stays attached to a destroyed window.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityInitializer.unregister(this)
        mFatalDialog?.dismiss()
        mFatalDialog = null
        mDownloadDialog?.dismiss()
        mDownloadDialog = null
    }

    /**
     * Example: login succeeds but mNeedUpdate is true, so the fatal dialog appears with the title
     * "login success". No dialog appears while a system permission prompt is pending or the
     * download dialog is showing.
     */
    fun tryJump() {
        if (mDelayFinishFlag && mLoginFinishFlag) {
            if (mLoginResult && !mNeedUpdate && (mRequestPermissionSuccess == null || mRequestPermissionSuccess!!)) {
                jump()
            } else {
                if (!mIsShowRequestPermissionDialog) {
                    if (mDownloadDialog?.isShowing == true) return
                    runOnUiThread {
                        showFatalDialog(mLoginInfo, getString(R.string.wecast_start_cast_failed), {
                            mFatalDialog?.dismiss()
                            login()
                        })
                    }
                }
            }
        }
    }

    /**
     * Success marks login as finished; a jump still needs the delay flag, no update and no refused
     * permission.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        hideLoading()
        Logger.getLogger(TAG).debug("onLoginSuccessEvent")
        mLoginFinishFlag = true
        mLoginResult = true
        mReturnCode = 0
        mLoginInfo = "login success"
        tryJump()
    }

    /**
     * Closes the splash whenever this sticky event is present, including one posted before
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onStopSplashEvent(event: StopSplashEvent) {
        finish()
        ActivityInitializer.removeStickyEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onShowErrorEvent(event: ShowErrorEvent) {
        Logger.getLogger(TAG).debug("onShowErrorEvent errorCode = ${event.errorCode}")
        // Error code 15 is ignored: no flag changes, so the login stays in flight and nothing
        // moves on.
        if (event.errorCode == 15) return
        mLoginFinishFlag = true
        mLoginResult = false
        mReturnCode = -1
        mLoginInfo = "login failed"
        tryJump()
        ActivityInitializer.removeStickyEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginFailedEvent(event: LoginFailedEvent) {
        hideLoading()
        Logger.getLogger(TAG).debug("onLoginFailedEvent errorCode:"
                + event.errorCode)
        // Same as onShowErrorEvent, including skipping code 15, but this handler also hides the
        // loading view.
        if (event.errorCode == 15) return
        mLoginFinishFlag = true
        
        mLoginResult = false
        mReturnCode = -1
        mLoginInfo = "login failed"
        tryJump()

    }

    
    /**
     * Only PERMISSION_REQUEST_CODE is handled here; other codes go to super. Success needs
     * non-empty arrays of equal length with every entry granted, so an empty result counts as
     * failure.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            mIsShowRequestPermissionDialog = false
            var name = ""
            var isSucess = false
            if (permissions.isNotEmpty() && grantResults.isNotEmpty() && permissions.size == grantResults.size) {
                isSucess = true
                for (i in grantResults.indices) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        name += mPermissionMap?.get(permissions[i]) + "，"
                        isSucess = false
                    }
                }
            }
            // Drops the trailing full-width comma, so labels "A，B，" become "A，B".
            if (name.isNotEmpty()) {
                name = name.substring(0, name.length - 1)
            }
            if (isSucess) {
                mRequestPermissionSuccess = true
                mOnRequestPermissionListener?.onRequestSuccess()
            } else {
                val str = String.format(getString(R.string.wecast_apply_permission_failed), name)
                Toast.makeText(this, str, Toast.LENGTH_SHORT).show()
                onPermissionNotGranted()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Below Android M permissions are granted at install, so the listener fires at once and
     * mRequestPermissionSuccess stays null.
     */
    fun requestPermission(permissionsMap: HashMap<String, String>, onRequestPermissionListener: OnRequestPermissionListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionToRequest.clear()
            mPermissionMap = permissionsMap
            mOnRequestPermissionListener = onRequestPermissionListener
            var reasons = ""
            var showReasonTips = false
            for ((key, value) in permissionsMap) {
                if (ContextCompat.checkSelfPermission(this, key) !=
                        PackageManager.PERMISSION_GRANTED) {
                    mPermissionToRequest.add(key)
                    reasons += (value + "，")
                    // True when the user denied this permission before without blocking further
                    // prompts; then the explanation dialog is shown before the system prompt.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, key)) {
                        showReasonTips = true
                    }
                }
            }
            if (reasons.isNotEmpty()) {
                reasons = reasons.substring(0, reasons.length - 1)
            }
            if (!mPermissionToRequest.isEmpty()) {
                val permissions =
                        mPermissionToRequest.toTypedArray()
                if (showReasonTips) {
                    showExplanation(getString(R.string.wecast_apply_permission),
                            String.format(getString(R.string.wecast_apply_relative_permission), reasons),
                            permissions,
                            PERMISSION_REQUEST_CODE)

                } else {
                    mRequestPermissionSuccess = false
                    mIsShowRequestPermissionDialog = true
                    ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE)
                }
            } else {
                // Everything is already granted, so the listener fires without changing
                // mRequestPermissionSuccess.
                onRequestPermissionListener.onRequestSuccess()
            }
        } else {
            onRequestPermissionListener.onRequestSuccess()
        }
    }

    /**
     * While this dialog is showing, tryJump() will not put the fatal dialog over it. Download
     * progress is passed straight to the dialog.
     */
    fun showDownloadDialog(listener: DownloadDialog.DownloadCancelListener) {
        mDownloadDialog = DownloadDialog(this)
        mDownloadDialog?.show()
        mDownloadDialog?.setOnDownloadCancelListener(listener)
        UpdateDownloader.download(this,
                object : UpdateDownloader.DownloadProgressListener {
                    override fun onProgressChange(progress: Int) {
                        mDownloadDialog?.setProgress(progress)
                    }
                })
    }

    companion object {
        const val DEVICE_NAME_KEY = "device_name"
        const val TOKEN_KEY = "tokenKey"
        const val CORP_ID = "corpId"
        const val CORP_NAME = "corpName"
        const val ALREADY_SET_URL = "alreadySetUrl"
        private const val TAG = "CloudLoginActivity"
        /**
         * Must match the check in onRequestPermissionsResult; results for
         * CAMERA_PERMISSION_REQUEST_CODE go to super there.
         */
        const val PERMISSION_REQUEST_CODE = 10001
        const val CAMERA_PERMISSION_REQUEST_CODE = 10002
    }
}
