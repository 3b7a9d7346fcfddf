package app.common.framework.record.hotel;

import com.selvivan.framework.util.ConfigManager;

/** Keeps the hotel and order of the stay in house the member last looked at. */
public final class InHouseHotelRecorder {

    private InHouseHotelRecorder() {
    }

    public static void record(String hotelCode, String orderId) {
        ConfigManager.getInstance().putString("in_house_hotel_code", hotelCode);
        ConfigManager.getInstance().putString("in_house_order_id", orderId);
    }
}
