/*
 * Gives every screen one shared startup and teardown sequence, plus helpers for status bar layout,
 * page launching, logout and the bundles passed to web and React Native pages. Its base context is
 * wrapped in the cached language before onCreate. onCreate can finish the activity at once on
 * restore, sets a white status bar, and runs the layout and toolbar hooks. It then binds
 * ButterKnife views, registers with AppActivityManager, and calls the bundle, view, event and data
 * hooks in a fixed order. onDestroy releases the same pieces: EventBus, the view binding, the
 * loading dialog, the manager entry, the React root view, the request config and the message
 * dialog.
 */
package com.selvivan.framework.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.widget.LoadingDialogHelper;

import app.config.AppConfig;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.selvivan.R;
import com.selvivan.framework.dsbridge.H5UrlManager;
import com.selvivan.framework.mvp.BaseEvent;
import com.selvivan.framework.util.WindowUtils;
import com.selvivan.framework.util.AppActivityManager;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.AppReadyUtils;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.StaticDataManager;

import app.core.AccountManager;

import app.reactnative.ReactNativeManager;

import app.push.JPushHelper;

import app.request.RequestConfig;

/**
 * 用于约定的Activity封装
 */
@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity implements DialogInterface.OnCancelListener {

    /**
     * reactNative相关
     */
    public ReactRootView reactRootView;
    /**
     * Set only by initReactNative or initTaroReactNative. It stays null on other screens, so
     * onActivityResult and onDestroy skip the React Native steps there.
     */
    public ReactInstanceManager reactInstanceManager;

    /**
     * Only checked for null, in onSaveInstanceState: a non-null value writes a true "base_event"
     * flag into the saved state.
     */
    public BaseEvent event;
    /**
     * Created lazily by showProgressDialog and reused by later calls; onDestroy dismisses it and
     * sets it back to null.
     */
    public MessageDialog progressDialog;

    /**
     * 加载对话框
     */

    public LoadingDialogHelper loadingDialog;

    /**
     * Unbinder用于解绑ButterKnife
     */
    public Unbinder unbinder;

    /**
     * 获取提示Dialog
     */
    public static MessageDialog getProgressDialog(BaseActivity baseActivity) {
        // Reads the field directly, so it returns null until showProgressDialog has run on that
        // activity, and again after onDestroy.
        return baseActivity.progressDialog;
    }

    /**
     * 展示提示Dialog，确认后关闭所有页面
     */
    public void showProgressDialog(String title) {
        // Showing a dialog on a finishing or destroyed activity would fail, so the call does
        // nothing in that state.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The title is used only when the dialog is built, so a later call with a different title
        // shows the first dialog with its first title.
        if (progressDialog == null) {
            progressDialog = new MessageDialog(this, null, getString(R.string.common_ok), null, title, false);
            progressDialog.setCanceledOnTouchOutside(false);
            // Neither the back key nor an outside touch closes it, so the confirm button is the
            // only way out.
            progressDialog.setCancelable(false);
            progressDialog.setListener(new MessageDialog.ButtonListener() {
                @Override
                public void onConfirm() {
                    getProgressDialog(BaseActivity.this).dismiss();
                    // Confirming dismisses the dialog first and then asks AppActivityManager to
                    // clear every activity it tracks.
                    AppActivityManager.getInstance().clearAll();
                }
            });
        }
        // Stops a repeated call from showing the reused dialog a second time while it is already
        // visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    /**
     * 跳转的统一处理
     *
     * @param targetClass 跳转目的地
     */
    public void startPage(Class<?> targetClass) {
        Intent intent = new Intent(BaseActivity.this, targetClass);
        startActivity(intent);
    }

    /**
     * 带返回值得跳转
     *
     * @param targetClass 跳转目的地
     * @param requestCode 请求值，返回时使用
     */
    public void startPageForResult(Class<?> targetClass, int requestCode) {
        Intent intent = new Intent(BaseActivity.this, targetClass);
        // The result comes back through onActivityResult below, which also hands it to React
        // Native when that is set up.
        startActivityForResult(intent, requestCode);
    }

    /**
     * The activity is its views' context.
     */
    public Context getContext() {
        return this;
    }

    /**
     * 界面恢复时调用
     */
    public final void onResumeHook() {
    }

    /**
     * 禁止截屏录屏
     **/
    public void enableSecureScreen() {
        // FLAG_SECURE also keeps the window content out of the recent-apps thumbnail.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * 允许截屏录屏
     **/
    public void disableSecureScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * 统一登出处理
     */
    public void logout() {
        ConfigManager.getInstance().putBooleanSync("app_law", false);
        // The member id for the push tags is read from the session here, before clearSession wipes
        // it, and exitApp runs last.
        JPushHelper.removeMemberTags(AccountManager.getInstance().getUserEnv().getGcMemberId());
        AccountManager.getInstance().clearSession();
        AppActivityManager.getInstance().exitApp();
    }

    /**
     * 创建基础bundle，包含页面地址表和当前语言
     *
     * @return 默认的bundle内容
     */
    public Bundle createBaseBundle() {
        Bundle bundle = new Bundle();
        // createWebBundle starts from this bundle, so every web bundle also carries "nextPage" and
        // "language".
        bundle.putSerializable("nextPage", JsonUtils.toJsonWithNulls(H5UrlManager.getInstance().getUrlDict()));
        bundle.putSerializable("language", LocaleUtils.getCurrentLanguageName());
        return bundle;
    }

    /**
     * 初始bundle准备
     *
     * @param bundle bundle实例
     */
    public void initBundle(Bundle bundle) {
    }

    /**
     * 初始化View控件
     */
    public void initView() {
    }

    /**
     * 初始化视图的数据
     */
    public void initData() {
    }

    /**
     * 初始化View的事件
     */
    public void initEvent() {
    }

    /**
     * 设置布局，在绑定控件之前调用
     */
    public void initContentView() {
    }

    /**
     * 设置布局，与initContentView同时调用（部分页面以此名覆写）
     */
    public void initLayout() {
    }

    /**
     * 设置布局，紧随initLayout调用（部分页面以此名覆写）
     */
    public void setContentLayout() {
    }

    /**
     * 页面曝光统计，每次界面恢复时调用（部分页面覆写）
     */
    public void sendPageView() {
    }

    /**
     * 初始化View控件，紧随initView调用（部分页面以此名覆写）
     */
    public void initViews() {
    }

    /**
     * 初始化View的事件，紧随initEvent调用（部分页面以此名覆写）
     */
    public void initListener() {
    }

    /**
     * Called right after initListener in onCreate and before initData.
     */
    public void initListeners() {
    }

    /**
     * 初始化ToolBar
     */
    public void initToolbar() {
    }

    /**
     * 设置topMargin，为状态栏高度加上指定dp
     *
     * @param view      目标控件
     * @param marginTop 额外间距(dp)
     */
    public void setMarginTopWithStatusBar(@NonNull View view, int marginTop) {
        // The status bar height is already in pixels, so only the extra amount is converted. For
        // example, a 63 px bar with dp2Px(8) returning 24 gives a top margin of 87 px.
        setTopMargin(view, getStatusBarHeight() + DensityUtils.dp2Px(marginTop));
    }

    /**
     * 设置高度为状态栏高度加上指定dp，paddingTop为状态栏高度
     *
     * @param view 目标控件
     * @param dp   额外高度(dp)
     */
    public void setFitHeightWithStatusBar(@NonNull View view, int dp) {
        // Precondition: the view must already have MarginLayoutParams from its parent, or this
        // cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.height = getStatusBarHeight() + DensityUtils.dp2Px(dp);
        view.setLayoutParams(params);
        // The status bar height becomes the top padding as well, so the content sits below the bar
        // while the view's background fills the full height.
        view.setPaddingRelative(view.getPaddingLeft(), getStatusBarHeight(),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 设置高度为状态栏高度加上指定像素值
     *
     * @param view 目标控件
     * @param dp   额外高度(px)
     */
    public void setHeightWithStatusBar(@NonNull View view, int dp) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Unlike setFitHeightWithStatusBar, the extra amount is added as given, with no dp
        // conversion, and the padding is left alone.
        params.height = getStatusBarHeight() + dp;
        view.setLayoutParams(params);
    }

    /**
     * Has the same MarginLayoutParams precondition as the other helpers; the height is in pixels.
     */
    public void setLayoutHeight(@NonNull View view, int height) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * 设置topMargin
     *
     * @param view      目标控件
     * @param marginTop 间距
     */
    public void setTopMargin(@NonNull View view, int marginTop) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = marginTop;
        view.setLayoutParams(params);
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the framework's status_bar_height dimension by name; getIdentifier returns 0
        // when no such resource exists.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        // If the lookup fails or the system value is 0, the app's app_padding_top dimension is
        // used instead of a zero height.
        if (result <= 0) {
            result = getResources().getDimensionPixelSize(R.dimen.app_padding_top);
        }
        return result;
    }

    /**
     * 设置根节点paddingTop，间距为状态栏高度
     *
     * @param view 目标控件
     */
    public void setFitPaddingTop(@NonNull View view) {
        view.setPaddingRelative(view.getPaddingLeft(), getStatusBarHeight(),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 设置根节点margin，间距为状态栏高度
     *
     * @param view 目标控件
     */
    public void setFitMarginTop(@NonNull View view) {
        setTopMargin(view, getStatusBarHeight());
    }

    /**
     * 设置全屏并隐藏导航栏
     */
    public void setTransparentStatusBar() {
        // Cutout mode exists only from API 28. Short-edges mode lets the window draw into the
        // display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }
        // Hides both the status bar and the navigation bar. Any flags already on the decor view
        // are replaced, not combined.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * 设置黑色状态栏
     */
    public void setDarkStatusBar() {
        // Clearing every flag also drops LIGHT_STATUS_BAR, so the icons go back to light-on-dark
        // over the black bar.
        getWindow().getDecorView().setSystemUiVisibility(0);
        getWindow().setStatusBarColor(Color.BLACK);
    }

    /**
     * 设置透明状态栏，文字为深色
     */
    public void setLightStatusBar() {
        // LAYOUT_FULLSCREEN lays the content out under the transparent bar, and LIGHT_STATUS_BAR
        // turns the icons dark so they stay readable on light content.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }


    /**
     * Unlike setLightStatusBar, the content is not laid out under the bar; the bar is painted in
     * the given colour with dark icons, replacing any earlier flags.
     */
    public void setLightStatusBarColor(final @ColorInt int color) {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(color);
    }

    /**
     * 默认设置亮色状态栏
     */
    public void setDefaultStatusBar() {
        // onCreate calls this before the layout hooks, so every screen starts with a white bar
        // unless a hook changes it.
        setLightStatusBarColor(android.graphics.Color.WHITE);
    }


    public final void initExtra() {
    }

    /**
     * 获取bundle(网页使用)
     *
     * @return 基础bundle
     */
    public Bundle createWebBundle() {
        Bundle bundle = createBaseBundle();
        bundle.putString("appFescheme", StaticDataManager.getAppFescheme());
        //去掉传过去域名整个末尾的/
        String h5Domain = AppConfig.h5Domain;
        // Only one trailing slash is cut, so "abc/" is sent as "abc" and "abc//" as "abc/". Both
        // AppConfig domains must be non-null here.
        if (h5Domain.endsWith("/")) {
            h5Domain = h5Domain.substring(0, h5Domain.length() - 1);
        }
        String wwwDomain = AppConfig.wwwDomain;
        if (wwwDomain.endsWith("/")) {
            wwwDomain = wwwDomain.substring(0, wwwDomain.length() - 1);
        }
        bundle.putString("h5Domain", h5Domain);
        bundle.putString("wwwDomain", wwwDomain);
        return bundle;
    }


    /**
     * The two React Native setups differ only in the bundle file name passed to
     * ReactNativeManager. The root view created here is detached and unmounted in onDestroy.
     */
    public void initReactNative() {
        setTheme(R.style.reactNativeEeditStyle);
        //初始化ReactNative基础设施
        reactRootView = new ReactRootView(this);
        reactInstanceManager = ReactNativeManager.getReactInstance(this, "index.android.bundle");
    }

    public void initTaroReactNative() {
        setTheme(R.style.reactNativeEeditStyle);
        //初始化ReactNative基础设施
        reactRootView = new ReactRootView(this);
        reactInstanceManager = ReactNativeManager.getReactInstance(this, "index.android.taro.bundle");
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so every resource lookup in the activity already
        // resolves with the cached language.
        super.attachBaseContext(LocaleUtils.wrapContextWithCachedLanguage(newBase));
    }

    /**
     * 是否在恢复重建时直接结束
     */

    public boolean isRestoreFinishEnabled() {
        // Subclasses return true to be finished at once when the system recreates them from saved
        // state.
        return false;
    }

    /**
     * 是否支持eventbus
     */
    public boolean isEventBusEnabled() {
        // When true, onCreate registers with EventBusUtils and onDestroy cancels it. Return a
        // constant so the two calls pair up.
        return false;
    }

    /**
     * 是否需要释放相关资源
     */
    public boolean shouldReleaseResources() {
        // When true, onDestroy resets the shared RequestConfig.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //恢复重建时若需要则直接结束activity
        if (savedInstanceState != null && isRestoreFinishEnabled()) {
            // super.onCreate must still run, because Android throws if it is skipped. Passing null
            // keeps fragments and views from being restored into an activity that is about to
            // finish.
            super.onCreate(null);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        if (AppConfig.debugMode) {
            WindowUtils.applyWindowStyle(getWindow());
        }

        LocaleUtils.initLanguage(this);
        if (isEventBusEnabled()) {
            EventBusUtils.register(this);
        }
        setDefaultStatusBar();
        // The layout hooks run before ButterKnife.bind below, because required views can only bind
        // once the content view is set.
        initContentView();
        initLayout();
        setContentLayout();
        initToolbar();
        // The loading dialog reports cancels to this activity's onCancel.
        loadingDialog = new LoadingDialogHelper(this);
        loadingDialog.setOnCancelListener(this);
        unbinder = ButterKnife.bind(this);
        // Registered here and removed in onDestroy through finishActivity.
        AppActivityManager.getInstance().addActivity(this);
        // Hook order: initBundle, which gets null on a first launch, then initView (and initViews),
        // initEvent (and initListener, initListeners) and initData.
        initBundle(savedInstanceState);
        initView();
        initViews();
        initEvent();
        initListener();
        initListeners();
        initData();
        initExtra();
        // While AppReadyUtils.ready is true, every new screen opens the blocking message dialog
        // with the loading text; confirming it clears all tracked activities.
        if (AppReadyUtils.ready) {
            showProgressDialog(getString(R.string.common_loading));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only screens that set up React Native hand activity results on to it.
        if (reactInstanceManager != null) {
            reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeHook();
        // Runs on every resume, including the first one after onCreate, so each return to the
        // foreground counts as a page view.
        sendPageView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (event != null) {
            outState.putBoolean("base_event", true);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Checks isEventBusEnabled again, so a constant override keeps registration and
        // cancellation paired.
        if (isEventBusEnabled()) {
            EventBusUtils.cancelEvent(this);
        }
        // Unbinding drops ButterKnife's view references so they do not outlive the destroyed
        // activity.
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
        // The dialog is dismissed before release so no dialog window stays attached to the
        // destroyed activity.
        dismissLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.release();
            loadingDialog = null;
        }
        AppActivityManager.getInstance().finishActivity(this);
        //销毁ReactNative基础设施
        if (reactRootView != null) {
            // The root view is detached from the instance manager before it is unmounted. The
            // manager reference itself is kept.
            if (reactInstanceManager != null) reactInstanceManager.detachRootView(reactRootView);
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
        if (shouldReleaseResources()) {
            RequestConfig.getInstance().reset();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    public void showLoadingDialog() {
        // After onDestroy the helper is null and calls are ignored. A dialog that is already
        // showing is not shown again.
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isLoadingShowing()) {
            return;
        }
        loadingDialog.showLoadingDialog();
    }

    public void showLoadingDialogWithText(int style) {
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isLoadingShowing()) {
            return;
        }
        // The style value is passed to the helper unchanged.
        loadingDialog.showLoadingDialogWithStyle(style);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // Only a dialog that is showing gets dismissed, so repeated calls are harmless.
            if (loadingDialog.isLoadingShowing()) {
                loadingDialog.dismissLoading();
            }
        }
    }

    /**
     * The loading dialog under the names some screens call it by.
     */
    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void showLoadingView() {
        showLoadingDialog();
    }

    public void hideLoadingView() {
        dismissLoadingDialog();
    }

    public void showLoading(int style) {
        showLoadingDialogWithText(style);
    }

    /** The server's special colour scheme on this window (AppConfig.isLoaded), before the content is set. */
    public void setupWindow() {
        if (AppConfig.isLoaded) {
            WindowUtils.setupWindow(getWindow());
        }
    }

    /**
     * Receives cancels from the loading dialog created in onCreate; it does nothing unless a
     * subclass overrides it.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
