/*
 * Turns login data, from React Native or from JSON, into a saved account session.
 * loginFromReactMap copies the string-typed entries of "userInfo" into a map and passes that map
 * to loginWithUserInfo; loginWithJson reads a smaller set of fields itself. Both paths stop
 * silently unless "credential" is present and not blank. They then save the login through
 * AccountManager, report the registration to OpenInstall, post a login Flag on the event bus and
 * reload the account info, in that order.
 */
package app.reactnative;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.fm.openinstall.OpenInstall;
import com.selvivan.business.account.home.AccountPresenter;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.core.AccountManager;
import login.Flag;

public class LoginUserHelper {

    public static void refreshHomeAccount(){
        // The presenter is given a null view and exists only to start loadUserInfo(false).
        AccountPresenter accountPresenter = new AccountPresenter(null);
        accountPresenter.loadUserInfo(false);
    }

    public static void postLoginEvent(){
        EventBusUtils.post(new Flag(true));
    }

    public static void loginFromReactMap(ReadableMap readableMap) {
        if (readableMap == null || !readableMap.hasKey("userInfo")) {
            return;
        }
        ReadableMap userInfo = readableMap.getMap("userInfo");
        if (userInfo == null) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        ReadableMapKeySetIterator keyIterator = userInfo.keySetIterator();
        while (keyIterator.hasNextKey()) {
            String key = keyIterator.nextKey();
            // Only String-typed values are kept; numbers, booleans, maps and arrays are dropped. A
            // numeric gcMemberId, for example, would leave gcMemberId null in loginWithUserInfo.
            if (userInfo.getType(key) == ReadableType.String) {
                String value = userInfo.getString(key);
                data.put(key, value);
            }
        }
        loginWithUserInfo(data);
    }

    public static void loginWithUserInfo(Map<String, String> userInfo){
        // Returns without saving when the key is missing, and also, through the isBlank check,
        // when "credential" maps to null or whitespace.
        if(userInfo == null || !userInfo.containsKey("credential")){
            return;
        }
        String credential = userInfo.get("credential");
        if(StringUtils.isBlank(credential)){
            return;
        }
        String gcMemberId = userInfo.get("gcMemberId");
        String profileId = userInfo.get("profileId");
        String title = userInfo.get("title");
        String userName = userInfo.get("userName");
        String loginEmail = userInfo.get("loginEmail");
        String lastName = StringUtils.emptyIfBlank(userInfo.get("lastName"));
        String firstName = StringUtils.emptyIfBlank(userInfo.get("firstName"));
        // A key missing from the map reaches this call as null, because Map.get returns null.
        // lastName is passed as the last argument, after the email.
        AccountManager.getInstance().saveLogin(title, userName, gcMemberId, credential, loginEmail, lastName);
        AccountManager.getInstance().setProfileId(profileId);
        // A blank title gives "first last", for example "Ann Lee". A title of "Mr" with lastName
        // "Lee" gives "Mr. Lee".
        if(StringUtils.isBlank(title)){
            AccountManager.getInstance().setNameShowToUser(String.format("%s %s", firstName, lastName));
        } else{
            AccountManager.getInstance().setNameShowToUser(String.format("%s. %s", title, lastName));
        }
        // Without the key, this call is skipped and no ticket is written for this login.
        if(userInfo.containsKey("accessTicket")){
            AccountManager.getInstance().setAccessTicket(userInfo.get("accessTicket"));
        }
        // Every login through this path writes the level "GOLD", whatever userInfo contains.
        ConfigManager.getInstance().putStringAsync("app_account_level", "GOLD");

        // These follow-up calls run only after the account data above has been stored.
        OpenInstall.reportRegister();
        postLoginEvent();
        refreshHomeAccount();
    }

    public static void loginWithJson(JSONObject jsonObject) {
        if (jsonObject == null || !jsonObject.has("userInfo")) {
            return;
        }
        JSONObject userInfo = jsonObject.optJSONObject("userInfo");
        if (userInfo == null) {
            return;
        }
        // optString returns "" for a missing key, so a missing credential fails the blank check
        // just as an empty one does; other missing fields are saved as "".
        String credential = userInfo.optString("credential");
        if (StringUtils.isBlank(credential)) {
            return;
        }
        String gcMemberId = userInfo.optString("gcMemberId");
        String title = userInfo.optString("title");
        String userName = userInfo.optString("userName");
        String loginEmail = userInfo.optString("loginEmail");
        // Unlike loginWithUserInfo, this path saves "" as lastName and sets no profile id, display
        // name, access ticket or account level.
        AccountManager.getInstance().saveLogin(title, userName, gcMemberId, credential, loginEmail,"");

        OpenInstall.reportRegister();
        postLoginEvent();
        refreshHomeAccount();
    }

}
