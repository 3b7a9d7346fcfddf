/*
 * Drives a list of orders shown inside a parent OrderPageFragment. Taps on list items arrive
 * through the adapter callbacks and become presenter requests. The presenter's results come back
 * through the view methods, which open dialogs, start screens or reload the list. A shared loading
 * flag is set when a load starts and cleared by onLoadFinished, resetLoading or onPause, so
 * pull-to-refresh requests do not overlap. Subclasses supply refreshData, and the presenter exists
 * from createPresenter until onDestroy sets it to null.
 */
package com.selvivan.business.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.business.hotel.rncheckin.RnCheckInEvent;
import com.selvivan.business.hotel.rncheckin.RnCheckinActivity;
import com.selvivan.business.hotel.rncheckout.RnCheckoutActivity;
import com.selvivan.business.hotel.rncheckoutfinish.RnCheckoutFinishActivity;
import com.selvivan.business.order.bean.CancelPreview;
import com.selvivan.business.order.bean.CouponBean;
import com.selvivan.business.order.bean.MenusBean;
import com.selvivan.business.order.bean.OrderItem;
import com.selvivan.business.order.bean.OrderListBean;
import com.selvivan.business.order.bean.OrderStateResp;
import com.selvivan.business.order.cancel.CancelOrderDialog;
import com.selvivan.business.reward.entrance.nonroom.award.NonRoomActivity;
import com.selvivan.framework.dsbridge.chat.ChatWebViewActivity;
import com.selvivan.framework.mvp.BaseMvpFragment;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.recommend.RecommendItems;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StringUtils;

import app.core.AccountManager;

import app.dialog.OrderListAdapter;

import app.core2.AppHelper;

import app.route2.RouteNavigator;

import app.orderdetail.launch.OrderDetailLauncher;

import app.analytics.ReservationTracker;

import app.tracking.AnalyticsTracker;

import order.store.OrderStore;

import orderlist.OrderListPresenter;
import orderlist.OrderView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for the list screens. A subclass must assign refreshLayout before initViewsAfter
 * runs, because that method registers the listeners without a null check.
 */
public abstract class OrderListFragment extends BaseMvpFragment implements OrderView, OrderListAdapter.ItemEventCallback {
    public SmartRefreshLayout refreshLayout;
    public OrderListPresenter presenter;
    /**
     * Guard against overlapping loads. loadOrders sets it to true, and onLoadFinished or
     * resetLoading set it back to false. handleLoadMore only reads it and never sets it.
     */
    public volatile boolean loading = false;
    /**
     * While this is true, confirming the refund dialog sends no refund request. onRefundFinished
     * clears it.
     */
    public boolean loadPending = false;
    /**
     * Returned to the presenter through getOrderType. It stays "all" unless setOrderType is
     * called.
     */
    public String orderType = "all";
    /**
     * Kept as fields so each show method can return early when the same dialog is already on
     * screen. This stops repeated taps from stacking copies of a dialog.
     */
    public MessageDialog confirmDialog, cancelPayDialog, rebookDialog, paySuccessDialog;
    public CancelOrderDialog cancelDialog;
    public boolean visible = true;

    public SmartRefreshLayout getRefreshLayout() { return refreshLayout; }

    public abstract void refreshData();

    /**
     * Resetting first clears the loading guard and cancels pending presenter events, so the
     * refresh that follows is not blocked by a load that is still in flight.
     */
    public void reload() {
        resetLoading();
        refreshList();
    }

    public void setOrderType(String type) { orderType = type; }
    @Override public String getOrderType() { return orderType; }
    /**
     * Only requests that show a loading dialog reset the earlier state. Silent requests leave the
     * loading flag and the presenter events untouched.
     */
    @Override public void prepareRequest(boolean isShow) {
        if (isShow) {
            resetLoading();
            showLoadingDialog();
        }
    }

    @Override public void finishedRequest() { dismissLoadingDialog(); }

    /**
     * Stops both the header and the footer animation, because a result may belong to either a pull
     * refresh or a load-more.
     */
    @Override
    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onCancelPaymentResult(String message) {
        // The message is not used. The list simply reloads with the loading dialog shown.
        loadOrders(true);
    }

