/*
 * Connects the views of a RegisterSuccessActivity layout to the activity's fields and sends their
 * clicks to its clickView method. The constructor looks up each view by id inside the source view
 * and stores typed references on the target. It attaches a debouncing click listener to six views
 * and keeps its own reference to each of them. It must be built on the UI thread after the layout
 * exists, and unbind may be called only once, because a second call throws.
 */
package com.selvivan.business.regist.success;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;

public final class RegisterSuccessActivity_ViewBinding implements Unbinder {
    public RegisterSuccessActivity target;

    /**
     * The clickable views are held here as well as on the target because submit and skip have no
     * target field, and unbind still has to reach all six to clear their listeners.
     */
    public View successCompleteView;
    public View sexSelectView;
    public View countrySelectView;
    public View registerSkipView;
    public View birthdaySelectView;
    public View successGcView;

    /**
     * Each lookup throws if the id is absent from source, and castView throws if the view is not
     * the requested type, so a layout lacking any of these ids fails here rather than later with a
     * null field.
     */
    @UiThread
    public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.mIvSuccessLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mIvSuccessLogo'", ImageView.class);
        // One view object serves both the field and the click handler, so it is found once and
        // cast separately.
        view = Utils.findRequiredView(source, R.id.gc_text, "field 'mTvSuccessGc' and method 'clickView'");
        target.mTvSuccessGc = Utils.castView(view, R.id.gc_text, "field 'mTvSuccessGc'", TextView.class);
        successGcView = view;
        // Every listener forwards to the one clickView method, so that method gets the clicked
        // view and must tell the six sources apart itself; the debouncing base class drops rapid
        // repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_sex, "field 'mTvSexSelect' and method 'clickView'");
        target.mTvSexSelect = Utils.castView(view, R.id.select_sex, "field 'mTvSexSelect'", TextView.class);
        sexSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_country, "field 'mTvCountrySelect' and method 'clickView'");
        target.mTvCountrySelect = Utils.castView(view, R.id.select_country, "field 'mTvCountrySelect'", TextView.class);
        countrySelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_birthday, "field 'mTvBirthdaySelect' and method 'clickView'");
        target.mTvBirthdaySelect = Utils.castView(view, R.id.select_birthday, "field 'mTvBirthdaySelect'", TextView.class);
        birthdaySelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        // Submit and skip are bound only for clicks, so the activity keeps no field for them.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'clickView'");
        successCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.skip_text, "method 'clickView'");
        registerSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterSuccessActivity target = this.target;
        // Because this.target is nulled first, a repeated unbind fails this check and throws
        // instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvSuccessLogo = null;
        target.mTvSuccessGc = null;
        target.mTvSexSelect = null;
        target.mTvCountrySelect = null;
        target.mTvBirthdaySelect = null;

        successGcView.setOnClickListener(null);
        successGcView = null;
        sexSelectView.setOnClickListener(null);
        sexSelectView = null;
        countrySelectView.setOnClickListener(null);
        countrySelectView = null;
        birthdaySelectView.setOnClickListener(null);
        birthdaySelectView = null;
        successCompleteView.setOnClickListener(null);
        successCompleteView = null;
        registerSkipView.setOnClickListener(null);
        registerSkipView = null;
    }
}
