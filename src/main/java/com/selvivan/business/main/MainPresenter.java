package com.selvivan.business.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvivan.R;
import com.selvivan.business.account.home.AccountFragment;
import com.selvivan.business.campaign.home.CampaignPageFragment;
import com.selvivan.business.main.home.HomePageFragment;
import com.selvivan.business.order.OrderPageFragment;
import com.selvivan.business.voucher.list.VouchersPageFragment;
import com.selvivan.framework.dsbridge.JavascriptLauncher;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringUtils;

import app.analytics.LoginTracking;
import app.config.AppInitializer;
import app.core.AccountManager;
import app.push.JPushHelper;
import app.route2.RouteNavigator;
import app.ui.widget.PolicyAgreementDialog;
import law.AppLawManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Drives the tab shell of MainActivity: the five tab fragments, the tab bar state, the unread
 * marks and the links the activity hands over.
 */
public class MainPresenter extends BasePresenter<MainActivity> {

    public HomePageFragment homePageFragment;
    public OrderPageFragment orderPageFragment;
    public CampaignPageFragment campaignPageFragment;
    public VouchersPageFragment vouchersPageFragment;
    public AccountFragment accountFragment;

    @IdRes
    public int currentTabId = R.id.tv_home;

    public PolicyAgreementDialog lawDialog;

    public MainPresenter(MainActivity view) {
        super(view);
    }

    public OrderPageFragment getOrderPageFragment() {
        return orderPageFragment;
    }

    public VouchersPageFragment getVouchersPageFragment() {
        return vouchersPageFragment;
    }

    public CampaignPageFragment getCampaignPageFragment() {
        return campaignPageFragment;
    }

    public static String tagOf(@IdRes int tabId) {
        return "main_tab_" + tabId;
    }

    /**
     * After a re-creation the fragment manager has restored the tab fragments: they are taken back
     * by tag and the one left visible stays selected. On a first start the tab the launch link names
     * is shown (home when it names none; the account tab after a language change, as
     * MainActivity.handleLaunchIntent selects), so no tab is hidden before its view exists.
     */
    public void selectInitialTab(@Nullable Bundle savedInstanceState) {
        int tabId = R.id.tv_home;
        if (savedInstanceState == null) {
            String schemePath = mView.getIntent() == null ? null : mView.getIntent().getStringExtra("key_scheme_path");
            if ("/business/OrderList".equals(schemePath)) {
                tabId = R.id.cl_order;
            } else if ("/business/MyVoucherList".equals(schemePath)) {
                tabId = R.id.cl_voucher;
            } else if ("/business/UserCenter".equals(schemePath)
                    || (mView.getIntent() != null && mView.getIntent().getBooleanExtra("changeLanguage", false))) {
                tabId = R.id.cl_account;
            }
        } else {
            FragmentManager fm = mView.getSupportFragmentManager();
            homePageFragment = (HomePageFragment) fm.findFragmentByTag(tagOf(R.id.tv_home));
            orderPageFragment = (OrderPageFragment) fm.findFragmentByTag(tagOf(R.id.cl_order));
            campaignPageFragment = (CampaignPageFragment) fm.findFragmentByTag(tagOf(R.id.cl_campaign));
            vouchersPageFragment = (VouchersPageFragment) fm.findFragmentByTag(tagOf(R.id.cl_voucher));
            accountFragment = (AccountFragment) fm.findFragmentByTag(tagOf(R.id.cl_account));
            for (int id : new int[]{R.id.tv_home, R.id.cl_order, R.id.cl_campaign, R.id.cl_voucher, R.id.cl_account}) {
                Fragment fragment = fragmentOf(id);
                if (fragment != null && !fragment.isHidden()) {
                    tabId = id;
                }
            }
        }
        switchTab(tabId);
    }

    @Nullable
    public Fragment fragmentOf(@IdRes int tabId) {
        if (tabId == R.id.cl_order) {
            return orderPageFragment;
        } else if (tabId == R.id.cl_campaign) {
            return campaignPageFragment;
        } else if (tabId == R.id.cl_voucher) {
            return vouchersPageFragment;
        } else if (tabId == R.id.cl_account) {
            return accountFragment;
        }
        return homePageFragment;
    }

    public Fragment createFragment(@IdRes int tabId) {
        if (tabId == R.id.cl_order) {
            orderPageFragment = new OrderPageFragment();
            return orderPageFragment;
        } else if (tabId == R.id.cl_campaign) {
            campaignPageFragment = new CampaignPageFragment();
            return campaignPageFragment;
        } else if (tabId == R.id.cl_voucher) {
            vouchersPageFragment = new VouchersPageFragment();
            return vouchersPageFragment;
        } else if (tabId == R.id.cl_account) {
            accountFragment = new AccountFragment();
            return accountFragment;
        }
        homePageFragment = new HomePageFragment();
        return homePageFragment;
    }

