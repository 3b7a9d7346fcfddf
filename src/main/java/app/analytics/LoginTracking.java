/*
 * Links analytics identity to the signed-in user and records the send buttons of the two
 * forgot-password flows. setIdentityIfLoggedIn reads the UserEnv from the AccountManager
 * singleton. Only when isLogin is true does it pass two identifiers to the Adobe Identity API. The
 * tracking methods build fresh maps and need no prior call.
 */
package app.analytics;

import com.adobe.marketing.mobile.Identity;
import com.adobe.marketing.mobile.VisitorID;
import com.selvivan.business.env.UserEnv;

import app.core.AccountManager;
import app.tracking.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public class LoginTracking {

    /**
     * 如果用户登陆了，则给 {@link com.adobe.marketing.mobile.Identity} 设置身份信息。
     */
    public static void setIdentityIfLoggedIn() {
        UserEnv userEnv = AccountManager.getInstance().getUserEnv();
        if(userEnv.isLogin()) {
            Map<String, String> identityMap = new HashMap<>();
            identityMap.put("goldencircle_id", userEnv.getGcMemberId());
            identityMap.put("hashed_email", userEnv.getLoginEmail());
            // The AUTHENTICATED state marks both identifiers as belonging to a signed-in user; for
            // a logged-out user nothing is sent.
            Identity.syncIdentifiers(identityMap, VisitorID.AuthenticationState.AUTHENTICATED);
        }
    }

    public static void trackForgotPasswordByEmailSend() {
        HashMap<String, Object> contextData = new HashMap<>();
        contextData.put("e.app.sitesection1", "SLC");
        contextData.put("e.app.sitesection2", "forgotpasswordbyemail");
        contextData.put("a.site.previous.button.click", "Click_Send");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    /**
     * Both flows send "Click_Send", so the sitesection2 value is the only field that separates
     * this from the email variant.
     */
    public static void trackForgotPasswordByPhoneSend() {
        HashMap<String, Object> contextData = new HashMap<>();
        contextData.put("e.app.sitesection1", "SLC");
        contextData.put("e.app.sitesection2", "forgotpasswordbyphone");
        contextData.put("a.site.previous.button.click", "Click_Send");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }
}
