/*
 * Attaches the SearchActivity's view fields to views found in a layout and sends clicks on three
 * of them to changeTab, in ButterKnife's Unbinder form. The constructor looks up each view by id,
 * failing if a required view is missing or of the wrong type, and keeps the three clickable views
 * so that unbind can detach their listeners. unbind nulls the activity's fields and these
 * references, and may be called only once.
 */
package com.selvivan.business.search;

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

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    public SearchActivity target;

    /**
     * Kept only so that unbind can remove the listener set in the constructor; the two fields
     * below serve the same purpose.
     */
    public View viewSearchClear;

    public View viewSearchEmpty;

    public View viewSearchCancel;

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not an EditText, and
        // the quoted text names the field in that error.
        target.mEtSearchKeyword = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'mEtSearchKeyword'", EditText.class);
        // Clickable views are first found as plain Views, so one reference is both cast into the
        // field and given the listener.
        view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'mIvSearchClear' and method 'changeTab'");
        target.mIvSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'mIvSearchClear'", ImageView.class);
        viewSearchClear = view;
        // DebouncingOnClickListener drops rapid repeat clicks, then forwards the clicked view to
        // changeTab, whose id picks the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTab(p0);
            }
        });
        target.mLvSearchCity = Utils.findRequiredViewAsType(source, R.id.lv_search_city, "field 'mLvSearchCity'", ListView.class);
        target.mTvSearchOverlay = Utils.findRequiredViewAsType(source, R.id.tv_search_overlay, "field 'mTvSearchOverlay'", TextView.class);
        target.mSideSearchLetterbar = Utils.findRequiredViewAsType(source, R.id.side_search_letterbar, "field 'mSideSearchLetterbar'", SideLetterBar.class);
        target.mLvSearchResult = Utils.findRequiredViewAsType(source, R.id.lv_search_result, "field 'mLvSearchResult'", ListView.class);
        // Same pattern as the clear icon: cast into the field, remembered for unbind, and routed
        // to changeTab.
        view = Utils.findRequiredView(source, R.id.ll_search_empty, "field 'mLlSearchEmpty' and method 'changeTab'");
        target.mLlSearchEmpty = Utils.castView(view, R.id.ll_search_empty, "field 'mLlSearchEmpty'", LinearLayout.class);
        viewSearchEmpty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTab(p0);
            }
        });
        // The cancel button is wired the same way, so changeTab receives it and goes back.
        view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'mTvSearchCancel' and method 'changeTab'");
        target.mTvSearchCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'mTvSearchCancel'", TextView.class);
        viewSearchCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTab(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first so that the check above catches any later call.
        this.target = null;

        target.mEtSearchKeyword = null;
        target.mIvSearchClear = null;
        target.mLvSearchCity = null;
        target.mTvSearchOverlay = null;
        target.mSideSearchLetterbar = null;
        target.mLvSearchResult = null;
        target.mLlSearchEmpty = null;
        target.mTvSearchCancel = null;

        // Listeners are detached so the views no longer hold the activity through these click
        // handlers.
        viewSearchClear.setOnClickListener(null);
        viewSearchClear = null;
        viewSearchEmpty.setOnClickListener(null);
        viewSearchEmpty = null;
        viewSearchCancel.setOnClickListener(null);
        viewSearchCancel = null;
    }
}
