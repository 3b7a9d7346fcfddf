package homediscover;

import com.selvivan.business.main.home.bean.HomeDiscoverBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import app.hotel.videonote.LikeUpdaterImpl;
import app.hotel.videonote.SubscriptionHost;
import rx.Observable;

/**
 * Loads the home discover feed page by page and sends likes. A page reaches the view only with
 * status 0 and data; anything else is reported as an error.
 */
public class HomeDiscoverPresenter extends BasePresenter<HomeDiscoverView> implements SubscriptionHost {
    public LikeUpdaterImpl likeUpdater;

    public HomeDiscoverPresenter(HomeDiscoverView view) {
        super(view);
    }

    /**
     * Requests one page of the feed. The given params (currency, city filters, ids already shown)
     * go into the query together with the page number.
     */
    public void fetchDiscoverPage(Map<String, Object> params, final int pageIndex) {
        Map<String, Object> query = new HashMap<>(params);
        query.put("currentPage", pageIndex);
        Map<String, Object> map = new HashMap<>();
        map.put("query", query);
        map.put("service", "homeService.getDiscoverPage(query)");
        addSubscription(mApiStores.postObservable(map), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                if (mView != null) {
                    mView.prepareRequest(true);
                }
            }

            @Override
            public void showError(String msg) {
                if (mView != null) {
                    mView.onRequestError();
                    mView.finishedRequest();
                }
            }

            @Override
            public void onFinished() {
                if (mView != null) {
                    mView.finishedRequest();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (mView == null) {
                    return;
                }
                HomeDiscoverBean bean = JsonUtils.fromJson(result, HomeDiscoverBean.class);
                if (bean == null || bean.getStatus() != 0 || bean.getData() == null) {
                    mView.onRequestError();
                    return;
                }
                mView.showDiscoverList(bean.getData(), pageIndex);
            }
        });
    }

    /**
     * Sends a like or unlike (params: contentId, actionType); the result is not shown.
     */
    public void postLike(Map<String, Object> params) {
        if (likeUpdater == null) {
            likeUpdater = new LikeUpdaterImpl(this);
        }
        likeUpdater.updateLike(params);
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        addSubscription(observable, callback);
    }
}
