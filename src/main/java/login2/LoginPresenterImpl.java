/*
 * Runs the login flow against a JSON service endpoint and stores the signed-in account locally.
 * login encrypts the password, posts the query through the view's subscription wrapper and
 * inspects the reply. Errors go to the view, and pending legal agreements open a LawDialog whose
 * confirmation posts a second request. Both paths end in saveAccountInfo, which writes account
 * data to AccountManager, preferences and a file, then hands the GcInfo to the view. Every step
 * uses the attached view, so attachView must come before login.
 */
package login2;

import androidx.annotation.Nullable;

import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.login.bean.LoginError;
import com.selvivan.business.account.login.law.LawBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.RsaUtils;
import com.selvivan.framework.util.StringFormatUtils;

import app.analytics.LoginTracking;
import app.bluetooth.register.SilentRegisterPresenter;
import app.core.AccountManager;
import app.core.ThreadPoolManager;
import app.core2.AppHelper;
import app.law.LawDialog;
import order.store.OrderStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenterImpl implements LoginPresenter {

    /**
     * One ApiService, built from the "json" Retrofit instance, serves both the login request and
     * the clause-confirmation request.
     */
    public final ApiService api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    /**
     * Set by attachView; every callback and saveAccountInfo dereference it.
     */
    public LoginView view;
    /**
     * Created on the first pending agreement and then reused, so later replies update one dialog
     * instead of creating another.
     */
    public LawDialog lawDialog;

    @Override
    public void attachView(LoginView view) {
        this.view = view;
    }

    @Override
    public void login(Map<String, Object> loginParams) {
        String password = (String) loginParams.get("password");
        // A blank password is sent as given; otherwise it is RSA-encrypted and written back into
        // the caller's map, replacing the plain value.
        if (!StringFormatUtils.isBlank(password)) {
            String encryptPassword = RsaUtils.encryptWithDefaultKey(password);
            loginParams.put("password", encryptPassword);
        }
        // The server expects an envelope that holds the query plus the name of the service method
        // to invoke.
        Map<String, Object> map = new HashMap<>(2);
        map.put("query", loginParams);
        map.put("service", "loginService.login(LoginQuery LoginQuery)");
        view.addSubscriptionWrapper(api.postObservable(map), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                view.prepareRequest(true);
            }

            @Override
            public void showError(String error) {
                view.finishedRequest();
            }

            @Override
            public void onFinished() {
                view.finishedRequest();
            }

            @Override
            public void onSuccess(String ret) {
                try {
                    JSONObject json = new JSONObject(ret);
                    // A missing status defaults to -1, so any reply without status 0 ends here
                    // with no view callback.
                    int status = json.optInt("status", -1);
                    if (status != 0) {
                        return;
                    }
                    JSONObject data = json.optJSONObject("data");
                    // Status 0 without data becomes a LoginError carrying the server message, or
                    // "-1" when there is none, with status "-1".
                    if (data == null) {
                        LoginError loginError = new LoginError(json.optString("message", "-1"));
                        loginError.setStatus("-1");
                        view.onLoginError(loginError);
                        return;
                    }
                    JSONObject error = data.optJSONObject("loginError");
                    // A server-side login error is mapped directly to LoginError and tagged with
                    // the reply's loginInType before it reaches the view.
                    if (error != null) {
                        LoginError loginError = JsonUtils.fromJson(error
                                .toString(), LoginError.class);
                        loginError.setLoginInType(data.optString("loginInType"));
                        view.onLoginError(loginError);
                        return;
                    }

                    // Pending legal agreements have to be confirmed before the login completes
                    final JSONObject newLegalAgreement = data.optJSONObject("legalAgreement");
                    if (newLegalAgreement != null && newLegalAgreement.length() > 0) {
                        List<LawBean> list = new ArrayList<>();
                        // Only the values are kept: each becomes a LawBean flagged true, and the
                        // keys are dropped.
                        for (Iterator<String> iterator = newLegalAgreement.keys(); iterator.hasNext(); ) {
                            String key = iterator.next();
                            String value = newLegalAgreement.optString(key);
                            LawBean lawBean = new LawBean(value, true);
                            list.add(lawBean);
                        }
                        if (lawDialog == null) {
                            lawDialog = new LawDialog(view.getContext());
                        }
                        lawDialog.setLaws(list);
                        // On confirmation, the chosen clauses are sent together with this login's
                        // data, so that data can be saved afterwards.
                        lawDialog.setCallback(lawDTOList -> confirmClauses(data, lawDTOList));

                        // Avoids calling show on a dialog that is already on screen when another
                        // login reply arrives.
                        if (!lawDialog.isShowing()) {
                            lawDialog.show();
                        }
                        // Returning here puts off saveAccountInfo until confirmLoginClause
                        // succeeds.
                        return;
                    }

                    // Reached only with status 0, non-null data, no loginError and no non-empty
                    // legalAgreement.
                    saveAccountInfo(data);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // Builds the confirmation query from the confirmed clause list and the gcMemberId in
            // the login data.
            public final void confirmClauses(JSONObject data, List lawDTOList) {

                Map<String, Object> query = new HashMap<>(1);
                query.put("clauseTypes", lawDTOList);
                query.put("gcMemberId", data.optString("gcMemberId"));
                confirmLoginClause(query, data);
            }
        });
    }

    /**
     * Posts the clause confirmation and carries the original login data through, so a successful
     * confirmation can finish the login.
     */
    public void confirmLoginClause(Map<String, Object> loginParams, final JSONObject data) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("query", loginParams);
        map.put("service", "loginService.loginClauseConfirm(query)");
        view.addSubscriptionWrapper(api.postObservable(map), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                view.prepareRequest(true);

            }

            @Override
            public void showError(@Nullable String error) {
                view.finishedRequest();
            }

            @Override
            public void onFinished() {
                view.finishedRequest();

            }

            @Override
            public void onSuccess(String ret) {
                try {
                    JSONObject json = new JSONObject(ret);
                    int status = json.optInt("status", -1);
                    // Only status 0 closes the dialog and saves the account; any other reply
                    // leaves the dialog as it is.
                    if (status == 0) {
                        if (lawDialog != null && lawDialog.isShowing()) {
                            lawDialog.dismiss();
                        }
                        saveAccountInfo(data);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Persists the logged-in account from the login data and then notifies the view; each string
     * field read here becomes empty when blank.
     */
    public final void saveAccountInfo(JSONObject data) {
        AppHelper.getInstance().trackEvent(view.getContext(), "signin_mobilesubmit");
        String title = StringFormatUtils.emptyIfBlank(data.optString("title"));
        String lastName = StringFormatUtils.emptyIfBlank(data.optString("lastName"));
        String userName = StringFormatUtils.emptyIfBlank(data.optString("userName"));
        String credential = StringFormatUtils.emptyIfBlank(data.optString("credential"));
        String gcMemberId = StringFormatUtils.emptyIfBlank(data.optString("gcMemberId"));
        String loginEmail = StringFormatUtils.emptyIfBlank(data.optString("loginEmail"));
        String loginInType = StringFormatUtils.emptyIfBlank(data.optString("loginInType"));
        AccountManager.getInstance().saveLogin(title, userName, gcMemberId, credential, loginEmail, lastName);

        // GcInfo arrives as a JSON string inside data and is parsed on its own.
        AccountBean.GcInfo gcInfo = JsonUtils.fromJson(data.optString("gcInfo"), AccountBean.GcInfo.class);
        // First name "Ann" and last name "Lee" give "Ann Lee", while a blank first name gives just
        // "Lee".
        String nameShowToUser = StringFormatUtils.isBlank(gcInfo.getFirstName()) ? gcInfo.getLastName()
                : String.format("%s %s", gcInfo.getFirstName(), gcInfo.getLastName());
        AccountManager.getInstance().setNameShowToUser(nameShowToUser);
        AccountManager.getInstance().setProfileId(gcInfo.getProfileId());
        // Points are optional; without them the shown points value is left unchanged.
        if (gcInfo.getPoints() != null) {
            AccountManager.getInstance().setShowPoints(gcInfo.getPoints().getTotal());
        }

        // A blank ticket keeps whatever access ticket AccountManager already holds.
        if (!StringFormatUtils.isBlank(gcInfo.getAccessTicket())) {
            AccountManager.getInstance().setAccessTicket(gcInfo.getAccessTicket());
        }

        PreferenceUtils.getInstance().putStringAsync("app_account_level", gcInfo.getLevel());

        // The GcInfo is written to "account_info" before the login type and confirmation number
        // are set on it below.
        FileIOUtils.saveObject(view.getContext(), "account_info", gcInfo);
        // The tracking identity is set on the secondary pool, off the calling thread.
        ThreadPoolManager.getSecondaryPool().execute(() -> setTrackingIdentity());
        gcInfo.setBackendLoginInType(loginInType);
        OrderStore.deleteFile(view.getContext(), "c81d1ea1ddd09a41b59ec7fd48cc17d6");
        PreferenceUtils.getInstance().putBooleanAsync("key_bluetooth_guide", true);
        SilentRegisterPresenter.getInstance().startSilentRegister();
        gcInfo.setConfirmationNo(data.optString("confirmationNo"));
        // The view receives the same GcInfo, which now carries the backend login type and
        // confirmation number.
        view.onGcInfoLoaded(gcInfo);
    }

    public static void setTrackingIdentity() {
        LoginTracking.setIdentityIfLoggedIn();
    }
}
