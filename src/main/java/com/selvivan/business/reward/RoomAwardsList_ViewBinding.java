/*
 * Connects RoomAwardsList's list, title bar and chart label to its fields and sends chart-label
 * clicks to changeTab. The constructor looks each view up in source and throws
 * IllegalStateException if one is missing or of another class. unbind undoes this and may run only
 * once.
 */
package com.selvivan.business.reward;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class RoomAwardsList_ViewBinding implements Unbinder {
  public RoomAwardsList target;

  /**
   * Kept so unbind can remove the click listener after the activity's field has been cleared.
   */
  public View awardChartView;

  @UiThread
  public RoomAwardsList_ViewBinding(final RoomAwardsList target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
    view = Utils.findRequiredView(source, R.id.award_chart, "field 'mAwardChart' and method 'changeTab'");
    target.mAwardChart = Utils.castView(view, R.id.award_chart, "field 'mAwardChart'", TextView.class);
    awardChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null; the activity fields
   * are cleared before the listener is removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    RoomAwardsList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mTitlebar = null;
    target.mAwardChart = null;

    awardChartView.setOnClickListener(null);
    awardChartView = null;
  }
}
