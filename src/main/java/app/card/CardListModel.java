/*
 * Fetches the user's cards from the payment service and turns the response into CreditCard objects
 * for the ListPresenter. A successful response also fills CardHelper's static publicKey, applyId
 * and cardTypes, which the edit model and card type filtering read later. setListener must run
 * before loadCards, because loadCards dereferences listener to subscribe.
 */
package app.card;

import com.selvivan.business.card.CardType;
import com.selvivan.business.card.CreditCard;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.util.ConfigManager;

import app.api2.ApiService;
import app.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.selvivan.framework.http.RetrofitFactory;

public class CardListModel implements CardListContract {

    public ApiService api = null;
    public ListPresenter listener = null;

    public CardListModel() {
        api = RetrofitFactory.getRetrofit(
                ConfigManager.getInstance().getString("payment_host", AppConfig.PAYMENT_HOST))
                .create(ApiService.class);
    }

    @Override
    public void loadCards() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> query = new HashMap<>();
        // The query map stays empty, so only the service name selects the call.
        params.put("query", query);
        params.put("service", "payCardService.userCardList(query)");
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
                // Whenever listener is set, showCards receives this list. It is empty when the
                // status is not 0, data is missing or the body is not JSON. After a JSONException
                // it holds only the cards parsed before it.
                List<CreditCard> data = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing status reads as -1 and is handled like any other non-zero status.
                    int code = jsonObject.optInt("status", -1);
                    if (code == 0) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (object != null) {
                            // These statics are overwritten on each successful load that carries
                            // data.
                            CardHelper.publicKey = object.optString("publicKey");
                            CardHelper.applyId = object.optString("applyId");

                            JSONArray cardArray = object.optJSONArray("cardList");
                            JSONArray typeArray = object.optJSONArray("cardTypeList");

                            // Types are parsed before cards, so a malformed type entry throws past
                            // the card loop and the view gets an empty list.
                            if (typeArray != null){
                                parseCardTypes(typeArray);
                            }


                            if (cardArray != null) {
                                CreditCard card;
                                // Each card is copied field by field. Missing string keys become
                                // empty strings, and missing flags become false.
                                for (int i = 0, size = cardArray.length(); i < size; i++) {
                                    card = new CreditCard();
                                    JSONObject cardObj = cardArray.getJSONObject(i);
                                    card.setToken(cardObj.optString("token"));
                                    card.setCardNum(cardObj.optString("cardNumber"));
                                    card.setDefaultCard(cardObj.optBoolean("defaultCard"));
                                    card.setUser(cardObj.optString("holder"));
                                    card.setType(cardObj.optString("creditCardType"));
                                    card.setExpYear(cardObj.optString("expYear"));
                                    card.setExpMonth(cardObj.optString("expMonth"));
                                    card.setTypeName(cardObj.optString("cardTypeName"));
                                    card.setShowDate(cardObj.optBoolean("showDate"));
                                    data.add(card);
                                }
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.showCards(data);
                }
            }
        });
    }


    @Override
    public void setListener(ListPresenter listener) {
        this.listener = listener;
    }

    /**
     * Builds a CardType array in the same order as typeArray. It assigns the array to
     * CardHelper.cardTypes only after every entry parses, so a failure leaves the previous types
     * in place. saveDate defaults to true when the key is absent: {"type":"VA"} gives true, while
     * "saveDate":false gives false.
     */
    public final void parseCardTypes(JSONArray typeArray) throws JSONException {
        CardType[] types = new CardType[typeArray.length()];
        for (int i = 0, size = types.length; i< size; i++) {
            CardType cardType = new CardType();
            JSONObject typeObj = typeArray.getJSONObject(i);
            cardType.setName(typeObj.optString("name"));
            cardType.setType(typeObj.optString("type"));
            cardType.setSaveDate( !typeObj.has("saveDate") || typeObj.optBoolean("saveDate"));
            types[i] = cardType;
        }
        CardHelper.cardTypes = types;
    }
}
