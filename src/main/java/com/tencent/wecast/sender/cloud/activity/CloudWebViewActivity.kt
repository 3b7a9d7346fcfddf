package com.tencent.wecast.sender.cloud.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.selvivan.R
import com.tencent.wecast.utils.NetworkUtil
import com.tencent.wecast.utils.Logger

import java.net.URLDecoder

class CloudWebViewActivity : BaseActivity() {

    /**
     * Start URL from the WEB_URL extra. It is the origin reference for isSameOrigin and the point
     * where back navigation stops, and in HTML mode it is shown as text instead of being loaded.
     */
    private var mUrl: String? = null
    private var mIsChangeCorp = false ///< 是否企业切换
    /**
     * Both flags are copied unchanged into the result intent. mIsChangeCorp also decides whether
     * the clear-task flags are added.
     */
    private var mIsClickChangeCorp = false ///< 是否主动切换企业

    private var mBtnClose: ImageView? = null
    private var mTvTitle: TextView? = null
    private var mWebView: WebView? = null
    private var mProgressBar: ProgressBar? = null

    companion object {
        const val PRIVACY_POLICY = "https://cast.example/privacypolicy.html"
        const val SERVICE_AGREEMENT = "https://cast.example/eula.html"
        const val FEEDBACK = "https://feedback.example/products/PRODUCT_ID"

        /**
         * The key names double as extra names, both for the launch intent and for the result
         * intent.
         */
        const val CHANGE_CROP = "changeCrop"           //是否是切换企业
        const val CLICK_CHANGE_CORP = "clickChangeCorp"           //是否是基座界面切换企业
        const val WEB_URL = "webUrl"                 ///< 打开的url
        const val TITLE = "title"
        const val INIT_TEXT_HTML = "textHtml"        //是否是加载HTML文本

        const val CORP_TOKEN = "corpToken"
        const val TOKEN_SIGN = "tokenSign"

        /**
         * These keys are written to the result only for platform 1 and only when the decoded value
         * is non-empty.
         */
        const val CORP_AUTH_URL = "corpAuthUrl"
        const val CONFIG_CENTER_URL = "configCenterUrl"


        const val TAG = "CloudWebViewActivity"
    }


    /** 解析schemeUrl中的编码参数 */
    private fun decodeSchemeParam(param: String?): String? {
        // Null passes straight through. Any other value is URL-decoded, Base64-decoded without
        // line wrapping, read as UTF-8 and URL-decoded again. Malformed Base64 makes the decoder
        // throw instead of returning null.
        if (param == null) return null
        val t = URLDecoder.decode(param, "UTF-8")
        val bytes = Base64.decode(t, Base64.NO_WRAP)
        val c = String(bytes, Charsets.UTF_8)
        return URLDecoder.decode(c, "UTF-8")
    }

    /** 判断页面是否与初始打开的url同源（http升级到https也算） */
    private fun isSameOrigin(pageUrl: String?): Boolean {
        val page = Uri.parse(pageUrl ?: return false)
        val start = Uri.parse(mUrl ?: return false)
        return page.scheme != null && page.host != null &&
            (page.scheme.equals(start.scheme, true) || "http".equals(start.scheme, true) && "https".equals(page.scheme, true)) &&
            page.host.equals(start.host, true) &&
            page.port == start.port
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        mBtnClose = findViewById(R.id.btn_wv_close)
        mTvTitle = findViewById(R.id.tv_webview_title)
        mWebView = findViewById(R.id.wv_wecast)
        mProgressBar = findViewById(R.id.pb_webview)

        // The close button reuses the back logic, so it steps back through page history before it
        // closes the activity.
        mBtnClose?.setOnClickListener {
            onBackPressed()
        }

    }

