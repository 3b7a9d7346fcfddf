/*
 * Binds the title bar view of JavascriptCallNativeActivity into its mTitlebar field and clears it
 * on unbind. findRequiredViewAsType throws if R.id.titlebar is missing from the layout or is not a
 * BGATitleBar.
 */
package com.selvivan.framework.dsbridge;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class JavascriptCallNativeActivity_ViewBinding implements Unbinder {
  private JavascriptCallNativeActivity target;

  public JavascriptCallNativeActivity_ViewBinding(JavascriptCallNativeActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
  }

  @Override
  public void unbind() {
    JavascriptCallNativeActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
  }
}
