/*
 * Web-view screen routed at /business/NonRoomAward that shows the non-room redeem page. During
 * initContentView it injects the shareable, resume and nextPageName extras, then builds the page
 * URL from an HTML URL dictionary. Its getters hand these values to the CookiesWebViewActivity
 * base.
 */
package com.selvivan.business.reward.entrance.nonroom.award;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.framework.dsbridge.cookie.CookiesWebViewActivity;
import com.selvivan.framework.util.StaticDataManager;
import app.route.RouteUrlBuilder;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/business/NonRoomAward")
public class ECertVoucherActivity  extends CookiesWebViewActivity {
    public MoreHtmlBean htmlBean;
    @Autowired(name = "shareable")
    public boolean shareable;
    @Autowired(name = "resume")
    public boolean resume;
    @Autowired(name = "nextPageName")
    public String nextPageName;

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
    public String url;
    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        ARouter.getInstance().inject(this);
        // The dictionary comes from StaticDataManager only when htmlBean is still null, so a bean
        // set earlier is used as is.
        if (htmlBean == null ) {
            htmlBean = StaticDataManager.getHtml5UrlDict();
        }
        // url is null until this method runs, so getUrl() returns null before initContentView.
        url = buildUrl(RouteUrlBuilder.buildUnroomRedeemUrl(htmlBean));
    }

}
