package room.select;

import com.selvivan.business.rooms.RoomSelectBean;

import java.util.ArrayList;

/**
 * Event: the guests chosen per room changed.
 */
public class RoomSelectList {

    private final ArrayList<RoomSelectBean> rooms;

    public RoomSelectList(ArrayList<RoomSelectBean> rooms) {
        this.rooms = rooms;
    }

    public ArrayList<RoomSelectBean> getRooms() {
        return rooms;
    }
}
