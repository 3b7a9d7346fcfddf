/*
 * Fills DevActivity's three view fields from a source view, looking each one up by id and type,
 * and clears them again on unbind. A lookup fails if its view is missing or of the wrong type, and
 * the error message names the field. unbind may run only once: a second call throws because target
 * is already null.
 */
package com.selvivan.framework.dev;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvivan.R;

public class DevActivity_ViewBinding implements Unbinder {
    public DevActivity target;

    @UiThread
    public DevActivity_ViewBinding(DevActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_dev, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_dev, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DevActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
