/*
 * Requests the discount award for a booking flow and reports through a DiscountAwardView.
 * loadDiscountAward wraps the caller's query under "query" with a fixed service name, then passes
 * the observable and a callback to the view's addSubscriptionWrapper. The callback toggles loading
 * and delivers data back to the same view, and the showLoading flag decides whether finished
 * signals are sent.
 */
package app.quanerix;

import com.selvivan.business.hoteldetail.bean.DiscountAwardBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class DiscountAwardRequester {

    public final DiscountAwardView view;
    public final ApiService api;

    public DiscountAwardRequester(DiscountAwardView view) {
        this.view = view;
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    public void loadDiscountAward(Map<String, Object> queryParams, final boolean showLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("query", queryParams);
        params.put("service", "activityService.activityParticipationForBookingFlow(query)");
        view.addSubscriptionWrapper(api.postObservable(params),
                new ApiCallback<String>() {
                    @Override
                    public void showLoading() {
                        // showLoading is passed as isShow whatever its value, but finishedRequest
                        // below fires only when it is true, so a call with false never gets a
                        // finished signal.
                        view.prepareRequest(showLoading);
                    }

                    @Override
                    public void showError(String errorMessage) {
                        if (showLoading)
                            view.finishedRequest();
                    }

                    @Override
                    public void onFinished() {
                        if (showLoading)
                            view.finishedRequest();
                    }

                    @Override
                    public void onSuccess(String data) {
                        DiscountAwardBean discountAwardBean = JsonUtils.fromJson(data, DiscountAwardBean.class);
                        // Only status 0 with non-null data reaches showDiscountAward; any other
                        // reply just ends the loading, and only when showLoading is true.
                        if (discountAwardBean.getStatus() == 0 && discountAwardBean.getData() != null) {
                            view.showDiscountAward(discountAwardBean.getData());
                        } else {
                            if (showLoading)
                                view.finishedRequest();
                        }
                    }
                });
    }
}
