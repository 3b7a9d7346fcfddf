/*
 * Meeting home web page activity whose url, sharing flag, next page name and resume flag come from
 * the launching Intent and are returned through the overridden getters. initToolbar injects these
 * extras after the base setup and then replaces url with the result of buildUrl.
 */
package com.selvivan.framework.dsbridge.meeting;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.framework.dsbridge.cookie.CookiesWebViewActivity;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/business/MeetingHome")
public class MeetingHomeWebActivity extends CookiesWebViewActivity {

    @Autowired(name = "url")
    public String url;

    @Autowired(name = "shareable")
    public boolean shareable;

    @Autowired(name = "nextPageName")
    public String nextPageName;

    @Autowired(name = "resume")
    public boolean resume;

    @Override
    public String getNextPageName() {
        return nextPageName;
    }

    @Override
    public boolean isResume() {
        return resume;
    }

    @Override
    public boolean isShareable() {
        return shareable;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        ARouter.getInstance().inject(this);
        // Runs after injection so buildUrl sees the url from the Intent rather than a null field.
        url = buildUrl(url);
    }
}
