/*
 * Base screen for pages shown in a DWebView with a title bar, a stateful error layout and a video
 * frame. Subclasses supply the url, the retry action and how the page loads. initView syncs
 * cookies and applies the url's navigation-bar and status-bar flags. initEvent wires the clients,
 * title updates and the long-press image menu, then calls initBridge and initLoginListener in that
 * order. Page actions go through public hooks: sharing reports its result once through
 * shareCallback, and long-pressed images are saved off the main thread after a storage permission
 * check. Location permission results reach permissionListener, and tel, mailto, phone, email and
 * browser links are handed to ContactHelper or IntentUtils.
 */
package com.selvivan.framework.dsbridge.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selvivan.R;
import com.selvivan.framework.dsbridge.DWebView;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.share.ShareBottomDialog;
import com.selvivan.framework.share.ShareInfo;
import com.selvivan.framework.share.poster.PosterShareActivity;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.errorpage.StatefulLayout;

import com.selvivan.framework.dsbridge.ContactHelper;
import com.selvivan.framework.dsbridge.H5UrlManager;
import com.selvivan.framework.dsbridge.JsCallback;
import com.selvivan.framework.dsbridge.WebCookieHelper;
import app.analytics.ShareTracker;
import app.config.AppConfig;
import app.route2.RouteNavigator;
import core.common.lib.util.BitmapUtils;
import com.selvivan.framework.util.IntentUtils;
import com.selvivan.framework.util.ClipboardUtils;
import com.selvivan.framework.util.ConfirmDialog;
import core.common.lib.util.ImageFileUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.KeyboardUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.util.ToastUtils;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import pub.devrel.easypermissions.AfterPermissionGranted;


