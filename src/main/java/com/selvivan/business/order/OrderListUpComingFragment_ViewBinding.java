/*
 * Connects the fragment's five view fields to views in the inflated layout and clears them again.
 * The constructor looks up each id in source with ButterKnife's required-view helpers, which throw
 * if a view is missing or, for typed lookups, of the wrong class. unbind nulls the fields and the
 * stored target, so a second unbind throws IllegalStateException.
 */
package com.selvivan.business.order;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.business.order.widget.OrderEmptyView;

public class OrderListUpComingFragment_ViewBinding implements Unbinder {
    public OrderListUpComingFragment target;

    @UiThread
    public OrderListUpComingFragment_ViewBinding(OrderListUpComingFragment target, View source) {
        this.target = target;

        // The divider is kept as a plain View, so it gets no type check.
        target.mVUpcomingLine = Utils.findRequiredView(source, R.id.v_upcoming_line, "field 'mVUpcomingLine'");
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mOrderEmptyView = Utils.findRequiredViewAsType(source, R.id.order_empty_view, "field 'mOrderEmptyView'", OrderEmptyView.class);
        target.mLlOrderEmpty = Utils.findRequiredViewAsType(source, R.id.ll_order_empty, "field 'mLlOrderEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListUpComingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVUpcomingLine = null;
        target.mScrollView = null;
        target.mRecyclerView = null;
        target.mOrderEmptyView = null;
        target.mLlOrderEmpty = null;
    }
}
