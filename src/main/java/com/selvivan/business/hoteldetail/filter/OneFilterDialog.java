/*
 * Bottom-sheet dialog that edits the values of a single FilterTag in a wrapping flexbox grid. The
 * tag heading comes first, followed by its values. Tapping a value makes it the only selected
 * value, and tapping it again clears it. When data is loaded, every row's selected flag is
 * snapshotted into selectedStates. Dismissing hands that snapshot back to
 * HotelRoomFilter.applySelectionToItems, while confirm clears it first, then sets the tag's own
 * selected flag from its values and calls the callback. Callers must call setFilterTag after
 * construction, because at construction time filterTag is still null and no rows are loaded.
 */
package com.selvivan.business.hoteldetail.filter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selvivan.R;
import com.selvivan.framework.util.WindowUtils;
import app.config.AppConfig;
import hotel.filter.FilterCallback;

import java.util.ArrayList;
import java.util.List;

public class OneFilterDialog extends BottomSheetDialog {
    /**
     * Found once in show() and cached, because the bottom-sheet container exists only after the
     * dialog has been shown.
     */
    public View designBottomSheet;

    public MoreFilterAdapter adapter;
    public MoreFilterBean.FilterTag filterTag;
    public FilterCallback callback;

    // selection states captured when the data is loaded; restored on dismiss unless cleared by confirm
    public final List<Boolean> selectedStates = new ArrayList<>();

    /**
     * The order matters. initView creates the adapter, and initListeners dereferences it, so
     * swapping the two calls would throw NullPointerException.
     */
    public OneFilterDialog(@NonNull Context context) {
        super(context);
        initView(context);
        initListeners();
    }

    private void initListeners() {
        View tvCancel = findViewById(R.id.tv_cancel);
        if (tvCancel != null) {
            tvCancel.setOnClickListener(this::onCancelClick);
        }
        View tvConfirm = findViewById(R.id.tv_confirm);
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(this::onConfirmClick);
        }

        // The adapter exists only if rv_filter was found in the layout; otherwise this line
        // throws.
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void initView(Context context) {
        // The status bar is made transparent only once AppConfig reports it has loaded.
        if (AppConfig.isLoaded) {
            WindowUtils.setStatusBarTransparent(getWindow());
        }
        // The content view must be set before any findViewById call, or every lookup returns null.
        setContentView(R.layout.dialog_one_filter);
        setCanceledOnTouchOutside(true);
        RecyclerView rvFilter = findViewById(R.id.rv_filter);

        if (rvFilter != null) {
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            rvFilter.setLayoutManager(flexboxLayoutManager);
            adapter = new MoreFilterAdapter(null);
            rvFilter.setAdapter(adapter);
            // During construction filterTag is still null, so this returns at once. Real rows
            // arrive through setFilterTag.
            updateAdapterData();
        }

    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Clearing the snapshot first means the dismiss call below has no saved states to hand back,
     * so the new picks are kept. For example, with values [A unselected, B selected], the loop
     * stops at B, marks the tag selected and confirms. With no selected values, the tag is marked
     * unselected.
     */
    private void onConfirmClick(View view) {
        selectedStates.clear();
        for (MultiItemEntity each : adapter.getData()) {
            if (each.getItemType() == MoreFilterBean.TYPE_FILTER_BODY) {
                MoreFilterBean.TagValue tagValue = (MoreFilterBean.TagValue) each;
                if (tagValue.getSelected()) {
                    if (filterTag != null && callback != null) {
                        filterTag.setSelected(true);
                        dismiss();
                        callback.onConfirm();
                    }
                    // This returns once the first selected value is found, whether or not
                    // filterTag and callback are set.
                    return;
                }
            }
        }
        if (filterTag != null && callback != null) {
            filterTag.setSelected(false);
            dismiss();
            callback.onConfirm();
        }
    }

    /**
     * Single-select toggle. For data [head, A, B, C] with A selected, tapping position 2 sets A to
     * false, B to true and C to false. Tapping B again sets it to false, leaving nothing selected.
     * The head at index 0 is skipped by the type check. The adapter parameter is unused, and the
     * field is read through this.adapter.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<MultiItemEntity> data = this.adapter.getData();
        MultiItemEntity entity;
        MoreFilterBean.TagValue itemValue;
        for (int i = 0; i < data.size(); i++) {
            entity = data.get(i);
            if (entity.getItemType() == MoreFilterBean.TYPE_FILTER_BODY) {
                itemValue = (MoreFilterBean.TagValue) entity;
                itemValue.setSelected(i == position && !itemValue.getSelected());
            }
        }
        // Every row is refreshed, not just the tapped one, because any other value may have been
        // deselected.
        this.adapter.notifyItemRangeChanged(0, data.size());
    }

    /**
     * Rebuilds the rows with the head first and then its values, recording each row's selected
     * flag in the same order. This keeps selectedStates index i aligned with data index i. For
     * example, a head with selected=false and values [true, false] gives states [false, true,
     * false].
     */
    public final void updateAdapterData() {
        if (filterTag == null || adapter == null) {
            return;
        }
        List<MultiItemEntity> data = adapter.getData();
        // Changes the adapter's own list in place and then hands it back through setNewData to
        // refresh the view.
        data.clear();
        data.add(filterTag);
        selectedStates.clear();
        selectedStates.add(filterTag.getSelected());

        if (filterTag.getTagValues() != null) {
            for (MoreFilterBean.TagValue value : filterTag.getTagValues()) {
                data.add(value);
                selectedStates.add(value.getSelected());
            }
        }
        adapter.setNewData(data);
    }

    @Override
    public void dismiss() {
        // Runs on every way the dialog closes: the cancel button, a touch outside (a cancel leads
        // to dismiss), and confirm. The confirm path has already emptied selectedStates before
        // calling this.
        HotelRoomFilter.applySelectionToItems(selectedStates, adapter.getData());
        super.dismiss();
    }

    /**
     * Chainable with setCallback. This call is what actually fills the list and takes the
     * selection snapshot.
     */
    public OneFilterDialog setFilterTag(MoreFilterBean.FilterTag filterTag) {
        this.filterTag = filterTag;
        updateAdapterData();
        return this;
    }

    /**
     * Confirm calls the callback only when both it and filterTag are non-null. Without them,
     * confirm neither dismisses nor notifies.
     */
    public OneFilterDialog setCallback(FilterCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // The lookup must come after super.show(), which builds the sheet container. The result is
        // cached for later shows.
        if (designBottomSheet == null) {
            designBottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        }
        if (designBottomSheet != null) {
            // The container is made transparent so only the dialog layout's own background is
            // visible.
            designBottomSheet.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }
    }
}
