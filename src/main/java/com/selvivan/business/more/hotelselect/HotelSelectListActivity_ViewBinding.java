/*
 * Connects HotelSelectListActivity's annotated fields and click handler to the views in its
 * layout, and undoes that link in unbind. The constructor finds each view by id under the given
 * root view, throws if a required view is missing or has the wrong type, and assigns it to the
 * activity. Three views get debounced click listeners that all call changeTab. Their references
 * are kept so unbind can remove those listeners. unbind works only once; a second call throws
 * because target is already cleared.
 */
package com.selvivan.business.more.hotelselect;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.business.search.view.SideLetterBar;

public class HotelSelectListActivity_ViewBinding implements Unbinder {

    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    public HotelSelectListActivity target;
    /**
     * The clickable views are kept here only so that unbind can remove their listeners.
     */
    public View viewSearchClear;
    public View viewSearchEmpty;
    public View viewBack;

    @UiThread
    public HotelSelectListActivity_ViewBinding(final HotelSelectListActivity target, View source) {
        this.target = target;

        View view;
        target.mEtSearchKeyword = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'mEtSearchKeyword'", EditText.class);
        // This view is both a field and a click target, so it is first found without a type and
        // then cast for the field.
        view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'mIvSearchClear' and method 'changeTab'");
        target.mIvSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'mIvSearchClear'", ImageView.class);
        viewSearchClear = view;
        // The debouncing listener drops a repeat click that arrives in the same burst as the
        // first, so a double tap does not run changeTab twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeTab(v);
            }
        });
        target.mLvSearchCity = Utils.findRequiredViewAsType(source, R.id.lv_search_city, "field 'mLvSearchCity'", RecyclerView.class);
        target.mTvSearchOverlay = Utils.findRequiredViewAsType(source, R.id.tv_search_overlay, "field 'mTvSearchOverlay'", TextView.class);
        target.mSideSearchLetterbar = Utils.findRequiredViewAsType(source, R.id.side_search_letterbar, "field 'mSideSearchLetterbar'", SideLetterBar.class);
        target.mLvSearchResult = Utils.findRequiredViewAsType(source, R.id.lv_search_result, "field 'mLvSearchResult'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_search_empty, "field 'mLlSearchEmpty' and method 'changeTab'");
        target.mLlSearchEmpty = Utils.castView(view, R.id.ll_search_empty, "field 'mLlSearchEmpty'", LinearLayout.class);
        viewSearchEmpty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeTab(v);
            }
        });
        // The back button has no field in the activity; it is only bound as a click target.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'changeTab'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeTab(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HotelSelectListActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null makes the activity drop its references to the views.
        target.mEtSearchKeyword = null;
        target.mIvSearchClear = null;
        target.mLvSearchCity = null;
        target.mTvSearchOverlay = null;
        target.mSideSearchLetterbar = null;
        target.mLvSearchResult = null;
        target.mLlSearchEmpty = null;

        // Removing the listeners stops the views from holding on to the activity through these
        // listener objects.
        viewSearchClear.setOnClickListener(null);
        viewSearchClear = null;
        viewSearchEmpty.setOnClickListener(null);
        viewSearchEmpty = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
