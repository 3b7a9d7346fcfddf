/*
 * Binds PayWebViewActivity's title bar field from the inflated layout and clears it in unbind. The
 * lookup throws if the id is missing or is not a BGATitleBar. unbind may run only once, and
 * clearing target first makes a second call throw.
 */
package com.selvivan.framework.alipay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class PayWebViewActivity_ViewBinding implements Unbinder {
    public PayWebViewActivity target;

    @UiThread
    public PayWebViewActivity_ViewBinding(PayWebViewActivity target, View source) {
        this.target = target;
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayWebViewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTitlebar = null;
    }
}
