/*
 * Runs the captcha step of an account flow: it reads a ticket passed as JSON in the launching
 * Intent, picks email or phone from the ticket's verify models, asks SendCaptchaPresenter to send
 * a code, then submits the typed code together with the validate id returned by the send. The
 * presenter answers through the SendCaptchaView callbacks, which store a validate id per channel,
 * start a per-channel resend countdown and reopen the canSend guards. verifyType picks the channel
 * and updateViewForModel copies it into sendType, so the two are equal after each view refresh. On
 * a successful verify the screen routes by the direction extra to a follow-up screen or to the
 * static result listener, then finishes. Success, back and destroy each clear that listener after
 * reporting, so it hears at most one result.
 */
package com.selvivan.business.account.verify;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.R;
import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.accountsetting.email.ModifyEmailActivity;
import com.selvivan.business.account.accountsetting.mobile.MobilePhoneActivity;
import com.selvivan.business.account.changepw.ChangePwActivity;
import com.selvivan.business.account.verify.bean.SendCaptchaResult;
import com.selvivan.business.account.verify.bean.TicketStatusResult;
import com.selvivan.business.account.verify.bean.VerifyCaptchaResult;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.KeyboardUtils;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;

import app.core.ThreadPoolManager;

import captcha.SendCaptchaView;
import captcha.SendCaptchaPresenter;

import app.ui.dialog.MessageDialog;

import java.util.List;
import java.util.Map;

import app.analytics.LoginTracking;

/**
 * 验证码验证页
 */
