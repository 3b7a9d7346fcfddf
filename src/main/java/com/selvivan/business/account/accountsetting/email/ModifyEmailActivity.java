/*
 * Runs the screen that verifies or changes the account's login email with a code sent by email.
 * initView reads the launch extras and picks VERIFY or UPDATE mode, which fixes actionType and
 * operationName for later requests. The send button checks the address and asks the presenter for
 * a captcha. onCaptchaReceived stores validateId, enables submit and starts a 60-second resend
 * countdown, while onCaptchaFailed handles server waits and limits. Submit requires the field to
 * still hold the address the code went to, then submits directly or, in UPDATE mode, after a
 * confirm dialog. onEmailModified closes this screen and VerifyPasswordActivity instances on
 * SUCCESS.
 */
package com.selvivan.business.account.accountsetting.email;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.R;
import com.selvivan.business.account.accountsetting.email.bean.ModifyEmailBean;
import com.selvivan.business.account.verify.VerifyPasswordActivity;
import com.selvivan.business.account.verify.bean.SendCaptchaResult;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.AppActivityManager;
import com.selvivan.framework.util.KeyboardUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.RegexUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.CleanEditText;

import app.core.AccountManager;

import app.account.email.EmailVerifyView;
import app.account.email.EmailVerifyPresenter;

import dialog.TipsDialog;

import app.core2.AppHelper;

import java.util.Map;

public class ModifyEmailActivity extends BaseMvpActivity implements EmailVerifyView {
    /**
     * Assigned in createPresenter; every captcha and submit request goes through it.
     */
    public EmailVerifyPresenter emailPresenter;

