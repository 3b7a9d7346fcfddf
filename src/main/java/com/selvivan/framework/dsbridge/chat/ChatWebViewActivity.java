/*
 * Shows a web page in a WebView under the route "/business/VendorWebView", loading the URL passed
 * in as "url". A custom chrome client turns the page's camera and location requests into Android
 * runtime permission requests. It keeps the pending request or callback in fields until
 * EasyPermissions reports a grant or denial. The title comes from the URL's pageName query
 * parameter when that is present, and otherwise from the page itself. initToolbar must set the
 * layout and inject url before initView looks up views and loads the page.
 */
package com.selvivan.framework.dsbridge.chat;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.R;
import com.selvivan.framework.base.BaseActivity;
import com.selvivan.framework.util.ClipboardUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.view.BGATitleBar;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

import web.media.ChromeFileChooser;

import pub.devrel.easypermissions.EasyPermissions;

import pub.devrel.easypermissions.AfterPermissionGranted;

@Route(path = "/business/VendorWebView")
public class ChatWebViewActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Set from the "url" extra, then replaced by every URL that shouldOverrideUrlLoading handles.
     * The copy-link dialog therefore shows the last address navigated to.
     */
    @Autowired(name = "url")
    public String url;
    /**
     * When this is not blank the title stays fixed, and onReceivedTitle ignores the titles that
     * pages report.
     */
    public String pageName;

    public ChatWebView webView;
    public BGATitleBar titleBar;
    public ProgressBar progressBar;
    public ChromeFileChooser chromeClient;
    public MessageDialog dialog;

    /**
     * Pending camera request from the page. The permission callbacks read it later to grant or
     * deny it.
     */
    public PermissionRequest permissionRequest;
    /**
     * Stays null unless the last request asked for video capture; in that case it holds the CAMERA
     * permission.
     */
    public String permission = null;
    public GeolocationPermissions.Callback geoCallback;
    public String geoOrigin;

    @Override
    public void initView() {
        webView = findViewById(R.id.web_web);
        titleBar = findViewById(R.id.title_bar);
        progressBar = findViewById(R.id.progressbar);
        // Falls back to the raw intent extra when injection left url blank.
        if (StringFormatUtils.isBlank(url)) {
            url = getIntent().getStringExtra("url");
        }
        try {
            if (!StringFormatUtils.isBlank(url)) {
                Uri uri = Uri.parse(url);
                pageName = uri.getQueryParameter("pageName");
                if (!StringFormatUtils.isBlank(pageName)) {
                    titleBar.setTitleText(pageName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        chromeClient = new ChromeFileChooser(this) {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                if (callback == null) {
                    return;
                }
                geoCallback = callback;
                geoOrigin = origin;
                // Posting runs the permission check after this WebView callback returns, on the UI
                // thread.
                webView.post(this::requestLocation);
            }

            /**
             * H5 获取权限
             * 目前用到 相机权限先
             */
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (request == null) {
                    return;
                }
                permissionRequest = request;
                permission = null;
                String[] resources = request.getResources();
                // Only video capture maps to a runtime permission. A request for audio alone
                // leaves permission null and goes to the parent's handling. A request for both
                // audio and video is answered later by granting video only.
                for (String resource : resources) {
                    if (resource.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                        permission = Manifest.permission.CAMERA;
                        break;
                    }
                }
                if (permission == null) {
                    super.onPermissionRequest(request);
                } else {
                    webView.post(this::requestCamera);
                }
            }

            /**
             * 页面加载进度
             */
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // At 100 the bar is shown full and then hidden 300 ms later. Any lower value makes
                // the bar visible again, for example when the next page starts loading.
                if (progress == 100) {
                    setProgressBarValue(progress);
                    progressBar.postDelayed(this::hideProgressBar, 300);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    setProgressBarValue(progress);
                }
            }

            /**
             * 获取页面标题
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A non-blank pageName wins over the title the page reports.
                if (titleBar != null && StringFormatUtils.isBlank(pageName)) {
                    titleBar.setTitleText(title);
                }
            }

            public final void requestCamera() {
                enquireCameraPermission();
            }

            public final void requestLocation() {
                enquireLocationPermission();
            }

            public final void hideProgressBar() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

        };

        loadPage();
    }

    @Override
    public void initEvent() {
        titleBar.setTitleBarListener(new BGATitleBar.TitleBarListener2() {
            @Override
            public void onClickClose() {
                finish();
            }

            @Override
            public void onClickBack() {
                onBackPressed();
            }

            @Override
            public void onClickMore() {
                showPromptDialog();
            }
        });
    }

    @Override
    public void initToolbar() {
        setContentView(R.layout.activity_chat_webview);
        ARouter.getInstance().inject(this);
    }

    /**
     * Uses only the URL and hands it to whichever app handles ACTION_VIEW. The user agent, mime
     * type and size are ignored.
     */
    public final void openDownload(String url, String userAgent,
                              String contentDisposition, String mimeType, long contentLength) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    public final void setProgressBarValue(int progress) {
        progressBar.setProgress(progress, true);
    }

    /**
     * Listeners are attached before loadUrl so the first load's events reach them.
     */
    public final void loadPage() {
        webView.setDownloadListener(this::openDownload);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so pages with invalid certificates never
            // display.
            super.onReceivedSslError(view, handler, error);
            if (handler != null) {
                handler.cancel();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            ChatWebViewActivity.this.url = url;
            view.loadUrl(url);
            return true;
        }
    };

    /**
     * The dialog is built once and reused. Its text is refreshed to the current url each time it
     * opens, and confirming copies the url as it is at click time.
     */
    public final void showPromptDialog() {
        if (dialog == null) {
            dialog = new MessageDialog(this, null, getString(R.string.lw_vendor_copy_link), null, null);
            dialog.setListener(new MessageDialog.ButtonListener() {
                @Override
                public void onConfirm() {
                    ClipboardUtils.copyText(url);
                }
            });
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.setContentText(url);
            dialog.show();
        }
    }

    /**
     * EasyPermissions calls this method again when request code 1500 ends up fully granted. When
     * CAMERA is already held, the page's request is granted right away with no system prompt.
     */
    @AfterPermissionGranted(1500)
    public void enquireCameraPermission() {
        String cameraPermission = permission;
        String[] rationale = {cameraPermission};
        boolean hasPermission = EasyPermissions.hasPermissions(this, rationale);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(this, rationale, 1500);
        } else {
            if (permissionRequest != null) {
                permissionRequest.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
            }
        }
    }


    /**
     * hasPermissions needs both fine and coarse location before the prompt is skipped.
     * invoke(origin, true, true) allows the origin and asks the WebView to remember the choice.
     */
    @AfterPermissionGranted(1600)
    public void enquireLocationPermission() {
        String[] rationale = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        boolean hasPermission = EasyPermissions.hasPermissions(this, rationale);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(this, rationale, 1600);
        } else {
            if (geoCallback != null) {
                geoCallback.invoke(geoOrigin, true, true);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The request codes match those passed to requestPermissions: 1600 is location and 1500 is
        // camera. For location a refusal is also passed with retain set to true.
        if (requestCode == 1600) {
            if (geoCallback != null) {
                geoCallback.invoke(geoOrigin, false, true);
            }
        } else if (requestCode == 1500) {
            if (permissionRequest != null) {
                permissionRequest.deny();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 1600) {
            if (geoCallback != null) {
                geoCallback.invoke(geoOrigin, true, true);
            }
        } else if (requestCode == 1500) {
            if (permissionRequest != null) {
                permissionRequest.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                // Cleared after granting, so a later callback cannot answer the same request
                // again.
                permissionRequest = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves through the WebView's history first, and closes the screen only when there is
        // none left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every activity result is also passed to the chrome client.
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied, and to
        // methods annotated @AfterPermissionGranted with the same code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        chromeClient = null;
        webViewClient = null;
        if (webView != null) {
            // Loading is stopped and the chrome client detached before destroy, so the title and
            // progress callbacks stop once the views are gone.
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
