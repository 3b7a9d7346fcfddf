/*
 * Builds and sends the home screen's remote calls and turns their responses into presenter
 * callbacks. Each request posts a map with a "query" payload and a "service" name through one
 * shared ApiService. It passes the observable and an ApiCallback to the presenter, which
 * subscribes them. A presenter must be set with setPresenter before any load method is called.
 * Responses with a non-zero status, or with missing data, produce no result callback.
 */
package home;

import com.selvivan.business.home.HomeNotice;
import com.selvivan.business.main.home.bean.HomeKioskBean;
import com.selvivan.business.main.home.bean.HomePromotionBean;
import com.selvivan.business.order.bean.OrderItem;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.order.OrderPresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeRequester {
    public HomeCallback presenter;
    public final ApiService api;

    public HomeRequester() {
        // A single ApiService from the "json" Retrofit instance is created per requester and
        // reused for every call.
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    public void loadSecondFloor() {
        Map<String, Object> map = new HashMap<>();
        map.put("query", new Object());
        map.put("service", "homeService.secondFloor(param)");
        presenter.addSubscriptionWrapper(api.postObservable(map), new ApiCallback<String>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void showError(String msg) {
                presenter.finishedRequest();
            }

            @Override
            public void onFinished() {
                presenter.finishedRequest();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // A missing status defaults to -1, so it counts as a failure, the same as any
                    // non-zero value.
                    int status = obj.optInt("status", -1);
                    if (status != 0) {
                        return;
                    }
                    JSONObject data = obj.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    // The list stays null when "secondFloorOrderList" is absent, and that null is
                    // passed on to HomeKioskBean. An empty array yields an empty list. For
                    // example, an array of two objects gives two OrderItem entries, each filled by
                    // OrderPresenter.fillOrderFields.
                    List<OrderItem> list = null;
                    JSONArray array = data.optJSONArray("secondFloorOrderList");
                    if (array != null) {
                        list = new ArrayList<>();
                        for (int i = 0, length = array.length(); i < length; i++) {
                            JSONObject json = array.getJSONObject(i);
                            OrderItem item = new OrderItem();
                            OrderPresenter.fillOrderFields(null, json, item);
                            list.add(item);
                        }
                    }
                    presenter.showSecondFloor(new HomeKioskBean().setSecondFloorOrderList(list));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadNotice() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("query", new HashMap());
        map.put("service", "homeService.getNotice(query)");
        // Unlike the other two requests, this callback leaves its error and finish hooks empty. A
        // failed notice request therefore never triggers finishedRequest.
        presenter.addSubscriptionWrapper(api.postObservable(map), new ApiCallback<String>(true) {
            @Override
            public void showLoading() {

            }

            @Override
            public void showError(String msg) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                HomeNotice notice = JsonUtils.fromJson(result, HomeNotice.class);
                // The notice is shown only when parsing succeeds and status is 0. Any other
                // outcome is silently ignored.
                if (notice != null && notice.getStatus() == 0) {
                    presenter.showNotice(notice.getData());
                }
            }
        });
    }

    /**
     * The caller's map becomes the "query" payload as given.
     */
    public void loadPromotion(Map<String, Object> request) {
        Map<String, Object> param = new HashMap<>();
        param.put("query", request);
        param.put("service", "promotionService.advertisingPromotion(request)");
        presenter.addSubscriptionWrapper(api.postObservable(param), new ApiCallback<String>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void showError(String msg) {
                presenter.finishedRequest();
            }

            @Override
            public void onFinished() {
                presenter.finishedRequest();
            }

            @Override
            public void onSuccess(String result) {
                HomePromotionBean bean = JsonUtils.fromJson(result, HomePromotionBean.class);
                // A null bean, a non-zero status or null data each return early, so showPromotion
                // only ever receives non-null data.
                if (bean == null || bean.getStatus() != 0) {
                    return;
                }
                HomePromotionBean.PromotionData data = bean.getData();
                if (data == null) {
                    return;
                }
                presenter.showPromotion(data);
            }
        });
    }

    public void setPresenter(HomeCallback presenter) {
        this.presenter = presenter;
    }
}
