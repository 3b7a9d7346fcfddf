package orderlist;

import android.content.Context;

import com.selvivan.business.order.bean.CancelPreview;
import com.selvivan.business.order.bean.CouponBean;
import com.selvivan.business.order.bean.MenusBean;
import com.selvivan.business.order.bean.OrderItem;
import com.selvivan.business.order.bean.OrderListBean;
import com.selvivan.framework.recommend.RecommendItems;

import java.util.List;

/**
 * Screen side of OrderListPresenter: the order list pages (OrderListFragment and its Upcoming and
 * All Reservations pages). The presenter reports each result of app.order.OrderPresenter here.
 * The names are the pages' own; what each one receives is noted beside it.
 */
public interface OrderView {

    Context getContext();

    /**
     * The filter's consume type ("all", "hotel", "voucher"), sent as orderConsumeType.
     */
    String getOrderType();

    /**
     * The page's list ("upcoming" or "all"), sent as userOrderStatus.
     */
    String getTabType();

    /**
     * The selected status tab (e.g. "PENDING"), sent as orderStatusClassify when not blank.
     */
    String getStatusFilter();

    void scrollToTop();

    void prepareRequest(boolean isShow);

    void finishedRequest();

    /**
     * A list request has ended (also on an error status or a cancel).
     */
    void finishRefresh();

    /**
     * A first-page load, with its follow-up pull request, is done.
     */
    void onLoadFinished();

    /**
     * A refund request has ended.
     */
    void onRefundFinished();

    void onOrdersLoaded(OrderListBean bean, boolean loadMore, boolean isPull);

    void onMenusLoaded(MenusBean bean);

    /**
     * Result of cancelling a booking; message is the server's reason on failure.
     */
    void onCancelBookingResult(boolean success, OrderItem item, String message);

    /**
     * Result of deleting an order.
     */
    void onDeleteResult(boolean success, OrderItem item);

    /**
     * Result of refunding a voucher order.
     */
    void onRefundResult(OrderItem item, CouponBean.Data coupon);

    void showCancelPolicy(OrderItem item, CancelPreview.Data policy);

    /**
     * The payment host's answer for the item; type is "forPayNow" or "forCancelPay".
     */
    void onPayStatus(String data, OrderItem item, String type);

    /**
     * The answer of cancelling a payment.
     */
    void onCancelPaymentResult(String message);

    /**
     * The express check-out validation (the data of checkOutService.fastCheckOut).
     */
    void onFastCheckOutResult(String info, String orderNo, String confirmationNumber);

    void onRecommendLoaded(List<RecommendItems> list);
}
