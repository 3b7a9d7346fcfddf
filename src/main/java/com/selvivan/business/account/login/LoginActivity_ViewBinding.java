/*
 * Connects a LoginActivity to its inflated views. The constructor fetches each required view from
 * source by id, casts it where the activity field has a specific type, and assigns it to the
 * activity. On each clickable view it installs a debouncing listener that forwards to the
 * activity's one onClick. The clickable views are also held in this class's view fields, and five
 * of them have no activity field, so they are reachable only from here. unbind, called once after
 * construction, nulls the activity's fields, then removes every listener and drops these
 * references.
 */
package com.selvivan.business.account.login;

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
 * Implements ButterKnife's Unbinder; unbind is the counterpart of the constructor and reverses
 * everything it set.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind checks it to refuse a second call.
     */
    public LoginActivity target;
    /**
     * Each view* field holds a view that received a click listener, so unbind can detach it later;
     * some, such as viewLogin, have no matching activity field.
     */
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
     * Runs on the main thread. A missing id or a view of the wrong class makes the Utils call
     * throw with the quoted description in its message, so no binding is returned.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;
        target.mLogo = (ImageView) Utils.findRequiredViewAsType(source, 2131296982, "field 'mLogo'", ImageView.class);
        // Looked up once, then narrowed to TextView by castView, so tvRegister, viewTvRegister and
        // the listener share one instance.
        View view = Utils.findRequiredView(source, 2131297163, "field 'tvRegister' and method 'onClick'");
        target.tvRegister = (TextView) Utils.castView(view, 2131297163, "field 'tvRegister'", TextView.class);
        this.viewTvRegister = view;
        // The debouncing listener lets only the first of several rapid clicks across the debounced
        // views through before the next frame, so one tap triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All handlers here call the same onClick with the clicked view; the activity
                // distinguishes sources by v.
                target.onClick(v);
            }
        });
        // Views with no click handler are only found and cast; they get no view field and no
        // listener.
        target.etMemberId = (CleanEditText) Utils.findRequiredViewAsType(source, 2131297010, "field 'etMemberId'", CleanEditText.class);
        target.etPass = (CleanEditText) Utils.findRequiredViewAsType(source, 2131297091, "field 'etPass'", CleanEditText.class);
        target.mWrongPassTips = (TextView) Utils.findRequiredViewAsType(source, 2131297978, "field 'mWrongPassTips'", TextView.class);
        // mSecurityView is both a field and a click source, so a click anywhere on this
        // ConstraintLayout reaches onClick.
        View view2 = Utils.findRequiredView(source, 2131296514, "field 'mSecurityView' and method 'onClick'");
        target.mSecurityView = (ConstraintLayout) Utils.castView(view2, 2131296514, "field 'mSecurityView'", ConstraintLayout.class);
        this.viewSecurityView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSecurityContent = (TextView) Utils.findRequiredViewAsType(source, 2131297644, "field 'mSecurityContent'", TextView.class);
        target.mPhoneInputContainer = (ConstraintLayout) Utils.findRequiredViewAsType(source, 2131296516, "field 'mPhoneInputContainer'", ConstraintLayout.class);
        View view3 = Utils.findRequiredView(source, 2131297642, "field 'mTvIdd' and method 'onClick'");
        target.mTvIdd = (TextView) Utils.castView(view3, 2131297642, "field 'mTvIdd'", TextView.class);
        this.viewTvIdd = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCetPhoneInput = (CleanEditText) Utils.findRequiredViewAsType(source, 2131296495, "field 'mCetPhoneInput'", CleanEditText.class);
        target.mLtvLoginOther = (LineTextView) Utils.findRequiredViewAsType(source, 2131296985, "field 'mLtvLoginOther'", LineTextView.class);
        // The activity field is a plain View, so findRequiredView alone is enough and no cast is
        // made.
        View view4 = Utils.findRequiredView(source, 2131297901, "field 'mVLoginWechat' and method 'onClick'");
        target.mVLoginWechat = view4;
        this.viewVLoginWechat = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, 2131297900, "field 'mVLoginPhone' and method 'onClick'");
        target.mVLoginPhone = view5;
        this.viewVLoginPhone = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, 2131297646, "field 'mTvLoginWechat' and method 'onClick'");
        target.mTvLoginWechat = (TextView) Utils.castView(view6, 2131297646, "field 'mTvLoginWechat'", TextView.class);
        this.viewTvLoginWechat = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, 2131297643, "field 'mTvLoginPhone' and method 'onClick'");
        target.mTvLoginPhone = (TextView) Utils.castView(view7, 2131297643, "field 'mTvLoginPhone'", TextView.class);
        this.viewTvLoginPhone = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view8 = Utils.findRequiredView(source, 2131297641, "field 'mTvLoginBackOther' and method 'onClick'");
        target.mTvLoginBackOther = (TextView) Utils.castView(view8, 2131297641, "field 'mTvLoginBackOther'", TextView.class);
        this.viewTvLoginBackOther = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The description names only the method: this view gets a handler but no activity field,
        // and viewCloseLayout is the only reference to it.
        View view9 = Utils.findRequiredView(source, 2131296981, "method 'onClick'");
        this.viewCloseLayout = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view10 = Utils.findRequiredView(source, 2131296687, "method 'onClick'");
        this.viewLogin = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view11 = Utils.findRequiredView(source, 2131296350, "method 'onClick'");
        this.viewForgetPass = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Assigned straight into the field instead of through a local; the result is the same as
        // for the other views.
        this.viewSecurityCheckbox = Utils.findRequiredView(source, 2131296524, "method 'onClick'");
        this.viewSecurityCheckbox.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The last method-only view; like the others it is released only through viewLoginOneQuick
        // in unbind.
        View view12 = Utils.findRequiredView(source, 2131296822, "method 'onClick'");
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
        // Guards against unbinding twice; the exception is the only signal of the repeated call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before anything else, so a repeat call is rejected even if a later
        // step fails.
        this.target = null;
        // Nulling the activity's fields lets the old view tree be collected and makes later use of
        // these fields fail fast.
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
        // Every anonymous listener captures target, so each one is removed before its reference is
        // dropped; otherwise a view could keep the activity reachable.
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
        // The five method-only views are released here too; they never had activity fields, so
        // this is the only cleanup they get.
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
