/*
 * Binds order items into rows of a list, sending coupon orders to one binding method and every
 * other order type to a hotel binding method. getView inflates each row once, builds a ViewHolder
 * and wires most click listeners a single time. Those listeners read holder.position when clicked,
 * which getView resets on every bind. Each bind sets the visibility of every optional part of the
 * row, because the recycled view may still show another order's state. Immediate-payment rows
 * start a CountDownTimer stored per position in countdownTimers, and that map is handed to
 * CountdownTextHelper.cancelAll on setItems, clear and release. User actions leave through
 * ItemEventCallback.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvivan.R;
import com.selvivan.business.order.OrderListAllStaysFragment;
import com.selvivan.business.order.bean.OrderItem;
import com.selvivan.business.smart.bluetooth.legicbluetooth.TelmerexBluetoothActivity;
import com.selvivan.framework.dsbridge.JavascriptLauncher;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.HtmlUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.StringFormatUtils;

import app.tracking.AnalyticsTracker;
import countdown.CountdownTextHelper;
import app.route.RouteUrlBuilder;
import app.core2.AppHelper;
import app.analytics.ReservationTracker;
import com.bumptech.glide.Glide;
import adapter.BaseListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseListAdapter<OrderItem> {

    /**
     * Used only when a countdown finishes, to end the refresh on the fragment's refresh layout;
     * that path checks it for null.
     */
    public final OrderListAllStaysFragment fragment;
    /**
     * Timers keyed by row position rather than by item. The map stays null until the first
     * immediate-payment hotel row is bound, and the cancel calls receive it even while null.
     */
    public Map<Integer, CountDownTimer> countdownTimers;
    /**
     * Passed to updateItem on every minute change of a countdown, so setListView must run before
     * any timer ticks.
     */
    public ListView listView;

    public OrderListAdapter(OrderListAllStaysFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }


    /**
     * Stays null until setItemEventCallback is called. The cancel and refund listeners call it
     * without a null check, while the other row listeners return early when it is null.
     */
    public ItemEventCallback callback;

    public void setItemEventCallback(ItemEventCallback callback) {
        this.callback = callback;
    }

    /**
     * Every method receives the OrderItem whose row was clicked, resolved from the holder's
     * position or captured at bind time.
     */
    public interface ItemEventCallback {
        void onDelete(OrderItem item);
        void onCancelOrder(OrderItem item);
        void onBookAgain(OrderItem item);
        void onPayNow(OrderItem item);
        void onCheckIn(OrderItem item);
        void onCheckOut(OrderItem item);
        void onCancelPayment(OrderItem item);
        void onRefund(OrderItem item);
    }

    /**
     * Also attaches this adapter to the list, so the caller needs no separate setAdapter call.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
        this.listView.setAdapter(this);
    }

    /**
     * Treats countdownTime as seconds, pads it by 5 and shows the remainder in whole minutes,
     * rounded up. The minute count is written back with setPaymentRemainingSeconds. For example,
     * 600 becomes 605 seconds, 605 / 60.0 = 10.08 and ceil gives 11. The row then shows 11 until
     * fewer than 600,000 ms remain. Returns the started timer so the caller can keep it in
     * countdownTimers.
     */
    public CountDownTimer startCountdown(OrderListAdapter.ViewHolder holder, int countdownTime, OrderItem item) {
        // 多加 5 秒
        final int totalTime = countdownTime + 5;

        // A one-element array lets the anonymous timer update the last shown minute count, because
        // captured locals must be effectively final.
        final int[] lastTime = new int[]{(int) Math.ceil(totalTime / 60.0)};
        item.setPaymentRemainingSeconds(lastTime[0]);
        // Shows the starting minute count at once, so the row is filled before the first tick,
        // which comes a second later.
        holder.countdownText.setText(CountdownTextHelper.formatText(item.getPaymentRemainingText(), "" + lastTime[0]));
        // The 1000L literal makes the multiplication long, and the timer fires onTick once per
        // second for the padded duration.
        CountDownTimer countDownTimer =  new CountDownTimer(totalTime * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding up keeps the display from dropping too early. For 599,000 ms, 599000 /
                // 60000 = 9.98 and ceil gives 10, so the row moves from 11 to 10 at that tick.
                int thisTime = (int) Math.ceil(millisUntilFinished / 60000.0);
                // The row is only redrawn when the minute count falls, which is roughly once every
                // 60 ticks rather than on every tick.
                if (lastTime[0] > thisTime) { // 有变化才处理
                    lastTime[0] = thisTime;
                    LogUtils.debug("---------------   命中, 剩余时间 = " + thisTime);
                    item.setPaymentRemainingSeconds(lastTime[0]);
                    // Redraws only this item's row through the base adapter, which needs listView
                    // to have been set.
                    updateItem(item, listView);
                }
            }
            @Override
            public void onFinish() {
                // When the time runs out, the fragment's refresh layout is told to finish, if both
                // exist.
                if (fragment != null && fragment.getRefreshLayout() != null) {
                    fragment.getRefreshLayout().finishRefresh();
                }
            }
        };
        countDownTimer.start();
        return countDownTimer;
    }

    /**
     * Opens the bluetooth screen with a fixed source label. The clicked view and the row's item
     * are not used.
     */
    public final void onBluetoothClick(View v) {
        TelmerexBluetoothActivity.start(getContext(), "Reservation:Upcoming List Page with Reservations");
    }
    /**
     * Forwards to onRefund without checking callback, so setItemEventCallback must have been
     * called before a refund button can be clicked.
     */
    public final void onRefundClick(OrderItem item, View v) {
        callback.onRefund(item);
    }

    // =================== item ================

    public static class ViewHolder {
        /**
         * Rewritten by getView on every bind. Listeners created once per row read it at click time
         * to find the item that row currently shows.
         */
        public int position;
        /**
         * Starts at -1 from the constructor.
         */
        public int selectedIndex;
        public ImageView image = null;
        public ImageView badge = null;
        public TextView title = null;
        public TextView detail = null;
        public TextView roomNumber = null;
        public TextView status = null;
        public TextView dates = null;
        public TextView lateNumber = null;
        public TextView price = null;
        public TextView points = null;
        public TextView pointsType = null;
        public TextView priceTitle = null;
        public TextView voucherName = null;
        /**
         * The container and the line sections below are switched between the normal layout and the
         * voucher layout by the two bind methods.
         */
        public LinearLayout container;
        public View normalFirstLine;
        public View voucherFirstLine;
        public View normalSecondLine;
        public View voucherSecondLine;
        public View voucherThirdLine;
        /**
         * A clickable section that opens the order's chat bot page. It is shown only for hotel
         * orders that carry a chat bot URL.
         */
        public View chatBotLine;
        public Button bookAgainButton = null;
        public Button smartLockButton = null;
        public Button deleteButton = null;
        public Button invoiceButton = null;
        public Button cancelButton = null;
        public Button fastCheckInButton = null;
        public Button fastCheckOutButton = null;
        public Button refundButton = null;
        public Button cancelPaymentButton = null;
        public Button immediatePaymentButton = null;
        /**
         * Shows the remaining time for immediate payment and is driven by the timer from
         * startCountdown.
         */
        public TextView countdownText = null;
        public Button serviceEntranceButton = null;

        /**
         * Matches the field defaults: position 0 until getView sets it, and selectedIndex -1.
         */
        public ViewHolder() {
            position = 0;
            selectedIndex = -1;
        }
    }

    /**
     * Fills a row for a coupon order: deal image and HTML title, first certificate code, status,
     * valid-to date, optional price and the refund and delete buttons. Every hotel-only part is
     * then hidden, since the recycled row may have last shown a hotel order.
     */
    public final void bindCouponItem(final ViewHolder holder, OrderItem item) {

        Context context = getContext();
        // Set again on every bind because the lambda captures this item directly instead of
        // reading holder.position, so a reused row must not keep the previous item.
        holder.refundButton.setOnClickListener(v -> {
            onRefundClick(item, v);
        });
        loadImage(holder, item.getDealImage());
        holder.title.setText(HtmlUtils.fromHtml(item.getDealName()));

        String prefix_str = context.getString(R.string.orderlist_coupon_code_prefix);
        // Only the first certificate code is shown. An empty or missing list gives an empty code
        // after the prefix.
        String couponCode = CollectionUtils.isEmpty(item.getCertCodes()) ? "" : item.getCertCodes().get(0);
        holder.detail.setText(prefix_str + couponCode);
        // Posted so the check runs after layout, when getLineCount reflects how the text actually
        // wrapped.
        holder.detail.post(() -> appendSecondLineIfWrapped(holder, prefix_str, couponCode) );

        holder.status.setText(item.getOrderStatusText());
        // Removes any refund-status icon a hotel bind may have left on this recycled view.
        holder.status.setCompoundDrawables(null, null, null, null);


        String prefix_valid = context.getString(R.string.orderlist_valid_to);
        String date = item.getValidEndDate();
        holder.dates.setText(prefix_valid + date);

        //价格
        OrderItem.OrderPrice orderPrice = item.getOrderPrice();
        // With no price object the price view is emptied and collapsed instead of showing leftover
        // text.
        if (orderPrice != null){
            // Shows the currency and the raw amount separated by a space, with no amount
            // formatting, unlike the hotel path.
            holder.price.setText(String.format(  "%s %s", orderPrice.getCurrency(), orderPrice.getAmount()));
            holder.price.setVisibility(View.VISIBLE);
        }else {
            holder.price.setText("");
            holder.price.setVisibility(View.GONE);
        }

        // Coupons are the only rows where the refund button can appear; the hotel bind always
        // hides it.
        holder.refundButton.setVisibility(item.getRefundShow() ? View.VISIBLE : View.GONE);
        holder.chatBotLine.setVisibility(View.GONE);

        // Explicitly hides every hotel action, because getView sets no visibility defaults on a
        // reused view.
        holder.bookAgainButton.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(item.getDeleteShow() ? View.VISIBLE : View.GONE);
        holder.invoiceButton.setVisibility(View.GONE);
        holder.cancelButton.setVisibility(View.GONE);
        holder.fastCheckInButton.setVisibility(View.GONE);
        holder.fastCheckOutButton.setVisibility(View.GONE);
        holder.smartLockButton.setVisibility(View.GONE);
        holder.cancelPaymentButton.setVisibility(View.GONE);
        holder.immediatePaymentButton.setVisibility(View.GONE);
        // Only the text is hidden; any timer already stored for this position in countdownTimers
        // is left in the map.
        holder.countdownText.setVisibility(View.GONE);
        holder.serviceEntranceButton.setVisibility(View.GONE);

        holder.roomNumber.setVisibility(View.GONE);
        holder.lateNumber.setVisibility(View.GONE);

        holder.points.setVisibility(View.GONE);
        holder.pointsType.setVisibility(View.GONE);

        // Coupons always use the normal first and second lines and never the voucher sections.
        holder.container.setVisibility(View.GONE);
        holder.normalFirstLine.setVisibility(View.VISIBLE);
        holder.voucherFirstLine.setVisibility(View.GONE);
        holder.normalSecondLine.setVisibility(View.VISIBLE);
        holder.voucherSecondLine.setVisibility(View.GONE);
        holder.voucherThirdLine.setVisibility(View.GONE);
    }

    /**
     * When the prefix and code together wrap onto more than one line, the text is rebuilt as the
     * prefix, a line break and then the code, so the code starts on its own line. Single-line text
     * is left unchanged.
     */
    public static void appendSecondLineIfWrapped(ViewHolder holder, String prefix_str, String couponCode) {
        if (holder.detail.getLineCount() > 1) {
            StringBuilder sb = new StringBuilder();
            sb.append(prefix_str)
                    .append("\n")
                    .append(couponCode);
            holder.detail.setText(sb.toString());
        }
    }

    /**
     * Hands every stored timer to CountdownTextHelper.cancelAll, for the owner to call when the
     * list is being torn down.
     */
    public void release(){
        CountdownTextHelper.cancelAll(countdownTimers);
    }

    /**
     * The timers are keyed by positions in the old list, so they are handed to cancelAll before
     * the base class replaces the items.
     */
    @Override
    public void setItems(List<OrderItem> list) {
        CountdownTextHelper.cancelAll(countdownTimers);
        super.setItems(list);
    }

    /**
     * Same reason as setItems: the stored positions are no longer valid once the list is emptied.
     */
    @Override
    public void clear() {
        CountdownTextHelper.cancelAll(countdownTimers);
        super.clear();
    }

    /**
     * Fills a row for every non-coupon order. It sets the image and title, then room number and
     * the detail line, the status with an optional refund icon, the dates and stay length, and
     * price and points. After that come the buttons, the immediate-payment countdown, smart lock
     * and service entrance, the voucher or normal layout, and the chat bot line. Later steps may
     * override visibility that earlier ones set, so their order matters.
     */
    public final void bindHotelItem(final ViewHolder holder, OrderItem item) {
        // Case-insensitive match. Voucher orders use different labels and the voucher line
        // sections instead of the normal ones.
        boolean isVoucher = "voucher".equalsIgnoreCase(item.getOrderType()); // 凭证, 凭证与正常预订有布局不相似之处
        // Set again on each bind. The callback gets the item at the holder's current position,
        // while the tracking call uses the item captured here.
        holder.cancelButton.setOnClickListener(new OrderClickListener(holder) {
            @Override
            public void onAction(ViewHolder holder) {
                callback.onCancelOrder(items.get(holder.position));
                ReservationTracker.trackCancelReservationClick(item.getConfirmationNumber(),item.getHotelCode());
            }
        });

        loadImage(holder, item.getHotelImage());
        holder.title.setText(HtmlUtils.fromHtml(item.getName()));

        Context context = getContext();
        // The room line is shown only for a non-empty room number and hidden otherwise, so a
        // reused row does not keep an old number.
        String room_number = item.getReservationRoomNumber();
        if (!TextUtils.isEmpty(room_number)) {
            String prefix = context.getString(R.string.orderlist_room_no);
            String text = new StringBuilder().append(prefix).append(room_number).toString();
            holder.roomNumber.setText(text);
            holder.roomNumber.setVisibility(View.VISIBLE);
        } else {
            holder.roomNumber.setVisibility(View.GONE);
        }

        //订单号
        String cancellationNumber = item.getCancellationNumber();
        String confirmationNumber = item.getConfirmationNumber();
        String detail = null;
        if (!TextUtils.isEmpty(cancellationNumber)) {
            detail = getContext().getString(R.string.orderlist_cancellation_number) + cancellationNumber;
        } else if (!TextUtils.isEmpty(confirmationNumber)) {
            int id = isVoucher ? R.string.hotel_platform_order_number : R.string.orderlist_confirm_no;
            detail = getContext().getString(id) + confirmationNumber;
        } else if(!StringFormatUtils.isEmpty(item.getWaitConfirmToEmail())){
            detail = item.getWaitConfirmToEmail();
        }

        // For immediate-payment orders the detail line is replaced with room, adult and child
        // counts. Integer.parseInt throws on null or non-numeric strings. The plural label is used
        // only when a count is above 1, so 2 rooms, 1 adult and 0 children take the plural room
        // label and the singular adult and child labels.
        if (item.isImmediatePayment()){
            int roomNum = Integer.parseInt(item.getRoomNum());
            int adultNum = Integer.parseInt(item.getAdultNum());
            int childNum = Integer.parseInt(item.getChildNum());

            detail  = "" + roomNum + " " + getContext().getString(roomNum>1 ? R.string.MPlusBookingSmartGuestRooms:R.string.MPlusBookingSmartGuestRoom) +
                               " " + adultNum + " " +getContext().getString(adultNum>1 ? R.string.SmartReservationAdultCountSummary:R.string.SmartReservationAdultSummary) +
                               " " + childNum + " " + getContext().getString(childNum>1 ? R.string.SmartReservationChildrenCountSummary:R.string.SmartReservationChildSummary);
        }

            holder.detail.setText(detail);


        //订单状态
        String orderStatus = item.getRefundStatusText();
        if (StringFormatUtils.isEmpty(orderStatus)) {
            holder.status.setText(item.getOrderStatus());
            holder.status.setCompoundDrawables(null, null, null, null);
        } else {
            holder.status.setText(orderStatus);
            Drawable drawable = null;
            String statusValue = item.getRefundStatus();

            // The three refund states are matched case-insensitively. Any other value leaves
            // drawable null, which removes the icon.
            if ("processed".equalsIgnoreCase(statusValue)) {
                drawable = ContextCompat.getDrawable(context, R.drawable.xt_icon_success12x12_brown);
            } else if ("processing".equalsIgnoreCase(statusValue)) {
                drawable = ContextCompat.getDrawable(context, R.drawable.xt_icon_cancel_processing12x12);
            } else if ("processFailure".equalsIgnoreCase(statusValue)) {
                drawable = ContextCompat.getDrawable(context, R.drawable.xt_icon_processfailed12x12);
            }

            if (drawable != null) {
                // setCompoundDrawables draws nothing without bounds, so they are set from the
                // drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            holder.status.setCompoundDrawables(drawable, null, null, null);
        }


// 日期 checkIn / checkOut
        if (isVoucher) {
            String prefix_valid = context.getString(R.string.HotelVoucherValidToLabel);
            String date = DateUtils.formatLocalizedDateOptionalYear(DateUtils.parseDefault(item.getEndDate()), true);
            holder.dates.setText(prefix_valid + date);
        } else {
            String start = DateUtils.formatLocalizedDate(item.getStartDate());
            String end = DateUtils.formatLocalizedDate(item.getEndDate());
            String periodText = new StringBuilder().append(start).append(" / ").append(end).toString();
            holder.dates.setText(periodText);
        }

        // 几天几夜
        int lateNumber = item.getLateNumber();
        if (lateNumber > 0) {
            int resId = lateNumber > 1 ? R.string.mplus_order_list_hotel_staydays_pl : R.string.mplus_order_list_hotel_staydays;
            holder.lateNumber.setText("(" + lateNumber + " " + context.getString(resId) + ")");
            holder.lateNumber.setVisibility(View.VISIBLE);
        } else {
            holder.lateNumber.setText("");
            holder.lateNumber.setVisibility(View.GONE);
        }


        // 价格
        String currency;
        String priceText;
        // Price has three cases: a suppressed price shows the server-supplied text, otherwise the
        // origin price shows as currency plus formatted amount, and with neither the view is
        // hidden. The points block below can still change this visibility.
        OrderItem.Price price = item.getOriginPrice();
        if (item.getSuppress()) {
            priceText = item.getPriceText();
            holder.price.setText(priceText);
            holder.price.setVisibility(View.VISIBLE);
        } else if (price != null) {
            currency = price.getCurrency();
            priceText = StringFormatUtils.formatAmount(price.getAmount());
            String result = currency + " " + priceText;
            holder.price.setText(result);
            holder.price.setVisibility(View.VISIBLE);
        } else {
            holder.price.setText("");
            holder.price.setVisibility(View.GONE);
        }


        // 积分
        OrderItem.Points points = item.getPoints();
        if (points != null) {
            // A non-zero point total becomes the points text. Its size and weight depend on
            // whether a price exists and whether that price is zero.
            if (points.getPoints() != 0) {
                String pointsText = StringFormatUtils.formatInt(points.getPoints()) + " " + context.getString(R.string.orderlist_reward_points);
                holder.points.setVisibility(View.VISIBLE);
                //mixpay 1.价格显示隐藏，2.字号16
                if (null == price) {
                    holder.points.setTextSize(16.0f);
                    holder.points.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                } else {
                    // Double.parseDouble throws on a null or non-numeric amount. A zero price
                    // under MIXED_PAY is hidden, so only the points remain, shown large and bold.
                    if (Double.parseDouble(price.getAmount()) == 0){
                        if ("MIXED_PAY".equals(points.getPointsType())){
                            holder.price.setText("");
                            holder.price.setVisibility(View.GONE);
                        }
                        holder.points.setTextSize(16.0f);
                        holder.points.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        // A non-zero price under MIXED_PAY gets "+ " before the points, so the row
                        // reads as price plus points.
                        if ("MIXED_PAY".equals(points.getPointsType())){
                            pointsText = "+ " + pointsText ;
                        }
                        holder.points.setTextSize(12.0f);
                        holder.points.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
                holder.points.setText(pointsText);

            } else {
                // Zero points hide the points view, but the type label below is still evaluated
                // and can become visible.
                holder.points.setVisibility(View.GONE);
            }
            String type = points.getPointsType();
            if (!TextUtils.isEmpty(type)) {
                holder.pointsType.setVisibility(View.VISIBLE);

                 // A pure points redemption hides the price, so only the points are shown.
                 if ("POINTS_REDEEM".equals(type)) {
                    holder.price.setVisibility(View.GONE);
                    holder.points.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.pointsType.setText(R.string.orderlist_order_type_points);
                }
                else if ("ROOM_UPGRADE".equals(type)) {
                    holder.price.setVisibility(View.VISIBLE);
                    holder.points.setText("+ " + holder.points.getText().toString());
                    holder.points.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    holder.pointsType.setText(R.string.mplus_order_list_points_and_buy_upgrade);
                }
                else if ("EXTEND_STAY".equals(type)) {
                    holder.price.setVisibility(View.VISIBLE);
                    holder.points.setText("+ " + holder.points.getText().toString());
                    holder.points.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    holder.pointsType.setText(R.string.mplus_order_list_extend_a_day);
                }
                else if ("POINTS_CASH".equals(type)) {
                    holder.price.setVisibility(View.VISIBLE);
                    holder.points.setText("+ " + holder.points.getText().toString());
                    holder.points.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    holder.pointsType.setText(R.string.mplus_order_list_extend_points_and_money);
                }
                else if ("MIXED_PAY".equals(type)) {
                    holder.pointsType.setVisibility(View.GONE);

                }else {
                    holder.price.setVisibility(View.VISIBLE);
                     holder.points.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
            else {
                holder.pointsType.setVisibility(View.GONE);
            }
        }
        else {
            holder.price.setVisibility(View.VISIBLE);
            holder.points.setVisibility(View.GONE);
            holder.pointsType.setVisibility(View.GONE);

        }

        // Each action button follows its own flag on the item, shown or hidden on every bind.
        holder.cancelButton.setVisibility(item.isCancel() ? View.VISIBLE : View.GONE);
        holder.invoiceButton.setVisibility(item.isInvoice() ? View.VISIBLE : View.GONE);
        holder.deleteButton.setVisibility(item.isRemove() ? View.VISIBLE : View.GONE);
        holder.bookAgainButton.setVisibility(item.isBookAgain() ? View.VISIBLE : View.GONE);

        holder.cancelPaymentButton.setVisibility(item.isCancelPayment() ? View.VISIBLE : View.GONE);
        holder.immediatePaymentButton.setVisibility(item.isImmediatePayment() ? View.VISIBLE : View.GONE);
        // The map is created on first need. The label shows the item's stored value at once. A
        // timer starts only when none is stored for this position and the value is above 0, so
        // rebinding the same position does not start a second timer.
        if (item.isImmediatePayment()){
            if (countdownTimers == null){
                countdownTimers = new HashMap<>();
            }
            holder.countdownText.setText(CountdownTextHelper.formatText(item.getPaymentRemainingText(), "" + item.getPaymentRemainingSeconds()));
            int countdownTime = item.getPaymentRemainingSeconds();
            CountDownTimer countDownTimer = countdownTimers.get(holder.position);
            if (countDownTimer == null && countdownTime > 0 ){
                countDownTimer =  startCountdown(holder, countdownTime, item);
                countdownTimers.put(holder.position, countDownTimer );
            }
            holder.countdownText.setVisibility(View.VISIBLE); //immediatePaymentCountText
        }else {
            holder.countdownText.setVisibility(View.GONE); //immediatePaymentCountText

        }

        // Check-in and check-out share one check-button object for their label, and the text
        // changes only when it exists, so otherwise the layout's text stays.
        OrderItem.CheckButton checkButton = item.getCheckButton();
        if (item.isFastCheckIn()) {
            holder.fastCheckInButton.setVisibility(View.VISIBLE);
            if (checkButton != null){
                holder.fastCheckInButton.setText(checkButton.getName());
            }

        } else {
            holder.fastCheckInButton.setVisibility(View.GONE);
        }

        if (item.isFastCheckOut()) {
            holder.fastCheckOutButton.setVisibility(View.VISIBLE);
            if (checkButton != null){
                holder.fastCheckOutButton.setText(checkButton.getName());
            }
        } else {
            holder.fastCheckOutButton.setVisibility(View.GONE);
        }


        // Refund is hidden on every hotel row, which undoes a coupon bind on the same recycled
        // view.
        holder.refundButton.setVisibility(View.GONE); //隐藏退款按钮

        //  智能锁
        OrderItem.SmartLockButton smartLockButton = item.getSmartLockButton();
        if (smartLockButton == null){
            holder.smartLockButton.setVisibility(View.GONE);
        } else {
            holder.smartLockButton.setVisibility(View.VISIBLE);
            holder.smartLockButton.setEnabled(smartLockButton.getActive());
            holder.smartLockButton.setText(smartLockButton.getName());
        }

        //  服务
        OrderItem.ServiceEntrance  serviceEntrance = item.getServiceEntrance();
        if (serviceEntrance == null){
            holder.serviceEntranceButton.setVisibility(View.GONE);
        } else {
            holder.serviceEntranceButton.setVisibility(View.VISIBLE);
            holder.serviceEntranceButton.setText(serviceEntrance.getDesc());
        }

        String priceTitle = item.getPriceTitle();
        String voucherName = item.getVoucherName();
        // Switches between the voucher sections and the normal sections, and picks the book-again
        // label for each layout.
        if (isVoucher) {
            holder.container.setVisibility(View.VISIBLE);
            holder.normalFirstLine.setVisibility(View.GONE);
            holder.voucherFirstLine.setVisibility(View.VISIBLE);
            holder.normalSecondLine.setVisibility(View.GONE);
            holder.voucherSecondLine.setVisibility(View.VISIBLE);
            holder.voucherThirdLine.setVisibility(View.VISIBLE);
            holder.bookAgainButton.setText(R.string.order_4302);
        } else {
            holder.container.setVisibility(View.GONE);
            holder.normalFirstLine.setVisibility(View.VISIBLE);
            holder.voucherFirstLine.setVisibility(View.GONE);
            holder.normalSecondLine.setVisibility(View.VISIBLE);
            holder.voucherSecondLine.setVisibility(View.GONE);
            holder.voucherThirdLine.setVisibility(View.GONE);
            holder.bookAgainButton.setText(R.string.order_book_again);
        }

        // Empty values are set as "" so a reused row does not keep the previous order's text.
        holder.priceTitle.setText(StringFormatUtils.isEmpty(priceTitle) ? "" : priceTitle);
        holder.voucherName.setText(StringFormatUtils.isEmpty(voucherName) ? "" : voucherName);

        // The chat bot line needs both the flag and a non-empty URL; either missing hides it.
        boolean chatBotService = item.getChatBotService();
        String chatBotServiceUrl = item.getChatBotServiceUrl();
        if (!chatBotService || StringFormatUtils.isEmpty(chatBotServiceUrl)) {
            holder.chatBotLine.setVisibility(View.GONE);
        } else {
            holder.chatBotLine.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Keeps the holder instead of an item, so onAction reads holder.position at click time.
     * Because getView updates that field on every bind, a listener set once on a recycled row acts
     * on the item the row currently shows. It is an inner class so subclasses can reach items and
     * callback.
     */
    public abstract class OrderClickListener implements View.OnClickListener {

        public ViewHolder holder;

        public OrderClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            onAction(holder);
        }

        public abstract void onAction(ViewHolder holder);
    }

    /**
     * Glide loads the URL into the row image, and an into() call on the same ImageView replaces
     * the earlier request, so a recycled row does not end up with a stale image.
     */
    public final void loadImage(ViewHolder holder, String url) {
        Glide.with(getContext()).load(url).skipMemoryCache(false).into(holder.image);
    }

    // ================ adapter ================

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Reuses the holder stored in the view's tag, or inflates a new row and wires its
        // listeners once, then binds the item for this position.
        ViewHolder holder = null;
        // Inflation, view lookup and listener setup happen only for a new view. Recycled views
        // skip all of it and take the holder from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_hotel_order, parent, false);

            holder = new ViewHolder();
            holder.title = view.findViewById(R.id.title);
            holder.image = view.findViewById(R.id.image);
            holder.pointsType = view.findViewById(R.id.pointsType);
            holder.detail = view.findViewById(R.id.detail_content);
            holder.roomNumber = view.findViewById(R.id.room_no);
            holder.status = view.findViewById(R.id.status);
            holder.dates = view.findViewById(R.id.dates);
            holder.lateNumber = view.findViewById(R.id.late_number);
            holder.price = view.findViewById(R.id.price);
            holder.points = view.findViewById(R.id.points);
            holder.priceTitle = view.findViewById(R.id.price_title);
            holder.voucherName = view.findViewById(R.id.voucher_name);
            holder.container = view.findViewById(R.id.container);
            holder.normalFirstLine = view.findViewById(R.id.sectionNormalFirstLine);
            holder.voucherFirstLine = view.findViewById(R.id.sectionVoucherFirstLine);
            holder.normalSecondLine = view.findViewById(R.id.sectionNormalSecondLine);
            holder.voucherSecondLine = view.findViewById(R.id.sectionVoucherSecondLine);
            holder.voucherThirdLine = view.findViewById(R.id.sectionVoucherThirdLine);
            holder.chatBotLine = view.findViewById(R.id.sectionSixthLine);
            holder.bookAgainButton = view.findViewById(R.id.book_again_button);
            holder.smartLockButton = view.findViewById(R.id.smartLockButton);

            holder.deleteButton = view.findViewById(R.id.delete_button);
            holder.invoiceButton = view.findViewById(R.id.invoice_button);
            holder.cancelButton = view.findViewById(R.id.cancel_button);
            holder.fastCheckInButton = view.findViewById(R.id.fast_check_in_button);
            holder.fastCheckOutButton = view.findViewById(R.id.fast_check_out_button);
            holder.refundButton = view.findViewById(R.id.refund_button);
            holder.cancelPaymentButton = view.findViewById(R.id.cancel_payment_button);
            holder.immediatePaymentButton = view.findViewById(R.id.immediate_payment_button);
            holder.countdownText = view.findViewById(R.id.immediatePaymentCountText);//immediatePaymentCountText
            holder.serviceEntranceButton = view.findViewById(R.id.serviceEntranceButton);//serviceEntranceButton

            // Opens a StatusDialog with status 0 no matter which item the row shows.
            holder.invoiceButton.setOnClickListener(new OrderClickListener(holder) {
                @Override
                public void onAction(ViewHolder holder) {
                    new StatusDialog(getContext()).showStatus(0);
                }
            });
            // Picks the dialog texts by order type. Coupons take the item's message or an empty
            // one; other orders fall back to a resource message. onDelete runs only when the user
            // confirms. The item is resolved when the button is clicked and captured for the
            // confirm handler.
            holder.deleteButton.setOnClickListener(new OrderClickListener(holder) {
                @Override
                public void onAction(ViewHolder holder) {
                    if (callback == null || items == null || items.isEmpty()) {
                        return;
                    }

                    final OrderItem item = items.get(holder.position);
                    String msg;
                    String title;
                    String yes;

                    if ("coupon".equalsIgnoreCase(item.getOrderType())) {
                        msg = StringFormatUtils.nullToEmpty(item.getDeleteAlertMessage());
                        title = getContext().getString(R.string.orderlist_delete_dialog_title2);
                        yes = getContext().getString(R.string.orderlist_delete_dialog_yes2);
                    } else {
                        msg = StringFormatUtils.defaultIfEmpty(item.getDeleteAlertMessage(), getContext().getString(R.string.orderlist_delete_dialog_msg));
                        title = getContext().getString(R.string.orderlist_delete_dialog_title);
                        yes = getContext().getString(R.string.orderlist_delete_dialog_yes);
                    }

                    MessageDialog dialog = new MessageDialog(getContext(), null, title, yes, msg);
                    dialog.setButtonListener(new MessageDialog.ButtonListener() {

                        @Override
                        public void onConfirm() {
                            callback.onDelete(item);
                        }
                    });
                    dialog.show();

                    // The voucher event and the reservation tracking are sent when the dialog
                    // opens, before the user confirms or dismisses it.
                    if (!StringFormatUtils.isEmpty(item.getOrderType()) && "voucher".equalsIgnoreCase(item.getOrderType())) {
                        AppHelper.getInstance().trackEvent(getContext(), "Reservationlist_vouchers_delete");
                    }
                    ReservationTracker.trackDeleteReservationClick(item.getConfirmationNumber(),item.getHotelCode());
                }
            });
            // The guard returns early with no callback or no items; a null item at that position
            // is skipped.
            holder.bookAgainButton.setOnClickListener(new OrderClickListener(holder) {
                @Override
                public void onAction(ViewHolder holder) {
                    if (callback == null || items == null || items.isEmpty()) {
                        return;
                    }

                    OrderItem item = items.get(holder.position);

                    if (item != null) {
                        callback.onBookAgain(item);
                    }
                }
            });


            // The lambda ignores the row's item, so every smart lock button opens the same
            // bluetooth screen.
            holder.smartLockButton.setOnClickListener(v-> {
                onBluetoothClick(v);
            });
            // Same guards as book again, then forwards to onCancelPayment.
            holder.cancelPaymentButton.setOnClickListener(new OrderClickListener(holder) {
                @Override
                public void onAction(ViewHolder holder) {
                    if (callback == null || items == null || items.isEmpty()) {
                        return;
                    }
                    OrderItem item = items.get(holder.position);
                    if (item != null) {
                        callback.onCancelPayment(item);
                    }
                }
            });
            // Same guards, then forwards to onPayNow.
            holder.immediatePaymentButton.setOnClickListener(new OrderClickListener(holder) {
                @Override
                public void onAction(ViewHolder holder) {
                    if (callback == null || items == null || items.isEmpty()) {
                        return;
                    }
                    OrderItem item = items.get(holder.position);
                    if (item != null) {
                        callback.onPayNow(item);
                    }
                }
            });
            // Guards on callback and items but passes the item to onCheckIn without a null check.
            holder.fastCheckInButton.setOnClickListener(new OrderClickListener(holder) {

                @Override
                public void onAction(ViewHolder holder) {
                    if (callback == null || items == null || items.isEmpty()) {
                        return;
                    }
                    final OrderItem item = items.get(holder.position);
                    callback.onCheckIn(item);
                }
            });

            // Same as check-in, forwarding to onCheckOut.
            holder.fastCheckOutButton.setOnClickListener(new OrderClickListener(holder) {

                @Override
                public void onAction(ViewHolder holder) {
                    if (callback == null || items == null || items.isEmpty()) {
                        return;
                    }
                    final OrderItem item = items.get(holder.position);
                    callback.onCheckOut(item);
                }
            });
            // Opens the item's chat bot URL through JavascriptLauncher and records a button-click
            // event keyed by hotel code. Unlike the callback buttons it does not check items for
            // null or empty.
            holder.chatBotLine.setOnClickListener((new OrderClickListener(holder) {
                @Override
                public void onAction(ViewHolder holder) {
                    final OrderItem orderItem = items.get(holder.position);
                    if (orderItem == null) {
                        return;
                    }
                    String chatBotServiceUrl = orderItem.getChatBotServiceUrl();
                    JavascriptLauncher.openJavascriptCallPage(getContext(), chatBotServiceUrl);
                    Map<String,String> trackData = new HashMap<>();
                    trackData.put("e.hotel.hotelcode", orderItem.getHotelCode());
                    trackData.put("a.site.previous.button.click", "Chatbot - " + orderItem.getHotelCode());
                    AnalyticsTracker.trackAction("event.app.pagebuttonclick",trackData);
                }
            }));

            // Reads the service entrance at click time, opens its target URL as a web view route
            // and tracks the click with the entrance's field. It returns early when the item or
            // the entrance is missing.
            holder.serviceEntranceButton.setOnClickListener(new OrderClickListener(holder) {
                @Override
                public void onAction(ViewHolder holder) {
                    final OrderItem orderItem = items.get(holder.position);
                    if (orderItem == null){
                        return;
                    }
                    OrderItem.ServiceEntrance serviceEntrance = orderItem.getServiceEntrance();
                    if (serviceEntrance == null){
                        return;
                    }
                    RouteUrlBuilder.openWebViewRoute(serviceEntrance.getTargetUrl());
                    ReservationTracker.trackAllReservationsTypeClick(orderItem.getHotelCode(),serviceEntrance.getField());
                }
            });

            // Storing the holder in the tag lets the else branch reuse it and its listeners when
            // the list recycles this view.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Must be set before binding, since both the listeners wired above and the countdown map
        // key depend on it.
        holder.position = position;
        OrderItem orderInfo = items.get(position);

        // Only a case-insensitive "coupon" type takes the coupon binding; every other type,
        // vouchers included, is bound as a hotel order.
        if ("coupon".equalsIgnoreCase(orderInfo.getOrderType())) {
            bindCouponItem(holder, orderInfo);
        } else {
            bindHotelItem(holder, orderInfo);
        }

        return view;
    }

}
