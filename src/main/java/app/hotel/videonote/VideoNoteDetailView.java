/*
 * Screen callbacks for video note detail loading: start, loaded data and finish.
 */
package app.hotel.videonote;

import com.selvivan.business.hotel.marketing.bean.VideoNoteDetailBean;

public interface VideoNoteDetailView {

    void prepareRequest(boolean showLoading);

    void onVideoNoteDetailLoaded(VideoNoteDetailBean.Data data);

    void finishedRequest();
}
