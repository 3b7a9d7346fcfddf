/*
 * Fetches the frequent-flyer program list from a JSON service and turns it into AirLineBean lists
 * for the presenter. Both requests post a body made of a query map and a fixed service name
 * through the ApiService built in the constructor. They hand the resulting observable to the
 * presenter's addSubscriptionWrapper, so setPresenter must be called before either method. The
 * full-list parse emits letter headers and a list of first letters, while the keyword search emits
 * a flat list of programs only. Parse failures are printed and swallowed, and the view is left
 * untouched.
 */
package flyer.airline;

import com.selvivan.business.account.myprofile.Flyer.addnewmembership.airlinelist.AirLineBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirlineListModel {
    /**
     * Set by setPresenter; every request and every result goes through it, and both request
     * methods dereference it without a null check.
     */
    public AirlinePresenterContract presenter = null;
    public ApiService api = null;

    public AirlineListModel() {
        // Builds the service from the factory's "json" configuration; all requests made by this
        // model share this one instance.
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    public void setPresenter(AirlinePresenterContract presenter) {
        this.presenter = presenter;
    }

    /**
     * Requests every program for the given page type with an empty keyword and delivers a list
     * grouped by first letter. For a response whose data holds letter A with two programs and B
     * with one, firsts becomes [A, B] and the list becomes [A header, A1, A2, B header, B1].
     */
    public void loadFfpList(String pageType) {
        // The nested maps form the request body: a query map with pageType and keyword under
        // "query", and the service name under "service".
        Map query = new HashMap();
        Map body = new HashMap();
        query.put("pageType", pageType);
        query.put("keyword", "");
        body.put("query", query);
        body.put("service", "redeemMilesService.search(searchFfpQuery)");

        presenter.addSubscriptionWrapper(api.postObservable(body), new ApiCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    try {
                        List<AirLineBean> list = new ArrayList<>();
                        List<String> firsts =  new ArrayList<>();
                        // The response must hold a data object with an ffpFirstLetterInfos array;
                        // org.json's getJSONObject and getJSONArray throw JSONException when a key
                        // is missing, which ends the parse in the catch below.
                        JSONObject root = new JSONObject(result);
                        JSONObject data = root.getJSONObject("data");
                        if (data != null) {
                            JSONArray ffpFirstLetterInfos = data.getJSONArray("ffpFirstLetterInfos");
                            if (ffpFirstLetterInfos != null) {
                                for (int i = 0; i < ffpFirstLetterInfos.length(); i++) {
                                    JSONObject letterInfo = new JSONObject(ffpFirstLetterInfos.get(i).toString());
                                    // Each group supplies a firstLetter and its ffpInfos array; if
                                    // either key is absent, getString or getJSONArray throws and
                                    // the whole response is abandoned.
                                    String firstLetter = letterInfo.getString("firstLetter");
                                    JSONArray ffpInfos = letterInfo.getJSONArray("ffpInfos");
                                    if (firstLetter != null) {
                                        firsts.add(firstLetter);

                                        // header entry carrying only the first letter
                                        AirLineBean first = new AirLineBean();
                                        first.setFirstLetter(firstLetter);
                                        list.add(first);

                                        if (ffpInfos != null) {
                                            for (int j = 0; j < ffpInfos.length(); j++) {
                                                JSONObject ffpInfo = new JSONObject(ffpInfos.get(j).toString());
                                                // Every program needs ffpCode, ffpName, aliasName,
                                                // conversionLabel, selected and the three integer
                                                // fields; any missing one throws and aborts the rest
                                                // of the list.
                                                final String ffpCode = ffpInfo.getString("ffpCode");
                                                final String ffpName = ffpInfo.getString("ffpName");
                                                final String aliasName = ffpInfo.getString("aliasName");
                                                final int conversionRatio = ffpInfo.getInt("conversionRatio");
                                                final String conversionLabel = ffpInfo.getString("conversionLabel");
                                                final int conversionPoints = ffpInfo.getInt("conversionPoints");
                                                final int incrementPoints = ffpInfo.getInt("incrementPoints");
                                                final boolean selected = ffpInfo.getBoolean("selected");
                                                // numberPref and text are read with optString, so
                                                // programs lacking them still parse and get a
                                                // default value instead of throwing.
                                                final String numberPref = ffpInfo.optString("numberPref");
                                                final String text = ffpInfo.optString("text");

                                                AirLineBean bean = new AirLineBean();
                                                // Each program bean also carries its group's letter,
                                                // which ties it to the header entry added just
                                                // before it.
                                                bean.setFirstLetter(firstLetter);
                                                bean.setSelected(selected);
                                                bean.setIncrementPoints(incrementPoints);
                                                bean.setFfpName(ffpName);
                                                bean.setFfpCode(ffpCode);
                                                bean.setConversionRatio(conversionRatio);
                                                bean.setConversionLabel(conversionLabel);
                                                bean.setAliasName(aliasName);
                                                bean.setConversionPoints(conversionPoints);
                                                bean.setNumberPref(numberPref);
                                                bean.setText(text);

                                                list.add(bean);
                                            }
                                        }
                                        presenter.showFirstLetters(firsts);
                                        presenter.showAirlines(list);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // On malformed JSON the error is only printed and no result reaches the
                        // presenter.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void showLoading() {
                // Starts the view's loading state and asks for the indicator to be shown.
                if (presenter != null) {
                    presenter.prepareRequest(true);
                }
            }

            @Override
            public void showError(String msg) {
                // An error and a normal finish both end the loading state that showLoading
                // started.
                if (presenter != null) {
                    presenter.finishedRequest();
                }
            }

            @Override
            public void onFinished() {
                if (presenter != null) {
                    presenter.finishedRequest();
                }
            }
        });
    }

    /**
     * Runs the same service call filtered by keyword and delivers the matches as one flat list,
     * with no header entries and no first-letter list. A response with group A (two programs) and
     * group B (one) yields [A1, A2, B1].
     */
    public void searchFfp(String keyword, String pageType) {
        Map query = new HashMap();
        Map body = new HashMap();
        query.put("pageType", pageType);
        query.put("keyword", keyword);
        body.put("query", query);
        body.put("service", "redeemMilesService.search(searchFfpQuery)");

        presenter.addSubscriptionWrapper(api.postObservable(body), new ApiCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    try {
                        List<AirLineBean> list = new ArrayList<>();
                        JSONObject root = new JSONObject(result);
                        JSONObject data = root.getJSONObject("data");
                        if (data != null) {
                            JSONArray ffpFirstLetterInfos = data.getJSONArray("ffpFirstLetterInfos");
                            for (int i = 0; i < ffpFirstLetterInfos.length(); i++) {
                                JSONObject letterInfo = new JSONObject(ffpFirstLetterInfos.get(i).toString());
                                String firstLetter = letterInfo.getString("firstLetter");
                                JSONArray ffpInfos = letterInfo.getJSONArray("ffpInfos");

                                if (ffpInfos != null) {
                                    for (int j = 0; j < ffpInfos.length(); j++) {
                                        JSONObject ffpInfo = new JSONObject(ffpInfos.get(j).toString());
                                        final String ffpCode = ffpInfo.getString("ffpCode");
                                        final String ffpName = ffpInfo.getString("ffpName");
                                        final String aliasName = ffpInfo.getString("aliasName");
                                        final int conversionRatio = ffpInfo.getInt("conversionRatio");
                                        final String conversionLabel = ffpInfo.getString("conversionLabel");
                                        final int conversionPoints = ffpInfo.getInt("conversionPoints");
                                        final int incrementPoints = ffpInfo.getInt("incrementPoints");
                                        final boolean selected = ffpInfo.getBoolean("selected");
                                        final String numberPref = ffpInfo.optString("numberPref");
                                        final String text = ffpInfo.optString("text");

                                        AirLineBean bean = new AirLineBean();
                                        bean.setFirstLetter(firstLetter);
                                        bean.setSelected(selected);
                                        bean.setIncrementPoints(incrementPoints);
                                        bean.setFfpName(ffpName);
                                        bean.setFfpCode(ffpCode);
                                        bean.setConversionRatio(conversionRatio);
                                        bean.setConversionLabel(conversionLabel);
                                        bean.setAliasName(aliasName);
                                        bean.setConversionPoints(conversionPoints);
                                        bean.setNumberPref(numberPref);
                                        bean.setText(text);

                                        list.add(bean);
                                    }
                                }
                            }
                            // Sent once, after all groups are read; an empty ffpFirstLetterInfos
                            // array sends an empty list.
                            presenter.showSearchResults(list);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Search requests leave the loading and error callbacks empty, so they neither show
            // nor clear the view's loading state.
            @Override
            public void showLoading() {
            }

            @Override
            public void showError(String msg) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