    /**
     * Shows the fragment of the tab (created on first use) and hides the others. The change is
     * committed at once, so the caller may use the fragment right after.
     */
    public void switchTab(@IdRes int tabId) {
        if (mView == null || mView.isFinishing()) {
            return;
        }
        FragmentManager fm = mView.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment target = fragmentOf(tabId);
        for (int id : new int[]{R.id.tv_home, R.id.cl_order, R.id.cl_campaign, R.id.cl_voucher, R.id.cl_account}) {
            Fragment fragment = fragmentOf(id);
            if (fragment != null && fragment != target && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        if (target == null) {
            target = createFragment(tabId);
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(R.id.fl_main_container, target, tagOf(tabId));
        }
        transaction.commitNowAllowingStateLoss();
        currentTabId = tabId;
        refreshNavigation();
    }

    /**
     * Marks the tab of the shown fragment as selected in the tab bar.
     */
    public void refreshNavigation() {
        if (mView == null || mView.mHomePageLinea == null) {
            return;
        }
        mView.mHomePageLinea.setSelected(currentTabId == R.id.tv_home);
        mView.mOrderPageLinea.setSelected(currentTabId == R.id.cl_order);
        mView.mCampaignPageLinea.setSelected(currentTabId == R.id.cl_campaign);
        mView.mVoucherPageLinea.setSelected(currentTabId == R.id.cl_voucher);
        mView.mAccountPageLinea.setSelected(currentTabId == R.id.cl_account);
    }

    /**
     * Asks the member service whether the member has unread vouchers and shows the mark on the
     * voucher tab. A logged-out user has no marks.
     */
    public void refreshUnreadStatus() {
        if (mView == null) {
            return;
        }
        if (!AccountManager.getInstance().getUserEnv().isLogin()) {
            mView.mIvVoucherUnread.setVisibility(View.INVISIBLE);
            mView.updateOrderDot(false);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("query", new HashMap<String, Object>());
        params.put("service", "gcService.accountMessageInfo()");
        addSubscription(mApiStores.postObservable(params), new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (mView == null || mView.mIvVoucherUnread == null) {
                    return;
                }
                try {
                    JSONObject response = new JSONObject(data);
                    if (response.optInt("status", -1) != 0) {
                        return;
                    }
                    JSONObject info = response.optJSONObject("data");
                    boolean voucherUnread = info != null && info.optBoolean("voucherUnRead", false);
                    mView.mIvVoucherUnread.setVisibility(voucherUnread ? View.VISIBLE : View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void showError(@Nullable String message) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Gives the logged-in member's identity to push and analytics; they run only after consent.
     */
    public void syncProfileId() {
        if (!AppInitializer.initialized || !AccountManager.getInstance().getUserEnv().isLogin()) {
            return;
        }
        JPushHelper.updateAlias();
        JPushHelper.syncTags();
        LoginTracking.setIdentityIfLoggedIn();
    }

    /**
     * Fetches the app configuration and static data; a newer app version brings up the update
     * dialog.
     */
    public void checkUpdate() {
        StaticDataManager.fetchConfig(mView, mApiStores);
    }

    /**
     * Shows the update notice kept from the last configuration answer, if there is one.
     */
    public void showUpdateInfo() {
        String content = FileUtils.readData(mView, "appVersion");
        if (StringUtils.isBlank(content)) {
            return;
        }
        MainModel.AppVersionInfo info = JsonUtils.fromJson(content, MainModel.AppVersionInfo.class);
        StaticDataManager.checkAppVersion(mView, info);
    }

    /**
     * The tree holds no service for the home pop-up promotion, so none is fetched and the
     * promotion view is never filled.
     */
    public void fetchPromotions() {
    }

    /**
     * Opens a web page of the JS bridge.
     */
    public void callDsBridge(String url) {
        JavascriptLauncher.openJavascriptCallPage(mView, url);
    }

    /**
     * Routes an app link (slscheme://app/...).
     */
    public void showMessage(String schemeUrl) {
        RouteNavigator.navigateToUrl(schemeUrl);
    }

    /**
     * Follows an http(s) link's redirect: a redirect to an app link is routed, anything else is
     * opened in the web page.
     */
    public void resolveRedirectUrl(String url) {
        Request request;
        try {
            request = new Request.Builder().url(url).head().build();
        } catch (IllegalArgumentException e) {
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                openResolved(url);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String location = response.header("Location");
                response.close();
                openResolved(StringUtils.isBlank(location) ? url : location);
            }
        });
    }

    public void openResolved(String url) {
        MainActivity activity = mView;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (url.toLowerCase().startsWith("slscheme")) {
                showMessage(url);
            } else {
                callDsBridge(url);
            }
        });
    }

    /**
     * The privacy consent, asked again when it is missing (it is withdrawn at logout).
     */
    public void showLawDialog() {
        if (mView == null || mView.isFinishing() || mView.isDestroyed()) {
            return;
        }
        if (lawDialog == null) {
            lawDialog = new PolicyAgreementDialog(mView, "", mView.getText(R.string.protocol_hint_message).toString(),
                    mView.getString(R.string.privacy_policy),
                    mView.getString(R.string.user_agreement));
            lawDialog.setCanceledOnTouchOutside(false);
            lawDialog.setCancelable(false);
            lawDialog.setListener(new PolicyAgreementDialog.PolicyAgreementListener() {
                @Override
                public void onConfirm() {
                    ConfigManager.getInstance().putBooleanAsync("app_law", true);
                    AppInitializer.initialize();
                    AppLawManager.init();
                }

                @Override
                public void onDecline() {
                    mView.finish();
                }
            });
        }
        if (!lawDialog.isShowing()) {
            lawDialog.show();
        }
    }
}
