/*
 * Binds the BindListActivity layout to the activity: a title bar, a RecyclerView, a select-all
 * checkbox and its text, a skip area, a submit button, an operation container and an auto-OK
 * button. The constructor looks up each of these by id in the source view and assigns it to the
 * target. Four of them get a debouncing listener that forwards to target.clickView, and this
 * object keeps those four so that unbind can clear their listeners after nulling the target's
 * fields.
 */
package com.selvivan.business.reservation.bind.list;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public final class BindListActivity_ViewBinding implements Unbinder {
    public BindListActivity target;

    public View bindAllView;
    public View bindSkipView;
    public View bindSubmitView;
    public View bindAutoOkView;

    @UiThread
    public BindListActivity_ViewBinding(final BindListActivity target, View source) {
        this.target = target;

        View view;
        target.mTbBindList = Utils.findRequiredViewAsType(source, R.id.tb_bind_list, "field 'mTbBindList'", BGATitleBar.class);
        target.mRecyclerViewBind = Utils.findRequiredViewAsType(source, R.id.recycler_view_bind, "field 'mRecyclerViewBind'", RecyclerView.class);
        // The checkbox gets no listener here; only the tv_bind_all view forwards its clicks to
        // clickView.
        target.mCbBindAll = Utils.findRequiredViewAsType(source, R.id.cb_bind_all, "field 'mCbBindAll'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_bind_all, "field 'mTvBindAll' and method 'clickView'");
        target.mTvBindAll = Utils.castView(view, R.id.tv_bind_all, "field 'mTvBindAll'", TextView.class);
        bindAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        // mFlBindSkip and mBtnBindAutoOk receive the found View without castView, so no type check
        // runs and those target fields hold plain View references.
        view = Utils.findRequiredView(source, R.id.fl_bind_skip, "field 'mFlBindSkip' and method 'clickView'");
        target.mFlBindSkip = view;
        bindSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bind_submit, "field 'mBtnBindSubmit' and method 'clickView'");
        target.mBtnBindSubmit = Utils.castView(view, R.id.btn_bind_submit, "field 'mBtnBindSubmit'", Button.class);
        bindSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        target.mClBindOperation = Utils.findRequiredView(source, R.id.cl_bind_operation, "field 'mClBindOperation'");
        view = Utils.findRequiredView(source, R.id.btn_bind_auto_ok, "field 'mBtnBindAutoOk' and method 'clickView'");
        target.mBtnBindAutoOk = view;
        bindAutoOkView = view;
        // All four listeners call the same clickView, so the activity has to branch on the clicked
        // view, for example on its id, to know which control fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        BindListActivity target = this.target;
        // A second unbind finds target null and throws, because this.target is cleared before
        // anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbBindList = null;
        target.mRecyclerViewBind = null;
        target.mCbBindAll = null;
        target.mTvBindAll = null;
        target.mFlBindSkip = null;
        target.mBtnBindSubmit = null;
        target.mClBindOperation = null;
        target.mBtnBindAutoOk = null;

        // These stored views are non-null here because an object exists only if its constructor
        // finished, and the constructor assigns every one of them or throws.
        bindAllView.setOnClickListener(null);
        bindAllView = null;
        bindSkipView.setOnClickListener(null);
        bindSkipView = null;
        bindSubmitView.setOnClickListener(null);
        bindSubmitView = null;
        bindAutoOkView.setOnClickListener(null);
        bindAutoOkView = null;
    }
}
