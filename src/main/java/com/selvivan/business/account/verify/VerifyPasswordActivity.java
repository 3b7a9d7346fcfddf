/*
 * Asks for the login password before one of three account changes, chosen by the "direction"
 * extra: email, mobile or password. The cached account info is read off the main thread and then
 * used to pick the title and, after a passed check, which screen to open. The password is
 * RSA-encrypted and sent through the captcha presenter. On success the target screen opens and
 * this activity finishes; a MAX_TIMES rejection logs the user out and leads back to login.
 */
package com.selvivan.business.account.verify;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.R;
import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.accountsetting.AccountSettingActivity;
import com.selvivan.business.account.accountsetting.email.ModifyEmailActivity;
import com.selvivan.business.account.accountsetting.mobile.MobilePhoneActivity;
import com.selvivan.business.account.changepw.ChangePwActivity;
import com.selvivan.business.account.login.LoginActivity;
import com.selvivan.business.account.verify.bean.VerifyCaptchaResult;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.KeyboardUtils;
import com.selvivan.framework.util.AppActivityManager;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.RsaUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.CleanEditText;

import app.core.ThreadPoolManager;
import app.core.AccountManager;

import captcha.VerifyCaptchaView;
import captcha.VerifyCaptchaPresenter;

public class VerifyPasswordActivity extends BaseMvpActivity implements VerifyCaptchaView {
    @BindView(R.id.title_bar)
    BGATitleBar mTitleBar;

    @BindView(R.id.cet_email_password)
    CleanEditText mCetEmailPassword;

    @BindView(R.id.v_line)
    View mVLine;

    @BindView(R.id.btn_email_next)
    Button mBtnEmailNext;

    /**
     * Null or blank skips the title update and an unknown value sets an empty title; in both cases
     * nothing opens after success.
     */
    public String direction;

    /**
     * Filled on a pool thread by loadAccountInfo. While it is null, the mobile and email titles
     * stay empty and gotoModifyPhone and gotoModifyEmail do nothing.
     */
    public AccountBean.GcInfo accountInfo;

    public VerifyCaptchaPresenter presenter;

    @Override
    public IPresenter createPresenter() {
        // Kept in a field so onClick can call verifyCaptcha on it.
        presenter = new VerifyCaptchaPresenter(this);
        return presenter;
    }

