/*
 * Binds NomineeEditActivity's view fields to views found under a given root view and sends clicks
 * on the birth, relation, country-code and save views to the activity's clickView method. The
 * constructor fails at the first id that is missing or of the wrong class. It keeps each clickable
 * view in its own field so that unbind can detach the listener. unbind clears those references and
 * may run only once.
 */
package com.selvivan.business.account.family.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.LineEditText;
import com.selvivan.R;
import com.selvivan.framework.widget.LineTextView;

public final class NomineeEditActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here marks the bindings as already cleared.
     */
    public NomineeEditActivity target;
    /**
     * The save button exists only here and not on the activity. These fields are the only
     * references unbind can use to remove the four listeners.
     */
    public View viewSubmit;
    public View viewChildBirth;
    public View viewIdd;
    public View viewRelation;

    @UiThread
    public NomineeEditActivity_ViewBinding(NomineeEditActivity nomineeEditActivity, View view) {
        this.target = nomineeEditActivity;
        nomineeEditActivity.mTitleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
        nomineeEditActivity.mTvNeExplain = Utils.findRequiredViewAsType(view, R.id.tv_ne_explain, "field 'mTvNeExplain'", TextView.class);
        nomineeEditActivity.mEtNeGc = Utils.findRequiredViewAsType(view, R.id.et_ne_gc, "field 'mEtNeGc'", LineEditText.class);
        nomineeEditActivity.mTvErrorGc = Utils.findRequiredViewAsType(view, R.id.tv_error_gc, "field 'mTvErrorGc'", TextView.class);
        // The first and family name views are cast to LineTextView. The lookup throws if the
        // layout puts any other class at these ids.
        nomineeEditActivity.mEtNeFirstName = Utils.findRequiredViewAsType(view, R.id.et_ne_first_name, "field 'mEtNeFirstName'", LineTextView.class);
        nomineeEditActivity.mTvErrorFirstName = Utils.findRequiredViewAsType(view, R.id.tv_error_firstName, "field 'mTvErrorFirstName'", TextView.class);
        nomineeEditActivity.mEtNeFamilyName = Utils.findRequiredViewAsType(view, R.id.et_ne_family_name, "field 'mEtNeFamilyName'", LineTextView.class);
        nomineeEditActivity.mTvErrorFamilyName = Utils.findRequiredViewAsType(view, R.id.tv_error_familyName, "field 'mTvErrorFamilyName'", TextView.class);
        // The description covers both the field and the click method, so a failure report names
        // both uses of this view.
        View childBirthView = Utils.findRequiredView(view, R.id.tv_ne_child_birth, "field 'mTvNeChildBirth' and method 'clickView'");
        nomineeEditActivity.mTvNeChildBirth = Utils.castView(childBirthView, R.id.tv_ne_child_birth, "field 'mTvNeChildBirth'", LineTextView.class);
        this.viewChildBirth = childBirthView;
        // Debounced, so a click that arrives while an earlier debounced click is still being
        // handled is dropped. All four listeners call the same clickView with the tapped view as
        // its argument.
        childBirthView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                nomineeEditActivity.clickView(view2);
            }
        });
        nomineeEditActivity.mTvErrorBirth = Utils.findRequiredViewAsType(view, R.id.tv_error_birth, "field 'mTvErrorBirth'", TextView.class);
        View relationView = Utils.findRequiredView(view, R.id.tv_ne_relation, "field 'mTvNeRelation' and method 'clickView'");
        nomineeEditActivity.mTvNeRelation = Utils.castView(relationView, R.id.tv_ne_relation, "field 'mTvNeRelation'", LineTextView.class);
        this.viewRelation = relationView;
        relationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                nomineeEditActivity.clickView(view2);
            }
        });
        nomineeEditActivity.mTvErrorRelation = Utils.findRequiredViewAsType(view, R.id.tv_error_relation, "field 'mTvErrorRelation'", TextView.class);
        View iddView = Utils.findRequiredView(view, R.id.tv_ne_idd, "field 'mTvNeIdd' and method 'clickView'");
        nomineeEditActivity.mTvNeIdd = Utils.castView(iddView, R.id.tv_ne_idd, "field 'mTvNeIdd'", TextView.class);
        this.viewIdd = iddView;
        iddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                nomineeEditActivity.clickView(view2);
            }
        });
        nomineeEditActivity.mEtNePhone = Utils.findRequiredViewAsType(view, R.id.et_ne_phone, "field 'mEtNePhone'", EditText.class);
        // Bound as a plain View, so any class is accepted at this id.
        nomineeEditActivity.mVLinePhone = Utils.findRequiredView(view, R.id.v_line_phone, "field 'mVLinePhone'");
        nomineeEditActivity.mTvErrorPhone = Utils.findRequiredViewAsType(view, R.id.tv_error_phone, "field 'mTvErrorPhone'", TextView.class);
        nomineeEditActivity.mEtNeEmail = Utils.findRequiredViewAsType(view, R.id.et_ne_email, "field 'mEtNeEmail'", LineEditText.class);
        nomineeEditActivity.mTvErrorEmail = Utils.findRequiredViewAsType(view, R.id.tv_error_email, "field 'mTvErrorEmail'", TextView.class);
        // Only the click is bound here, and no activity field is assigned. clickView has to
        // recognise the save button from the view it receives.
        View submitView = Utils.findRequiredView(view, R.id.btn_ne_save, "method 'clickView'");
        this.viewSubmit = submitView;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                nomineeEditActivity.clickView(view2);
            }
        });
    }

    @Override
    public void unbind() {
        NomineeEditActivity nomineeEditActivity = this.target;
        if (nomineeEditActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail the guard above.
        this.target = null;
        nomineeEditActivity.mTitleBar = null;
        nomineeEditActivity.mTvNeExplain = null;
        nomineeEditActivity.mEtNeGc = null;
        nomineeEditActivity.mTvErrorGc = null;
        nomineeEditActivity.mEtNeFirstName = null;
        nomineeEditActivity.mTvErrorFirstName = null;
        nomineeEditActivity.mEtNeFamilyName = null;
        nomineeEditActivity.mTvErrorFamilyName = null;
        nomineeEditActivity.mTvNeChildBirth = null;
        nomineeEditActivity.mTvErrorBirth = null;
        nomineeEditActivity.mTvNeRelation = null;
        nomineeEditActivity.mTvErrorRelation = null;
        nomineeEditActivity.mTvNeIdd = null;
        nomineeEditActivity.mEtNePhone = null;
        nomineeEditActivity.mVLinePhone = null;
        nomineeEditActivity.mTvErrorPhone = null;
        nomineeEditActivity.mEtNeEmail = null;
        nomineeEditActivity.mTvErrorEmail = null;
        // The anonymous listeners capture the activity. Detaching them through the fields held
        // here removes that reference from each view.
        this.viewChildBirth.setOnClickListener(null);
        this.viewChildBirth = null;
        this.viewRelation.setOnClickListener(null);
        this.viewRelation = null;
        this.viewIdd.setOnClickListener(null);
        this.viewIdd = null;
        this.viewSubmit.setOnClickListener(null);
        this.viewSubmit = null;
    }
}
