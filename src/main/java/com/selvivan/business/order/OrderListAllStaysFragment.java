/*
 * Lists every stay order in a ListView under status filter tabs. initData builds the adapter and
 * four default tabs, and later order loads may replace those tabs through updateTabs. Selecting a
 * tab stores its tag in statusFilter, clears the rows and starts a refresh 400 ms later. Results
 * arrive in onOrdersLoaded, which drops expired unpaid orders, then appends or replaces rows and
 * updates the empty view and paging state. initViewsAfter uses the adapter that initData creates,
 * so initData must run first. userVisible and the base field visible decide whether onResume
 * reloads.
 */
package com.selvivan.business.order;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.selvivan.R;
import com.selvivan.business.main.MainActivity;
import com.selvivan.business.order.bean.CouponBean;
import com.selvivan.business.order.bean.OrderItem;
import com.selvivan.business.order.bean.OrderListBean;
import com.selvivan.business.order.widget.OrderEmptyView;
import com.selvivan.business.reservation.search.SearchOrderActivity;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.StringFormatUtils;

import app.analytics.ReservationTracker;
import app.core.AccountManager;
import app.core2.AppHelper;
import app.dialog.OrderListAdapter;
import model.flag.Flag;

import org.greenrobot.eventbus.Subscribe;

import uicommon.UiDimens;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Arrays;
import java.util.List;

/**
 * 全部酒店住宿订单
 */
public class OrderListAllStaysFragment extends OrderListFragment {

  public ListView listView;
  public OrderListAdapter orderAdapter;
  public OrderEmptyView emptyView;
  public TabLayout tabLayout;

  /**
   * Mirrors the latest setUserVisibleHint value and is read by onResume.
   */
  public boolean userVisible = false;
  /**
   * Filter code taken from the selected tab's tag and returned by getStatusFilter.
   */
  public String statusFilter = "ALL";


