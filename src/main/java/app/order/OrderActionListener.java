package app.order;

import android.content.Context;

import com.selvivan.business.order.bean.CancelPreview;
import com.selvivan.business.order.bean.CouponBean;
import com.selvivan.business.order.bean.MenusBean;
import com.selvivan.business.order.bean.OrderItem;
import com.selvivan.business.order.bean.OrderListBean;
import com.selvivan.framework.http.ApiCallback;

import rx.Observable;

/**
 * <p>Title: OrderActionListener.class</p>
 * <p>Description: 订单操作类</p>
 */
public interface OrderActionListener {
	/**
	 * Contract for the order list screen. The listener receives it through attachView and reports
	 * every result through its show methods.
	 */
	interface OrderView {

		String getOrderType();

		String getTabType();

		String getStatusFilter();

		public Context getContext();

		/**
		 * Lets the listener register its network requests through the view.
		 */
		void addSubscriptionWrapper(Observable requestObservable, ApiCallback apiCallback);

		/**
		 * 请求开始
		 */
		void prepareRequest(boolean showLoading);

		void finishedRequest();

		public void finishedRefund();

		/**
		 * 显示订单列表数据
		 *
		 * @param orderData
		 */
		void showOrderList(OrderListBean orderData, boolean loadMore, boolean pull);

		void showTwoBtnDialog(String message, String btnNegative, String btnPositive);
		
		void finishedFirstPageLoad();

		void finishedListRequest();

		void showCancelPaymentResult(String message);


		void showMenus(MenusBean menusBean);

		void showCouponCancelResult(OrderItem orderItem, CouponBean.Data couponBean);

		void showCancelPreview(OrderItem item, CancelPreview.Data data);

		/**
		 * Each result carries the OrderItem it concerns.
		 */
		void showDeleteResult(boolean success, OrderItem orderItem);

		/**
		 *
		 * @param success cancel result
		 * @param orderItem order item
		 * @param message message
		 */
		void showCancelBookingResult(boolean success, OrderItem orderItem, String message);

		/**
		 *
		 * @param data payment host answer
		 * @param orderItem order item
		 * @param type type the request was made with
		 */
		void showPaymentResult(String data, OrderItem orderItem, String type);

		/**
		 * The express check-out answer's data for the order, before the check-out pages open.
		 */
		void showFastCheckOut(String info, String orderNo, String confirmationNo);

	}

	void onListRefresh(boolean showLoading, boolean isLoadMore);

	void requestPayStatus(OrderItem item, String type);
	
	void requestCancelPreview(OrderItem item);
	
	void cancelPayment(OrderItem item);

	void cancelCoupon(OrderItem item);

	void deleteOrder(OrderItem item);

	/**
	 * Sets the OrderView that receives the results of the actions declared here.
	 */
	void attachView(OrderView view);

    void fastCheckOut(String orderNo, String confirmationNo);

	/**
	 * The currency travels as a string; only requireDetail is numeric.
	 */
	void queryOrderDetail(String confirmationNo, String orderId, String currency, int requireDetail);

    void cancelWithPenalty(OrderItem item, CancelPreview.Data.PenaltyInfo penaltyInfo);
}
