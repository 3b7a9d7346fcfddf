/*
 * Butter Knife binding for SmartConditionerDetailActivity. The constructor finds the title bar,
 * refresh layout, pager and tab layout in source and stores them in the activity's fields; unbind
 * clears them.
 */
package com.selvivan.business.smart.telvario;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.flycotablayout.SlidingTabLayout;

public class SmartConditionerDetailActivity_ViewBinding implements Unbinder {
    public SmartConditionerDetailActivity target;

    /**
     * Each lookup is required and typed, and the description string names the field for the error
     * raised when the view is missing.
     */
    @UiThread
    public SmartConditionerDetailActivity_ViewBinding(SmartConditionerDetailActivity target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", BGATitleBar.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smart_conditioner, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_smart_conditioner, "field 'mViewPager'", ViewPager.class);
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Dropping target first makes a second unbind throw rather than run again.
        SmartConditionerDetailActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTitleBar = null;
        target.mSmartRefreshLayout = null;
        target.mViewPager = null;
        target.mSlidingTabLayout = null;
    }
}
