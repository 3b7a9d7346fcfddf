/*
 * This login screen first tries one-click phone authentication through GenAuthnHelper, and falls
 * back to normal login or quick registration when that is skipped or fails. initData shows a
 * loading dialog and, after 200 ms, checkAutoLogin picks a path from the locale and joinType.
 * startOneClickLogin watches app lifecycles to capture the auth page in activityRef. It also
 * builds that page from a custom layout and asks for a token. A token or a WeChat code goes to
 * loginPresenter.sendRequest, and the LoginView overrides below decide whether to finish, bind an
 * order or show an error. finishWithResult is the success exit; onDestroy unregisters what
 * startWechatLogin and startOneClickLogin registered.
 */
package com.selvivan.business.account.login;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.widget.LoadingDialogHelper;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.GenTokenListener;
import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenCheckBoxListener;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.cmic.gen.sdk.view.GenLoginClickListener;
import com.cmic.gen.sdk.view.GenLoginPageInListener;
import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.login.bean.ApiConstants;
import com.selvivan.business.account.login.bean.LoginError;
import com.selvivan.business.account.login.widget.LoginOtherView;
import com.selvivan.business.account.verify.VerifyAlertActivity;
import com.selvivan.business.regist.quick.QuickRegisterActivity;
import com.selvivan.business.regist.validate.ValidateCodeData;
import com.selvivan.business.reservation.bind.list.BindListActivity;
import com.selvivan.business.reservation.bind.model.BindSearchBean;
import com.selvivan.business.reservation.bind.model.BindSearchEvent;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.view.BGATitleBar;

import app.core.AccountManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import dialog.ActionDialog;

import login.Flag;
import login.LoginView;
import login.LoginPresenter;

import app.analytics.SignInTracking;
import app.analytics.GcSignInTracker;

import app.model.FlagHolder;

import app.route2.RouteNavigator;

import wechat.WeChatPayHelper;

/**
 * 一键登录页面
 */
@Route(path = "/business/login")
public class LoginActivity extends BaseMvpActivity implements LoginView {
    /**
     * Filled by ARouter injection in initToolbar; when not blank, finishWithResult opens it as a
     * route after a successful login.
     */
    @Autowired(name = "ToVCName")
    public String toVcName;
    /**
     * Passed together with toVcName to RouteNavigator.openSchemeWithBundle; it is null when the
     * extra was not supplied.
     */
    @Autowired(name = "key_route_bundle")
    public Bundle routeBundle;
    /**
     * A non-blank joinType sends the fallback path to QuickRegisterActivity instead of normal
     * login, and the value "OnlyRegister" (in any case) skips one-click login entirely.
     */
    @Autowired(name = "joinType")
    public String joinType;

    /**
     * Set in createPresenter; the token and WeChat callbacks return without sending anything while
     * it is still null.
     */
    public LoginPresenter loginPresenter = null;
    /**
     * Read from the "confirmationNo" extra; a non-blank value shows the error tips row and moves
     * the auth widgets down 56. It is also forwarded to every login, register and bind request.
     */
    public String confirmationNo;

    /**
     * True only when the "skip2fa" extra is "Booking"; it is sent as "skipCount" and stops
     * VerifyAlertActivity from opening.
     */
    public boolean skipBooking;
    /**
     * 一键登录标识
     */
    public boolean autoLoginEnabled = true;
    /**
     * Created and registered on the first WeChat attempt only, then reused; onDestroy unregisters
     * it and sets it back to null.
     */
    public BroadcastReceiver loginWechatReceiver;
    /**
     * Holds the auth page instance; after it is set, it serves as the context for dialogs and
     * screens started from the auth page's own buttons.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Read from the "isBelvira" extra and forwarded unchanged to both normal login and quick
     * register.
     */
    public boolean isBelvira;
    /**
     * Loading helper bound to the auth page context. It is created lazily on a login-button or
     * WeChat tap, dismissed in finishedRequest, and dropped when the auth activity is destroyed.
     */
    public LoadingDialogHelper oneClickHelper;
    /**
     * Kept in a field so onDestroy can unregister the same instance from the Application.
     */
    private Application.ActivityLifecycleCallbacks authLifecycleCallbacks;

