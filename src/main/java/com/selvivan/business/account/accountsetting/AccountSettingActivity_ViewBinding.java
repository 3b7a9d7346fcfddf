/*
 * Ties the account settings screen's views and clicks to an AccountSettingActivity, using the
 * Butterknife library. The constructor looks up each view once in the activity's root view, stores
 * the typed views in the activity's fields, and hooks eight clickable views to the activity's
 * single onClick. unbind undoes all of this in reverse: it clears the fields and removes the
 * listeners. After that call the activity no longer has its views and must not use them. unbind
 * may be called only once per binding.
 */
package com.selvivan.business.account.accountsetting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.AccountSettingItemView;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.CustomRelativeLayoutView;
import com.selvivan.framework.view.YellowTip;

public class AccountSettingActivity_ViewBinding implements Unbinder {
    public AccountSettingActivity target;
    /**
     * view1 to view8 keep each clickable view so unbind can remove its listener; views 6 to 8 have
     * no field on the activity and are held only here.
     */
    public View view1;
    public View view2;
    public View view3;
    public View view4;
    public View view5;
    public View view6;
    public View view7;
    public View view8;

    @UiThread
    public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
        target.mVerifyNoticeView = Utils.findRequiredViewAsType(source, R.id.yt_verify_notice, "field 'mVerifyNoticeView'", YellowTip.class);
        target.mYtSettingPw = Utils.findRequiredViewAsType(source, R.id.yt_setting_pw, "field 'mYtSettingPw'", YellowTip.class);
        // One local variable is reused for each view: it is looked up once, cast into the
        // activity's field, saved for unbind, and then given its listener.
        view = Utils.findRequiredView(source, R.id.email_item, "field 'mEmailItem' and method 'onClick'");
        target.mEmailItem = Utils.castView(view, R.id.email_item, "field 'mEmailItem'", AccountSettingItemView.class);
        view1 = view;
        // Every listener forwards to the same target.onClick with the clicked view, so onClick has
        // to tell the sources apart by that view. The debouncing base drops a repeat click that
        // arrives before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mobile_item, "field 'mMobileItem' and method 'onClick'");
        target.mMobileItem = Utils.castView(view, R.id.mobile_item, "field 'mMobileItem'", AccountSettingItemView.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat_item, "field 'mWechatItem' and method 'onClick'");
        target.mWechatItem = Utils.castView(view, R.id.wechat_item, "field 'mWechatItem'", AccountSettingItemView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.google_item, "field 'mGoogleItem' and method 'onClick'");
        target.mGoogleItem = Utils.castView(view, R.id.google_item, "field 'mGoogleItem'", AccountSettingItemView.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_pw, "field 'mRlSettingPw' and method 'onClick'");
        target.mRlSettingPw = Utils.castView(view, R.id.rl_setting_pw, "field 'mRlSettingPw'", CustomRelativeLayoutView.class);
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
        target.mCtlPwdLengthTips = Utils.findRequiredViewAsType(source, R.id.ctl_pwd_length_tips, "field 'mCtlPwdLengthTips'", ConstraintLayout.class);
        target.mTvPwdLengthTips = Utils.findRequiredViewAsType(source, R.id.tv_pwd_length_tips, "field 'mTvPwdLengthTips'", TextView.class);
        // These three views are bound only for their clicks; the activity keeps no field for them.
        view = Utils.findRequiredView(source, R.id.v_close_day, "method 'onClick'");
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_close_forever, "method 'onClick'");
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_gc_account, "method 'onClick'");
        view8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and then cleared first, so a second call throws instead of clearing
        // things twice. The fields are nulled and the listeners removed because each anonymous
        // listener holds the activity, and a view that outlives it would keep it reachable.
        AccountSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mVerifyNoticeView = null;
        target.mYtSettingPw = null;
        target.mEmailItem = null;
        target.mMobileItem = null;
        target.mWechatItem = null;
        target.mGoogleItem = null;
        target.mRlSettingPw = null;
        target.mContainer = null;
        target.mCtlPwdLengthTips = null;
        target.mTvPwdLengthTips = null;

        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;
    }
}