    private fun initWebView() {
        mWebView?.apply {
            settings.setSupportZoom(true)         //支持缩放
            settings.builtInZoomControls = false  //设置放大缩小按钮
            settings.useWideViewPort = true       //适配webview进行缩放
            //单列布局
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            settings.loadWithOverviewMode = true
            settings.javaScriptEnabled = true     //启用JavaScript
            // 开启 DOM storage API 功能
            settings.domStorageEnabled = true
            settings.setAppCachePath(applicationContext.cacheDir.absolutePath)
            settings.setAppCacheEnabled(true)

            // Returning true from shouldOverrideUrlLoading cancels the navigation, and returning
            // false lets the WebView load the URL itself.
            this.webViewClient = object : WebViewClient() {
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Hides the progress bar so that a failed load does not leave it showing.
                    mProgressBar?.visibility = View.GONE
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (url != null && url.startsWith("wecast://bind")) {
                        // view.url is the page currently displayed. Bind links raised by any page
                        // that fails the origin check are swallowed and logged.
                        if (!isSameOrigin(view?.url)) {
                            Logger.getLogger(TAG).error("scheme url from unexpected page")
                            return true
                        }
                        val uri = Uri.parse(url) ?: return false
                        Logger.getLogger(TAG).debug("url: $uri")

                        //解析参数
                        val corpToken = decodeSchemeParam(uri.getQueryParameter("ct"))
                        val corpName = decodeSchemeParam(uri.getQueryParameter("cn"))
                        val tokenKey = decodeSchemeParam(uri.getQueryParameter("tk"))
                        // pf must decode to an integer string, otherwise toInt throws.
                        val platform = decodeSchemeParam(uri.getQueryParameter("pf"))?.toInt()
                        // Only the token and the platform are required. A null corpName or
                        // tokenKey is still put into the intent as null.
                        if (corpToken != null && platform != null) {
                            var corpAuthUrl: String? = null
                            var configCenterUrl: String? = null
                            if (platform == 1) {
                                corpAuthUrl = decodeSchemeParam(uri.getQueryParameter("cau"))
                                configCenterUrl = decodeSchemeParam(uri.getQueryParameter("ccu"))
                            }
                            val intent = Intent()
                            intent.putExtra(CHANGE_CROP, mIsChangeCorp)
                            intent.putExtra(CLICK_CHANGE_CORP, mIsClickChangeCorp)
                            intent.putExtra("corpToken", corpToken)
                            intent.putExtra("corpName", corpName)
                            intent.putExtra("tokenKey", tokenKey)
                            // TextUtils.isEmpty drops both null and empty strings, so absent URLs
                            // never appear as extras.
                            if (!TextUtils.isEmpty(configCenterUrl)) {
                                intent.putExtra(CONFIG_CENTER_URL, configCenterUrl)
                            }
                            if (!TextUtils.isEmpty(corpAuthUrl)) {
                                intent.putExtra(CORP_AUTH_URL, corpAuthUrl)
                            }

                            // The clear flags are added only for a first-time bind, not for a corp
                            // switch.
                            if (!mIsChangeCorp) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }

                            // The caller receives this data only if it started the activity for a
                            // result.
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                            return true
                        } else {
                            Logger.getLogger(TAG).error("scheme url error")
                        }
                    }

                    return false;
                }
            }

            this.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // At 100 the bar hides. Any lower value shows the bar and sets it to that
                    // percentage.
                    if (newProgress == 100) {
                        mProgressBar?.visibility = View.GONE
                    } else {
                        mProgressBar?.visibility = View.VISIBLE
                        mProgressBar?.progress = newProgress
                    }

                    super.onProgressChanged(view, newProgress)
                }
            }
        }
    }

    override fun onBackPressed() {
        // originalUrl is the URL requested before any redirect, so it can equal mUrl even when the
        // shown page was redirected.
        val currentUrl = mWebView?.copyBackForwardList()?.currentItem?.originalUrl
        // When there is no network, history is skipped and the activity closes at once.
        if (NetworkUtil.isNetworkAvailable(applicationContext)) {
            val canGoBack = mWebView?.canGoBack() ?: false
            //只要url不相等就可以回退
            if (canGoBack && !currentUrl.equals(mUrl)) {
                mWebView?.goBack()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wecast_activity_webview)
        mIsClickChangeCorp = intent.getBooleanExtra(CLICK_CHANGE_CORP, false)
        mIsChangeCorp = intent.getBooleanExtra(CHANGE_CROP, false)
        // mUrl must be set before initWebView and the load below, because the origin check and the
        // back logic both read it.
        mUrl = intent.getStringExtra(WEB_URL)

        initView()

        // The title must be applied before HTML mode, which copies mTvTitle's text into the page
        // title.
        if (!TextUtils.isEmpty(intent.getStringExtra(TITLE))) {
            mTvTitle?.text = intent.getStringExtra(TITLE)
        }

        initWebView()

        // In HTML mode mUrl is shown as escaped text, not fetched. htmlEncode turns characters
        // such as < and & into entities, so they display literally.
        if (intent.getBooleanExtra(INIT_TEXT_HTML, false)) {
            val data =
                "<html>\n" +
                "    <head>\n" +
                "        <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n" +
                "        <title>${TextUtils.htmlEncode(mTvTitle?.text?.toString().orEmpty())}</title>\n" +
                "    </head>\n" +
                "    <body>\n" +
                "        <p style=\"font-size:40px\">${TextUtils.htmlEncode(mUrl.orEmpty())}</p>" +
                "     </body>\n" +
                "</html>"
            Logger.getDefault().debug("webview html content: $data")
            mWebView?.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
        } else {
            Logger.getDefault().debug("webview url: $mUrl")
            mWebView?.loadUrl(mUrl)
        }

    }
}
