package com.selvivan.business.common.hotel;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

/**
 * Binds the hotel name list's views to HotelNameListActivity; the close icon goes to clickView.
 */
public class HotelNameListActivity_ViewBinding implements Unbinder {
    private HotelNameListActivity target;
    private View closeView;

    @UiThread
    public HotelNameListActivity_ViewBinding(final HotelNameListActivity target, View source) {
        this.target = target;
        target.mTitleBarBind = Utils.findRequiredViewAsType(source, R.id.title_bar_hnl, "field 'mTitleBarBind'", BGATitleBar.class);
        target.mEtHnlSearch = Utils.findRequiredViewAsType(source, R.id.et_hnl_search, "field 'mEtHnlSearch'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.iv_hnl_close, "field 'mIvHnlClose' and method 'clickView'");
        target.mIvHnlClose = Utils.castView(view, R.id.iv_hnl_close, "field 'mIvHnlClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        target.mFlHnlEmpty = Utils.findRequiredView(source, R.id.fl_hnl_empty, "field 'mFlHnlEmpty'");
        target.mRvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'mRvResult'", RecyclerView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_hnl, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvHnlEmpty = Utils.findRequiredView(source, R.id.tv_hnl_empty, "field 'mTvHnlEmpty'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HotelNameListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
