/*
 * Assigns SearchEntranceActivity's views to its fields by id. Five of them, ll_searchentr_in,
 * rl_searchentr_calendar, rl_searchentr_room, ll_searchentr_coupon and btn_searchentr_find, also
 * get a click listener that calls the activity's changeTab with the clicked view. Those five views
 * are kept in fields here because unbind has to detach their listeners; the other twenty are only
 * assigned. unbind nulls all twenty-five activity fields, then removes the five listeners, and it
 * can run only once.
 */
package com.selvivan.business.searchentrance;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.blur.BlurringView;

public class SearchEntranceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a second unbind finds it null and throws.
     */
    public SearchEntranceActivity target;
    /**
     * Kept so unbind can remove this view's listener without looking it up again.
     */
    public View viewSearchentrIn;
    public View viewSearchentrCalendar;
    public View viewSearchentrRoom;
    public View viewSearchentrCoupon;
    public View viewSearchentrFind;

    @UiThread
    public SearchEntranceActivity_ViewBinding(final SearchEntranceActivity searchEntranceActivity, View view) {
        this.target = searchEntranceActivity;
        // The description names both the field and the method, so a missing view produces an error
        // message that covers both uses.
        View findRequiredView = Utils.findRequiredView(view, R.id.ll_searchentr_in, "field 'mLlSearchentrIn' and method 'changeTab'");
        // castView throws if the view at this id is not a LinearLayout.
        searchEntranceActivity.mLlSearchentrIn = Utils.castView(findRequiredView, R.id.ll_searchentr_in, "field 'mLlSearchentrIn'", LinearLayout.class);
        this.viewSearchentrIn = findRequiredView;
        // DebouncingOnClickListener drops a click that follows another too quickly, even one on
        // another of these five views, so a double tap reaches changeTab once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // changeTab receives the clicked view, which is how one handler tells the five
                // sources apart.
                searchEntranceActivity.changeTab(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.rl_searchentr_calendar, "field 'mRlSearchentrCalendar' and method 'changeTab'");
        // The layout must use RelativeLayoutWrapper at this id and at rl_searchentr_room; a plain
        // RelativeLayout makes castView throw.
        searchEntranceActivity.mRlSearchentrCalendar = Utils.castView(findRequiredView2, R.id.rl_searchentr_calendar, "field 'mRlSearchentrCalendar'", RelativeLayoutWrapper.class);
        this.viewSearchentrCalendar = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                searchEntranceActivity.changeTab(view);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.rl_searchentr_room, "field 'mRlSearchentrRoom' and method 'changeTab'");
        searchEntranceActivity.mRlSearchentrRoom = Utils.castView(findRequiredView3, R.id.rl_searchentr_room, "field 'mRlSearchentrRoom'", RelativeLayoutWrapper.class);
        this.viewSearchentrRoom = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                searchEntranceActivity.changeTab(view);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.ll_searchentr_coupon, "field 'mLlSearchentrCoupon' and method 'changeTab'");
        searchEntranceActivity.mLlSearchentrCoupon = Utils.castView(findRequiredView4, R.id.ll_searchentr_coupon, "field 'mLlSearchentrCoupon'", LinearLayout.class);
        this.viewSearchentrCoupon = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                searchEntranceActivity.changeTab(view);
            }
        });
        // The find button also routes into changeTab, not into a separate search handler.
        View findRequiredView5 = Utils.findRequiredView(view, R.id.btn_searchentr_find, "field 'mBtnSearchentrFind' and method 'changeTab'");
        searchEntranceActivity.mBtnSearchentrFind = Utils.castView(findRequiredView5, R.id.btn_searchentr_find, "field 'mBtnSearchentrFind'", Button.class);
        this.viewSearchentrFind = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                searchEntranceActivity.changeTab(view);
            }
        });
        // From here on the views are looked up and type-checked but get no listener, so unbind
        // only has to null their fields.
        searchEntranceActivity.mTvSearchentrResult = Utils.findRequiredViewAsType(view, R.id.tv_searchentr_result, "field 'mTvSearchentrResult'", TextView.class);
        searchEntranceActivity.mTvSearchentrStartday = Utils.findRequiredViewAsType(view, R.id.tv_searchentr_startday, "field 'mTvSearchentrStartday'", TextView.class);
        searchEntranceActivity.mTvChoiceStartweek = Utils.findRequiredViewAsType(view, R.id.tv_choice_startweek, "field 'mTvChoiceStartweek'", TextView.class);
        searchEntranceActivity.mTvChoiceNight = Utils.findRequiredViewAsType(view, R.id.tv_choice_night, "field 'mTvChoiceNight'", TextView.class);
        searchEntranceActivity.mTvSearchentrEndday = Utils.findRequiredViewAsType(view, R.id.tv_searchentr_endday, "field 'mTvSearchentrEndday'", TextView.class);
        searchEntranceActivity.mTvChoiceEndweek = Utils.findRequiredViewAsType(view, R.id.tv_choice_endweek, "field 'mTvChoiceEndweek'", TextView.class);
        searchEntranceActivity.mTvSearchRooms = Utils.findRequiredViewAsType(view, R.id.tv_search_rooms, "field 'mTvSearchRooms'", TextView.class);
        searchEntranceActivity.mTvSearchAdult = Utils.findRequiredViewAsType(view, R.id.tv_search_adult, "field 'mTvSearchAdult'", TextView.class);
        searchEntranceActivity.mTvSearchChild = Utils.findRequiredViewAsType(view, R.id.tv_search_child, "field 'mTvSearchChild'", TextView.class);
        searchEntranceActivity.mIvSearchentrType = Utils.findRequiredViewAsType(view, R.id.iv_searchentr_type, "field 'mIvSearchentrType'", ImageView.class);
        searchEntranceActivity.mTvSearchentrCode = Utils.findRequiredViewAsType(view, R.id.tv_searchentr_code, "field 'mTvSearchentrCode'", TextView.class);
        searchEntranceActivity.mTitlebar = Utils.findRequiredViewAsType(view, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
        searchEntranceActivity.mRlSearchentr = Utils.findRequiredViewAsType(view, R.id.rl_searchentr, "field 'mRlSearchentr'", RelativeLayout.class);
        searchEntranceActivity.mLlSearchentr = Utils.findRequiredViewAsType(view, R.id.ll_searchentr, "field 'mLlSearchentr'", LinearLayout.class);
        searchEntranceActivity.mTvSearchRoomsName = Utils.findRequiredViewAsType(view, R.id.tv_search_rooms_name, "field 'mTvSearchRoomsName'", TextView.class);
        searchEntranceActivity.mTvSearchAdultName = Utils.findRequiredViewAsType(view, R.id.tv_search_adult_name, "field 'mTvSearchAdultName'", TextView.class);
        searchEntranceActivity.mTvSearchChildName = Utils.findRequiredViewAsType(view, R.id.tv_search_child_name, "field 'mTvSearchChildName'", TextView.class);
        searchEntranceActivity.mTvChoiceStartmonth = Utils.findRequiredViewAsType(view, R.id.tv_choice_startmonth, "field 'mTvChoiceStartmonth'", TextView.class);
        searchEntranceActivity.mTvChoiceEndmonth = Utils.findRequiredViewAsType(view, R.id.tv_choice_endmonth, "field 'mTvChoiceEndmonth'", TextView.class);
        // Must be a BlurringView or a subclass, or the lookup throws.
        searchEntranceActivity.mBlurView = Utils.findRequiredViewAsType(view, R.id.blurView, "field 'mBlurView'", BlurringView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchEntranceActivity searchEntranceActivity = this.target;
        if (searchEntranceActivity != null) {
            this.target = null;
            searchEntranceActivity.mLlSearchentrIn = null;
            searchEntranceActivity.mRlSearchentrCalendar = null;
            searchEntranceActivity.mRlSearchentrRoom = null;
            searchEntranceActivity.mLlSearchentrCoupon = null;
            searchEntranceActivity.mBtnSearchentrFind = null;
            searchEntranceActivity.mTvSearchentrResult = null;
            searchEntranceActivity.mTvSearchentrStartday = null;
            searchEntranceActivity.mTvChoiceStartweek = null;
            searchEntranceActivity.mTvChoiceNight = null;
            searchEntranceActivity.mTvSearchentrEndday = null;
            searchEntranceActivity.mTvChoiceEndweek = null;
            searchEntranceActivity.mTvSearchRooms = null;
            searchEntranceActivity.mTvSearchAdult = null;
            searchEntranceActivity.mTvSearchChild = null;
            searchEntranceActivity.mIvSearchentrType = null;
            searchEntranceActivity.mTvSearchentrCode = null;
            searchEntranceActivity.mTitlebar = null;
            searchEntranceActivity.mRlSearchentr = null;
            searchEntranceActivity.mLlSearchentr = null;
            searchEntranceActivity.mTvSearchRoomsName = null;
            searchEntranceActivity.mTvSearchAdultName = null;
            searchEntranceActivity.mTvSearchChildName = null;
            searchEntranceActivity.mTvChoiceStartmonth = null;
            searchEntranceActivity.mTvChoiceEndmonth = null;
            searchEntranceActivity.mBlurView = null;
            // Each stored view is nulled right after its listener is removed, so no reference
            // remains in this binding.
            this.viewSearchentrIn.setOnClickListener(null);
            this.viewSearchentrIn = null;
            this.viewSearchentrCalendar.setOnClickListener(null);
            this.viewSearchentrCalendar = null;
            this.viewSearchentrRoom.setOnClickListener(null);
            this.viewSearchentrRoom = null;
            this.viewSearchentrCoupon.setOnClickListener(null);
            this.viewSearchentrCoupon = null;
            this.viewSearchentrFind.setOnClickListener(null);
            this.viewSearchentrFind = null;
            return;
        }
        // Reached only when target is already null, that is, on a second unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
