/*
 * Issues the video note share and detail requests. Each method nests the caller's query under a
 * service name and hands the post observable to the contract for subscription. Sharing ignores
 * every callback. The detail request reports loading start and finish to the contract, and passes
 * parsed detail data on only when the response is valid.
 */
package app.hotel.videonote;

import com.selvivan.business.hotel.marketing.bean.VideoNoteDetailBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoNoteApiImpl implements VideoNoteApi {
    public final ApiService api;
    /**
     * Both subscribes the requests and receives the detail callbacks.
     */
    public final VideoNoteDetailContract view;

    public VideoNoteApiImpl(VideoNoteDetailContract view) {
        this.view = view;
        this.api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    @Override
    public void shareVideoNote(Map<String, Object> query) {
        Map<String, Object> request = new HashMap<>();
        request.put("query", query);
        request.put("service", "contentService.share(request)");

        // Fire-and-forget: no loading state, error or result reaches the view.
        view.addSubscriptionWrapper(api.postObservable(request),
                new ApiCallback<String>(true) {
                    @Override
                    public void showLoading() {
                        // do noting
                    }

                    @Override
                    public void showError(String error) {
                        // do noting
                    }

                    @Override
                    public void onFinished() {
                        // do noting
                    }

                    @Override
                    public void onSuccess(String s) {
                        // do noting
                    }
                });
    }

    @Override
    public void getVideoNoteDetail(Map<String, Object> query) {
        Map<String, Object> request = new HashMap<>();
        request.put("query", query);
        request.put("service", "contentService.getDetail(request)");

        view.addSubscriptionWrapper(api.postObservable(request),
                new ApiCallback<String>() {
                    @Override
                    public void showLoading() {
                        // Only the detail request drives the loading state.
                        view.prepareRequest(true);
                    }

                    @Override
                    public void showError(String error) {
                        // Errors only end the loading state; no error text is passed to the view.
                        view.finishedRequest();
                    }

                    @Override
                    public void onFinished() {
                        view.finishedRequest();
                    }

                    @Override
                    public void onSuccess(String s) {
                        VideoNoteDetailBean bean = JsonUtils.fromJson(s, VideoNoteDetailBean.class);
                        // A null parse or any status other than 0 drops the response, so
                        // onVideoNoteDetailLoaded runs only for status 0 with non-null data. For
                        // example, status 1 leaves the view without any detail.
                        if (bean == null || bean.getStatus() != 0) {
                            return;
                        }
                        VideoNoteDetailBean.Data data = bean.getData();
                        if (data == null) {
                            return;
                        }
                        view.onVideoNoteDetailLoaded(data);
                    }
                });
    }
}