    @Override
    public void initToolbar() {
        setLightStatusBar();
        // Fills toVcName, routeBundle and joinType from the launch Intent; checkAutoLogin and
        // finishWithResult read them later.
        ARouter.getInstance().inject(this);
    }

    @Override
    public IPresenter createPresenter() {
        // Kept in a field as well as returned so that the SDK and broadcast callbacks can send
        // requests through it.
        loginPresenter = new LoginPresenter(this);
        return loginPresenter;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // "Booking" sets skipBooking, while "Hotel_Detail" sets the shared SignInTracking flag,
        // which onDestroy resets to false.
        String skip2fa = intent.getStringExtra("skip2fa");
        if ("Booking".equals(skip2fa)) {
            skipBooking = true;
        } else if ("Hotel_Detail".equals(skip2fa)) {
            SignInTracking.fromSearchResult = true;
        }
        confirmationNo = getIntent().getStringExtra("confirmationNo");
        isBelvira = intent.getBooleanExtra("isBelvira",false);

        // The dialog stays up until the auth page reports it has opened or the fallback path
        // dismisses it.
        showLoadingDialog();
        //一键登录检测
        getWindow().getDecorView().postDelayed(this::checkAutoLogin, 200);
    }

    /**
     * 一键登录检测
     */
    public final void checkAutoLogin() {
        // For example, joinType "onlyregister" takes the else branch because the comparison
        // ignores case, as does any non-Chinese locale.
        if (LocaleUtils.isChinese() && !"OnlyRegister".equalsIgnoreCase(joinType)) {
            startOneClickLogin();
        } else {
            // The dialog is dismissed before the fallback screen starts, because no auth page will
            // arrive to dismiss it.
            dismissLoadingDialog();
            startLoginByJoinType(this);
        }
    }

