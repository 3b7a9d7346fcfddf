/*
 * Posts a transaction history query for one time range and hands the request to the callback for
 * subscription. On a reply with status 0, it turns each element of data.transactionList into a
 * TransactionHistoryItem. Each item also keeps the element's raw JSON text, and the list is sent
 * to the callback together with the range it was fetched for.
 */
package app.transaction;

import com.selvivan.business.reward.entrance.transaction.bean.TransactionHistoryItem;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;

import app.api.ApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionModelImpl implements TransactionModel {

    public TransactionModelCallback callback = null;
    public ApiService api = null;

    public TransactionModelImpl() {
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    @Override
    public void fetchTransactions(final int timeRange) {
        Map<String, Object> query = new HashMap<>();
        query.put("timeRange", timeRange);
        Map<String, Object> request = new HashMap<>();
        request.put("query", query);
        request.put("service", "redeemPointsService.transactionHistory(transactionQuery)");
        // The callback must be set before this call; it is used here without a null check.
        callback.addSubscriptionWrapper(api.postPayload(request), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                // Loading is always reported as a pull-to-refresh, whatever triggered the fetch.
                callback.prepareRequest(true);
            }

            @Override
            public void showError(String errMsg) {
                callback.finishedRequest();
            }

            @Override
            public void onFinished() {
                callback.finishedRequest();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    if (!StringUtils.isBlank(response)) {
                        JSONObject json = new JSONObject(response);
                        int status = json.optInt("status", -1);
                        if (0 == status) {
                            // getJSONObject throws when data is missing; the catch below logs it,
                            // and no list is delivered.
                            JSONObject data = json.getJSONObject("data");
                            if (null != data) {
                                JSONArray transactions = data.optJSONArray("transactionList");
                                if (null != transactions) {
                                    int length = transactions.length();
                                    List<TransactionHistoryItem> list = new ArrayList<>();
                                    for (int i = 0; i < length; i++) {
                                        // optString returns each element's JSON text, which is
                                        // both parsed into the bean and stored on it unchanged.
                                        String value = transactions.optString(i);
                                        if (null != value) {
                                            TransactionHistoryItem item = JsonUtils.fromJson(value, TransactionHistoryItem.class);
                                            item.setTransactionItemJson(value);
                                            list.add(item);
                                        }
                                    }
                                    // An empty array still delivers an empty list. A blank reply,
                                    // a non-zero status or a parse error delivers nothing, so the
                                    // view keeps its previous list.
                                    callback.showTransactions(list, timeRange);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void setCallback(TransactionModelCallback callback) {
        this.callback = callback;
    }

}
