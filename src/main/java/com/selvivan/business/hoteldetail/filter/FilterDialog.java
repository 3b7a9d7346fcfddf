/*
 * Shows a hotel's filter tags and their values as a wrapping flex grid, where the values under
 * each tag act as a single-choice group. refreshItems flattens filterTags into the adapter's list
 * (each tag followed by its values) and records each item's selection in selectionStates in the
 * same order. Item clicks and Clear change the beans directly and set dirty. When the dialog
 * closes, dismiss restores the recorded states unless Confirm has emptied them, in which case the
 * edits stay and the listener's onConfirm runs. The context passed in must be a
 * HotelDetailActivity.
 */
package com.selvivan.business.hoteldetail.filter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.selvivan.R;
import com.selvivan.business.hoteldetail.HotelDetailActivity;
import com.selvivan.business.hoteldetail.HotelDetailModel;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.ScreenUtils;
import com.selvivan.framework.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;

import app.analytics2.AnalyticsEvents;
import hotel.filter.FilterCallback;
import app.config.AppConfig;
import app.analytics.SearchTracker;

public class FilterDialog extends Dialog {
    public MoreFilterAdapter adapter;
    public List<MoreFilterBean.FilterTag> filterTags;
    // 是否有修改
    public boolean dirty;
    public FilterCallback listener;
    /**
     * One Boolean per flattened adapter entry, in adapter order, recorded by refreshItems so that
     * edits the user does not confirm can be undone on dismiss.
     */
    public final List<Boolean> selectionStates = new ArrayList<>();

    /**
     * initViews must run first because it creates the adapter that bindListeners registers the
     * item click on.
     */
    public FilterDialog(@NonNull Context context) {
        super(context);
        initViews(context);
        bindListeners();
    }

    @Override
    public void dismiss() {
        // Restores the recorded selections to discard edits the user did not confirm.
        // applySelectionToItems acts only when the state count equals the item count, so after
        // Confirm has cleared the states nothing is restored and the edits stay.
        if (dirty) {
            HotelRoomFilter.applySelectionToItems(selectionStates, adapter.getData());
            dirty = false;
        }
        super.dismiss();
    }

    public final void refreshItems() {
        // Does nothing until setFilterTags supplies tags; the call from initViews runs while
        // filterTags is still null.
        if (!CollectionUtils.isEmpty(filterTags) && null != adapter) {
            dirty = false;
            selectionStates.clear();
            List<MultiItemEntity> entities = adapter.getData();
            // The adapter's own list is cleared and refilled in place. Example: tag A with values
            // a1 and a2, then tag B with none, gives entities [A, a1, a2, B] and states [A, a1,
            // a2, B] selections.
            entities.clear();
            for (MoreFilterBean.FilterTag tag : filterTags) {
                entities.add(tag);
                selectionStates.add(tag.getSelected());
                if (!CollectionUtils.isEmpty(tag.getTagValues())) {
                    for (MoreFilterBean.TagValue value : tag.getTagValues()) {
                        selectionStates.add(value.getSelected());
                        // 树结构，绑定父子关系
                        value.setHead(tag);
                        entities.add(value);
                    }
                }
            }
            adapter.setNewData(entities);
        }
    }