    @BindView(R.id.title_bar)
    BGATitleBar mTitleBar;
    @BindView(R.id.cet_email_modify)
    CleanEditText mCetEmailModify;
    @BindView(R.id.tips)
    TextView mTips;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.btn_modify_submit)
    Button mBtnModifySubmit;
    /**
     * Starts as the launch address, then holds the address the last captcha was requested for;
     * onSubmitClicked rejects the field when it no longer equals this.
     */
    public String email;
    public CountDownTimer countDownTimer;
    /**
     * Reused by every countdown tick; onTick empties it before rebuilding the label.
     */
    public StringBuilder countdownText = new StringBuilder();
    public TipsDialog updatingEmailDialog;
    /**
     * Token from the captcha response. It is cleared when the address changes before a resend, and
     * submit refuses to run while it is blank.
     */
    public String validateId;
    public String actionType;
    public String operationName;
    /**
     * Set by onSubmitClicked and read later by the confirm dialog's callback, so it holds the
     * address that passed the last submit checks.
     */
    public String newEmail;
    public boolean recordDataPoints = false;

    @Override
    public IPresenter createPresenter() {
        emailPresenter = new EmailVerifyPresenter(this);
        return emailPresenter;
    }

    public static void launch(Context context, String verifyStatus, String email) {
        launchWithDataPoints(context, verifyStatus, email, false);
    }

    /**
     * The extra keys here must match those read back in initView; a verifyStatus of "NOT_VERIFIED"
     * selects verify mode and any other value selects update mode.
     */
    public static void launchWithDataPoints(Context context, String verifyStatus, String email,
                                            boolean recordDataPoints) {
        Intent intent = new Intent(context, ModifyEmailActivity.class);
        intent.putExtra("extraEmail", email);
        intent.putExtra("verifyStatus", verifyStatus);
        intent.putExtra("recordDataPoints", recordDataPoints);
        context.startActivity(intent);
    }

    /**
     * Shows a toast for each failure. For example, an empty string gives the invalid toast; in
     * UPDATE mode, an input equal to the current login email gives the repeat toast even though it
     * is a well-formed address.
     */
    public final boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showShort(getString(R.string.account_email_invalid));
            return false;
        }
        String loginEmail = AccountManager.getInstance().getUserEnv().getLoginEmail();
        if ("UPDATE".equals(actionType)) {
            if (!StringUtils.isBlank(loginEmail) && loginEmail.equals(email)) {
                ToastUtils.showShort(getString(R.string.account_email_verify_repeat));
                return false;
            }
        }
        if (RegexUtils.isEmail(email)) {
            return true;
        }
        ToastUtils.showShort(getString(R.string.account_email_invalid));
        return false;
    }

    // Clears a masked email address when the field gains focus
    public final void onEmailFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            Editable text = mCetEmailModify.getText();
            if (text != null) {
                String s = text.toString().trim();
                if (!StringUtils.isBlank(s)) {
                    // Any '*' in the text empties the whole field, so the user types a full
                    // address instead of editing a masked one.
                    if (s.contains("*")) {
                        mCetEmailModify.setText("");
                    }
                }
            }
        }
    }

    /**
     * Reads the field rather than trusting email, so edits made after the last send are picked up.
     */
    public final void onSendCodeClicked() {
        String address = mCetEmailModify.getText().toString().trim();
        if (!address.equals(email)) {
            validateId = null;
        }
        email = address;
        if (!isValidEmail(email)) {
            return;
        }
        emailPresenter.sendCaptcha("EMAIL", operationName, "",
                email, "gcService.operateLoginEmail(query)", "");
    }


    /**
     * Despite the parameter name, the value is used as milliseconds, as both callers pass seconds
     * times 1000. Any running timer is cancelled first so only one timer updates the button.
     */
    public void startCountDown(long seconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mBtnSend.setEnabled(false);
        countDownTimer = new CountDownTimer(seconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownText.delete(0, countdownText.length());
                countdownText.append("(");
                // Adds one to the whole seconds left so the label rounds up. For example, 59999 ms
                // left gives 59 + 1 = 60, and the last second shows 1 rather than 0.
                countdownText.append(millisUntilFinished / 1000 + 1);
                countdownText.append(getString(R.string.string_second));
                countdownText.append(")");
                mBtnSend.setText(countdownText);
            }

            @Override
            public void onFinish() {
                // Re-enables sending only when the countdown completes; cancelling the timer skips
                // this.
                mBtnSend.setEnabled(true);
                mBtnSend.setText(R.string.reget_verify_code);
            }
        };
        countDownTimer.start();
    }

    @SuppressLint("StringFormatInvalid")
    public final String formatEmailTip(String email) {
        // Inserts the address into the modifyemail_tips format string; used as the confirm
        // dialog's message.
        return String.format(getString(R.string.modifyemail_tips), email);
    }

    /**
     * An information-only dialog: imageUrl is not passed on, and both buttons do nothing beyond
     * the dialog's own handling.
     */
    public void showDialog(String title, String imageUrl, String message) {
        MessageDialog messageDialog = new MessageDialog(this, title, getString(R.string.common_ok), "", message, true);
        messageDialog.show();
        messageDialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * verifyCode is captured at the time of the call, but newEmail and validateId are read only
     * when the user confirms.
     */
    public void showVerifyConfirmDialog(String title, String imageUrl, String message,
                                        String verifyCode) {
        MessageDialog messageDialog = new MessageDialog(this, "", title, imageUrl, message);
        messageDialog.show();
        messageDialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                emailPresenter.submitLoginEmail(actionType, newEmail, verifyCode, validateId, recordDataPoints);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The checks run in order and each failure returns after its own toast, so at most one message
     * appears per tap.
     */
    public final void onSubmitClicked() {
        newEmail = mCetEmailModify.getText().toString().trim();
        if (!isValidEmail(newEmail)) {
            return;
        }
        // The same invalid-code toast covers an address edited after the code was sent, because
        // the token belongs to the old address.
        if (!newEmail.equals(email)) {
            ToastUtils.showShortRes(R.string.account_verify_code_invalid);
            return;
        }
        if (StringUtils.isBlank(validateId)) {
            ToastUtils.showShortRes(R.string.account_verify_code_invalid);

            return;
        }

        String s = mEtCode.getText().toString().trim();
        // Codes shorter than six characters are rejected, for example "12345"; no upper length is
        // enforced here.
        if (StringUtils.isBlank(s) || s.length() < 6) {
            ToastUtils.showShortRes(R.string.account_verify_code_invalid);
            return;
        }
        // UPDATE asks for confirmation first. VERIFY submits at once using email, which equals
        // newEmail after the check above.
        if ("UPDATE".equals(actionType)) {
            showVerifyConfirmDialog(getString(R.string.account_email_change_dialog_title), getString(R.string.email_change_dialog)
                    , formatEmailTip(newEmail), s);
        } else {
            emailPresenter.submitLoginEmail(actionType, email, s, validateId, recordDataPoints);
        }

        // Fires whenever validation passes, even if the confirm dialog is later cancelled.
        AppHelper.getInstance().trackEvent(this, "Account_LoginEmail_save");
    }

    @Override
    public void onCaptchaReceived(Map<String, String> query, SendCaptchaResult.DataBean sendCaptchaResult) {
        // The countdown starts even when the response body is null, but submit is enabled only
        // when a body arrives.
        startCountDown(1000L * 60);
        if (sendCaptchaResult == null) {
            return;
        }
        this.validateId = sendCaptchaResult.getValidateId();
        mBtnModifySubmit.setEnabled(true);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard when touching outside the focused input
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtils.shouldHideKeyboard(this, ev)) {
                getCurrentFocus().clearFocus();
                KeyboardUtils.hideKeyboard(ModifyEmailActivity.this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCaptchaFailed(Map<String, String> query, SendCaptchaResult.DataBean dataBean) {
        // RESEND_SUBMIT means the server still enforces a wait: getCountDown seconds times 1000
        // feeds the timer, so 30 gives a 30000 ms countdown. OVER_LIMIT disables the button with a
        // limit label.
        String statusCode = dataBean.getStatusCode();
        if("RESEND_SUBMIT".equals(statusCode)){
            startCountDown(dataBean.getCountDown() * 1000);
        }else if("OVER_LIMIT".equals(statusCode)){
            mBtnSend.setText(R.string.verified_limited);
            mBtnSend.setEnabled(false);
        }
        // The server's message is shown for any status that carries one, including the two handled
        // above.
        if (!StringUtils.isBlank(dataBean.getErrMsg())) {
            ToastUtils.showShort(dataBean.getErrMsg());
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Title back arrow behaves like the system back button.
        mTitleBar.setTitleBarListener(new BGATitleBar.TitleBarListener2() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
        mCetEmailModify.setCustomFocusChangeListener((v, hasFocus) -> {
            onEmailFocusChanged(v, hasFocus);
        });

        // setFilters replaces the field's filter array with this single filter that strips '*'.
        mCetEmailModify.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) ->
                        filterMaskedInput(source, start, end, dest, dstart, dend)
        });

    }

    // Rejects input that contains the '*' mask character
    public static CharSequence filterMaskedInput(CharSequence source, int start, int end, Spanned dest,
                                                 int dstart, int dend) {
        // Returning "" drops the entire inserted chunk and null keeps it unchanged. For example,
        // pasting "a*b" inserts nothing.
        if ("*".contentEquals(source)) {
            return "";
        } else if (source.toString().contains("*")) {
            return "";
        }
        return null;
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    /**
     * NOT_VERIFIED prefills the address and uses verifyLoginEmail. Other statuses leave the field
     * empty, use updateLoginEmail, and show a tip that includes the current address only when
     * VERIFIED.
     */
    @Override
    public void initView() {
        super.initView();
        email = getIntent().getStringExtra("extraEmail");
        recordDataPoints = getIntent().getBooleanExtra("recordDataPoints", false);
        String verifyStatusString = getIntent().getStringExtra("verifyStatus");
        if ("NOT_VERIFIED".equalsIgnoreCase(verifyStatusString)) {
            mTitleBar.setTitleText(getString(R.string.verify_email_address));
            mCetEmailModify.setText(email);
            actionType = "VERIFY";
            operationName = "verifyLoginEmail";
        } else {
            mTitleBar.setTitleText(getString(R.string.email_address_Modify));
            if ("VERIFIED".equalsIgnoreCase(verifyStatusString)) {
                mTips.setText(String.format(getString(R.string.account_email_valid_tips), email));
            } else {
                mTips.setText(getString(R.string.account_email_invalid_tips));
            }
            actionType = "UPDATE";
            operationName = "updateLoginEmail";
        }
        // Submit stays disabled until onCaptchaReceived gets a non-null result.
        mBtnModifySubmit.setEnabled(false);
        updatingEmailDialog = new TipsDialog(this);
        updatingEmailDialog.setCanceledOnTouchOutside(true);
        updatingEmailDialog.setIndentedMessage(getString(R.string.account_email_modify_loading));
        updatingEmailDialog.setSubtitle(getString(R.string.account_email_verify_wait));
    }

    @OnClick({R.id.btn_negotiation, R.id.btn_send, R.id.btn_modify_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_negotiation:
                // The show call is skipped while the dialog is already open.
                if (!updatingEmailDialog.isShowing()) {
                    updatingEmailDialog.show();
                }
                break;
            case R.id.btn_send:
                onSendCodeClicked();
                break;
            case R.id.btn_modify_submit:
                onSubmitClicked();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the button after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (updatingEmailDialog != null) {
            updatingEmailDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * SUCCESS closes this screen and every VerifyPasswordActivity. Other statuses show a dialog
     * only when an error message is present, and otherwise do nothing visible.
     */
    @Override
    public void onEmailModified(ModifyEmailBean.Data data) {
        String statusCode = data.getStatusCode();
        String statusMsg = data.getErrMsg();
        if (!StringUtils.isBlank(statusCode) && "SUCCESS".equals(statusCode)) {
            dismissLoadingDialog();
            finish();
            AppActivityManager.getInstance().finishActivitiesOfClass(VerifyPasswordActivity.class);
        } else if (!StringUtils.isBlank(statusMsg)) {
            showDialog(getString(R.string.account_email_verify_invalid), "",
                    statusMsg);
        }
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        // The loading dialog appears only when asked for; finishedRequest always dismisses it.
        if (showLoading) {
            showLoadingDialog();
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // The screen's layout is installed here, right after the base toolbar setup.
        setContentView(R.layout.fragment_modify_email_address);
    }
}
