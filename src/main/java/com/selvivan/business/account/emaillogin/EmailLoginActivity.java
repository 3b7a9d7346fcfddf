/*
 * Password step of the email login flow. It checks locally that the trimmed password is not empty
 * and, if so, asks the presenter to verify it with the type "EMAIL". The presenter reports back
 * through the view callbacks. Loading callbacks show and hide the spinner, showError puts a
 * message under the field, and navigateToModify opens ModifyEmailActivity. onShowError shows a
 * blocking dialog that signs the user out and returns to LoginActivity. The view fields are filled
 * by EmailLoginActivity_ViewBinding.
 */
package com.selvivan.business.account.emaillogin;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.R;
import com.selvivan.business.account.accountsetting.AccountSettingActivity;
import com.selvivan.business.account.emaillogin.changeloginemail.ModifyEmailActivity;
import com.selvivan.business.account.login.LoginActivity;
import com.selvivan.framework.user.UserManager;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.AppManager;
import com.selvivan.framework.util.ConfirmDialog;
import com.selvivan.framework.util.KeyboardUtil;
import com.selvivan.framework.util.StringUtil;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.CleanEditText;

public class EmailLoginActivity extends BaseMvpActivity implements EmailLoginView {


    /**
     * Assigned by EmailLoginActivity_ViewBinding. These fields are null before binding and after
     * unbind, so listeners and validation must run only while bound.
     */
    @BindView(R.id.titlebar)
    BGATitleBar mTitlebar;

    @BindView(R.id.email_password)
    CleanEditText mCetEmailPassword;
    @BindView(R.id.email_ps_line)
    View mVLine;
    @BindView(R.id.email_password_error)
    TextView mTvEmailPasswordError;
    @BindView(R.id.email_next)
    Button mBtnEmailNext;

    /**
     * Assigned only in createPresenter. onClick dereferences it, so createPresenter must have run
     * before the button can be pressed.
     */
    private EmailLoginPresenter presenter;

    @Override
    public IPresenter createPresenter() {
        // Assigning and returning in one expression gives the base class the same instance this
        // activity later calls.
        return presenter = new EmailLoginPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_email_login);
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

        // Gaining focus hides any error. Losing focus validates at once, so an empty field is
        // flagged without pressing Next.
        mCetEmailPassword.setCustomFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mVLine.setBackgroundResource(R.color.app_divider);
                    mVLine.setVisibility(View.GONE);
                    mTvEmailPasswordError.setVisibility(View.GONE);
                } else {
                    // The boolean result is ignored here, because only the error line and message
                    // matter on blur.
                    validatePassword(mCetEmailPassword.getText().toString().trim());
                }
            }
        });

    }

    @OnClick(R.id.email_next)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.email_next:
                // Trimming makes whitespace-only input such as "   " become "" and fail
                // validation.
                String password = mCetEmailPassword.getText().toString().trim();
                if (validatePassword(password)) {
                    presenter.verifyPassword(password,"EMAIL");
                }
                break;
        }
    }


    /**
     * Returns true for any non-empty string. On "" or null it turns the divider red, shows the
     * empty-password message and returns false. Otherwise it restores the divider colour and hides
     * both views. Example: Next with "   " is trimmed to "", which returns false, so
     * verifyPassword is never called.
     */
    private boolean validatePassword(String password) {
        if (TextUtils.isEmpty(password)) {
            mVLine.setBackgroundResource(R.color.detail_text_red);
            mVLine.setVisibility(View.VISIBLE);
            mTvEmailPasswordError.setVisibility(View.VISIBLE);
            mTvEmailPasswordError.setText(R.string.account_setting_email_password_empty);
            return false;
        } else {
            mVLine.setBackgroundResource(R.color.app_divider);
            mVLine.setVisibility(View.GONE);
            mTvEmailPasswordError.setVisibility(View.GONE);
            return true;
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // Only true is acted on, and a false value is ignored. Hiding the spinner is left to
        // onCompleted.
        if (loading == true) {
            showLoading();
        }
    }

    @Override
    public void onCompleted() {
        hideLoading();
    }

    /**
     * Uses the same red-line layout as the empty-password case, but with the presenter's message
     * text.
     */
    @Override
    public void showError(String msg) {
        mVLine.setBackgroundResource(R.color.detail_text_red);
        mVLine.setVisibility(View.VISIBLE);
        mTvEmailPasswordError.setVisibility(View.VISIBLE);
        mTvEmailPasswordError.setText(msg);
    }

    @Override
    public void navigateToModify() {
        openActivity(ModifyEmailActivity.class);
    }


    @Override
    public void onShowError(String msg) {
        showAlertDialog(msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(this);
    }

    // Hide the soft keyboard when touching outside the input
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so one tap clears focus and hides the keyboard once. The
        // event is still passed on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtil.shouldHideKeyboard(this, ev)) {
                getCurrentFocus().clearFocus();
                KeyboardUtil.hideKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // Clears the user and sends back to the login page once confirmed
    public void showAlertDialog(String content) {
        // Null or empty content returns before the user is cleared, so nothing changes.
        if(StringUtil.isEmpty(content)){
            return;
        }
        // The user is cleared before the dialog appears. Because the dialog cannot be cancelled,
        // confirming is the only way out of it.
        UserManager.getInstance().clearUser();
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "", getString(R.string.ok), "", content);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(false);
        confirmDialog.show();
        confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onConfirm() {
                // Closes the account settings screen and this one, then opens the login screen.
                AppManager.getInstance().finishActivity(AccountSettingActivity.class);
                finish();
                openActivity(LoginActivity.class);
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
