/*
 * Binds the BindOrderActivity layout to the activity: a title bar, tabs, hotel-name and date
 * selectors, start and end date labels, a nights label, a confirmation-number input, empty-state
 * labels and a search button. The constructor resolves each view by id from the source view and
 * writes it to a field on the target. Three views also get a debouncing listener that calls
 * target.clickView, and this object keeps its own references to those three. Later, unbind nulls
 * the target's fields and detaches the three listeners through those references.
 */
package com.selvivan.business.reservation.bind.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.LineEditText;
import com.selvivan.framework.widget.LineTextView;

public final class BindOrderActivity_ViewBinding implements Unbinder {
    public BindOrderActivity target;

    /**
     * Only views with click listeners are kept here; the search button has no target field, so
     * this is the only reference unbind can use to clear its listener.
     */
    public View bindCheckView;
    public View bindDateView;
    public View bindHotelNameView;

    @UiThread
    public BindOrderActivity_ViewBinding(final BindOrderActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBarBind = Utils.findRequiredViewAsType(source, R.id.titleBarBind, "field 'mTitleBarBind'", BGATitleBar.class);
        target.mTabLayoutBind = Utils.findRequiredViewAsType(source, R.id.tabLayout_bind, "field 'mTabLayoutBind'", TabLayout.class);
        // Container views like this one are looked up without a type argument, so the field
        // receives a plain View and no cast check is made.
        target.mClBindHotel = Utils.findRequiredView(source, R.id.cl_bind_hotel, "field 'mClBindHotel'");
        view = Utils.findRequiredView(source, R.id.tv_bind_hotel_name, "field 'mTvBindHotelName' and method 'clickView'");
        target.mTvBindHotelName = Utils.castView(view, R.id.tv_bind_hotel_name, "field 'mTvBindHotelName'", LineTextView.class);
        bindHotelNameView = view;
        // The listener captures the final target parameter, so it keeps calling the same activity
        // until unbind sets the listener to null.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        // Lookups run in this order, and a missing id throws at that point, so the fields after it
        // are never assigned.
        target.mTvEmptyName = Utils.findRequiredViewAsType(source, R.id.tv_empty_name, "field 'mTvEmptyName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_bind_date, "field 'mTvBindDate' and method 'clickView'");
        target.mTvBindDate = Utils.castView(view, R.id.tv_bind_date, "field 'mTvBindDate'", LineTextView.class);
        bindDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        target.mCLBindDate = Utils.findRequiredView(source, R.id.clBindDate, "field 'mCLBindDate'");
        // The start and end day, week and month labels and mTvNights are only looked up here; this
        // binding sets no text on them.
        target.mTvStartDay = Utils.findRequiredViewAsType(source, R.id.tv_start_day, "field 'mTvStartDay'", TextView.class);
        target.mTvStartWeek = Utils.findRequiredViewAsType(source, R.id.tv_start_week, "field 'mTvStartWeek'", TextView.class);
        target.mTvStartMonth = Utils.findRequiredViewAsType(source, R.id.tv_start_month, "field 'mTvStartMonth'", TextView.class);
        target.mTvEndDay = Utils.findRequiredViewAsType(source, R.id.tv_end_day, "field 'mTvEndDay'", TextView.class);
        target.mTvEndWeek = Utils.findRequiredViewAsType(source, R.id.tv_end_week, "field 'mTvEndWeek'", TextView.class);
        target.mTvEndMonth = Utils.findRequiredViewAsType(source, R.id.tv_end_month, "field 'mTvEndMonth'", TextView.class);
        target.mTvNights = Utils.findRequiredViewAsType(source, R.id.tv_nights, "field 'mTvNights'", TextView.class);
        target.mTvEmptyDate = Utils.findRequiredViewAsType(source, R.id.tv_empty_date, "field 'mTvEmptyDate'", TextView.class);
        target.mLlBindConfirm = Utils.findRequiredView(source, R.id.ll_bind_confirm, "field 'mLlBindConfirm'");
        target.mEtBindConfirmNo = Utils.findRequiredViewAsType(source, R.id.et_bind_confirm_no, "field 'mEtBindConfirmNo'", LineEditText.class);
        target.mTvEmptyNo = Utils.findRequiredViewAsType(source, R.id.tv_empty_no, "field 'mTvEmptyNo'", TextView.class);
        // The search button is bound for clicks only, which is why the description passed to the
        // lookup names just the method.
        view = Utils.findRequiredView(source, R.id.sbtn_search, "method 'clickView'");
        bindCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        BindOrderActivity target = this.target;
        // Taking a local copy and clearing this.target before any other work makes a second unbind
        // call fail at once with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBarBind = null;
        target.mTabLayoutBind = null;
        target.mClBindHotel = null;
        target.mTvBindHotelName = null;
        target.mTvEmptyName = null;
        target.mTvBindDate = null;
        target.mCLBindDate = null;
        target.mTvStartDay = null;
        target.mTvStartWeek = null;
        target.mTvStartMonth = null;
        target.mTvEndDay = null;
        target.mTvEndWeek = null;
        target.mTvEndMonth = null;
        target.mTvNights = null;
        target.mTvEmptyDate = null;
        target.mLlBindConfirm = null;
        target.mEtBindConfirmNo = null;
        target.mTvEmptyNo = null;

        // Listeners are removed after the target's fields are cleared, using this object's own
        // view references, which are nulled last.
        bindHotelNameView.setOnClickListener(null);
        bindHotelNameView = null;
        bindDateView.setOnClickListener(null);
        bindDateView = null;
        bindCheckView.setOnClickListener(null);
        bindCheckView = null;
    }
}
