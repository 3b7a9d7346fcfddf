/*
 * Binds views of a LimitCalendarActivity layout into the activity's fields with Butter Knife and
 * sends clicks on the confirm button and the bottom area to the activity's clickView method. The
 * constructor fills the fields and sets both listeners. unbind clears the fields, removes the two
 * listeners and throws if it has already run.
 */
package com.selvivan.business.calendar;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.calendarview.CalendarPickerView;

/**
 * Declared final, so no subclass can override unbind.
 */
public final class LimitCalendarActivity_ViewBinding implements Unbinder {
  public LimitCalendarActivity target;

  /**
   * Both view fields exist only so that unbind can detach their click listeners.
   */
  public View viewBtnLimitOk;

  public View viewLimitBottom;

  @UiThread
  public LimitCalendarActivity_ViewBinding(final LimitCalendarActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", BGATitleBar.class);
    target.mTvLimitCurrency = Utils.findRequiredViewAsType(source, R.id.tv_limit_currency, "field 'mTvLimitCurrency'", TextView.class);
    target.mTvLimitStartSelect = Utils.findRequiredViewAsType(source, R.id.tv_limit_start_select, "field 'mTvLimitStartSelect'", TextView.class);
    target.mTvLimitEndSelect = Utils.findRequiredViewAsType(source, R.id.tv_limit_end_select, "field 'mTvLimitEndSelect'", TextView.class);
    target.mTvLimitStartDay = Utils.findRequiredViewAsType(source, R.id.tv_limit_start_day, "field 'mTvLimitStartDay'", TextView.class);
    target.mTvLimitStartMonth = Utils.findRequiredViewAsType(source, R.id.tv_limit_start_month, "field 'mTvLimitStartMonth'", TextView.class);
    target.mTvLimitStartWeek = Utils.findRequiredViewAsType(source, R.id.tv_limit_start_week, "field 'mTvLimitStartWeek'", TextView.class);
    target.mTvLimitEndDay = Utils.findRequiredViewAsType(source, R.id.tv_limit_end_day, "field 'mTvLimitEndDay'", TextView.class);
    target.mTvLimitEndMonth = Utils.findRequiredViewAsType(source, R.id.tv_limit_end_month, "field 'mTvLimitEndMonth'", TextView.class);
    target.mTvLimitEndWeek = Utils.findRequiredViewAsType(source, R.id.tv_limit_end_week, "field 'mTvLimitEndWeek'", TextView.class);
    target.mCalendarPickerView = Utils.findRequiredViewAsType(source, R.id.calendarPickerview, "field 'mCalendarPickerView'", CalendarPickerView.class);
    view = Utils.findRequiredView(source, R.id.btn_limit_ok, "field 'mBtnLimitOk' and method 'clickView'");
    target.mBtnLimitOk = Utils.castView(view, R.id.btn_limit_ok, "field 'mBtnLimitOk'", Button.class);
    viewBtnLimitOk = view;
    // Taps are debounced by Butter Knife and passed with the tapped view to clickView, which
    // receives clicks from both the button and the bottom area.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    // The bottom area is only clickable and has no activity field.
    view = Utils.findRequiredView(source, R.id.cl_limit_bottom, "method 'clickView'");
    viewLimitBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    LimitCalendarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind into the exception above.
    this.target = null;

    target.mTitleBar = null;
    target.mTvLimitCurrency = null;
    target.mTvLimitStartSelect = null;
    target.mTvLimitEndSelect = null;
    target.mTvLimitStartDay = null;
    target.mTvLimitStartMonth = null;
    target.mTvLimitStartWeek = null;
    target.mTvLimitEndDay = null;
    target.mTvLimitEndMonth = null;
    target.mTvLimitEndWeek = null;
    target.mCalendarPickerView = null;
    target.mBtnLimitOk = null;

    // Removing the listeners drops the anonymous classes that reference the activity.
    viewBtnLimitOk.setOnClickListener(null);
    viewBtnLimitOk = null;
    viewLimitBottom.setOnClickListener(null);
    viewLimitBottom = null;
  }
}
