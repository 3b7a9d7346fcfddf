/*
 * Shows a titled horizontal row of recommended vouchers, using HotelRecommendAdapter, with a
 * see-all link. bindItems records the page source and hides the whole view when there are no items
 * or the locale is not Chinese. A row click builds a voucher detail address from the cached HTML5
 * URL dictionary, opens it through the public web view route and reports either a bundle click or
 * a normal voucher click. The see-all click opens either the general shop or the shop of the hotel
 * set through setHotelCode. The dictionary is fetched on the first click and reused after that.
 */
package com.selvivan.framework.recommend.guess;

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
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.framework.recommend.ItemInfo;
import com.selvivan.framework.recommend.RecommendItems;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringUtils;

import app.hotel.recommend.HotelRecommendAdapter;

import app.route2.RouteNavigator;

import app.analytics.PageClickTracker;

import app.route.RouteUrlBuilder;

public class GuessLikeView extends ConstraintLayout {

    public TextView titleView;
    public TextView moreView;
    public HotelRecommendAdapter adapter;

    /**
     * Filled on the first click from StaticDataManager and kept for all later clicks.
     */
    public MoreHtmlBean htmlBean;
    public String hotelCode;
    /**
     * The last page source given to bindItems, reported with every click event.
     */
    public String pageSource;

    public GuessLikeView(@NonNull Context context) {
        this(context, null);
    }

    public GuessLikeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuessLikeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
        // Runs after initView, which creates the adapter and the see-all view that the listeners
        // attach to.
        bindListeners();
    }

    private void bindListeners() {
        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> onItemClick(adapter, view, position));
        moreView.setOnClickListener(v -> onMoreClick(v));
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.layout_guess_like_view, this);

        titleView = findViewById(R.id.hotel_leisure_title);
        moreView = findViewById(R.id.hotel_leisure_see_all);

        RecyclerView recyclerView = findViewById(R.id.hotel_leisure_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new HotelRecommendAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null entry in the adapter's data ends the click with no navigation and no tracking.
        ItemInfo item = (ItemInfo) this.adapter.getData().get(position);
        if (null == item) {
            return;
        }

        if (null == htmlBean) {
            htmlBean = StaticDataManager.getHtml5UrlDict();
        }

        String h5Url = RouteUrlBuilder.buildVoucherDetailUrl(htmlBean, item.getCode());
        // A blank address means no page can be built for this voucher, so nothing opens and no
        // click is tracked.
        if (StringUtils.isBlank(h5Url)) {
            return;
        }

        // The route is /business/PublicWebView, with the detail address placed after it as the url
        // parameter.
        RouteNavigator.navigateToUrl(String.format("%s?url=%s", "/business/PublicWebView", h5Url));
        // The comparison ignores case, so "bundle" and "Bundle" both go to the bundle event. Any
        // other type, including null, goes to the button event. Both events carry the adapter
        // position.
        if ("BUNDLE".equalsIgnoreCase(item.getClassificationType())) {
            PageClickTracker.trackVoucherBundleClick(pageSource, item.getHotelCode(), item.getCode(), item.getVoucherType(), item.getTrackingId(), position);
        } else {
            PageClickTracker.trackVoucherButtonClick(pageSource, item.getHotelCode(), item.getCode(), item.getVoucherType(), item.getTrackingId(), position);
        }
    }

    private void onMoreClick(View view) {
        if (null == htmlBean) {
            htmlBean = StaticDataManager.getHtml5UrlDict();
        }

        // A null or empty hotel code opens the general voucher shop; otherwise the shop of that
        // hotel opens. setHotelCode must be called before the click for the hotel variant to be
        // used.
        String h5Url = StringUtils.isBlank(hotelCode) ? RouteUrlBuilder.buildVoucherShopUrl(htmlBean) : RouteUrlBuilder.buildVoucherHotelShopUrl(htmlBean, hotelCode);
        if (StringUtils.isBlank(h5Url)) {
            return;
        }

        // Unlike a row click, the see-all page is opened through openScheme.
        RouteNavigator.openScheme(String.format("%s?url=%s", "/business/PublicWebView", h5Url));
        PageClickTracker.trackVoucherMoreClick(pageSource);
    }

    public void setHotelCode(String code) {
        hotelCode = code;
    }

    public void bindItems(RecommendItems items, String pageSource) {
        // Set before the visibility checks, so it is updated on every call.
        this.pageSource = pageSource;

        // The locale check hides the row outside Chinese locales even when items are present.
        if (null == items || CollectionUtils.isEmpty(items.getItemInfos()) || !LocaleUtils.isChinese()) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(StringUtils.emptyIfBlank(items.getTitle()));
        moreView.setVisibility(View.VISIBLE);

        // Unlike the dining and meeting rows, the list is passed on without a five-item cap.
        adapter.setNewData(items.getItemInfos());
    }
}