  @Override
  public View createView(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.fr_order_list, null);
    findViews(view);
    setOrderType("all");
    return view;
  }

  public final void findViews(View view) {
    refreshLayout = view.findViewById(R.id.smartrefresh);
    listView = view.findViewById(R.id.orderList);
    emptyView = view.findViewById(R.id.emptyView);
    tabLayout = view.findViewById(R.id.tabLayout);
  }

  /**
   * Jumps to the first row. Before the views exist this does nothing.
   */
  @Override
  public void scrollToTop() {
    if (listView != null) {
      listView.setSelection(0);
    }
  }

  @Override
  public boolean isEventBusEnabled() {
    return true;
  }

  /**
   * An enabled Flag switches back to the first tab.
   */
  @Subscribe
  public void onEvent(Flag flag) {
    if (flag != null && flag.isEnabled() && tabLayout != null) {
      TabLayout.Tab tab = tabLayout.getTabAt(0);
      if (tab != null) {
        tab.select();
      }
    }
  }

  @Override
  public void initViewsAfter() {
    super.initViewsAfter();

    listView.setOnItemClickListener((parent, view1, position, id) -> onItemClicked(parent, view1, position, id));
    orderAdapter.setItemEventCallback(this);
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      public final void onTabRefresh() {
        refreshLayout.autoRefresh();
      }

      // Each selection clears the rows and hides the empty view before the delayed refresh, so
      // stale rows from the previous filter are not shown meanwhile.
      @Override
      public void onTabSelected(TabLayout.Tab tab) {

        styleTab(tab, Typeface.BOLD, R.color.color_4d4d4d);

        resetLoading();
        orderAdapter.clearData();
        emptyView.setVisibility(View.GONE);

        String status = String.valueOf(tab.getTag());
        statusFilter = StringFormatUtils.isBlank(status) ? "ALL" : status;
        refreshLayout.postDelayed(() -> onTabRefresh(), 400L);

        // Only the four known codes are tracked. Any other tag tracks nothing.
        switch (statusFilter) {
          case "PENDING":
            ReservationTracker.trackPendingPaymentFilterTabClick();
            break;
          case "UPCOMING":
            ReservationTracker.trackUpcomingFilterTabClick();
            break;
          case "COMPLETED":
            ReservationTracker.trackCompletedFilterTabClick();
            break;
          case "ALL":
            ReservationTracker.trackAllFilterTabClick();
            break;
          default:
            break;
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        styleTab(tab, Typeface.NORMAL, R.color.color_9b9b9b);

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });

    // Tracks the All filter once at setup, whatever tab ends up selected.
    ReservationTracker.trackAllFilterTabClick();
    emptyView.setOnClickListener(this::onBookClick);
    emptyView.getTvOrderFind().setOnClickListener(this::onSearchClick);
  }

  @Override
  public void initData() {
    listView.setVerticalScrollBarEnabled(false);
    listView.setFastScrollEnabled(false);
    listView.setFadingEdgeLength(0);
    listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

    // The adapter must exist before initViewsAfter registers its item callback.
    orderAdapter = new OrderListAdapter(this, getContext());
    orderAdapter.setListView(listView);

    emptyView.refreshLoginText();

    // Default tabs, replaced once the order list supplies its own
    updateTabs(Arrays.asList(
            new OrderListBean.OrderStatusClassifies(getString(R.string.ord_all), "ALL"),
            new OrderListBean.OrderStatusClassifies(getString(R.string.ord_payment), "PENDING"),
            new OrderListBean.OrderStatusClassifies(getString(R.string.ord_upcoming), "UPCOMING"),
            new OrderListBean.OrderStatusClassifies(getString(R.string.ord_complete), "COMPLETED")
    ));
  }

  @Override
  public void initListener() {
    Bundle bundle = getArguments();
    // Takes the status that selectStatus stored under "os" when the tabs did not exist yet. With
    // no arguments, the first tab is selected.
    selectTabByStatus(bundle != null ? bundle.getString("os") : null);
  }

  /**
   * The click position indexes the adapter data directly. With no data the click is ignored.
   */
  public final void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
    List<OrderItem> orderItems = orderAdapter.getData();
    if (CollectionUtils.isEmpty(orderItems)) {
      return;
    }

    OrderItem orderItem = orderItems.get(position);
    onOrderClick(orderItem);
    ReservationTracker.trackViewReservationClick(orderItem.getConfirmationNumber(), orderItem.getHotelCode());
  }

  /**
   * couponResult is dereferenced, so it must not be null. On a case-insensitive "SUCCESS", four
   * status fields are copied onto the row before it is redrawn. Any other status shows the
   * returned message in a dialog.
   */
  @Override
  public void onRefundResult(OrderItem orderItem, CouponBean.Data couponResult) {
    dismissLoadingDialog();
    if ("SUCCESS".equalsIgnoreCase(couponResult.getStatusCode())) {
      orderItem.setOrderStatus(couponResult.getOrderStatus());
      orderItem.setOrderStatusText(couponResult.getOrderStatusText());
      orderItem.setRefundShow(couponResult.getRefundShow());
      orderItem.setDeleteShow(couponResult.getDeleteShow());
      orderAdapter.updateItem(orderItem, listView);
    } else {
      new MessageDialog(activity, null, getString(R.string.confirm), null, couponResult.getMessage()).show();
    }
  }

  /**
   * On success, order must be non-null, and the dialog text is filled with its cancellation
   * number. The cancellation is tracked only when the dialog is confirmed. On failure, the row is
   * redrawn only if an order came back, and a toast appears only for a non-blank message.
   */
  @Override
  public void onCancelBookingResult(boolean isSuccess, OrderItem order, String message) {
    dismissLoadingDialog();
    MessageDialog dialog = null;
    if (isSuccess) {
      orderAdapter.updateItem(order, listView);
      String str =  String.format(getString(R.string.cancel_number_info),order.getCancellationNumber());
      dialog = new MessageDialog(getContext(), getString(R.string.cancel), getString(R.string.cancel_order), null, str);
      dialog.setTitleText(getString(R.string.cancel_completed));
      dialog.setListener(new MessageDialog.ButtonListener() {
        @Override
        public void onConfirm() {
          ReservationTracker.trackReservationCancellation(order);
        }
      });
    } else {
      if (order != null) {
        orderAdapter.updateItem(order, listView);
      }
      if (!StringFormatUtils.isBlank(message)) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
      }
    }
    if (dialog != null) {
      dialog.show();
    }
  }

  @Override
  public void onDeleteResult(boolean isSuccess, OrderItem order) {
    dismissLoadingDialog();
    if (isSuccess) {
      // Removes the row at the order's index in the adapter data, then shows the empty view if no
      // rows are left.
      orderAdapter.removeItem(orderAdapter.getData().indexOf(order));
      if (orderAdapter.isEmpty()) {
        emptyView.setVisibility(View.VISIBLE);
      } else {
        emptyView.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void refreshData() {
    loadOrders(false);
  }

  @Override
  public String getTabType() {
    return "all";
  }

  /**
   * Tracking receives the order number, whether fastCheckStatus is 0, and whether the check button
   * has a non-blank scheme.
   */
  @Override
  public void onCheckIn(OrderItem orderItem) {
    super.onCheckIn(orderItem);
    ReservationTracker.trackMobileCheckInClick(orderItem.getOrderNo(), orderItem.getHotelCode(),
            orderItem.getFastCheckStatus() == 0,
            orderItem.getCheckButton() != null && !StringFormatUtils.isBlank(orderItem.getCheckButton().getScheme()));
  }

  @Override
  public void onCheckOut(OrderItem orderItem) {
    super.onCheckOut(orderItem);
    ReservationTracker.trackAllMobileCheckOutClick(orderItem.getConfirmationNumber(), orderItem.getHotelCode(), orderItem.getFastCheckStatus() == 0);
  }

  @Override
  public void onOrdersLoaded(OrderListBean orderList, boolean loadMore, boolean pull) {
    super.onOrdersLoaded(orderList, loadMore, pull);
    // A null refresh layout means the views are gone, so the result is dropped.
    if (refreshLayout == null) {
      return;
    }

    // Server-supplied classifies replace the tabs. A null or empty list hides the tab bar.
    updateTabs(orderList.getOrderStatusClassifies());

    List<OrderItem> data = orderList.getOrderList();

    if (!CollectionUtils.isEmpty(data)) {
      TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
      if (tab != null) {
        String status = String.valueOf(tab.getTag());
        if ("ALL".equalsIgnoreCase(status) || "PENDING".equalsIgnoreCase(status)) {
          // The All and Pending lists do not show orders whose payment time has run out
          for (int i = data.size() - 1; i >= 0; i--) {
            OrderItem orderItem = data.get(i);
            if (orderItem.isImmediatePayment() && orderItem.getPaymentRemainingSeconds() <= 0) {
              data.remove(i);
            }
          }
        }
      }
    }

    if (!CollectionUtils.isEmpty(data)) {
      // A load-more for a logged-in user appends to the current rows. Any other load replaces them
      // and reports to the parent.
      if (loadMore && AccountManager.getInstance().getUserEnv().isLogin()) {
        orderAdapter.addData(data);
      } else {
        orderAdapter.setData(data);
        trackListView(true);
      }

      emptyView.setVisibility(View.GONE);
    } else {
      // An empty result clears the rows only on a first-page load. On a load-more the existing rows
      // stay.
      if (!loadMore) {
        orderAdapter.clearData();
        trackListView(false);
      }
      if (orderAdapter.isEmpty()) {
        emptyView.setVisibility(View.VISIBLE);
      } else {
        emptyView.setVisibility(View.GONE);
      }
    }


    if (loadMore) {
      refreshLayout.finishLoadMore();
    } else {
      refreshLayout.finishRefresh();
    }

    List<OrderItem> list = orderAdapter.getData();
    int count = list.size();
    // Once the shown rows reach the server total, for example 20 of 20, load-more is closed.
    if (count >= orderList.getTotalCount()) {
      refreshLayout.finishLoadMoreWithNoMoreData();
    }

    // Only the Pending filter updates the order dot, true when rows remain. The cast requires the
    // host to be MainActivity.
    if ("PENDING".equalsIgnoreCase(statusFilter)) {
      ((MainActivity) activity).updateOrderDot(orderAdapter.getCount() > 0);
    }
  }

  /**
   * Tabs are reused by position: surplus tabs are trimmed from the end, existing ones get new text
   * and tags, and missing ones are appended without being selected.
   */
  private void updateTabs(List<OrderListBean.OrderStatusClassifies> tabList) {
    if (CollectionUtils.isEmpty(tabList)) {
      tabLayout.setVisibility(View.GONE);
      return;
    }

    int tabCount = tabList.size();
    // Read before trimming, so it still reflects the old selection. With no selection it is -1,
    // and no reselection follows.
    int tabIndex = tabLayout.getSelectedTabPosition();
    while (tabLayout.getTabCount() > tabCount) {
      tabLayout.removeTabAt(tabLayout.getTabCount() - 1);
    }

    for (int i = 0; i < tabCount; i++) {
      OrderListBean.OrderStatusClassifies classifies = tabList.get(i);
      TabLayout.Tab tab = tabLayout.getTabAt(i);

      if (tab != null) {
        tab.setText(classifies.getName());
        tab.setTag(classifies.getCode());
      } else {
        tab = tabLayout.newTab().setCustomView(R.layout.fr_order_tab_item)
                .setText(classifies.getName()).setTag(classifies.getCode());
        tabLayout.addTab(tab, false);
      }
      TextView tv = (TextView) tab.getCustomView();
      if (tv != null) {
        // Tabs split the screen width evenly, for example 1080 / 4 = 270 px minimum each.
        tv.setMinWidth(UiDimens.screenWidth / tabCount);
      }
    }

    TabLayout.Tab tab = tabLayout.getTabAt(0);

    // If the selected tab was removed, select the first one
    if (tabIndex >= tabCount && tab != null) {
      tab.select();
    }


    tabLayout.setVisibility(View.VISIBLE);
  }

  public final void trackListView(boolean hasOrder) {
    // Tracked only once per parent page
    OrderPageFragment parentFragment = (OrderPageFragment) getParentFragment();
    if (parentFragment != null && !parentFragment.isAllReservationsViewTracked()) {
      ReservationTracker.trackAllReservationsView(hasOrder);
      parentFragment.setAllReservationsViewTracked(true);
    }
  }

  @Override
  public String getStatusFilter() {
    return statusFilter;
  }

  /**
   * Sets visible so the next onResume skips one reload. Before the tabs exist, the status is
   * stored in the arguments instead.
   */
  public void selectStatus(String status) {
    visible = true;

    if (tabLayout != null) {
      selectTabByStatus(status);
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("os", status);
      setArguments(bundle);
    }
  }

  //Select the order list status tag
  public void selectTabByStatus(String os) {
    TabLayout.Tab tab;
    if ("payment".equalsIgnoreCase(os)) {
      tab = tabLayout.getTabAt(1);
    } else if ("upcoming".equalsIgnoreCase(os)) {
      tab = tabLayout.getTabAt(2);
    } else if ("complete".equalsIgnoreCase(os)) {
      tab = tabLayout.getTabAt(3);
    } else {
      tab = tabLayout.getTabAt(0);
    }

    if (tab != null) {
      tabLayout.selectTab(tab);
    }
  }


  /**
   * Does nothing for a null tab or one without a custom view. Selected tabs get bold dark text,
   * unselected tabs normal grey.
   */
  public final void styleTab(TabLayout.Tab tab, int typeface, int color) {
    if (tab == null) {
      return;
    }

    TextView tv = (TextView) tab.getCustomView();
    if (tv == null) {
      return;
    }

    tv.setTypeface(Typeface.defaultFromStyle(typeface));
    tv.setTextColor(ContextCompat.getColor(activity, color));
  }

  @Override
  public void onResume() {
    super.onResume();

    // Reloads only when the user can see this page and no selectStatus call came just before it.
    // Otherwise visible is reset, so just one resume is skipped.
    if (userVisible && !visible) {
      updateLoginState();
      loadOrders(true);
    } else {
      visible = false;
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    userVisible = isVisibleToUser;

    // Before attachment only the flag is recorded. After that, becoming visible refreshes login
    // state and the list, and becoming hidden resets loading.
    if (activity == null) {
      return;
    }

    if (isVisibleToUser) {
      updateLoginState();
      refreshList();
    } else {
      resetLoading();
    }
  }

  private void onBookClick(View view) {
    // Logged-out users get no navigation or tracking from this tap.
    if (AccountManager.getInstance().getUserEnv().isLogin()) {
      ARouter
          .getInstance()
          .build("/business/HotelMain")
          .withBoolean("from_order_list", true)
          .withInt("hSearchType", 0)
          .navigation();
      ReservationTracker.trackBookAStayAllReservationsClick();
      AppHelper.getInstance().trackEvent(getContext(), "ReservationList_Book");
    }
  }

  private void onSearchClick(View view) {
    ReservationTracker.trackFindReservationLinkClick();
    startPage(SearchOrderActivity.class);
  }

  @Override
  public void onDestroyView() {
    // The adapter is released before the base class tears down the view.
    if (orderAdapter != null) {
      orderAdapter.release();
    }

    super.onDestroyView();
  }
}
