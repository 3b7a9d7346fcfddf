/*
 * Shows one captured network record in a bundled JSON editor page inside a DWebView.
 * initContentView sets the layout, finds the web view, registers a JavaScript object and loads the
 * local page.
 * When the page calls loadHtmlFinish, the record passed as the "info" intent extra is built into
 * one JSON object and pushed to the page through the "setJsonEditor" handler. initData then feeds
 * page titles into the title bar and sends the title bar's left button to back navigation.
 * initData uses webView, which is only assigned in initContentView, so it depends on
 * initContentView having run first.
 */
package com.selvivan.framework.dev.network;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.selvivan.R;
import com.selvivan.framework.dsbridge.DWebView;
import com.selvivan.framework.dsbridge.WebPageCallback;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NetWorkInfoActivity extends BaseMvpActivity {
    @BindView(R.id.bgaTitlebar)
    public BGATitleBar mTitlebar;
    /**
     * Assigned by findViewById in initContentView rather than through the view binding, which binds
     * only mTitlebar.
     */
    public DWebView webView;


    @Override
    public void initData() {
        super.initData();

        webView.setOnWebChromeClientListener(new WebPageCallback() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title callback can arrive after the views are gone, so both are checked
                // before the title is set.
                if (mTitlebar != null && webView != null) {
                    mTitlebar.setTitleText(title);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!StringUtils.isEmpty(url)) {
                    // The scheme is read but not used
                    Uri.parse(url).getScheme();
                }
            }

        });

        mTitlebar.setOnLeftClickListener(new BGATitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        setContentView(R.layout.dev_activity_network_info);
        webView = findViewById(R.id.webView);
        DWebView.setWebContentsDebuggingEnabled(false);
        webView.addJavascriptObject(new Object() {
            // Called by the page once it has loaded; hands the request info to the JSON editor
            @JavascriptInterface
            public void loadHtmlFinish(Object msg) {
                if (webView != null) {
                    // The record is read from the intent on each call and may carry only some
                    // fields; records from the static data screen set only the response.
                    NetWorkInfo info = (NetWorkInfo) getIntent().getSerializableExtra("info");
                    JSONObject obj = new JSONObject();
                    try {
                        String host = info.getHost();
                        if (!StringUtils.isEmpty(host)) {
                            obj.put("networkHost", host);
                        }
                        String content = info.getContent();
                        if (!StringUtils.isEmpty(content)) {
                            // Request content must be a JSON object; any other text throws
                            // JSONException and is reported under "error".
                            JSONObject requestParam = new JSONObject(content);
                            obj.put("networkRequestParam", requestParam);
                        }
                        String resp = info.getResp();
                        if (!StringUtils.isEmpty(resp)) {
                            // nextValue reads the first value to decide the shape: "{\"a\":1}" is
                            // stored as a JSONObject and "[1,2]" as a JSONArray. Anything else
                            // goes to the array branch, fails to parse and ends in the catch.
                            Object respObject = new JSONTokener(resp).nextValue();
                            if (respObject instanceof JSONObject) {
                                JSONObject respJson = new JSONObject(resp);
                                obj.put("networkResponse", respJson);
                            } else {
                                JSONArray respJson = new JSONArray(resp);
                                obj.put("networkResponse", respJson);
                            }
                        }
                    } catch (JSONException e) {
                        // Keys put before the failure stay in the object, so the page gets partial
                        // data plus an "error" message.
                        try {
                            obj.put("error", "Failed to add info to JSONObject: " + e.getMessage());
                        } catch (JSONException ignored) {
                        }
                    }
                    // Sent even after a failure, so the editor always receives something; it gets
                    // "{}" when host, content and response are all empty.
                    webView.callHandlerNoCallback("setJsonEditor", new Object[]{obj.toString()});
                }
            }
        }, null);
        // The page is loaded only when an intent is present, because loadHtmlFinish reads its data
        // from the intent.
        if (getIntent() != null) {
            webView.loadUrl("file:///android_asset/jsonResource/jsonediter.html");
        }
    }
}
