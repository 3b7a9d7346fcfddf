package com.selvivan.business.account.login;

import com.selvivan.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.framework.widget.CleanEditText;
import com.selvivan.framework.widget.LineTextView;

/**
 * Same contract for LoginActivity's layout. All listed views are required, every click goes to
 * target.onClick, and unbind may run only once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity target;
    public View viewTvRegister;
    public View viewSecurityView;
    public View viewTvIdd;
    public View viewVLoginWechat;
    public View viewVLoginPhone;
    public View viewTvLoginWechat;
    public View viewTvLoginPhone;
    public View viewTvLoginBackOther;
    public View viewCloseLayout;
    public View viewLogin;
    public View viewForgetPass;
    public View viewSecurityCheckbox;
    public View viewLoginOneQuick;

    /**
     * target is not declared final but is never reassigned, which lets the anonymous listeners
     * below capture it. Main thread only. A missing view, or a view of another class, makes
     * construction throw IllegalStateException with the field named in the description string.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;
        target.mLogo = (ImageView) Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
        // Views with both a field and a handler share one lookup, so the field and the view with
        // the listener are the same object.
        View view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
        target.tvRegister = (TextView) Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        this.viewTvRegister = view;
        // Every handler routes to the single onClick, which has to branch on v. Debouncing drops a
        // second click that arrives before the first is handled, also across different views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etMemberId = (CleanEditText) Utils.findRequiredViewAsType(source, R.id.et_member_id, "field 'etMemberId'", CleanEditText.class);
        target.etPass = (CleanEditText) Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", CleanEditText.class);
        target.mWrongPassTips = (TextView) Utils.findRequiredViewAsType(source, R.id.wrong_pass_tips, "field 'mWrongPassTips'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.security_view, "field 'mSecurityView' and method 'onClick'");
        target.mSecurityView = (ConstraintLayout) Utils.castView(view2, R.id.security_view, "field 'mSecurityView'", ConstraintLayout.class);
        this.viewSecurityView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSecurityContent = (TextView) Utils.findRequiredViewAsType(source, R.id.security_content, "field 'mSecurityContent'", TextView.class);
        target.mPhoneInputContainer = (ConstraintLayout) Utils.findRequiredViewAsType(source, R.id.phone_input_container, "field 'mPhoneInputContainer'", ConstraintLayout.class);
        View view3 = Utils.findRequiredView(source, R.id.tv_idd, "field 'mTvIdd' and method 'onClick'");
        target.mTvIdd = (TextView) Utils.castView(view3, R.id.tv_idd, "field 'mTvIdd'", TextView.class);
        this.viewTvIdd = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCetPhoneInput = (CleanEditText) Utils.findRequiredViewAsType(source, R.id.cet_phone_input, "field 'mCetPhoneInput'", CleanEditText.class);
        target.mLtvLoginOther = (LineTextView) Utils.findRequiredViewAsType(source, R.id.ltv_login_other, "field 'mLtvLoginOther'", LineTextView.class);
        View view4 = Utils.findRequiredView(source, R.id.v_login_wechat, "field 'mVLoginWechat' and method 'onClick'");
        // mVLoginWechat and mVLoginPhone are stored without a cast, so no type check applies to
        // them.
        target.mVLoginWechat = view4;
        this.viewVLoginWechat = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.v_login_phone, "field 'mVLoginPhone' and method 'onClick'");
        target.mVLoginPhone = view5;
        this.viewVLoginPhone = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.tv_login_wechat, "field 'mTvLoginWechat' and method 'onClick'");
        target.mTvLoginWechat = (TextView) Utils.castView(view6, R.id.tv_login_wechat, "field 'mTvLoginWechat'", TextView.class);
        this.viewTvLoginWechat = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.tv_login_phone, "field 'mTvLoginPhone' and method 'onClick'");
        target.mTvLoginPhone = (TextView) Utils.castView(view7, R.id.tv_login_phone, "field 'mTvLoginPhone'", TextView.class);
        this.viewTvLoginPhone = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.tv_login_back_other, "field 'mTvLoginBackOther' and method 'onClick'");
        target.mTvLoginBackOther = (TextView) Utils.castView(view8, R.id.tv_login_back_other, "field 'mTvLoginBackOther'", TextView.class);
        this.viewTvLoginBackOther = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on the views carry only a click handler and have no field in target. The view*
        // fields are their only references, kept so unbind can detach the listeners.
        View view9 = Utils.findRequiredView(source, R.id.close_layout, "method 'onClick'");
        this.viewCloseLayout = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.login_button, "method 'onClick'");
        this.viewLogin = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.forget_pass, "method 'onClick'");
        this.viewForgetPass = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Stored straight into the field instead of a local first. The effect is the same as for
        // the other views.
        this.viewSecurityCheckbox = Utils.findRequiredView(source, R.id.security_checkbox, "method 'onClick'");
        this.viewSecurityCheckbox.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view12 = Utils.findRequiredView(source, R.id.login_one_quick, "method 'onClick'");
        this.viewLoginOneQuick = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this, target's view fields are null. Activity code that runs after unbind must not
        // touch them.
        target.mLogo = null;
        target.tvRegister = null;
        target.etMemberId = null;
        target.etPass = null;
        target.mWrongPassTips = null;
        target.mSecurityView = null;
        target.mSecurityContent = null;
        target.mPhoneInputContainer = null;
        target.mTvIdd = null;
        target.mCetPhoneInput = null;
        target.mLtvLoginOther = null;
        target.mVLoginWechat = null;
        target.mVLoginPhone = null;
        target.mTvLoginWechat = null;
        target.mTvLoginPhone = null;
        target.mTvLoginBackOther = null;
        // Detaching each listener drops its captured reference to target. A view that lives on
        // then neither keeps the activity reachable nor calls onClick after unbind.
        this.viewTvRegister.setOnClickListener(null);
        this.viewTvRegister = null;
        this.viewSecurityView.setOnClickListener(null);
        this.viewSecurityView = null;
        this.viewTvIdd.setOnClickListener(null);
        this.viewTvIdd = null;
        this.viewVLoginWechat.setOnClickListener(null);
        this.viewVLoginWechat = null;
        this.viewVLoginPhone.setOnClickListener(null);
        this.viewVLoginPhone = null;
        this.viewTvLoginWechat.setOnClickListener(null);
        this.viewTvLoginWechat = null;
        this.viewTvLoginPhone.setOnClickListener(null);
        this.viewTvLoginPhone = null;
        this.viewTvLoginBackOther.setOnClickListener(null);
        this.viewTvLoginBackOther = null;
        this.viewCloseLayout.setOnClickListener(null);
        this.viewCloseLayout = null;
        this.viewLogin.setOnClickListener(null);
        this.viewLogin = null;
        this.viewForgetPass.setOnClickListener(null);
        this.viewForgetPass = null;
        this.viewSecurityCheckbox.setOnClickListener(null);
        this.viewSecurityCheckbox = null;
        this.viewLoginOneQuick.setOnClickListener(null);
        this.viewLoginOneQuick = null;
    }
}