    /**
     * 一键登录
     */
    public final void startOneClickLogin() {
        // Watches every activity in the app for the SDK's GenLoginAuthActivity, so its instance
        // can be stored in activityRef and its loading helper released when it goes away.
        authLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Only the first auth page seen is stored, because of the null check;
                // onActivityCreated repeats the capture for platform releases that do not dispatch
                // onActivityPreCreated.
                if (activity instanceof GenLoginAuthActivity) {
                    if (activityRef == null) {
                        activityRef = new WeakReference<>(activity);
                    }
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Fallback capture for platforms without the pre-created callback; it does nothing
                // once activityRef is set.
                if (activity instanceof GenLoginAuthActivity) {
                    if (activityRef == null) {
                        activityRef = new WeakReference<>(activity);
                    }
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Releasing the helper here stops it from holding the destroyed auth page as its
                // context; the next tap creates a fresh one.
                if (activity instanceof GenLoginAuthActivity) {
                    if (oneClickHelper != null) {
                        oneClickHelper.dismissLoading();
                        oneClickHelper = null;
                    }
                }
            }
        };
        getApplication().registerActivityLifecycleCallbacks(authLifecycleCallbacks);
        GenAuthnHelper authnHelper = GenAuthnHelper.getInstance(getApplicationContext());
        // Whatever code arrives, this listener hides this activity's loading dialog once the auth
        // page reports in.
        authnHelper.setPageInListener(new GenLoginPageInListener() {
            @Override
            public void onLoginPageInComplete(String code, JSONObject js) {
                // The page-view event is tracked only for code "200087" and only once, because
                // autoLoginEnabled is cleared here. That also means a later token failure shows a
                // toast instead of falling back.
                if (code.equals("200087")) {
                    if (autoLoginEnabled) {
                        autoLoginEnabled = false;
                        //入场埋点
                        SignInTracking.trackPhoneOneClickPageView();
                    }
                }
                dismissLoadingDialog();
            }
        });
        // The layout is inflated without a parent and becomes the auth page's content view, so the
        // listeners set on it run inside the SDK's page.
        View inflate = getLayoutInflater().inflate(R.layout.activity_custom_login_main, null);
        // When "hide_register" is true the register entry is removed; the same extra is also
        // forwarded to normal login.
        boolean isHideRegister = getIntent().getBooleanExtra("hide_register", false);
        if (isHideRegister) {
            //隐藏一键注册
            inflate.findViewById(R.id.other_register_tv).setVisibility(View.GONE);
        }
        BGATitleBar titleBar = inflate.findViewById(R.id.title_bar);
        titleBar.setDelegate(new BGATitleBar.TitleBarDelegate() {
            @Override
            public void onClickLeft() {
                // The back arrow on the custom title bar closes the SDK page as well as this
                // activity.
                authnHelper.quitAuthActivity();
                finish();
            }
        });
        LoginOtherView loginOtherView = inflate.findViewById(R.id.loginOtherView);
        View otherRegisterTv = inflate.findViewById(R.id.other_register_tv);
        View errorTipsTv = inflate.findViewById(R.id.error_tips_tv);
        errorTipsTv.setVisibility(StringFormatUtils.isBlank(confirmationNo) ? View.GONE : View.VISIBLE);
        // Pushes the SDK-drawn widgets below the tips row. With tips shown, the number sits at
        // 79+56=135, the privacy bar at 241+56=297 and the login button at 305+56=361; without
        // tips they stay at 79, 241 and 305.
        int eleOffsetY = 0;
        if (errorTipsTv.getVisibility() == View.VISIBLE) {
            eleOffsetY = 56;
        }
        // The fifth option is hidden, and every remaining icon goes to onLoginOptionClick, which
        // dispatches on the view id.
        loginOtherView.setFifthLoginVisible(false)
                .setOnClickListener(this::onLoginOptionClick);
        // Starts QuickRegisterActivity with "one_login" set, using the inflated root's context,
        // which belongs to the auth page.
        otherRegisterTv.setOnClickListener(v -> onOneLoginClick(inflate, v));

        // MATCH_PARENT in both directions makes the custom content fill the auth page.
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        GenAuthThemeConfig.Builder builder = new GenAuthThemeConfig.Builder();
        // The sizes, margins and offsets in this chain go straight into the SDK theme; only the
        // three Y offsets depend on eleOffsetY.
        builder.setStatusBar(ContextCompat.getColor(this, R.color.color_0D120F), true)
                .setAuthContentView(inflate) //自定义布局适配
                .setPrivacyAnimation("anim_shake") //设置协议栏动画
                .setNumberColor(ContextCompat.getColor(this, R.color.color_41A353)) //手机号颜色
                .setNumberSize(24, false) //手机号大小
                .setNumFieldOffsetY(79 + eleOffsetY) //手机号偏移Y
                .setPrivacyAlignment(getString(R.string.login_one_click_privacy_tips) + "$$\u8fd0\u8425\u5546\u6761\u6b3e$$",
                        null, null, null, null, null, null, null, null)
                .setPrivacyText(12, ContextCompat.getColor(this, R.color.color_7A807C), ContextCompat.getColor(this, R.color.color_41A353), false, false)
                .setPrivacyBookSymbol(true) //协议栏书名号
                .setCheckBoxLocation(0) //选择框的位置
                .setCheckBoxImgPath("icon_law_selected", "icon_law_unselect", 18, 18) //设置勾选框选中/非选中图片
                .setGenCheckBoxListener(new GenCheckBoxListener() {
                    // Ignores both arguments and only shows the privacy tips toast.
                    @Override
                    public void onLoginClick(Context context, JSONObject jsonObject) {
                        //勾选提示
                        ToastUtils.showShortRes(R.string.login_privacy_async_tips);
                    }
                })
                .setPrivacyMargin(20, 20) //协议栏左右边距
                .setPrivacyOffsetY(241 + eleOffsetY) //协议栏偏移距离
                .setGenBackPressedListener(this::onAuthBackPressed) //监听返回事件
                .setLogBtnText(getString(R.string.lg_phone_login), ContextCompat.getColor(this, R.color.color_41A353), 16, false) //设置登录按钮文字
                .setLogBtnMargin(20, 20) //登录按钮左右边距
                .setLogBtnOffsetY(305 + eleOffsetY) //登录按钮偏移距离
                .setLogBtnImgPath("shape_button_golden") //设置登录按钮图片
                .setLogBtn(Integer.MAX_VALUE, 50) //登录按钮宽高
                .setLogBtnClickListener(new GenLoginClickListener() {
                    @Override
                    public void onLoginClickStart(Context context, JSONObject jsonObject) {
                        // Created from the context the SDK passes in, which is the auth page, and
                        // reused on later taps.
                        if (oneClickHelper == null) {
                            oneClickHelper = new LoadingDialogHelper(context);
                        }
                        // Uses style 1, the same style prepareRequest uses, so both loading paths
                        // look alike.
                        oneClickHelper.showLoadingWithStyle(1);
                    }

                    @Override
                    public void onLoginClickComplete(Context context, JSONObject jsonObject) {
                    }
                });
        // Applied before loginAuth so that the auth page opens with this theme.
        authnHelper.setAuthThemeConfig(builder.build());
        authnHelper.loginAuth(ApiConstants.APP_ID, ApiConstants.APP_KEY, new GenTokenListener() {
            @Override
            public void onGetTokenComplete(int code, JSONObject js) {
                // Loading is cleared first on every outcome; a null result goes straight to the
                // fallback screen.
                finishedRequest();
                if (js == null) {
                    startLoginByJoinType(LoginActivity.this);
                    return;
                }
                // optInt yields 0 when "resultCode" is missing, which lands in the final else
                // branch.
                int resultCode = js.optInt("resultCode");
                // Only resultCode 103000 sends the token, as a "PHONE_FAST" login carrying
                // skipBooking and confirmationNo; 200020 closes this activity, and any other code
                // fails over.
                if (resultCode == 103000) {
                    if (loginPresenter == null) {
                        return;
                    }
                    String token = js.optString("token");

                    Map<String, Object> params = new HashMap<>();
                    params.put("loginModel", "PHONE_FAST");
                    params.put("token", token);
                    params.put("skipCount", skipBooking);
                    params.put("confirmationNo", confirmationNo);
                    loginPresenter.sendRequest(params);
                    //埋点
                    SignInTracking.trackSignInMethodTap("PHONE_FAST");
                } else if (resultCode == 200020) {
                    //页面取消
                    finish();
                } else {
                    // The first failure opens the fallback screen and clears the flag; later
                    // failures, including any after the page-view event, only show a toast.
                    if (autoLoginEnabled) {
                        startLoginByJoinType(LoginActivity.this);
                        autoLoginEnabled = false;
                    } else {
                        ToastUtils.showShort(getString(R.string.lg_auto_login_error_tips));
                    }
                }
            }
        }, 3333);
    }

