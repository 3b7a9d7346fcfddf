/*
 * Presents the video note detail screen. It delegates sharing and detail loading to
 * VideoNoteApiImpl, and likes to a lazily built LikeUpdaterImpl. Both are given this presenter as
 * their callback target. Results and loading signals are forwarded to mView when one is set.
 */
package app.hotel.videonote;

import com.selvivan.business.hotel.marketing.bean.VideoNoteDetailBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import rx.Observable;

import java.util.Map;

public class VideoNotePresenter extends BasePresenter<VideoNoteDetailView>
        implements VideoNoteActions, VideoNoteDetailContract, SubscriptionHost {

    /**
     * Initialized during construction, right after super(view), with this presenter as its
     * contract.
     */
    public final VideoNoteApi videoNoteApi = new VideoNoteApiImpl(this);
    /**
     * Created on the first updateLike call and reused afterwards.
     */
    public LikeUpdater likeUpdater;

    public VideoNotePresenter(VideoNoteDetailView view) {
        super(view);
    }

    @Override
    public void updateLike(Map<String, Object> query) {
        if (likeUpdater == null) {
            likeUpdater = new LikeUpdaterImpl(this);
        }
        likeUpdater.updateLike(query);
    }

    @Override
    public void shareVideoNote(Map<String, Object> request) {
        videoNoteApi.shareVideoNote(request);
    }

    @Override
    public void getVideoNoteDetail(Map<String, Object> query) {
        videoNoteApi.getVideoNoteDetail(query);
    }

    @Override
    public void onVideoNoteDetailLoaded(VideoNoteDetailBean.Data data) {
        if (mView != null) {
            mView.onVideoNoteDetailLoaded(data);
        }
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        // One method serves both SubscriptionHost and VideoNoteDetailContract, since both declare
        // the same signature.
        addSubscription(observable,callback);
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        if (mView != null) {
            mView.prepareRequest(showLoading);
        }
    }
    @Override
    public void finishedRequest() {
        if (mView != null) {
            mView.finishedRequest();
        }
    }
}
