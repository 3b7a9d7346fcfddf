/*
 * Screen for changing the login email. Submit trims the input and validates it: it must be
 * non-empty, differ from the current login email and pass ValidateUtil.isEmail. A valid address
 * opens a confirmation dialog, and confirming calls presenter.modifyEmail. The presenter's result
 * status decides the outcome: SUCCESS closes this screen and EmailLoginActivity, while DUPLICATE
 * and FAILED show the server message inline and in a dialog. The email field carries the submitted
 * address from the click to the dialog callback.
 */
package com.selvivan.business.account.emaillogin.changeloginemail;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.R;
import com.selvivan.business.analytics.AnalyticsTracker;
import com.selvivan.business.account.emaillogin.EmailLoginActivity;
import com.selvivan.framework.user.UserManager;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.AppManager;
import com.selvivan.framework.util.ConfirmDialog;
import com.selvivan.framework.util.KeyboardUtil;
import com.selvivan.framework.util.StringUtil;
import com.selvivan.framework.util.ValidateUtil;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.CleanEditText;

public class ModifyEmailActivity extends BaseMvpActivity implements ModifyEmailView {


    @BindView(R.id.titlebar)
    BGATitleBar mTitlebar;

    @BindView(R.id.email_modify)
    CleanEditText mCetEmailModify;
    @BindView(R.id.email_modify_line)
    View mVLine;
    @BindView(R.id.email_modify_error)
    TextView mTvEmailModifyError;
    @BindView(R.id.modify_submit)
    Button mBtnModifySubmit;

    private ModifyEmailPresenter presenter;
    /**
     * Assigned on every submit click before validation. The confirm callback reads this field when
     * pressed, not a copy taken when the dialog opened.
     */
    private String email;

    @Override
    public IPresenter createPresenter() {
        // Assigned only here. The confirm dialog dereferences it, so createPresenter must have run
        // first.
        return presenter = new ModifyEmailPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_email_modify);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
    }

    @Override
    protected void initListener() {
        super.initListener();

        mTitlebar.setDelegate(new BGATitleBar.LeftRightDelegate() {
            @Override
            public void onClickLeftCtv() {
                onBackPressed();
            }
        });

        // Gaining focus clears the error. Losing focus runs the full validation, including the
        // same-as-current check.
        mCetEmailModify.setCustomFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideError();
                } else {
                    validateEmail(mCetEmailModify.getText().toString().trim());
                }
            }
        });
    }

    @OnClick(R.id.modify_submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_submit:
                email = mCetEmailModify.getText().toString().trim();
                if (validateEmail(email)) {
                    showConfirmDialog(getString(R.string.yes), getString(R.string.deny), formatWarning(email));
                }
                // Sent on every submit click, whether or not validation passed.
                AnalyticsTracker.getInstance().trackEvent(ModifyEmailActivity.this, "Account_LoginEmail_save");
                break;
        }
    }

    /**
     * Inserts the address into a localized format string, so the resource must contain one
     * placeholder for it.
     */
    private String formatWarning(String email) {
        return String.format(getString(R.string.account_setting_email_input_modifywarn), email);
    }


    private boolean validateEmail(String email) {
        if(TextUtils.isEmpty(email)){
            showError(getString(R.string.account_setting_email_input_error));
            return false;
        }else {
            // getUserInfo() is dereferenced directly, so validation assumes a user is loaded. A
            // null or empty loginEmail skips the equality check.
            String loginEmail = UserManager.getInstance().getUserInfo().getLoginEmail();
            if(!StringUtil.isEmpty(loginEmail)){
                if(loginEmail.equals(email)){
                    showError(getString(R.string.account_setting_email_input_different));
                    return false;
                }
            }
            if (ValidateUtil.isEmail(email)) {
                hideError();
                return true;
            } else {
                showError(getString(R.string.account_setting_email_input_error));
                return false;
            }
        }
    }

    /**
     * Turns the divider red and shows msg under the field. hideError reverses both.
     */
    private void showError(String msg){
        mVLine.setBackgroundResource(R.color.detail_text_red);
        mVLine.setVisibility(View.VISIBLE);
        mTvEmailModifyError.setVisibility(View.VISIBLE);
        mTvEmailModifyError.setText(msg);
    }

    private void hideError(){
        mVLine.setBackgroundResource(R.color.app_divider);
        mVLine.setVisibility(View.GONE);
        mTvEmailModifyError.setVisibility(View.GONE);
    }


    @Override
    public void onModifyResult(ModifyEmailBean.Data data) {
        // A null or empty status does nothing, and so does any status other than the three listed.
        String resultStatus = data.getResultStatus();
        String resultMsg = data.getResultMsg();
        if(!StringUtil.isEmpty(resultStatus)){
            switch (resultStatus) {
                case "SUCCESS":
                    // Closing both this screen and EmailLoginActivity returns the user past the
                    // whole email login flow.
                    finish();
                    AppManager.getInstance().finishActivity(EmailLoginActivity.class);
                    break;
                // DUPLICATE and FAILED are handled the same way. When resultMsg is empty, neither
                // the inline error nor the dialog appears.
                case "DUPLICATE":
                    if(!StringUtil.isEmpty(resultMsg)){
                        showError(resultMsg);
                        showMessageDialog(getString(R.string.ok),"",resultMsg);
                    }
                    break;
                case "FAILED":
                    if(!StringUtil.isEmpty(resultMsg)){
                        showError(resultMsg);
                        showMessageDialog(getString(R.string.ok),"",resultMsg);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // Only true shows the spinner. Hiding it is left to onCompleted.
        if (loading == true) {
            showLoading();
        }
    }

    @Override
    public void onCompleted() {
        hideLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(this);
    }

    // Hide the soft keyboard when touching outside the input
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtil.shouldHideKeyboard(this, ev)) {
                getCurrentFocus().clearFocus();
                KeyboardUtil.hideKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Unlike EmailLoginActivity's alert, this dialog keeps the default cancel behaviour. Only
     * confirm acts: it sends the stored email with an empty second argument.
     */
    public void showConfirmDialog(String btnStr1, String btnStr2, String content) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "", btnStr1, btnStr2, content);
        confirmDialog.show();
        confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onConfirm() {
                presenter.modifyEmail(email, "");
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Both button callbacks are empty, so this dialog only displays the message.
     */
    public void showMessageDialog(String btnStr1, String btnStr2, String content) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "", btnStr1, btnStr2, content);
        confirmDialog.show();
        confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }
}
