/*
 * Posts a like update as a fire-and-forget request. The query gets a version timestamp, is wrapped
 * with the service name, and is subscribed through the SubscriptionHost. Every callback is left
 * empty, so no outcome reaches the screen.
 */
package app.hotel.videonote;

import android.util.ArrayMap;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.DateUtils;

import java.util.Map;

public class LikeUpdaterImpl implements LikeUpdater {
    public final SubscriptionHost view;
    /**
     * Built on the first updateLike call and reused afterwards.
     */
    public ApiService api;

    public LikeUpdaterImpl(SubscriptionHost view) {
        this.view = view;
    }

    @Override
    public void updateLike(Map<String, Object> query) {
        if (api == null) {
            api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
        }

        // A null query becomes an empty map so the version can still be added. A non-null query is
        // modified in place, so it must be mutable.
        if (query == null) {
            query = new ArrayMap<>(1);
        }
        query.put("version", DateUtils.getCurrentTimestamp());

        ArrayMap<String, Object> request = new ArrayMap<>(2);
        request.put("query", query);
        request.put("service", "contentService.updateLike(request)");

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
}