import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;
import rx.Single;
import rx.SingleEmitter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseWebViewActivity extends BaseMvpActivity implements EasyPermissions.PermissionCallbacks {

    private final static int PERMISSION_STORAGE = 999;

    private final static int PERMISSION_LOCATION = 888;
    /**
     * Created on the first image long-press and reused afterwards, so its button listeners are set
     * only once.
     */
    public BottomSheetDialog bottomSheetDialog;
    @BindView(R.id.mTitleBar)
    public BGATitleBar mTitleBar;
    @BindView(R.id.mStatefulLayout)
    public StatefulLayout mStatefulLayout;
    @BindView(R.id.mDWebView)
    public DWebView mDWebView;
    @BindView(R.id.mFlVideo)
    public FrameLayout mFlVideo;

    /**
     * Receives the location permission outcome. It gets true when permission is already granted,
     * and false when permission is denied or a repeat prompt is skipped.
     */
    public interface PermissionListener {
        void onPermissionResult(boolean isGranted);
    }

    public PermissionListener permissionListener;

    /**
     * getRetryClickListener runs while this base class is being constructed, before any subclass
     * field initializers, so it must not depend on subclass fields.
     */
    public View.OnClickListener clickListener = getRetryClickListener();

    /**
     * The url last loaded into the page.
     */
    public String currentUrl;

    /**
     * Whether the page allows the swipe-right gesture; the page sets it through the bridge.
     */
    public boolean rightPanEnabled = true;

    /**
     * Set by share and handed to the next share sheet, which reports to it whether sharing worked.
     */
    private JsCallback<Boolean> shareCallback;

    @Override
    public void initToolbar() {
        super.initToolbar();
        setContentView(R.layout.activity_base_web_view);
    }

    private void updateTitle(WebView view, String title) {
        if (mTitleBar != null) {
            mTitleBar.setTitleText(title);
        }
    }

    @Override
    public void initView() {
        super.initView();
        initUrl();
        // This is a static switch, so it turns off remote debugging for every WebView in the
        // process, not just this one.
        DWebView.setWebContentsDebuggingEnabled(false);
        // isShareable controls only whether the share icon appears; tapping the icon triggers
        // onRightClick.
        if (isShareable()) {
            mTitleBar.setRightIcon(R.drawable.web_share_icon);
        }
    }

    public String buildUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        return Uri.parse(url).buildUpon()
                .appendQueryParameter("source", "APP")
                .toString();
    }


    @Override
    public void initEvent() {
        super.initEvent();
        mTitleBar.setOnTitleBarClickListener(new BGATitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                // The tap only registers a "share" callback on the DWebView. handleShareData runs
                // when that callback fires with data, not at the moment of the tap.
                registerShareListener();
            }

            @Override
            public void onExtraClick() {
                // Shows the page url in a confirm dialog and copies it to the clipboard only when
                // the user confirms.
                ConfirmDialog s = new ConfirmDialog(BaseWebViewActivity.this, null, BaseWebViewActivity.this.getString(R.string.more_copy_title), null, getUrl());
                s.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ClipboardUtils.copy(getUrl());
                    }
                });
                s.show();
            }
        });
        mDWebView.setWebViewClient(webViewClient);

        setupChromeClient();

        mDWebView.setOnWebChromeClientListener((view, title) ->
                updateTitle(view, title)
        );

        mDWebView.setOnLongClickListener(v -> {
            return handleLongClick(v);
        });
        // The bridge object is added after the clients, and the login hook needs the bridge.
        initBridge();
        initLoginListener();
    }

    /**
     * Adds the page's bridge objects; subclasses that have a bridge load the page here.
     */
    public void initBridge() {
    }

    /**
     * Connects the page's login requests; runs after initBridge.
     */
    public void initLoginListener() {
    }


    /**
     * Nothing happens when getUrl is empty. Otherwise the cookies for that url are synced and its
     * display flags are applied.
     */
    public void initUrl() {
        String url = getUrl();
        if (!StringUtils.isEmpty(url)) {
            WebCookieHelper.syncCookies(url);
            applyUrlFlags(url);
        }
    }

    /**
     * Both flags default to true when absent, and getBooleanQueryParameter reads "false" or "0"
     * (in any case) as false. So ?showNavBar=0 hides the title bar, and ?showStatusBar=false makes
     * the window fullscreen. Opaque uris such as mailto:x have no query, so they are skipped.
     */
    public final void applyUrlFlags(String url) {
        Uri uri = Uri.parse(url);
        if (uri == null || uri.isOpaque()) {
            return;
        }
        boolean showNavBar = uri.getBooleanQueryParameter("showNavBar", true);
        mTitleBar.setVisibility(showNavBar ? View.VISIBLE : View.GONE);
        boolean showStatusBar = uri.getBooleanQueryParameter("showStatusBar", true);
        if (!showStatusBar) {
            hideStatusBar();
        }
    }

    public final void setupChromeClient() {
        // requireNonNull throws at once if the WebView has not been bound yet.
        mDWebView.setWebChromeClient(new CustomViewChromeClient(this, Objects.requireNonNull(mDWebView)));
    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        // The default implementation forwards to the String overload below, so both callback paths
        // share the scheme handling.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (StringUtils.isEmpty(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // Each "+" is escaped before parsing, because getQueryParameter decodes "+" as
                    // a space. This way content=+4912 reads as "+4912" rather than " 4912".
                    Uri uri = Uri.parse(url.replaceAll("\\+", "%2B"));
                    // Despite its name, this is an index for the recognized scheme; -1 means the
                    // url is left to the WebView.
                    int authority = -1;
                    // A url with no scheme makes getScheme return null, and switching on null
                    // throws. The catch below then passes the url to the default handling.
                    switch (uri.getScheme()) {
                        case "tel":
                            authority = 0;
                            break;
                        case "mailto":
                            authority = 1;
                            break;
                        case "phone":
                            authority = 2;
                            break;
                        case "email":
                            authority = 3;
                            break;
                        case "browser":
                            authority = 4;
                    }
                    switch (authority) {
                        case 0:
                            // tel and mailto use everything after the prefix. phone, email and
                            // browser read the number, address or link from the content query
                            // parameter instead. Returning true keeps the WebView from loading the
                            // url.
                            ContactHelper.dialPhone(BaseWebViewActivity.this, url.replace("tel:", ""));
                            return true;
                        case 1:
                            ContactHelper.sendEmail(BaseWebViewActivity.this, url.replace("mailto:", ""));
                            return true;
                        case 2:
                            ContactHelper.dialPhone(BaseWebViewActivity.this, uri.getQueryParameter("content"));
                            return true;
                        case 3:
                            ContactHelper.sendEmail(BaseWebViewActivity.this, uri.getQueryParameter("content"));
                            return true;
                        case 4:
                            IntentUtils.openUrl(BaseWebViewActivity.this, uri.getQueryParameter("content"));
                            return true;
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a null scheme or a query read on an opaque uri, falls
                // through to the default handling.
                e.printStackTrace();
            }
            // Unhandled schemes get the default result, which lets the WebView load the url
            // itself.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * Page name to go back to instead of the previous screen; null goes back normally.
     */
    public String getGoBackToPageData() {
        return null;
    }

    /**
     * The url is used for cookie sync, the display flags, the copy dialog and the domain check.
     */
    public abstract String getUrl();

    public boolean isShareable() {
        return false;
    }

    public String getNextPageName() {
        return null;
    }

    public Bundle getNextPageParam() {
        return null;
    }

    public boolean isResume() {
        return false;
    }

    public boolean allowRefresh() {
        return false;
    }

    /**
     * Retry action of the offline page.
     */
    public abstract View.OnClickListener getRetryClickListener();

    public abstract void loadPage();

    /**
     * Forgets the loaded page before a new load.
     */
    public void resetPage() {
        currentUrl = null;
        if (mDWebView != null) {
            mDWebView.clearHistory();
        }
    }

    public void setRightPanEnabled(boolean enabled) {
        rightPanEnabled = enabled;
    }

    public final void hideStatusBar() {
        // Rotating to portrait clears this flag again in onConfigurationChanged.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Opens the share sheet for the page's share data; the callback, if any, learns whether the
     * share went out.
     */
    public void share(JSONObject shareData, JsCallback<Boolean> callback) {
        // showShareDialog then clears the field in every case. It reports false at once for null
        // data, passes the callback to the share sheet, or on the poster path drops it without
        // reporting a result.
        shareCallback = callback;
        showShareDialog(shareData);
    }

    public void registerShareListener() {
        mDWebView.registerCallback("share", data -> {
            handleShareData(data);
        });
    }

    private void handleShareData(JSONObject data) {
        showShareDialog(data);

    }

    public void showShareDialog(JSONObject shareData) {
        if (shareData == null) {
            if (shareCallback != null) {
                shareCallback.onResult(false);
                shareCallback = null;
            }
            return;
        } else {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setData(shareData);
            // A missing shareToFacebook key counts as false.
            boolean showFb = shareData.optBoolean("shareToFacebook", false);
            shareInfo.setShareToFacebook(showFb);
            // The "WebsiteDLP" poster type opens PosterShareActivity with the ShareInfo as an
            // extra, but only when there is an image url; without one, only an error toast
            // appears.
            if ("WebsiteDLP".equals(shareInfo.getPosterType())) {
                if (StringUtils.isEmpty(shareInfo.getImgUrl())) {
                    ToastUtils.showShort(BaseWebViewActivity.this.getString(R.string.common_default_error));
                } else {
                    Intent it = new Intent(BaseWebViewActivity.this, PosterShareActivity.class);
                    it.putExtra("SHARE_INFO", shareInfo);
                    startActivity(it);
                }
            } else {
                ShareBottomDialog sd = new ShareBottomDialog(this, shareInfo);
                if (shareCallback != null) {
                    // The method reference captures the current callback object, so clearing the
                    // field just below does not detach it from the sheet.
                    sd.setOnShareStatusListener(shareCallback::onResult);
                }
                sd.show();
            }
            shareCallback = null;

            // Tracking runs for any non-null share data, including the poster path and its error
            // toast.
            ShareTracker.trackShareButtonClick(shareInfo);
        }
    }

    /**
     * Only images, plain or inside a link, open the save menu and consume the long press. Other
     * targets return false, so the WebView's default long-press behavior still runs.
     */
    private boolean handleLongClick(View v) {
        WebView.HitTestResult hitTestResult = mDWebView.getHitTestResult();
        if (hitTestResult == null) {
            return false;
        }
        switch (hitTestResult.getType()) {
            case WebView.HitTestResult.IMAGE_TYPE:
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                showImageMenu();
                return true;
            default:
                return false;
        }
    }

    /**
     * Landscape makes the window fullscreen and portrait undoes it. The two flags are swapped so
     * only one of them is set after each rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    /**
     * Runs on an io thread from saveHitTestImage. A valid url is fetched through Glide at original
     * size (Integer.MIN_VALUE is Glide's SIZE_ORIGINAL), skipping the memory cache and blocking on
     * get.
     */
    private void saveImage(String url, SingleEmitter h) {
        Uri file = null;
        if (URLUtil.isValidUrl(url)) {
            RequestBuilder<Bitmap> request =
                    Glide.with(this).asBitmap().load(url);
            request.skipMemoryCache(true);
            Future target = request
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
            try {
                file = ImageFileUtils.saveBitmap((Bitmap) target.get(), this, StringUtils.emptyIfNull(Uri.parse(url).getLastPathSegment()), getPackageName(), 75);
            } catch (ExecutionException | InterruptedException e) {
                // A failed or interrupted fetch is logged and leaves file null.
                e.printStackTrace();
            }
        } else {
            // Any other string is treated as base64 image data. For "data:image/png;base64,AAAA",
            // only the part after the comma, "AAAA", is decoded.
            String data = url;
            if (url.contains(",")) { //data:image/png;base64 去掉前缀
                data = url.split(",")[1];
            }
            byte[] bitmapArray = Base64.decode(data, Base64.NO_WRAP);
            file = ImageFileUtils.saveBitmap(BitmapUtils.decodeBytes(bitmapArray), this, StringUtils.emptyIfNull(Uri.parse(url).getLastPathSegment()), getPackageName(), 75);
        }
        // Success is emitted even when file is null, and the subscriber reports a null file as a
        // failed save.
        h.onSuccess(file);
    }

    public final void saveHitTestImage() {
        // The url is the extra of the WebView's current hit test, which is the image source for
        // image hits.
        String url = mDWebView.getHitTestResult().getExtra();
        if (StringUtils.isEmpty(url)) {
            ToastUtils.showShortRes(R.string.action_image_save_fail);
        } else {
            // Saving runs on the io scheduler and the toast shows on the main thread. Both a null
            // file and an error show the failure toast.
            Single.fromEmitter(h -> saveImage(url, h))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(file -> {
                        if (file == null) {
                            ToastUtils.showShortRes(R.string.action_image_save_fail);
                        } else {
                            ToastUtils.showShortRes(R.string.action_image_save_success);
                        }
                    }, e -> ToastUtils.showShortRes(R.string.action_image_save_fail));
        }
    }

    /*保存图片*/
    @AfterPermissionGranted(PERMISSION_STORAGE)
    public void checkExternalPermission() {
        // From Android 10 (Q) on, saving starts without a storage permission check. Below it, both
        // read and write storage must be granted. Otherwise they are requested, and this method
        // runs again through @AfterPermissionGranted once both are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveHitTestImage();
        } else {
            String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                saveHitTestImage();
            } else {
                ActivityCompat.requestPermissions(this, perms, PERMISSION_STORAGE);
            }
        }
    }


    /*定位权限*/
    @AfterPermissionGranted(PERMISSION_LOCATION)
    public void checkLocationPermission() {
        String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (permissionListener != null) {
                permissionListener.onPermissionResult(true);
            }
        } else {
            // The system prompt is shown only once, tracked by the first_location_permission
            // preference. Later calls without permission report false at once. A grant from that
            // first prompt runs this method again, which then reports true.
            boolean isFirst = PreferenceUtils.getInstance().getBoolean("first_location_permission", true);
            if (isFirst) {
                PreferenceUtils.getInstance().putBoolean("first_location_permission", false);
                ActivityCompat.requestPermissions(this, perms, PERMISSION_LOCATION);
            } else {
                if (permissionListener != null) {
                    permissionListener.onPermissionResult(false);
                }
            }
        }
    }

    public void setHasPermissionsListener(PermissionListener listener) {
        this.permissionListener = listener;
    }


    //region 菜单 相关
    public final void showImageMenu() {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            bottomSheetDialog.setContentView(R.layout.menu_image);
            View saveImg = bottomSheetDialog.findViewById(R.id.btnSaveImage);
            if (saveImg != null) {
                saveImg.setOnClickListener(v -> {
                    onSaveClick(v);
                });
            }
            View cancel = bottomSheetDialog.findViewById(R.id.btnCancel);
            if (cancel != null) {
                cancel.setOnClickListener(v -> {
                    onCancelClick(v);
                });
            }
        }
        // Skips show() when the sheet is already on screen.
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }


    private void onSaveClick(View view) {
        checkExternalPermission();
        bottomSheetDialog.dismiss();
    }


    private void onCancelClick(View view) {
        bottomSheetDialog.dismiss();
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * This does not check the request code, so a listener set for location also hears false when
     * storage is denied.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (permissionListener != null) {
            permissionListener.onPermissionResult(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the results to EasyPermissions is what triggers the callbacks above and the
        // @AfterPermissionGranted methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onDestroy() {
        // Callbacks are unregistered and loading is stopped before the WebView is destroyed.
        // Nulling the field afterwards makes the null checks in resetPage and here skip any later
        // calls.
        if (mDWebView != null) {
            mDWebView.unregisterCallback("login");
            mDWebView.unregisterCallback(null);
            mDWebView.stopLoading();
            mDWebView.setWebChromeClient(null);
            mDWebView.removeAllViews();
            mDWebView.destroy();
            mDWebView = null;
        }
        super.onDestroy();
    }

    /**
     * Returns true when getUrl's host equals the host of AppConfig.h5Domain, or is a subdomain of
     * it, ignoring case. h5Domain may be a full url or a bare host. With "h5.host", "m.h5.host"
     * matches, but "xh5.host" does not, because a dot must come before the domain.
     */
    public boolean matchesDomain() {
        String url = AppConfig.h5Domain;
        if (StringUtils.isEmpty(url)) {
            return false;
        } else {
            String domain = Uri.parse(url).getHost();
            if (domain == null) {
                domain = url;
            }
            String host = Uri.parse(StringUtils.emptyIfNull(getUrl())).getHost();
            return host != null && (host.equalsIgnoreCase(domain)
                    || host.toLowerCase(Locale.ROOT).endsWith("." + domain.toLowerCase(Locale.ROOT)));
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard first so it does not stay open after leaving.
        KeyboardUtils.hideSoftKeyboard(mDWebView);
        // When getGoBackToPageData gives no name, back works normally. Otherwise the name is
        // looked up in H5UrlManager's url dictionary and the app navigates there instead of
        // calling super.onBackPressed.
        if (TextUtils.isEmpty(getGoBackToPageData())) {
            super.onBackPressed();
        } else {
            RouteNavigator.navigateToUrl(H5UrlManager.getInstance().getUrlDict().get(getGoBackToPageData()));
        }
    }
}
