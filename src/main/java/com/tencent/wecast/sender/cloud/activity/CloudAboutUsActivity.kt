/*
 * Shows the about screen. It tints the status bar, inflates the layout, and writes the app version
 * into a formatted string. It then sends taps on the service agreement and privacy links to
 * CloudWebViewActivity, passing the page title and address as extras. The close button acts like
 * Back. setContentView must run before initView, because the findViewById lookups depend on that
 * layout.
 */
package com.tencent.wecast.sender.cloud.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.wecast.WeCastUIConfigManager
import com.selvivan.R
import com.tencent.wecast.sender.cloud.core.StatusBarHelper
import com.tencent.wecast.utils.Logger

class CloudAboutUsActivity : BaseActivity(), View.OnClickListener {

    private var mTvVersion: TextView? = null
    private var mTvServiceAgreement: TextView? = null
    private var mTvPrivacyProtocol: TextView? = null
    private var mBtnClose: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(StatusBarHelper) {
            // The default about-us background color is passed through resolveBackground, so the UI
            // config manager can replace it with its own color.
            setStatusBarColor(this@CloudAboutUsActivity, WeCastUIConfigManager.getInstance().resolveBackground(ContextCompat.getColor(applicationContext, R.color.wecast_about_us_bg_color)))
            setLightMode(this@CloudAboutUsActivity, true)
        }

        setContentView(R.layout.wecast_activity_about_us)

        initView()
    }

    private fun initView() {
        mTvVersion = findViewById(R.id.tv_about_us_version)
        mTvServiceAgreement = findViewById(R.id.tv_about_us_service_agreement)
        mTvPrivacyProtocol = findViewById(R.id.tv_about_us_privacy_protocol)
        mBtnClose = findViewById(R.id.btn_close)

        // The wecast_version string is a format pattern that receives the version name from
        // getAppVersionName.
        mTvVersion?.text = String.format(baseContext.getString(R.string.wecast_version), getAppVersionName(baseContext))

        mTvServiceAgreement?.setOnClickListener(this)
        mTvPrivacyProtocol?.setOnClickListener(this)
        mBtnClose?.setOnClickListener(this)
    }

    private fun getAppVersionName(context: Context): String {
        // This value is returned when the package lookup throws, for example with
        // NameNotFoundException.
        var versionName = "0.0.0.0"
        try {
            val packageManager: PackageManager = context.packageManager
            // Flags 0 asks only for the basic package info, which is enough to read versionName.
            val packageInfo: PackageInfo = packageManager.getPackageInfo(context.applicationContext.packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: Exception) {
            Logger.getLogger(TAG).error("getAppVersionName e = $e")
        }
        return versionName
    }

    override fun onClick(v: View?) {
        // A null view or an unknown id matches no branch, so the tap is ignored.
        when (v?.id) {
            R.id.tv_about_us_service_agreement -> {
                // Each link opens the same web activity. Only the title string and the page
                // address differ between them.
                Intent(this, CloudWebViewActivity::class.java).apply {
                    putExtra("title", getString(R.string.wecast_service_agreement))
                    putExtra("webUrl", "https://docs.example/eula.html")
                }.also {
                    startActivity(it)
                }
            }
            R.id.tv_about_us_privacy_protocol -> {
                Intent(this, CloudWebViewActivity::class.java).apply {
                    putExtra("title", getString(R.string.wecast_privacy_protocol))
                    putExtra("webUrl", "https://docs.example/privacypolicy.html")
                }.also {
                    startActivity(it)
                }
            }
            R.id.btn_close -> {
                // The close button ends the screen the same way as the system Back action.
                onBackPressed()
            }
        }
    }

    companion object {
        private const val TAG = "CloudAboutUsActivity"
    }
}
