package app.main.business.reward.extend;

import com.selvivan.business.reward.alrivex.RoomAwardItem;
import com.selvivan.framework.mvp.ContextProvider;

import java.util.List;

/**
 * The extend-stay awards screen as its presenter drives it: the member's eligible reservations, the loading state,
 * and the booking page once a reservation for the extra nights is drafted.
 */
public interface ExtendStayView extends ContextProvider {

    void showRoomAwards(List<RoomAwardItem> items);

    void showLoading(boolean show);

    void finishLoading();

    /**
     * bookingInfo: the drafted reservation (the reservation answer's data, as JSON).
     */
    void startBooking(String bookingInfo);
}
