package app.common.business.hotel;

import com.selvivan.business.account.login.bean.LoginError;
import com.selvivan.business.hotel.model.FastCheckBean;
import com.selvivan.business.hotel.model.FastCheckPackage;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import lib.shared.business.hotel.FastCheckView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The express check-out page's requests. Code 0 loads the stay (orderService.queryOrderDetail, whose data
 * carries the order as JSON text under its type's key); code 1 asks to check it out now (checkOutService.fastCheckOut,
 * answering data.valid). requestRedeem spends points on the stay (redeemPointsService.redeemInHouse), answering the
 * page to go on with. An answer of status 401 (the session has ended) goes to onLoginError.
 */
public class FastCheckPresenter extends BasePresenter<FastCheckView> {
    private static final String[] ORDER_KEYS = {"inHouseOrder", "upcomingOrder"};

    public FastCheckPresenter(FastCheckView view) {
        super(view);
    }

    public void requestFastCheck(int code, String orderId, String confirmationNo) {
        Map<String, Object> query = new HashMap<>();
        query.put("orderNo", orderId);
        query.put("currency", PreferenceUtils.getInstance().getString("default_currency"));
        if (code == 0) {
            Map<String, Object> param = new HashMap<>();
            param.put("orderId", orderId);
            param.put("confirmationNo", confirmationNo);
            param.put("requireDetail", "0");
            query.put("param", param);
            post("orderService.queryOrderDetail(param)", query, json -> {
                FastCheckPackage fcp = new FastCheckPackage();
                fcp.setJson(json);
                fcp.setCheckInPackage(JsonUtils.fromJson(withOrderObjects(json), FastCheckBean.class));
                mView.onPackageLoaded(fcp);
            });
        } else {
            query.put("channel", "App");
            post("checkOutService.fastCheckOut(param)", query, json -> {
                FastCheckPackage fcp = new FastCheckPackage();
                fcp.setJson(json);
                mView.onPackageValidated(fcp);
            });
        }
    }

    public void requestRedeem(String orderId, String roomTypeCode, String rateCode, String roomName, int points, String type) {
        Map<String, Object> query = new HashMap<>();
        query.put("orderNo", orderId);
        query.put("roomTypeCode", roomTypeCode);
        query.put("rateCode", rateCode);
        query.put("roomName", roomName);
        query.put("points", points);
        query.put("type", type);
        post("redeemPointsService.redeemInHouse(query)", query, json -> {
            try {
                mView.onCheckOutUrlLoaded(new JSONObject(json).getJSONObject("data").optString("url"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /** The answer with the order's JSON text under its key turned into the object FastCheckBean reads. */
    private static String withOrderObjects(String json) {
        try {
            JSONObject root = new JSONObject(json);
            JSONObject data = root.optJSONObject("data");
            for (String key : ORDER_KEYS) {
                if (data != null && data.opt(key) instanceof String) {
                    data.put(key, new JSONObject(data.getString(key)));
                }
            }
            return root.toString();
        } catch (JSONException e) {
            return json;
        }
    }

    private interface Answer {
        void onAnswer(String json);
    }

    private void post(String service, Map<String, Object> query, Answer answer) {
        Map<String, Object> body = new HashMap<>();
        body.put("service", service);
        body.put("query", query);
        ApiService api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
        addSubscription(api.postObservable(body), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                if (mView != null) {
                    mView.prepareRequest(true);
                }
            }

            @Override
            public void showError(String message) {
                if (mView != null) {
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
            public void onSuccess(String json) {
                if (mView == null) {
                    return;
                }
                JSONObject root;
                try {
                    root = new JSONObject(json);
                } catch (JSONException e) {
                    return;
                }
                int status = root.optInt("status", -1);
                if (status == 401) {
                    mView.onLoginError(status, new LoginError(root.optString("msg")));
                } else if (status == 0 && root.optJSONObject("data") != null) {
                    answer.onAnswer(json);
                }
            }
        });
    }
}