    public final void bindListeners() {
        View closeButton = this.findViewById(R.id.iv_close);
        if (null != closeButton) {
            closeButton.setOnClickListener(v -> onCloseClick(v));
        }
        View clearButton = this.findViewById(R.id.tv_clear);
        if (null != clearButton) {
            clearButton.setOnClickListener(v -> onClearClick(v));
        }
        View confirmButton = this.findViewById(R.id.tv_confirm);
        if (null != confirmButton) {
            confirmButton.setOnClickListener(v -> onConfirmClick(v));
        }
        // Item clicks are the only way a single value is toggled; clicks on a header row are
        // ignored in onItemClick.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    public final void initViews(Context context) {
        if (AppConfig.loaded) {
            WindowUtils.setLightStatusBar(getWindow());
        }
        setContentView(R.layout.hd_layout_filter_dialog);
        ScreenUtils.setTransparentStatusBar(getWindow(), Color.WHITE);
        setCanceledOnTouchOutside(true);
        TextView title = findViewById(R.id.tv_title);
        // Throws ClassCastException if the dialog is built from any other kind of Context.
        HotelDetailModel.HotelDetail hotelDetail = ((HotelDetailActivity) context).getHotelDetail();
        if (hotelDetail != null && hotelDetail.getI18nContent() != null) {
            title.setText(hotelDetail.getI18nContent().getDetailFilter());
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            recyclerView.setLayoutManager(flexboxLayoutManager);
            adapter = new MoreFilterAdapter(null);
            recyclerView.setAdapter(adapter);
            refreshItems();
        }
    }

    public final void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Deselects every tag and value but only marks the dialog dirty, so closing without Confirm
     * restores the recorded selections.
     */
    public final void onClearClick(View view) {
        List<MultiItemEntity> entities = adapter.getData();
        if (CollectionUtils.isEmpty(entities)) {
            return;
        }
        for (int i = 0; i < entities.size(); i++) {
            MultiItemEntity entity = entities.get(i);
            // 201 为TagValue条目类型
            if (entity.getItemType() == 201) {
                ((MoreFilterBean.TagValue) entity).setSelected(false);
            } else {
                ((MoreFilterBean.FilterTag) entity).setSelected(false);
            }
        }
        dirty = true;
        adapter.notifyItemRangeChanged(0, entities.size());
    }

    public final void onConfirmClick(View view) {
        // Emptying the recorded states before dismiss is what keeps the edits: the restore in
        // dismiss then finds no states to apply.
        selectionStates.clear();
        dismiss();
        if(null != listener){
            listener.onConfirm();
        }
    }

    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<MultiItemEntity> entities = this.adapter.getData();
        // Only values (item type 201) react; a click on a tag header changes nothing.
        MultiItemEntity entity = entities.get(position);
        // 201 为TagValue条目类型
        if (entity.getItemType() == 201) {
            MoreFilterBean.TagValue tag = (MoreFilterBean.TagValue) entity;
            MoreFilterBean.FilterTag head = tag.getHead();
            List<MoreFilterBean.TagValue> tagValues = head.getTagValues();
            // Values sit directly after their head in the flattened list. Example: in [A, a1, a2,
            // B], a click on position 2 gives offset 1; a1 (1≠2) becomes false and a2 flips.
            // Clicking a value that is already selected therefore clears the whole group.
            int offset = entities.indexOf(head) + 1;
            boolean selected = false;
            for (int i = 0; i < tagValues.size(); i++) {
                MoreFilterBean.TagValue cell = tagValues.get(i);
                // 选中当前条目，其它置空，实现单选组
                cell.setSelected(offset + i == position && !cell.getSelected());
                if (cell.getSelected()) {
                    selected = true;
                }
            }
            // The head is selected exactly when one of its values is still selected after the
            // toggle.
            head.setSelected(selected);
            if ("_onlyShow_".equalsIgnoreCase(head.getFilterType()) && head.getSelected()) {
                SearchTracker.trackWithTaxClick();
                AnalyticsEvents.trackTaxIncludeClick();
            }
            dirty = true;
            // Only the group's value rows are redrawn, starting just after the head.
            this.adapter.notifyItemRangeChanged(offset, tagValues.size());
        }
    }

    /**
     * Rebuilds the list from the new tags and returns this so calls can be chained with
     * setOnConfirmListener.
     */
    public FilterDialog setFilterTags(List<MoreFilterBean.FilterTag> tags) {
        this.filterTags = tags;
        this.refreshItems();
        return this;
    }

    public FilterDialog setOnConfirmListener(FilterCallback callback) {
        this.listener = callback;
        return this;
    }
}
