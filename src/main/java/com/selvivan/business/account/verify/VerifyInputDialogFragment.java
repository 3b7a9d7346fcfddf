/*
 * Runs a two-step verification dialog: it parses a ticket from the "data" argument as JSON, shows
 * the phone or email channel that ticket lists, sends a code through the presenter and then
 * submits the typed code for checking. Presenter callbacks come back through the
 * SendCaptchaFragmentView methods. A sent code stores a validate id for its channel and starts
 * that channel's countdown. A verified code notifies resultListener, opens the wanted intent and
 * dismisses the dialog. Click handlers, callbacks and timers share the resend flags, counting
 * flags and validate ids. initView must load the ticket before any send, because the send path
 * reads ticketData.
 */
package com.selvivan.business.account.verify;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.R;
import com.selvivan.business.account.accountsetting.AccountSettingActivity;
import com.selvivan.business.account.myprofile.MyProfileActivity;
import com.selvivan.business.account.redeemgroup.RnGroupActivity;
import com.selvivan.business.account.verify.bean.SendCaptchaResult;
import com.selvivan.business.account.verify.bean.TicketStatusResult;
import com.selvivan.business.account.verify.bean.VerifyCaptchaResult;
import com.selvivan.framework.mvp.BaseMvpDialogFragment;
import com.selvivan.framework.util.AppActivityManager;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.KeyboardUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.util.ToastUtils;

import app.core2.AppHelper;
import app.ui.dialog.MessageDialog;

