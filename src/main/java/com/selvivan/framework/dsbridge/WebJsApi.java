/*
 * Lets H5 pages in a WebView call native app functions. Each @JavascriptInterface method takes the
 * page's argument, usually a JSONObject. It either returns a value at once or answers later
 * through a JsCallback. Flows that leave the page (login, nominee selection, notification
 * settings) store their callback in pendingCallback and register this object on EventBus. They
 * answer from the matching onEvent subscriber when the other screen posts its result. Network
 * calls go through addSubscription into one shared CompositeSubscription. release() tears down the
 * lazily built helpers and nulls context, after which methods that check context do nothing.
 */
package com.selvivan.framework.dsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.ArrayMap;
import android.webkit.JavascriptInterface;

import app.analytics.CampaignLinkTracker;
import app.core.AccountManager;
import app.core.AppInfo;
import app.core.AppInfoProvider;
import app.core2.AppHelper;
import app.reactnative.LoginUserHelper;
import app.rating.RateDialog;
import app.request.RequestConfig;
import app.route.RouteTables;
import app.route.RouteUrlBuilder;
import app.route2.RouteNavigator;
import app.tracking.AnalyticsTracker;
import app.ui.widget.LoadingDialogHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import login.Flag;
import com.selvivan.business.account.family.list.event.FamilyListEvent;
import com.selvivan.business.account.family.list.event.FamilySelectEvent;
import com.selvivan.business.businessutil.hotelInfo.HotelMapPresenter;
import com.selvivan.business.env.UserEnv;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.business.more.MorePageActivity;
import com.selvivan.framework.dsbridge.base.BaseWebViewActivity;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.AppActivityManager;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.IntentUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.NotificationUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.util.ViewUtils;
import com.selvivan.framework.view.vouchercenterfloatingview.VoucherCenterFloatingPresenter;

import java.util.HashMap;
import java.util.Map;

import map.location.LocationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import com.bumptech.glide.Glide;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 描述：H5 js调用原生方法实现类
 */
public class WebJsApi implements DialogInterface.OnCancelListener {

    /**
     * Host screen; many bridge methods cast it to Activity. release() sets it to null, which turns
     * the context-checked methods into no-ops.
     */
    public Context context;
    /**
     * Created on the first showLoading and dropped by dismissLoading, so each show after a dismiss
     * builds a fresh helper.
     */
    public LoadingDialogHelper loadingDialog = null;
    /**
     * Built lazily by pagePushToMap and reused for later map requests until release().
     */
    public HotelMapPresenter hotelMapHelper = null;
    /**
     * Built lazily by getLocation and stopped in release().
     */
    public LocationHelper locationHelper;
    /**
     * Created by the first addSubscription; cancelRequests clears it but keeps it usable for later
     * requests.
     */
    public CompositeSubscription disposables;
    /**
     * Cached H5 URL dictionary, loaded on the first pagePushWithUrlParam and reused after that.
     */
    public MoreHtmlBean htmlBean = null;

    /**
     * Receives the rewritten search parameters from netWorkWithParam; if it is unset, the search
     * is prepared but never delivered.
     */
    public QueryCallback queryCallback;
    /**
     * Single slot shared by goLoginCallback, goSelectNominee and goSettingNotification, so the
     * latest of them wins. Any of the three onEvent subscribers reports into whatever callback is
     * stored here.
     */
    public JsCallback pendingCallback;

    /**
     * H5 -> 原生 搜索条件回调
     */
    public interface QueryCallback {
        /**
         * params is the whole page argument turned into a map, after netWorkWithParam has
         * rewritten hotelEntryQuery. dlpLogin is read from hotelEntryQuery before that rewrite.
         */
        void onQuery(Map<String, Object> params, boolean dlpLogin);
    }

    public WebJsApi(Context context) {
        this.context = context;
    }

