/*
 * Acts as the launch screen: it inflates a configurable splash layout, asks for storage write
 * permission and calls the inherited login once it is granted, then jump opens one of two main
 * screens by UI style. Update notices arrive as AppForceUpdateEvent through EventBus on the main
 * thread and raise a dialog that opens a download link, exits, or resumes through tryJump.
 * mFatalDialog is shared by the update and failure dialogs, and each path returns early while it
 * is showing, so only one is on screen at a time.
 */
package com.tencent.wecast.sender.cloud.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.tencent.wecast.CastManager
import com.tencent.wecast.WeCastUIConfigManager
import com.tencent.wecast.core.event.AppForceUpdateEvent
import com.selvivan.R
import com.tencent.wecast.sender.cloud.bean.WeCastInfo
import com.tencent.wecast.sender.cloud.core.CastController
import com.tencent.wecast.utils.ActivityInitializer
import com.tencent.wecast.utils.EventReporter
import com.tencent.wecast.utils.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class CloudSplashActivity : CloudLoginActivity() {

    companion object {
        private const val TAG = "CloudSplashActivity"
    }

    /**
     * Maps each requested permission to the text explaining it, and is passed to requestPermission
     * in onCreate.
     */
    private val mPermissionMap = HashMap<String, String>()
    /**
     * Opens url in whichever app handles a VIEW intent, such as a browser; failures such as no app
     * being able to handle it are only logged, so the splash stays open.
     */
    fun openDownloadUrlByWeb(url: String) {
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: Exception) {
            Logger.getLogger(TAG).error("download url error")
        }
    }

    /**
     * Picks the main screen by UI style and starts it with CLEAR_TOP, then finishes the splash so
     * back navigation does not return to it.
     */
    override fun jump() {
        val manager = CastManager.getInstance()
        if (manager.isUiStyle1()) {
            var intent = Intent(this, CloudMainActivity1::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        } else {
            var intent = Intent(this, CloudMainActivity2::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        finish()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppHasForceUpdateEvent(event: AppForceUpdateEvent) {
        // With updates disabled the event is ignored entirely, and mNeedUpdate is left untouched.
        if (!WeCastInfo.instance.enableUpdate) {
            Logger.getLogger(TAG).info("disable sdk update.")

            return
        }
        Logger.getLogger(TAG).info(
            "onAppHasForceUpdateEvent:needUpdate:" + event.needUpdate + ",forceUpdate:" +
                    event.forceUpdate + ", url:" + event.url + ", forceUrl:" + event.forceUrl + ", md5:" + event.md5 + ", msg:" +
                    event.msg
        )


        if (event.forceUpdate || event.needUpdate) {
            // Set before the showing check, so a repeated event still marks an update as pending
            // even when no new dialog appears.
            mNeedUpdate = true
            try {
                if (null != mFatalDialog && mFatalDialog?.isShowing!!) {
                    return
                }
                // With neither URL present there is nothing to download, so the only button
                // reports the event and closes the splash.
                if (TextUtils.isEmpty(event.forceUrl) && TextUtils.isEmpty(event.url)) {
                    this.runOnUiThread {
                        mFatalDialog =
                            showAlertDialog(
                                "",
                                "",
                                getString(R.string.wecast_confirm_text),
                                {
                                    EventReporter.report(
                                        519,
                                        0,
                                        ""
                                    )
                                    mFatalDialog?.dismiss()
                                    finish()
                                },
                                null,
                                null
                            )
                    }
                } else {
                    runOnUiThread {
                        var msg = event.msg

                        mFatalDialog =
                            showAlertDialog(
                                "", msg,
                                getString(R.string.wecast_update_now_text), {
                                    EventReporter.report(
                                        520,
                                        0,
                                        ""
                                    )

                                    val targetUrl: String
                                    // Only a forced update with a non-empty forceUrl opens
                                    // forceUrl; e.g. needUpdate with forceUpdate false opens url
                                    // even if forceUrl is set.
                                    if (event.forceUrl.equals("") || !event.forceUpdate) {
                                        targetUrl = event.url
                                    } else {
                                        targetUrl = event.forceUrl
                                    }

                                    openDownloadUrlByWeb(targetUrl)
                                }, if (!event.forceUpdate)
                                    getString(R.string.wecast_cancel_text) else null,
                                {
                                    // This callback resumes only for optional updates, by clearing
                                    // mNeedUpdate and handing control to tryJump; for a forced
                                    // update it does nothing.
                                    if (!event.forceUpdate) {
                                        mNeedUpdate = false
                                        tryJump()
                                    }
                                })
                    }
                }
            } catch (e: Exception) {
                Logger.getLogger(TAG).error("onAppHasForceUpdateEvent e = ${e}")
            }
        }
    }

    /**
     * Skips super, so the back key never leaves the splash.
     */
    override fun onBackPressed() {
        Logger.getLogger(TAG).info("onBackPressed forbidden.")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A caller that has already been initialised passes isInitialized to go straight to the
        // main screen, skipping the layout and permission steps.
        if (intent.getBooleanExtra("isInitialized", false)) {
            jump()
            return
        }

        val label: WeCastUIConfigManager.ActivityLabel
        // SENDER_SPLASH_2 is chosen only when usingMirror is set and the UI style is not style 1;
        // every other case uses SENDER_SPLASH_1.
        if (WeCastInfo.instance.usingMirror) {
            if (CastManager.getInstance().isUiStyle1()) {
                label = WeCastUIConfigManager.ActivityLabel.SENDER_SPLASH_1
            } else {
                label = WeCastUIConfigManager.ActivityLabel.SENDER_SPLASH_2
            }
        } else {
            label = WeCastUIConfigManager.ActivityLabel.SENDER_SPLASH_1
        }

        val rootView = WeCastUIConfigManager.getInstance().inflateLayout(label, applicationContext)
        // Without an inflated layout there is nothing to show, so the activity closes.
        if (rootView == null) {
            Logger.getLogger(TAG).error("rootView is null.")
            finish()
            return
        }
        WeCastUIConfigManager.getInstance().applyConfig(label, rootView)
        setContentView(rootView)

        val rwSdcard = getString(R.string.wecast_rw_sdcard)
        mPermissionMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] = rwSdcard

        // login runs only from the success callback, while ActivityInitializer.initialize below
        // runs right away, whatever the permission outcome.
        requestPermission(mPermissionMap, object : CloudLoginActivity.OnRequestPermissionListener {
            override fun onRequestSuccess() {
                login()
            }
        })
        ActivityInitializer.initialize(this)
    }

    override fun onPause() {
        super.onPause()
        // Marks the flow as not running whenever the splash leaves the foreground.
        WeCastInfo.instance.isRunning = false

    }

    override fun showFatalDialog(info: String?, message: String, retryFunc: () -> Unit) {
        // Returns while a fatal or loading dialog is showing, so a failure never stacks on top of
        // either one.
        if (null != mFatalDialog && mFatalDialog?.isShowing!!) {
            return
        }

        if (null != mLoadingDialog && mLoadingDialog?.isShowing!!) {
            return
        }
        Logger.getLogger(TAG).error("showFatalDialog info = ${info}")

        this.runOnUiThread {
            var failText = getString(R.string.wecast_failed_text)
            mFatalDialog =
                showAlertDialog(failText,
                    message, getString(R.string.wecast_retry_text),
                    {
                        mFatalDialog?.dismiss()
                        // Dismiss comes before retryFunc, so a failure raised again by the retry
                        // is not blocked by the showing check.
                        retryFunc()
                    }, getString(R.string.wecast_exit_app),
                    {
                        mFatalDialog?.dismiss()
                        // Exit releases the cast session before finishing the activity.
                        CastController.Session.release()
                        finish()
                    })

        }
    }
}
