/*
 * Web page activity on the public route that takes its url and page options from the launching
 * Intent and returns them to the base class through its getters. In initToolbar the base setup
 * runs first, then the extras are injected and url is rewritten by buildUrl, so getUrl gives the
 * built url afterwards.
 */
package com.selvivan.framework.dsbridge.logined.view;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.framework.dsbridge.cookie.CookiesWebViewActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 无需验证身份的H5页面
 */
@Route(path = "/business/PublicWebView")
public class WebViewPublicActivity extends CookiesWebViewActivity {

    @Autowired(name = "url")
    public String url;

    @Autowired(name = "shareable")
    public boolean shareable;

    @Autowired(name = "nextPageName")
    public String nextPageName;

    @Autowired(name = "nextPageParam")
    public Bundle nextPageParam;

    @Autowired(name = "resume")
    public boolean resume;

    @Autowired(name = "goBackToPageData")
    public String goBackToPageData;

    @Override
    public String getGoBackToPageData() {
        return goBackToPageData;
    }

    @Override
    public String getNextPageName() {
        return nextPageName;
    }

    @Override
    public Bundle getNextPageParam() {
        return nextPageParam;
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
        // buildUrl needs the url injected on the line above; before injection the field is null.
        url = buildUrl(url);
    }
}
