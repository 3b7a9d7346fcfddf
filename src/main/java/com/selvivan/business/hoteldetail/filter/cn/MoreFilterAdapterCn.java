/*
 * Shows filter categories as a vertical list in which each row holds a title, a wrapping grid of
 * tag values and an optional flashing highlight. Each row's inner list, its flexbox layout and its
 * body adapter are built once when the holder is created; binding a row only swaps that inner
 * adapter's data. Tapping a tag selects it alone within its category, or clears it if it was
 * already selected. The category is then marked selected when any of its tags is, and the filter
 * dialog is told that the filters changed.
 */
package com.selvivan.business.hoteldetail.filter.cn;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.selvivan.R;
import com.selvivan.business.hoteldetail.filter.MoreFilterBean;

import java.util.List;

import hotel.filter.dialog.HotelFilterDialog;

import app.analytics.SearchTracker;

import app.analytics2.AnalyticsEvents;

import uicommon.UiDimens;

public class MoreFilterAdapterCn extends BaseQuickAdapter<MoreFilterBean.FilterTag, BaseViewHolder> {
    /**
     * Receives setChanged(true) after every tag tap, whether the tap selected or cleared a tag.
     */
    public HotelFilterDialog filterListener;

    public MoreFilterAdapterCn(HotelFilterDialog filterListener, @Nullable List<MoreFilterBean.FilterTag> data) {
        super(R.layout.more_filter_item_cn, data);
        this.filterListener = filterListener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MoreFilterBean.FilterTag item) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // The shared layout params are changed in place, so every bind must set the margin again
        // for recycled holders: the first row gets 0 and every other row gets UiDimens.twentyDp.
        params.topMargin = helper.getBindingAdapterPosition() == 0 ? 0 : UiDimens.twentyDp;

        helper.setText(R.id.tv_filter_title, item.getName());
        // The cast relies on onCreateDefViewHolder having attached a MoreFilterBodyAdapterCn to
        // this inner list.
        MoreFilterBodyAdapterCn adapter = (MoreFilterBodyAdapterCn) ((RecyclerView) helper.getView(R.id.rv_filter_body)).getAdapter();
        adapter.setNewData(item.getTagValues());

        View splash = helper.getView(R.id.splash);
        if (item.getSplashed()) {
            splash.setVisibility(View.VISIBLE);
            // The keyframes 0, 1, 0, 1, 0 over 2000 ms flash the highlight twice and leave it at
            // alpha 0 while it is still VISIBLE.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(splash, "alpha", 0f, 1f, 0f, 1f, 0f);
            alpha.setDuration(2000);
            alpha.start();
        } else {
            splash.setVisibility(View.GONE);
        }

    }

    public final void onBodyItemClick(MoreFilterBodyAdapterCn adapter, BaseQuickAdapter ba, View view, int position) {
        List<MoreFilterBean.TagValue> tagValues = adapter.getData();
        boolean changed = false;
        // Each tap toggles the tapped tag and clears all others. With A, B, C where B is selected,
        // tapping B leaves none selected, and tapping C leaves only C selected.
        for (int i = 0; i < tagValues.size(); i++) {
            MoreFilterBean.TagValue tagValue = tagValues.get(i);
            tagValue.setSelected(i == position && !tagValue.getSelected());
            if (tagValue.getSelected()) changed = true;
        }

        // The category comes from the tapped tag's head, and changed is true only if a tag ended
        // up selected.
        MoreFilterBean.FilterTag category = tagValues.get(position).getHead();
        category.setSelected(changed);
        // Both tracking calls fire only when an "_onlyShow_" category, compared
        // case-insensitively, becomes selected, not when it is cleared.
        if ("_onlyShow_".equalsIgnoreCase(category.getFilterType())
                && category.getSelected()) {
            AnalyticsEvents.trackTaxIncludeClick();
            SearchTracker.trackWithTaxClick();
        }
        filterListener.setChanged(true);
        // Every row is refreshed because tags other than the tapped one may have been deselected.
        adapter.notifyItemRangeChanged(0, tagValues.size());
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);

        RecyclerView bodyList = holder.getView(R.id.rv_filter_body);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        bodyList.setLayoutManager(layoutManager);

        MoreFilterBodyAdapterCn adapter = new MoreFilterBodyAdapterCn();
        bodyList.setAdapter(adapter);
        // The lambda captures this row's own adapter, so the tap handler reads and updates the
        // tags of the right category.
        adapter.setOnItemClickListener((ba, view, position) -> onBodyItemClick(adapter, ba, view, position));

        return holder;
    }
}
