/*
 * Shows a non-cancelable dialog that asks for the login password and reports the outcome to the
 * listener VerifyManager sets. Its arguments carry the origin, the ticket status JSON, the service
 * name and an optional intent to open afterwards. Next sends the RSA-encrypted password through
 * the dialog presenter. Success reports result 1 with the returned code and id, starts the wanted
 * intent in a new task and dismisses; a rejection reports failure and leaves the dialog open.
 * Cancel reports onCancelled and closes, and the forgot link opens password recovery.
 */
package com.selvivan.business.account.verify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.R;
import com.selvivan.business.account.forgetpass.ForgetPassActivity;
import com.selvivan.business.account.verify.bean.TicketStatusResult;
import com.selvivan.business.account.verify.bean.VerifyCaptchaResult;
import com.selvivan.framework.mvp.BaseMvpDialogFragment;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.util.RsaUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;

import app.core.AccountManager;

import captcha.VerifyCaptchaDialogView;
import captcha.VerifyCaptchaDialogPresenter;

public class VerifyPwdDialogFragment extends BaseMvpDialogFragment<VerifyCaptchaDialogPresenter> implements VerifyCaptchaDialogView {
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.et_code_input)
    EditText etCodeInput;
    @BindView(R.id.tv_error)
    TextView tvError;

    /**
     * Parsed from the "data" argument in initView; stays null when that argument is empty or
     * cannot be parsed.
     */
    public TicketStatusResult.DataBean ticketData;

    /**
     * Set by VerifyManager right after newInstance; each callback null-checks it before use.
     */
    public VerifyManager.VerifyResultListener verifyResultListener;

    public static VerifyPwdDialogFragment newInstance(String from, Intent intent, String data, String service) {
        VerifyPwdDialogFragment verifyInputDialogFragment = new VerifyPwdDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("data", data);
        bundle.putString("service", service);
        bundle.putParcelable("wantedIntent", intent);
        verifyInputDialogFragment.setArguments(bundle);
        // Back press and outside touches do not close it, so it closes only through its own
        // buttons or a success.
        verifyInputDialogFragment.setCancelable(false);
        return verifyInputDialogFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_password_verify;
    }

    @Override
    public void initView(View view) {
        if (getArguments() == null) {
            return;
        }
        // Origin "passivity" labels the button as verify; any other origin labels it next.
        if ("passivity".equals(getArguments().getString("from"))) {
            btnNext.setText(getString(R.string.common_dialog_verify));
        } else {
            btnNext.setText(getString(R.string.common_dialog_next));
        }
        String value = getArguments().getString("data");
        if (TextUtils.isEmpty(value)) {
            return;
        }
        TicketStatusResult ticketStatusResult = JsonUtils.fromJson(value, TicketStatusResult.class);
        if (null == ticketStatusResult) {
            return;
        }
        ticketData = ticketStatusResult.getData();
    }

    @Override
    public void onVerifyCaptchaRejected(VerifyCaptchaResult.DataBean dataBean) {
        if (null != verifyResultListener) {
            verifyResultListener.onFailure();
        }
        // The dialog stays open after a rejection, so the user can try again.
        if (!StringUtils.isBlank(dataBean.getErrMsg())) {
            ToastUtils.showShort(dataBean.getErrMsg());
        }
    }

    @Override
    public void onVerifyCaptchaSucceeded(String errMsg, String validateCode, String validateId) {
        if (null != verifyResultListener) {
            // Result 1 marks a passed password check, as opposed to 0 for a ticket that was still
            // valid.
            verifyResultListener.onResult(1, validateCode, validateId);
        }

        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        Intent intent = arguments.getParcelable("wantedIntent");
        if (null != intent) {
            Intent intentData = new Intent(intent);
            // The NEW_TASK copy leaves the argument intent unchanged. Without a context nothing
            // starts, but the dialog still closes.
            intentData.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context context = getContext();
            if (null != context) {
                context.startActivity(intentData);
            }
        }
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    @Override
    public VerifyCaptchaDialogPresenter createPresenter() {
        return new VerifyCaptchaDialogPresenter(this);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_next, R.id.tv_forget})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (null != verifyResultListener) {
                    verifyResultListener.onCancelled();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.btn_next:
                submitPassword();
                break;
            case R.id.tv_forget:
                gotoForgetPassword();
                break;
            default:
                break;
        }
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        if (showLoading) {
            showLoadingDialog();
        }
    }

    public final void gotoForgetPassword() {
        Intent intent = new Intent(getContext(), ForgetPassActivity.class);
        // Prefills the recovery screen with the current member id.
        intent.putExtra("username", AccountManager.getInstance().getUserEnv().getGcMemberId());
        startActivity(intent);
    }

    public void setOnVerifyResultListener(VerifyManager.VerifyResultListener listener) {
        verifyResultListener = listener;
    }

    public final void submitPassword() {
        String password = etCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(getString(R.string.common_tip_login_password_input));
            return;
        }

        // The password is sent as a PASSWORD check with the last two arguments empty; empty input
        // shows a toast instead.
        presenter.verifyCaptcha("PASSWORD", RsaUtils.encryptWithDefaultKey(password), "", "");
    }
}