public class VerifyInputActivity extends BaseMvpActivity implements SendCaptchaView {
    @BindView(R.id.title_bar)
    BGATitleBar mTitleBar;
    @BindView(R.id.tv_verify_tips)
    TextView mTvVerifyTips;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.btn_verify_send_phone)
    Button mBtnVerifySendPhone;
    @BindView(R.id.btn_verify_send_email)
    Button mBtnVerifySendEmail;
    @BindView(R.id.btn_verify_next)
    Button mBtnVerifyNext;
    @BindView(R.id.tv_verify_change)
    TextView mTvVerifyChange;

    @BindView(R.id.tv_verify_not_received)
    TextView mTvVerifyNotReceived;

    /**
     * Opened from the not-received link; updateViewForModel rewrites its message to point at the
     * other channel.
     */
    public MessageDialog notReceivedDialog;

    public SendCaptchaPresenter captchaPresenter;

    /**
     * Passed unchanged with every sendCaptcha request.
     */
    public String service;
    /**
     * Holds the verify models, masked and raw contact details and per-channel verify status;
     * sendCaptcha expects it to be set.
     */
    public TicketStatusResult.DataBean ticketData;

    //验证方式，email / phone
    public String verifyType = "EMAIL";
    //切换验证方式，再次发送phone/email
    public String sendType = "EMAIL";

    //短信倒计时
    public CountDownTimer phoneCountDownTimer;
    //邮箱倒计时
    public CountDownTimer emailCountDownTimer;
    //倒计时文字
    public StringBuilder countDownText = new StringBuilder();

    //是否可发送短信验证码
    public boolean canSendPhone = true;
    //是否可发送邮箱验证码
    public boolean canSendEmail = true;

    //发送方向，mobile / email / password
    public String direction;

    //gc- memberId
    public String gcMemberId;

    /**
     * Filled from a successful send on each channel; Next is enabled and submitVerifyCode submits
     * only while the id for the current channel is not blank.
     */
    public String phoneValidateId;
    public String emailValidateId;

    /**
     * Set on each timer tick and cleared in onFinish; while true, updateViewForModel leaves that
     * button's label alone so switching channels does not wipe a running countdown.
     */
    public boolean phoneCounting = false;
    public boolean emailCounting = false;

    //首次切换验证方式时自动发送验证码
    public boolean initialSend = true;

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        service = intent.getStringExtra("service");
        String data = intent.getStringExtra("data");
        direction = intent.getStringExtra("direction");
        gcMemberId = intent.getStringExtra("gcMemberId");

        // A blank data extra, or one that parses to null, leaves ticketData null and skips the
        // channel setup and the automatic first send.
        if (!StringUtils.isBlank(data)) {

            TicketStatusResult result = JsonUtils.fromJson(data, TicketStatusResult.class);
            if (result != null) {
                ticketData = result.getData();

                // Order matters: applyVerifyModel picks verifyType, updateViewForModel derives
                // sendType and the labels from it, and sendCaptcha then sends on that channel.
                applyVerifyModel();
                updateViewForModel();
                sendCaptcha();
            }
        }

        // The cached account info is read on a pool thread; loadAccountInfo posts the title update
        // back to the UI thread.
        ThreadPoolManager.getSecondaryPool().execute(() -> {
            loadAccountInfo();
        });
    }

    @Override
    public void initView() {
        super.initView();

        notReceivedDialog = new MessageDialog(this);
        notReceivedDialog.setCanceledOnTouchOutside(true);
        // Next stays disabled until a send succeeds and yields a validate id.
        mBtnVerifyNext.setEnabled(false);
    }

    //应用验证方式后，才可初始化界面
    public final void applyVerifyModel() {
        if (ticketData == null) {
            return;
        }

        // A null or empty list keeps the default EMAIL and leaves the change link as it was. One
        // entry hides the link, since there is nothing to switch to; otherwise the first entry is
        // the starting channel, e.g. [PHONE, EMAIL] starts on PHONE.
        List<String> verifyModels = ticketData.getVerifyModel();
        if (verifyModels == null || verifyModels.size() < 1) {
            return;
        }

        if (verifyModels.size() < 2) {
            mTvVerifyChange.setVisibility(View.GONE);
        } else {
            mTvVerifyChange.setVisibility(View.VISIBLE);
        }

        verifyType = verifyModels.get(0);
    }

    /**
     * Any verifyType other than PHONE takes the email branch. It uses notReceivedDialog, so it
     * needs initView to have created the dialog first.
     */
    public final void updateViewForModel() {
        if (ticketData == null) {
            return;
        }

        String verifyChange;
        if ("PHONE".equals(verifyType)) {
            sendType = "PHONE";

            mTvVerifyTips.setText(formatTipText(String.format("%s %s", ticketData.getLoginPhoneArea(), ticketData.getEncryptLoginPhone())));
            mBtnVerifySendPhone.setVisibility(View.VISIBLE);
            mBtnVerifySendEmail.setVisibility(View.GONE);
            verifyChange = getString(R.string.label_verify_tips3);

            // The dialog points the user at the other channel, with one message when that channel
            // is verified and another when it is not.
            if ("VERIFIED".equals(ticketData.getEmailVerifyStatus())) {
                notReceivedDialog.setIndentedMessage(getString(R.string.label_verify_not_received_email2));
            } else {
                notReceivedDialog.setIndentedMessage(getString(R.string.label_verify_not_received_add_email2));
            }

            // Next follows whether this channel already has a validate id, so switching back to a
            // channel that was sent earlier keeps Next usable.
            if (StringUtils.isBlank(phoneValidateId)) {
                mBtnVerifyNext.setEnabled(false);
            } else {
                mBtnVerifyNext.setEnabled(true);
            }

        } else {
            sendType = "EMAIL";

            mTvVerifyTips.setText(formatTipText(ticketData.getEncryptEmail()));
            mBtnVerifySendPhone.setVisibility(View.GONE);
            mBtnVerifySendEmail.setVisibility(View.VISIBLE);
            verifyChange = getString(R.string.label_verify_tips4);

            if ("VERIFIED".equals(ticketData.getPhoneVerifyStatus())) {
                notReceivedDialog.setIndentedMessage(getString(R.string.label_verify_not_received_phone2));
            } else {
                notReceivedDialog.setIndentedMessage(getString(R.string.label_verify_not_received_add_phone2));
            }

            if (StringUtils.isBlank(emailValidateId)) {
                mBtnVerifyNext.setEnabled(false);
            } else {
                mBtnVerifyNext.setEnabled(true);
            }

        }

        mTvVerifyChange.setText(verifyChange);
        notReceivedDialog.setSubtitle(getString(R.string.label_not_code));
        // Clearing the input keeps a code typed for one channel from being submitted against the
        // other.
        mEtVerifyCode.setText("");

        // A running countdown keeps its label; an idle button is reset to the plain send text.
        if (!phoneCounting) {
            mBtnVerifySendPhone.setText(R.string.btn_verify_send);
        }

        if (!emailCounting) {
            mBtnVerifySendEmail.setText(R.string.btn_verify_send);
        }
    }

    /**
     * Fills the masked contact value into the tips template.
     */
    private String formatTipText(String value) {
        return String.format(getString(R.string.label_verify_tips2), value);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        mTitleBar.setTitleBarListener(new BGATitleBar.TitleBarListener() {
            @Override
            public void onClickLeft() {
                onBackPressed();
            }
        });
    }

    /**
     * All five bound views land here and are told apart by id.
     */
    @OnClick({R.id.btn_verify_next, R.id.btn_verify_send_phone, R.id.btn_verify_send_email, R.id.tv_verify_change, R.id.tv_verify_not_received})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_verify_next: //验证
                submitVerifyCode();
                break;
            case R.id.btn_verify_send_phone: //发送短信
                // The guard is cleared before sending so repeated taps cannot start a second
                // request; finishedRequest, onSendCaptchaFailed, onCancel or an early return in
                // sendCaptcha sets it back.
                if (canSendPhone) {
                    canSendPhone = false;
                    sendCaptcha();
                }
                break;
            case R.id.btn_verify_send_email: //发送邮件
                if (canSendEmail) {
                    canSendEmail = false;
                    sendCaptcha();
                }
                break;
            case R.id.tv_verify_change: //切换验证方式
                toggleVerifyModel();
                break;
            case R.id.tv_verify_not_received: //未收到验证码
                if (!notReceivedDialog.isShowing()) {
                    notReceivedDialog.show();
                }
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Reopens sending on the channel shown when a dialog of this activity is cancelled; any
        // sendType other than PHONE counts as email.
        if (sendType.equals("PHONE")) {
            canSendPhone = true;
        } else {
            canSendEmail = true;
        }
    }

    //切换验证方式
    public final void toggleVerifyModel() {
        // Only EMAIL flips to PHONE; any other value becomes EMAIL.
        if (verifyType.equals("EMAIL")) {
            verifyType = "PHONE";
        } else {
            verifyType = "EMAIL";
        }
        updateViewForModel();

        // Only the first switch sends automatically, so toggling back and forth does not send a
        // code on every switch; later sends come from the send buttons.
        if (initialSend) {
            initialSend = false;
            sendCaptcha();
        }


    }

    //提交再次输入的验证信息
    public final void submitVerifyCode() {
        String validateId;

        // Any verifyType other than EMAIL uses the phone id.
        if ("EMAIL".equals(verifyType)) {
            validateId = emailValidateId;
        } else {
            validateId = phoneValidateId;
        }

        if (StringUtils.isBlank(validateId)) {
            ToastUtils.showShortRes(R.string.msg_verify_code_error);
            return;
        }

        // Trimmed input shorter than 6 characters gets the same toast as a missing id, e.g. "
        // 12345 " trims to 5 characters and is refused; longer input is passed on as is.
        String verifyCode = mEtVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode) || verifyCode.length() < 6) {
            ToastUtils.showShortRes(R.string.msg_verify_code_error);
            return;
        }

        // After updateViewForModel sendType equals verifyType, so the channel sent matches the id
        // chosen above.
        captchaPresenter.verifyCaptcha(sendType, verifyCode, validateId, gcMemberId);
    }

    public final void sendCaptcha() {
        // Sends on the channel in verifyType, not on the button that was tapped; only one send
        // button is visible at a time. A blank address, phone or area code resets the guard and
        // returns, so the button can be tapped again.
        if ("EMAIL".equals(verifyType)) {
            //邮箱
            String email = ticketData.getLoginEmail();
            if (StringUtils.isBlank(email)) {
                canSendEmail = true;
                return;
            }

            captchaPresenter.sendCaptcha("EMAIL", "", "", email, service, gcMemberId);
            // Tracking is recorded when the request is handed to the presenter, not when it
            // succeeds.
            LoginTracking.trackForgotPasswordByEmailSend();

        } else {
            //手机号
            String phone = ticketData.getLoginPhone();
            if (StringUtils.isBlank(phone)) {
                canSendPhone = true;
                return;
            }

            String area = ticketData.getLoginPhoneArea();
            if (StringUtils.isBlank(area)) {
                canSendPhone = true;
                return;
            }

            captchaPresenter.sendCaptcha("PHONE", "", area, phone, service, gcMemberId);
            LoginTracking.trackForgotPasswordByPhoneSend();
        }
    }

    @Override
    public void onSendCaptchaSucceeded(Map<String, String> bizData, SendCaptchaResult.DataBean data) {
        // A successful send always waits 60 seconds before a resend, on the channel named in
        // bizData; the returned id is stored under sendType.
        startCountDown(bizData, 60);

        if ("PHONE".equals(sendType)) {
            phoneValidateId = data.getValidateId();
        } else {
            emailValidateId = data.getValidateId();
        }

        mBtnVerifyNext.setEnabled(true);
    }

    @Override
    public void onSendCaptchaFailed(Map<String, String> bizData, SendCaptchaResult.DataBean data) {

        // For RESEND_SUBMIT the countdown starts from the seconds in the reply instead of 60.
        // OVER_LIMIT disables the channel's send button with no timer; only a later countdown's
        // onFinish enables it again.
        if ("RESEND_SUBMIT".equals(data.getStatusCode())) {
            startCountDown(bizData, data.getCountDown());

        } else if ("OVER_LIMIT".equals(data.getStatusCode())) {
            //次数过多，禁用发送
            if ("PHONE".equals(sendType)) {
                mBtnVerifySendPhone.setEnabled(false);
            } else {
                mBtnVerifySendEmail.setEnabled(false);
            }
        }

        // The guard is reopened for every failure code, so for OVER_LIMIT the disabled button, not
        // the flag, blocks further sends.
        if ("PHONE".equals(sendType)) {
            canSendPhone = true;
        } else {
            canSendEmail = true;
        }

        if (!StringUtils.isBlank(data.getErrMsg())) {
            ToastUtils.showShort(data.getErrMsg());
        }
    }


    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
        if ("PHONE".equals(sendType)) {
            canSendPhone = true;
        } else {
            canSendEmail = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 点击输入框以外区域时隐藏软键盘并清除焦点
            if (KeyboardUtils.isTouchOutsideEditText(this, ev)) {
                KeyboardUtils.hideSoftInput(this);
                if (getCurrentFocus() != null) {
                    getCurrentFocus().clearFocus();
                }
            }
        }
        // Runs before child views see the event and always passes it on, so the tap still reaches
        // its target after the keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    public final void startCountDown(Map<String, String> bizData, int countDown) {
        // The channel comes from the "type" entry of bizData, not from sendType; any non-empty
        // type other than PHONE starts the email timer. Seconds become milliseconds, e.g. 60
        // becomes 60000.
        String type = bizData.get("type");
        if (TextUtils.isEmpty(type)) { //type为空，不进入倒计时
            return;
        }

        if ("PHONE".equals(type)) {
            startPhoneCountDown(countDown * 1000);
        } else {
            startEmailCountDown(countDown * 1000);
        }
    }

    //进入短信发送倒计时
    public void startPhoneCountDown(long millisInFuture) {
        // The previous timer is cancelled first so two timers never write the same button.
        if (phoneCountDownTimer != null) {
            phoneCountDownTimer.cancel();
        }

        mBtnVerifySendPhone.setEnabled(false);

        // Ticks every second; the label shows whole seconds rounded up, e.g. 59990 ms left gives
        // 59990 / 1000 + 1 = 60, and 999 ms gives 1.
        phoneCountDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                phoneCounting = true;

                // countDownText is shared by both timers and rebuilt from empty on each tick, so
                // each tick writes its own complete label.
                countDownText.delete(0, countDownText.length());
                countDownText.append("(").append(millisUntilFinished / 1000 + 1).append(getString(R.string.sent_trip)).append(")");
                mBtnVerifySendPhone.setText(countDownText);
            }

            @Override
            public void onFinish() {
                // Re-enables the button, including one disabled for OVER_LIMIT, and shows the
                // resend label.
                phoneCounting = false;

                mBtnVerifySendPhone.setEnabled(true);
                mBtnVerifySendPhone.setText(R.string.btn_verify_resend);
            }
        }.start();
    }

    //进入邮件发送倒计时
    public void startEmailCountDown(long millisInFuture) {
        if (emailCountDownTimer != null) {
            emailCountDownTimer.cancel();
        }

        mBtnVerifySendEmail.setEnabled(false);

        // Same scheme as the phone timer, using the email button and emailCounting.
        emailCountDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                emailCounting = true;

                countDownText.delete(0, countDownText.length());
                countDownText.append("(").append(millisUntilFinished / 1000 + 1).append(getString(R.string.sent_trip)).append(")");
                mBtnVerifySendEmail.setText(countDownText);
            }

            @Override
            public void onFinish() {
                emailCounting = false;

                mBtnVerifySendEmail.setEnabled(true);
                mBtnVerifySendEmail.setText(R.string.btn_verify_resend);
            }
        }.start();
    }

    @Override
    public IPresenter createPresenter() {
        // Kept in a field so the click handlers can call its send and verify methods directly.
        captchaPresenter = new SendCaptchaPresenter(this);
        return captchaPresenter;
    }

    @Override
    public void prepareRequest(boolean showDialog) {
        // Shows the loading dialog only when asked; finishedRequest and a verify success dismiss
        // it.
        if (showDialog) {
            showLoadingDialog();
        }
    }

    @Override
    public void onVerifyCaptchaRejected(VerifyCaptchaResult.DataBean dataBean) {
        // A rejected code only shows the server message; the input, validate ids and guards are
        // left as they are, so the user can retry.
        if (!StringUtils.isBlank(dataBean.getErrMsg())) {
            ToastUtils.showShort(dataBean.getErrMsg());
        }
    }

    @Override
    public void onVerifyCaptchaSucceeded(String errMsg, String validateCode, String validateId) {
        dismissLoadingDialog();

        // A null direction becomes an empty string, so no route matches and the screen just
        // finishes.
        switch (direction == null ? "" : direction) {
            case "mobile":
                openMobilePhone();
                break;
            case "email":
                openModifyEmail();
                break;
            case "password":
                // With a gcMemberId the result goes to the static listener with code 1 and the
                // listener is cleared, so onDestroy does not also report a cancel; without one the
                // password change screen opens.
                if (!StringUtils.isBlank(gcMemberId)) {
                    if (verifyResultListener != null) {
                        verifyResultListener.onResult(1, validateCode, validateId);
                        verifyResultListener = null;
                    }
                } else {
                    startActivity(new Intent(this, ChangePwActivity.class));

                }


                break;

            default:
                break;
        }

        // The loading dialog is dismissed again after routing, then the screen closes for every
        // direction.
        dismissLoadingDialog();
        finish();
    }

    /**
     * Written on a pool thread by loadAccountInfo and read on the UI thread; while it is null,
     * openModifyEmail and openMobilePhone open nothing and the mobile and email titles stay empty.
     */
    public AccountBean.GcInfo gcInfo;

    private void loadAccountInfo() {
        // The cast expects the object stored under "account_info" to be a GcInfo.
        gcInfo = (AccountBean.GcInfo) FileIOUtils.getObject(this, "account_info");
        runOnUiThread(() -> {
            updateTitle();
        });

    }

    private void openModifyEmail() {
        if (gcInfo == null) {
            return;
        }

        ModifyEmailActivity.launch(this, gcInfo.getEmailVerifyStatus(), gcInfo.getLoginEmail());
    }

    private void openMobilePhone() {
        // A missing account or a blank phone status opens nothing.
        if (gcInfo == null || StringUtils.isBlank(gcInfo.getPhoneVerifyStatus())) {
            return;
        }

        String signedArea;
        String number;
        String type;

        String countryCode = gcInfo.getCountryCode();

        // The status picks the number and action type: NOT_FILLED uses the first phone fields with
        // ADD, NOT_VERIFIED the login phone with VERIFY, VERIFIED the login phone with UPDATE, and
        // any other status the login phone with an empty type.
        switch (gcInfo.getPhoneVerifyStatus()) {
            case "NOT_FILLED":
                signedArea = StringUtils.formatSignedNumber(gcInfo.getFirstPhoneArea());
                number = gcInfo.getFirstPhoneNumber();
                type = "ADD";
                break;

            case "NOT_VERIFIED":

                signedArea = StringUtils.formatSignedNumber(gcInfo.getLoginPhoneArea());
                number = gcInfo.getLoginPhone();
                type = "VERIFY";
                break;

            case "VERIFIED":

                signedArea = StringUtils.formatSignedNumber(gcInfo.getLoginPhoneArea());
                number = gcInfo.getLoginPhone();
                type = "UPDATE";
                break;

            default:
                signedArea = StringUtils.formatSignedNumber(gcInfo.getLoginPhoneArea());
                number = gcInfo.getLoginPhone();
                type = "";
                break;
        }


        MobilePhoneActivity.start(this, type, countryCode,number, signedArea);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // Inflates the screen layout; every @BindView field depends on the ids in it.
        setContentView(R.layout.activity_verify_input);
    }

    @Override
    public void onBackPressed() {
        // Reports a cancel and clears the listener, so onDestroy will not report a second time.
        if (verifyResultListener != null) {
            verifyResultListener.onCancelled();
            verifyResultListener = null;
        }
        super.onBackPressed();
    }

    public final void updateTitle() {
        // Any case that matches nothing leaves the title empty; mTitleBar is checked because this
        // runs from a posted runnable that may arrive after unbind has nulled the views.
        if (StringUtils.isBlank(direction)) {
            return;
        }
        String title = "";
        switch (direction) {
            case "mobile":
                if (gcInfo != null) {
                    if ("VERIFIED".equals(gcInfo.getPhoneVerifyStatus())) {
                        title = getString(R.string.title_mobile_modify);
                    }
                    if ("NOT_VERIFIED".equals(gcInfo.getPhoneVerifyStatus())) {
                        title = getString(R.string.title_verify_phone);
                    }
                    if ("NOT_FILLED".equals(gcInfo.getPhoneVerifyStatus())) {
                        title = getString(R.string.title_mobile_add);
                    }
                }
                break;
            case "email":
                if (gcInfo != null) {
                    if ("NOT_VERIFIED".equals(gcInfo.getEmailVerifyStatus())) {
                        title = getString(R.string.title_verify_email);
                    }
                    if ("VERIFIED".equals(gcInfo.getEmailVerifyStatus())) {
                        title = getString(R.string.title_modify_email);
                    }
                }
                break;
            case "password":
                // A gcMemberId selects the other-method title; without one the password-change
                // title is used.
                if (!StringUtils.isBlank(gcMemberId)) {
                    title = getString(R.string.gc_title_another_method);
                } else {
                    title = getString(R.string.title_password_modify);
                }

                break;
        }
        if (mTitleBar != null) {
            mTitleBar.setTitleText(title);
        }
    }

    /**
     * Static, so all instances share it; it must be set before a result is reported, and it is
     * cleared after reporting once, whether by success, back or destroy.
     */
    public static VerifyManager.VerifyResultListener verifyResultListener;

    public static void setOnVerifyResultListener(VerifyManager.VerifyResultListener verifyResultListener) {
        VerifyInputActivity.verifyResultListener = verifyResultListener;
    }

    @Override
    public void onDestroy() {
        // If nothing has reported yet, leaving the screen counts as a cancel.
        if (verifyResultListener != null) {
            verifyResultListener.onCancelled();
            verifyResultListener = null;
        }
        super.onDestroy();
        // Timers are cancelled so no tick touches the views after the screen is gone.
        if (phoneCountDownTimer != null) {
            phoneCountDownTimer.cancel();
            phoneCountDownTimer = null;
        }

        if (emailCountDownTimer != null) {
            emailCountDownTimer.cancel();
            emailCountDownTimer = null;
        }

        if (notReceivedDialog != null) {
            notReceivedDialog = null;
        }
    }
}
