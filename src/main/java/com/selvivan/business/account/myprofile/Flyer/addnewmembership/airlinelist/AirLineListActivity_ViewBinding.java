/*
 * Connects AirLineListActivity's view fields and its changeTab click handler to the views in the
 * layout, and undoes this on unbind. The constructor looks up each required view by id and casts
 * it to the field's type. It gives the three clickable views listeners that pass the tapped view
 * to changeTab. Those three views are also kept in fields so unbind can detach their listeners.
 * unbind clears every field and throws if it is called a second time.
 */
package com.selvivan.business.account.myprofile.Flyer.addnewmembership.airlinelist;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.business.search.view.SideLetterBar;

/**
 * 航空公司列表
 */
public class AirLineListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the check at the start of unbind uses that to catch a second call.
     */
    public AirLineListActivity target;

    /**
     * Each of these three fields holds one clickable view, so unbind can remove its listener.
     */
    public View view2131362936;

    public View view2131364657;

    public View view2131363107;

    @UiThread
    public AirLineListActivity_ViewBinding(final AirLineListActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when the view is missing or
        // has the wrong type, so a layout mismatch shows up here.
        target.mEtSearchKeyword = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'mEtSearchKeyword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'mIvSearchClear' and method 'changeTab'");
        target.mIvSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'mIvSearchClear'", ImageView.class);
        view2131362936 = view;
        // DebouncingOnClickListener ignores a click that comes too soon after another, so a quick
        // double tap runs changeTab once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changeTab(clicked);
            }
        });
        target.mLvSearchAirLine = Utils.findRequiredViewAsType(source, R.id.lv_search_airline, "field 'mLvSearchAirLine'", ListView.class);
        target.mTvSearchOverlay = Utils.findRequiredViewAsType(source, R.id.tv_search_overlay, "field 'mTvSearchOverlay'", TextView.class);
        target.mSideSearchLetterbar = Utils.findRequiredViewAsType(source, R.id.side_search_letterbar, "field 'mSideSearchLetterbar'", SideLetterBar.class);
        target.mLvSearchResult = Utils.findRequiredViewAsType(source, R.id.lv_search_result, "field 'mLvSearchResult'", ListView.class);
        view = Utils.findRequiredView(source, R.id.ll_search_empty, "field 'mLlSearchEmpty' and method 'changeTab'");
        target.mLlSearchEmpty = Utils.castView(view, R.id.ll_search_empty, "field 'mLlSearchEmpty'", LinearLayout.class);
        view2131363107 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changeTab(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'mTvSearchCancel' and method 'changeTab'");
        target.mTvSearchCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'mTvSearchCancel'", TextView.class);
        view2131364657 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changeTab(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AirLineListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call throw rather than clear the fields a
        // second time.
        this.target = null;

        target.mEtSearchKeyword = null;
        target.mIvSearchClear = null;
        target.mLvSearchAirLine = null;
        target.mTvSearchOverlay = null;
        target.mSideSearchLetterbar = null;
        target.mLvSearchResult = null;
        target.mLlSearchEmpty = null;
        target.mTvSearchCancel = null;

        // The listeners are removed because each one captures the activity, and the views would
        // otherwise keep it reachable.
        view2131362936.setOnClickListener(null);
        view2131362936 = null;
        view2131363107.setOnClickListener(null);
        view2131363107 = null;
        view2131364657.setOnClickListener(null);
        view2131364657 = null;
    }
}
