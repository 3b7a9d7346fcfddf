/*
 * Shows a web payment page from the "url" extra and returns its outcome to the caller through
 * setPayResult. AliPayManager reads that outcome under "ingenico_pay_success". A page load that
 * starts with the custom scheme checked in onPageStarted counts as completion and finishes the
 * activity with action "payComplete". A back press reports "cancel". Both paths return RESULT_OK,
 * so only the "action" value tells them apart. Each place that destroys webView also nulls it, so
 * later cleanup skips it.
 */
package com.selvivan.framework.alipay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.selvivan.R;
import com.selvivan.framework.dsbridge.DWebView;
import com.selvivan.framework.dsbridge.WebPageCallback;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.NetworkUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.errorpage.StatefulLayout;

public class PayWebViewActivity extends BaseMvpActivity {

    public DWebView webView;
    public StatefulLayout statefulLayout;
    public String url;
    @BindView(R.id.titlebar)
    BGATitleBar mTitlebar;


    /**
     * No presenter; this screen only drives the web view.
     */
    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        // Looked up directly, unlike mTitlebar, which the generated binding sets.
        webView = findViewById(R.id.web_view);
        statefulLayout = findViewById(R.id.stateful_layout);
        // Called before the URL loads, so an offline device sees the offline state with a retry
        // action.
        reloadPage();
        DWebView.setWebContentsDebuggingEnabled(false);
        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra leaves url null and loads it as is.
            url = intent.getStringExtra("url");
            webView.loadUrl(url);
        }
    }

    public void reloadPage() {
        if (!NetworkUtils.isNetworkConnected()) {
            statefulLayout.showOffline(retryClickListener);
        } else {
            statefulLayout.showContent();
        }
    }

    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reloadPage();
            webView.reload();
        }
    };

    @Override
    public void initEvent() {
        super.initEvent();
        webView.setWebChromeClient(webView.new CustomWebChromeClient());
        webView.setOnWebChromeClientListener(new WebPageCallback() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // webView is checked because it is nulled once the payment completes.
                if (mTitlebar != null && webView != null) {
                    mTitlebar.setTitleText(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
                // Every page start is inspected, so a redirect to the custom scheme is caught
                // before it loads.
                if (StringFormatUtils.isEmpty(url)) {
                    return;
                }
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (!StringFormatUtils.isEmpty(scheme)) {
                    if (scheme.equals("shangrilaapp")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("action", "payComplete");
                        // The whole redirect URL is passed on, so whatever it carries reaches JS
                        // unparsed.
                        bundle.putString("data",url);
                        setPayResult(bundle);
                        // Loading is stopped and the view destroyed before finish; nulling it
                        // makes onBackPressed and onDestroy skip their own cleanup.
                        webView.stopLoading();
                        webView.destroy();
                        webView = null;
                        finish();
                    }
                }
            }
        });
        mTitlebar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                onBackPressed();
            }
        });
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // The layout is set in initToolbar rather than in onCreate.
        setContentView(R.layout.fram_activity_pay_webview);
    }

    @Override
    public void onBackPressed() {
        Bundle bundle =new Bundle();
        // setResult must run before super.onBackPressed finishes the activity, or the caller would
        // not receive "cancel".
        bundle.putString("action","cancel");
        setPayResult(bundle);
        super.onBackPressed();
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Always RESULT_OK; the bundle's "action" value is what tells completion and cancel apart.
     */
    public final void setPayResult(Bundle bundle) {
        final Intent intent = new Intent();
        intent.putExtra("ingenico_pay_success", bundle);
        setResult(RESULT_OK, intent);
    }
}