    @Override
    public void initView() {
       super.initView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A tap that KeyboardUtils judges should hide input drops focus and hides the keyboard.
        // The event is always passed on, so the tap still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN
                && KeyboardUtils.isShouldHideInput(this, ev)) {
            View v = getCurrentFocus();
            v.clearFocus();
            KeyboardUtils.hideKeyboard(VerifyPasswordActivity.this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mTitleBar.setTitleBarListener(new BGATitleBar.TitleBarListener2() {
            @Override
            public void onLeftClick() {
                VerifyPasswordActivity.this.onBackPressed();
            }
        });
        // Leaving the field while it is empty shows the please-enter-password toast.
        mCetEmailPassword.setCustomFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkInput(mCetEmailPassword.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        direction = intent.getStringExtra("direction");
        // Reads the cache off the main thread; the title is set only after that read completes.
        ThreadPoolManager.getSecondaryPool().execute(this::loadAccountInfo);
    }

    private void updateTitle() {
        if (StringUtils.isBlank(direction)) {
            return;
        }
        String title = "";
        // Example: direction "mobile" with phone status NOT_FILLED gives the add-mobile title, and
        // with accountInfo still null the title stays empty. "password" does not depend on
        // accountInfo.
        switch (direction) {
            case "mobile":
                if (null != accountInfo) {
                    if ("VERIFIED".equals(accountInfo.getPhoneVerifyStatus())) {
                        title = getString(R.string.login_account_setting_modify_mobile_number);
                    }
                    if ("NOT_VERIFIED".equals(accountInfo.getPhoneVerifyStatus())) {
                        title = getString(R.string.login_account_setting_verify_mobile_number);
                    }
                    if ("NOT_FILLED".equals(accountInfo.getPhoneVerifyStatus())) {
                        title = getString(R.string.login_account_setting_add_mobile_number);
                    }
                }
                break;
            case "email":
                if (null != accountInfo) {
                    if ("NOT_VERIFIED".equals(accountInfo.getEmailVerifyStatus())) {
                        title = getString(R.string.login_account_setting_verify_email);
                    }
                    if ("VERIFIED".equals(accountInfo.getEmailVerifyStatus())) {
                        title = getString(R.string.login_account_setting_modify_email);
                    }
                }
                break;
            case "password":
                title = getString(R.string.login_account_setting_change_pass);
                break;
            default:
                break;
        }
        mTitleBar.setTitle(title);
    }

    /**
     * 在后台线程读取缓存的账户信息，然后在主线程刷新标题
     */
    private void loadAccountInfo() {
        // Runs on the secondary pool; updateTitle is posted back to the UI thread because views
        // may only be changed there.
        accountInfo = (AccountBean.GcInfo) FileIOUtils.getObject(this, "account_info");
        runOnUiThread(this::updateTitle);
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        if (showLoading) {
            showLoadingDialog();
        }
    }

    private void gotoModifyPhone() {
        if (null == accountInfo) {
            return;
        }

        // The login phone is the default; only NOT_FILLED switches to the first phone area and
        // number.
        String area = accountInfo.getLoginPhoneArea();
        String number = accountInfo.getLoginPhone();
        String countryCode = accountInfo.getCountryCode();
        String actionType = "";
        // A blank phone status opens no screen.
        if (StringUtils.isBlank(accountInfo.getPhoneVerifyStatus())) {
            return;
        }
        // Example: VERIFIED gives action UPDATE with the login area passed through
        // formatSignedNumber. An unknown status keeps the action empty but still opens the phone
        // screen.
        switch (accountInfo.getPhoneVerifyStatus()) {
            case "VERIFIED":
                actionType = "UPDATE";
                area = StringUtils.formatSignedNumber(area);
                break;
            case "NOT_VERIFIED":
                actionType = "VERIFY";
                area = StringUtils.formatSignedNumber(area);
                break;
            case "NOT_FILLED":
                actionType = "ADD";
                area = accountInfo.getFirstPhoneArea();
                area = StringUtils.formatSignedNumber(area);
                number = accountInfo.getFirstPhoneNumber();
                break;
            default:
                area = StringUtils.formatSignedNumber(area);
                break;
        }
        MobilePhoneActivity.start(this, actionType, countryCode, number, area);
    }

    private void gotoModifyEmail() {
        if (null == accountInfo) {
            return;
        }
        // Passes the raw email status and login email without checking the status here.
        ModifyEmailActivity.launch(this, accountInfo.getEmailVerifyStatus(), accountInfo.getLoginEmail());
    }

    @OnClick({R.id.btn_email_next})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_email_next) {
            String input = mCetEmailPassword.getText().toString().trim();
            // Only a non-empty trimmed password is encrypted with the default RSA key and sent as
            // a PASSWORD check, with the last two arguments empty.
            if (checkInput(input)) {
                presenter.verifyCaptcha("PASSWORD", RsaUtils.encryptWithDefaultKey(input), "", "");
            }
        }
    }

    /**
     * Returns false with a toast for empty input; any non-empty text passes, with no length or
     * format check.
     */
    public final boolean checkInput(String input) {
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showShortRes(R.string.settings_please_enter_your_login_password);
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(VerifyPasswordActivity.this);
    }

    @Override
    public void onVerifyCaptchaSucceeded(String errMsg, String validateCode, String validateId) {
        // A null direction is mapped to "" because a switch on a null String throws. The activity
        // finishes after any success, even when no screen was opened.
        switch (direction == null ? "" : direction) {
            case "email":
                gotoModifyEmail();
                break;
            case "mobile":
                gotoModifyPhone();
                break;
            case "password":
                startActivity(new Intent(this, ChangePwActivity.class));
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void onVerifyCaptchaRejected(VerifyCaptchaResult.DataBean dataBean) {
        // A null result is ignored without feedback.
        if (null == dataBean) {
            return;
        }
        // 如果验证次数达到上限 返回登陆界面
        if ("MAX_TIMES".equals(dataBean.getStatusCode())) {
            showForceLogoutDialog(dataBean.getErrMsg());
        } else {
            ToastUtils.showShort(dataBean.getErrMsg());
        }
    }

    @Override
    public void showForceLogoutDialog(String message) {
        // A blank message skips both the logout and the dialog.
        if (StringUtils.isBlank(message)) {
            return;
        }
        // Logs out before showing the dialog. The dialog cannot be dismissed by touch or back, so
        // confirm is the only way on.
        AccountManager.getInstance().logout();
        MessageDialog messageDialog = new MessageDialog(this, "", getString(R.string.login_ok), "", message);
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setCancelable(false);
        messageDialog.show();
        messageDialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                // Confirm closes any open account settings screens and this one before opening
                // login.
                AppActivityManager.getInstance().finishActivitiesOfClass(AccountSettingActivity.class);
                VerifyPasswordActivity.this.finish();
                startPage(LoginActivity.class);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_account_email_password);
    }
}
