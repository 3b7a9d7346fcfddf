/*
 * Hosts a web page in the bridge-enabled WebView and links the page's JavaScript calls to a
 * promotion data request. initBridge registers a WebJsApi object and then loads the page. loadPage
 * loads the url directly, or, for urls on the matched host once the app is initialized, first gets
 * visitor variables from Identity and appends them to the query. When the page's query callback
 * fires, handleLoginResult stores the params and either requests data at once or sends the user to
 * login first, resuming in onActivityResult. Subclasses supply the url and page options;
 * presenter, params and dsBridge are the state shared across these steps.
 */
package com.selvivan.framework.dsbridge.cookie;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.config.AppInitializer;

import com.adobe.marketing.mobile.Identity;
import com.selvivan.framework.dsbridge.WebJsApi;
import com.selvivan.framework.dsbridge.base.BaseWebViewActivity;
import com.selvivan.framework.mvp.BaseModel;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.NetworkUtils;
import com.selvivan.framework.util.NotificationUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StringUtils;

import app.core.AccountManager;

import app.promotion.presenter.PromotionPresenter;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import request.RequestCallback;

import login.Flag;

import preference.UserPreferenceService;

import com.alibaba.android.arouter.launcher.ARouter;

public abstract class CookiesWebViewActivity extends BaseWebViewActivity implements RequestCallback {

    /**
     * Created lazily by loadPresenterData and reused afterwards; it stays null until the first
     * data request, so the cancel and teardown paths check it.
     */
    public PromotionPresenter presenter;
    /**
     * Last params passed from the page to handleLoginResult; kept so the same request can be sent
     * again after the user returns from login.
     */
    public Map<String, Object> params;
    /**
     * Bridge object exposed to the page's scripts; created in initBridge and released in
     * onDestroy.
     */
    public WebJsApi dsBridge;

    @Override
    public IPresenter createPresenter() {
        // Returns null because the presenter here is built on demand in loadPresenterData instead.
        return null;
    }

    @Override
    public View.OnClickListener getRetryClickListener() {
        return this::onRetryClick;
    }

    @Override
    public void initLoginListener() {
        super.initLoginListener();
        // Relies on dsBridge already existing from initBridge; if this ran first, the call would
        // hit a null reference.
        dsBridge.setQueryCallback(this::handleLoginResult);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void initBridge() {
        super.initBridge();
        dsBridge = new WebJsApi(this);
        // Registered before loadPage so the object is in place when the page's scripts start.
        mDWebView.addJavascriptObject(dsBridge, null);
        loadPage();
    }

    @Override
    public boolean allowRefresh() {
        return true;
    }

    @Override
    public void loadPage() {

        String url = getUrl();
        // Holds the plain url; loadUrlWithIdentity replaces it with the url that has the visitor
        // variables appended.
        currentUrl = url;
        if (NetworkUtils.isConnected()) {
            // A plain load is used when the app is not initialized, the url is blank, or the url
            // lacks the host fragment; only the remaining case waits for Identity.
            if (!AppInitializer.initialized || StringUtils.isBlank(url) || !url.contains(".brand.example")) {
                mDWebView.loadUrl(url);
            } else {
                // The load happens inside the callback, so the page starts only after the visitor
                // variables arrive, while the content view below is shown without waiting.
                Identity.getUrlVariables(visitorIDString -> {
                    loadUrlWithIdentity(url, visitorIDString);
                });
            }
            mStatefulLayout.showContent();
        } else {
            // With no connection nothing is loaded and the offline view is shown with its retry
            // listener.
            mStatefulLayout.showOffline(clickListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1200: returned from the login page
        if (resultCode == Activity.RESULT_OK && requestCode == 1200) {
            loadPresenterData();
        } else if (requestCode == 1301) {
            // For request code 1301 the stored "allow" preference, true when unset, is posted to
            // subscribers without a server call.
            EventBusUtils.post(new NotificationUtils.EnabledResult(PreferenceUtils.getInstance().getBoolean("allow", true)));
        } else if (requestCode == 1300) {
            // If notifications are now enabled, default preferences are committed and the outcome
            // is posted; otherwise false is posted at once.
            if (NotificationUtils.isNotificationEnabled(this)) {
                new UserPreferenceService() {
                    @Override
                    public void onCommitResult(BaseModel model) {
                        dismissLoadingDialog();
                        // A null model or any nonzero status counts as failure, so "allow" is
                        // saved as true only after status 0.
                        if (model == null || model.getStatus() != 0) {
                            onCommitFailed();
                        } else {
                            PreferenceUtils.getInstance().putBooleanAsync("allow", true);
                            EventBusUtils.post(new NotificationUtils.EnabledResult(true));
                        }
                    }

                    @Override
                    public void onCommitFailed() {
                        dismissLoadingDialog();
                        EventBusUtils.post(new NotificationUtils.EnabledResult(false));
                    }

                    @Override
                    public String getReceivePushFlag() {
                        // The loading dialog appears when the service asks for this flag and is
                        // dismissed in both result callbacks; the flag sent is the string "true".
                        showLoadingDialog();
                        return String.valueOf(true);
                    }
                }.commitDefaultPreferences();
            } else {
                EventBusUtils.post(new NotificationUtils.EnabledResult(false));
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (presenter != null) {
            presenter.cancelEvents();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Presenter stays null if no request was ever made, hence the check before detaching.
            presenter.detachView();
        }
        if (dsBridge != null){
            // The bridge is released before the base teardown runs.
            dsBridge.release();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(Flag event) {
        // Null events and events whose enabled value is false are ignored; only an enabled flag
        // reloads the page.
        if (event != null && event.getEnabled()) {
            //不使用about:blank页面空白页面
            if (mDWebView != null) {
                // The blank asset replaces the old content before resetPage and loadPage rebuild
                // the page.
                mDWebView.loadUrl("file:///android_asset/Blank.html");
            }
            resetPage();
            loadPage();
        }
    }

    @Override
    public void showProgress() {
        // These two RequestCallback hooks tie the presenter's request progress to the loading
        // dialog.
        showLoadingDialog();
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    public final void loadUrlWithIdentity(String url, String visitorIDString) {
        // Example: "/p" becomes "/p?" followed by the variables, while "/p?x=1" becomes "/p?x=1&"
        // followed by the variables.
        String append = url.contains("?") ? "&" : "?";
        String currentUrl = url + append + visitorIDString;
        // The local variable shadows the field; storing it keeps currentUrl equal to the url
        // actually loaded, variables included.
        this.currentUrl = currentUrl;
        mDWebView.loadUrl(currentUrl);
    }

    public final void loadPresenterData() {
        // The presenter is built once with this activity as its view; later calls reuse it with
        // the latest params.
        if (presenter == null) {
            presenter = new PromotionPresenter(CookiesWebViewActivity.this);
        }
        presenter.requestData(params);
    }

    /**
     * With needCheck false the login state is not checked; with true and no logged-in user, login
     * opens with request code 1200 and the data load resumes in onActivityResult.
     */
    public final void handleLoginResult(Map params, boolean needCheck) {
        this.params = params;
        if (needCheck) {
            if (!AccountManager.getInstance().getUserEnv().isLogin()) {
                ARouter.getInstance().build("/business/login").navigation(this, 1200);
            } else {
                loadPresenterData();
            }
        } else {
            loadPresenterData();
        }
    }

    /**
     * Retry goes through loadPage, so the connectivity check and the identity branch run again.
     */
    public final void onRetryClick(View v) {
        loadPage();
    }

}