    @Override
    public void onLoadFinished() {
        loading = false;
    }

    /**
     * If a load is already running, no second request is sent. The refresh animation is only ended
     * after a 1000 ms delay, so the pull gesture still settles. The first argument chooses whether
     * the loading dialog is shown.
     */
    public void loadOrders(boolean isShow) {
        if (!loading) {
            loading = true;
            if (presenter != null) {
                presenter.requestOrders(isShow, false);
            }
        } else if (refreshLayout != null) {
            refreshLayout.finishRefresh(1000);
        }
    }

    /**
     * autoRefresh is called on the layout before the subclass reloads its data.
     */
    public void refreshList() {
        if (refreshLayout != null)
            refreshLayout.autoRefresh();
        refreshData();
    }

    @Override
    public void onRefundFinished() {
        loadPending = false;
    }

    @Override
    public void initViewsAfter() {
        // Pull-down goes through loadOrders and its loading guard. Pull-up goes through
        // handleLoadMore.
        refreshLayout.setOnRefreshListener(this::handleRefresh);
        refreshLayout.setOnLoadMoreListener(this::handleLoadMore);
    }

    public final void handleRefresh(RefreshLayout layout) {
        loadOrders(false);
    }

    /**
     * Passes true as the second flag, where loadOrders passes false. Because this path leaves
     * loading unset, a pull refresh can still start while a load-more request is pending.
     */
    private void handleLoadMore(RefreshLayout layout) {
        if (loading) {
            // A load is already in flight, so the footer animation ends after 1000 ms and no
            // request is sent.
            refreshLayout.finishLoadMore(1000);
            return;
        }
        presenter.requestOrders(false, true);
    }

    @Override
    public void onOrdersLoaded(OrderListBean bean, boolean loadMore, boolean pull) {
        // Only login-dependent UI is refreshed here, and setEnableLoadMore receives the current login state.
        updateLoginState();
        if (refreshLayout != null) refreshLayout.setEnableLoadMore(AccountManager.getInstance().getUserEnv().isLogin());
    }

    @Override
    public void onCancelBookingResult(boolean success, OrderItem item, String errorMsg) {}

    @Override
    public void onDeleteResult(boolean success, OrderItem item) {}

    @Override
    public void onRecommendLoaded(List<RecommendItems> list) {}

    @Override
    public void onRefundResult(OrderItem item, CouponBean.Data coupon) {}

    /**
     * An empty or null menu list leaves the parent unchanged. The cast assumes the parent fragment
     * is an OrderPageFragment, and any other parent type would throw ClassCastException.
     */
    @Override
    public void onMenusLoaded(MenusBean bean) {
        List<MenusBean.Menus> menus = bean.getMenus();
        if (!CollectionUtils.isEmpty(menus)) {
            OrderPageFragment page = (OrderPageFragment) getParentFragment();
            if (page != null) {
                page.setMenus(menus);
                page.restoreTopTitle();
            }
        }
    }

    /**
     * A logged-in user always sees the tabs. A logged-out user sees them only when orders are
     * stored on the device under the fixed key passed to OrderStore.readOrders.
     */
    public void updateLoginState() {
        OrderPageFragment page = (OrderPageFragment) getParentFragment();
        if (page == null) return;
        if (AccountManager.getInstance().getUserEnv().isLogin()) {
            page.showTabs(true);
        } else {
            page.showTabs(!CollectionUtils.isEmpty(OrderStore.readOrders(MyApplication.getAppContext(), "c81d1ea1ddd09a41b59ec7fd48cc17d6")));
        }
    }

