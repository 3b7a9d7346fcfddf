/*
 * Loads the member card image data and gives it to the view. requestCard posts a
 * gcService.cardImage query through the view's subscription wrapper, and the callback drives the
 * view's loading and finished states. A reply is shown only when it parses, has status 0, has data
 * and has a non-blank level.
 */
package app.membercard;

import com.selvivan.business.account.home.bean.MemberCardBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringFormatUtils;

import java.util.HashMap;
import java.util.Map;

public class MemberCardPresenter {

    public MemberCardView view;
    public ApiService api;

    public MemberCardPresenter(MemberCardView view) {
        this.view = view;
        // The Retrofit instance is picked by the key "json" rather than by a host from
        // preferences.
        this.api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    public void loadCard() {
        requestCard(false);
    }

    /**
     * refreshToken is sent as query.refreshToken, and loadCard always passes false. Example body:
     * {"query":{"refreshToken":false},"service":"gcService.cardImage(query)"}.
     */
    public void requestCard(boolean refreshToken) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> query = new HashMap<>();
        query.put("refreshToken", refreshToken);
        map.put("query", query);
        map.put("service", "gcService.cardImage(query)");
        view.addSubscriptionWrapper(api.postObservable(map), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                // prepareRequest always receives true, whatever refreshToken is.
                view.prepareRequest(true);
            }

            @Override
            public void showError(String s) {
                // Both the error and the finished callbacks end the request in the view.
                view.finishedRequest();
            }

            @Override
            public void onFinished() {
                view.finishedRequest();
            }

            @Override
            public void onSuccess(String json) {
                // Each check that fails returns quietly, leaving the view as it was; only a parsed
                // reply with status 0, data and a non-blank level reaches showMemberCard.
                MemberCardBean bean = JsonUtils.fromJson(json, MemberCardBean.class);
                if (bean == null) return;
                if (bean.getStatus() != 0) return;

                MemberCardBean.MemberCardData data = bean.getData();
                if (data == null) return;
                if (StringFormatUtils.isBlank(data.getLevel())) return;

                view.showMemberCard(data);
            }
        });

    }

}
