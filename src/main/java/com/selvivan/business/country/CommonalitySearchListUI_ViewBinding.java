/*
 * Connects the search screen's layout views to its fields and sends clicks on the clear icon, the
 * empty view and the back button to changeTab. The constructor looks each view up in the given
 * root, throws if one is missing, and keeps the three clickable views so that unbind can detach
 * their listeners. unbind nulls the screen's view fields and works only once.
 */
package com.selvivan.business.country;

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

public class CommonalitySearchListUI_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; that null is how a second unbind call is detected.
     */
    public CommonalitySearchListUI target;
    /**
     * Stores the clear icon, which also serves as the field value, so its listener can be removed
     * on unbind.
     */
    public View view2131362936;
    public View view2131363107;
    /**
     * Stores the back button. It has no field on the screen and is kept only to remove its
     * listener.
     */
    public View view2131364657;

    /**
     * findRequiredView throws an IllegalStateException when an id is absent from the root. The
     * description strings only name the field or method in that error message.
     */
    @UiThread
    public CommonalitySearchListUI_ViewBinding(final CommonalitySearchListUI commonalitySearchListUI, View view) {
        this.target = commonalitySearchListUI;
        commonalitySearchListUI.mEtSearchKeyword = (EditText) Utils.findRequiredViewAsType(view, R.id.et_search_keyword, "field 'mEtSearchKeyword'", EditText.class);
        // The view is found once as a plain View and then cast, so the same instance is both
        // assigned to the field and given the listener.
        View view2 = Utils.findRequiredView(view, R.id.iv_search_clear, "field 'mIvSearchClear' and method 'changeTab'");
        commonalitySearchListUI.mIvSearchClear = (ImageView) Utils.castView(view2, R.id.iv_search_clear, "field 'mIvSearchClear'", ImageView.class);
        this.view2131362936 = view2;
        // Butterknife's debouncing listener drops a click that comes in before the previous one
        // has been released, which stops double taps from calling changeTab twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                commonalitySearchListUI.changeTab(view);
            }
        });
        commonalitySearchListUI.mLvSearchCity = (ListView) Utils.findRequiredViewAsType(view, R.id.lv_search_city, "field 'mLvSearchCity'", ListView.class);
        commonalitySearchListUI.mTvSearchOverlay = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_search_overlay, "field 'mTvSearchOverlay'", TextView.class);
        commonalitySearchListUI.mSideSearchLetterbar = (SideLetterBar) Utils.findRequiredViewAsType(view, R.id.side_search_letterbar, "field 'mSideSearchLetterbar'", SideLetterBar.class);
        commonalitySearchListUI.mLvSearchResult = (ListView) Utils.findRequiredViewAsType(view, R.id.lv_search_result, "field 'mLvSearchResult'", ListView.class);
        View view3 = Utils.findRequiredView(view, R.id.ll_search_empty, "field 'mLlSearchEmpty' and method 'changeTab'");
        commonalitySearchListUI.mLlSearchEmpty = (LinearLayout) Utils.castView(view3, R.id.ll_search_empty, "field 'mLlSearchEmpty'", LinearLayout.class);
        this.view2131363107 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                commonalitySearchListUI.changeTab(view);
            }
        });
        // Only a listener is attached here; the button is never assigned to the screen.
        View view4 = Utils.findRequiredView(view, R.id.imageButtonBack, "method 'changeTab'");
        this.view2131364657 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                commonalitySearchListUI.changeTab(view);
            }
        });
    }

    /**
     * Nulling the fields releases the screen's view references. Removing the listeners drops the
     * anonymous classes that capture the screen. Calling this a second time throws because target
     * is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        CommonalitySearchListUI commonalitySearchListUI = this.target;
        if (commonalitySearchListUI != null) {
            this.target = null;
            commonalitySearchListUI.mEtSearchKeyword = null;
            commonalitySearchListUI.mIvSearchClear = null;
            commonalitySearchListUI.mLvSearchCity = null;
            commonalitySearchListUI.mTvSearchOverlay = null;
            commonalitySearchListUI.mSideSearchLetterbar = null;
            commonalitySearchListUI.mLvSearchResult = null;
            commonalitySearchListUI.mLlSearchEmpty = null;
            this.view2131362936.setOnClickListener(null);
            this.view2131362936 = null;
            this.view2131363107.setOnClickListener(null);
            this.view2131363107 = null;
            this.view2131364657.setOnClickListener(null);
            this.view2131364657 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
