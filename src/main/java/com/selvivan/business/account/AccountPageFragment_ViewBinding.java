/*
 * Wires an AccountPageFragment to the views of its inflated layout. The constructor looks up each
 * view in source by its numeric id, casts it where the fragment field has a specific type, and
 * stores it in the fragment. For each clickable view it also installs a debouncing listener that
 * forwards the click to the fragment's single onClick method. Each view given a listener is also
 * kept in a view field of this class, so unbind can detach the listener later. The constructor
 * runs first and unbind runs at most once after it, clearing both the fragment's fields and these
 * view fields.
 */
package com.selvivan.business.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lzf.easyfloat.widget.activityfloat.FloatingView;
import com.selvivan.framework.view.CustomRelativeLayoutView;
import com.selvivan.framework.view.pulltorefresh.CoustomPullToRefreshScrollView;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can undo every assignment and
 * listener made by the constructor through one unbind call.
 */
public class AccountPageFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled; set to null by unbind, and that null is how a second unbind call
     * is detected.
     */
    public AccountPageFragment target;
    /**
     * Each view* field keeps a view that received a click listener, separate from the fragment's
     * own field, because unbind nulls the fragment fields before it detaches listeners;
     * viewRlAccountInfomation has no fragment field at all and is reachable only here.
     */
    public View viewBtnLoginRegister;
    public View viewIvAccountCard;
    public View viewRlAccountTransactiion;
    public View viewRlAccountRedemptiongroup;
    public View viewRlAccountProfile;
    public View viewRlAccountMembership;
    public View viewRlAccountSetting;
    public View viewBtnLoginExit;
    public View viewBtnRedeemPoint;
    public View viewMessageBox;
    public View viewRlAccountInfomation;

    /**
     * Touches views, so it must run on the main thread. If an id is absent from source or names a
     * view of the wrong class, the Utils lookups throw with the quoted description in the message,
     * and no binding object is produced; the layout and these lookups therefore have to change
     * together.
     */
    @UiThread
    public AccountPageFragment_ViewBinding(final AccountPageFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType finds and casts in one step, so a view of another class fails
        // here with a message naming the field, not later inside the fragment.
        target.mRlAccountTitle = (RelativeLayout) Utils.findRequiredViewAsType(source, 2131297185, "field 'mRlAccountTitle'", RelativeLayout.class);
        // The field is a plain View, so only findRequiredView is needed and no cast is done.
        target.mVAccountTitle = Utils.findRequiredView(source, 2131297857, "field 'mVAccountTitle'");
        target.mTvAccountTitle = (TextView) Utils.findRequiredViewAsType(source, 2131297415, "field 'mTvAccountTitle'", TextView.class);
        // A view that is both a field and a click source is found once, then narrowed with
        // castView, so the fragment field, viewBtnLoginRegister and the listener all share the
        // same instance.
        View view = Utils.findRequiredView(source, 2131296437, "field 'mBtnLoginRegister' and method 'onClick'");
        target.mBtnLoginRegister = (Button) Utils.castView(view, 2131296437, "field 'mBtnLoginRegister'", Button.class);
        this.viewBtnLoginRegister = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view
        // until the first one has been handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this class calls the same onClick and passes the clicked view,
                // so the fragment must tell the sources apart from v.
                target.onClick(v);
            }
        });
        target.mTvAccountName = (TextView) Utils.findRequiredViewAsType(source, 2131297409, "field 'mTvAccountName'", TextView.class);
        View view2 = Utils.findRequiredView(source, 2131296773, "field 'mIvAccountCard' and method 'onClick'");
        // No castView here: the fragment field takes the view as a plain View.
        target.mIvAccountCard = view2;
        this.viewIvAccountCard = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlAccountTitle = (LinearLayout) Utils.findRequiredViewAsType(source, 2131296901, "field 'mLlAccountTitle'", LinearLayout.class);
        target.mTvAccountPoints = (TextView) Utils.findRequiredViewAsType(source, 2131297412, "field 'mTvAccountPoints'", TextView.class);
        target.mIvAccountLoading = (ImageView) Utils.findRequiredViewAsType(source, 2131296774, "field 'mIvAccountLoading'", ImageView.class);
        target.mTvAccountLevel = (TextView) Utils.findRequiredViewAsType(source, 2131297408, "field 'mTvAccountLevel'", TextView.class);
        target.mTvAccountGcnumber = (TextView) Utils.findRequiredViewAsType(source, 2131297407, "field 'mTvAccountGcnumber'", TextView.class);
        target.mTvAccountPointsValidity = (TextView) Utils.findRequiredViewAsType(source, 2131297413, "field 'mTvAccountPointsValidity'", TextView.class);
        View view3 = Utils.findRequiredView(source, 2131297187, "field 'mRlAccountTransactiion' and method 'onClick'");
        target.mRlAccountTransactiion = (CustomRelativeLayoutView) Utils.castView(view3, 2131297187, "field 'mRlAccountTransactiion'", CustomRelativeLayoutView.class);
        this.viewRlAccountTransactiion = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, 2131297180, "field 'mRlAccountRedemptiongroup' and method 'onClick'");
        target.mRlAccountRedemptiongroup = (CustomRelativeLayoutView) Utils.castView(view4, 2131297180, "field 'mRlAccountRedemptiongroup'", CustomRelativeLayoutView.class);
        this.viewRlAccountRedemptiongroup = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, 2131297179, "field 'mRlAccountProfile' and method 'onClick'");
        target.mRlAccountProfile = (CustomRelativeLayoutView) Utils.castView(view5, 2131297179, "field 'mRlAccountProfile'", CustomRelativeLayoutView.class);
        this.viewRlAccountProfile = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, 2131297178, "field 'mRlAccountMembership' and method 'onClick'");
        target.mRlAccountMembership = (CustomRelativeLayoutView) Utils.castView(view6, 2131297178, "field 'mRlAccountMembership'", CustomRelativeLayoutView.class);
        this.viewRlAccountMembership = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, 2131297181, "field 'mRlAccountSetting' and method 'onClick'");
        target.mRlAccountSetting = (CustomRelativeLayoutView) Utils.castView(view7, 2131297181, "field 'mRlAccountSetting'", CustomRelativeLayoutView.class);
        this.viewRlAccountSetting = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The cast target is LinearLayout, so the layout must declare a LinearLayout or a subclass
        // at this id, or the constructor throws.
        View view8 = Utils.findRequiredView(source, 2131296940, "field 'mBtnLoginExit' and method 'onClick'");
        target.mBtnLoginExit = (LinearLayout) Utils.castView(view8, 2131296940, "field 'mBtnLoginExit'", LinearLayout.class);
        this.viewBtnLoginExit = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Field only, no listener: this view is not stored in a view field and unbind only nulls
        // the fragment reference.
        target.mIvAccountMessage = Utils.findRequiredView(source, 2131296775, "field 'mIvAccountMessage'");
        target.mPullTORefresh = (CoustomPullToRefreshScrollView) Utils.findRequiredViewAsType(source, 2131297129, "field 'mPullTORefresh'", CoustomPullToRefreshScrollView.class);
        View view9 = Utils.findRequiredView(source, 2131297156, "field 'mBtnRedeemPoint' and method 'onClick'");
        target.mBtnRedeemPoint = (Button) Utils.castView(view9, 2131297156, "field 'mBtnRedeemPoint'", Button.class);
        this.viewBtnRedeemPoint = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view10 = Utils.findRequiredView(source, 2131297012, "field 'mMessageBox' and method 'onClick'");
        target.mMessageBox = (RelativeLayout) Utils.castView(view10, 2131297012, "field 'mMessageBox'", RelativeLayout.class);
        this.viewMessageBox = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRlTitleBg = (RelativeLayout) Utils.findRequiredViewAsType(source, 2131297186, "field 'mRlTitleBg'", RelativeLayout.class);
        target.mRedPoint = Utils.findRequiredView(source, 2131297934, "field 'mRedPoint'");
        target.mViewPager = (ViewPager) Utils.findRequiredViewAsType(source, 2131297942, "field 'mViewPager'", ViewPager.class);
        target.mLlIndicator = (LinearLayout) Utils.findRequiredViewAsType(source, 2131296971, "field 'mLlIndicator'", LinearLayout.class);
        target.ivScaleLayout = Utils.findRequiredView(source, 2131297247, "field 'ivScaleLayout'");
        target.floatingView = (FloatingView) Utils.findRequiredViewAsType(source, 2131296684, "field 'floatingView'", FloatingView.class);
        target.surveyIcon = (ImageView) Utils.findRequiredViewAsType(source, 2131297326, "field 'surveyIcon'", ImageView.class);
        target.surveyClose = (ImageView) Utils.findRequiredViewAsType(source, 2131297325, "field 'surveyClose'", ImageView.class);
        target.mViewVouchersRead = Utils.findRequiredView(source, 2131297858, "field 'mViewVouchersRead'");
        // The description names only the method, so this view gets a click handler but no fragment
        // field; viewRlAccountInfomation is the only reference unbind can use to remove its
        // listener.
        View view11 = Utils.findRequiredView(source, 2131297188, "method 'onClick'");
        this.viewRlAccountInfomation = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountPageFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before any other step, so even if a later line throws, a repeat call
        // is still rejected.
        this.target = null;
        // Nulling the fragment's fields lets the layout be collected while the fragment object
        // stays alive, and any later use of these fields fails at once with a
        // NullPointerException.
        target.mRlAccountTitle = null;
        target.mVAccountTitle = null;
        target.mTvAccountTitle = null;
        target.mBtnLoginRegister = null;
        target.mTvAccountName = null;
        target.mIvAccountCard = null;
        target.mLlAccountTitle = null;
        target.mTvAccountPoints = null;
        target.mIvAccountLoading = null;
        target.mTvAccountLevel = null;
        target.mTvAccountGcnumber = null;
        target.mTvAccountPointsValidity = null;
        target.mRlAccountTransactiion = null;
        target.mRlAccountRedemptiongroup = null;
        target.mRlAccountProfile = null;
        target.mRlAccountMembership = null;
        target.mRlAccountSetting = null;
        target.mBtnLoginExit = null;
        target.mIvAccountMessage = null;
        target.mPullTORefresh = null;
        target.mBtnRedeemPoint = null;
        target.mMessageBox = null;
        target.mRlTitleBg = null;
        target.mRedPoint = null;
        target.mViewPager = null;
        target.mLlIndicator = null;
        target.ivScaleLayout = null;
        target.floatingView = null;
        target.surveyIcon = null;
        target.surveyClose = null;
        target.mViewVouchersRead = null;
        // Each anonymous listener captures target, so removing it stops a view that is still
        // reachable from keeping the fragment reachable too.
        this.viewBtnLoginRegister.setOnClickListener(null);
        this.viewBtnLoginRegister = null;
        this.viewIvAccountCard.setOnClickListener(null);
        this.viewIvAccountCard = null;
        this.viewRlAccountTransactiion.setOnClickListener(null);
        this.viewRlAccountTransactiion = null;
        this.viewRlAccountRedemptiongroup.setOnClickListener(null);
        this.viewRlAccountRedemptiongroup = null;
        this.viewRlAccountProfile.setOnClickListener(null);
        this.viewRlAccountProfile = null;
        this.viewRlAccountMembership.setOnClickListener(null);
        this.viewRlAccountMembership = null;
        this.viewRlAccountSetting.setOnClickListener(null);
        this.viewRlAccountSetting = null;
        this.viewBtnLoginExit.setOnClickListener(null);
        this.viewBtnLoginExit = null;
        this.viewBtnRedeemPoint.setOnClickListener(null);
        this.viewBtnRedeemPoint = null;
        this.viewMessageBox.setOnClickListener(null);
        this.viewMessageBox = null;
        // Last step: this method-only view is released here, since no fragment field ever pointed
        // at it.
        this.viewRlAccountInfomation.setOnClickListener(null);
        this.viewRlAccountInfomation = null;
    }
}
