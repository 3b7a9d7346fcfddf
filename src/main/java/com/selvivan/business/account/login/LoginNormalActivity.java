/*
 * Runs a sign-in screen with three forms: member number with password, phone, and email. The phone
 * and email forms can use either a one-time code or a password, and the screen can also hand off
 * to WeChat or Google. loginType holds the current mode, and setLoginType, setPhoneMode and
 * setEmailMode decide which fields are shown. The phone and email forms are inflated from
 * ViewStubs on first use, so their field references are null until then. Each login path checks
 * its input, builds a request map and passes it through submitLoginRequest to LoginPresenter. The
 * presenter's callbacks then choose the next screen or message. A code login needs a validate id,
 * which showValidateCode stores after a send-code request.
 */
package com.selvivan.business.account.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.active.ActivateActivity;
import com.selvivan.business.account.forgetpass.ForgetPassActivity;
import com.selvivan.business.account.login.bean.LoginError;
import com.selvivan.business.account.login.widget.LoginOtherView;
import com.selvivan.business.account.verify.VerifyAlertActivity;
import com.selvivan.business.activate.ActivateMobileActivity;
import com.selvivan.business.country.CommonSearchEvent;
import com.selvivan.business.country.CommonalitySearchListInfo;
import com.selvivan.business.country.CommonalitySearchListUI;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.business.regist.quick.QuickRegisterActivity;
import com.selvivan.business.regist.validate.ValidateCodeData;
import com.selvivan.business.reservation.bind.list.BindListActivity;
import com.selvivan.business.reservation.bind.model.BindSearchBean;
import com.selvivan.business.reservation.bind.model.BindSearchEvent;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.SpannableStringUtils;
import com.selvivan.framework.util.KeyboardUtils;
import com.selvivan.framework.util.AppActivityManager;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.CompactMessageDialog;
import com.selvivan.framework.util.RegexUtils;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.CleanEditText;

import app.core.ThreadPoolManager;
import app.core.AccountManager;
import app.core2.AppHelper;
import app.route2.RouteNavigator;
import app.analytics.SignInTracking;
import app.analytics.GcSignInTracker;
import dialog.ActionDialog;
import login.LoginPresenter;
import login.LoginView;
import dialog.TipsDialog;
import wechat.WeChatPayHelper;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LoginView, so the presenter reports progress, results and errors back through the
 * overridden callbacks below.
 */
public class LoginNormalActivity extends BaseMvpActivity implements LoginView{

    // ─── View fields ─────────────────────────────────────────────────────────────
    private String countryAreaJson;
    /**
     * The bound views below exist only in the layout set in initToolbar. Which of them are visible
     * depends on the mode last applied by setLoginType.
     */
    @BindView(R.id.ll_title_bar)
    BGATitleBar mTitleBar;
    // 会员号
    @BindView(R.id.et_member_id)
    CleanEditText etMemberId;
    // 密码
    @BindView(R.id.et_pass)
    CleanEditText etPass;
    // 登录
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    //忘记密码
    @BindView(R.id.tv_login_forget_pw)
    TextView mTvLoginForgetPw;
    //注册
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    //清空
    @BindView(R.id.clean_security_tips)
    ImageView mIvSecurityClose;
    //安全提示
    @BindView(R.id.tv_security_content)
    TextView mSecurityContent;
    //绑定提示
    @BindView(R.id.tv_login_bind_warn)
    TextView mTvLoginBindWarn;

    @BindView(R.id.tv_login_change)
    TextView mTvLoginChange;
    @BindView(R.id.tv_login_receive)
    View mTvLoginReceive;

    @BindView(R.id.fl_login_other)
    LoginOtherView mVLoginOther;

    @BindView(R.id.vs_login_phone)
    ViewStub mVsLoginPhone;
    @BindView(R.id.vs_login_email)
    ViewStub mVsLoginEmail;

    @BindView(R.id.group_login_gc)
    Group mGroupLoginGc;
    @BindView(R.id.tv_login_wrong_pass_tips)
    TextView mWrongPassTips;

    // Email login views
    private View emailLoginView;
    /**
     * The email and phone fields stay null until their ViewStub is inflated by setEmailViewVisible
     * or setPhoneViewVisible. Code that touches them must run only in that mode or after a null
     * check, as clearInputs does.
     */
    private EditText emailInput;
    private EditText emailPasswordInput;
    private EditText emailCodeInput;
    private Button emailSendCodeButton;

    // Phone login views
    private View phoneLoginView;
    /**
     * Shows the dialling prefix with a leading plus, such as "+1". It is filled from preferences,
     * from resolveAreaPrefix or from the country picker result. The text is sent as countryCode
     * and also prefixed to the number when a code is requested.
     */
    private TextView areaCodeView;
    private EditText phoneNumberInput;
    private EditText phonePasswordInput;
    private EditText phoneCodeInput;
    private Button phoneSendCodeButton;

    // Login state
    private String loginType;
    /**
     * Set to the phone or email password field when those modes are applied; the member-number
     * mode does not reassign it. Tracking calls report "password mode" when this field is non-null
     * and its own visibility is VISIBLE.
     */
    private EditText currentInput;
    /**
     * Validate ids returned by a successful send-code response, kept separately per mode.
     * validateVerificationCode rejects a code login while the matching id is still blank, so a
     * code must be requested before a code login can be sent.
     */
    private String emailValidateId;
    private String phoneValidateId;

    /**
     * Created lazily on the first matching login error and reused afterwards. isShowing checks
     * keep a second error from stacking a duplicate dialog. onDestroy dismisses and clears them.
     */
    private MessageDialog gcLoginTipsDialog, inactiveSlcDialog;
    private MessageDialog securityTipsDialog;
    /**
     * Built on the first tap of the "didn't receive" link; its message is set per mode just before
     * each showing.
     */
    private TipsDialog loginHelpDialog;

    /**
     * Booking confirmation number from the launch intent. When it is non-blank, it is added to
     * every login request and passed on to registration screens.
     */
    private String confirmationNo;
    /**
     * True only when the intent extra "skip2fa" equals "Booking". It is sent as "skipCount" in
     * every login map and also suppresses the verify alert after a successful login.
     */
    private boolean skipTwoFactor;
    /**
     * Written on a pool thread by resolveAreaPrefix and applied on the UI thread through
     * updateAreaCodeText.
     */
    private String areaCodePrefix;
    /**
     * Cached link dictionary for openContactUs, loaded on first use.
     */
    private MoreHtmlBean contactUsInfo;

    // Countdowns
    private CountDownTimer emailCountDownTimer, phoneCountDownTimer;
    // Receivers
    private BroadcastReceiver loginWechatReceiver;

    /**
     * Built on the first Google tap and reused for later sign-in intents.
     */
    private GoogleSignInClient googleSignInClient;

    /**
     * Human-readable mode label, such as "phone code" or "email password", passed to tracking
     * calls and to trackGcSignIn after success. Every mode and sub-mode switch keeps it in step.
     */
    private String loginModeLabel;

    /**
     * Assigned in createPresenter and used for all requests. Login, send-code and bind calls
     * assume it has been created by then.
     */
    private LoginPresenter loginPresenter = null;
    // ─── Init ──────────────────────────────────────────────────────────────────

    @Override
    public void initToolbar() {
        // Marks the window secure and sets the layout, then lets ARouter inject any routed fields.
        enableSecureScreen();
        setLightStatusBar();
        setContentView(R.layout.activity_login_normal);
        ARouter.getInstance().inject(this);
    }

