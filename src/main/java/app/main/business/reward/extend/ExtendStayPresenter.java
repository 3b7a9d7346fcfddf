package app.main.business.reward.extend;

import com.selvivan.business.reward.alrivex.RoomAwardItem;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.ToastUtils;

import app.alrivex.AlriVexPresenter;
import app.alrivex.AlriVexRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Loads the reservations that an award can extend (through AlriVexRepository) and drafts the reservation for the
 * chosen one's extra nights (hotelOrderService.reservation), whose answer opens the booking page.
 */
public class ExtendStayPresenter extends BasePresenter<ExtendStayView> implements AlriVexPresenter.AlriVexPresenterView {

    private final AlriVexPresenter repository = new AlriVexRepository();

    public ExtendStayPresenter(ExtendStayView view) {
        super(view);
        repository.attachView(this);
    }

    public void queryRoomAwards(String redeemType) {
        repository.loadOrders(redeemType);
    }

    /**
     * The stay of the award (its hotel, room, dates and award rate as specialCode) as a reservation query.
     */
    public void queryExtendReservation(RoomAwardItem item) {
        Map<String, Object> reservationQuery = new HashMap<>();
        reservationQuery.put("orderId", item.getOrderId());
        reservationQuery.put("hotelCode", item.getHotelCode());
        reservationQuery.put("roomTypeCode", item.getRoomTypeCode());
        reservationQuery.put("roomNum", item.getRoomNum());
        reservationQuery.put("checkInDate", item.getCheckInDate());
        reservationQuery.put("checkOutDate", item.getCheckOutDate());
        reservationQuery.put("adultNum", item.getAdultNum());
        reservationQuery.put("childNum", item.getChildNum());
        reservationQuery.put("ratePlanCode", item.getSpecialCode());
        reservationQuery.put("redeemType", item.getRedeemType());
        reservationQuery.put("currency", PreferenceUtils.getInstance().getString("default_currency"));
        Map<String, Object> query = new HashMap<>();
        query.put("reservationQuery", reservationQuery);
        Map<String, Object> params = new HashMap<>();
        params.put("query", query);
        params.put("service", "hotelOrderService.reservation(reservationQuery)");
        addSubscription(mApiStores.postObservable(params), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                prepareRequest(true);
            }

            @Override
            public void showError(String msg) {
                finishedRequest();
            }

            @Override
            public void onFinished() {
                finishedRequest();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject data = new JSONObject(result).optJSONObject("data");
                    JSONObject reservation = data == null ? null : data.optJSONObject("reservation");
                    if (reservation == null || mView == null) {
                        return;
                    }
                    // A reservation the hotel cannot take comes back with a room status that says why.
                    JSONObject roomStatus = reservation.optJSONObject("roomStatus");
                    if (roomStatus != null) {
                        ToastUtils.showShort(roomStatus.optString("text"));
                    } else {
                        mView.startBooking(data.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showRoomAwards(List<RoomAwardItem> items) {
        if (mView != null) {
            mView.showRoomAwards(items);
        }
    }

    @Override
    public void prepareRequest(boolean isShow) {
        if (mView != null) {
            mView.showLoading(isShow);
        }
    }

    @Override
    public void finishedRequest() {
        if (mView != null) {
            mView.finishLoading();
        }
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback model) {
        addSubscription(observable, model);
    }
}
