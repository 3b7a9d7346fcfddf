/*
 * Binds the mall order screen's title bar and shop view into the activity and clears both on
 * unbind, which may run only once.
 */
package com.selvivan.business.voucher.mall;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public final class MallOrderActivity_ViewBinding implements Unbinder {
    public MallOrderActivity target;

    @UiThread
    public MallOrderActivity_ViewBinding(MallOrderActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
        // findRequiredView does no type cast, so this view is checked only for being present, not
        // for its class.
        target.mTvMallShop = Utils.findRequiredView(source, R.id.tv_mall_shop, "field 'mTvMallShop'");
    }

    @Override
    public void unbind() {
        MallOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mTvMallShop = null;
    }
}
