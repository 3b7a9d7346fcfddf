package app.hotel.videonote;

import com.selvivan.business.hotel.marketing.bean.VideoNoteDetailBean;
import com.selvivan.framework.http.ApiCallback;

import reactive.RequestObservable;

/**
 * What VideoNoteApiImpl needs from its host: subscription ownership, a detail result and progress
 * hooks.
 */
public interface VideoNoteDetailContract {

    void addSubscriptionWrapper(RequestObservable observable, ApiCallback callback);

    void onVideoNoteDetailLoaded(VideoNoteDetailBean.Data data);

    void prepareRequest(boolean isAddWating);

    void finishedRequest();
}
