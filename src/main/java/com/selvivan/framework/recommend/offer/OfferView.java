/*
 * Shows a titled horizontal strip of offer items with a more link, and hides itself when there is
 * nothing to show. bindData stores the source page and items, and setPageInfo optionally supplies
 * a page code and name. The click handlers read those fields later. An item click opens the item's
 * offer detail inside the web-view route, and the more link opens either a page-specific or a
 * global offers URL. URL templates come from moreHtmlBean, which is fetched from StaticDataManager
 * on the first click.
 */
package com.selvivan.framework.recommend.offer;

import android.content.Context;
import android.net.Uri;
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
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.framework.dsbridge.JavascriptLauncher;
import com.selvivan.framework.recommend.ItemInfo;
import com.selvivan.framework.recommend.RecommendItems;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringUtils;

import recommend.RecommendAdapter;

import app.route.RouteUrlBuilder;

import app.analytics.PageClickTracker;

import app.route2.RouteNavigator;

/**
 * Description: 相关优惠
 */
public class OfferView extends ConstraintLayout {
    /**
     * Null until a click first fetches it; both click handlers then reuse the cached value.
     */
    public MoreHtmlBean moreHtmlBean;
    public RecommendAdapter adapter;
    public TextView titleTextView;
    public TextView moreTextView;

    /**
     * Both must be non-blank for the page-specific more link; otherwise the global offers URL is
     * used.
     */
    public String pageCode;
    public String pageName;

    /**
     * Passed to every click tracking call; set on each bindData, even when the view ends up
     * hidden.
     */
    public String sourcePage;

    public OfferView(@NonNull Context context) {
        this(context, null);
    }

    public OfferView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfferView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must come first, because bindListeners uses the adapter and moreTextView that
        // initView creates and finds.
        initView(context);
        bindListeners();
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_offer, this);

        titleTextView = findViewById(R.id.tv_offer_title);
        moreTextView = findViewById(R.id.more_text_view);

        RecyclerView recyclerView = findViewById(R.id.rv_offer);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new RecommendAdapter();
        adapter.bindToRecyclerView(recyclerView);
    }

    private void bindListeners() {
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
        moreTextView.setOnClickListener(v -> onMoreClick(v));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item at the clicked position from this view's adapter; a null entry ends the
        // click with no navigation or tracking.
        ItemInfo itemInfo = (ItemInfo) this.adapter.getData().get(position);
        if (itemInfo == null) return;

        if (moreHtmlBean == null) {
            moreHtmlBean = StaticDataManager.getHtml5UrlDict();
        }

        String url = RouteUrlBuilder.buildOfferDetailUrl(moreHtmlBean, itemInfo.getLinkParam());
        // A blank detail URL stops here, so nothing is opened and nothing is tracked.
        if (StringUtils.isBlank(url)) return;

        // The detail URL is percent-encoded as the url query parameter of the web-view route, so
        // its own ? and & stay inside that one parameter.
        RouteNavigator.navigateToUrl(String.format("%s?url=%s", "/business/WebView", Uri.encode(url)));
        PageClickTracker.trackOffersClick(sourcePage, itemInfo.getTrackingId(), itemInfo.getLinkParam(), position);
    }

    private void onMoreClick(View v) {
        if (moreHtmlBean == null) {
            moreHtmlBean = StaticDataManager.getHtml5UrlDict();
        }

        String url;
        // Falls back to the global URL when either page field is blank, e.g. pageCode set but
        // pageName empty.
        if (StringUtils.isBlank(pageCode) || StringUtils.isBlank(pageName)) {
            url = RouteUrlBuilder.buildOfferGlobalUrl(moreHtmlBean);
        } else {
            url = RouteUrlBuilder.buildOfferHotelUrl(moreHtmlBean, pageCode, pageName);
        }

        // Nothing is opened or tracked when the URL is blank.
        if (StringUtils.isBlank(url) || getContext() == null) return;

        JavascriptLauncher.openJavascriptCallPage(getContext(), url);
        PageClickTracker.trackOffersMoreClick(sourcePage);
    }

    public void bindData(RecommendItems recommendItems, String sourcePage) {
        this.sourcePage = sourcePage;
        // A null holder or empty list hides the whole view and skips the title and adapter
        // updates; sourcePage has already been stored above.
        if (recommendItems == null || CollectionUtils.isEmpty(recommendItems.getItemInfos())) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(StringUtils.emptyIfBlank(recommendItems.getTitle()));
        moreTextView.setVisibility(View.VISIBLE);

        if (adapter != null) {
            // Replaces the adapter's list rather than appending to it.
            adapter.setNewData(recommendItems.getItemInfos());
        }
    }

    /**
     * 设置用于拼接“更多”链接的pageCode、pageName
     */
    public void setPageInfo(String pageCode, String pageName) {
        this.pageCode = pageCode;
        this.pageName = pageName;
    }
}
