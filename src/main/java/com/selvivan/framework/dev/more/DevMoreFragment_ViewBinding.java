/*
 * Binds DevMoreFragment's views. The constructor stores the SSID text view into the fragment and
 * attaches debouncing click listeners that forward three buttons to onClick. The button views are
 * kept so that unbind can detach the listeners and drop every reference. unbind may run only once
 * per binding.
 */
package com.selvivan.framework.dev.more;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;

public class DevMoreFragment_ViewBinding implements Unbinder {
  public DevMoreFragment target;

  public View logcatButton;

  public View fireMountainButton;

  public View copySsidButton;

  @UiThread
  public DevMoreFragment_ViewBinding(final DevMoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView calls fail when the id is absent from source, and the description string
    // names the field or method in that error.
    target.mTvDevSsid = Utils.findRequiredViewAsType(source, R.id.tv_dev_ssid, "field 'mTvDevSsid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_dev_logcat, "method 'onClick'");
    logcatButton = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dev_fire_mountain, "method 'onClick'");
    fireMountainButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy_ssid, "method 'onClick'");
    copySsidButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DevMoreFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDevSsid = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views no
    // longer keep the fragment reachable.
    logcatButton.setOnClickListener(null);
    logcatButton = null;
    fireMountainButton.setOnClickListener(null);
    fireMountainButton = null;
    copySsidButton.setOnClickListener(null);
    copySsidButton = null;
  }
}
