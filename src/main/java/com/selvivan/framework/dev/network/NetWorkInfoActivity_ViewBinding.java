/*
 * Binds the activity's title bar from the given root view and clears it again on unbind. Unbinding
 * twice throws IllegalStateException, because the first call drops the target reference.
 */
package com.selvivan.framework.dev.network;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class NetWorkInfoActivity_ViewBinding implements Unbinder {
    public NetWorkInfoActivity target;

    @UiThread
    public NetWorkInfoActivity_ViewBinding(NetWorkInfoActivity target, View source) {
        this.target = target;

        // The view with id bgaTitlebar must exist and be a BGATitleBar, or the lookup fails.
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.bgaTitlebar, "field 'mTitlebar'", BGATitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NetWorkInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitlebar = null;
    }
}
