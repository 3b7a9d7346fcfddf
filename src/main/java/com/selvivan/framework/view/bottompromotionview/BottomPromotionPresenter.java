/*
 * Fetches the bottom promotion for a location and hands it to BottomPromotionView. queryPromotion
 * nests the caller's parameters under "query" next to a service name and posts them through an
 * ApiService built from the "json" Retrofit instance. On success it parses the body into
 * BottomPromotionBean. Only a response with status 0 and non-null data reaches the view, and the
 * loading, error and finish callbacks do nothing.
 */
package com.selvivan.framework.view.bottompromotionview;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class BottomPromotionPresenter extends BasePresenter<BottomPromotionView> {

    public final ApiService apiService;
    public final BottomPromotionView view;

    public BottomPromotionPresenter(BottomPromotionView view) {
        this.view = view;
        apiService = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    public void queryPromotion(Map<String, Object> ifaceParams) {

        // An initial capacity of 2 matches the two entries put below.
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("query", ifaceParams);
        params.put("service", "promotionService.queryLbsBottomPromotion(query)");

        addSubscription(apiService.postObservable(params), new ApiCallback<String>(true) {

            @Override
            public void showLoading() {

            }

            @Override
            public void onSuccess(String bean) {
                // A null parse result, a non-zero status or missing data each end silently.
                // Whatever the view already shows stays unchanged.
                BottomPromotionBean promotionBean = JsonUtils.fromJson(bean, BottomPromotionBean.class);
                if (promotionBean == null) {
                    return;
                }
                if (promotionBean.getStatus() == 0) {
                    BottomPromotionBean.Data promotionData = promotionBean.getData();
                    if (promotionData == null) {
                        return;
                    }
                    if (view != null) {
                        view.setPromotionData(promotionData);
                    }
                }

            }

            @Override
            public void showError(String error) {

            }

            @Override
            public void onFinished() {
            }
        });
    }


}
