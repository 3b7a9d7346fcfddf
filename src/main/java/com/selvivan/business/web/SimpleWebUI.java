/*
 * Shows a web page named by the launching intent in a WebView and keeps the title bar in step with
 * each loaded page's title. initView sets up the WebView and wires the back-key handling, the
 * clients and a script bridge object. initData then picks the url, using about:blank when the url
 * is not usable. After every page finishes, WebClient runs a script that reads the page's title
 * element and hands it to JsBridge. JsBridge posts the title to the handler, which updates the
 * title bar on the thread that created the activity rather than on the bridge's calling thread.
 */
package com.selvivan.business.web;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.selvivan.R;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.view.BGATitleBar;

import com.selvivan.framework.util.HtmlUtils;
import com.selvivan.framework.util.StringUtils;

public class SimpleWebUI extends BaseMvpActivity {

    public WebView webView = null;

    public BGATitleBar titleBar = null;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_simple_web);
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setOnTitleBarClickListener(new BGATitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });

        webView = findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 支持JS交互
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true); // 将图片调整到适合WebView的大小
        webSettings.setSupportZoom(false);

        webView.setWebViewClient(new WebClient());
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only while the WebView has history. Both the down and the up
                // event return true, so neither reaches the activity, but only the down event
                // navigates, so one press goes back exactly one page.
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        webView.goBack();
                    }
                    return true;
                }
                // With no history left, returning false lets the activity handle back through
                // onBackPressed, as the title bar's left button does.
                return false;
            }
        });

        // The bridge object registered after this is exposed under the name jInterface, which is
        // the name the script in onPageFinished calls.
        webView.setWebChromeClient(new ChromeClient());

        // 添加JS交互接口
        webView.addJavascriptInterface(new JsBridge(), "jInterface");
    }

    @Override
    public void initData() {
        Intent it = getIntent();
        String url = "about:blank";
        if (it.hasExtra("url")) {
            url = it.getStringExtra("url");
            if (!url.startsWith("http")) {
                url = "about:blank";
            }
        }
        webView.loadUrl(url);
    }

    @Override
    public IPresenter createPresenter() {
        // No presenter is created; this screen drives its WebView directly.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * onInvoke is called from page script on a WebView background thread. It does not touch views
     * itself but forwards the value as message 1000 to the handler.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void onInvoke(String value) {
            Message msg = handler.obtainMessage();
            msg.what = 1000;
            msg.obj = value;
            handler.sendMessage(msg);
        }
    }

    public class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    public class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
            // Every navigation is loaded in this same WebView. Returning true stops the system
            // from handing the link to another app.
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Reads the inner HTML of the first title element and passes it back through
            // jInterface. On a page with no title element the script fails, nothing reaches the
            // bridge, and the title bar keeps its previous text.
            view.loadUrl("javascript:window.jInterface.onInvoke(document.getElementsByTagName('title')[0].innerHTML);");
            super.onPageFinished(view, url);
        }
    }

    /**
     * The handler is built while the activity is constructed, so handleMessage runs on that
     * thread. The titleBar null check drops messages that arrive before initView.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000 && titleBar != null) {
                String pageTitle = (String) msg.obj;
                // The text came from innerHTML, so it is HTML-unescaped: "A &amp; B" shows as "A &
                // B". An empty title falls back to the default title string.
                if (!StringUtils.isEmpty(pageTitle)) {
                    titleBar.setTitleText(HtmlUtils.unescape(pageTitle));
                } else {
                    titleBar.setTitleTextRes(R.string.sl_main_title_text);
                }
            }
        }
    };
}
