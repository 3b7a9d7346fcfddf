package app.common.framework.record.hotel;

import com.selvivan.framework.util.ConfigManager;

/** Counts the member's visits to a hotel's room controls. */
public final class SmartRoomRecorder {

    private SmartRoomRecorder() {
    }

    public static void recordEntry(String hotelCode) {
        String key = "smart_room_entries_" + hotelCode;
        ConfigManager.getInstance().putInt(key, ConfigManager.getInstance().getInt(key, 0) + 1);
    }
}