    /**
     * 添加统一网络请求
     */
    public final void addSubscription(Observable observable, ApiCallback callback) {
        if (disposables == null) {
            disposables = new CompositeSubscription();
        }

        // Work runs and is unsubscribed on the io scheduler, and results are delivered on the main
        // thread so the callback can touch UI. The callback's retry hook runs when the
        // subscription ends.
        Subscription disposable = observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .doOnUnsubscribe(callback.getRetryCallback())
                .onBackpressureBuffer()
                .subscribe(callback);
        // Keeping the subscription in the composite is what lets cancelRequests, onCancel and
        // release stop it.
        disposables.add(disposable);
    }

    /**
     * Call when the host is destroyed. Helpers are stopped before context is nulled, because they
     * were built with it.
     */
    public void release() {
        if (hotelMapHelper != null) {
            hotelMapHelper.release();
            hotelMapHelper = null;
        }
        if (locationHelper != null) {
            locationHelper.stopLocation();

            locationHelper = null;
        }
        // Stops in-flight requests so their callbacks do not fire after the page is gone.
        cancelRequests();
        htmlBean = null;
        context = null;
        pendingCallback = null;
        // EventBusUtils.cancelEvent is paired with the EventBus registrations made by the
        // callback-style bridge methods.
        EventBusUtils.cancelEvent(this);
    }

    /**
     * 取消网络请求
     */
    public final void cancelRequests() {
        // Safe to call repeatedly or before any request, since a missing or empty composite is
        // skipped.
        if (disposables != null && disposables.hasSubscriptions()) {
            disposables.clear();
        }
    }

    /**
     * 清除ticket
     */
    @JavascriptInterface
    public void clearAccessTicket(Object object) {
        // Replaces the stored access ticket with an empty string; the argument is ignored.
        AccountManager.getInstance().setAccessTicket("");
    }

    /**
     * 清除密码
     */
    @JavascriptInterface
    public void clearCredential(Object object) {
        // Delegates the whole sign-out to AccountManager.logout.
        AccountManager.getInstance().logout();
    }

    public void setQueryCallback(QueryCallback callback) {
        this.queryCallback = callback;
    }

