/*
 * Sends a like update built from the caller's query map.
 */
package app.hotel.videonote;

import java.util.Map;

public interface LikeUpdater {
    void updateLike(Map<String, Object> query);
}