    /**
     * Handles the reply to presenter.fastCheckOut. The "valid" field picks the next screen: blank
     * or "0" opens checkout with the whole reply, "3" opens the checkout-finished screen, and "4"
     * opens the order detail. Any other value shows a dialog that uses validMsg as the confirm
     * button text. For example, {"valid":"3"} opens RnCheckoutFinishActivity. If the reply is not
     * valid JSON, the error is only printed and nothing opens.
     */
    @Override
    public void onFastCheckOutResult(String info, String orderNo, String confirmationNumber) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            String valid = jsonObject.optString("valid");
            String validMsg = jsonObject.optString("validMsg");
            if (!StringUtils.isBlank(valid)) {
                switch (valid) {
                    case "0": openCheckout(info, orderNo, confirmationNumber); break;
                    case "3": openCheckoutFinish(orderNo, confirmationNumber); break;
                    case "4": OrderDetailLauncher.launch(getActivity(), orderNo, confirmationNumber, ""); break;
                    default: showValidationDialog("", getString(R.string.multiple_other_error), "", validMsg, "valid"); break;
                }
            } else {
                openCheckout(info, orderNo, confirmationNumber);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The tag decides what confirming does. Only the "valid" tag reloads the list, and cancelling
     * does nothing in every case.
     */
    private void showValidationDialog(String title, String msg, String cancel, String confirm, final String tag) {
        MessageDialog dialog = new MessageDialog(getActivity(), title, msg, cancel, confirm);
        dialog.show();
        dialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                if ("valid".equals(tag) && refreshLayout != null) {
                    refreshList();
                }
            }
        });
    }

    /**
     * Sends two extras. "param" is JSON with the order identifiers, the stored default currency
     * and requireDetail "0". "result" is the validation reply with successPageName added, which
     * points back to the order list route. If json cannot be parsed, the activity is never
     * started.
     */
    public final void openCheckout(String json, String orderNo, String confirmationNumber) {
        Intent intent = new Intent(activity, RnCheckoutActivity.class);
        Map<String, String> param = new HashMap<>();
        param.put("orderNo", orderNo);
        param.put("currency", PreferenceUtils.getInstance().getString("default_currency"));
        param.put("confirmationNo", confirmationNumber);
        param.put("requireDetail", "0");
        intent.putExtra("param", JsonUtils.toJsonWithNulls(param));
        try {
            JSONObject validation = new JSONObject(json);
            validation.put("successPageName", "/business/OrderList");
            intent.putExtra("result", validation.toString());
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same param JSON as openCheckout but no "result" extra, because the finished screen
     * is opened without a validation reply.
     */
    public final void openCheckoutFinish(String orderNo, String confirmationNumber) {
        Intent intent = new Intent(getActivity(), RnCheckoutFinishActivity.class);
        Map<String, String> param = new HashMap<>();
        param.put("orderNo", orderNo);
        param.put("currency", PreferenceUtils.getInstance().getString("default_currency"));
        param.put("confirmationNo", confirmationNumber);
        param.put("requireDetail", "0");
        intent.putExtra("param", JsonUtils.toJsonWithNulls(param));
        startActivity(intent);
    }

    @Override
    public void onCheckOut(OrderItem item) {
        AppHelper.getInstance().trackEvent(getContext(), "ReservationList_Check-out");
        OrderItem.CheckButton checkButton = item.getCheckButton();
        if (checkButton != null && !StringUtils.isBlank(checkButton.getScheme())) {
            Intent intent = new Intent(activity, ChatWebViewActivity.class);
            intent.putExtra("url", checkButton.getScheme());
            startActivity(intent);
        } else {
            presenter.fastCheckOut(item.getOrderNo(), item.getConfirmationNumber());
        }
    }

    @Override
    public void onPayNow(OrderItem item) {
        // The tag "forPayNow" comes back as the type argument of onPayStatus, where it selects the
        // pay-now branch.
        presenter.requestPayStatus(item, "forPayNow");
        ReservationTracker.trackPayNowClick(item.getConfirmationNumber(), item.getHotelCode());
    }

    @Override
    public void onCancelPayment(OrderItem item) {
        // The tag "forCancelPay" comes back to onPayStatus, and in every unpaid state it leads to
        // the cancel-payment dialog.
        presenter.requestPayStatus(item, "forCancelPay");
        ReservationTracker.trackCancelPaymentClick(item.getConfirmationNumber(), item.getHotelCode());
    }

    @Override
    public void onRefund(final OrderItem item) {
        // Repeated taps while the refund confirmation is open are ignored.
        if ((confirmDialog != null) && confirmDialog.isShowing()) {
            return;
        }
        confirmDialog = new MessageDialog(
                getContext(),
                null,
                getContext().getString(R.string.message_refund_title),
                getContext().getString(R.string.message_refund_content),
                getContext().getString(R.string.dialog_close_title));
        confirmDialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                // Checked at confirm time, not when the dialog opens, so the refund is skipped if
                // another operation is still pending when the user confirms.
                if (isLoadPending(OrderListFragment.this)) return;
                presenter.refundOrder(item);
            }
        }).show();
    }

    public static boolean isLoadPending(OrderListFragment fragment) {
        return fragment.loadPending;
    }

    /**
     * Does nothing when there are no cancellation policies. The dialog is created once and reused,
     * and a second call while it is showing is ignored. Confirming goes through confirmCancel,
     * which passes the penalty info to the presenter.
     */
    @Override
    public void showCancelPolicy(final OrderItem item, final CancelPreview.Data policy) {
        List policies = policy.getCancellationPolicies();
        if (CollectionUtils.isEmpty(policies)) return;
        if (cancelDialog == null) cancelDialog = new CancelOrderDialog(activity);
        if (cancelDialog.isShowing()) return;
        OrderListFragment fragment = this;
        cancelDialog.setHeaderText(item.getCancelTitle())
                .setPolicies(policies)
                .setCallback(() -> fragment.confirmCancel(item, policy))
                .show();
    }

    public final void confirmCancel(OrderItem item, CancelPreview.Data policy) {
        // Sends the penalty info from the preview back with the cancel request, so the
        // cancellation uses the charges the user was shown.
        presenter.cancelWithPenalty(item, policy.getPenaltyInfo());
    }

    /**
     * Items with a blank type and types other than the three handled here do nothing. Hotel orders
     * whose status code is "START" cannot be opened. Other hotel orders ask the presenter for the
     * detail, using the stored default currency. Voucher orders route to the voucher detail with
     * the confirmation number as orderId, and coupon orders open their detail URL as a scheme.
     */
    public void onOrderClick(OrderItem item) {
        if (item == null) return;
        String type = item.getOrderType();
        if (StringUtils.isBlank(type)) {
            return;
        }
        String confirmationNumber = item.getConfirmationNumber();
        switch (type) {
            case "hotel":
                String orderNo = item.getOrderNo();
                String defaultCurrency = PreferenceUtils.getInstance().getString("default_currency");
                if ("START".equals(item.getOrderStatusCode())) {
                    return;
                }
                presenter.queryOrderDetail(confirmationNumber, orderNo, defaultCurrency, 0);
                break;
            case "voucher":
                Bundle bundle = new Bundle();
                bundle.putString("orderId", confirmationNumber);
                RouteNavigator.navigateWithBundle("/business/VoucherDetail", bundle);
                break;
            case "coupon":
                RouteNavigator.openScheme(item.getDetailUrl());
                break;
        }
    }

    /**
     * Maps the payment state and the request tag to an action. CLOSED leads to rebooking for
     * pay-now. WAIT_FOR, INIT and FAILED open the cashier for pay-now. Every one of those states
     * shows the cancel dialog for cancel-pay. SUCCESS shows the success dialog whatever the tag.
     * An unknown status, a response that cannot be parsed, or missing data does nothing.
     */
    @Override
    public void onPayStatus(String data, OrderItem item, String type) {
        OrderStateResp resp = JsonUtils.fromJson(data, OrderStateResp.class);
        if (resp == null) return;
        OrderStateResp.Data respData = resp.getData();
        if (respData == null) return;
        switch (respData.getPayStatus()) {
            case "CLOSED": {
                switch (type) {
                    case "forPayNow":
                        showRebookDialog(item);
                        break;
                    case "forCancelPay":
                        showCancelPayDialog(item);
                        break;
                }
                break; }
            case "WAIT_FOR": {
                switch (type) {
                    case "forPayNow":
                        openCashier(item);
                        break;
                    case "forCancelPay":
                        showCancelPayDialog(item);
                        break;
                }
                break; }
            case "INIT": case "FAILED": {
                if ("forPayNow".equals(type)) {
                    openCashier(item);
                } else if ("forCancelPay".equals(type)) {
                    showCancelPayDialog(item);
                }
                break; }
            case "SUCCESS":
                showPaySuccessDialog();
                break;
        }
    }

    /**
     * Builds a param such as
     * {"transactionId":..,"checkOutDate":..,"nextPageName":{"pageName":"BookingResult","param":{"from":"orderList","bookingId":..}}}.
     * The cashier route uses it to know which page to open after payment.
     */
    public final void openCashier(OrderItem item) {
        JsonObject obj = new JsonObject();
        obj.addProperty("transactionId", item.getPayTransactionId());
        obj.addProperty("checkOutDate", item.getEndDate());
        JsonObject nextPageName = new JsonObject();
        nextPageName.addProperty("pageName", "BookingResult");
        JsonObject param = new JsonObject();
        param.addProperty("from", "orderList");
        param.addProperty("bookingId", item.getBookingId());
        nextPageName.add("param", param);
        obj.add("nextPageName", nextPageName);
        ARouter.getInstance()
                .build("/business/CashierPlatform")
                .withString("param", obj.toString())
                .navigation();
    }

    /**
     * Shown when payment for the order is closed. Confirming starts a new booking for the same
     * hotel, and cancelling reloads the list.
     */
    public final void showRebookDialog(OrderItem item) {
        if (rebookDialog != null && rebookDialog.isShowing()) return;
        rebookDialog = new MessageDialog(
                getContext(), null,
                getContext().getString(R.string.message_rebook_title),
                getContext().getString(R.string.message_rebook_content),
                getContext().getString(R.string.tips_button_rebook));
        rebookDialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                // The JSON round trip makes a new OrderItem, so resetting the counts to one adult,
                // no children and one room does not change the item held by the list.
                OrderItem orderItem = JsonUtils.fromJson(JsonUtils.toJsonWithNulls(item), OrderItem.class);
                orderItem.setAdultNum("1");
                orderItem.setChildNum("0");
                orderItem.setRoomNum("1");
                onBookAgain(orderItem);
            }
            @Override
            public void onCancel() {
                loadOrders(true);
            }
        }).show();
    }

    public final void showCancelPayDialog(final OrderItem item) {
        if (cancelPayDialog != null && cancelPayDialog.isShowing()) return;
        cancelPayDialog = new MessageDialog(
                getContext(), null,
                getContext().getString(R.string.message_pay_cancel_title),
                getContext().getString(R.string.message_pay_cancel_content),
                getContext().getString(R.string.message_pay_cancel_button));
        cancelPayDialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                // The result arrives in onCancelPaymentResult, which reloads the list.
                presenter.cancelPayment(item);
            }
        }).show();
    }

    public final void showPaySuccessDialog() {
        if (paySuccessDialog != null && paySuccessDialog.isShowing()) return;
        // Reuses the pay-cancel title string with no message body. Confirming reloads the list so
        // the paid order shows its new state.
        paySuccessDialog = new MessageDialog(
                getContext(), null,
                getContext().getString(R.string.message_pay_cancel_title),
                null,
                getContext().getString(R.string.message_pay_success_button));
        paySuccessDialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                loadOrders(true);
            }
        }).show();
    }

    @Override
    public IPresenter createPresenter() {
        // Keeps a typed reference to the presenter, because the base class only receives it as an
        // IPresenter.
        presenter = new OrderListPresenter(this);
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the null checks in loadOrders and resetLoading skip the presenter after
        // destruction. Only the refund and cancel-policy dialogs are dismissed here.
        presenter = null;
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (cancelDialog != null) {
            cancelDialog.dismiss();
            cancelDialog = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean isShow) {
        super.onHiddenChanged(isShow);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the guard and cancels pending events, so a load cut short by leaving the screen
        // cannot block refreshes when the user comes back.
        resetLoading();
    }

    /**
     * Also ends both refresh animations and cancels the presenter's pending events. This is why
     * reload and prepareRequest call it before starting a new request.
     */
    public void resetLoading() {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (presenter != null) {
            presenter.cancelEvents();
        }
    }

    @Override
    public void onCancelOrder(OrderItem item) {
        // With no confirmation number the booking cannot be previewed yet, so only a short notice
        // is shown. Otherwise the cancel preview is requested, and its result reaches
        // showCancelPolicy.
        if (TextUtils.isEmpty(item.getConfirmationNumber())) {
            Toast.makeText(getContext(), getString(R.string.message_book_pending), Toast.LENGTH_SHORT).show();
        } else {
            AppHelper.getInstance().trackEvent(getContext(), "ReservationList_Cancel");
            presenter.requestCancelPreview(item);
        }
    }

    @Override
    public void onDelete(OrderItem item) {
        // The delete request is sent first. Voucher orders, matched without regard to case, are
        // tracked under their own event name.
        presenter.deleteOrder(item);
        if (!StringUtils.isBlank(item.getOrderType()) && "voucher".equalsIgnoreCase(item.getOrderType())) {
            AppHelper.getInstance().trackEvent(getContext(), "Reservationlist_vouchers_delete");
        } else {
            AppHelper.getInstance().trackEvent(getContext(), "ReservationList_Delete");
        }
    }

    /**
     * Only "hotel" and "voucher" orders are handled, and an empty type does nothing.
     */
    @Override
    public void onBookAgain(OrderItem item) {
        String type = item.getOrderType();
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "hotel":
                    AppHelper.getInstance().trackEvent(getContext(), "ReservationList_BookAgain");
                    // Stores the order's time zone asynchronously before the hotel detail screen
                    // opens.
                    PreferenceUtils.getInstance().putStringAsync("city_time_zone", item.getTimeZone());
                    String roomNum = item.getRoomNum(), adultNum = item.getAdultNum();
                    // Room and adult counts fall back to "1" when blank or below 1. For example,
                    // roomNum "0" becomes "1" and "2" is passed unchanged. The child count is
                    // passed as it is.
                    String room = StringUtils.isBlank(roomNum) || Integer.parseInt(roomNum) < 1 ? "1" : roomNum;
                    String adult = StringUtils.isBlank(adultNum) || Integer.parseInt(adultNum) < 1 ? "1" : adultNum;
                    ARouter.getInstance().build("/business/HotelDetail")
                            .withString("hotelCode", item.getHotelCode())
                            .withString("timeZone", item.getTimeZone())
                            .withString("checkInDate", item.getStartDate())
                            .withString("checkOutDate", item.getEndDate())
                            .withString("roomNum", room)
                            .withString("adultNum", adult)
                            .withString("childNum", item.getChildNum())
                            .withString("specialCode", "")
                            .withString("specialCodeType", "")
                            .navigation();
                    ReservationTracker.trackBookAgainClick(item.getConfirmationNumber(), item.getHotelCode());
                    break;
                case "voucher":
                    // Voucher orders open the non-room screen instead of a hotel page, then record
                    // two analytics events.
                    startPage(NonRoomActivity.class);
                    AppHelper.getInstance().trackEvent(getContext(), "Reservationlist_vouchers_bookagain");
                    HashMap maps = new HashMap<>();
                    maps.put("a.site.previous.button.click", "Redeem Again - Reservation:Vouchers List Upcoming Reservations Page");
                    AnalyticsTracker.trackAction("event.app.pagebuttonclick", maps);
                    break;
            }
        }
    }

    /**
     * Works like onCheckOut: a check button with a scheme opens the web view. Otherwise the item
     * is posted as a sticky event before RnCheckinActivity starts, so the new screen still
     * receives it after it subscribes.
     */
    @Override
    public void onCheckIn(OrderItem item) {
        AppHelper.getInstance().trackEvent(getContext(), "ReservationList_Check-in");
        OrderItem.CheckButton checkButton = item.getCheckButton();
        if (checkButton != null && !StringUtils.isBlank(checkButton.getScheme())) {
            Intent intent = new Intent(activity, ChatWebViewActivity.class);
            intent.putExtra("url", checkButton.getScheme());
            startActivity(intent);
        } else {
            EventBusUtils.postSticky(RnCheckInEvent.fromOrderItem(item, "/business/OrderList", null));
            startActivity(new Intent(activity, RnCheckinActivity.class));
        }
    }
}
