package membership;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.mvp.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds or changes one frequent-flyer membership (redeemMilesService.operationGcFfpInfo) and hands the
 * answer's result code and message to the screen.
 */
public class AddFlyerMembershipPresenter extends BasePresenter<AddFlyerMembershipView> {
    private final ApiService api = RetrofitFactory.getRetrofit("json").create(ApiService.class);

    public AddFlyerMembershipPresenter(AddFlyerMembershipView view) {
        super(view);
    }

    /**
     * @param type "ADD" or "UPDATE"
     */
    public void submitFlyerNumber(String type, String ffpCode, String ffpName, String ffpGcId) {
        Map<String, Object> query = new HashMap<>();
        query.put("operationType", type);
        query.put("ffpCode", ffpCode);
        query.put("ffpName", ffpName);
        query.put("ffpGcId", ffpGcId);
        Map<String, Object> body = new HashMap<>();
        body.put("query", query);
        body.put("service", "redeemMilesService.operationGcFfpInfo(operationGcFfpQuery)");
        addSubscription(api.postObservable(body), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                if (mView != null) {
                    mView.prepareRequest(true);
                }
            }

            @Override
            public void showError(String msg) {
                if (mView != null) {
                    mView.finishedRequest();
                    mView.showFlyerResult("OP_FFP_FAILED", msg);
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
                // A saved membership closes the screen, and a closing screen's loading dialog can no longer be hidden.
                mView.finishedRequest();
                try {
                    JSONObject answer = new JSONObject(result);
                    JSONObject data = answer.optJSONObject("data");
                    if (answer.optInt("status", -1) != 0 || data == null) {
                        mView.showFlyerResult("OP_FFP_FAILED", answer.optString("message", null));
                    } else {
                        mView.showFlyerResult(data.optString("resultCode", null), data.optString("resultMsg", null));
                    }
                } catch (JSONException e) {
                    mView.showFlyerResult("OP_FFP_FAILED", null);
                }
            }
        });
    }
}
