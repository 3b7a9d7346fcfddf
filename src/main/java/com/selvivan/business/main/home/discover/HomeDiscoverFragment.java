/*
 * Shows a two-column feed of mixed item types that is loaded page by page through the presenter,
 * and opens a destination for each tapped item based on its item type. reloadFirstPage and the
 * load-more listener both go through requestPage. The presenter then calls prepareRequest, then
 * showDiscoverList or onRequestError, and then finishedRequest. showDiscoverList replaces or
 * appends the list and moves pageIndex forward. On page 1 it also hands destination and banner
 * data to the parent HomePageFragment. An error or empty page is inflated from a ViewStub on first
 * need. The dataLoaded flag decides whether becoming visible triggers a fresh first-page load.
 */
package com.selvivan.business.main.home.discover;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;
import com.selvivan.business.hotel.marketing.VideoNoteDetailActivity;
import com.selvivan.business.main.home.HomePageFragment;
import com.selvivan.business.main.home.adapter.DiscoverRvAdapter;
import com.selvivan.business.main.home.bean.HomeDiscoverBean;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.framework.mvp.BaseMvpFragment;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.widget.error.ErrorPagerLayout;

import app.analytics.HomePageTracker;
import app.route.RouteUrlBuilder;
import app.route2.RouteNavigator;
import app.tracking.AnalyticsState;

import homediscover.HomeDiscoverPresenter;
import homediscover.HomeDiscoverView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 精彩推荐 首页Discover
 */
public class HomeDiscoverFragment extends BaseMvpFragment implements HomeDiscoverView {

    /**
     * Filled in by HomeDiscoverFragment_ViewBinding and set back to null on unbind, so code that
     * can run after the view is gone checks them for null.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.vs_error)
    ViewStub mVsError;
    @BindView(R.id.progress_bar)
    View mProgressBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Stays null until showErrorView(true) first inflates the ViewStub; after that it is reused
     * and only shown or hidden.
     */
    public ErrorPagerLayout errorView;
    /**
     * Assigned in createPresenter; discoverAdapter is assigned in initData, and both are used by
     * the listeners in initViewsAfter.
     */
    public HomeDiscoverPresenter presenter;
    public DiscoverRvAdapter discoverAdapter;
    /**
     * Set to true by every successful response and cleared when the fragment is hidden; while it
     * is true, setUserVisibleHint does not reload.
     */
    public boolean dataLoaded = false;
    /**
     * The next page to request. After page n returns items it becomes n + 1, and reloadFirstPage
     * resets it to 1.
     */
    public int pageIndex = 1;
    // 加载更多时，需要传递已加载的这六类信息的id集合
    public final List<String> hotelExcludeIds = new ArrayList<>();
    public final List<String> dealExcludeIds = new ArrayList<>();
    public final List<String> offerExcludeIds = new ArrayList<>();
    public final List<String> advertisingExcludeIds = new ArrayList<>();
    public final List<String> hotelDiscoveryExcludeIds = new ArrayList<>();
    public final List<String> momentExcludeIds = new ArrayList<>();

