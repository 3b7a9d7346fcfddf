/*
 * Shows filter tags and their values in a vertical RecyclerView so the user can reset, cancel or
 * confirm. setData stores the tags and highlighted tag, then syncSelectionState snapshots every
 * selection flag and passes the tags to the adapter. Reset clears all flags and sets changed.
 * Cancel, touching outside and confirm all end in dismiss, which, while changed is set, passes the
 * snapshot and the adapter's tags to HotelRoomFilter.applySelectionToTags.
 */
package hotel.filter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvivan.R;
import com.selvivan.business.hoteldetail.HotelDetailActivity;
import com.selvivan.business.hoteldetail.HotelDetailModel;
import com.selvivan.business.hoteldetail.filter.HotelRoomFilter;
import com.selvivan.business.hoteldetail.filter.MoreFilterBean;
import com.selvivan.business.hoteldetail.filter.cn.MoreFilterAdapterCn;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import hotel.filter.FilterCallback;

public class HotelFilterDialog extends Dialog {

    public RecyclerView filterList;
    public List<MoreFilterBean.FilterTag> tags;
    public MoreFilterAdapterCn adapter;
    public MoreFilterBean.FilterTag selectedTag;
    public FilterCallback confirmListener;
    /**
     * Set when selections were edited since the last snapshot, by onResetClick or by callers
     * through setChanged; dismiss reads it and clears it.
     */
    public boolean changed;
    // Selection states of all tags and tag values, saved when the data is shown
    public final List<Boolean> selectedStates = new ArrayList<>();
    /**
     * The context must be a HotelDetailActivity because initViews casts it to read the title;
     * views are inflated before listeners are bound so findViewById can find the buttons.
     */
    public HotelFilterDialog(@NonNull Context context) {
        super(context);
        initViews(context);
        bindClickListeners();
    }

    /**
     * Flattens flags in tag order, each tag followed by its values: tag A with values a1, a2, then
     * tag B with none, gives [A, a1, a2, B]. The same pass clears every splash flag and links each
     * value to its parent tag, so afterwards only selectedTag is splashed.
     */
    public final void syncSelectionState() {
        if (!CollectionUtils.isEmpty(tags) && adapter != null) {
            changed = false;
            selectedStates.clear();
            for (MoreFilterBean.FilterTag tag : tags) {
                tag.setSplashed(false);
                selectedStates.add(tag.getSelected());
                if (!CollectionUtils.isEmpty(tag.getTagValues())) {
                    for (MoreFilterBean.TagValue value : tag.getTagValues()) {
                        selectedStates.add(value.getSelected());
                        value.setHead(tag);
                    }
                }
            }
            if (selectedTag != null) {
                selectedTag.setSplashed(true);
            }
            adapter.setNewData(tags);
        }
    }

    @Override
    public void dismiss() {
        // Only after edits is the snapshot handed over with the current tags; clearing changed
        // stops a second dismiss from repeating it.
        if (changed) {
            HotelRoomFilter.applySelectionToTags(selectedStates, adapter.getData());
            changed = false;
        }
        super.dismiss();
    }


    public final void bindClickListeners() {
        View cancel = findViewById(R.id.cancel);
        if (cancel != null) {
            cancel.setOnClickListener(v -> onCancelClick(v));
        }
        View reset = findViewById(R.id.rl_reset);
        if (reset != null) {
            reset.setOnClickListener(v -> onResetClick(v));
        }
        View confirm = findViewById(R.id.btn_confirm);
        if (confirm != null) {
            confirm.setOnClickListener(v -> onConfirmClick(v));
        }
    }

    public final void initViews(Context context) {
        setContentView(R.layout.dialog_hotel_filter);
        ScreenUtils.setTransparentStatusBar(getWindow(), Color.WHITE);
        setCanceledOnTouchOutside(true);

        TextView tvTitle = findViewById(R.id.tv_title);
        HotelDetailModel.HotelDetail hotelDetail = ((HotelDetailActivity) context).getHotelDetail();
        if (hotelDetail != null) {
            if (hotelDetail.getI18nContent() != null) {
                // The title is left as laid out when the hotel detail or its i18n content is null.
                tvTitle.setText(hotelDetail.getI18nContent().getDetailFilter());
            }
        }
        filterList = findViewById(R.id.filter_list);
        if (filterList != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            filterList.setLayoutManager(layoutManager);
            adapter = new MoreFilterAdapterCn(this, null);
            filterList.setAdapter(adapter);
            syncSelectionState();
        }
    }

    public final void onCancelClick(View v) {
        this.dismiss();
    }

    public final void onResetClick(View v) {
        List<MoreFilterBean.FilterTag> list = adapter.getData();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (MoreFilterBean.FilterTag tag : list) {
            tag.setSelected(false);
            List<MoreFilterBean.TagValue> tags = tag.getTagValues();
            if (!CollectionUtils.isEmpty(tags)) {
                for (MoreFilterBean.TagValue value : tags) {
                    value.setSelected(false);
                }
            }
        }
        changed = true;
        // Rebinds every row so the cleared selections are redrawn.
        adapter.notifyItemRangeChanged(0, list.size());
    }

    public final void onConfirmClick(View v) {
        // Emptying the snapshot before dismiss means no saved states are handed over on this path;
        // the listener runs only after the dialog is dismissed.
        selectedStates.clear();
        this.dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    /**
     * Returns this so setOnConfirmListener can be chained; the snapshot is retaken on every call.
     */
    public HotelFilterDialog setData(List<MoreFilterBean.FilterTag> tags, MoreFilterBean.FilterTag selectedTag) {
        this.tags = tags;
        this.selectedTag = selectedTag;
        syncSelectionState();
        return this;
    }

    public HotelFilterDialog setOnConfirmListener(FilterCallback listener) {
        this.confirmListener = listener;
        return this;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void scrollToSelected() {
        if (selectedTag == null) {
            return;
        }
        List<MoreFilterBean.FilterTag> tags = adapter.getData();
        if (CollectionUtils.isEmpty(tags)) {
            return;
        }
        // The position comes from indexOf on the adapter's list, so selectedTag must equal one of
        // its items.
        filterList.scrollToPosition(tags.indexOf(selectedTag));
    }

    @Override
    public void show() {
        super.show();
        scrollToSelected();
    }
}
