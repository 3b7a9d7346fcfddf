/*
 * Binds and clears the RecyclerView field of DevStaticVersionFragment for ButterKnife. The
 * constructor looks the view up by id in the given root and throws if it is absent or has the
 * wrong type. unbind drops both the field and the fragment reference.
 */
package com.selvivan.framework.dev.staticdata;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;

public class DevStaticVersionFragment_ViewBinding implements Unbinder {
  public DevStaticVersionFragment target;

  @UiThread
  public DevStaticVersionFragment_ViewBinding(DevStaticVersionFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevStaticVersionFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