    @Override
    public void initListener() {
        // If the fragment is not visible yet, the first load is left to setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            reloadFirstPage();
        }
    }

    @Override
    public void initViewsAfter() {
        mSmartRefreshLayout.setOnLoadMoreListener(smartRefreshLayout -> {
            // Uses the stored pageIndex, which already points one past the last page that returned
            // items.
            requestPage(pageIndex);
        });
        discoverAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            HomeDiscoverBean.ItemInfo itemInfo = discoverAdapter.getData().get(position);
            // Only type 6 items react, through their like count (the view the adapter hands over).
            if (6 == itemInfo.getItemType()) {
                if (view.getId() == R.id.tv_home_discover_video_like_count) {
                    // Sized for the two keys below.
                    Map<String, Object> params = new ArrayMap<>(2);
                    params.put("contentId", itemInfo.getCode());
                    // The action is taken from the item's liked flag as it is at the moment of the
                    // click.
                    params.put("actionType", itemInfo.getLiked() ? "like" : "unlike");
                    presenter.postLike(params);
                }
            }
        });
        discoverAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 跳转to detail
            HomeDiscoverBean.ItemInfo itemInfo = discoverAdapter.getData().get(position);
            // Item types other than 0 to 6 fall through without navigating or tracking.
            switch (itemInfo.getItemType()) {
                case 0:
                    if (!StringUtils.isBlank(itemInfo.getScheme())) {
                        RouteNavigator.navigateToUrl(itemInfo.getScheme());
                    } else {
                        // With no scheme, a hotel item opens hotel detail by its code.
                        RouteNavigator.navigateToUrl("slscheme://app/HotelDetail?hotelCode=" + itemInfo.getCode());
                    }
                    HomePageTracker.trackHotelClick(itemInfo.getCode(), itemInfo.getTrackingId());
                    break;
                case 1:
                    if (!StringUtils.isBlank(itemInfo.getScheme())) {
                        RouteNavigator.navigateToUrl(itemInfo.getScheme());
                    } else {
                        // The cast requires the parent fragment to be a HomePageFragment, because
                        // the offer URL is built from that fragment's MoreHtmlBean.
                        MoreHtmlBean moreHtml = ((HomePageFragment) getParentFragment()).getMoreHtml();
                        String path = RouteUrlBuilder.buildOfferDetailUrl(moreHtml, itemInfo.getLinkParam());
                        // The path is encoded, so its own query characters stay inside the url
                        // parameter.
                        RouteNavigator.navigateToUrl("slscheme://app/WebView?url=" + Uri.encode(path));
                    }
                    HomePageTracker.trackOfferClick(itemInfo.getTrackingId(), itemInfo.getLinkParam());
                    break;
                case 2:
                // Types 2 and 4 navigate the same way and differ only in which tracking call runs.
                case 4:
                    if (!StringUtils.isBlank(itemInfo.getScheme())) {
                        RouteNavigator.openScheme(itemInfo.getScheme());
                    } else {
                        MoreHtmlBean moreHtml = ((HomePageFragment) getParentFragment()).getMoreHtml();
                        String path = RouteUrlBuilder.buildVoucherDetailUrl(moreHtml, itemInfo.getCode());
                        // Unlike the offer case, the voucher path is appended without encoding.
                        RouteNavigator.navigateToUrl("slscheme://app/PublicWebView?url=" + path);
                    }
                    if (itemInfo.getItemType() == 2) {
                        HomePageTracker.trackVoucherDetailClick(itemInfo.getHotelCode(), itemInfo.getCode(), itemInfo.getVoucherType(), itemInfo.getTrackingId());
                    } else {
                        HomePageTracker.trackVoucherClick(itemInfo.getHotelCode(), itemInfo.getCode(), itemInfo.getVoucherType(), itemInfo.getTrackingId());
                    }
                    break;
                case 3:
                    // Type 3 has no fallback route, but the click is tracked even when there is no
                    // scheme.
                    if (!StringUtils.isBlank(itemInfo.getScheme())) {
                        RouteNavigator.navigateToUrl(itemInfo.getScheme());
                    }
                    HomePageTracker.trackPromotionClick("Dynamic Promotion", itemInfo.getTrackingId());
                    break;
                case 5:
                    if (!StringUtils.isBlank(itemInfo.getScheme())) {
                        RouteNavigator.navigateToUrl(itemInfo.getScheme());
                        // Returning here skips the hotel-discovery tracking, so only clicks on
                        // built URLs are tracked.
                        return;
                    }
                    // The title falls back to the subtitle, and then to an empty string when both
                    // are blank.
                    String itemTitle = StringUtils.defaultIfBlank(itemInfo.getTitle(), StringUtils.emptyIfBlank(itemInfo.getSubTitle()));
                    String url = RouteUrlBuilder.buildWebViewScheme(itemInfo.getLinkParam(), itemTitle, itemInfo.getShareable());
                    if (!StringUtils.isBlank(url)) {
                        RouteNavigator.navigateToUrl(url);
                        HomePageTracker.trackHotelDiscoveryClick(url);
                    }
                    break;
                case 6:
                    // The entry type is written into the shared analytics parameters before the
                    // detail screen starts, so that screen can read it.
                    AnalyticsState.getInstance().getParams().put("e.app.pageentrytype", "Home:Launch Page 2");
                    Intent intent = new Intent(activity, VideoNoteDetailActivity.class);
                    intent.putExtra("contentId", itemInfo.getCode());
                    startActivity(intent);
                    break;
            }
        });
    }

    /**
     * The adapter is not cleared here; its contents are replaced by setNewData when page 1
     * arrives.
     */
    public final void reloadFirstPage() {
        pageIndex = 1;
        requestPage(1);
    }

    public final void requestPage(int pageIndex) {
        // Returns without requesting while initData has not yet created the adapter or the view is
        // unbound.
        if (mRecyclerView == null || discoverAdapter == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("currency", PreferenceUtils.getInstance().getString("default_currency"));
        BaseBundle args = getArguments();
        if (null != args) {
            // The city is sent only when it is non-blank, while both filter values are put even
            // when they are null.
            if (!StringUtils.isBlank(args.getString("city"))) {
                params.put("city", args.getString("city"));
            }
            params.put("deviceCitySettingFilter", args.getString("deviceCitySettingFilter"));
            params.put("deviceCountrySettingFilter", args.getString("deviceCountrySettingFilter"));
        }
        List<HomeDiscoverBean.ItemInfo> currentItems = discoverAdapter.getData();
        // Page 1 sends no exclusion lists, so the server returns a fresh first page.
        if (!CollectionUtils.isEmpty(currentItems)) {
            if (pageIndex > 1) {
                // 点击加载更多时，需要传递已加载信息id用于去重
                hotelExcludeIds.clear();
                dealExcludeIds.clear();
                offerExcludeIds.clear();
                advertisingExcludeIds.clear();
                hotelDiscoveryExcludeIds.clear();
                momentExcludeIds.clear();
                for (HomeDiscoverBean.ItemInfo itemInfo : currentItems) {
                    if ("HOTEL".equalsIgnoreCase(itemInfo.getType())) {
                        // 酒店id
                        hotelExcludeIds.add(itemInfo.getItemId());
                    } else if ("DEAL".equalsIgnoreCase(itemInfo.getType())) {
                        // deal id
                        dealExcludeIds.add(itemInfo.getItemId());
                    } else if ("OFFER".equalsIgnoreCase(itemInfo.getType())) {
                        // offer id
                        offerExcludeIds.add(itemInfo.getItemId());
                    } else if ("ADVERTISING".equalsIgnoreCase(itemInfo.getType())) {
                        // advertising id
                        advertisingExcludeIds.add(itemInfo.getItemId());
                    } else if ("HOTEL_DISCOVERY".equalsIgnoreCase(itemInfo.getType())) {
                        // hotel discovery id
                        hotelDiscoveryExcludeIds.add(itemInfo.getItemId());
                    } else if ("MOMENT".equalsIgnoreCase(itemInfo.getType())) {
                        // moment id
                        momentExcludeIds.add(itemInfo.getItemId());
                    }
                }
                params.put("hotelExcludeIds", hotelExcludeIds);
                params.put("dealExcludeIds", dealExcludeIds);
                params.put("offerExcludeIds", offerExcludeIds);
                params.put("advertisingExcludeIds", advertisingExcludeIds);
                params.put("hotelDiscoveryExcludeIds", hotelDiscoveryExcludeIds);
                params.put("momentExcludeIds", momentExcludeIds);
            }
        }
        // Passes the parameter value, which the presenter hands back to showDiscoverList.
        presenter.fetchDiscoverPage(params, pageIndex);
    }

    @Override
    public void initData() {
        // Two vertical columns, each item placed in whichever column is shorter.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        discoverAdapter = new DiscoverRvAdapter();
        mRecyclerView.setAdapter(discoverAdapter);
    }


    @Override
    public IPresenter createPresenter() {
        // The reference is kept so the listeners can call postLike and fetchDiscoverPage on it.
        presenter = new HomeDiscoverPresenter(this);
        return presenter;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_home_discover, null);
    }

    @Override
    public void prepareRequest(boolean isRefresh) {
        // The full-screen spinner appears only for a first-page refresh, and any old error page is
        // hidden so it does not sit under the spinner.
        if (isRefresh && pageIndex <= 1) {
            mProgressBar.setVisibility(View.VISIBLE);
            showErrorView(false);
        }
    }

    @Override
    public void finishedRequest() {
        // Runs whether the request succeeded or failed, closing both the spinner and the load-more
        // footer.
        mProgressBar.setVisibility(View.GONE);
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRequestError() {
        // 错误时，如果没有数据显示兜底错误页
        if (CollectionUtils.isEmpty(discoverAdapter.getData())) {
            showErrorView(true);
            errorView.showErrorState();
        }
    }

    public void releaseRequests() {
        // Both checks are needed because this runs from onDestroyView, which can happen before the
        // views are bound or the presenter is created.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMore();
        }
        if (presenter != null) {
            presenter.cancelEvents();
        }
    }

    @Override
    public void showDiscoverList(HomeDiscoverBean.DiscoverData discoverData, int pageIndex) {
        // On page 1, the destinations and banners are handed to the parent only when it is a
        // HomePageFragment.
        if (pageIndex == 1 && getParentFragment() instanceof HomePageFragment) {
            // 第一页时，把目的地和Banner数据交给首页
            HomePageFragment homePageFragment = (HomePageFragment) getParentFragment();
            homePageFragment.setDestinations(discoverData.getDestinationInfoEntityList());
            homePageFragment.showKongBanners(discoverData.getHomeBanners());
        }
        dataLoaded = true;
        List<HomeDiscoverBean.ItemInfo> discoverList = discoverData.getItemInfos();
        if (CollectionUtils.isEmpty(discoverList)) {
            // An empty page leaves pageIndex unchanged and stops further load-more.
            mSmartRefreshLayout.setNoMoreData(true);
        } else {
            if (pageIndex > 1) {
                discoverAdapter.addData(discoverList);
            } else {
                // A new first page re-enables load-more and clears a no-more-data state left over
                // from the previous list.
                mSmartRefreshLayout.setEnableLoadMore(true);
                mSmartRefreshLayout.setNoMoreData(false);
                mSmartRefreshLayout.closeHeaderOrFooter();
                discoverAdapter.setNewData(discoverList);
                mRecyclerView.scrollToPosition(0); // 滚动到列表顶部
            }
            // For example, page 1 returning 10 items sets pageIndex to 2 and keeps load-more open.
            // Page 1 returning 7 items also sets pageIndex to 2, but it is marked as having no
            // more data.
            this.pageIndex = pageIndex + 1;
            // 10 is treated as the full page size.
            if (discoverList.size() < 10) {
                // 返回数量不足每页展示数量时，说明已全部加载完毕
                mSmartRefreshLayout.setNoMoreData(true);
            }
        }
        // 接口成功但列表无数据时，显示兜底页
        if (CollectionUtils.isEmpty(discoverAdapter.getData())) {
            showErrorView(true);
            errorView.showEmptyState();
        } else {
            showErrorView(false);
        }
    }

    public final void showErrorView(boolean show) {
        if (errorView != null) {
            errorView.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            // Hiding before the stub is inflated does nothing, so the stub is never inflated just
            // to stay hidden.
            if (!show) {
                return;
            }
            errorView = (ErrorPagerLayout) mVsError.inflate();
            // Retrying reloads this list and also asks the parent to reload its destinations, home
            // data and member card.
            errorView.setOnClickListener(v -> {
                reloadFirstPage();
                if (getParentFragment() instanceof HomePageFragment) {
                    HomePageFragment homePageFragment = (HomePageFragment) getParentFragment();
                    homePageFragment.loadDestinations();
                    homePageFragment.loadHomeData();
                    homePageFragment.loadMemberCard();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled and the footer closed while the bound views still exist.
        releaseRequests();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Clearing the flag lets the next visible hint load the first page again.
            dataLoaded = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Once a page has loaded, becoming visible again does not refetch until onHiddenChanged
        // clears the flag.
        if (dataLoaded) {
            return;
        }
        if (visible) {
            reloadFirstPage();
        }
    }
}
