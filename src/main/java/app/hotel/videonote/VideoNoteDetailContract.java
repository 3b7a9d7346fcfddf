/*
 * What VideoNoteApiImpl needs from its owner: subscribing its observables, receiving loaded detail
 * data, and the loading start and finish signals.
 */
package app.hotel.videonote;

import com.selvivan.business.hotel.marketing.bean.VideoNoteDetailBean;
import com.selvivan.framework.http.ApiCallback;

import rx.Observable;

public interface VideoNoteDetailContract {

    void addSubscriptionWrapper(Observable observable, ApiCallback callback);

    void onVideoNoteDetailLoaded(VideoNoteDetailBean.Data data);

    void prepareRequest(boolean showLoading);

    void finishedRequest();
}
