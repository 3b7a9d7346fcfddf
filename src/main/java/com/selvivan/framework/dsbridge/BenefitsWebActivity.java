/*
 * Web page for the benefits route, whose address comes from the HTML5 URL dictionary in static
 * data rather than from the intent. initToolbar does the setup. After the parent toolbar setup it
 * injects the intent extras through ARouter and builds the URL. The overridden getters then expose
 * the injected values and the URL to the parent class.
 */
package com.selvivan.framework.dsbridge;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.framework.dsbridge.cookie.CookiesWebViewActivity;
import com.selvivan.framework.util.StaticDataManager;
import app.core.AccountManager;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/business/Benefits")
public class BenefitsWebActivity extends CookiesWebViewActivity {
    @Autowired(name = "shareable")
    public boolean shareable;
    @Autowired(name = "nextPageName")
    public String nextPageName;
    @Autowired(name = "resume")
    public boolean resume;
    public String url;
    public MoreHtmlBean moreHtmlBean;

    @Override
    public void initToolbar() {
        super.initToolbar();
        ARouter.getInstance().inject(this);
        // Loaded only when not yet set, so a later call reuses the same dictionary.
        if (moreHtmlBean == null) {
           moreHtmlBean = StaticDataManager.getHtml5UrlDict();
        }
        // Example: "…?level=1&x=2" with account level 3 becomes "…?level=3&x=2". Only one digit is
        // matched, so "=12" becomes "=32". A URL without "=<digit>" is left unchanged.
        if (moreHtmlBean != null && moreHtmlBean.getAPP_BENEFITS() != null) {
            // put the account level into the first "=<digit>" of the benefits URL
            url = moreHtmlBean.getAPP_BENEFITS().replaceFirst("=\\d", String.format("=%s", AccountManager.getInstance().getAccountLevel()));
        }
        // Runs even when no benefits URL was found, in which case buildUrl receives null.
        url = buildUrl(url);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isShareable() {
        return shareable;
    }

    @Override
    public String getNextPageName() {
        return nextPageName;
    }

    @Override
    public boolean isResume() {
        return resume;
    }
}
