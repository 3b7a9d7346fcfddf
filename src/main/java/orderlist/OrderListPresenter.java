package orderlist;

import android.content.Context;

import com.selvivan.business.order.bean.CancelPreview;
import com.selvivan.business.order.bean.CouponBean;
import com.selvivan.business.order.bean.MenusBean;
import com.selvivan.business.order.bean.OrderItem;
import com.selvivan.business.order.bean.OrderListBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.recommend.RecommendItems;

import java.util.HashMap;
import java.util.List;

import app.order.OrderActionListener;
import app.order.OrderPresenter;
import app.recommend.RecommendCallback;
import app.recommend.RecommendRepository;
import rx.Observable;

/**
 * Presenter of the order list pages. The requests are app.order.OrderPresenter's; this class is
 * its OrderView, runs its requests in this presenter's subscriptions and hands each result to the
 * page under the page's name.
 */
public class OrderListPresenter extends BasePresenter<OrderView> implements OrderActionListener.OrderView, RecommendCallback {
    public final OrderPresenter orderPresenter = new OrderPresenter();
    public final RecommendRepository recommendRepository = new RecommendRepository(this);

    public OrderListPresenter(OrderView view) {
        super(view);
        orderPresenter.attachView(this);
    }

    /**
     * orderListService.fetchBizOrderList: the first page (then the same query as a pull), or the
     * next page. isShow shows the loading dialog.
     */
    public void requestOrders(boolean isShow, boolean loadMore) {
        orderPresenter.onListRefresh(isShow, loadMore);
    }

    /**
     * Payment status of the item's transaction on the payment host; type comes back with it.
     */
    public void requestPayStatus(OrderItem item, String type) {
        orderPresenter.requestPayStatus(item, type);
    }

    /**
     * orderService.editBookingPreview: the cancellation policies to confirm.
     */
    public void requestCancelPreview(OrderItem item) {
        orderPresenter.requestCancelPreview(item);
    }

    /**
     * orderListService.cancelBooking with the confirmed penalty.
     */
    public void cancelWithPenalty(OrderItem item, CancelPreview.Data.PenaltyInfo penaltyInfo) {
        orderPresenter.cancelWithPenalty(item, penaltyInfo);
    }

    /**
     * hotelOrderService.cancelPayment.
     */
    public void cancelPayment(OrderItem item) {
        orderPresenter.cancelPayment(item);
    }

    /**
     * orderListService.deleteVoucher, couponService.delete or orderListService.removeBooking, by
     * the order's type.
     */
    public void deleteOrder(OrderItem item) {
        orderPresenter.deleteOrder(item);
    }

    /**
     * couponService.cancel.
     */
    public void refundOrder(OrderItem item) {
        orderPresenter.cancelCoupon(item);
    }

    /**
     * orderService.queryOrderDetail, which opens the stay page or the order detail.
     */
    public void queryOrderDetail(String confirmationNo, String orderNo, String currency, int requireDetail) {
        orderPresenter.queryOrderDetail(confirmationNo, orderNo, currency, requireDetail);
    }

    /**
     * checkOutService.fastCheckOut; the answer goes to onFastCheckOutResult.
     */
    public void fastCheckOut(String orderNo, String confirmationNo) {
        orderPresenter.fastCheckOut(orderNo, confirmationNo);
    }

    public void getRecommendItems(HashMap<String, Object> query) {
        recommendRepository.loadRecommendations(query);
    }

    // ================ OrderPresenter's view ================

    @Override
    public String getOrderType() {
        return mView != null ? mView.getOrderType() : null;
    }

    @Override
    public String getTabType() {
        return mView != null ? mView.getTabType() : null;
    }

    @Override
    public String getStatusFilter() {
        return mView != null ? mView.getStatusFilter() : null;
    }

    @Override
    public Context getContext() {
        return mView != null ? mView.getContext() : null;
    }

    @Override
    public void addSubscriptionWrapper(Observable requestObservable, ApiCallback apiCallback) {
        addSubscription(requestObservable, apiCallback);
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        if (mView != null) {
            mView.prepareRequest(showLoading);
        }
    }

    @Override
    public void finishedRequest() {
        if (mView != null) {
            mView.finishedRequest();
        }
    }

    @Override
    public void finishedRefund() {
        if (mView != null) {
            mView.onRefundFinished();
        }
    }

    @Override
    public void showOrderList(OrderListBean orderData, boolean loadMore, boolean pull) {
        if (mView != null) {
            mView.onOrdersLoaded(orderData, loadMore, pull);
        }
    }

    /**
     * OrderPresenter asks for no two-button dialog on the list pages.
     */
    @Override
    public void showTwoBtnDialog(String message, String btnNegative, String btnPositive) {
    }

    @Override
    public void finishedFirstPageLoad() {
        if (mView != null) {
            mView.onLoadFinished();
        }
    }

    @Override
    public void finishedListRequest() {
        if (mView != null) {
            mView.finishRefresh();
        }
    }

    @Override
    public void showCancelPaymentResult(String message) {
        if (mView != null) {
            mView.onCancelPaymentResult(message);
        }
    }

    @Override
    public void showMenus(MenusBean menusBean) {
        if (mView != null) {
            mView.onMenusLoaded(menusBean);
        }
    }

    @Override
    public void showCouponCancelResult(OrderItem orderItem, CouponBean.Data couponBean) {
        if (mView != null) {
            mView.onRefundResult(orderItem, couponBean);
        }
    }

    @Override
    public void showCancelPreview(OrderItem item, CancelPreview.Data data) {
        if (mView != null) {
            mView.showCancelPolicy(item, data);
        }
    }

    @Override
    public void showDeleteResult(boolean success, OrderItem orderItem) {
        if (mView != null) {
            mView.onDeleteResult(success, orderItem);
        }
    }

    @Override
    public void showCancelBookingResult(boolean success, OrderItem orderItem, String message) {
        if (mView != null) {
            mView.onCancelBookingResult(success, orderItem, message);
        }
    }

    @Override
    public void showPaymentResult(String data, OrderItem orderItem, String type) {
        if (mView != null) {
            mView.onPayStatus(data, orderItem, type);
        }
    }

    @Override
    public void showFastCheckOut(String info, String orderNo, String confirmationNo) {
        if (mView != null) {
            mView.onFastCheckOutResult(info, orderNo, confirmationNo);
        }
    }

    // ================ RecommendRepository's callback ================

    @Override
    public void showRecommendations(List<RecommendItems> recommendItemsList) {
        if (mView != null) {
            mView.onRecommendLoaded(recommendItemsList);
        }
    }
}
