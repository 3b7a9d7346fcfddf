/*
 * Fills the voucher pages fragment's tab layout, view pager and shop text fields from its root
 * view. unbind sets them back to null and throws if it is called a second time.
 */
package com.selvivan.business.voucher.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvivan.R;

public final class VouchersPageFragment_ViewBinding implements Unbinder {
    public VouchersPageFragment target;

    @UiThread
    public VouchersPageFragment_ViewBinding(VouchersPageFragment target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field when the id is missing or
        // the view has another type.
        target.mTabLayoutVouchers = Utils.findRequiredViewAsType(source, R.id.tab_layout_vouchers, "field 'mTabLayoutVouchers'", TabLayout.class);
        target.mViewPagerVouchers = Utils.findRequiredViewAsType(source, R.id.viewPager_vouchers, "field 'mViewPagerVouchers'", ViewPager.class);
        target.tv_vouchers_shop = Utils.findRequiredViewAsType(source, R.id.tv_vouchers_shop, "field 'tv_vouchers_shop'", TextView.class);
    }

    @Override
    public void unbind() {
        VouchersPageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With these set to null, the fragment no longer holds these views after unbinding.
        target.mTabLayoutVouchers = null;
        target.mViewPagerVouchers = null;
        target.tv_vouchers_shop = null;
    }
}
