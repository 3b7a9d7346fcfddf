package com.selvivan.framework.dsbridge.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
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

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selvivan.R;
import com.selvivan.framework.dsbridge.DWebView;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.share.ShareBottomDialog;
import com.selvivan.framework.share.ShareInfo;
import com.selvivan.framework.share.poster.PosterShareActivity;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.errorpage.StatefulLayout;

import core.common.lib.helper.ContactHelper;
import core.common.lib.helper.PageCacheManager;
import core.common.lib.helper.WebUrlHelper;
import core.common.lib.module.config.DomainConfig;
import core.common.lib.module.share.CallCodec;
import core.common.lib.router.dispatch.RouteDispatcher;
import core.common.lib.util.BitmapUtils;
import core.common.lib.util.BrowserUtils;
import core.common.lib.util.ClipboardUtils;
import core.common.lib.util.ConfirmDialog;
import core.common.lib.util.ImageFileUtils;
import core.common.lib.util.PreferenceHelper;
import core.common.lib.util.SoftInputUtils;
import core.common.lib.util.StringUtils;
import core.common.lib.util.ToastHelper;

import g.i.a.g_2;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import m.a.a.a_2;

import n.h_2;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseWebViewActivity extends BaseMvpActivity implements EasyPermissions.PermissionCallbacks {

    private final static int PERMISSION_STORAGE = 999;

    private final static int PERMISSION_LOCATION = 888;
    public BottomSheetDialog bottomSheetDialog;
    @BindView(R.id.mTitleBar)
    public BGATitleBar mTitleBar;
    @BindView(R.id.mStatefulLayout)
    public StatefulLayout mStatefulLayout;
    @BindView(R.id.mDWebView)
    public DWebView mDWebView;
    @BindView(R.id.mFlVideo)
    public FrameLayout mFlVideo;

    public interface PermissionListener {
        void onPermissionResult(boolean isGranted);
    }

    public PermissionListener permissionListener;

    public View.OnClickListener clickListener = createClickListener();

    @Override
    public void initContentView() {
        super.initContentView();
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
        DWebView.setWebContentsDebuggingEnabled(false);
        if (shouldShowTitleIcon()) {
            mTitleBar.setRightIcon(R.drawable.web_share_icon);
        }
    }

    public String appendSourceParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        return Uri.parse(url).buildUpon()
                .appendQueryParameter("source", "APP")
                .toString();
    }


    @Override
    public void initListener() {
        super.initListener();
        mTitleBar.setOnTitleBarClickListener(new BGATitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                registerShareListener();
            }

            @Override
            public void onExtraClick() {
                ConfirmDialog s = new ConfirmDialog(BaseWebViewActivity.this, null, BaseWebViewActivity.this.getString(R.string.more_copy_title), null, getShareUrl());
                s.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ClipboardUtils.copy(getShareUrl());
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
    }


    public void initUrl() {
        String url = getShareUrl();
        if (!StringUtils.isEmpty(url)) {
            WebUrlHelper.handleUrl(url);
            applyUrlFlags(url);
        }
    }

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
        mDWebView.setWebChromeClient(new CustomViewChromeClient(this, Objects.requireNonNull(mDWebView)));
    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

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
                    Uri uri = Uri.parse(url.replaceAll("\\+", "%2B"));
                    int authority = -1;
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
                            ContactHelper.callPhone(BaseWebViewActivity.this, url.replace("tel:", ""));
                            return true;
                        case 1:
                            ContactHelper.sendEmail(BaseWebViewActivity.this, url.replace("mailto:", ""));
                            return true;
                        case 2:
                            ContactHelper.callPhone(BaseWebViewActivity.this, uri.getQueryParameter("content"));
                            return true;
                        case 3:
                            ContactHelper.sendEmail(BaseWebViewActivity.this, uri.getQueryParameter("content"));
                            return true;
                        case 4:
                            BrowserUtils.openUrl(BaseWebViewActivity.this, uri.getQueryParameter("content"));
                            return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    public abstract String getCacheKey();

    public abstract String getShareUrl();

    public abstract boolean shouldShowTitleIcon();

    public abstract View.OnClickListener createClickListener();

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
            return;
        } else {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setData(shareData);
            boolean showFb = shareData.optBoolean("shareToFacebook", false);
            shareInfo.setShareToFacebook(showFb);
            if ("WebsiteDLP".equals(shareInfo.getPosterType())) {
                if (StringUtils.isEmpty(shareInfo.getImgUrl())) {
                    ToastHelper.showMessage(BaseWebViewActivity.this.getString(R.string.common_default_error));
                } else {
                    Intent it = new Intent(BaseWebViewActivity.this, PosterShareActivity.class);
                    it.putExtra("SHARE_INFO", shareInfo);
                    startActivity(it);
                }
            } else {
                ShareBottomDialog sd = new ShareBottomDialog(this, shareInfo);
                sd.show();
            }

            CallCodec.process(shareInfo);
        }
    }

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

    private void saveImage(String url, h_2 h) {
        Uri file = null;
        if (URLUtil.isValidUrl(url)) {
            g.i.a.b_2<String> request =
                    g_2.w(this).r(url).K();
            request.D(true);
            Future target = request
                    .k(Integer.MIN_VALUE, Integer.MIN_VALUE);
            try {
                file = ImageFileUtils.saveBitmap((Bitmap) target.get(), this, StringUtils.emptyIfNull(Uri.parse(url).getLastPathSegment()), getPackageName(), 75);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            String data = url;
            if (url.contains(",")) { //data:image/png;base64 去掉前缀
                data = url.split(",")[1];
            }
            byte[] bitmapArray = Base64.decode(data, Base64.NO_WRAP);
            file = ImageFileUtils.saveBitmap(BitmapUtils.decodeBytes(bitmapArray), this, StringUtils.emptyIfNull(Uri.parse(url).getLastPathSegment()), getPackageName(), 75);
        }
        h.c(file);
    }

    public final void saveHitTestImage() {
        String url = mDWebView.getHitTestResult().getExtra();
        if (StringUtils.isEmpty(url)) {
            ToastHelper.showMessageRes(R.string.action_image_save_fail);
        } else {
            n.g_2.a(h -> saveImage(url, h))
                    .g(n.q.a_2.b())
                    .b(n.k.b.a_2.b())
                    .e(file -> {
                        if (file == null) {
                            ToastHelper.showMessageRes(R.string.action_image_save_fail);
                        } else {
                            ToastHelper.showMessageRes(R.string.action_image_save_success);
                        }
                    });
        }
    }

    /*保存图片*/
    @a_2(PERMISSION_STORAGE)
    public void checkExternalPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveHitTestImage();
        } else {
            String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.a(this, perms)) {
                saveHitTestImage();
            } else {
                ActivityCompat.requestPermissions(this, perms, PERMISSION_STORAGE);
            }
        }
    }


    /*定位权限*/
    @a_2(PERMISSION_LOCATION)
    public void checkLocationPermission() {
        String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.a(this, perms)) {
            if (permissionListener != null) {
                permissionListener.onPermissionResult(true);
            }
        } else {
            boolean isFirst = PreferenceHelper.getInstance().getBoolean("first_location_permission", true);
            if (isFirst) {
                PreferenceHelper.getInstance().putBoolean("first_location_permission", false);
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

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (permissionListener != null) {
            permissionListener.onPermissionResult(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.c(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onDestroy() {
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

    @Override
    public boolean matchesDomain() {
        String url = DomainConfig.getInstance().getDomain();
        if (StringUtils.isEmpty(url)) {
            return false;
        } else {
            return StringUtils.emptyIfNull(getShareUrl()).contains(url);
        }
    }

    @Override
    public void onBackPressed() {
        SoftInputUtils.hideSoftInput(mDWebView);
        if (TextUtils.isEmpty(getCacheKey())) {
            super.onBackPressed();
        } else {
            RouteDispatcher.dispatch((String) PageCacheManager.getInstance().getCache().get(getCacheKey()));
        }
    }
}
