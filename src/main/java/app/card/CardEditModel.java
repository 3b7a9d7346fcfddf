/*
 * Sends save and delete requests for a card to the payment service and reports the outcome to the
 * registered EditPresenter. Each method builds a params map holding a service name and a query
 * map. It passes the request observable and an ApiCallback to the presenter's
 * addSubscriptionWrapper, and that callback maps loading, error, finish and success onto the
 * presenter. setListener must be called before saveCard or deleteCard, because both dereference
 * listener.
 */
package app.card;

import android.text.TextUtils;

import com.selvivan.business.card.CreditCard;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.util.Base64Utils;
import com.selvivan.framework.util.ConfigManager;

import app.api2.ApiService;
import app.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.selvivan.framework.http.RetrofitFactory;

public class CardEditModel implements CardEditContract {
    public ApiService api = null;
    public EditPresenter listener = null;

    public CardEditModel() {
        super();
        // The service host is read from the payment_host config entry, with AppConfig.PAYMENT_HOST
        // passed as the default.
        api = RetrofitFactory.getRetrofit(
                ConfigManager.getInstance().getString("payment_host", AppConfig.PAYMENT_HOST))
                .create(ApiService.class);
    }

    @Override
    public void saveCard(CreditCard card) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> query = new HashMap<>();
        // The card is sent as Base64-encoded JSON. applyId is whatever the last successful card
        // list load stored in CardHelper.
        query.put("cardInfo", buildEncodedCard(card));
        query.put("applyId", CardHelper.applyId);
        query.put("encryptVersion", "0");
        // An empty or null token selects ADD, and any other token selects UPDATE.
        query.put("action", TextUtils.isEmpty(card.getToken()) ? "ADD" : "UPDATE");
        params.put("query", query);
        params.put("service", "payCardService.saveWithGc(query)");
        listener.addSubscriptionWrapper(api.submitParams(params), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                listener.prepareRequest(true);
            }

            @Override
            public void showError(String msg) {
                listener.finishedRequest();
            }

            @Override
            public void onFinished() {
                listener.finishedRequest();
            }

            @Override
            public void onSuccess(String result) {
                // Status 0 reports true. Any other status, or a missing one that keeps the default
                // -1, reports false. A body that is not JSON reports nothing.
                int code = -1;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.optInt("status", code);
                    listener.onCardSaved(code == 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setListener(EditPresenter listener) {
        this.listener = listener;
    }

    @Override
    public void deleteCard(CreditCard card) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> query = new HashMap<>();
        // Only the token identifies the card to delete.
        query.put("token", card.getToken());
        params.put("query", query);
        params.put("service", "payCardService.deleteGcCard(query)");
        listener.addSubscriptionWrapper(api.submitParams(params), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                listener.prepareRequest(true);
            }

            @Override
            public void showError(String msg) {
                listener.finishedRequest();
            }

            @Override
            public void onFinished() {
                listener.finishedRequest();
            }

            @Override
            public void onSuccess(String result) {
                int code = -1;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.optInt("status", code);
                    // Only status 0 reaches the presenter, and always as true. Other statuses and
                    // unparseable bodies produce no onCardDeleted call.
                    if (code == 0) {
                        listener.onCardDeleted(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Puts the card's token, number, holder, expiry, type and default flag into a JSON object. It
     * returns that object Base64-encoded from its platform-default-charset bytes. A failed put is
     * only logged, so the result can lack the later fields.
     */
    public final String buildEncodedCard(CreditCard card) {

        JSONObject object = new JSONObject();
        try {
            object.put("token", card.getToken());
            object.put("cardNumber", card.getCardNum());
            object.put("holder", card.getUser());
            object.put("expMonth", card.getExpMonth());
            object.put("expYear", card.getExpYear());
            object.put("creditCardType", card.getType());
            object.put("defaultCard", card.isDefaultCard());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Base64Utils.encodeToString(object.toString().getBytes());
    }

}