    /**
     * 隐藏loading
     */
    @JavascriptInterface
    public void dismissLoading(Object object) {
        // Removing the cancel listener before dropping the helper keeps a late cancel from
        // reaching onCancel and cancelling requests.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismissLoading();
            this.loadingDialog.setOnCancelListener(null);
            this.loadingDialog = null;
        }
    }

    /**
     * 获取当前货币信息
     */
    @JavascriptInterface
    public Object getCurrency(Object object) {
        // Returns the same preference that netWorkWithParam copies into searches as currency.
        return PreferenceUtils.getInstance().getString("default_currency");
    }

    /**
     * 获取浮标状态
     */
    @JavascriptInterface
    public Object getFloatIconState(Object object) {
        // When the icon is hidden, only iconHidden is sent and the position keys are left out.
        boolean iconHidden = DateUtils.isVoucherCloseTimeToday(); //优惠券中心浮标关闭状态
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("iconHidden", iconHidden);
            if (!iconHidden) {
                // Positions are kept in pixels natively and converted to dp here;
                // setFloatIconState does the reverse conversion.
                jsonObject.put("x", DensityUtils.pxToDp(VoucherCenterFloatingPresenter.floatX));
                jsonObject.put("y", DensityUtils.pxToDp(VoucherCenterFloatingPresenter.floatY));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 获取个人信息
     */
    @JavascriptInterface
    public Object getGcInfo(Object object) {
        // Values come from the current UserEnv, plus the account level stored in preferences.
        Map<String, Object> params = new ArrayMap<>();
        UserEnv userEnv = AccountManager.getInstance().getUserEnv();
        params.put("gcMemberId", userEnv.getGcMemberId());
        params.put("loginEmail", userEnv.getLoginEmail());
        params.put("title", userEnv.getTitle());
        params.put("userName", userEnv.getUserName());
        params.put("level", PreferenceUtils.getInstance().getString("app_account_level"));

        return JsonUtils.toJsonWithNulls(params);
    }

    /**
     * 获取h5 url 对应关系
     */
    @JavascriptInterface
    public Object getHmtlUrl(Object object) {
        // The dictionary is refreshed before the file is read. If context is gone or the file
        // content is not valid JSON, the page receives null.
        if (context != null) {
            StaticDataManager.refreshHtml5UrlDict();
            String urlDictJson = FileUtils.readData(context, "H5UrlDict.json");

            try {
                return new JSONObject(urlDictJson);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取定位信息
     */
    @JavascriptInterface
    public void getLocation(Object object, JsCallback<Object> callback) {
        // One helper is kept across calls. The permission check and the reply through callback
        // both happen inside checkPermissionAndLocate.
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
        }
        locationHelper.checkPermissionAndLocate(context, callback);
    }

    /**
     * 公共参数
     */
    @JavascriptInterface
    public Object getPublicArguments(Object object) {
        // Builds the common request parameters that the page attaches to its own calls.
        AppInfo appInfo = AppInfoProvider.getInstance().getAppInfo();
        Map<String, Object> params = new ArrayMap<>();

        params.put("uuid", appInfo.getUuid());
        params.put("lang", appInfo.getLanguage());
        params.put("appVersion", appInfo.getVersionName());
        params.put("appVersionCode", appInfo.getVersionCode());
        params.put("os", appInfo.getOsVersion());
        params.put("platform", appInfo.getPlatform());
        params.put("vendor", appInfo.getDeviceBrand());
        params.put("brand", appInfo.getDeviceModel());
        params.put("net", appInfo.getNetworkType());
        params.put("carrier", appInfo.getCarrier());
        params.put("packageType", "appStore");
        params.put("source", "APP");
        // The GMT prefix is stripped, so an offset of GMT+08:00 would be sent as +08:00.
        params.put("timeZone", DateUtils.getTimeZoneGmtOffset().replace("GMT", ""));

        Activity topActivity = AppActivityManager.getInstance().getTopActivity();
        if (topActivity != null) {
            // sourceView is added only when a top Activity is known; otherwise the key is absent.
            params.put("sourceView", topActivity.getClass().getSimpleName());
        }

        String oaId = PreferenceUtils.getInstance().getString("oaId");
        // A non-blank oaId is sent with the all-zero UUID text removed. Only when oaId is blank is
        // aaId sent instead, defaulting to an empty string.
        if (!StringFormatUtils.isBlank(oaId)) {
            params.put("oaId", oaId.replace("00000000-0000-0000-0000-000000000000", ""));
        } else {
            params.put("aaId", PreferenceUtils.getInstance().getString("aaId", ""));
        }

        String deviceId = appInfo.getDeviceId();
        if (!StringFormatUtils.isBlank(deviceId)) {
            params.put("vendorSystem", deviceId);
        }

        String channel = PreferenceUtils.getInstance().getString("key_openinstall_channel");
        if (!StringFormatUtils.isBlank(channel)) {
            params.put("downloadChannel", channel);
        }

        // Location keys are always present, falling back to an empty city and false.
        params.put("cityName", PreferenceUtils.getInstance().getString("location_city_name", ""));
        params.put("isCNMainland", PreferenceUtils.getInstance().getBoolean("location_is_mainland", false));

        return JsonUtils.toJsonWithNulls(params);
    }

    /**
     * 获取状态栏高度
     */
    @JavascriptInterface
    public Object getStatusBarHeight(Object object) {
        if (context == null) {
            // Without a host the page gets 0 rather than a measured height.
            return 0;
        }

        return DensityUtils.pxToDp(ViewUtils.getStatusBarHeight(context));
    }

    /**
     * 点击左上角，返回上一页面
     */
    @JavascriptInterface
    public void goBack(Object object) {
        // Assumes the host Context is an Activity.
        if (context != null) {
            ((Activity) context).finish();
        }
    }

    /**
     * 从栈顶返回指定层数
     */
    @JavascriptInterface
    public void goBackFromStackTop(Object object) {
        // The argument must arrive as an integer count of screens to pop; any other type throws
        // ClassCastException here.
        AppActivityManager.getInstance().popActivities((int) object);
    }

    /**
     * 带参数返回上一页面
     */
    @JavascriptInterface
    public void goBackWithParam(Object object) {
        if (context == null) {
            return;
        }

        try {
            // A non-object argument is caught below, leaving the screen open.
            JSONObject jsonObject = (JSONObject) object;
            // Example: {"hotelCode":"X"} becomes a result Intent with that extra and RESULT_OK
            // before the screen finishes.
            Bundle extras = JsonUtils.toBundle(jsonObject);
            Activity act = (Activity) context;

            Intent data = new Intent();
            data.putExtras(extras);
            act.setResult(Activity.RESULT_OK, data);
            act.finish();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

    }

    /**
     * 跳转登录
     */
    @JavascriptInterface
    public void goLogin(Object object) {
        if (context == null || object == null) {
            return;
        }

        try {
            JSONObject jsonObject = (JSONObject) object;
            String toVCName = jsonObject.optString("ToVCName");
            JSONObject param = jsonObject.optJSONObject("param");

            // The default login route is used when ToVCName is blank. Otherwise the name is looked
            // up in the H5 URL dictionary.
            String vcName = "/business/login";
            if (!StringFormatUtils.isBlank(toVCName)) {
                vcName = H5UrlManager.getInstance().getUrlDict().get(toVCName);
            }

            // A missing param object is still passed to toBundle. Any failure, including a bad
            // cast, is caught and only printed.
            ARouter.getInstance().build(vcName).with(JsonUtils.toBundle(param)).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转登录(带回调)
     */
    @JavascriptInterface
    public void goLoginCallback(Object object, JsCallback callback) {
        // The callback is stored and the EventBus registration made before the null checks. The
        // later Flag event is therefore answered even when no navigation happens.
        this.pendingCallback = callback;

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusUtils.register(this);
        }

        if (context == null || object == null) {
            return;
        }

        try {
            JSONObject jsonObject = (JSONObject) object;
            String toVCName = jsonObject.optString("ToVCName");
            JSONObject param = jsonObject.optJSONObject("param");

            String vcName = "/business/login";
            if (!StringFormatUtils.isBlank(toVCName)) {
                vcName = H5UrlManager.getInstance().getUrlDict().get(toVCName);
            }

            // The reply comes from onEvent(Flag) as the account level, not from this method.
            ARouter.getInstance().build(vcName).with(JsonUtils.toBundle(param)).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击网页上的指定链接直接用外部浏览器打开
     */
    @JavascriptInterface
    public void goOutWebWithUrl(Object object) {
        if (object != null) {
            try {
                // Re-parsing toString() accepts either a JSONObject or a JSON string.
                JSONObject jsonObject = new JSONObject(object.toString());
                if (jsonObject.has("webUrl")) {
                    String webUrl = jsonObject.optString("webUrl");
                    // A missing webUrl key opens nothing.
                    IntentUtils.openWebUrl((Activity) context, webUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 选择被提名人
     */
    @JavascriptInterface
    public void goSelectNominee(Object object, JsCallback callback) {
        // The selection is returned later through onEvent(FamilySelectEvent).
        this.pendingCallback = callback;

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusUtils.register(this);
        }

        if (context == null || object == null) {
            return;
        }

        FamilyListEvent event = new FamilyListEvent(object.toString());
        // A sticky post lets the list screen receive the request even though it registers after
        // this call.
        EventBusUtils.postSticky(event);
        ARouter.getInstance().build("/business/SelectNomineeList").navigation();
    }

    /**
     * 跳转通知页面，或者获取是否允许显示通知（true：允许，false: 不允许）
     */
    @JavascriptInterface
    public void goSettingNotification(Object object, JsCallback callback) {
        // Resolves at once to true only when system notifications are on and the in-app "allow"
        // preference, which defaults to true, is also set.
        boolean isNotificationEnabled = NotificationUtils.isNotificationEnabled(context);
        if (isNotificationEnabled && PreferenceUtils.getInstance().getBoolean("allow", true)) {
            callback.onResult(true);
        } else {
            // Otherwise the answer comes later through onEvent(EnabledResult), so the callback is
            // stored and the EventBus registration made first.
            this.pendingCallback = callback;

            if (!EventBus.getDefault().isRegistered(this)) {
                EventBusUtils.register(this);
            }

            // With system notifications on but the in-app switch off, the in-app settings page
            // opens; with them off, the system notification settings open. The two request codes
            // tell the paths apart.
            if (isNotificationEnabled) {
                Activity activity = (Activity) context;
                Intent intent = new Intent(context, MorePageActivity.class);
                activity.startActivityForResult(intent, 1301);
            } else {
                NotificationUtils.openNotificationSettings((Activity) context, 1300);
            }
        }
    }


    /**
     * 是否是华为渠道包
     */
    @JavascriptInterface
    public Object isHuaweiFlavor(Object object) {
        // Returns LocaleUtils.isLocaleOverrideEnabled(), not a check of the build.
        return LocaleUtils.isLocaleOverrideEnabled();
    }

    /**
     * 登记事件
     */
    @JavascriptInterface
    public void logEvent(Object object) {
        // Each of the three keys is handled on its own, so one payload can trigger any combination
        // of them.
        if (object != null) {
            try {
                JSONObject jsonObject = new JSONObject(object.toString());
                if (jsonObject.has("kStoreAdobeEntryKey")) {
                    String adobeUrl = jsonObject.optString("kStoreAdobeEntryKey");
                    // The value is stored under its own text as key, with a null value.
                    RequestConfig.getInstance().save(adobeUrl, null);
                }
                if (jsonObject.has("UMengEnvent")) {
                    String umEvent = jsonObject.optString("UMengEnvent");
                    AppHelper.getInstance().trackEvent(context, umEvent);
                }

                // The Adobe event is sent only while a host context exists.
                if (jsonObject.has("AdobeEnvent") && context != null) {
                    String atJson = jsonObject.optString("AdobeEnvent");
                    AnalyticsTracker.trackFromJson(atJson);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 登录状态:true登录/false未登录
     */
    @JavascriptInterface
    public Object loginStatus(Object object) {
        // Read live from AccountManager on each call.
        return AccountManager.getInstance().getUserEnv().isLogin();
    }

    /**
     * 搜索
     */
    @JavascriptInterface
    public void netWorkWithParam(Object object) {
        if (object == null) {
            return;
        }

        // Unlike goOutWebWithUrl, a JSON string argument throws ClassCastException here; it is not
        // caught.
        JSONObject jsonObject = (JSONObject) object;

        JSONObject query = jsonObject.optJSONObject("query");
        if (query == null) {
            return;
        }

        JSONObject hotelEntryQuery = query.optJSONObject("hotelEntryQuery");
        if (hotelEntryQuery == null) {
            return;
        }


        Object rateCodeList = hotelEntryQuery.opt("rateCodeList");

        // optBoolean gives false when dlpLogin is absent.
        boolean isDlpLogin = hotelEntryQuery.optBoolean("dlpLogin");

        try {
            //rateCode
            if (rateCodeList instanceof JSONArray) {
                JSONArray array = (JSONArray) rateCodeList;
                if (array.length() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();

                    stringBuilder.append(array.optString(0));
                    for (int i = 1; i < array.length(); i++) {
                        stringBuilder.append(",");
                        stringBuilder.append(array.optString(i));
                    }

                    hotelEntryQuery.put("rateCodeList", stringBuilder.toString());
                }
            }

            // currency
            hotelEntryQuery.put("currency", PreferenceUtils.getInstance().getString("default_currency"));

            // flexibleRates
            if (hotelEntryQuery.has("flexible")) {
                // flexible is saved to preferences asynchronously, then renamed to flexibleRates
                // in the query.
                boolean flexible = hotelEntryQuery.optBoolean("flexible");
                PreferenceUtils.getInstance().putBooleanAsync("calendar_price_backup",
                        flexible);

                hotelEntryQuery.remove("flexible");
                hotelEntryQuery.put("flexibleRates", flexible);
            }

            // The map is built from the outer object, so it carries the hotelEntryQuery edits made
            // above.
            Map<String, Object> params = JsonUtils.toMap(jsonObject);
            if (queryCallback != null) {
                queryCallback.onQuery(params, isDlpLogin);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Fires when the user cancels the loading dialog that showLoading attached, and stops its
        // requests.
        cancelRequests();
    }


    @Subscribe
    public void onEvent(Flag object) {
        // Only an enabled Flag answers goLoginCallback, with the current account level.
        if (object != null && object.getEnabled() && pendingCallback != null) {
            pendingCallback.onResult(AccountManager.getInstance().getAccountLevel());
        }
    }

    /**
     * h5单页面跳转
     */
    @JavascriptInterface
    public void pagePush(Object object, final JsCallback callback) {
        if (context != null) {
            try {
                // A non-object argument is caught below and reported as false.
                JSONObject jsonObject = (JSONObject) object;
                if (jsonObject != null && jsonObject.has("pageName")) {
                    String pageName = jsonObject.optString("pageName");
                    // pageName is mapped to a route through the H5 URL dictionary.
                    String vcName = H5UrlManager.getInstance().getUrlDict().get(pageName);
                    JSONObject param = jsonObject.optJSONObject("param");

                    if (param != null) {
                        // A present param can log the user in and record campaign data before
                        // navigation.
                        LoginUserHelper.loginWithJson(param);
                        CampaignLinkTracker.trackCampaignLinkJson(param);
                    }


                    // Full-screen routes take param as one JSON string extra and return without
                    // answering callback when param is absent. Tab routes open through a scheme;
                    // all other routes navigate with a Bundle.
                    if (RouteTables.fullScreenPaths.contains(vcName)) {
                        if (param == null) {
                            return;
                        }

                        ARouter.getInstance().build(vcName).withString("param", param.toString()).navigation();
                    } else if (RouteTables.tabPaths.contains(vcName)) {
                        RouteNavigator.openSchemeWithBundle(vcName, JsonUtils.toBundle(param));
                    } else {
                        RouteNavigator.navigateWithBundle(vcName, JsonUtils.toBundle(param));
                    }
                }

                // true is reported whenever no exception occurs, including when pageName is
                // missing and nothing opens.
                if (callback != null) {
                    callback.onResult(true);
                }
            } catch (Exception e) {
                e.printStackTrace();

                if (callback != null) {
                    callback.onResult(false);
                }
            }
        } else if (callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * 跳转地图
     */
    @JavascriptInterface
    public void pagePushToMap(Object object) {
        // A null argument throws NullPointerException at optString.
        JSONObject json = (JSONObject) object;
        String hotelCode = json.optString("hotelCode");
        // A blank hotelCode or a missing host does nothing.
        if (!StringFormatUtils.isBlank(hotelCode) && context != null) {
            if (hotelMapHelper == null) {
                hotelMapHelper = new HotelMapPresenter(context);
            }
            hotelMapHelper.openHotelMap(hotelCode);
        }
    }

    /**
     * scheme 跳转
     */
    @JavascriptInterface
    public void pagePushWithScheme(Object object) {
        JSONObject json = (JSONObject) object;
        // The scheme string goes straight to RouteNavigator.
        if (json != null && json.has("scheme")) {
            String scheme = json.optString("scheme");
            RouteNavigator.openScheme(scheme);
        }
    }

    /**
     * 带url参数的页面跳转
     */
    @JavascriptInterface
    public void pagePushWithUrlParam(Object object) {
        // Loaded once and reused for later calls until release().
        if (htmlBean == null) {
            htmlBean = StaticDataManager.getHtml5UrlDict();
        }

        // RouteUrlBuilder rewrites the argument into the shape pagePush expects. Passing null to
        // pagePush means the page gets no reply.
        Object param = RouteUrlBuilder.attachUrlToParam(object, htmlBean);

        pagePush(param, null);
    }


    /**
     * 设置向右滑动侧滑开关状态
     */
    @JavascriptInterface
    public void rightPanStatus(Object object) {
        // Applies only when the host is a BaseWebViewActivity. A missing canRightPan key enables
        // the gesture.
        if (context instanceof BaseWebViewActivity && object instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) object;

            BaseWebViewActivity activity = (BaseWebViewActivity) context;
            activity.setRightPanEnabled(jsonObject.optBoolean("canRightPan", true));
        }
    }

    /**
     * 本地信息保存
     */
    @JavascriptInterface
    public void saveLocalInfo(Object object, final JsCallback callback) {
        // Any missing piece (argument, query or a non-blank ticket) returns without calling
        // callback.
        final JSONObject json = (JSONObject) object;
        if (json == null) {
            return;
        }

        JSONObject query = json.optJSONObject("query");
        if (query == null) {
            return;
        }

        String ticket = query.optString("ticket");
        if (StringFormatUtils.isBlank(ticket)) {
            return;
        }

        // Exchanges the ticket for a login through the JSON Retrofit service; the reply handling
        // is in the callback below.
        ApiService apiService = RetrofitFactory.getRetrofit("json").create(ApiService.class);
        Map<String, Object> tra = new HashMap<>(1);
        tra.put("ticket", ticket);

        Map<String, Object> params = new HashMap<>(2);
        params.put("query", tra);
        params.put("service", "applySTTService.login(query)");

        Observable observable = apiService.postObservable(params);
        addSubscription(observable, new ApiCallback<String>() {
            @Override
            public void showLoading() {
                // Loading style "1" is shown while the request runs.
                WebJsApi.this.showLoading("1");
            }

            @Override
            public void onFinished() {
                WebJsApi.this.dismissLoading(null);
            }

            @Override
            public void showError(String errorMessage) {
                // On error the dialog is closed and the page gets false.
                WebJsApi.this.dismissLoading(null);
                callback.onResult(false);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // Example: {"status":0,"data":{"credential":"c","gcId":"g"}} logs in with
                    // credential c and member g. Any non-zero or missing status, missing data or
                    // blank credential gives false.
                    JSONObject response = new JSONObject(result);
                    JSONObject data = response.optJSONObject("data");
                    int status = response.optInt("status", -1);
                    if (status != 0 || data == null) {
                        callback.onResult(false);
                        return;
                    }

                    String credential = data.optString("credential");
                    if (StringFormatUtils.isBlank(credential)) {
                        callback.onResult(false);
                        return;
                    }

                    Map<String, String> loginUserInfo = new HashMap<>();
                    loginUserInfo.put("credential", credential);
                    loginUserInfo.put("gcMemberId", data.optString("gcId"));
                    LoginUserHelper.loginWithUserInfo(loginUserInfo);

                    // On success callback is not called here. The original argument is routed
                    // through pagePush, which reads its pageName and param.
                    WebJsApi.this.pagePush(json, null);
                } catch (JSONException e) {
                    callback.onResult(false);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置浮标状态
     *
     * @param object iconHidden 为 true 表示关闭浮标，否则 x、y 为用户选择的浮标位置
     */
    @JavascriptInterface
    public void setFloatIconState(Object object) {
        // A non-object argument throws ClassCastException.
        JSONObject jsonObject = ((JSONObject) object);
        if (jsonObject == null) {
            return;
        }

        boolean iconHidden = jsonObject.optBoolean("iconHidden"); //关闭浮标
        if (iconHidden) {
            // Hiding stores the current time as the close time, and getFloatIconState then reports
            // the icon hidden.
            PreferenceUtils.getInstance().putLong("voucherCenterFloatingCloseTime", System.currentTimeMillis());
        } else {
            // Page coordinates are in dp and stored in pixels. A missing x or y yields NaN,
            // because optDouble defaults to NaN.
            VoucherCenterFloatingPresenter.floatX = DensityUtils.dpToPx((float) jsonObject.optDouble("x"));
            VoucherCenterFloatingPresenter.floatY = DensityUtils.dpToPx((float) jsonObject.optDouble("y"));
            // Marks the new position as waiting to be applied by the floating view.
            VoucherCenterFloatingPresenter.snapPending = true;
        }
    }

    /**
     * 分享图片预加载
     */
    @JavascriptInterface
    public void sharePreprocessImages(Object object) {
        JSONObject json = (JSONObject) object;
        if (json == null) {
            return;
        }

        // A missing or empty imagesUrl array does nothing.
        JSONArray images = json.optJSONArray("imagesUrl");
        if (images == null || images.length() <= 0) {
            return;
        }

        for (int i = 0; i < images.length(); i++) {
            String imageUrl = images.optString(i);

            // Each image is fetched into Glide's disk cache of source data without using the
            // memory cache. The empty target throws away the bitmap, so the only effect is a warm
            // cache for later sharing.
            Glide.with(context).asBitmap()
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        }
                    });
        }


    }

    /**
     * H5分享参数到原生，弹出分享框
     */
    @JavascriptInterface
    public void shareWithParam(Object object) {
        JSONObject json = (JSONObject) object;
        if (json == null) {
            return;
        }

        // Sharing works only inside a BaseWebViewActivity; elsewhere nothing happens.
        if (context instanceof BaseWebViewActivity) {
            BaseWebViewActivity activity = (BaseWebViewActivity) context;
            activity.share(json, null);
        }
    }

    /**
     * H5分享参数到原生，弹出分享框，处理后回调给H5是否分享成功
     */
    @JavascriptInterface
    public void shareWithParamCallback(Object object, JsCallback<Boolean> callback) {
        JSONObject json = (JSONObject) object;
        if (json == null) {
            return;
        }

        // The success result is reported by the activity's share, and only for a
        // BaseWebViewActivity host; otherwise callback is never called.
        if (context instanceof BaseWebViewActivity) {
            BaseWebViewActivity activity = (BaseWebViewActivity) context;
            activity.share(json, callback);
        }
    }

    /**
     * 展示评分控件根据类型
     */
    @JavascriptInterface
    public void showAppScoreViewWithType(Object object) {
        // The argument's string form picks the rating dialog type. The dialog is skipped while the
        // Activity is finishing or destroyed.
        Activity activity = (Activity) context;
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            new RateDialog(activity, String.valueOf(object)).show();
        }
    }

    /**
     * 展示loading view
     */
    @JavascriptInterface
    public void showLoading(Object object) {
        // A null style is ignored, and a second show while one is visible is dropped.
        if (object == null) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogHelper(context);
        }

        if (loadingDialog.isLoadingShowing()) {
            return;
        }

        loadingDialog.setOnCancelListener(this);
        // The argument must be a numeric string such as "1"; anything else makes Integer.valueOf
        // throw NumberFormatException.
        loadingDialog.showLoadingDialogWithStyle(Integer.valueOf(object.toString()));
    }

    @Subscribe
    public void onEvent(FamilySelectEvent event) {
        // Answers goSelectNominee by parsing the event data as a JSON object and sending it as a
        // one-element array.
        try {
            if (event != null && pendingCallback != null) {
                JSONArray array = new JSONArray();
                array.put(new JSONObject(event.getData()));

                pendingCallback.onResult(array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知权限结果回调。true - allow , false - not allow
     */
    @Subscribe
    public void onEvent(NotificationUtils.EnabledResult enabledResult) {
        if (enabledResult != null && pendingCallback != null) {
            // Answers goSettingNotification with the reported enabled state.
            pendingCallback.onResult(enabledResult.isEnabled());
        }
    }
}
