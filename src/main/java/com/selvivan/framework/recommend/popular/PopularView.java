/*
 * Shows a titled horizontal strip of popular hotels, and hides itself when no items are given.
 * bindData stores the source page and feeds the items to a PopularAdapter. An item click opens the
 * hotel detail route for that item's code. The click is tracked only when the source page is the
 * upcoming list.
 */
package com.selvivan.framework.recommend.popular;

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
import com.selvivan.framework.recommend.ItemInfo;
import com.selvivan.framework.recommend.RecommendItems;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.StringUtils;

import app.route2.RouteNavigator;

import app.analytics.PageClickTracker;

/**
 * Description: 热门酒店列表
 */
public class PopularView extends ConstraintLayout {
    public PopularAdapter adapter;
    public TextView titleTextView;

    /**
     * Set by each bindData call and read on item clicks to decide whether tracking happens.
     */
    public String sourcePage;
    public PopularView(@NonNull Context context) {
        this(context, null);
    }

    public PopularView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopularView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run before bindListeners, which registers on the adapter that initView
        // creates.
        initView(context);
        bindListeners();
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_popular, this);

        titleTextView = findViewById(R.id.tv_popular_title);

        RecyclerView recyclerView = findViewById(R.id.rv_popular);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new PopularAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item at the clicked position ends the click with no navigation or tracking.
        ItemInfo itemInfo = (ItemInfo) this.adapter.getData().get(position);
        if (itemInfo == null) return;

        RouteNavigator.navigateToUrl("slscheme://app/HotelDetail?hotelCode=" + itemInfo.getCode());

        // The constant is the receiver of equals, so a null sourcePage yields false instead of
        // throwing.
        if ("upcoming_list".equals(sourcePage)) {
            PageClickTracker.trackPopularDestinationClick(itemInfo.getHotelCode(), itemInfo.getTrackingId(), position);
        }
    }

    public void bindData(RecommendItems recommendItems, String sourcePage) {
        this.sourcePage = sourcePage;
        // A null holder or empty list hides the view; sourcePage is stored first either way.
        if (recommendItems == null || CollectionUtils.isEmpty(recommendItems.getItemInfos())) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(StringUtils.emptyIfBlank(recommendItems.getTitle()));

        if (adapter != null) {
            // Replaces the shown list; the adapter works out its first and last edge margins from
            // this new size.
            adapter.setNewData(recommendItems.getItemInfos());
        }
    }
}
