/*
 * Opens the contact-us page by routing to a URL taken from the given bean, tagged with the current
 * account level.
 */
package contact;

import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.framework.util.LocaleUtils;

import app.core.AccountManager;
import app.route2.RouteNavigator;

public class ContactUsHelper {

    /**
     * 联系我们
     */
    public static void openContactUs(MoreHtmlBean moreHtmlBean) {
        int level = AccountManager.getInstance().getAccountLevel();
        boolean isCN = LocaleUtils.isLocaleOverrideEnabled();
        String url = isCN ? moreHtmlBean.getAPP_CONTACT_US_HW() : moreHtmlBean.getAPP_CONTACT_US();
        // An account level of 3 turns base into base?type=3; the query starts with ?, so the base
        // URL is expected to carry none.
        url = url + String.format("?type=%s", level);
        RouteNavigator.openScheme(url);
    }

}
