/*
 * Wires SearchHotelActivity's view fields to views in the inflated layout and sends taps on four
 * views to its clickView method, then undoes that wiring in unbind. The constructor looks up each
 * required view by id and casts it to the field's type. ButterKnife's required lookups throw if an
 * id is missing or has the wrong type. The four clickable views are also kept in this object's own
 * fields, so unbind can still remove their listeners after it has nulled the activity's fields.
 * unbind may run only once.
 */
package com.selvivan.business.voucher.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public final class SearchHotelActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can null the activity's fields; set to null by unbind, which is how a second
     * unbind call is detected.
     */
    public SearchHotelActivity target;

    /**
     * Kept here rather than read back from target.mBtnSearchHotel, because unbind nulls that field
     * before it removes the listener.
     */
    public View searchHotelButton;

    public View searchCalendarCard;

    public View searchPersonCard;

    // Bound only for its click handler, not to a field
    public View clickOnlyView;

    /**
     * Each description string passed below only feeds the exception message when a lookup fails.
     */
    @UiThread
    public SearchHotelActivity_ViewBinding(final SearchHotelActivity target, View source) {
        this.target = target;

        // Reused for the four views that need a click listener; the views bound only to fields
        // skip it and are looked up with their type directly.
        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", BGATitleBar.class);
        target.mTvHotelRooms = Utils.findRequiredViewAsType(source, R.id.guest, "field 'mTvHotelRooms'", TextView.class);
        target.mTvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'mTvHotelName'", TextView.class);
        target.mTvCalendarNight = Utils.findRequiredViewAsType(source, R.id.tv_calendar_night, "field 'mTvCalendarNight'", TextView.class);
        target.mTvCalendarSelect = Utils.findRequiredViewAsType(source, R.id.tv_calendar_select, "field 'mTvCalendarSelect'", TextView.class);
        target.mTvCalendarStartDay = Utils.findRequiredViewAsType(source, R.id.tv_calendar_start_day, "field 'mTvCalendarStartDay'", TextView.class);
        target.mTvCalendarStartMonth = Utils.findRequiredViewAsType(source, R.id.tv_calendar_start_month, "field 'mTvCalendarStartMonth'", TextView.class);
        target.mTvCalendarStartWeek = Utils.findRequiredViewAsType(source, R.id.tv_calendar_start_week, "field 'mTvCalendarStartWeek'", TextView.class);
        target.mTvPersonAdult = Utils.findRequiredViewAsType(source, R.id.tv_person_adult, "field 'mTvPersonAdult'", TextView.class);
        target.mTvPersonChild = Utils.findRequiredViewAsType(source, R.id.tv_person_child, "field 'mTvPersonChild'", TextView.class);
        target.mTvPersonAdultUnit = Utils.findRequiredViewAsType(source, R.id.tv_person_adult_unit, "field 'mTvPersonAdultUnit'", TextView.class);
        target.mTvPersonChildUnit = Utils.findRequiredViewAsType(source, R.id.tv_person_child_unit, "field 'mTvPersonChildUnit'", TextView.class);
        // Found untyped, then cast, because the same View instance must serve both as the Button
        // field and as the holder of the click listener.
        view = Utils.findRequiredView(source, R.id.btn_search_hotel, "field 'mBtnSearchHotel' and method 'clickView'");
        target.mBtnSearchHotel = Utils.castView(view, R.id.btn_search_hotel, "field 'mBtnSearchHotel'", Button.class);
        searchHotelButton = view;
        // A debouncing listener drops a second tap that arrives before the first one's handling
        // has run, so rapid double taps reach clickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        // Same pattern as the search button: typed into the CardView field, kept for unbind, and
        // routed to clickView.
        view = Utils.findRequiredView(source, R.id.cv_search_calendar, "field 'mCvSearchCalendar' and method 'clickView'");
        target.mCvSearchCalendar = Utils.castView(view, R.id.cv_search_calendar, "field 'mCvSearchCalendar'", CardView.class);
        searchCalendarCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        // Same pattern again for the guest-count card.
        view = Utils.findRequiredView(source, R.id.cv_search_person, "field 'mCvSearchPerson' and method 'clickView'");
        target.mCvSearchPerson = Utils.castView(view, R.id.cv_search_person, "field 'mCvSearchPerson'", CardView.class);
        searchPersonCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        // No field on the activity for this view; only its click is routed, so only this binding
        // keeps a reference to it.
        view = Utils.findRequiredView(source, R.id.cl_search_hotel_click, "method 'clickView'");
        clickOnlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local and cleared before any field is nulled, so a repeated call fails at
        // the check instead of nulling fields twice.
        SearchHotelActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mTvHotelRooms = null;
        target.mTvHotelName = null;
        target.mTvCalendarNight = null;
        target.mTvCalendarSelect = null;
        target.mTvCalendarStartDay = null;
        target.mTvCalendarStartMonth = null;
        target.mTvCalendarStartWeek = null;
        target.mTvPersonAdult = null;
        target.mTvPersonChild = null;
        target.mTvPersonAdultUnit = null;
        target.mTvPersonChildUnit = null;
        target.mBtnSearchHotel = null;
        target.mCvSearchCalendar = null;
        target.mCvSearchPerson = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the activity reachable.
        searchHotelButton.setOnClickListener(null);
        searchHotelButton = null;
        searchCalendarCard.setOnClickListener(null);
        searchCalendarCard = null;
        searchPersonCard.setOnClickListener(null);
        searchPersonCard = null;
        clickOnlyView.setOnClickListener(null);
        clickOnlyView = null;
    }
}