import captcha.SendCaptchaFragmentPresenter;
import captcha.SendCaptchaFragmentView;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VerifyInputDialogFragment extends BaseMvpDialogFragment<SendCaptchaFragmentPresenter> implements SendCaptchaFragmentView {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @BindView(R.id.et_code_input)
    EditText etCodeInput;

    @BindView(R.id.tv_send)
    TextView tvSend;

    @BindView(R.id.tv_email_send)
    TextView tvEmailSend;

    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.tv_other)
    TextView tvOther;

    @BindView(R.id.tv_no_receive)
    TextView tvNoReceive;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Holds the help text for the no-receive link. It is created in initView only when a ticket
     * parses, and updateVerifyView swaps its message to match the channel shown.
     */
    public MessageDialog helpDialog;
    /**
     * Countdown timers for resending, one per channel. Each start cancels the earlier timer of the
     * same channel, and onDestroyView cancels both.
     */
    public CountDownTimer sendTimer;
    public CountDownTimer emailTimer;
    /**
     * May be null, so every call to it is guarded.
     */
    public VerifyManager.VerifyResultListener resultListener;

    /**
     * These flags block a second send while a request is in flight. enableResend clears both
     * flags.
     */
    public boolean canResendPhone = true;
    public boolean canResendEmail = true;
    /**
     * Ids returned by a successful send, one per channel. submitCode needs the id for the channel
     * in verifyType, and updateVerifyView enables Next only when the shown channel already has
     * one.
     */
    public String phoneValidateId;
    public String emailValidateId;
    public TicketStatusResult.DataBean ticketData;
    /**
     * verifyType is the channel picked by initVerifyModel and the switch link. currentType is the
     * channel updateVerifyView last drew, and it is the type sent to the presenter on verify.
     */
    public String verifyType;
    public String currentType;
    /**
     * Reused by the email timer on every tick, cleared first and then rebuilt, so no new builder
     * is made each second.
     */
    public StringBuilder countdownText = new StringBuilder();
    /**
     * Set on each tick and cleared in onFinish. updateVerifyView reads them when the user switches
     * channel.
     */
    public boolean emailCounting = false;
    public boolean phoneCounting = false;

    /**
     * The first listed model becomes the starting channel, and the switch link shows only when two
     * or more are listed. With no list or an empty one, verifyType stays null, so updateVerifyView
     * draws nothing and a send tap only reopens the flags.
     */
    private void initVerifyModel() {
        List<String> models = ticketData.getVerifyModel();
        if (models == null || models.size() < 1) return;

        if (models.size() < 2) {
            tvOther.setVisibility(View.GONE);
        } else {
            tvOther.setVisibility(View.VISIBLE);
        }

        verifyType = models.get(0);
    }

    /**
     * Stores the caller's values under the argument keys the other methods read back; the ticket
     * JSON goes in as "data". Because the dialog is not cancelable, back presses and outside
     * touches do not close it, which leaves the close icon or a successful verify as the ways out.
     */
    public static VerifyInputDialogFragment newInstance(String from, Intent wantedIntent, String couldBypassVerify, String serviceName, String gcMemberId) {
        VerifyInputDialogFragment verifyInputDialogFragment = new VerifyInputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("data", couldBypassVerify);
        bundle.putString("service", serviceName);
        bundle.putString("gcMemberId", gcMemberId);
        bundle.putParcelable("wantedIntent", wantedIntent);
        verifyInputDialogFragment.setArguments(bundle);
        verifyInputDialogFragment.setCancelable(false);
        return verifyInputDialogFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_verify_input;
    }

    /**
     * Next starts disabled until a send succeeds. Its label is the confirm text when "from" is
     * "passivity" and the next text otherwise.
     */
    @Override
    public void initView(View parent) {
        if (getArguments() == null) return;
        btnNext.setEnabled(false);

        if ("passivity".equals(getArguments().getString("from"))) {
            btnNext.setText(getString(R.string.verify_input_confirm));
        } else {
            btnNext.setText(getString(R.string.verify_input_next));
        }

        // Each early return leaves ticketData and helpDialog null. updateVerifyView and the
        // no-receive tap check for that.
        String couldBypassVerify = getArguments().getString("data");
        if (TextUtils.isEmpty(couldBypassVerify)) {
            return;
        }
        TicketStatusResult ticketStatusResult = JsonUtils.fromJson(couldBypassVerify, TicketStatusResult.class);
        if (ticketStatusResult == null) {
            return;
        }
        ticketData = ticketStatusResult.getData();
        if (ticketData == null) {
            return;
        }
        helpDialog = new MessageDialog(getActivity());
        helpDialog.setCanceledOnTouchOutside(true);
        helpDialog.setSubtitle(getString(R.string.verify_help_title));
        // initVerifyModel has to set verifyType before updateVerifyView draws that channel.
        initVerifyModel();
        updateVerifyView(verifyType);
        trackServiceClick(getArguments().getString("service"));
    }


    @OnClick({R.id.iv_close, R.id.tv_send, R.id.tv_email_send, R.id.btn_next, R.id.tv_no_receive, R.id.tv_other})
    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // On close, the listener is told first, then the keyboard is hidden, the dialog
                // dismissed and the page that asked for verification popped.
                if (resultListener != null) {
                    resultListener.onCancelled();
                }
                KeyboardUtils.hideKeyboard(etCodeInput);
                dismissAllowingStateLoss();
                backToOriginPage();
                break;
            case R.id.tv_other:
                switchVerifyType();
                break;
            case R.id.tv_send:
                // guards against repeated taps until the request finishes
                if (canResendPhone) {
                    canResendPhone = false;
                    sendVerificationCode();
                }
                break;
            case R.id.tv_email_send:
                // Same guard for email. Both flags reopen together through enableResend.
                if (canResendEmail) {
                    canResendEmail = false;
                    sendVerificationCode();
                }
                break;
            case R.id.btn_next:
                submitCode();
                break;
            case R.id.tv_no_receive:
                if (helpDialog != null && !helpDialog.isShowing()) {
                    helpDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Routes the send to the phone or email channel. When the channel or a contact value is
     * missing, no request runs and so none will finish to reopen sending, which is why the flags
     * are reopened here at once.
     */
    private void sendVerificationCode() {
        if (verifyType == null) {
            enableResend();
            return;
        }
        if ("EMAIL".equals(verifyType)) {
            String loginEmail = ticketData.getLoginEmail();
            if (StringUtils.isBlank(loginEmail)) {
                enableResend();
                return;
            }
            // Email sends pass an empty area code and put the address where the phone number would
            // go.
            requestVerifyCode("", loginEmail, "EMAIL");
        } else {
            String loginPhone = ticketData.getLoginPhone();
            String loginPhoneArea = ticketData.getLoginPhoneArea();
            if (StringUtils.isBlank(loginPhone) || StringUtils.isBlank(loginPhoneArea)) {
                enableResend();
                return;
            }
            requestVerifyCode(loginPhoneArea, loginPhone, "PHONE");
        }
    }

    /**
     * Both channels are re-opened, since the request may belong to a channel no longer shown.
     */
    public void enableResend() {
        canResendPhone = true;
        canResendEmail = true;
    }

    @Override
    public void onLoadingCancel(DialogInterface dialog) {
        super.onLoadingCancel(dialog);
        enableResend();
    }

    @Override
    public SendCaptchaFragmentPresenter createPresenter() {
        return new SendCaptchaFragmentPresenter(this);
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        if (showLoading) {
            showLoadingDialog();
        }
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
        enableResend();
    }

    /**
     * Logs one tracking event when the service name matches one of three known queries; any other
     * name logs nothing.
     */
    public final void trackServiceClick(String serviceName) {
        if ("gcService.fetchUserInfo(query)".equals(serviceName)) {
            AppHelper.getInstance().trackEvent(getContext(), "2FAclickaccountsettingpopup");
        }
        if ("gcService.fetchUserProfile(query)".equals(serviceName)) {
            AppHelper.getInstance().trackEvent(getContext(), "2FAclickprofilepopup");
        }
        if ("gcNomineesService.fetchNominees(query)".equals(serviceName)) {
            AppHelper.getInstance().trackEvent(getContext(), "2FAclickredemptionpopup");
        }
    }

    /**
     * Pops the current activity only when it is the page tied to the service name. For example,
     * fetchUserProfile pops a MyProfileActivity and leaves any other top activity in place.
     */
    public final void backToOriginPage() {
        if (getArguments() != null) {
            String serviceName = getArguments().getString("service");
            if ("gcService.fetchUserInfo(query)".equals(serviceName)) {
                Activity top = AppActivityManager.getInstance().getCurrentActivity();
                if (top instanceof AccountSettingActivity) {
                    top.onBackPressed();
                }
            }
            if ("gcService.fetchUserProfile(query)".equals(serviceName)) {
                Activity top = AppActivityManager.getInstance().getCurrentActivity();
                if (top instanceof MyProfileActivity) {
                    top.onBackPressed();
                }
            }
            if ("gcNomineesService.fetchNominees(query)".equals(serviceName)) {
                Activity top = AppActivityManager.getInstance().getCurrentActivity();
                if (top instanceof RnGroupActivity) {
                    top.onBackPressed();
                }
            }
        }
    }

    @Override
    public void onSendCaptchaSucceeded(Map<String, String> requestParams, SendCaptchaResult.DataBean response) {
        startCountdown(requestParams, 60);
        if (response != null) {
            // A missing type falls back to the shown channel, and any type other than PHONE is
            // stored as the email id.
            String type = requestParams.get("type");
            if (TextUtils.isEmpty(type)) {
                type = currentType;
            }
            if ("PHONE".equals(type)) {
                phoneValidateId = response.getValidateId();
            } else {
                emailValidateId = response.getValidateId();
            }
            // Next turns on when the sent channel is the one shown, or when neither is PHONE. For
            // example, an EMAIL send while PHONE is shown stores the id but leaves Next off.
            if (TextUtils.equals(type, currentType) || (!"PHONE".equals(type) && !"PHONE".equals(currentType))) {
                btnNext.setEnabled(true);
            }
        }
    }

    @Override
    public void onSendCaptchaFailed(Map<String, String> requestParams, SendCaptchaResult.DataBean response) {
        // RESEND_SUBMIT restarts the countdown with the server's seconds. OVER_LIMIT disables Next
        // and the send button of the shown channel. Any other status only reopens sending and
        // shows the message.
        if ("RESEND_SUBMIT".equals(response.getStatusCode())) {
            startCountdown(requestParams, response.getCountDown());
        } else if ("OVER_LIMIT".equals(response.getStatusCode())) {
            btnNext.setEnabled(false);
            if ("PHONE".equals(currentType)) {
                tvSend.setEnabled(false);
            } else {
                tvEmailSend.setEnabled(false);
            }
        }
        enableResend();
        if (!StringUtils.isBlank(response.getErrMsg())) {
            ToastUtils.showShort(response.getErrMsg());
        }
    }

    @Override
    public void onVerifyCaptchaSucceeded(String errMsg, String validateCode, String validateId) {
        if (resultListener != null) {
            resultListener.onResult(1, validateCode, validateId);
        }
        Bundle arguments = getArguments();
        if (arguments == null) return;
        Intent wantedIntent = arguments.getParcelable("wantedIntent");
        if (wantedIntent != null) {
            Intent intent = new Intent(wantedIntent);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context context = getContext();
            if (context != null) {
                context.startActivity(intent);
            }
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onVerifyCaptchaRejected(VerifyCaptchaResult.DataBean response) {
        if (!StringUtils.isBlank(response.getErrMsg())) {
            ToastUtils.showShort(response.getErrMsg());
        }
        if (resultListener != null) {
            resultListener.onFailure();
        }
    }

    /**
     * Ticks once a second and shows whole seconds left plus one. For example, 59400 ms remaining
     * shows 60, and the last tick under 1000 ms shows 1 rather than 0. onFinish re-enables the
     * button with the resend text.
     */
    public void startPhoneCountdown(long millisInFuture) {
        if (sendTimer != null) {
            sendTimer.cancel();
        }
        tvSend.setEnabled(false);
        sendTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                phoneCounting = true;
                String countdown = String.format(Locale.getDefault(), "(%d%s)", millisUntilFinished / 1000 + 1, getString(R.string.verify_seconds));
                tvSend.setText(countdown);
            }

            @Override
            public void onFinish() {
                phoneCounting = false;
                tvSend.setEnabled(true);
                tvSend.setText(R.string.verify_resend);
            }
        };
        sendTimer.start();
    }


    /**
     * Works like the phone countdown, but builds the label in countdownText instead of with
     * String.format.
     */
    public void startEmailCountdown(long millisInFuture) {
        if (emailTimer != null) {
            emailTimer.cancel();
        }
        tvEmailSend.setEnabled(false);
        emailTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                emailCounting = true;
                countdownText.delete(0, countdownText.length());
                countdownText.append("(");
                countdownText.append(millisUntilFinished / 1000 + 1);
                countdownText.append(getString(R.string.verify_seconds));
                countdownText.append(")");
                tvEmailSend.setText(countdownText);
            }

            @Override
            public void onFinish() {
                emailCounting = false;
                tvEmailSend.setEnabled(true);
                tvEmailSend.setText(R.string.verify_resend);
            }
        };
        emailTimer.start();
    }

    // countDown is given in seconds
    private void startCountdown(Map<String, String> requestParams, int countDown) {
        String type = requestParams.get("type");
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if ("PHONE".equals(type)) {
            startPhoneCountdown(countDown * 1000);
        } else {
            startEmailCountdown(countDown * 1000);
        }
    }

    /**
     * Both checks run before any request. The channel in verifyType must have a validate id, and
     * the trimmed code must be at least 6 characters long, so " 12345 " fails. Both failures show
     * the same wrong-code toast.
     */
    private void submitCode() {
        String validateId = "EMAIL".equals(verifyType) ? emailValidateId : phoneValidateId;

        if (StringUtils.isBlank(validateId)) {
            ToastUtils.showShortRes(R.string.verify_code_wrong);
            return;
        }

        String code = etCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code) || code.length() < 6) {
            ToastUtils.showShortRes(R.string.verify_code_wrong);
            return;
        }
        String gcMemberId = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            gcMemberId = arguments.getString("gcMemberId");
        }
        // gcMemberId is null here when the argument was never set.
        presenter.verifyCaptcha(currentType, code, validateId, gcMemberId);
    }


    /**
     * Redraws the title, message, switch label and help text for one channel and sets currentType;
     * any type other than PHONE draws the email view. It does nothing before a ticket loads or
     * when the type is blank. The code field is cleared on every redraw, and Next follows whether
     * the channel already has a validate id.
     */
    public final void updateVerifyView(String type) {
        if (ticketData == null) return;
        if (StringUtils.isBlank(type)) return;

        if ("PHONE".equals(type)) {
            currentType = "PHONE";
            tvTitle.setText(getString(R.string.verify_by_phone));
            tvMsg.setText(String.format(getString(R.string.verify_code_sent_to), String.format("%s %s", ticketData.getLoginPhoneArea(), ticketData.getEncryptLoginPhone())));
            tvOther.setText(getString(R.string.verify_by_email));
            // The help text changes when the other channel is already verified.
            if ("VERIFIED".equals(ticketData.getEmailVerifyStatus())) {
                helpDialog.setIndentedMessage(getString(R.string.verify_phone_help_verified));
            } else {
                helpDialog.setIndentedMessage(getString(R.string.verify_phone_help));
            }
            tvSend.setVisibility(View.VISIBLE);
            tvEmailSend.setVisibility(View.GONE);
            if (StringUtils.isBlank(phoneValidateId)) {
                btnNext.setEnabled(false);
            } else {
                btnNext.setEnabled(true);
            }
        } else {
            currentType = "EMAIL";
            tvTitle.setText(getString(R.string.verify_by_email));
            tvMsg.setText(String.format(getString(R.string.verify_code_sent_to), ticketData.getEncryptEmail()));
            tvOther.setText(getString(R.string.verify_by_phone));
            if ("VERIFIED".equals(ticketData.getPhoneVerifyStatus())) {
                helpDialog.setIndentedMessage(getString(R.string.verify_email_help_verified));
            } else {
                helpDialog.setIndentedMessage(getString(R.string.verify_email_help));
            }
            tvSend.setVisibility(View.GONE);
            tvEmailSend.setVisibility(View.VISIBLE);
            if (StringUtils.isBlank(emailValidateId)) {
                btnNext.setEnabled(false);
            } else {
                btnNext.setEnabled(true);
            }
        }
        etCodeInput.setText("");
        // a running countdown keeps its own text
        if (!phoneCounting) {
            tvSend.setText(R.string.verify_send_code);
        }
        if (!emailCounting) {
            tvEmailSend.setText(R.string.verify_send_code);
        }
    }

    /**
     * Flips between the two channels; any value other than EMAIL becomes EMAIL.
     */
    private void switchVerifyType() {
        if (verifyType.equals("EMAIL")) {
            verifyType = "PHONE";
        } else {
            verifyType = "EMAIL";
        }
        updateVerifyView(verifyType);
    }

    public void setOnVerifyResultListener(VerifyManager.VerifyResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * A blank service name is sent as an empty string, and the second argument to sendCaptcha is
     * always empty from here.
     */
    public final void requestVerifyCode(String phoneArea, String phoneNumber, String type) {
        String serviceName = "";
        String gcMemberId = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            serviceName = arguments.getString("service");
            gcMemberId = arguments.getString("gcMemberId");
        }
        if (StringUtils.isBlank(serviceName)) {
            serviceName = "";
        }
        presenter.sendCaptcha(type, "", phoneArea, phoneNumber, serviceName, gcMemberId);
    }

    @Override
    public void onDestroyView() {
        // The timers are cancelled before the views go away, because their callbacks write to
        // tvSend and tvEmailSend. The help dialog is dismissed so it does not outlive the view.
        if (sendTimer != null) {
            sendTimer.cancel();
            sendTimer = null;
        }
        if (emailTimer != null) {
            emailTimer.cancel();
            emailTimer = null;
        }
        if(helpDialog != null){
            helpDialog.dismiss();
            helpDialog = null;
        }
        super.onDestroyView();
    }
}
