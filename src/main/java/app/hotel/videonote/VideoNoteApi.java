/*
 * Network calls for sharing a video note and fetching its detail.
 */
package app.hotel.videonote;

import java.util.Map;

public interface VideoNoteApi {
    void shareVideoNote(Map<String, Object> request);
    void getVideoNoteDetail(Map<String, Object> query);
}