    /**
     * Phone, email and the option with id iv_login_other_gj open LoginNormalActivity with isOther
     * true from the auth page context, while WeChat starts the WeChat flow.
     */
    public final void onLoginOptionClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_login_other_phone) {
            startNormalLogin(activityRef.get(), "phone_normal", true);
            SignInTracking.trackSignInMethodTap("phone_normal");
        } else if (id == R.id.iv_login_other_email) {
            startNormalLogin(activityRef.get(), "email_normal", true);
            SignInTracking.trackSignInMethodTap("email_normal");
        } else if (id == R.id.iv_login_other_wechat) {
            // The helper is created against the auth page so that prepareRequest and
            // finishedRequest show and hide loading there.
            if (oneClickHelper == null) {
                oneClickHelper = new LoadingDialogHelper(activityRef.get());
            }
            startWechatLogin();
            SignInTracking.trackSignInMethodTap("WX_FAST");
        } else if (id == R.id.iv_login_other_gj) {//GC
            startNormalLogin(activityRef.get(), "gc_normal", true);
            SignInTracking.trackSignInMethodTap("gc_normal");
        }
    }

    /**
     * Back on the SDK page also closes this activity.
     */
    public final void onAuthBackPressed() {
        finish();
    }

    /**
     * The root's context is used, so the register screen starts from the auth page.
     */
    public final void onOneLoginClick(View root, View v) {
        //一键注册
        Intent intent = new Intent();
        intent.putExtra("one_login", true);
        startQuickRegister(root.getContext(), intent);
        SignInTracking.trackSignUpWithOtherPhoneClick();
    }

    /**
     * With a non-blank joinType the fallback opens QuickRegisterActivity. Otherwise it opens
     * normal login by phone in a Chinese locale or by email elsewhere, with isOther false.
     */
    public final void startLoginByJoinType(Context context) {
        if (!StringFormatUtils.isBlank(joinType)) {
            Intent intent = new Intent();
            intent.putExtra("joinType", joinType);
            startQuickRegister(context, intent);
        } else {
            startNormalLogin(context, LocaleUtils.isChinese() ? "phone_normal" : "email_normal", false);
        }
    }

    /**
     * @param context context
     * @param model   登录模式
     * @param isOther true - 其他方式登录 false - 一键登录回开
     */
    public final void startNormalLogin(Context context, String model, boolean isOther) {
        // Forwards the launch extras so normal login keeps the same skip2fa, hide_register,
        // confirmation, enrollment and belvira context.
        Intent intent = new Intent(context, LoginNormalActivity.class);
        intent.putExtra("skip2fa", getIntent().getStringExtra("skip2fa"));
        intent.putExtra("hide_register", getIntent().getBooleanExtra("hide_register", false));
        intent.putExtra("login_type", model);
        intent.putExtra("one_login", isOther);
        intent.putExtra("confirmationNo", confirmationNo);
        // enrollmentCode is read from the launch Intent each time because it is never stored in a
        // field.
        intent.putExtra("enrollmentCode", getIntent().getStringExtra("enrollmentCode"));
        intent.putExtra("isBelvira", isBelvira);
        context.startActivity(intent);
    }

    /**
     * Shows a toast and stops when WeChatPayHelper reports no support. Otherwise it asks for
     * authorization, and the receiver waits for the "action_login_wechat" local broadcast.
     */
    public final void startWechatLogin() {
        if (!WeChatPayHelper.isSupported()) {
            ToastUtils.showShortRes(R.string.wechat_not_installed);
            return;
        }
        // Registered once, on the application-wide LocalBroadcastManager; repeated taps reuse it,
        // and only onDestroy removes it.
        if (loginWechatReceiver == null) {
            loginWechatReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The "login_wechat_code" extra is sent as "sessionCode" with the same
                    // skipCount and confirmationNo as the phone login.
                    if (intent != null) {
                        if (loginPresenter == null) {
                            return;
                        }
                        Map<String, Object> params = new HashMap<>();
                        params.put("sessionCode", intent.getStringExtra("login_wechat_code"));
                        params.put("skipCount", skipBooking);
                        params.put("confirmationNo", confirmationNo);
                        loginPresenter.sendRequest(params);
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_login_wechat");
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(MyApplication.getAppContext());
            broadcastManager.registerReceiver(loginWechatReceiver, intentFilter);
        }
        WeChatPayHelper.requestAuth();
    }

    /**
     * Adds confirmationNo, enrollmentCode and isBelvira to the caller's intent and points it at
     * QuickRegisterActivity; callers put their own mode extras in first.
     */
    public final void startQuickRegister(Context context, Intent intent) {
        //一键注册
        intent.putExtra("confirmationNo", confirmationNo);
        intent.putExtra("enrollmentCode", getIntent().getStringExtra("enrollmentCode"));
        intent.setClass(context, QuickRegisterActivity.class);
        intent.putExtra("isBelvira", isBelvira);
        context.startActivity(intent);
    }

    @Override
    public void showGcInfo(AccountBean.GcInfo gcInfo) {
        // With a blank confirmation number the login finishes at once as a success. Otherwise the
        // presenter is asked to bind that order and this screen stays open.
        finishedRequest();
        SignInTracking.trackGcSignIn("phone one click", gcInfo.getBackendLoginInType());
        if (StringFormatUtils.isBlank(gcInfo.getConfirmationNo())) {
            finishWithResult(new Intent());
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("type", "CONFIRMATION_NO");
            params.put("confirmationNo", gcInfo.getConfirmationNo());
            loginPresenter.bindOrder(params);
        }

        // This runs after either branch, so the verify alert can open even while this activity is
        // finishing.
        showVerifyAlertIfNeeded(gcInfo);
    }

    /**
     * VerifyAlertActivity opens only when gcInfo is non-null, asks for the not-verified message,
     * and skipBooking is false.
     */
    public void showVerifyAlertIfNeeded(AccountBean.GcInfo gcInfo) {
        if (gcInfo == null) {
            return;
        }
        if (!gcInfo.isShowNotVerifyMessage()) {
            return;
        }
        if (skipBooking) {
            return;
        }
        Intent intent = new Intent(LoginActivity.this, VerifyAlertActivity.class);
        startActivity(intent);
    }

    /**
     * The response is read as a bind search result. Status 0 with account orders opens the bind
     * list and keeps this screen. Any other response finishes as a success.
     */
    @Override
    public void showBindSearchResult(@Nullable String response) {
        dismissLoadingDialog();
        // A null bean, null status, non-zero status, null data or empty order list all fall
        // through to finishWithResult.
        BindSearchBean bindSearchBean = JsonUtils.fromJson(response, BindSearchBean.class);
        if (bindSearchBean != null && bindSearchBean.getStatus() != null
                && bindSearchBean.getStatus().intValue() == 0 && bindSearchBean.getData() != null
                && !CollectionUtils.isEmpty(bindSearchBean.getData().getAccountOrders())) {
            // A sticky post keeps the raw response for subscribers that register after this call.
            EventBusUtils.postSticky(new BindSearchEvent(response));
            //跳转到绑定页面（数据列表）
            Intent intent = new Intent(this, BindListActivity.class);
            intent.putExtra("type", "CONFIRMATION_NO");
            intent.putExtra("confirmationNo", confirmationNo);
            intent.putExtra("go_login", true);
            startActivity(intent);
            return;
        }
        finishWithResult(new Intent());
    }

    @Override
    public void showLoginError(LoginError loginError) {
        // -1 marks unlisted statuses, which reach the default branch and toast the reason when it
        // is not blank.
        int loginMode = -1;
        String status = loginError.getStatus();
        // A blank status shows nothing at all.
        if (StringFormatUtils.isBlank(status)) {
            return;
        }
        switch (status) {
            case "NOT_SET_PASSWORD":
                //未设置过密码
                loginMode = 0;
                break;
            case "GC_LOGIN_ACCOUNT_NO_EXISTS":
                //账号不存在
                loginMode = 1;
                break;
            case "GC_LOGIN_ACCOUNT_TIME_ERROR":
                //锁定
                loginMode = 2;
                break;
            case "GC_LOGIN_ACCOUNT_PASSWORD_ERROR":
                //密码错误
                loginMode = 3;
                break;
            case "UNREGISTERED":
                //未注册
                loginMode = 4;
                break;
            case "GC_LOGIN_ACCOUNT_VERIFY_ERROR":
                // Status 5 has no case of its own in the second switch, so it also takes the
                // default toast.
                loginMode = 5;
                break;
        }
        switch (loginMode) {
            case 0:
                new MessageDialog(LoginActivity.this, null, getString(R.string.lg_cac_tips),
                        null, loginError.getReason()).show();
                break;
            case 1:
            // A missing account and a locked account both just toast the server's reason.
            case 2:
                ToastUtils.showShort(loginError.getReason());
                break;
            case 3:
                int loginCount = loginError.getLoginCount();
                if (loginCount <= 5 && loginCount < 1) {
                    Toast.makeText(LoginActivity.this, getString(R.string.lg_error_remain_times),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                ToastUtils.showShort(loginError.getReason());
                break;
            case 4:
                //未注册
                handleFastLoginError(loginError);
                break;
            default:
                if (!StringFormatUtils.isBlank(loginError.getReason())) {
                    ToastUtils.showShort(loginError.getReason());
                }
                break;
        }
    }

    /**
     * Only "WX_FAST" and "PHONE_FAST" are handled; any other login type shows nothing.
     */
    public final void handleFastLoginError(@NonNull LoginError loginError) {
        // Uses the auth page as the context once it has been captured, otherwise this activity.
        Context context = activityRef == null ? this : activityRef.get();
        String loginInType = loginError.getLoginInType();
        if ("WX_FAST".equals(loginInType)) {
            ActionDialog actionDialog = new ActionDialog(context);
            actionDialog.setContentText(loginError.getReason())
                    .setTertiaryText(getString(R.string.gc_sign_in_wechat_other_option))
                    .setPrimaryText(getString(R.string.lg_wx_register))
                    .setSecondaryText(getString(R.string.lg_reset_register_phone_dialog_cancel))
                    .setOnClickListener(new ActionDialog.ClickListener() {
                        @Override
                        public void onPrimaryClick() {
                            // The WeChat profile fields from the error are passed to quick
                            // register as extras, together with fast_type.
                            Intent intent = new Intent();
                            intent.putExtra("wechat_country", loginError.getCountry());
                            intent.putExtra("wechat_sex", loginError.getSex());
                            intent.putExtra("openId", loginError.getOpenId());
                            intent.putExtra("unionId", loginError.getUnionId());
                            intent.putExtra("nickName", loginError.getNickName());
                            intent.putExtra("fast_type", loginInType);
                            startQuickRegister(context, intent);
                        }

                        @Override
                        public void onTertiaryClick() {
                            GcSignInTracker.trackGcSignInOtherOptionsClick();
                        }
                    });
            actionDialog.show();
        } else if ("PHONE_FAST".equals(loginInType)) {
            // A non-blank reason is shown in a dialog; with no reason, the phone token and email
            // go to quick register as a one-click registration.
            if (!StringFormatUtils.isBlank(loginError.getReason())) {
                new MessageDialog(context, null, getString(R.string.lg_cac_tips),
                        null, loginError.getReason()).show();
            } else {
                Intent intent = new Intent();
                intent.putExtra("fast_type", loginError.getLoginInType());
                intent.putExtra("fast_token", loginError.getToken());
                intent.putExtra("fast_email", loginError.getEmail());
                intent.putExtra("one_login", true);
                startQuickRegister(context, intent);
            }
        }
    }

    @Override
    public void showValidateCode(@NonNull ValidateCodeData data) {
    }

    /**
     * Clears both loading indicators, the auth-page helper and this activity's dialog; the helper
     * itself is kept for reuse.
     */
    @Override
    public void finishedRequest() {
        if (oneClickHelper != null) {
            oneClickHelper.dismissLoading();
        }
        dismissLoadingDialog();
    }

    @Override
    public Context getContext() {
        // Returns the auth page once it has been captured, so that UI the presenter creates from
        // this context belongs to that page.
        return activityRef != null ? activityRef.get() : this;
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        // Nothing is shown when showLoading is false; otherwise the auth-page helper wins over
        // this activity's dialog.
        if (!showLoading) {
            return;
        }
        if (oneClickHelper != null) {
            oneClickHelper.showLoadingWithStyle(1);
        } else {
            showLoadingDialog();
        }
    }

    /**
     * Marks success with "message" set to "1" and RESULT_OK, and broadcasts Flag(true) before any
     * routing.
     */
    public final void finishWithResult(Intent intent) {
        intent.putExtra("message", "1");
        setResult(RESULT_OK, intent);
        EventBusUtils.post(new Flag(true));
        // FlagHolder is posted only when the intent carries "voucher_push" and either the target
        // is "/business/UserCenter" or the launch set "from_account". The fresh intents from
        // showGcInfo and showBindSearchResult never carry it, so only onNewIntent can trigger it.
        if (intent.getBooleanExtra("voucher_push", false)) {
            if ("/business/UserCenter".equals(toVcName) || getIntent().getBooleanExtra("from_account", false)) {
                EventBusUtils.postSticky(new FlagHolder(true));
            }
        }
        // The route opens only when toVcName is not blank, and routeBundle may be null.
        if (!StringFormatUtils.isBlank(toVcName)) {
            RouteNavigator.openSchemeWithBundle(toVcName, routeBundle);
        }
        // The SDK page is closed as well, since it may still be open when login succeeds.
        GenAuthnHelper authnHelper = GenAuthnHelper.getInstance(getApplicationContext());
        authnHelper.quitAuthActivity();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from the same application-wide manager it was registered on.
        if (loginWechatReceiver != null) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(MyApplication.getAppContext());
            broadcastManager.unregisterReceiver(loginWechatReceiver);
            loginWechatReceiver = null;
        }
        // Removes the lifecycle watcher so the Application stops calling back into this destroyed
        // activity.
        if (authLifecycleCallbacks != null) {
            getApplication().unregisterActivityLifecycleCallbacks(authLifecycleCallbacks);
            authLifecycleCallbacks = null;
        }
        // Dismisses any loading still shown and resets the shared tracking flag set in initData.
        finishedRequest();
        SignInTracking.fromSearchResult = false;
        ToastUtils.cancelToast();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered while the user is logged in ends the screen with that intent as
        // the result, so its extras such as "voucher_push" reach finishWithResult.
        if (AccountManager.getInstance().getUserEnv().isLogin()) {
            finishWithResult(intent);
        }
    }
}
