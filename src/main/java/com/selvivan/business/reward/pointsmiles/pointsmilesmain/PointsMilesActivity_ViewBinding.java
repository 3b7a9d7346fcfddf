/*
 * Binds the activity's layout views onto the activity's fields and sends clicks from five views to
 * the activity's single onClick method, then undoes both on unbind. The constructor looks up each
 * view in the source view and stores it on the target. For the clickable views it also keeps a
 * reference here and installs a listener that calls target.onClick(v). unbind is meant to run once
 * after construction: it clears the target's view fields, detaches the five listeners and drops
 * its own references, and a second call throws.
 */
package com.selvivan.business.reward.pointsmiles.pointsmilesmain;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.ExpandableTextView.ExpandableTextView;

public class PointsMilesActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; unbind nulls it and then uses that null to detect
     * a repeated call.
     */
    public PointsMilesActivity target;

    /**
     * References to each view that got a click listener, kept so unbind can remove those
     * listeners; views bound only as fields are not stored here, just on the target.
     */
    public View view2131362910;
    public View view2131362911;
    public View view2131364563;
    public View view2131362073;
    public View view2131363477;


    /**
     * Must run on the UI thread with source already holding the inflated layout; every lookup is
     * required, so a missing id makes ButterKnife's Utils throw and leaves the target partly
     * bound, and a view of the wrong class fails in the cast.
     */
    @UiThread
    public PointsMilesActivity_ViewBinding(final PointsMilesActivity target, View source) {
        this.target = target;
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
        target.mExpandableMilesTextView = Utils.findRequiredViewAsType(source, R.id.expandable_text_view_miles, "field 'mExpandableMilesTextView'", ExpandableTextView.class);
        target.mTvPointsmilesSpecialTitle = Utils.findRequiredViewAsType(source, R.id.tv_pointsmiles_special_title, "field 'mTvPointsmilesSpecialTitle'", TextView.class);
        target.mTvPointsmilesLaw = Utils.findRequiredViewAsType(source, R.id.tv_pointsmiles_law, "field 'mTvPointsmilesLaw'", TextView.class);
        target.mTvPointsmilesFlyerName = Utils.findRequiredViewAsType(source, R.id.tv_pointsmiles_flyer_name, "field 'mTvPointsmilesFlyerName'", TextView.class);
        target.mTvPointsmilesFlyerId = Utils.findRequiredViewAsType(source, R.id.tv_pointsmiles_flyer_id, "field 'mTvPointsmilesFlyerId'", TextView.class);
        // Reused for each clickable view: it is found untyped first so the same instance can be
        // cast onto the field, saved in its view field and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_pointsmiles_add, "field 'mIvPointsmilesAdd' and method 'onClick'");
        target.mIvPointsmilesAdd = Utils.castView(view, R.id.iv_pointsmiles_add, "field 'mIvPointsmilesAdd'", ImageView.class);
        view2131362910 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still pending, so a quick double tap reaches onClick once; all five views call the same
        // target.onClick, which must branch on v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pointsmiles_minus, "field 'mIvPointsmilesMinus' and method 'onClick'");
        target.mIvPointsmilesMinus = Utils.castView(view, R.id.iv_pointsmiles_minus, "field 'mIvPointsmilesMinus'", ImageView.class);
        view2131362911 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvPointsmilesNumber = Utils.findRequiredViewAsType(source, R.id.tv_pointsmiles_number, "field 'mTvPointsmilesNumber'", TextView.class);
        target.mTvPointsmilesAllpoints = Utils.findRequiredViewAsType(source, R.id.tv_pointsmiles_allpoints, "field 'mTvPointsmilesAllpoints'", TextView.class);
        target.mTvPointsmilesDistance = Utils.findRequiredViewAsType(source, R.id.tv_pointsmiles_distance, "field 'mTvPointsmilesDistance'", TextView.class);
        target.mTvPointsmilesDescription = Utils.findRequiredViewAsType(source, R.id.tv_pointsmiles_description, "field 'mTvPointsmilesDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pointsmiles_tab, "field 'mTvPointsmilesTab' and method 'onClick'");
        target.mTvPointsmilesTab = Utils.castView(view, R.id.tv_pointsmiles_tab, "field 'mTvPointsmilesTab'", TextView.class);
        view2131364563 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvPointsmilesPolicy = Utils.findRequiredViewAsType(source, R.id.tv_pointsmiles_policy, "field 'mTvPointsmilesPolicy'", TextView.class);
        target.mTvPointsmilesPolicyTitle = Utils.findRequiredViewAsType(source, R.id.tv_pointsmiles_policy_title, "field 'mTvPointsmilesPolicyTitle'", TextView.class);
        target.mScrollViewPointsmiles = Utils.findRequiredViewAsType(source, R.id.scrollView_pointsmiles, "field 'mScrollViewPointsmiles'", ScrollView.class);
        target.mLlPointsmilesNow = Utils.findRequiredViewAsType(source, R.id.ll_pointsmiles_now, "field 'mLlPointsmilesNow'", LinearLayout.class);
        target.mLlPointsmilesSpecial = Utils.findRequiredViewAsType(source, R.id.ll_pointsmiles_special, "field 'mLlPointsmilesSpecial'", LinearLayout.class);
        target.mVPointsmilesLine = Utils.findRequiredView(source, R.id.v_pointsmiles_line, "field 'mVPointsmilesLine'");
        target.mVPointsmilesFlyererror = Utils.findRequiredView(source, R.id.view_pointsmiles_flyererror, "field 'mVPointsmilesFlyererror'");
        target.mTvPointsmilesFlyererror = Utils.findRequiredViewAsType(source, R.id.tv_pointsmiles_flyer_error, "field 'mTvPointsmilesFlyererror'", TextView.class);
        target.mTvPointsmilesErrorToast = Utils.findRequiredViewAsType(source, R.id.tv_pointsmiles_error_toast, "field 'mTvPointsmilesErrorToast'", TextView.class);
        target.mTvPointsmilesLawwarn = Utils.findRequiredViewAsType(source, R.id.tv_pointsmiles_lawwarn, "field 'mTvPointsmilesLawwarn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_pointsmiles_redeem, "field 'mBtnPointsmilesRedeem' and method 'onClick'");
        target.mBtnPointsmilesRedeem = Utils.castView(view, R.id.btn_pointsmiles_redeem, "field 'mBtnPointsmilesRedeem'", Button.class);
        view2131362073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCbPointsMilesCheck = Utils.findRequiredViewAsType(source, R.id.cb_pointsmiles_check, "field 'mCbPointsMilesCheck'", CheckBox.class);
        // This container is bound only for its click; no target field receives it, so unbind only
        // detaches its listener.
        view = Utils.findRequiredView(source, R.id.rl_pointsmiles_policy, "method 'onClick'");
        view2131363477 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PointsMilesActivity target = this.target;
        // A second unbind is an error: the first call set target to null, so the repeat lands on
        // this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so this binding stops holding the activity from
        // here on.
        this.target = null;
        target.mTitlebar = null;
        target.mExpandableMilesTextView = null;
        target.mTvPointsmilesSpecialTitle = null;
        target.mTvPointsmilesLaw = null;
        target.mTvPointsmilesFlyerName = null;
        target.mTvPointsmilesFlyerId = null;
        target.mIvPointsmilesAdd = null;
        target.mIvPointsmilesMinus = null;
        target.mTvPointsmilesNumber = null;
        target.mTvPointsmilesAllpoints = null;
        target.mTvPointsmilesDistance = null;
        target.mTvPointsmilesDescription = null;
        target.mTvPointsmilesTab = null;
        target.mTvPointsmilesPolicy = null;
        target.mTvPointsmilesPolicyTitle = null;
        target.mScrollViewPointsmiles = null;
        target.mLlPointsmilesNow = null;
        target.mLlPointsmilesSpecial = null;
        target.mVPointsmilesLine = null;
        target.mVPointsmilesFlyererror = null;
        target.mTvPointsmilesFlyererror = null;
        target.mTvPointsmilesErrorToast = null;
        target.mTvPointsmilesLawwarn = null;
        target.mBtnPointsmilesRedeem = null;
        target.mCbPointsMilesCheck = null;

        // Each anonymous listener captures target, so leaving them in place would keep the
        // activity reachable from its views after unbind.
        view2131362910.setOnClickListener(null);
        view2131362910 = null;
        view2131362911.setOnClickListener(null);
        view2131362911 = null;
        view2131364563.setOnClickListener(null);
        view2131364563 = null;
        view2131362073.setOnClickListener(null);
        view2131362073 = null;
        view2131363477.setOnClickListener(null);
        view2131363477 = null;
    }
}
