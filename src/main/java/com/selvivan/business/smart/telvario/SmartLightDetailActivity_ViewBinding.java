/*
 * Binds SmartLightDetailActivity's annotated fields and click method to views found in a source
 * view. The constructor looks up each required view by id and assigns it to the activity. It wires
 * both the all-on and all-off containers to onBtnClick through a debouncing listener. unbind
 * reverses this by clearing the fields and removing the listeners. It may be called only once.
 */
package com.selvivan.business.smart.telvario;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class SmartLightDetailActivity_ViewBinding implements Unbinder {
    private SmartLightDetailActivity target;

    private View lightsOnView;

    private View lightsOffView;

    @UiThread
    public SmartLightDetailActivity_ViewBinding(SmartLightDetailActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // The raw view is kept in lightsOnView so that unbind can remove its listener later.
        View view = Utils.findRequiredView(source, R.id.ll_all_on, "field 'mLlAllOn' and method 'onBtnClick'");
        target.mLlAllOn = Utils.castView(view, R.id.ll_all_on, "field 'mLlAllOn'", LinearLayout.class);
        lightsOnView = view;
        // ButterKnife's DebouncingOnClickListener ignores a further click on any bound view until
        // the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBtnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_all_off, "field 'mLlAllOff' and method 'onBtnClick'");
        target.mLlAllOff = Utils.castView(view, R.id.ll_all_off, "field 'mLlAllOff'", LinearLayout.class);
        lightsOffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBtnClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SmartLightDetailActivity target = this.target;
        // target doubles as the "still bound" flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLlAllOn = null;
        target.mLlAllOff = null;

        // Clearing the listeners drops the anonymous classes' hold on the activity.
        lightsOnView.setOnClickListener(null);
        lightsOnView = null;
        lightsOffView.setOnClickListener(null);
        lightsOffView = null;
    }
}
