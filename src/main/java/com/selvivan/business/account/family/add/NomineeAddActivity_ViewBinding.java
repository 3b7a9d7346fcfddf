/*
 * Binds NomineeAddActivity's view fields to views found under a given root view and sends clicks
 * on four of them to the activity's clickView method. The constructor looks up every view by
 * resource id. It stops at the first id that is missing or of the wrong class. The four clickable
 * views are also kept in this object's own fields, so unbind can still detach their listeners
 * after it has cleared the activity's references. The constructor needs a root view whose
 * hierarchy already contains all these ids, and unbind succeeds only once per instance.
 */
package com.selvivan.business.account.family.add;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.LineEditText;
import com.selvivan.R;
import com.selvivan.framework.widget.LineTextView;

public final class NomineeAddActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that is how a second unbind call is
     * detected and rejected.
     */
    public NomineeAddActivity target;
    /**
     * These four views are held here and not read back from the activity, because unbind nulls the
     * activity's fields before it removes the listeners.
     */
    public View viewAddSubmit;
    public View viewAdultIdd;
    public View viewAdultRelation;
    public View viewAdultType;

    @UiThread
    public NomineeAddActivity_ViewBinding(NomineeAddActivity nomineeAddActivity, View view) {
        this.target = nomineeAddActivity;
        nomineeAddActivity.mTitleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
        nomineeAddActivity.mTvFamilyQuota = Utils.findRequiredViewAsType(view, R.id.tv_family_quota, "field 'mTvFamilyQuota'", TextView.class);
        nomineeAddActivity.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        nomineeAddActivity.mSwitchNomineeGc = Utils.findRequiredViewAsType(view, R.id.switch_nominee_gc, "field 'mSwitchNomineeGc'", SwitchCompat.class);
        // Bound as a plain View, so no class check is made for this id.
        nomineeAddActivity.mClNomineeAdult = Utils.findRequiredView(view, R.id.cl_nominee_adult, "field 'mClNomineeAdult'");
        nomineeAddActivity.mEtAdultGc = Utils.findRequiredViewAsType(view, R.id.et_adult_gc, "field 'mEtAdultGc'", LineEditText.class);
        nomineeAddActivity.mEtAdultFirstName = Utils.findRequiredViewAsType(view, R.id.et_adult_first_name, "field 'mEtAdultFirstName'", LineEditText.class);
        nomineeAddActivity.mEtAdultFamilyName = Utils.findRequiredViewAsType(view, R.id.et_adult_family_name, "field 'mEtAdultFamilyName'", LineEditText.class);
        // The description names both the field and the click method, so a failure message shows
        // that both bindings needed this view. castView then checks the class of that same view.
        View adultRelationView = Utils.findRequiredView(view, R.id.tv_adult_relation, "field 'mTvAdultRelation' and method 'clickView'");
        nomineeAddActivity.mTvAdultRelation = Utils.castView(adultRelationView, R.id.tv_adult_relation, "field 'mTvAdultRelation'", LineTextView.class);
        this.viewAdultRelation = adultRelationView;
        // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click
        // is still being handled, so a fast double tap calls clickView only once. All four
        // listeners call the same method with the tapped view, so clickView has to tell the
        // sources apart from that argument.
        adultRelationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                nomineeAddActivity.clickView(view2);
            }
        });
        // Same pattern as the relation view: the view is found, cast to TextView, kept for unbind,
        // and sent to clickView.
        View adultTypeView = Utils.findRequiredView(view, R.id.tv_adult_type, "field 'mTvAdultType' and method 'clickView'");
        nomineeAddActivity.mTvAdultType = Utils.castView(adultTypeView, R.id.tv_adult_type, "field 'mTvAdultType'", TextView.class);
        this.viewAdultType = adultTypeView;
        adultTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                nomineeAddActivity.clickView(view2);
            }
        });
        View adultIddView = Utils.findRequiredView(view, R.id.tv_adult_idd, "field 'mTvAdultIdd' and method 'clickView'");
        nomineeAddActivity.mTvAdultIdd = Utils.castView(adultIddView, R.id.tv_adult_idd, "field 'mTvAdultIdd'", TextView.class);
        this.viewAdultIdd = adultIddView;
        adultIddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                nomineeAddActivity.clickView(view2);
            }
        });
        nomineeAddActivity.mEtAdultPhone = Utils.findRequiredViewAsType(view, R.id.et_adult_phone, "field 'mEtAdultPhone'", EditText.class);
        nomineeAddActivity.mGroupMobile = Utils.findRequiredViewAsType(view, R.id.group_mobile, "field 'mGroupMobile'", Group.class);
        nomineeAddActivity.mEtAdultEmail = Utils.findRequiredViewAsType(view, R.id.et_adult_email, "field 'mEtAdultEmail'", EditText.class);
        nomineeAddActivity.mVLineContact = Utils.findRequiredView(view, R.id.v_line_contact, "field 'mVLineContact'");
        nomineeAddActivity.mGroupContact = Utils.findRequiredViewAsType(view, R.id.group_contact, "field 'mGroupContact'", Group.class);
        nomineeAddActivity.mTvAdultInvitation = Utils.findRequiredViewAsType(view, R.id.tv_adult_invitation, "field 'mTvAdultInvitation'", TextView.class);
        nomineeAddActivity.mCbAdultCheck = Utils.findRequiredViewAsType(view, R.id.cb_adult_check, "field 'mCbAdultCheck'", CheckBox.class);
        // The submit button is handled through the same debounced clickView as the three selector
        // views, so it does not get its own handler method.
        View submitView = Utils.findRequiredView(view, R.id.btn_add_submit, "field 'mBtnAddSubmit' and method 'clickView'");
        nomineeAddActivity.mBtnAddSubmit = Utils.castView(submitView, R.id.btn_add_submit, "field 'mBtnAddSubmit'", Button.class);
        this.viewAddSubmit = submitView;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                nomineeAddActivity.clickView(view2);
            }
        });
        nomineeAddActivity.mTvErrorGc = Utils.findRequiredViewAsType(view, R.id.tv_error_gc, "field 'mTvErrorGc'", TextView.class);
        nomineeAddActivity.mTvErrorFirstName = Utils.findRequiredViewAsType(view, R.id.tv_error_first_name, "field 'mTvErrorFirstName'", TextView.class);
        nomineeAddActivity.mTvErrorFamilyName = Utils.findRequiredViewAsType(view, R.id.tv_error_family_name, "field 'mTvErrorFamilyName'", TextView.class);
        nomineeAddActivity.mTvErrorRelation = Utils.findRequiredViewAsType(view, R.id.tv_error_relation, "field 'mTvErrorRelation'", TextView.class);
        nomineeAddActivity.mTvErrorContact = Utils.findRequiredViewAsType(view, R.id.tv_error_contact, "field 'mTvErrorContact'", TextView.class);
        nomineeAddActivity.mTvErrorLow = Utils.findRequiredViewAsType(view, R.id.tv_error_low, "field 'mTvErrorLow'", TextView.class);
        nomineeAddActivity.mClToRegular = Utils.findRequiredView(view, R.id.cl_to_regular, "field 'mClToRegular'");
        nomineeAddActivity.mCbToRegular = Utils.findRequiredViewAsType(view, R.id.cb_to_regular, "field 'mCbToRegular'", CheckBox.class);
        // This field holds the ViewStub itself. Once the stub is inflated it replaces itself in
        // the hierarchy, so this field never points at the inflated content.
        nomineeAddActivity.mVsNomineeChild = Utils.findRequiredViewAsType(view, R.id.vs_nominee_child, "field 'mVsNomineeChild'", ViewStub.class);
    }

    @Override
    public void unbind() {
        NomineeAddActivity nomineeAddActivity = this.target;
        if (nomineeAddActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before any field, so the guard above rejects every later call even
        // though the rest of this method still uses the local copy.
        this.target = null;
        nomineeAddActivity.mTitleBar = null;
        nomineeAddActivity.mTvFamilyQuota = null;
        nomineeAddActivity.mTabLayout = null;
        nomineeAddActivity.mSwitchNomineeGc = null;
        nomineeAddActivity.mClNomineeAdult = null;
        nomineeAddActivity.mEtAdultGc = null;
        nomineeAddActivity.mEtAdultFirstName = null;
        nomineeAddActivity.mEtAdultFamilyName = null;
        nomineeAddActivity.mTvAdultRelation = null;
        nomineeAddActivity.mTvAdultType = null;
        nomineeAddActivity.mTvAdultIdd = null;
        nomineeAddActivity.mEtAdultPhone = null;
        nomineeAddActivity.mGroupMobile = null;
        nomineeAddActivity.mEtAdultEmail = null;
        nomineeAddActivity.mVLineContact = null;
        nomineeAddActivity.mGroupContact = null;
        nomineeAddActivity.mTvAdultInvitation = null;
        nomineeAddActivity.mCbAdultCheck = null;
        nomineeAddActivity.mBtnAddSubmit = null;
        nomineeAddActivity.mTvErrorGc = null;
        nomineeAddActivity.mTvErrorFirstName = null;
        nomineeAddActivity.mTvErrorFamilyName = null;
        nomineeAddActivity.mTvErrorRelation = null;
        nomineeAddActivity.mTvErrorContact = null;
        nomineeAddActivity.mTvErrorLow = null;
        nomineeAddActivity.mClToRegular = null;
        nomineeAddActivity.mCbToRegular = null;
        nomineeAddActivity.mVsNomineeChild = null;
        // Each anonymous listener captures the activity. Removing it through the view held here
        // means the view no longer keeps the activity reachable once this binding and its view
        // fields are dropped.
        this.viewAdultRelation.setOnClickListener(null);
        this.viewAdultRelation = null;
        this.viewAdultType.setOnClickListener(null);
        this.viewAdultType = null;
        this.viewAdultIdd.setOnClickListener(null);
        this.viewAdultIdd = null;
        this.viewAddSubmit.setOnClickListener(null);
        this.viewAddSubmit = null;
    }
}
