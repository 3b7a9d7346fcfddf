/*
 * Connects the order-search layout to SearchOrderActivity with Butter Knife. The constructor finds
 * the title bar, both input fields, their error labels, the search button and the bind link, and
 * assigns each one to the activity. The button and the bind link also get debounced listeners that
 * call clickView. unbind nulls every field and detaches both listeners, and it throws if it is
 * called a second time.
 */
package com.selvivan.business.reservation.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.LineEditText;

public class SearchOrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; null marks the bindings as cleared.
     */
    public SearchOrderActivity target;
    public View btnOrderSearchView;
    public View flOrderBindView;

    @UiThread
    public SearchOrderActivity_ViewBinding(final SearchOrderActivity target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBarView, "field 'mTitleBar'", BGATitleBar.class);
        target.mEtOrderNo = Utils.findRequiredViewAsType(source, R.id.etOrderNo, "field 'mEtOrderNo'", LineEditText.class);
        target.mTvEmptyNo = Utils.findRequiredViewAsType(source, R.id.tvEmptyNo, "field 'mTvEmptyNo'", TextView.class);
        target.mEtOrderName = Utils.findRequiredViewAsType(source, R.id.etOrderName, "field 'mEtOrderName'", LineEditText.class);
        target.mTvEmptyName = Utils.findRequiredViewAsType(source, R.id.tvEmptyName, "field 'mTvEmptyName'", TextView.class);
        // The button needs a field and a click handler, so it is found once and cast, and the same
        // view is kept for unbind.
        View view = Utils.findRequiredView(source, R.id.btnOrderSearch, "field 'mBtnOrderSearch' and method 'clickView'");
        target.mBtnOrderSearch = Utils.castView(view, R.id.btnOrderSearch, "field 'mBtnOrderSearch'", Button.class);
        this.btnOrderSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.flOrderBind, "field 'mFlOrderBind' and method 'clickView'");
        // Stored without a cast, because mFlOrderBind is declared as a plain View.
        target.mFlOrderBind = view2;
        this.flOrderBindView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local variable because this.target is nulled before the
        // activity's fields are cleared.
        SearchOrderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTitleBar = null;
        target.mEtOrderNo = null;
        target.mTvEmptyNo = null;
        target.mEtOrderName = null;
        target.mTvEmptyName = null;
        target.mBtnOrderSearch = null;
        target.mFlOrderBind = null;
        // The listeners capture the activity, so clearing them stops the views from holding a
        // reference to it after unbind.
        this.btnOrderSearchView.setOnClickListener(null);
        this.btnOrderSearchView = null;
        this.flOrderBindView.setOnClickListener(null);
        this.flOrderBindView = null;
    }
}
