/*
 * Video note operations the presenter exposes: liking, sharing and loading details.
 */
package app.hotel.videonote;

import java.util.Map;

public interface VideoNoteActions {
    void updateLike(Map<String, Object> request);
    void shareVideoNote(Map<String, Object> request);
    void getVideoNoteDetail(Map<String, Object> query);
}
