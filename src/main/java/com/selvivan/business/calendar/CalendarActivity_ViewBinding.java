/*
 * Binds views of a CalendarActivity layout into the activity's fields with Butter Knife and routes
 * clicks on four of them to the activity's changeTab method. The constructor looks up each view
 * under source, casts it to the field's type and stores it, and keeps the four clickable views in
 * its own fields. unbind reverses this: it clears the activity's fields and detaches those four
 * listeners, and it may run only once.
 */
package com.selvivan.business.calendar;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.calendarview.CalendarPickerView;

public class CalendarActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind runs, and unbind uses it to detect a second call.
   */
  public CalendarActivity target;

  /**
   * These four view fields exist only so that unbind can detach the listeners set in the
   * constructor.
   */
  public View viewBtnCalendarSure;

  public View viewTvCalendarFlexible;

  public View viewCalendarStart;

  public View viewCalendarEnd;

  /**
   * Runs on the main thread. If a required id is missing from source, or a view has the wrong
   * type, Butter Knife's Utils throws an IllegalStateException that quotes the field or method
   * description, so the layout ids must stay in step with these lookups.
   */
  @UiThread
  public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
    this.target = target;

    View view;
    target.mTvCalendarStartday = Utils.findRequiredViewAsType(source, R.id.tv_calendar_startday, "field 'mTvCalendarStartday'", TextView.class);
    target.mTvCalendarStartweek = Utils.findRequiredViewAsType(source, R.id.tv_calendar_startweek, "field 'mTvCalendarStartweek'", TextView.class);
    target.mTvCalendarStartmonth = Utils.findRequiredViewAsType(source, R.id.tv_calendar_startmonth, "field 'mTvCalendarStartmonth'", TextView.class);
    target.mTvCalendarEndday = Utils.findRequiredViewAsType(source, R.id.tv_calendar_endday, "field 'mTvCalendarEndday'", TextView.class);
    target.mTvCalendarEndweek = Utils.findRequiredViewAsType(source, R.id.tv_calendar_endweek, "field 'mTvCalendarEndweek'", TextView.class);
    target.mTvCalendarEndmonth = Utils.findRequiredViewAsType(source, R.id.tv_calendar_endmonth, "field 'mTvCalendarEndmonth'", TextView.class);
    target.mLvCalendarView = Utils.findRequiredViewAsType(source, R.id.lv_calendar_view, "field 'mLvCalendarView'", CalendarPickerView.class);
    // This view is both stored and made clickable, so it is found once as a plain View and cast
    // afterwards.
    view = Utils.findRequiredView(source, R.id.btn_calendar_sure, "field 'mBtnCalendarSure' and method 'changeTab'");
    target.mBtnCalendarSure = Utils.castView(view, R.id.btn_calendar_sure, "field 'mBtnCalendarSure'", Button.class);
    viewBtnCalendarSure = view;
    // The debouncing listener ignores rapid repeat taps. All four listeners call the same
    // changeTab with the tapped view, so it receives taps from the button, the flexible text and
    // both date areas.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
    target.mTvCalendarEndplain = Utils.findRequiredViewAsType(source, R.id.tv_calendar_endplain, "field 'mTvCalendarEndplain'", TextView.class);
    target.mGroupCalendarStart = Utils.findRequiredViewAsType(source, R.id.group_calendar_start, "field 'mGroupCalendarStart'", Group.class);
    target.mTvCalendarStartplain = Utils.findRequiredViewAsType(source, R.id.tv_calendar_startplain, "field 'mTvCalendarStartplain'", TextView.class);
    target.mGroupCalendarEnd = Utils.findRequiredViewAsType(source, R.id.group_calendar_end, "field 'mGroupCalendarEnd'", Group.class);
    target.mTvCalendarCurrency = Utils.findRequiredViewAsType(source, R.id.tv_calendar_currency, "field 'mTvCalendarCurrency'", TextView.class);
    // Bound as a plain View with no cast, so any view type at this id satisfies it.
    target.mFlCalendarMinDays = Utils.findRequiredView(source, R.id.fl_calendar_min_days, "field 'mFlCalendarMinDays'");
    target.mTvCalendarMinDays = Utils.findRequiredViewAsType(source, R.id.tv_calendar_min_days, "field 'mTvCalendarMinDays'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_calendar_flexible, "field 'mTvCalendarFlexible' and method 'changeTab'");
    target.mTvCalendarFlexible = Utils.castView(view, R.id.tv_calendar_flexible, "field 'mTvCalendarFlexible'", TextView.class);
    viewTvCalendarFlexible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
    target.mCbCalendarFlexible = Utils.findRequiredViewAsType(source, R.id.cb_calendar_flexible, "field 'mCbCalendarFlexible'", CheckBox.class);
    // The start and end areas only take clicks and have no activity field.
    view = Utils.findRequiredView(source, R.id.cl_calendar_start, "method 'changeTab'");
    viewCalendarStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_calendar_end, "method 'changeTab'");
    viewCalendarEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
  }

  /**
   * An override in a subclass must call this version, since this version clears the fields and
   * listeners set in the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    CalendarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second call fail at the check above.
    this.target = null;

    target.mTvCalendarStartday = null;
    target.mTvCalendarStartweek = null;
    target.mTvCalendarStartmonth = null;
    target.mTvCalendarEndday = null;
    target.mTvCalendarEndweek = null;
    target.mTvCalendarEndmonth = null;
    target.mLvCalendarView = null;
    target.mBtnCalendarSure = null;
    target.mTitleBar = null;
    target.mTvCalendarEndplain = null;
    target.mGroupCalendarStart = null;
    target.mTvCalendarStartplain = null;
    target.mGroupCalendarEnd = null;
    target.mTvCalendarCurrency = null;
    target.mFlCalendarMinDays = null;
    target.mTvCalendarMinDays = null;
    target.mTvCalendarFlexible = null;
    target.mCbCalendarFlexible = null;

    // Removing the listeners drops the anonymous classes, which hold the activity through target.
    viewBtnCalendarSure.setOnClickListener(null);
    viewBtnCalendarSure = null;
    viewTvCalendarFlexible.setOnClickListener(null);
    viewTvCalendarFlexible = null;
    viewCalendarStart.setOnClickListener(null);
    viewCalendarStart = null;
    viewCalendarEnd.setOnClickListener(null);
    viewCalendarEnd = null;
  }
}