    /**
     * Prefills the member number saved by showGcInfo and blocks long-press selection on the
     * member-number and password fields. It also applies letter spacing to both buttons and
     * applies the launch mode, which defaults to "phone_normal" when the "login_type" extra is
     * blank. When the "one_login" extra is set, the alternative sign-in entries are hidden and a
     * different page-view event is tracked.
     */
    @Override
    public void initView() {
        setFitMarginTop(mTitleBar);

        String defaultNum = PreferenceUtils.getInstance().getString("gc_input");
        if (!StringFormatUtils.isBlank(defaultNum)) {
            etMemberId.setText(defaultNum);
            etMemberId.setSelection(defaultNum.length());
        }
        etMemberId.setLongClickable(false);
        etMemberId.setTextIsSelectable(false);
        etMemberId.setSelectAllOnFocus(false);
        etMemberId.setLongClickable(false);
        etPass.setLongClickable(false);
        etPass.setTextIsSelectable(false);
        etPass.setSelectAllOnFocus(false);

        // A single spacing span instance is set on both the login and register labels; each label
        // gets its own SpannableString.
        SpannableStringUtils.SpacingSpan btnSpan = new SpannableStringUtils.SpacingSpan(.3f);
        SpannableString btnSpannable = new SpannableString(getString(R.string.login));
        btnSpannable.setSpan(btnSpan, 0, btnSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBtnLogin.setText(btnSpannable);

        btnSpannable = new SpannableString(getString(R.string.join_now));
        btnSpannable.setSpan(btnSpan, 0, btnSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBtnRegister.setText(btnSpannable);

        mTvLoginChange.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mTvLoginChange.getPaint().setAntiAlias(true); //抗锯齿

        Intent intent = getIntent();
        String type = StringFormatUtils.defaultIfBlank(intent.getStringExtra("login_type"), "phone_normal");
        // This must run before anything reads the phone or email fields, because setLoginType is
        // what inflates the stub for those modes.
        setLoginType(type);

        if (intent.getBooleanExtra("one_login", false)) {
            mVLoginOther.hideAll();
            SignInTracking.trackPhoneOneClickSignInPageView(type);
        } else {
            SignInTracking.trackSignInPageView(type, false);
        }

        // Also builds securityTipsDialog. The security-content click handler calls isShowing on it
        // without a null check.
        loadSecurityTips();
    }

    /**
     * Routes the title bar's left button to onBackPressed, so it gets the same LoginActivity
     * cleanup. Taps on the alternative-login strip go to onLoginTypeSwitchClick.
     */
    @Override
    public void initEvent() {
        super.initEvent();
        mTitleBar.setTitleBarListener(new BGATitleBar.TitleBarListener2() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
        mVLoginOther.setOnClickListener(v -> onLoginTypeSwitchClick(v));
    }

    /**
     * Reads the launch extras that shape later requests: skip2fa, hide_register and
     * confirmationNo. It then starts loading the country list off the main thread so the area-code
     * picker can open without waiting.
     */
    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        skipTwoFactor = "Booking".equals(intent.getStringExtra("skip2fa"));
        if (intent.getBooleanExtra("hide_register", false)) {
            this.mBtnRegister.setVisibility(View.GONE);
        }

        // 绑定信息
        confirmationNo = intent.getStringExtra("confirmationNo");
        if (!StringFormatUtils.isBlank(confirmationNo)) {
            mTvLoginBindWarn.setVisibility(View.VISIBLE);
        }

        // Load area codes for phone login
        ThreadPoolManager.getSecondaryPool().execute(() -> loadCountryAreaJson());
    }

    /**
     * Runs on a pool thread. openCountrySearch and resolveAreaPrefix load the list again
     * themselves if it is still empty when they need it.
     */
    private void loadCountryAreaJson() {
        countryAreaJson = StaticDataManager.getCountryListByLocale();
    }

    /**
     * Keeps a typed reference besides returning the presenter, so the login, send-code and bind
     * calls can use LoginPresenter's own methods.
     */
    @Override
    public IPresenter createPresenter() {
        loginPresenter = new LoginPresenter(this);
        return loginPresenter;
    }

    // ─── Login type switch ───────────────────────────────────────────────────

    private void onLoginTypeSwitchClick(View v) {
        // The three form ids re-apply the mode through setLoginType, which also clears typed
        // secrets. The WeChat and Google ids start their external flows without changing
        // loginType, so the current form stays on screen.
        switch (v.getId()) {
            case R.id.iv_login_other_gj:
                SignInTracking.trackSignInMethodClick("gc_normal", loginModeLabel);
                SignInTracking.trackSignInPageView("gc_normal", false);
                setLoginType("gc_normal");
                break;
            case R.id.iv_login_other_phone:
                SignInTracking.trackSignInMethodClick("phone_normal", loginModeLabel);
                SignInTracking.trackSignInPageView("phone_normal", false);
                setLoginType("phone_normal");
                break;
            case R.id.iv_login_other_email:
                SignInTracking.trackSignInMethodClick("email_normal", loginModeLabel);
                SignInTracking.trackSignInPageView("email_normal", false);
                setLoginType("email_normal");
                break;
            case R.id.iv_login_other_wechat:
                SignInTracking.trackSignInMethodClick("WX_FAST", loginModeLabel);
                registerWechatLoginReceiver();
                break;
            case R.id.gglFastButton:
                SignInTracking.trackSignInMethodClick("GOOGLE_FAST", loginModeLabel);
                startGoogleSignIn();
                break;
        }
    }

    /**
     * Applies a whole mode in one step: shows one form, hides the others, and picks the
     * alternative entries to keep visible. Phone and email always start in code mode with the
     * password field hidden, and every branch clears typed secrets. An unknown type still sets
     * loginType but changes no views, so none of the login branches in onClick will match it.
     */
    private void setLoginType(String type) {
        loginType = type;
        switch (type) {
            case "gc_normal":
                // Hiding first matters: setPhoneViewVisible(false) never inflates the stub, so
                // leaving this mode touches no null field.
                setPhoneViewVisible(false);
                setEmailViewVisible(false);

                mGroupLoginGc.setVisibility(View.VISIBLE);
                mTvLoginChange.setVisibility(View.GONE);
                mTvLoginReceive.setVisibility(View.GONE);
                mTvLoginForgetPw.setVisibility(View.VISIBLE);

                // The three chained setters decide which alternative-login entries stay visible
                // for this mode; each mode below uses a different pattern.
                mVLoginOther.setThirdLoginVisible(true).setSecondLoginVisible(true).setFourthLoginVisible(false);

                clearInputs();
                loginModeLabel = "SLC password";
                AppHelper.getInstance().trackEvent(getContext(), "changeto_signin_gc_email");
                break;
            case "phone_normal":
                // The stub must be inflated before the next lines read phonePasswordInput,
                // phoneCodeInput and phoneSendCodeButton, or those calls would hit null.
                setPhoneViewVisible(true);
                setEmailViewVisible(false);

                mGroupLoginGc.setVisibility(View.INVISIBLE);
                mTvLoginChange.setVisibility(View.VISIBLE);
                mTvLoginReceive.setVisibility(View.VISIBLE);
                phonePasswordInput.setVisibility(View.GONE);
                mTvLoginForgetPw.setVisibility(View.GONE);
                phoneCodeInput.setVisibility(View.VISIBLE);
                phoneSendCodeButton.setVisibility(View.VISIBLE);
                mTvLoginReceive.setVisibility(View.VISIBLE);
                mTvLoginChange.setText(R.string.tv_change_pass);
                this.currentInput = phonePasswordInput;
                mVLoginOther.setThirdLoginVisible(true).setSecondLoginVisible(false).setFourthLoginVisible(true);

                clearInputs();
                loginModeLabel = "phone code";

                AppHelper.getInstance().trackEvent(getContext(), "signin_bymobile");
                break;
            case "email_normal":
                setPhoneViewVisible(false);
                // As with phone, inflation here makes the email field references non-null before
                // they are used.
                setEmailViewVisible(true);

                mGroupLoginGc.setVisibility(View.INVISIBLE);
                mTvLoginChange.setVisibility(View.VISIBLE);
                mTvLoginReceive.setVisibility(View.VISIBLE);
                emailPasswordInput.setVisibility(View.GONE);
                mTvLoginForgetPw.setVisibility(View.GONE);
                emailCodeInput.setVisibility(View.VISIBLE);
                emailSendCodeButton.setVisibility(View.VISIBLE);
                mTvLoginReceive.setVisibility(View.VISIBLE);
                mTvLoginChange.setText(R.string.tv_change_pass);

                this.currentInput = emailPasswordInput;
                mVLoginOther.setThirdLoginVisible(false).setSecondLoginVisible(true).setFourthLoginVisible(true);

                clearInputs();
                loginModeLabel = "email code";
                break;
        }
    }

    // ─── Phone mode toggle ───────────────────────────────────────────────────

    private void setPhoneMode(boolean loginCode) {
        // The flag means "switch to code entry". onClick passes true when the password field is
        // currently visible, so each tap on the change link flips between password and code.
        // Inputs are cleared first so a half-typed secret does not carry across. The tracking
        // calls record which direction the switch went.
        clearInputs();
        if (loginCode) {
            phonePasswordInput.setVisibility(View.GONE);
            SignInTracking.trackChangePasswordClick(loginType, false);
            SignInTracking.trackSignInPageView("phone_normal", false);

            mTvLoginForgetPw.setVisibility(View.GONE);
            phoneCodeInput.setVisibility(View.VISIBLE);
            phoneSendCodeButton.setVisibility(View.VISIBLE);
            mTvLoginReceive.setVisibility(View.VISIBLE);
            mTvLoginChange.setText(R.string.tv_change_pass);

            loginModeLabel = "phone code";
        } else {
            phonePasswordInput.setVisibility(View.VISIBLE);
            SignInTracking.trackChangePasswordClick(loginType, true);
            SignInTracking.trackSignInPageView("phone_normal", true);

            mTvLoginForgetPw.setVisibility(View.VISIBLE);
            phoneCodeInput.setVisibility(View.GONE);
            phoneSendCodeButton.setVisibility(View.GONE);
            mTvLoginReceive.setVisibility(View.GONE);
            mTvLoginChange.setText(R.string.tv_change_loginCode);

            loginModeLabel = "phone password";
        }
    }

    // ─── Email mode toggle ───────────────────────────────────────────────────

    private void setEmailMode(boolean loginCode) {
        // Mirrors setPhoneMode for the email form: true shows the code field and send button,
        // false shows the password field and the forgot-password link. The change-link text is
        // updated to name the other option.
        clearInputs();
        if (loginCode) {
            emailPasswordInput.setVisibility(View.GONE);
            SignInTracking.trackChangePasswordClick(loginType, false);
            SignInTracking.trackSignInPageView("email_normal", false);

            mTvLoginForgetPw.setVisibility(View.GONE);
            emailCodeInput.setVisibility(View.VISIBLE);
            emailSendCodeButton.setVisibility(View.VISIBLE);
            mTvLoginReceive.setVisibility(View.VISIBLE);
            mTvLoginChange.setText(R.string.tv_change_pass);

            loginModeLabel = "email code";
        } else {
            emailPasswordInput.setVisibility(View.VISIBLE);
            SignInTracking.trackChangePasswordClick(loginType, true);
            SignInTracking.trackSignInPageView("email_normal", true);

            mTvLoginForgetPw.setVisibility(View.VISIBLE);
            emailCodeInput.setVisibility(View.GONE);
            emailSendCodeButton.setVisibility(View.GONE);
            mTvLoginReceive.setVisibility(View.GONE);
            mTvLoginChange.setText(R.string.tv_change_loginCode);

            loginModeLabel = "email password";
        }
    }

    // ─── View visibility ─────────────────────────────────────────────────────

    private void setEmailViewVisible(boolean visible) {
        // The email stub is inflated at most once. Later calls only toggle visibility, and a hide
        // request before inflation does nothing. On inflation it fetches the four fields, restores
        // the last email saved by showGcInfo, and wires the send-code button.
        if (emailLoginView != null) {
            emailLoginView.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (visible) {
            emailLoginView = mVsLoginEmail.inflate();
            emailInput = emailLoginView.findViewById(R.id.et_email);
            emailPasswordInput = emailLoginView.findViewById(R.id.et_email_pass);
            emailCodeInput = emailLoginView.findViewById(R.id.et_email_code);
            emailSendCodeButton = emailLoginView.findViewById(R.id.btn_login_email_send_code);

            String defaultEmail = PreferenceUtils.getInstance().getString("email_input");
            if (!StringFormatUtils.isBlank(defaultEmail)) {
                emailInput.setText(defaultEmail);
                emailInput.setSelection(defaultEmail.length());
            }
            emailSendCodeButton.setOnClickListener(v -> onSendEmailCodeClick(v));
        }
    }

    /**
     * Inflates the phone stub once and restores the last number and area code saved after a
     * successful phone login. Without a saved area code it resolves one from the channel in the
     * background. Later calls only toggle visibility.
     */
    private void setPhoneViewVisible(boolean visible) {
        if (phoneLoginView != null) {
            phoneLoginView.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (visible) {
            phoneLoginView = mVsLoginPhone.inflate();
            areaCodeView = phoneLoginView.findViewById(R.id.tv_login_area_code);
            phoneNumberInput = phoneLoginView.findViewById(R.id.et_phone_number);
            phonePasswordInput = phoneLoginView.findViewById(R.id.et_phone_pass);
            phoneCodeInput = phoneLoginView.findViewById(R.id.et_phone_code);
            phoneSendCodeButton = phoneLoginView.findViewById(R.id.btn_login_phone_send_code);

            String savedPhone = PreferenceUtils.getInstance().getString("user_phone_input");
            if (!StringFormatUtils.isBlank(savedPhone)) {
                phoneNumberInput.setText(savedPhone);
                phoneNumberInput.setSelection(savedPhone.length());
            }
            String savedArea = PreferenceUtils.getInstance().getString("user_areaCode_input");
            if (!StringFormatUtils.isBlank(savedArea)) {
                areaCodeView.setText(savedArea);
            } else {
                loadAreaCode();
            }
            phoneSendCodeButton.setOnClickListener(v -> onSendPhoneCodeClick(v));
            areaCodeView.setOnClickListener(v -> onAreaCodeClick(v));
        }
    }

    // ─── Security tips ───────────────────────────────────────────────────────

    private void loadSecurityTips() {
        // Reads the MFA tips JSON: a boolean "showMfaTips", plus "mfaTips" and "mfaTipsTitle"
        // objects keyed by the current language name. A missing key throws and is caught, keeping
        // whatever was read before it. For example, showTips can already be true while the title
        // and body stay empty. The dialog is created in every case.
        String json = StaticDataManager.getMfaVerifyAlert();
        String tips = "";
        String contextSecurity = "";
        boolean showTips = false;
        if (!StringFormatUtils.isBlank(json)) {
            try {
                JSONObject tipsObj = new JSONObject(json);
                showTips = tipsObj.getBoolean("showMfaTips");
                String langName = LocaleUtils.getCurrentLanguageName();
                tips = tipsObj.getJSONObject("mfaTips").getString(langName);
                contextSecurity = tipsObj.getJSONObject("mfaTipsTitle").getString(langName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mSecurityContent.setText(contextSecurity);
        if (showTips) {
            mSecurityContent.setVisibility(View.VISIBLE);
            mIvSecurityClose.setVisibility(View.VISIBLE);
        } else {
            mSecurityContent.setVisibility(View.INVISIBLE);
            mIvSecurityClose.setVisibility(View.INVISIBLE);
        }
        // The dialog gets the tip body and the security-tips title, while the title line is shown
        // inline in mSecurityContent.
        securityTipsDialog = new MessageDialog(this, "", getContext().getString(R.string.security_tips_title), "", tips, false, Gravity.CENTER);
    }

    // ─── Button click dispatch ───────────────────────────────────────────────

    @OnClick({R.id.btn_login, R.id.btn_register, R.id.tv_login_forget_pw, R.id.tv_activate, R.id.tv_security_content, R.id.clean_security_tips, R.id.tv_login_change, R.id.tv_login_receive})
    public void onClick(View view) {
        // Central click dispatch for the bound buttons and links. Each tracking call passes
        // whether currentInput, the password field, is visible, so events can tell password use
        // from code use.
        switch (view.getId()) {
            case R.id.btn_login:
                if ("gc_normal".equals(loginType)) {
                    loginWithGcAccount();
                } else if ("phone_normal".equals(loginType)) {
                    loginWithPhone();
                } else if ("email_normal".equals(loginType)) {
                    loginWithEmail();
                }
                // Tracking runs even when validation inside the login method rejected the input
                // and nothing was sent.
                SignInTracking.trackSignInClick(loginType, currentInput != null && currentInput.getVisibility() == View.VISIBLE);
                break;
            case R.id.btn_register:
                navigateToRegister();
                SignInTracking.trackJoinNowClick(loginType, currentInput != null && currentInput.getVisibility() == View.VISIBLE);
                break;
            case R.id.tv_activate:
                AppHelper.getInstance().trackEvent(getContext(), "Signin_Activateaccount");
                navigateToActivation();
                SignInTracking.trackActivateAccountClick(loginType, currentInput != null && currentInput.getVisibility() == View.VISIBLE);
                break;
            case R.id.tv_login_forget_pw:
                AppHelper.getInstance().trackEvent(getContext(), "Signin_ForgotPassword");
                Intent intent = new Intent(this, ForgetPassActivity.class);
                // Passes what the user already typed for the current mode, so the recovery screen
                // can prefill it. The phone branch adds the area code and an isPhoneLogin flag.
                if ("phone_normal".equals(loginType)) {
                    intent.putExtra("mobilePhone", phoneNumberInput.getText().toString().trim());
                    intent.putExtra("areaCode", areaCodeView.getText().toString().trim());
                    intent.putExtra("isPhoneLogin", true);
                    AppHelper.getInstance().trackEvent(getContext(), "signin_mobile_forgotpassword");
                } else if ("gc_normal".equals(loginType)) {
                    intent.putExtra("username", etMemberId.getText().toString().trim());
                } else if ("email_normal".equals(loginType)) {
                    intent.putExtra("username", emailInput.getText().toString().trim());
                }
                startActivity(intent);
                SignInTracking.trackForgotPasswordClick(loginType, currentInput != null && currentInput.getVisibility() == View.VISIBLE);
                break;
            case R.id.tv_security_content:
                AppHelper.getInstance().trackEvent(this, "Click_enhanceaccountsecurity");
                // The return skips the break but has the same effect, since nothing follows the
                // switch.
                if (securityTipsDialog.isShowing()) {
                    return;
                }
                securityTipsDialog.show();
                break;
            case R.id.clean_security_tips:
                // Only hides the banner for this screen; loadSecurityTips shows it again on the
                // next launch if the JSON says so.
                mSecurityContent.setVisibility(View.INVISIBLE);
                mIvSecurityClose.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_login_change:
                if ("phone_normal".equals(loginType)) {
                    // Passes the current password visibility, so the mode flips. Visible means
                    // switch to code, hidden means switch to password.
                    setPhoneMode(phonePasswordInput.getVisibility() == View.VISIBLE);
                } else if ("email_normal".equals(loginType)) {
                    setEmailMode(emailPasswordInput.getVisibility() == View.VISIBLE);
                }
                break;
            case R.id.tv_login_receive:
                // The subtitle is set once at creation; the message is replaced below on each
                // showing to match phone or email.
                if (loginHelpDialog == null) {
                    loginHelpDialog = new TipsDialog(this).setSubtitle(getString(R.string.tv_login_no_receive));
                }
                if (loginHelpDialog.isShowing()) {
                    return;
                }
                if ("phone_normal".equals(loginType)) {
                    loginHelpDialog.setMessage(getString(R.string.message_phone_help));
                } else if ("email_normal".equals(loginType)) {
                    loginHelpDialog.setMessage(getString(R.string.message_email_help));
                }
                loginHelpDialog.show();
                SignInTracking.trackNotReceiveCodeClick(loginType, currentInput != null && currentInput.getVisibility() == View.VISIBLE);
                break;
            default:
                break;
        }
    }

    // ─── Login actions ───────────────────────────────────────────────────────

    private void loginWithGcAccount() {
        // The member number must be non-blank and all digits. Anything else shows a toast and
        // sends nothing. The password only has to be non-blank, because validatePassword returns
        // true on failure and the method then returns early.
        KeyboardUtils.hideKeyboard(this);
        String gcMemberId = etMemberId.getText().toString().trim();

        if (!StringFormatUtils.isBlank(gcMemberId) && StringFormatUtils.isDigits(gcMemberId)) {
            String password = etPass.getText().toString().trim();
            if (validatePassword(password))
                return;

            Map<String, Object> map = new HashMap<>();
            map.put("gcMemberId", gcMemberId);
            map.put("password", password);
            map.put("skipCount", skipTwoFactor);

            submitLoginRequest(map);
            AppHelper.getInstance().trackEvent(getContext(), "Signin_Account");
        } else {
            ToastUtils.showShort(getString(R.string.login_account));
        }
    }

    /**
     * Validates the area code and number first. The visibility of the password field then decides
     * which request is built: a password login, or a code login that also needs phoneValidateId
     * from an earlier send-code response. Both maps carry countryCode and nationalNumber.
     */
    private void loginWithPhone() {
        KeyboardUtils.hideKeyboard(this);
        String areaCode = areaCodeView.getText().toString().trim();
        String phoneNumber = phoneNumberInput.getText().toString().trim();
        if (validatePhone(areaCode, phoneNumber))
            return;

        if (phonePasswordInput.getVisibility() == View.VISIBLE) {
            String pass = phonePasswordInput.getText().toString().trim();
            if (validatePassword(pass))
                return;

            Map<String, Object> map = new HashMap<>();
            map.put("countryCode", areaCode);
            map.put("nationalNumber", phoneNumber);
            map.put("skipCount", skipTwoFactor);
            map.put("password", pass);
            submitLoginRequest(map);
        } else {
            String code = phoneCodeInput.getText().toString().trim();
            if (validateVerificationCode(code, phoneValidateId))
                return;

            Map<String, Object> map = new HashMap<>();
            map.put("countryCode", areaCode);
            map.put("nationalNumber", phoneNumber);
            map.put("verificationCode", code);
            map.put("validateId", phoneValidateId);
            map.put("skipCount", skipTwoFactor);
            submitLoginRequest(map);
        }
    }

    /**
     * Works like the phone path, but the email is sent under the same "gcMemberId" key the
     * member-number login uses. The code branch needs emailValidateId, which is set only after a
     * successful email send-code response.
     */
    private void loginWithEmail() {
        KeyboardUtils.hideKeyboard(this);
        String email = emailInput.getText().toString().trim();
        if (validateEmail(email))
            return;

        if (emailPasswordInput.getVisibility() == View.VISIBLE) {
            String pass = emailPasswordInput.getText().toString().trim();
            if (validatePassword(pass))
                return;

            Map<String, Object> map = new HashMap<>();
            map.put("gcMemberId", email);
            map.put("password", pass);
            map.put("skipCount", skipTwoFactor);
            submitLoginRequest(map);
        } else {
            String code = emailCodeInput.getText().toString().trim();
            if (validateVerificationCode(code, emailValidateId))
                return;

            Map<String, Object> map = new HashMap<>();
            map.put("gcMemberId", email);
            map.put("verificationCode", code);
            map.put("validateId", emailValidateId);
            map.put("skipCount", skipTwoFactor);
            submitLoginRequest(map);
        }
    }

    // Adds the booking confirmation number, if any, before sending the login request
    private void submitLoginRequest(@NonNull Map<String, Object> map) {
        // The caller's map is changed in place. Every login path, including WeChat and Google,
        // passes through here, so the booking number is attached to all of them in one place.
        if (!StringFormatUtils.isBlank(confirmationNo)) {
            map.put("confirmationNo", confirmationNo);
        }
        loginPresenter.sendRequest(map);
    }

    // ─── Send code actions ───────────────────────────────────────────────────

    private void onSendPhoneCodeClick(View view) {
        // Sends the area code and number joined with no separator, so "+1" and "5550100" become
        // "+15550100". The presenter's answer arrives in showValidateCode, which stores the
        // validate id and starts the resend countdown.
        String areaCode = areaCodeView.getText().toString().trim();
        String phoneNumber = phoneNumberInput.getText().toString().trim();
        if (validatePhone(areaCode, phoneNumber))
            return;

        loginPresenter.sendValidateCode(areaCode + phoneNumber, "loginService.login(LoginQuery LoginQuery)", "PHONE", "LOGIN_VALIDATION");
        SignInTracking.trackSignInButtonClick(loginType, "phonesend");
    }

    /**
     * The email must be non-blank and well-formed before a code is requested. The response is
     * handled by showValidateCode, like the phone flow.
     */
    private void onSendEmailCodeClick(View view) {
        String email = emailInput.getText().toString().trim();
        if (validateEmail(email))
            return;

        loginPresenter.sendValidateCode(email, "loginService.login(LoginQuery LoginQuery)", "EMAIL", "LOGIN_VALIDATION");
        SignInTracking.trackSignInButtonClick(loginType, "emailsend");
    }

    /**
     * 3001 is the request code onActivityResult matches to apply the chosen country's phone area.
     */
    private void onAreaCodeClick(View view) {
        openCountrySearch("countryAndArea", 3001);
    }

    /**
     * Uses the cached country JSON when present. Otherwise it loads the JSON on a pool thread, and
     * openSearchList is then called from that thread.
     */
    private void openCountrySearch(String showName, int requestCode) {
        if (!TextUtils.isEmpty(countryAreaJson)) {
            openSearchList(showName, countryAreaJson, requestCode);
        } else {
            ThreadPoolManager.getSecondaryPool().execute(() -> {
                countryAreaJson = StaticDataManager.getCountryListByLocale();
                openSearchList(showName, countryAreaJson, requestCode);
            });
        }
    }

    /**
     * Wraps the country array as {"list": [...], "showName": name} and posts it as a sticky event
     * before starting the list screen, so the event is waiting when that screen reads it. If the
     * JSON does not parse, the exception is caught and no screen opens.
     */
    private void openSearchList(String showName, String jsonArray, int requestCode) {
        try {
            JSONObject searchObj = new JSONObject();
            JSONArray listArray = new JSONArray(jsonArray);
            searchObj.put("list", listArray);
            searchObj.put("showName", showName);
            EventBusUtils.postSticky(new CommonSearchEvent(searchObj.toString()));
            startPageForResult(CommonalitySearchListUI.class, requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ─── WeChat ──────────────────────────────────────────────────────────────

    private void registerWechatLoginReceiver() {
        // Stops with a toast when WeChat is not installed. The receiver is created and registered
        // only on the first tap, then reused, but an auth request is sent on every tap. A
        // broadcast with action "action_login_wechat" brings the code back, and it is sent as
        // "sessionCode". onDestroy unregisters the receiver.
        if (!WeChatPayHelper.isWeChatInstalled()) {
            ToastUtils.showShortRes(R.string.wechat_not_installed_tip);
            return;
        }
        if (loginWechatReceiver == null) {
            loginWechatReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null intent is ignored. A missing code extra still sends a request with a
                    // null sessionCode.
                    if (intent == null) return;

                    Map<String, Object> map = new HashMap<>();
                    map.put("sessionCode", intent.getStringExtra("login_wechat_code"));
                    map.put("skipCount", skipTwoFactor);
                    submitLoginRequest(map);
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_login_wechat");
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).registerReceiver(loginWechatReceiver, intentFilter);
        }
        WeChatPayHelper.sendAuthRequest();
    }

    // ─── Google ──────────────────────────────────────────────────────────────

    private void startGoogleSignIn() {
        // Builds the client once, asking for an ID token for the app's web client id and for the
        // email scope. 3002 is the request code that onActivityResult routes to
        // handleGoogleSignInResult.
        if (googleSignInClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();
            googleSignInClient = GoogleSignIn.getClient(this, gso);
        }
        startActivityForResult(googleSignInClient.getSignInIntent(), 3002);
    }

    /**
     * getResult throws ApiException when the sign-in task failed; that case only shows a toast. On
     * success, the account's ID token is sent with loginModel "GOOGLE_FAST". A null account ends
     * quietly without a request.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account == null) return;

            Map<String, Object> map = new HashMap<>();
            map.put("loginModel", "GOOGLE_FAST");
            map.put("token", account.getIdToken());
            map.put("skipCount", skipTwoFactor);
            submitLoginRequest(map);
        } catch (ApiException e) {
            e.printStackTrace();
            ToastUtils.showShortRes(R.string.google_sign_in_failed);
        }
    }

    // ─── Countdowns ──────────────────────────────────────────────────────────

    public void startEmailCountdown(long seconds) {
        // Cancels any running email timer so two timers never write to the button. The button
        // stays disabled until onFinish. The label shows millisUntilFinished / 1000 + 1, so 3500
        // ms left shows 4 and 999 ms shows 1; the count never shows 0 before the button is enabled
        // again. The StringBuilder is reused and emptied on each tick.
        if (emailCountDownTimer != null) {
            emailCountDownTimer.cancel();
        }
        emailSendCodeButton.setEnabled(false);
        final StringBuilder sb = new StringBuilder();
        // A duration of 0 seconds (0 ms) makes CountDownTimer call onFinish at once, re-enabling
        // the button straight away.
        emailCountDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sb.delete(0, sb.length());
                sb.append("(").append(millisUntilFinished / 1000 + 1).append(getString(R.string.later_send)).append(")");
                emailSendCodeButton.setText(sb);
            }

            @Override
            public void onFinish() {
                emailSendCodeButton.setEnabled(true);
                emailSendCodeButton.setText(R.string.send);
            }
        }.start();
    }

    /**
     * Same as startEmailCountdown, but for the phone send-code button and its own timer field. The
     * two countdowns run independently.
     */
    public void startPhoneCountdown(long seconds) {
        if (phoneCountDownTimer != null) {
            phoneCountDownTimer.cancel();
        }
        phoneSendCodeButton.setEnabled(false);
        final StringBuilder sb = new StringBuilder();
        phoneCountDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sb.delete(0, sb.length());
                sb.append("(").append(millisUntilFinished / 1000 + 1).append(getString(R.string.later_send)).append(")");
                phoneSendCodeButton.setText(sb);
            }

            @Override
            public void onFinish() {
                phoneSendCodeButton.setEnabled(true);
                phoneSendCodeButton.setText(R.string.send);
            }
        }.start();
    }

    // ─── Login results ───────────────────────────────────────────────────────

    @Override
    public void showBindSearchResult(@Nullable String response) {
        // A response counts as a match only when it parses, its status is exactly 0 and it has at
        // least one account order. Then the raw response is posted as a sticky event for
        // BindListActivity, which is opened in confirmation-number mode. Every other outcome,
        // including unparsable JSON, goes to LoginActivity.
        dismissLoadingDialog();
        BindSearchBean bindSearchBean = JsonUtils.fromJson(response, BindSearchBean.class);
        if (bindSearchBean != null && bindSearchBean.getStatus() != null && bindSearchBean.getStatus() == 0 && bindSearchBean.getData() != null && !CollectionUtils.isEmpty(bindSearchBean.getData().getAccountOrders())) {
            EventBusUtils.postSticky(new BindSearchEvent(response));
            Intent intent = new Intent(this, BindListActivity.class);
            intent.putExtra("type", "CONFIRMATION_NO");
            intent.putExtra("confirmationNo", confirmationNo);
            intent.putExtra("go_login", true);
            startActivity(intent);
        } else {
            startPage(LoginActivity.class);
        }
    }

    /**
     * On success, stores the identifier typed in the current mode so the matching field is
     * prefilled next time. Without a confirmation number in the result it opens LoginActivity.
     * Otherwise it asks the presenter to bind that booking and starts no page here. The verify
     * alert check runs in both cases.
     */
    @Override
    public void showGcInfo(AccountBean.GcInfo gc) {
        SignInTracking.trackGcSignIn(loginModeLabel, gc.getBackendLoginInType());
        if ("phone_normal".equals(loginType)) {
            String phoneNumber = phoneNumberInput.getText().toString().trim();
            String areaCode = areaCodeView.getText().toString().trim();
            // These keys are the ones read back in setPhoneViewVisible, setEmailViewVisible and
            // initView.
            PreferenceUtils.getInstance().putStringAsync("user_phone_input", phoneNumber);
            PreferenceUtils.getInstance().putStringAsync("user_areaCode_input", areaCode);
        } else if ("email_normal".equals(loginType)) {
            PreferenceUtils.getInstance().putStringAsync("email_input", StringFormatUtils.emptyIfBlank(emailInput.getText().toString().trim()));
        } else if ("gc_normal".equals(loginType)) {
            PreferenceUtils.getInstance().putStringAsync("gc_input", StringFormatUtils.emptyIfBlank(etMemberId.getText().toString().trim()));
        }
        if (StringFormatUtils.isBlank(gc.getConfirmationNo())) {
            startPage(LoginActivity.class);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("type", "CONFIRMATION_NO");
            map.put("confirmationNo", gc.getConfirmationNo());
            loginPresenter.bindOrder(map);
        }
        showVerifyAlertIfNeeded(gc);
    }

    /**
     * Opens the verify alert only when gcInfo is present, asks for the not-verified message, and
     * the screen was not launched with skip2fa "Booking".
     */
    public void showVerifyAlertIfNeeded(AccountBean.GcInfo gcInfo) {
        if (gcInfo == null)
            return;

        if (!gcInfo.isShowNotVerifyMessage())
            return;

        if (skipTwoFactor)
            return;

        startActivity(new Intent(this, VerifyAlertActivity.class));
    }

    // ─── Login errors ────────────────────────────────────────────────────────

    @Override
    public void showLoginError(LoginError err) {
        // Nothing happens for a blank status. Each known status picks its own feedback, and
        // anything else just toasts a non-blank reason.
        String reason = err.getReason();
        String status = err.getStatus();
        if (StringFormatUtils.isBlank(status))
            return;

        switch (status) {

            case "GC_LOGIN_ACCOUNT_VERIFY_ERROR":
                mWrongPassTips.setVisibility(View.GONE);
                if (!StringFormatUtils.isBlank(reason))
                    ToastUtils.showShort(reason);
                break;

            case "GC_LOGIN_ACCOUNT_PASSWORD_ERROR":
                // For example, loginCount 3 clears the password field and shows the
                // remaining-attempts line for 3, then toasts the reason. loginCount 0 clears it,
                // shows only the locked toast and returns. Counts above 5 hide the line and only
                // toast. The field cleared is etPass, the member-number password.
                int loginNum = err.getLoginCount();
                if (loginNum <= 5) {
                    etPass.setText("");
                    if (loginNum < 1) {
                        ToastUtils.showShort(getString(R.string.gc_account_locked));
                        mWrongPassTips.setVisibility(View.GONE);
                        return;
                    }
                    mWrongPassTips.setVisibility(View.VISIBLE);
                    mWrongPassTips.setText(buildRemainingAttemptsText(loginNum + ""));
                } else {
                    mWrongPassTips.setVisibility(View.GONE);
                }
                ToastUtils.showShort(reason);
                break;

            case "GC_LOGIN_ACCOUNT_TIME_ERROR":
            case "GC_LOGIN_ACCOUNT_NO_EXISTS":
                mWrongPassTips.setVisibility(View.GONE);
                ToastUtils.showShort(reason);
                break;

            case "NOT_SET_PASSWORD":
                mWrongPassTips.setVisibility(View.GONE);
                new MessageDialog(this, null, getString(R.string.confirm), null, reason).show();
                break;

            case "INACTIVE_SLC_EXISTS":
                // Built once; confirming leads to the activation screen for the current mode. The
                // content text is replaced on each showing, so the latest reason appears.
                if (inactiveSlcDialog == null) {
                    inactiveSlcDialog = new CompactMessageDialog(this, null, getString(R.string.inactive_slc_exists), getString(R.string.cancel), null);
                    inactiveSlcDialog.setListener(new MessageDialog.ButtonListener() {
                        @Override
                        public void onConfirm() {
                            navigateToActivation();
                        }
                    });
                }
                if (!inactiveSlcDialog.isShowing())
                    inactiveSlcDialog.setContentText(reason).show();
                break;

            case "GC_LOGIN_ONLY_TIPS":
                // The listener is reset before each showing so it reads the switch command of the
                // current error. PHONE_CODE moves to phone code mode, EMAIL_CODE to email code
                // mode, and any other command opens contact-us.
                if (gcLoginTipsDialog == null) {
                    gcLoginTipsDialog = new MessageDialog(this, null, getString(R.string.confirm), null, reason);
                }
                if (!gcLoginTipsDialog.isShowing()) {
                    gcLoginTipsDialog.setListener(new MessageDialog.ButtonListener() {
                        @Override
                        public void onConfirm() {
                            if ("PHONE_CODE".equalsIgnoreCase(err.getSwitchCommand())) {
                                setLoginType("phone_normal");
                                setPhoneMode(true);
                            } else if ("EMAIL_CODE".equalsIgnoreCase(err.getSwitchCommand())) {
                                setLoginType("email_normal");
                                setEmailMode(true);
                            } else {
                                openContactUs();
                            }
                        }
                    });
                    gcLoginTipsDialog.show();
                }
                break;

            case "UNREGISTERED":
                showUnregisteredDialog(err);
                break;

            default:
                if (!StringFormatUtils.isBlank(reason))
                    ToastUtils.showShort(reason);
                break;
        }
    }

    /**
     * The primary button opens quick registration with the booking number and enrollment code. The
     * fast-login details added depend on how the unregistered login was attempted; types other
     * than the three listed start no screen. For a Google attempt, a 30 * 60 * 1000 = 1,800,000 ms
     * (30 minute) timeout is posted on the login button, and dismissing the dialog removes it.
     */
    private void showUnregisteredDialog(final LoginError err) {
        ActionDialog actionDialog = new ActionDialog(this);
        actionDialog.setContentText(err.getReason()).setTertiaryText(getString(R.string.unregistered_tip)).setPrimaryText(getString(R.string.register_now)).setSecondaryText(getString(R.string.cancel)).setOnClickListener(new ActionDialog.ClickListener() {
            @Override
            public void onPrimaryClick() {
                Intent intent = new Intent(LoginNormalActivity.this, QuickRegisterActivity.class);
                intent.putExtra("confirmationNo", confirmationNo);
                intent.putExtra("enrollmentCode", getIntent().getStringExtra("enrollmentCode"));
                String loginInType = err.getLoginInType();
                if ("WX_FAST".equals(loginInType)) {
                    intent.putExtra("wechat_country", err.getCountry());
                    intent.putExtra("wechat_sex", err.getSex());
                    intent.putExtra("openId", err.getOpenId());
                    intent.putExtra("unionId", err.getUnionId());
                    intent.putExtra("nickName", err.getNickName());
                    intent.putExtra("fast_type", loginInType);
                    startActivity(intent);
                } else if ("GOOGLE_FAST".equals(loginInType)) {
                    intent.putExtra("fast_type", err.getLoginInType());
                    intent.putExtra("fast_token", err.getToken());
                    intent.putExtra("fast_email", err.getEmail());
                    startActivity(intent);
                } else if ("PHONE_FAST".equals(loginInType)) {
                    intent.putExtra("fast_type", err.getLoginInType());
                    intent.putExtra("fast_token", err.getToken());
                    intent.putExtra("fast_email", err.getEmail());
                    startActivity(intent);
                }
                GcSignInTracker.trackGcJoinClick();
            }

            @Override
            public void onTertiaryClick() {
                GcSignInTracker.trackGcSignInOtherOptionsClick();
            }
        });
        if ("GOOGLE_FAST".equals(err.getLoginInType())) {
            Runnable callback = () -> showGoogleTimeoutDialog(actionDialog);
            // Posting on a view ties the callback to that view's handler, so removeCallbacks on
            // the same view with the same Runnable cancels it.
            mBtnLogin.postDelayed(callback, 30 * 60 * 1000);
            actionDialog.setOnDismissListener(dialog -> cancelTimeoutCallback(callback, dialog));
        }
        actionDialog.show();
    }

    /**
     * Phone mode, and member-number mode under a Chinese locale, use the mobile activation flow;
     * every other case uses ActivateActivity.
     */
    private void navigateToActivation() {
        if ("phone_normal".equals(loginType) || ("gc_normal".equals(loginType) && LocaleUtils.isChinese())) {
            startPage(ActivateMobileActivity.class);
        } else {
            startPage(ActivateActivity.class);
        }
    }

    /**
     * Hands the current loginType to registration as fast_type. It also forwards the booking
     * number and the enrollment code and isBelvira extras from this screen's own launch intent.
     */
    private void navigateToRegister() {
        AppHelper.getInstance().trackEvent(getContext(), "Enrolment");
        Intent intent = new Intent(LoginNormalActivity.this, QuickRegisterActivity.class);
        intent.putExtra("fast_type", loginType);
        intent.putExtra("confirmationNo", confirmationNo);
        intent.putExtra("enrollmentCode", getIntent().getStringExtra("enrollmentCode"));
        intent.putExtra("isBelvira", getIntent().getBooleanExtra("isBelvira", false));
        startActivity(intent);
    }

    /**
     * Opens the contact-us page for the current account level
     */
    private void openContactUs() {
        // If the dictionary cannot be loaded, nothing opens. The query appends the account level,
        // so level 2 gives "?type=2". The locale-override setting chooses between the two contact
        // URLs.
        if (contactUsInfo == null) {
            contactUsInfo = StaticDataManager.getHtml5UrlDict();
        }
        if (contactUsInfo != null) {
            int accountLevel = AccountManager.getInstance().getAccountLevel();
            String url;
            if (LocaleUtils.isLocaleOverrideEnabled()) {
                url = contactUsInfo.getAPP_CONTACT_US_HW() + String.format("?type=%s", accountLevel);
            } else {
                url = contactUsInfo.getAPP_CONTACT_US() + String.format("?type=%s", accountLevel);
            }
            RouteNavigator.openScheme(url);
        }
    }

    /**
     * Removes the pending Google timeout. The dialog argument only matches the dismiss-listener
     * signature.
     */
    private void cancelTimeoutCallback(Runnable callback, DialogInterface dialog) {
        mBtnLogin.removeCallbacks(callback);
    }

    /**
     * Runs after the 30-minute delay. The checks keep it from showing a dialog on a finishing or
     * destroyed activity. Dismissing the unregistered dialog also fires its dismiss listener,
     * which removes this callback after it has already run.
     */
    private void showGoogleTimeoutDialog(ActionDialog actionDialog) {
        if (mBtnLogin != null && !isDestroyed() && !isFinishing()) {
            new MessageDialog(this, null, getString(R.string.confirm), null, getString(R.string.google_sign_in_timeout_tip)).show();
            actionDialog.dismiss();
        }
    }

    // ─── Validation ──────────────────────────────────────────────────────────

    private boolean validatePassword(String password) {
        // The validators return true when the input is rejected, after showing a toast, so callers
        // return early on true.
        if (StringFormatUtils.isBlank(password)) {
            ToastUtils.showShort(getString(R.string.login_password));
            return true;
        }
        return false;
    }

    /**
     * Accepts only a non-blank code of exactly 6 characters, and only after a validate id was
     * stored. "12345" fails, and "123456" still fails if no code was requested.
     */
    private boolean validateVerificationCode(String code, String validateId) {
        if (StringFormatUtils.isBlank(code) || code.length() != 6 || StringFormatUtils.isBlank(validateId)) {
            ToastUtils.showShort(getString(R.string.otp_invalid));
            return true;
        }
        return false;
    }

    /**
     * Requires a non-blank area code and a number accepted by RegexUtils.isPhoneNumber; the area
     * code is not otherwise checked.
     */
    private boolean validatePhone(String areaCode, String phone) {
        if (StringFormatUtils.isBlank(areaCode) || !RegexUtils.isPhoneNumber(phone)) {
            ToastUtils.showShortRes(R.string.account_phone_error);
            return true;
        }
        return false;
    }

    /**
     * Blank or malformed addresses share one toast.
     */
    private boolean validateEmail(String email) {
        if (StringFormatUtils.isBlank(email) || !StringFormatUtils.isEmail(email)) {
            ToastUtils.showShort(getString(R.string.email_invalid));
            return true;
        }
        return false;
    }

    /**
     * Chooses the singular or plural template from the parsed count. For example, "1" uses
     * please_enter_correct_1 and "3" uses please_enter_correct, each formatted with the original
     * string. Zero, negative or unparsable text falls back to the singular template.
     */
    private String buildRemainingAttemptsText(String attempts) {
        String template;
        try {
            int count = Integer.valueOf(attempts);
            if (count > 0) {
                template = count == 1 ? getString(R.string.please_enter_correct_1) : getString(R.string.please_enter_correct);
            } else {
                template = getString(R.string.please_enter_correct_1);
            }
        } catch (Exception e) {
            template = getString(R.string.please_enter_correct_1);
        }
        return String.format(template, attempts);
    }

    // ─── General ─────────────────────────────────────────────────────────────

    @Override
    public void showValidateCode(@NonNull ValidateCodeData data) {
        // Any error message is toasted first, even when a status follows. SUCCESS and NO_PASS
        // store the returned validate id for the current mode and start a 60-second countdown.
        // RESEND_SUBMIT keeps the old id and counts down the server's remaining seconds, or 0 when
        // absent. OVER_LIMIT disables the send button without a timer, so nothing here enables it
        // again until a later countdown's onFinish.
        if (!StringFormatUtils.isBlank(data.getErrMsg()))
            ToastUtils.showShort(data.getErrMsg());

        if (StringFormatUtils.isBlank(data.getStatusCode()))
            return;

        String statusCode = data.getStatusCode();
        switch (statusCode) {
            case "SUCCESS":
            case "NO_PASS":
                if ("phone_normal".equals(loginType)) {
                    phoneValidateId = data.getValidateId();
                } else if ("email_normal".equals(loginType)) {
                    emailValidateId = data.getValidateId();
                }
                if ("phone_normal".equals(loginType)) {
                    startPhoneCountdown(60);
                } else if ("email_normal".equals(loginType)) {
                    startEmailCountdown(60);
                }
                break;

            case "RESEND_SUBMIT":
                if ("phone_normal".equals(loginType)) {
                    startPhoneCountdown(data.getCountDown() != null ? data.getCountDown() : 0);
                } else if ("email_normal".equals(loginType)) {
                    startEmailCountdown(data.getCountDown() != null ? data.getCountDown() : 0);
                }
                break;

            case "OVER_LIMIT":
                if ("phone_normal".equals(loginType)) {
                    phoneSendCodeButton.setEnabled(false);
                } else if ("email_normal".equals(loginType)) {
                    emailSendCodeButton.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        // The loading dialog is shown only when asked for.
        if (!showLoading) {
            return;
        }
        showLoadingDialog();
    }

    /**
     * Paired with prepareRequest. Dismissing runs even when no loading dialog was shown.
     */
    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    /**
     * Clears only secrets (passwords and codes) and keeps the identifiers. The null checks let it
     * run before either stub is inflated, for example from member-number mode at startup.
     */
    private void clearInputs() {
        etPass.setText("");
        if (phoneLoginView != null) {
            phonePasswordInput.setText("");
            phoneCodeInput.setText("");
        }
        if (emailLoginView != null) {
            emailPasswordInput.setText("");
            emailCodeInput.setText("");
        }
    }

    /**
     * areaCodeView is null until the phone stub is inflated.
     */
    private void updateAreaCodeText() {
        if (areaCodeView != null) {
            areaCodeView.setText(areaCodePrefix);
        }
    }

    /**
     * The channel is read on the calling thread; the JSON lookup runs on a pool thread.
     */
    private void loadAreaCode() {
        final String areaCode = LocaleUtils.getChannel();
        ThreadPoolManager.getSecondaryPool().execute(() -> resolveAreaPrefix(areaCode));
    }

    /**
     * Loads the country list if it is still missing, then takes the first entry whose countryCode
     * matches ignoring case and whose phoneArea is non-blank. For example, "us" matching
     * {"countryCode":"US","phoneArea":"1"} gives "+1". With no match, areaCodePrefix keeps its
     * earlier value and the view is not touched.
     */
    private void resolveAreaPrefix(String countryCode) {
        if (StringFormatUtils.isBlank(countryAreaJson)) {
            countryAreaJson = StaticDataManager.getCountryListByLocale();
        }
        try {
            JSONArray countries = new JSONArray(countryAreaJson);
            for (int i = 0; i < countries.length(); i++) {
                JSONObject country = countries.getJSONObject(i);
                if (countryCode.equalsIgnoreCase(country.optString("countryCode")) && !StringFormatUtils.isBlank(country.optString("phoneArea"))) {
                    areaCodePrefix = String.format("+%s", country.optString("phoneArea"));
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!StringFormatUtils.isBlank(areaCodePrefix)) {
            // View changes must happen on the UI thread, so the update is posted there.
            runOnUiThread(() -> updateAreaCodeText());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3001) {
            if (resultCode == RESULT_OK && data != null) {
                // The picker returns the chosen entry as a serializable "info" extra; a missing
                // entry leaves the area code unchanged.
                CommonalitySearchListInfo info = (CommonalitySearchListInfo) data.getSerializableExtra("info");
                if (info == null)
                    return;

                StringBuffer areaCode = new StringBuffer();
                areaCode.append("+").append(info.getPhoneArea());
                areaCodeView.setText(areaCode);
            }
        } else if (requestCode == 3002) {
            // resultCode is not checked here; success or failure is read from the task in
            // handleGoogleSignInResult.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }
    }

    @Override
    public void onBackPressed() {
        // Unless this screen was opened with "one_login", back also finishes any LoginActivity
        // instances, so the user leaves the sign-in flow entirely.
        if (!getIntent().getBooleanExtra("one_login", false)) {
            AppActivityManager.getInstance().finishActivitiesOfClass(LoginActivity.class);
        }
        super.onBackPressed();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        // Releases what this screen registered or created: the WeChat receiver on the app-wide
        // LocalBroadcastManager, both countdown timers and every cached dialog. Without this the
        // receiver could still receive broadcasts and timers could update views after destruction.
        super.onDestroy();

        if (loginWechatReceiver != null) {
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).unregisterReceiver(loginWechatReceiver);
            loginWechatReceiver = null;
        }
        if (phoneCountDownTimer != null) {
            phoneCountDownTimer.cancel();
            phoneCountDownTimer = null;
        }
        if (emailCountDownTimer != null) {
            emailCountDownTimer.cancel();
            emailCountDownTimer = null;
        }
        if (inactiveSlcDialog != null) {
            inactiveSlcDialog.dismiss();
            inactiveSlcDialog = null;
        }
        if (gcLoginTipsDialog != null) {
            gcLoginTipsDialog.dismiss();
            gcLoginTipsDialog = null;
        }
        if (securityTipsDialog != null) {
            securityTipsDialog.dismiss();
            securityTipsDialog = null;
        }
        if (loginHelpDialog != null) {
            loginHelpDialog.dismiss();
            loginHelpDialog = null;
        }
        ToastUtils.cancelToast();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        KeyboardUtils.hideKeyboard(this);
    }
}
