/*
 * WebView subclass that installs its own WebViewClient in both constructors to track whether the
 * current page loaded and to intercept links with the custom "phone" and "email" schemes. A page
 * start resets loadSuccess to true. A host-lookup failure or a main-frame 404, 401 or 500 sets it
 * to false, replaces the page with about:blank and notifies the registered WebClientListener.
 * Intercepted phone links open a confirmation dialog before the dialer, and email links copy the
 * address to the clipboard and show a notice.
 */
package com.selvivan.framework.dsbridge;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvivan.R;
import app.core2.AppHelper;
import com.selvivan.framework.util.ConfirmDialog;
import com.selvivan.framework.util.StringUtils;

public class CustomDWebView extends DWebView {
    /**
     * Read through getWebIsLoadSuccess; only the client below writes it.
     */
    private boolean loadSuccess = true;
    private WebClientListener webClientListener;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView dWebView, String url, Bitmap favicon) {
            super.onPageStarted(dWebView, url, favicon);
            // Each new page starts as successful, so a failure flag from an earlier page does not
            // carry over.
            loadSuccess = true;
            webClientListener.onPageStarted(dWebView, url, favicon);
        }

        @Override
        public void onPageFinished(WebView dWebView, String url) {
            super.onPageFinished(dWebView, url);
            webClientListener.onPageFinished(dWebView, url);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView dWebView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(dWebView, request, error);
            int errorCode = error.getErrorCode();
            // Only ERROR_HOST_LOOKUP marks the load as failed and swaps the page for about:blank.
            // Other errors keep the default handling.
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                loadSuccess = false;
                loadUrl("about:blank");
                webClientListener.onReceivedError(dWebView, request, error);
            }
        }

        @Override
        public void onReceivedError(WebView dWebView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(dWebView, errorCode, description, failingUrl);
            // Same ERROR_HOST_LOOKUP rule for the older callback signature.
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                loadSuccess = false;
                loadUrl("about:blank");
                webClientListener.onReceivedError(dWebView, errorCode, description, failingUrl);
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView dWebView, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(dWebView, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            // Sub-resource errors are ignored: a missing image on a working page leaves
            // loadSuccess true, and a main-frame 403 is not treated as a failure either.
            if (request.isForMainFrame() && (404 == statusCode || 401 == statusCode || 500 == statusCode)) {
                loadSuccess = false;
                loadUrl("about:blank");
                webClientListener.onReceivedHttpError(dWebView, request, errorResponse);
            }
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView dWebView, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(dWebView, handler, host, realm);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The framework's default for this overload forwards to the String overload below, so
            // the phone and email rules also apply on newer API levels.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                String content = uri.getQueryParameter("content");
                // A URL without a scheme gives a null switch key, and an opaque URI makes
                // getQueryParameter throw; both land in the catch and fall through to default
                // loading.
                switch (scheme) {
                    case "phone":
                        callPhone(content);
                        return true;
                    case "email":
                        copyEmail(content);
                        return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Keeps the default behaviour, which cancels the load on an SSL error.
            super.onReceivedSslError(view, handler, error);
        }
    };

    public CustomDWebView(Context context) {
        super(context);
        // Both constructors must install the client, or none of the callbacks above would run.
        setWebViewClient(webViewClient);
    }

    public CustomDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(webViewClient);
    }

    public void callPhone(final String phone) {
        final Context context = getContext();
        // Nothing happens for an empty number or a missing context.
        if (! StringUtils.isEmpty(phone) && context != null) {
            final ConfirmDialog dialog = new ConfirmDialog(
                    context,
                    context.getText(R.string.detail_data_tel).toString(),
                    context.getText(R.string.detail_data_call).toString(),
                    context.getText(R.string.app_title_left).toString(),
                    phone
            );
            dialog.show();
            dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    // NEW_TASK lets the dialer start when the view's context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppHelper.getInstance().trackEvent(context,"Detail_Tel");
                    context.startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    public void copyEmail(String email) {
        final Context context = getContext();
        if (! StringUtils.isEmpty(email) && context != null) {
            // The address is copied before the dialog appears, so it stays on the clipboard even
            // if the dialog is dismissed.
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", email);
            cm.setPrimaryClip(mClipData);
            ConfirmDialog dialog = new ConfirmDialog(
                    context,
                    context.getText(R.string.detail_data_email).toString(),
                    context.getText(R.string.app_title_sure).toString(),
                    "",
                    email + "\n" + context.getText(R.string.detail_booking_copyemail)
            );
            AppHelper.getInstance().trackEvent(context,"Detail_Email");
            dialog.show();
        }
    }

    /**
     * Set this before any page loads, because every client callback above calls the listener
     * without checking it for null.
     */
    public void setOnWebClientListener(WebClientListener webClientListener) {
        this.webClientListener = webClientListener;
    }

    /**
     * Reflects only the most recent page: true from its start until a handled error occurs.
     */
    public boolean getWebIsLoadSuccess() {
        return loadSuccess;
    }
}
