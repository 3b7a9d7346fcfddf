/*
 * Binds the title bar, tab strip and pager of the multiple-invoices screen into the activity and
 * nulls them again on unbind(). A null target marks the bindings as already cleared, so a second
 * unbind() throws IllegalStateException.
 */
package com.selvivan.business.invoice.multi;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public final class MultipleInvoicesActivity_ViewBinding implements Unbinder {
    public MultipleInvoicesActivity target;

    @UiThread
    public MultipleInvoicesActivity_ViewBinding(MultipleInvoicesActivity multipleInvoicesActivity, View view) {
        this.target = multipleInvoicesActivity;
        // Each lookup throws IllegalStateException if its id is missing from view or the widget is
        // not of the given class, so all three must be present in the layout.
        multipleInvoicesActivity.mTitleBar = Utils.findRequiredViewAsType(view, R.id.title_bar_multiple_invoices, "field 'mTitleBar'", BGATitleBar.class);
        multipleInvoicesActivity.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout_multiple_invoices, "field 'mTabLayout'", TabLayout.class);
        multipleInvoicesActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager_multiple_invoices, "field 'mViewPager'", ViewPager.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MultipleInvoicesActivity multipleInvoicesActivity = this.target;
        if (multipleInvoicesActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the guard above trips on any later call.
        this.target = null;
        multipleInvoicesActivity.mTitleBar = null;
        multipleInvoicesActivity.mTabLayout = null;
        multipleInvoicesActivity.mViewPager = null;
    }
}
