/*
 * Shows a titled, horizontally scrolling row of at most five dining items, backed by
 * TableLikeAdapter. setData stores the recommendation set, hides the view when the set has no
 * items, and trims the list before handing it to the adapter. A row click opens the item's link
 * and a button click opens its button link. Both go through the JavaScript page launcher after the
 * order id placeholder is filled from the stored set.
 */
package com.selvivan.framework.recommend.dining;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivan.R;
import com.selvivan.framework.dsbridge.JavascriptLauncher;
import com.selvivan.framework.recommend.ItemInfo;
import com.selvivan.framework.recommend.RecommendItems;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.List;

public class TableLikeView extends ConstraintLayout {

    public TextView titleView;
    public TableLikeAdapter adapter;

    public RecommendItems items;

    public TableLikeView(@NonNull Context context) {
        this(context, null);
    }

    public TableLikeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableLikeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initView must run first because bindListeners registers on the adapter it creates.
        initView(context);
        bindListeners(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.layout_table_like_view, this);

        titleView = findViewById(R.id.title);

        RecyclerView recyclerView = findViewById(R.id.contentContainer);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new TableLikeAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces every "{roomOrderId}" placeholder with the order id of the current items, or with
     * nothing when they have none. A blank link is returned unchanged. Rows exist only after
     * setData has stored items, so items is set whenever a click can reach this.
     */
    public final String fillOrderId(String link) {
        return StringUtils.isBlank(link) ? link : link.replace("{roomOrderId}", StringUtils.emptyIfNull(items.getOrderId()));
    }

    /**
     * The listeners are set once on the adapter and capture the constructor's context, which is
     * passed on to the launcher.
     */
    public final void bindListeners(Context context) {
        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> onItemClick(context, adapter, view, position));
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> onItemChildClick(context, adapter, view, position));
    }

    public final void onItemClick(Context context, BaseQuickAdapter adapter, View view, int position) {
        // Looks the item up in this view's adapter data rather than using the lambda's adapter
        // argument. A null entry in the list ends the click.
        ItemInfo item = (ItemInfo) this.adapter.getData().get(position);
        if (null == item) {
            return;
        }
        JavascriptLauncher.openJavascriptCallPage(context, fillOrderId(item.getLinkParam()));
    }

    public final void onItemChildClick(Context context, BaseQuickAdapter adapter, View view, int position) {
        ItemInfo item = (ItemInfo) this.adapter.getData().get(position);
        if (null == item) {
            return;
        }

        int id = view.getId();

        // The adapter registers only the call-to-action button for child clicks, so any other id
        // does nothing.
        if (id == R.id.general_cta_button) {
            JavascriptLauncher.openJavascriptCallPage(context, fillOrderId(item.getBtnLink()));
        }
    }

    public void setData(RecommendItems items) {
        // Stored before the visibility check, so a null or empty set still replaces the previous
        // one.
        this.items = items;

        if (null == items || CollectionUtils.isEmpty(items.getItemInfos())) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        String title = items.getTitle();
        titleView.setText(title);

        List<ItemInfo> itemInfos = items.getItemInfos();
        // The list is the set's own list, so clearing the subList also removes those items from
        // the stored set; seven items become the first five.
        if (itemInfos.size() > 5) {
            itemInfos.subList(5, itemInfos.size()).clear();
        }

        // setNewData replaces the adapter's list with the trimmed one and refreshes the row.
        adapter.setNewData(itemInfos);
    }
}
