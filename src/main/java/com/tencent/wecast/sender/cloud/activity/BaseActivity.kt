/*
 * Base activity that gives every screen a context in the locale from CastManager, a main-looper
 * handler, dialog and loading helpers, and a hidden environment switch. mLoadingDialog is created
 * once by showLoading, reused until hideLoading or onDestroy dismisses it, and then recreated on
 * the next call. onDestroy clears and nulls mBaseHandler, so any later mBaseHandler?.post is
 * skipped. The tap counters for changeEnv sit in the companion object, so every subclass instance
 * shares one count.
 */
package com.tencent.wecast.sender.cloud.activity

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.tencent.wecast.AppEnvironment
import com.tencent.wecast.CastManager
import com.tencent.wecast.WeCastBaseActivity
import com.selvivan.R
import com.tencent.wecast.sender.cloud.bean.WeCastInfo
import com.tencent.wecast.sender.cloud.core.ChooseAppHelper
import com.tencent.wecast.sender.cloud.widget.AlertDialogHelper
import com.tencent.wecast.utils.Logger

open class BaseActivity : WeCastBaseActivity() {
    var mBaseHandler: Handler? = null

    // 加载指示框
    var mLoadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setHomeButtonEnabled(true) //设置返回键可用
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Bound to the main looper, so posts from the background thread in changeEnv run their UI
        // work on the UI thread.
        mBaseHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                baseHandleMessage(msg)
            }
        }
    }

    fun baseHandleMessage(msg: Message) {

    }

    override fun attachBaseContext(context: Context?) {
        val oldConfiguration = context?.resources?.configuration
        // Works on a copy so the incoming context's own configuration is not changed, and only the
        // wrapped context carries the new locale.
        val newConfiguration = Configuration(oldConfiguration)
        val locale = CastManager.getInstance().getLocale()
        newConfiguration.setLocale(locale)
        val newContext = context?.createConfigurationContext(newConfiguration)
        super.attachBaseContext(newContext)
    }

    /**
     * 切换环境
     */
    fun changeEnv() {
        // The window is timed from the first tap, because the timestamp is only set on a reset.
        // For example, the first tap sets the count to 0 and nine more taps within 5 s bring it to
        // 9, which triggers the switch. A tap 5.1 s after the first one starts a new window
        // instead.
        val now = System.currentTimeMillis()
        if (now - mLastChangeEnvTapTimeMs > 5 * 1000) {
            mLastChangeEnvTapTimeMs = now
            mChangeEnvTapTimes = 0
        } else {
            mChangeEnvTapTimes++
        }

        if (mChangeEnvTapTimes >= 9) {
            mLastChangeEnvTapTimeMs = 0
            mChangeEnvTapTimes = 0

            // The switch runs off the UI thread. Its result message is then shown as a toast
            // through the handler.
            Thread {
                AppEnvironment.switchEnvironment()
                val resultStr = AppEnvironment.getResultMessage()
                mBaseHandler?.post {
                    Toast.makeText(this@BaseActivity, resultStr, Toast.LENGTH_LONG).show()
                }
            }.start()
        }
    }

    fun showAlertDialog(title: String, message: String,
                        posButtonText: String?, positiveFunc: (() -> Unit)?,
                        negButtonText: String?, negativeFunc: (() -> Unit)?): Dialog {
        // In mirror mode the dialog is built here. Otherwise AlertDialogHelper builds it and
        // returns the dialog.
        return if (WeCastInfo.instance.usingMirror) {
            val builder = AlertDialog.Builder(this)
                .setTitle(title)
                .setCancelable(false)

            // A button is added only when its text is non-null, so a null text leaves that side
            // without a button.
            if (posButtonText != null) {
                builder.setPositiveButton(posButtonText) { dialog, which ->
                    positiveFunc?.invoke()
                }
            }

            if (negButtonText != null) {
                builder.setNegativeButton(negButtonText) { dialog, which ->
                    negativeFunc?.invoke()
                }
            }

            builder.setNeutralButton("       ", null)
            val dialog = builder.create()
            dialog.setMessage(message)
            dialog.show()

            // getButton returns null until show() has run, so button styling must come after
            // show().
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(Color.BLUE) //改变按钮文字颜色
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(Color.GRAY)
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL)?.setBackground(null)

            // The neutral button is a blank placeholder and does nothing when clicked
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL)?.setOnClickListener {
            }
            dialog
        } else {
            AlertDialogHelper.showDialog(this, title, message, posButtonText, positiveFunc, negButtonText, negativeFunc)
        }
    }

    override fun onPause() {
        Logger.getLogger(TAG).log("onPause > $localClassName")
        super.onPause()
    }

    override fun onResume() {
        Logger.getLogger(TAG).log("onResume > $localClassName")
        super.onResume()
    }

    override fun onDestroy() {
        Logger.getLogger(TAG).log("onDestroy > $localClassName")
        super.onDestroy()
        if (mLoadingDialog != null) {
            mLoadingDialog?.dismiss()
            mLoadingDialog = null
        }

        // A null token removes every pending message and runnable, including a toast still queued
        // by changeEnv.
        mBaseHandler?.removeCallbacksAndMessages(null)
        mBaseHandler = null
    }

    /**
     * 获取配置值
     */
    fun getConfValue(id: Int, defaultValue: Boolean): Boolean {
        var ret = defaultValue
        try {
            // getBoolean throws when the id has no boolean resource, so the default is returned in
            // that case.
            ret = resources.getBoolean(id)
        } catch (e: Exception) {
            Logger.getLogger(TAG).error("getConfValue e =$e")
        }

        return ret
    }

    /**
     * 显示加载指示框
     */
    fun showLoading(text: String) {
        if (mLoadingDialog == null) {
            mLoadingDialog = ChooseAppHelper.createLoadingDialog(this)
        }

        // The dialog layout must contain loading_dialog_text; if it does not, tv is null and no
        // text is set.
        val tv = mLoadingDialog?.findViewById<TextView>(R.id.loading_dialog_text)
        tv?.text = if (TextUtils.isEmpty(text)) {
            ""
        } else {
            text
        }

        mLoadingDialog?.show()
    }

    /**
     * 隐藏加载指示框
     */
    fun hideLoading() {
        mLoadingDialog?.dismiss()
        // Nulling the field makes the next showLoading create a new dialog rather than reuse the
        // dismissed one.
        mLoadingDialog = null
    }

    companion object {
        private const val TAG = "WeCastBaseActivity"
        private var mLastChangeEnvTapTimeMs = 0L
        private var mChangeEnvTapTimes = 0
    }
}
