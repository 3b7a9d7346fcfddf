/*
 * Exposes native features to React Native JavaScript: toasts, dialogs, loading indicators, screen
 * navigation, network posts, stored preferences, sharing, a floating chat button and account
 * verification. Screens that hand a result back to JavaScript share one pattern. The JS Callback
 * is stored in the single field mCallback, the screen is started with a request code, and
 * onActivityResult matches that code, invokes the callback once and clears it. Only one such
 * callback can be pending, so each new call replaces the previous one. Dialogs and views kept in
 * fields are reused across calls and torn down in onHostDestroy. Network methods build a body map
 * with "query" and "service" entries, pass it through getRequestObservable, and settle the given
 * Promise from an ApiCallback.
 */
package com.selvivan.framework.reactnative;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.config.AppConfig;

import app.rating.RateDialog;

import app.ui.widget.LoadingDialogHelper;

import app.star.animation.PushVoucherDialog;

import app.dialog2.LoadingDialog;

import app.flags.EnabledFlag;

import app.core2.AppHelper;

import preference.UserPreferenceService;

import app.analytics.CampaignLinkTracker;

import app.tracking.AnalyticsTracker;


import app.route.RouteTables;

import app.route2.RouteNavigator;

import app.reactnative.LoginUserHelper;

import app.core.AccountManager;

import app.core.AppInfo;

import app.core.AppInfoProvider;

import app.core.RequestLogUploader;

import app.core.ThreadPoolManager;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.family.list.event.FamilyListEvent;
import com.selvivan.business.account.home.voucher.PushVoucherBean;
import com.selvivan.business.account.login.LoginActivity;
import com.selvivan.business.account.verify.VerifyAlertActivity;
import com.selvivan.business.account.verify.VerifyManager;
import com.selvivan.business.country.CommonSearchEvent;
import com.selvivan.business.country.CommonalitySearchListInfo;
import com.selvivan.business.country.CommonalitySearchListUI;
import com.selvivan.business.gallery.HotelGalleryActivity;
import com.selvivan.business.hoteldetail.HotelDetailActivity;
import com.selvivan.business.hotellist.HotelListActivity;
import com.selvivan.business.more.MorePageActivity;
import com.selvivan.business.more.hotelselect.HotelItem;
import com.selvivan.business.more.hotelselect.HotelSelectEvent;
import com.selvivan.business.more.hotelselect.HotelSelectListActivity;
import com.selvivan.business.voucher.use.DiscountListEvent;
import com.selvivan.business.order.bean.OrderItem;
import com.selvivan.business.rooms.RoomSelectBean;
import com.selvivan.framework.base.BaseReactModule;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.mvp.BaseEvent;
import com.selvivan.framework.mvp.BaseModel;
import com.selvivan.framework.share.ShareBottomDialog;
import com.selvivan.framework.share.ShareInfo;
import com.selvivan.framework.taro.page.TaroHomeActivity;
import com.selvivan.framework.util.AppActivityManager;
import com.selvivan.framework.util.AppUtils;
import com.selvivan.framework.util.Base64Utils;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.CompactMessageDialog;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.HtmlUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.NotificationUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.RsaUtils;
import com.selvivan.framework.util.ScreenUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.view.ChatView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import order.store.OrderStore;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * One instance serves every JS call, so its dialog, callback and view fields are state shared
 * across calls. Implementing ActivityEventListener is how results from screens started here get
 * back to the stored callbacks.
 */
public class ExportModules extends BaseReactModule implements ActivityEventListener {
    /**
     * Used when opening the system notification settings. onActivityResult handles this code only
     * when the result is not RESULT_OK, and then re-checks the permission through
     * updateNotification.
     */
    public static final int REQUEST_NOTIFY_CODE = 1300;
    /**
     * Used when the in-app MorePage is opened from goSettingNotification. It is handled on
     * RESULT_OK by answering the pending callback with the stored "allow" preference.
     */
    public static final int REQUEST_MORE_PAGE_CODE = 1301;

    /**
     * The switch in onActivityResult compares against the literal 1000 rather than this constant,
     * so the two values must stay equal or CommonList results will never reach JavaScript.
     */
    private final int REQUEST_CODE_LIST = 1000;
    /**
     * Request code for HotelSelectListActivity. Its result carries a HotelItem under the extra
     * "info".
     */
    private final int REQUEST_CODE_HOTEL_SELECT = 1011;
    /**
     * Request code for the WebView route. All result extras are sent back to JavaScript as JSON.
     */
    private final int REQUEST_CODE_WEB_VIEW = 3799;
    /**
     * Request code for the discount voucher list. The result string is read from the
     * "selectedItem" extra.
     */
    private final int REQUEST_CODE_DISCOUNT = 3800;
    /**
     * These values go to JavaScript as the "result" field of startNativeVerify. Bypass sends -1,
     * and both failure and cancel send -2.
     */
    private static final int VERIFY_WITH_BEFORE = -1;
    /**
     * Only a verifier result exactly equal to this value is reported as success. Any other result
     * reported through onResult becomes SUCCESS_VALID.
     */
    private static final int VERIFY_SUCCESS = 1;
    private static final int VERIFY_CANCEL = -2;
    /**
     * Public and equal to 0. startNativeVerify sends it for every onResult value other than
     * VERIFY_SUCCESS.
     */
    public static final int SUCCESS_VALID = 0;

    /**
     * Loading helper owned by showLoading and dismissLoading. The network methods build their own
     * local helpers and never touch this one.
     */
    private LoadingDialogHelper mLoadingDialog = null;
    /**
     * The one alert tracked by alertTitle, alertVerticalButton and showDialog. Each new alert
     * replaces it, and the dismiss listeners set it back to null.
     */
    private MessageDialog mAlertTitleDialog;
    /**
     * The pending JS result callback. It is set by callbackPush and by goSettingNotification when
     * notifications are not already allowed, then invoked at most once from onActivityResult or
     * updateNotification and cleared.
     */
    private Callback mCallback = null;
    /**
     * Set only by shareSth. It receives every activity result after the request-code switch and is
     * released on host destroy.
     */
    private ShareBottomDialog mShareBottomDialog;
    /**
     * Rating dialog. showAppScoreViewWithType dismisses the previous one before creating a new
     * one, so at most one is tracked.
     */
    private RateDialog mScoreDialog;
    /**
     * Text loading dialog used only for loading style 4. It is created once and reused until
     * onHostDestroy drops it.
     */
    private LoadingDialog mTextLoadingDialog;
    /**
     * Floating chat button added to the content view of HotelListActivity. showChatBtn creates it
     * lazily, and removeChatBtn and onHostDestroy remove it.
     */
    private ChatView mChatView;

    public ExportModules(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        // Without this registration onActivityResult is never called, and any callback stored by
        // callbackPush or goSettingNotification would never be answered.
        getReactApplicationContext().addActivityEventListener(this);
    }

    @Override
    public String getModulesName() {
        return "ExportModules";
    }

    @Override
    public boolean canOverrideExistingModule() {
        // Returning true lets this module replace a module already registered under the same name,
        // rather than React Native rejecting the duplicate.
        return true;
    }

    /**
     * JS端 通过addToastWithText 方法name 调用到这里
     */
    @ReactMethod
    public void addToastWithText(String msg) {
        ToastUtils.showShort(msg);
    }

    @ReactMethod
    public void adobeTrack(ReadableMap reactParams) {
        // Tracking is skipped when there are no params or when neither React nor the app activity
        // stack can supply an activity. The params are forwarded in their string form.
        if (reactParams != null && getCurrentAliveActivity() != null) {
            AnalyticsTracker.trackFromJson(reactParams.toString());
        }
    }

    @ReactMethod
    public void alertTitle(String title, String content, String posBtn, String negBtn, Callback callback) {
        Activity activity = getCurrentAliveActivity();
        // Showing a dialog on a finishing or destroyed activity throws a window token error, so
        // the call is dropped without invoking the callback.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The content arrives as HTML and is reduced to plain text. The dialog shows only the
        // converted text.
        String info = HtmlUtils.htmlToText(content);
        // The negative label is passed before the positive one. The title row is enabled only when
        // the title is non-empty.
        MessageDialog dialog = new MessageDialog(activity, title, negBtn, posBtn, info, !TextUtils.isEmpty(title));
        // The shared helper replaces any tracked alert and makes the dialog non-cancelable. It
        // answers the callback with "1" on confirm and "0" on cancel.
        showCircleAlertDialog(dialog, callback);
    }

    @ReactMethod
    public void alertTitleDismiss() {
        // Clearing the field directly keeps the state consistent even before the dismiss listener
        // runs. A later alertTitle then always starts from an empty slot.
        if (mAlertTitleDialog != null) {
            mAlertTitleDialog.dismiss();
            mAlertTitleDialog = null;
        }
    }

    @ReactMethod
    public void alertVerticalButton(String title, String content, String posBtn, String negBtn, Callback callback) {
        Activity activity = getCurrentAliveActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String info = HtmlUtils.htmlToText(content);
        // Same flow as alertTitle with the compact layout. Because the helper takes a
        // MessageDialog, CompactMessageDialog must remain a subtype of it.
        CompactMessageDialog dialog = new CompactMessageDialog(activity, title, negBtn, posBtn, info, !TextUtils.isEmpty(title));
        showCircleAlertDialog(dialog, callback);
    }

    @ReactMethod
    public void base64Encode(String params, Callback callback) {
        // Null or empty input returns "" without encoding. Otherwise the string bytes in the
        // platform default charset are encoded, which is UTF-8 on Android.
        callback.invoke(TextUtils.isEmpty(params) ? "" : Base64Utils.encode(params.getBytes()));
    }

    @ReactMethod
    public void isCanAddPass(Callback callback) {
        // Always answers false.
        callback.invoke(false);
    }

    @ReactMethod
    public void logEvent(String event) {
    }

    @ReactMethod
    public void logPageTimeWithParm(ReadableMap reactParams) {
    }

    @ReactMethod
    public void bdAutoTrackWithKey(String event, ReadableMap reactParams) {
        // Converts the React map into a Bundle for the second tracker. That tracker is fully
        // qualified because the imported AnalyticsTracker belongs to a different package.
        Bundle params = Arguments.toBundle(reactParams);
        app.analytics2.AnalyticsTracker.track(event, params);
    }

    @ReactMethod
    public void callbackPush(String path, ReadableMap reactParamObj, Callback callback) {
        // A blank path returns before the callback is stored, so the callback is never invoked.
        if (StringUtils.isBlank(path)) {
            return;
        }
        // The callback is stored before the path is matched. A path that matches no branch still
        // replaces, and so silences, any earlier pending callback.
        mCallback = callback;
        // The hotel detail screen is started with request code 104. onActivityResult answers with
        // a JSON object holding the check-in date, the check-out date and any rooms.
        if (path.equals("/business/HotelDetail")) {
            Bundle bundle = Arguments.toBundle(reactParamObj);
            // The bundle's "peopleCondition" entry is overwritten with a parcelable RoomSelectBean
            // list built from the array's JSON text, which is the form the detail screen's result
            // path reads back.
            if (bundle != null && reactParamObj.hasKey("peopleCondition")) {
                ReadableArray array = reactParamObj.getArray("peopleCondition");
                if (array != null) {
                    bundle.putParcelableArrayList("peopleCondition", RoomSelectBean.roomJson2Array(array.toString()));
                }
            }
            ARouter.getInstance().build("/business/HotelDetail").with(bundle).navigation(getCurrentAliveActivity(), 104);
        } else if (path.equals("/business/WebView")) {
            Bundle bundle = Arguments.toBundle(reactParamObj);
            // The WebView result comes back as extras, and every extra is serialized to JSON for
            // the callback.
            ARouter.getInstance().build("/business/WebView").with(bundle).navigation(getCurrentAliveActivity(), REQUEST_CODE_WEB_VIEW);
        } else if (path.equals("/business/CommonList")) {
            if (reactParamObj != null) {
                // The params reach the next screen as a sticky event rather than intent extras. A
                // sticky event is kept and delivered to the activity when it subscribes after
                // being created.
                EventBusUtils.postSticky(new CommonSearchEvent(reactParamObj.toString()));
                Intent intent = new Intent(getReactApplicationContext(), CommonalitySearchListUI.class);
                Activity activity = getCurrentAliveActivity();
                if (activity == null) {
                    return;
                }
                // The result is handled by the literal case 1000 in onActivityResult, which sends
                // the selected info's getAllInfo text.
                activity.startActivityForResult(intent, REQUEST_CODE_LIST);
            }
        } else if (path.equals("/business/HotelSelect")) {
            if (reactParamObj != null) {
                // Same hand-off as CommonList, through a sticky event. The selection returns under
                // REQUEST_CODE_HOTEL_SELECT as a HotelItem.
                EventBusUtils.postSticky(new HotelSelectEvent(reactParamObj.toString()));
                Intent intent = new Intent(getReactApplicationContext(), HotelSelectListActivity.class);
                Activity activity = getCurrentAliveActivity();
                if (activity == null) {
                    return;
                }
                activity.startActivityForResult(intent, REQUEST_CODE_HOTEL_SELECT);
            }
        } else if (path.equals("/business/SelectNomineeList")) {
            String params = reactParamObj.toString();
            EventBusUtils.postSticky(new FamilyListEvent(params));
            // Request code 2000. onActivityResult answers with the "select_item" string extra when
            // it is present.
            ARouter.getInstance().build("/business/SelectNomineeList").navigation(getCurrentAliveActivity(), 2000);
        } else if (path.equals("/business/DiscountVoucherList")) {
            EventBusUtils.postSticky(new DiscountListEvent(reactParamObj.toString()));
            // The path string is reused as the route. The chosen voucher is returned as the
            // "selectedItem" extra under REQUEST_CODE_DISCOUNT.
            ARouter.getInstance().build(path).navigation(getCurrentAliveActivity(), REQUEST_CODE_DISCOUNT);
        } else if (path.equals("/business/BelviRaAdd")) {
            // Request code 3000. onActivityResult answers with the boolean "addStatus" extra,
            // which defaults to false when the extra cannot be read as a boolean.
            ARouter.getInstance().build("/business/BelviRaAdd").with(Arguments.toBundle(reactParamObj))
                    .navigation(getCurrentAliveActivity(), 3000);
        }
    }

    @ReactMethod
    public void debugStatus(Callback callback) {
        // Always answers false.
        callback.invoke(false);
    }

    @ReactMethod
    public void dismissLoading() {
        // Clearing the cancel listener and the reference means the next showLoading builds a new
        // helper for whatever activity is current then.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissLoading();
            mLoadingDialog.setOnCancelListener(null);
            mLoadingDialog = null;
        }
        // The text dialog is hidden but kept, so a later style-4 showLoading reuses the same
        // instance.
        if (mTextLoadingDialog != null && mTextLoadingDialog.isShowing()) {
            mTextLoadingDialog.dismiss();
        }
    }

    @ReactMethod
    public void getAnalyticsCurrency(String currency, Promise promise) {
        // A blank currency, missing static data and an unparsable map all resolve with the input
        // code unchanged. Only a found entry whose string form is non-blank replaces it.
        if (!StringUtils.isBlank(currency)) {
            String fileName = "analyticsCurrency.json";
            String staticKey = "analyticsCurrency";
            // getNativeStaticData reads the cached file and fills it from assets first when the
            // cache is blank.
            String analyticsCurrency = getNativeStaticData(fileName, staticKey);
            if (!StringUtils.isBlank(analyticsCurrency)) {
                // The map is parsed as a raw Map, so values are read as Object and are not assumed
                // to be strings.
                Map<String, String> map = JsonUtils.fromJson(analyticsCurrency, Map.class);
                if (map != null) {
                    Object c = map.get(currency);
                    if (!StringUtils.isBlank(String.valueOf(c))) {
                        promise.resolve(c);
                    } else {
                        promise.resolve(currency);
                    }
                } else {
                    promise.resolve(currency);
                }
            } else {
                promise.resolve(currency);
            }
        } else {
            promise.resolve(currency);
        }
    }

    @ReactMethod
    public void getCurrency(Callback callback) {
        if (callback != null) {
            // This reads the value that selectedCurrency writes under "default_currency". Nothing
            // is sent when the callback is null.
            callback.invoke(PreferenceUtils.getInstance().getString("default_currency"));
        }
    }

    @ReactMethod
    public void getCurrentH5Host(Promise promise) {
        promise.resolve(AppConfig.html5Host);
    }

    @ReactMethod
    public void getGCMember(Callback callback) {
        // gcMemberId is stored under the same key that saveVerifyAccessTicket passes to
        // AccountManager. It is sent exactly as stored.
        String gcMemberId = PreferenceUtils.getInstance().getString("gcMemberId");
        callback.invoke(gcMemberId);
    }

    @ReactMethod
    public void getInputLoginName(Callback callback) {
        String gcInputName = PreferenceUtils.getInstance().getString("gc_input");
        callback.invoke(gcInputName);
    }

    @ReactMethod
    public void getMemberLevel(Callback callback) {
        String memberLevel = PreferenceUtils.getInstance().getString("app_account_level");
        callback.invoke(memberLevel);
    }

    @ReactMethod
    public void getPayInfo(Callback callback) {
        JSONObject object = new JSONObject();
        try {
            // Each stored preference overrides the AppConfig default. JavaScript receives a JSON
            // string with the keys PayUrl and PayKey.
            object.put("PayUrl", PreferenceUtils.getInstance().getString("payment_host", AppConfig.paymentHost));
            object.put("PayKey", PreferenceUtils.getInstance().getString("payment_key", AppConfig.paymentKey));
        } catch (Exception e) {
        }

        // If a put throws, the exception is swallowed and the partly filled object is still sent.
        callback.invoke(object.toString());
    }

    @ReactMethod
    public void getPublicArguments(Callback callback) {
        WritableMap object = Arguments.createMap();

        object.putString("locale", LocaleUtils.getVersionWithChannel());
        object.putString("timezoneOffsetUtcMinutes", String.valueOf(DateUtils.getTimeZoneOffsetMinutes()));
        // The array holds width at index 0 and height at index 1. Here both are sent as raw
        // strings, while getScreenSize converts them first.
        int screenSize[] = ScreenUtils.getScreenSize();
        object.putString("screenWidth", String.valueOf(screenSize[0]));
        object.putString("screenHeight", String.valueOf(screenSize[1]));

        AppInfo appInfo = AppInfoProvider.getInstance().getAppInfo();
        object.putString("uuid", appInfo.getUuid());
        // "channel" is a fixed literal. The app info's own channel value goes under "packageType"
        // instead.
        object.putString("channel", "qq");
        object.putString("packageType", appInfo.getChannel());
        object.putString("lang", appInfo.getLanguage());
        callback.invoke(object);
    }

    @ReactMethod
    public void getScreenSize(Callback callback) {
        int screenSize[] = ScreenUtils.getScreenSize();
        WritableMap map = Arguments.createMap();
        // Both sizes pass through DensityUtils.pxToDp before sending, so the "Pixels" keys carry
        // the converted values rather than the raw ScreenUtils numbers.
        map.putInt("widthPixels", DensityUtils.pxToDp(screenSize[0]));
        map.putInt("heightPixels", DensityUtils.pxToDp(screenSize[1]));
        callback.invoke(map);
    }

    @ReactMethod
    public void getServerUrl(Callback callback) {
        callback.invoke(AppConfig.getApiBaseUrl());
    }

    @ReactMethod
    public void goBack() {
        // React's current activity can be null while the bridge is detached, so the app's own
        // activity stack supplies the top activity instead.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            activity = AppActivityManager.getInstance().getTopActivity();
        }

        if (activity != null) {
            // On the hotel detail screen, an existing price dialog is closed instead of the
            // screen. The activity finishes only when there is no such dialog.
            if (finishProductDetail(activity)) {
                return;
            }
            activity.finish();
        }
    }

    @ReactMethod
    public void goBackFromStackTop(int number) {
        // How many activities are popped, and from which end, is decided entirely by
        // AppActivityManager.popActivities.
        AppActivityManager.getInstance().popActivities(number);
    }

    @ReactMethod
    public void goBackWithNoAnimation() {
        // Uses the same fallback as goBack but skips the price dialog check, so it always finishes
        // the activity it finds.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finish();
        } else {
            activity = AppActivityManager.getInstance().getTopActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @ReactMethod
    public void goHotelImageList(ReadableMap reactParams) {
        Activity activity = getCurrentAliveActivity();
        // getCurrentAliveActivity only replaces a null activity, so the destroyed check is made
        // here before starting the gallery.
        if (activity != null && !activity.isDestroyed()) {
            Intent intent = new Intent(activity, HotelGalleryActivity.class);
            intent.putExtra("hotelCode", reactParams.getString("hotelCode"));
            activity.startActivity(intent);
        }
    }

    @ReactMethod
    public void goSettingNotification(ReadableMap params, Callback callback) {
        // The in-app "allow" preference defaults to true when unset. The system permission is
        // checked separately on the next line.
        boolean allow = true;
        final Activity activity = getCurrentAliveActivity();
        boolean isNotify = NotificationUtils.isNotificationEnabled(activity);
        allow = PreferenceUtils.getInstance().getBoolean("allow", allow);
        // Both the system permission and the app preference must be on to answer true at once.
        // Otherwise the callback is kept for a later answer.
        if (isNotify && allow) {
            callback.invoke(true);
        } else {
            // The stored callback is answered later from onActivityResult, either through
            // REQUEST_MORE_PAGE_CODE or through REQUEST_NOTIFY_CODE and updateNotification.
            mCallback = callback;
            // With showAlert false the answer is false immediately, but mCallback still holds the
            // same callback until another call replaces it.
            boolean showAlert = params.getBoolean("showAlert");
            if (showAlert) {
                String title = activity.getString(R.string.notify_permission_title);
                String toSettings = activity.getString(R.string.notify_permission_settings);
                String cancel = activity.getString(R.string.notify_permission_cancel);
                String message = activity.getString(R.string.notify_permission_message);
                final MessageDialog dialog = new MessageDialog(activity, title,
                        toSettings, cancel, message, true);

                final boolean finalAllow = allow;
                dialog.setListener(new MessageDialog.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        // An off app preference is fixed on MorePage, and its result reads the
                        // preference back. Otherwise the system permission is off, so the system
                        // notification settings are opened.
                        if (!finalAllow) {
                            Intent intent = new Intent(activity, MorePageActivity.class);
                            activity.startActivityForResult(intent, REQUEST_MORE_PAGE_CODE);
                        } else {
                            NotificationUtils.openNotificationSettings(activity, REQUEST_NOTIFY_CODE);
                        }
                    }
                }).show();
            } else {
                callback.invoke(false);
            }
        }
    }

    @ReactMethod
    public void handleLogout() {
        AccountManager.getInstance().logout();
    }

    @ReactMethod
    public void hideHalfBtn() {
        // React methods run off the main thread, so the animation is posted to the UI thread.
        // Nothing happens on any activity other than HotelListActivity.
        Activity activity = getCurrentActivity();
        if (activity instanceof HotelListActivity) {
            activity.runOnUiThread(() -> {
                if (mChatView != null) {
                    mChatView.startHideAnimation();
                }
            });
        }
    }


    @ReactMethod
    public void isFromLogin(Callback callback) {
        // Answers true only when the app stack holds a LoginActivity instance that is neither
        // finishing nor destroyed.
        Activity LoginActivity = AppActivityManager.getInstance().getActivityByClass(LoginActivity.class);
        callback.invoke(LoginActivity != null && !LoginActivity.isDestroyed() && !LoginActivity.isFinishing());
    }

    @ReactMethod
    public void isLogin(Callback callback) {
        callback.invoke(AccountManager.getInstance().getUserEnv().isLogin());
    }

    @ReactMethod
    public void isSameDay(String dateString, String zoneUtcMinutes, Callback callback) {
        java.util.Date milliseconds = DateUtils.now();
        // The zone ID is "GMT" followed by the given string, so "+08:00" becomes GMT+08:00.
        // TimeZone.getTimeZone returns GMT for IDs it cannot parse.
        String newDate = DateUtils.formatInTimeZone(milliseconds, TimeZone.getTimeZone("GMT" + zoneUtcMinutes));
        callback.invoke(newDate.split("")[0].equals(dateString));
    }

    @ReactMethod
    public void jumpWithScheme(String path) {
        RouteNavigator.openScheme(path);
    }

    @ReactMethod
    public void localTimeZone(Callback callback) {
        callback.invoke(DateUtils.getDefaultTimeZoneId());
    }


    /**
     * 封装普通请求
     * query(服务端需要的参数),service(接口),result(回调)
     */
    @ReactMethod
    public void networkPost(String url, ReadableMap readableMap, final Promise promise) {
        ApiService apiService = RetrofitFactory.getRetrofit("json").create(ApiService.class);
        if (readableMap != null) {
            // The one-element array acts as a mutable flag the anonymous callback can change.
            // After the first resolve or reject it is false, so a later failure does not reject a
            // settled promise.
            final boolean[] status = {true};
            Activity mActivity = getCurrentAliveActivity();
            // With a null map or no activity, the method returns without resolving or rejecting
            // the promise.
            if (mActivity == null) {
                return;
            }
            // Each request gets its own loading helper bound to the current activity, with this
            // module registered as its cancel listener.
            final LoadingDialogHelper loadingDialogHelper = new LoadingDialogHelper(mActivity);
            loadingDialogHelper.setOnCancelListener(this);
            Map<String, Object> map = new HashMap<>();
            // The React map is turned into a Java map through its JSON text. getQueryMap returns
            // an empty map when that text cannot be parsed.
            map.put("query", getQueryMap(readableMap.toString()));
            // Here the url argument is sent as the "service" entry of the body. The Retrofit
            // instance comes from the factory keyed by the literal "json".
            map.put("service", url);
            // If the query holds "httpCustomHeads", that entry is moved out of the body and sent
            // as request headers.
            Observable<String> observable = getRequestObservable(apiService, map);
            addSubscription(observable, new ApiCallback<String>() {
                @Override
                public void showLoading() {
                    // This method always uses loading style 1.
                    loadingDialogHelper.showLoadingDialogWithStyle(1);
                }

                @Override
                public void showError(String s) {
                    loadingDialogHelper.dismissLoading();
                }

                @Override
                public void onFinished() {
                    loadingDialogHelper.dismissLoading();
                }

                @Override
                public void onSuccess(String result) {
                    promise.resolve(result);
                    status[0] = false;
                }

                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                    if (status[0]) {
                        promise.reject(e);
                        status[0] = false;
                    }
                }
            });
        }
    }

    @ReactMethod
    public void networkPostWithExtension(ReadableMap readableMap, final Promise promise) {
        if (readableMap == null) {
            return;
        }
        Activity mActivity = getCurrentActivity();
        final LoadingDialogHelper loadingDialogHelper = new LoadingDialogHelper(mActivity);
        loadingDialogHelper.setOnCancelListener(this);
        String baseUrl = AppConfig.appHost;
        // Options arrive inside the map itself: network_url is the base URL, network_api the
        // service name, network_loadingType the style (default 2) and network_param the query.
        if (readableMap.hasKey("network_url")) {
            baseUrl = readableMap.getString("network_url");
        }
        String service = "";
        if (readableMap.hasKey("network_api")) {
            service = readableMap.getString("network_api");
        }
        int loadingType = 2;
        if (readableMap.hasKey("network_loadingType")) {
            loadingType = readableMap.getInt("network_loadingType");
        }

        ReadableMap params = null;
        if (readableMap.hasKey("network_param")) {
            params = readableMap.getMap("network_param");
        }

        // A missing or blank network_url both end up on AppConfig.appHost.
        if (StringUtils.isBlank(baseUrl)) {
            baseUrl = AppConfig.appHost;
        }
        ApiService apiService = RetrofitFactory.getRetrofit(baseUrl).create(ApiService.class);
        Map<String, Object> map = new HashMap<>();
        // Unlike the other network methods, this one uses toHashMap directly, so numbers in the
        // query arrive as Double values.
        map.put("query", params != null ? params.toHashMap() : new HashMap<>());
        map.put("service", service);
        Observable<String> observable = getRequestObservable(apiService, map);
        // A final copy is needed for the anonymous callback to capture loadingType, which is
        // reassigned above.
        final int loadingTypeValue = loadingType;
        addSubscription(observable, new ApiCallback<String>() {
            @Override
            public void showLoading() {
                loadingDialogHelper.showLoadingDialogWithStyle(loadingTypeValue);
            }

            @Override
            public void showError(String s) {
                loadingDialogHelper.dismissLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // Every failure rejects. There is no settled flag here, unlike in networkPost.
                promise.reject(e);
            }

            @Override
            public void onFinished() {
                loadingDialogHelper.dismissLoading();
            }

            @Override
            public void onSuccess(String response) {
                // A null response returns without settling the promise.
                if (response == null) {
                    return;
                }
                promise.resolve(response);
            }
        });
    }

    /**
     * @param loadingStyle 加载样式
     * @param url          请求地址：传空为默认值AppConfig.appHost
     * @param service      接口名
     * @param readableMap  参数
     * @param promise      结果返回
     */
    @ReactMethod
    public void networkPostWithLoading(int loadingStyle, String url, String service, ReadableMap readableMap, final Promise promise) {
        // A null map or no activity returns without settling the promise.
        if (readableMap == null) {
            return;
        }
        Activity activity = getCurrentAliveActivity();
        if (activity == null) {
            return;
        }
        final LoadingDialogHelper loadingDialogHelper = new LoadingDialogHelper(activity);
        loadingDialogHelper.setOnCancelListener(this);
        // A blank url falls back to AppConfig.appHost. The service name is sent separately in the
        // body.
        if (StringUtils.isBlank(url)) {
            url = AppConfig.appHost;
        }
        ApiService apiService = RetrofitFactory.getRetrofit(url).create(ApiService.class);
        Map<String, Object> map = new HashMap<>();
        map.put("query", getQueryMap(readableMap.toString()));
        map.put("service", service);
        Observable<String> observable = getRequestObservable(apiService, map);
        addSubscription(observable, new ApiCallback<String>() {
            @Override
            public void showLoading() {
                // The caller's style is used, while networkPostWithUrl always uses style 1.
                loadingDialogHelper.showLoadingDialogWithStyle(loadingStyle);

            }

            @Override
            public void showError(String s) {
                loadingDialogHelper.dismissLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                promise.reject(e);
            }

            @Override
            public void onFinished() {
                loadingDialogHelper.dismissLoading();
            }

            @Override
            public void onSuccess(String response) {
                if (response == null) {
                    return;
                }
                promise.resolve(response);
            }
        });
    }

    @ReactMethod
    public void networkPostWithUrl(String url, String service, ReadableMap readableMap, final Promise promise) {
        if (readableMap == null) {
            return;
        }
        Activity activity = getCurrentAliveActivity();
        if (activity == null) {
            return;
        }
        final LoadingDialogHelper loadingDialogHelper = new LoadingDialogHelper(activity);
        loadingDialogHelper.setOnCancelListener(this);
        // Same flow as networkPostWithLoading, with a fixed loading style of 1.
        if (StringUtils.isBlank(url)) {
            url = AppConfig.appHost;
        }
        ApiService apiService = RetrofitFactory.getRetrofit(url).create(ApiService.class);
        Map<String, Object> map = new HashMap<>();
        map.put("query", getQueryMap(readableMap.toString()));
        map.put("service", service);
        Observable<String> observable = getRequestObservable(apiService, map);
        addSubscription(observable, new ApiCallback<String>() {
            @Override
            public void showLoading() {
                loadingDialogHelper.showLoadingDialogWithStyle(1);
            }

            @Override
            public void showError(String s) {
                loadingDialogHelper.dismissLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                promise.reject(e);
            }

            @Override
            public void onFinished() {
                loadingDialogHelper.dismissLoading();
            }

            @Override
            public void onSuccess(String response) {
                if (response == null) {
                    return;
                }
                promise.resolve(response);
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results reach the stored callbacks. Any other result leaves mCallback
        // pending, except REQUEST_NOTIFY_CODE, which is handled in the else branch.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    if (data != null && data.hasExtra("info")) {
                        // The selected item comes back as a serializable "info" extra. Its text is
                        // sent only when non-empty, but the callback is cleared either way.
                        CommonalitySearchListInfo info = (CommonalitySearchListInfo) data.getExtras().get("info");
                        if (mCallback != null) {
                            String allInfo = info.getAllInfo();
                            if (!TextUtils.isEmpty(allInfo)) mCallback.invoke(allInfo);
                            mCallback = null;
                        }
                    }
                    break;
                case REQUEST_CODE_HOTEL_SELECT:
                    if (data != null && data.hasExtra("info")) {
                        HotelItem info = (HotelItem) data.getExtras().get("info");
                        if (mCallback != null) {
                            String allInfo = info.getAllInfo();
                            if (!TextUtils.isEmpty(allInfo)) mCallback.invoke(allInfo);
                            mCallback = null;
                        }
                    }
                    break;
                // Answers the HotelDetail route from callbackPush. The JSON always has checkInDate
                // and checkOutDate, which may be null, and has peopleCondition only when the
                // returned room list is non-empty.
                case 104:
                    if (data != null && mCallback != null) {
                        JsonObject object = new JsonObject();
                        object.addProperty("checkInDate", data.getStringExtra("checkInDate"));
                        object.addProperty("checkOutDate", data.getStringExtra("checkOutDate"));
                        ArrayList<RoomSelectBean> arrayList = data.getParcelableArrayListExtra("peopleCondition");
                        if (!CollectionUtils.isEmpty(arrayList)) {
                            // gsonWithNulls keeps null fields, and the TypeToken carries the
                            // generic list type so each RoomSelectBean is serialized field by
                            // field.
                            object.add("peopleCondition", JsonUtils.gsonWithNulls().toJsonTree(arrayList, new TypeToken<ArrayList<RoomSelectBean>>() {
                            }.getType()));
                        }
                        mCallback.invoke(object.toString());
                        mCallback = null;
                    }
                    break;
                case REQUEST_CODE_WEB_VIEW:
                    if (data != null && data.getExtras() != null && mCallback != null) {
                        // Every result extra is converted to a map and serialized with nulls kept,
                        // so JavaScript sees the same keys the WebView screen set.
                        mCallback.invoke(JsonUtils.toJsonWithNulls(Arguments.fromBundle(data.getExtras()).toHashMap()));
                        mCallback = null;
                    }
                    break;
                case REQUEST_MORE_PAGE_CODE:    //从push settings 访问MorePage回来，  也要把结果回传到RN
                    // The user returned from MorePage, so the current "allow" preference, default
                    // true, is the answer. callBackInvoke does nothing if no callback is pending.
                    callBackInvoke(PreferenceUtils.getInstance().getBoolean("allow", true));
                    break;

                case 2000:
                    if (data != null && data.hasExtra("select_item") && mCallback != null) {
                        String addStatus = data.getStringExtra("select_item");
                        mCallback.invoke(addStatus);
                        mCallback = null;
                    }
                    break;
                case REQUEST_CODE_DISCOUNT:
                    if (data != null && mCallback != null) {
                        // The value sent may be null when the screen did not set "selectedItem".
                        mCallback.invoke(data.getStringExtra("selectedItem"));
                        mCallback = null;
                    }
                    break;
                case 3000:
                    if (data != null && data.hasExtra("addStatus") && mCallback != null) {
                        boolean addStatus = data.getBooleanExtra("addStatus", false);
                        mCallback.invoke(addStatus);
                        mCallback = null;
                    }
                    break;
                default:
                    break;
            }
        } else if (requestCode == REQUEST_NOTIFY_CODE) {
            // Returning from the system settings is handled here because that screen does not
            // return RESULT_OK. The permission is checked again and the server is updated if
            // needed.
            updateNotification();
        }
        if (mShareBottomDialog != null) {
            // The share dialog sees every result after the switch and decides for itself which
            // ones concern it.
            mShareBottomDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onHostDestroy() {
        super.onHostDestroy();
        // dismissLoading also sets mLoadingDialog to null before the checks below run.
        dismissLoading();
        if (mAlertTitleDialog != null) {
            mAlertTitleDialog.dismiss();
            mAlertTitleDialog = null;
        }

        if (mShareBottomDialog != null) {
            mShareBottomDialog.release();
            mShareBottomDialog = null;
        }

        if (mLoadingDialog != null) {
            mLoadingDialog.release();
            mLoadingDialog = null;
        }

        if (mScoreDialog != null) {
            mScoreDialog.dismiss();
            mScoreDialog = null;
        }

        if (mTextLoadingDialog != null) {
            // Dropping the reference makes the next style-4 showLoading build a dialog for the new
            // activity.
            mTextLoadingDialog.dismiss();
            mTextLoadingDialog = null;
        }

        // The chat view is removed only if the current activity is still a HotelListActivity whose
        // content view can be found.
        Activity activity = getCurrentActivity();
        if (activity instanceof HotelListActivity) {
            FrameLayout contentView = (FrameLayout) getHotelListContentView(activity);
            if (mChatView != null && contentView != null) {
                contentView.removeView(mChatView);
                mChatView.cancelAnimations();
                mChatView = null;
            }
        }
    }

    @ReactMethod
    public void openAppDetailSettings() {
        AppUtils.openAppSettings();
    }

    @ReactMethod
    public void pagePush(String path, ReadableMap reactParamObj) {
        if (StringUtils.isBlank(path)) {
            return;
        }
        // For any path, the params first refresh login state and campaign tracking, and only then
        // is the route chosen.
        if (reactParamObj != null) {
            LoginUserHelper.loginFromReactMap(reactParamObj);

            CampaignLinkTracker.trackCampaignLinkMap(reactParamObj.toHashMap());
        }
        // The route tables pick the navigation mode. Full-screen paths get the params as one
        // "param" string, tab paths go through the scheme router, room-info paths go through
        // sticky events, Taro paths reuse an open page, and all others navigate with a bundle.
        if (RouteTables.fullScreenPaths.contains(path)) {
            // A full-screen path called without params does not navigate at all.
            if (reactParamObj == null) {
                return;
            }
            String params = reactParamObj.toString();
            ARouter.getInstance().build(path).withString("param", params).navigation();
        } else if (RouteTables.tabPaths.contains(path)) {
            RouteNavigator.openSchemeWithBundle(path, Arguments.toBundle(reactParamObj));
        } else if (RouteTables.roomInfoPaths.contains(path)) {
            // 先把参数放到EventBus中再跳转
            openMciPage(path, reactParamObj);
        } else if (RouteTables.taroPaths.contains(path)) {
            openSingleTaskPage(path, reactParamObj);
        } else {
            RouteNavigator.navigateWithBundle(path, Arguments.toBundle(reactParamObj));
        }
    }

    @ReactMethod
    public void postBuglyException(String exceptionName, String exceptionMessage) {
    }

    @ReactMethod
    public void regCountryHistory(Promise promise) {

    }

    @ReactMethod
    public void regStaticDataWithType(String type, Callback callback) {
        // A blank type returns without invoking the callback.
        if (StringUtils.isBlank(type)) {
            return;
        }
        // File reads run on a background pool, so the callback is invoked from that pool thread.
        ThreadPoolManager.getSecondaryPool().execute(new Runnable() {
            @Override
            public void run() {
                // The cache file name and asset key are chosen by the current language, with the
                // countryListEN pair as the final else branch.
                if (type.equals("countryList")) {
                    String key;
                    String jsonType;
                    String language = LocaleUtils.getCurrentLanguage();
                    if (language.equals("")) {
                        key = "countryListCN";
                        jsonType = "CountryListCh.json";
                    } else if (language.equals("")) {
                        key = "countryListTC";
                        jsonType = "CountryListTC.json";
                    } else if (language.equals("")) {
                        key = "countryListJA";
                        jsonType = "CountryListJa.json";
                    } else {
                        key = "countryListEN";
                        jsonType = "CountryListEn.json";
                    }
                    String value = getNativeStaticData(jsonType, key);
                    callback.invoke(value);
                } else if (type.contains("provience_")) {
                    String[] split = type.split("_");
                    String cid = split[1];
                    String jsonType = "ProvienceList.json";
                    String key = "provienceList";
                    try {
                        String jsonProvienceStr = getNativeStaticData(jsonType, key);
                        JSONObject jsonObject = new JSONObject(jsonProvienceStr);
                        JSONObject languageObject = jsonObject.optJSONObject(LocaleUtils.getCurrentLanguageName());
                        String value = null;
                        if (languageObject != null) {
                            value = languageObject.optString(cid);
                        }
                        // optString returns "" for a missing id, and defaultIfBlank turns that
                        // into "[]". A missing language object gives the same "[]".
                        callback.invoke(StringUtils.defaultIfBlank(value, new JSONArray().toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @ReactMethod
    public void removeChatBtn() {
        Activity activity = getCurrentActivity();
        // The lookup returns null for any activity other than HotelListActivity, so casting before
        // the type check is harmless.
        FrameLayout contentView = (FrameLayout) getHotelListContentView(activity);
        if (activity instanceof HotelListActivity) {
            activity.runOnUiThread(() -> {
                if (mChatView != null && contentView != null) {
                    mChatView.cancelAnimations();
                    contentView.removeView(mChatView);
                    mChatView = null;
                }
            });
        }
    }

    @ReactMethod
    public void rsaEncrypt(String origin, String key, Callback callback) {
        callback.invoke(RsaUtils.encrypt(origin, key));
    }

    @ReactMethod
    public void saveLocalInfo(ReadableMap reactParamObj) {
        if (reactParamObj == null) {
            return;
        }

        // When both keys are present, "orderNos" wins and "userInfo" is ignored.
        if (reactParamObj.hasKey("orderNos")) {
            // Order numbers are stored locally only while no user is logged in. Otherwise the call
            // is ignored.
            if (AccountManager.getInstance().getUserEnv().isLogin()) {
                return;
            }

            ReadableArray array = reactParamObj.getArray("orderNos");
            if (array == null) {
                return;
            }

            try {
                // The React array is re-read through its JSON text. optString turns each element,
                // including numbers, into the order number string.
                JSONArray jsonArray = new JSONArray(array.toString());
                List<OrderItem> items = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    OrderItem item = new OrderItem();
                    item.setOrderNo(jsonArray.optString(i));
                    items.add(item);
                }

                OrderStore.appendOrders(mContext, "", items);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (reactParamObj.hasKey("userInfo")) {
            // Logging in from the map is followed by deleting the locally stored order file.
            LoginUserHelper.loginFromReactMap(reactParamObj);

            OrderStore.deleteFile(mContext, "");
        }
    }

    @ReactMethod
    public void saveRegCountry(String input, int type, Promise promise) {

    }

    @ReactMethod
    public void saveVerifyAccessTicket(ReadableMap params) {
        if (params == null) {
            return;
        }
        // Missing keys are passed to AccountManager as empty strings rather than null.
        String accessTicket = params.hasKey("accessTicket") ? params.getString("accessTicket") : "";
        String gcMemberId = params.hasKey("gcMemberId") ? params.getString("gcMemberId") : "";
        AccountManager.getInstance().saveAccessTicket(accessTicket, gcMemberId);
    }

    @ReactMethod
    public void scrollAlert(String title, String textA, String textB, String textC,
                            String textD, Callback callback) {
        // The parts are joined in the order C, D, A, B before HTML conversion, so "a", "b", "c",
        // "d" become "cdab".
        String text = textC + textD + textA + textB;
        text = HtmlUtils.htmlToText(text);
        boolean hasTile = !StringUtils.isBlank(title);
        Activity activity = getCurrentAliveActivity();
        if (activity == null) {
            return;
        }
        // The button labels come from app resources rather than from the caller.
        MessageDialog dialog = new MessageDialog(activity, title,
                MyApplication.getAppContext().getResources().getString(R.string.rn_dialog_confirm),
                MyApplication.getAppContext().getResources().getString(R.string.rn_dialog_cancel),
                text,
                hasTile);
        // This dialog is not stored in mAlertTitleDialog, so neither alertTitleDismiss nor
        // onHostDestroy can close it.
        dialog.show();
        dialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onCancel() {//点击取消时回调
                callback.invoke("0");
            }

            @Override
            public void onConfirm() {//点击确定时回调
                callback.invoke("1");
            }
        });
    }

    @ReactMethod
    public void selectedCurrency(String currency) {
        if (!StringUtils.isBlank(currency)) {
            // The currency is saved asynchronously, the preferences are committed through
            // UserPreferenceService, and EnabledFlag(true) is posted to the event bus. A blank
            // currency changes nothing.
            PreferenceUtils.getInstance().putStringAsync("default_currency", currency);
            new UserPreferenceService().commitDefaultPreferences();
            EventBusUtils.post(new EnabledFlag(true));
        }
    }

    @ReactMethod
    public void shareRequestWith(ReadableMap params) {
        if (params == null) {
            // jsParams为空，直接返回，分享无效
            return;
        }
        // This path reads the image URL from "imgUrl" through getShareInfo, while shareSth reads
        // it from "image".
        String channel = params.hasKey("channel") ? params.getString("channel") : "";
        ShareInfo shareInfo = getShareInfo(params);
        // The dialog is local and only asked for a share link. It is not shown or stored, so it
        // never receives activity results.
        ShareBottomDialog shareBottomDialog = new ShareBottomDialog(getCurrentAliveActivity(), shareInfo);
        shareBottomDialog.requestShareLink(channel);
    }

    @ReactMethod
    public void shareSth(ReadableMap params) {
        Activity activity = getCurrentActivity();
        if (params == null || activity == null) {
            return;
        }

        ReadableMap shareParams = null;
        if (params.hasKey("param")) {
            shareParams = params.getMap("param");
        }
        // Each missing key becomes "". The JS side must send the event id under "envent_id"
        // exactly as spelled here.
        String envent_id = params.hasKey("envent_id") ? params.getString("envent_id") : "";
        String desc = params.hasKey("desc") ? params.getString("desc") : "";
        String title = params.hasKey("title") ? params.getString("title") : "";
        String imgUrl = params.hasKey("image") ? params.getString("image") : "";
        String defaultImgUrl = params.hasKey("defaultImage") ? params.getString("defaultImage") : "";
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(title);
        shareInfo.setDesc(desc);

        if (!TextUtils.isEmpty(imgUrl)) {
            shareInfo.setImgUrl(imgUrl);
        }

        if (!TextUtils.isEmpty(defaultImgUrl)) {
            shareInfo.setDefaultImgUrl(defaultImgUrl);
        }
        // The tracking event is sent only when an id was given.
        if (!TextUtils.isEmpty(envent_id)) {
            AppHelper.getInstance().trackEvent(activity, envent_id);
        }

        // 分享内容参数
        if (shareParams != null) {
            String linkType = shareParams.hasKey("linkType") ? shareParams.getString("linkType") : "";
            String linkMetadata = shareParams.hasKey("linkMetadata") ? shareParams.getString("linkMetadata") : "";
            shareInfo.setLinkType(linkType);
            shareInfo.setLinkMetadata(linkMetadata);
        }
        // The page name is fixed here, unlike getShareInfo, which takes it from the params.
        shareInfo.setPageName("Reservation:Reservation Information Page");
        // The dialog is stored so onActivityResult can pass it results and onHostDestroy can
        // release it.
        mShareBottomDialog = new ShareBottomDialog(activity, shareInfo);
        mShareBottomDialog.show();
    }

    @ReactMethod
    public void showAppScoreViewWithType(String scoreType) {
        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The previous rating dialog is dismissed before the new one replaces it.
        if (mScoreDialog != null) {
            mScoreDialog.dismiss();
        }
        mScoreDialog = new RateDialog(activity, scoreType);
        mScoreDialog.show();
    }

    @ReactMethod
    public void showChatBtn(ReadableMap reactParamObj) {
        Activity activity = getCurrentActivity();
        if (activity instanceof HotelListActivity) {
            // All view work runs on the UI thread. A null map is checked there and ends the call.
            activity.runOnUiThread(() -> {
                if (reactParamObj == null) {
                    return;
                }

                boolean closeRobot = false;
                // The "showNiceChat" value is passed unchanged as the first argument of
                // setMapParams.
                if (reactParamObj.hasKey("showNiceChat")) {
                    closeRobot = reactParamObj.getBoolean("showNiceChat");
                }

                boolean isAnimation = false;
                if (reactParamObj.hasKey("animation")) {
                    isAnimation = reactParamObj.getBoolean("animation");
                }
                // The view is built only once. While it exists, later calls only show it, and
                // their hotelCode2, webToken and trackData values are not applied.
                if (mChatView == null) {
                    FrameLayout contentView = (FrameLayout) getHotelListContentView(activity);
                    if (contentView == null) {
                        return;
                    }

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The button is pinned to the bottom-start corner with no side margin, 43 dp
                    // above the bottom edge.
                    layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
                    layoutParams.leftMargin = 0;
                    layoutParams.bottomMargin = DensityUtils.dpToPx(43);
                    mChatView = new ChatView(activity);
                    contentView.addView(mChatView, layoutParams);
                    mChatView.setOnClickListener(v -> {
                        if (mChatView != null) {
                            mChatView.openChat();
                        }
                    });
                    // The button starts hidden and is then revealed below, either animated or made
                    // visible at once.
                    mChatView.setVisibility(View.GONE);

                    String hotelCode = null;
                    if (reactParamObj.hasKey("hotelCode2")) {
                        hotelCode = reactParamObj.getString("hotelCode2");
                    }

                    String webToken = null;
                    if (reactParamObj.hasKey("webToken")) {
                        webToken = reactParamObj.getString("webToken");
                    }

                    Map<String, Object> productParams = null;
                    if (reactParamObj.hasKey("trackData")) {
                        ReadableMap reactParams = reactParamObj.getMap("trackData");
                        // A missing or null trackData map is sent as an empty map, never as null.
                        productParams = reactParams != null ? reactParams.toHashMap() : new HashMap<>();
                    } else {
                        productParams = new HashMap<>();
                    }
                    mChatView.setMapParams(closeRobot, hotelCode, webToken, productParams);
                }

                if (mChatView != null) {
                    if (isAnimation) {
                        mChatView.startShowAnimation();
                    } else {
                        mChatView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @ReactMethod
    public void showDialog(boolean isPlainText,
                           String title,
                           String message,
                           String positiveText,
                           String negativeText,
                           boolean isHighlight,
                           Callback callback) {
        Activity activity = getCurrentAliveActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // The message is converted from HTML unless the caller marks it as plain text.
        if (!isPlainText) {
            message = HtmlUtils.htmlToText(message);
        }

        // The previous alert is dismissed and dropped before the new one is built.
        if (mAlertTitleDialog != null) {
            if (mAlertTitleDialog.isShowing()) {
                mAlertTitleDialog.dismiss();
            }
            mAlertTitleDialog = null;
        }

        // Highlight is sent to MessageDialog as 1 when requested and -1 otherwise.
        int highlightType = -1;
        if (isHighlight) {
            highlightType = 1;
        }
        // This constructor takes the negative label before the positive one, as alertTitle does.
        MessageDialog dialog = new MessageDialog(activity, title, negativeText, positiveText, message, !TextUtils.isEmpty(title), highlightType);
        mAlertTitleDialog = dialog;
        dialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onCancel() {
                callback.invoke("0");
            }

            @Override
            public void onConfirm() {
                callback.invoke("1");
            }
        });

        // Clearing the field on dismiss stops alertTitleDismiss and onHostDestroy from acting on a
        // dialog that is already gone.
        mAlertTitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAlertTitleDialog = null;
            }
        });

        if (!mAlertTitleDialog.isShowing()) {
            mAlertTitleDialog.show();
        }
    }

    @ReactMethod
    public void showLoading(int loadingStyle) {
        Context activity = getCurrentAliveActivity();

        // Style 4 uses the separate text dialog with one resource message and skips the shared
        // helper.
        if (loadingStyle == 4) {
            if (mTextLoadingDialog == null) {
                mTextLoadingDialog = new LoadingDialog(activity);
                mTextLoadingDialog.setMessages(Collections.singletonList(activity.getString(R.string.text_loading_message)));
            }
            if (!mTextLoadingDialog.isShowing()) {
                mTextLoadingDialog.show();
            }

            return;
        }

        // The helper is created once and kept. Without an activity no loading is shown.
        if (mLoadingDialog == null) {
            if (activity == null) {
                return;
            }
            mLoadingDialog = new LoadingDialogHelper(activity);
        }

        // The cancel listener is set again on each show because dismissLoading clears it. A helper
        // that is already showing is left alone.
        if (!mLoadingDialog.isLoadingShowing()) {
            mLoadingDialog.setOnCancelListener(this);
            mLoadingDialog.showLoadingDialogWithStyle(loadingStyle);
        }
    }

    @ReactMethod
    public void showMfaAlert(ReadableMap reactParamObj) {
        Activity activity = getCurrentAliveActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The cached account info is read from the "account_info" file. The alert opens only when
        // that object asks for the not-verified message.
        AccountBean.GcInfo object = (AccountBean.GcInfo) FileIOUtils.getObject(activity, "account_info");
        if (object == null || !object.isShowNotVerifyMessage()) {
            return;
        }
        Intent intent = new Intent(activity, VerifyAlertActivity.class);
        // A booking origin adds the "from_page" and "destination_path" extras for the alert
        // screen.
        if (reactParamObj.hasKey("isFromBooking") && reactParamObj.getBoolean("isFromBooking")) {
            intent.putExtra("from_page", "page_booking");
            intent.putExtra("destination_path", "/business/Home");
        }
        activity.startActivity(intent);
    }

    @ReactMethod
    public void showVoucherDialog(ReadableMap params, Callback callback) {
        if (params == null || callback == null) return;
        Activity activity = getCurrentAliveActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return;
        JsonParser jsonParser = new JsonParser();
        // The params are parsed from their JSON text, and anything other than a JSON object is
        // ignored.
        JsonElement jsonElement = jsonParser.parse(params.toString());
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return;
        }
        PushVoucherBean.PushVoucherData data = JsonUtils.gson().fromJson(jsonElement, PushVoucherBean.PushVoucherData.class);
        if (data == null) return;
        // The dialog is built on the UI thread. The callback receives 1 only on confirm, and no
        // other answer is sent.
        activity.runOnUiThread(() -> {
            new PushVoucherDialog(activity)
                    .setHeaderText(data.getTitle())
                    .setMessageText(data.getVoucherName())
                    .setConfirmText(data.getButtonText())
                    .setNotes(data.getPopupContentText(), data.getPopupFooterText())
                    .setVouchers(data.getIconInfoList())
                    .setListener(new PushVoucherDialog.VoucherDialogListener() {
                        @Override
                        public void onConfirm() {
                            callback.invoke(1);
                        }
                    })
                    .show();
        });
    }

    @ReactMethod
    public void startNativeVerify(boolean isPassive, String authentication, int eid, Promise promise) {
        // isPassive chooses the verify type passed to VerifyManager.
        String verifyType = isPassive ? "passivity" : "initiative";
        VerifyManager.getInstance().verifyService(verifyType, authentication, eid, new VerifyManager.VerifyResultListener() {
            @Override
            public void onFailure() {
                WritableMap map = Arguments.createMap();
                map.putInt("result", VERIFY_CANCEL);
                map.putString("validateCode", "");
                map.putString("validateId", "");
                // Every outcome resolves, and none rejects. JavaScript always gets a map with
                // result, validateCode and validateId, where the last two are empty unless a
                // result arrived.
                promise.resolve(map);
            }

            @Override
            public void onBypass(String data) {
                WritableMap map = Arguments.createMap();
                map.putInt("result", VERIFY_WITH_BEFORE);
                map.putString("validateCode", "");
                map.putString("validateId", "");
                promise.resolve(map);
            }

            @Override
            public void onCancelled() {
                WritableMap map = Arguments.createMap();
                map.putInt("result", VERIFY_CANCEL);
                map.putString("validateCode", "");
                map.putString("validateId", "");
                promise.resolve(map);
            }

            @Override
            public void onResult(int result,
                                 @Nullable String validateCode, @Nullable String validateId) {
                WritableMap map = Arguments.createMap();
                // Only a result equal to VERIFY_SUCCESS is sent as 1. Any other value, such as 3,
                // is sent as 0.
                map.putInt("result", VERIFY_SUCCESS != result ? SUCCESS_VALID : VERIFY_SUCCESS);
                map.putString("validateCode", validateCode);
                map.putString("validateId", validateId);
                promise.resolve(map);
            }
        });
    }

    @ReactMethod
    public void uploadCrashInfo2Server(String tag, String crashMsg) {
        // The line is "<current time> CustomCrashLog: <tag> <message>", queued with
        // RequestLogUploader.
        String crashInfo = String.format("%s CustomCrashLog: %s %s", DateUtils.getCurrentDateTimeString(), tag, crashMsg);
        RequestLogUploader.getInstance().addLog(crashInfo);
    }

    @ReactMethod
    public void verifyTouchIdCallback(Callback callback) {
        // Always answers "0".
        callback.invoke("0");
    }

    private void callBackInvoke(Object... args) {
        // This makes the pending callback one-shot. A second call, or a call with nothing pending,
        // does nothing.
        if (mCallback != null) {
            mCallback.invoke(args);
            mCallback = null;
        }
    }

    private boolean finishProductDetail(Activity activity) {
        if (!(activity instanceof HotelDetailActivity)) {
            return false;
        }
        Dialog dialog = ((HotelDetailActivity) activity).getPriceDialog();
        // Any price dialog the screen holds is dismissed and counts as handled, whether or not it
        // is showing.
        if (dialog != null) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    private Activity getCurrentAliveActivity() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            // Only a null activity is replaced. Callers that need a live activity check
            // isFinishing and isDestroyed themselves.
            activity = AppActivityManager.getInstance().getCurrentActivity();
        }
        return activity;
    }

    /**
     * Returns the android.R.id.content view of a HotelListActivity, or null for any other activity
     * or when the window is missing. Callers cast the result to FrameLayout.
     */
    private View getHotelListContentView(Activity activity) {
        View v = null;
        if (activity instanceof HotelListActivity) {
            Window window = activity.getWindow();
            if (window != null) {
                FrameLayout decorView = (FrameLayout) window.getDecorView();
                if (decorView != null) {
                    v = decorView.findViewById(android.R.id.content);
                }
            }
        }

        return v;
    }

    private String getNativeStaticData(String jsonType, String key) {
        // StaticDataManager is asked to refresh the cache from assets for this key before the
        // cached file is read.
        StaticDataManager.updateFromAssetsIfNewer(key);
        // 本地文件为空时从assets写入后再读取
        String staticPath = FileUtils.readData(MyApplication.getAppContext(), jsonType);
        // If the cached file is blank, the asset content is written to it and read back. The
        // result can still be blank when the asset is empty too.
        if (StringUtils.isBlank(staticPath)) {
            String result = FileUtils.getAssetsData(MyApplication.getAppContext(), key);
            FileUtils.write(MyApplication.getAppContext(), result, jsonType);
            staticPath = FileUtils.readData(MyApplication.getAppContext(), jsonType);
        }
        return staticPath;
    }

    /**
     * Never returns null. Invalid JSON is logged and yields an empty map.
     */
    private Map<String, Object> getQueryMap(String param) {
        Map<String, Object> map = null;
        try {
            Object json = new JSONObject(param);

            map = JsonUtils.toMap((JSONObject) json);
        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }
        return map == null ? new HashMap<>() : map;
    }

    private Observable<String> getRequestObservable(ApiService apiService, Map<String, Object> paramsMap) {
        Map query = (Map) paramsMap.get("query");
        // The header map is removed from the query, changing the map inside paramsMap, so it is
        // not sent in the body. For example, {a:1, httpCustomHeads:{X:"y"}} sends body {a:1} with
        // header X: y.
        if (query != null && query.containsKey("httpCustomHeads")) {
            Map<String, String> headers = (Map<String, String>) query.get("httpCustomHeads");
            query.remove("httpCustomHeads");
            return apiService.postWithHeaders(paramsMap, headers);
        }
        return apiService.postObservable(paramsMap);
    }

    /**
     * Builds the ShareInfo for shareRequestWith. Missing keys become "", and the image URLs are
     * set only when non-empty.
     */
    private ShareInfo getShareInfo(ReadableMap jsParams) {
        // H5分享参数
        ReadableMap shareParams = null;
        if (jsParams.hasKey("param")) {
            shareParams = jsParams.getMap("param");
        }

        // H5分享信息
        String desc = jsParams.hasKey("desc") ? jsParams.getString("desc") : "";
        String title = jsParams.hasKey("title") ? jsParams.getString("title") : "";
        String imgUrl = jsParams.hasKey("imgUrl") ? jsParams.getString("imgUrl") : "";
        String defaultImgUrl = jsParams.hasKey("defaultImage") ? jsParams.getString("defaultImage") : "";
        String copyContent = jsParams.hasKey("copyContent") ? jsParams.getString("copyContent") : "";
        String pageName = jsParams.hasKey("pageName") ? jsParams.getString("pageName") : "";
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(title);
        shareInfo.setDesc(desc);
        shareInfo.setCopyContent(copyContent);
        shareInfo.setPageName(pageName);

        if (!TextUtils.isEmpty(imgUrl)) {
            shareInfo.setImgUrl(imgUrl);
        }

        if (!TextUtils.isEmpty(defaultImgUrl)) {
            shareInfo.setDefaultImgUrl(defaultImgUrl);
        }

        // H5分享参数
        if (shareParams != null) {
            String linkType = shareParams.hasKey("linkType") ? shareParams.getString("linkType") : "";
            String linkMetadata = shareParams.hasKey("linkMetadata") ? shareParams.getString("linkMetadata") : "";
            shareInfo.setLinkType(linkType);
            shareInfo.setLinkMetadata(linkMetadata);
        }
        return shareInfo;
    }

    private void openMciPage(String path, ReadableMap reactParamObj) {
        if (reactParamObj == null) {
            return;
        }
        try {
            JSONObject paramsJson = new JSONObject(reactParamObj.toString());
            // With neither "param" nor "result", the whole params object becomes one sticky event.
            // Otherwise both strings are sent, and a missing one is "".
            if (!paramsJson.has("param") && !paramsJson.has("result")) {
                EventBusUtils.postSticky(new BaseEvent(paramsJson.toString()));
            } else {
                String params = paramsJson.optString("param");
                String compileRoom = paramsJson.optString("result");
                EventBusUtils.postSticky(new BaseEvent(params, compileRoom));
            }
            // Navigation happens only after the sticky event is posted, so the page finds its data
            // when it subscribes. A JSON parse failure leaves the page unopened.
            ARouter.getInstance().build(path).navigation();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void openSingleTaskPage(String path, ReadableMap reactParamObj) {
        Stack<Activity> activityStack = AppActivityManager.getInstance().getActivityStack();
        // 栈中已存在同一个Taro页面时，关闭其上方的页面回到该页面
        if (activityStack != null && !activityStack.isEmpty()) {
            int currentIndex = 0;
            // Only the "/business/TaroPage" path searches the stack, matching TaroHomeActivity
            // instances by component name without regard to case.
            for (int index = 0; index < activityStack.size(); index++) {
                Activity activity = activityStack.get(index);
                // 组件名相同 证明是同一个page
                if ("/business/TaroPage".equalsIgnoreCase(path) && activity instanceof TaroHomeActivity) {
                    String taroComponentName = ((TaroHomeActivity) activity).getTaroComponentName();
                    if (!StringUtils.isBlank(taroComponentName) && taroComponentName.equalsIgnoreCase(reactParamObj.getString("taroComponentName"))) {
                        currentIndex = index;
                        break;
                    }
                }
            }

            // A match at index 0 cannot be told apart from no match, so a new page is opened in
            // that case.
            if (currentIndex > 0) {
                // Finishes from the top down to just above the match. For a stack [Home, Taro,
                // Detail, X] with the match at 1, indices 3 and 2 are finished.
                for (int i = activityStack.size() - 1; i > currentIndex; i--) {
                    AppActivityManager.getInstance().finishActivity(activityStack.get(i));
                }
                return;
            }
        }

        // 第一次跳转或者 原生路由页面
        RouteNavigator.navigateWithBundle(path, Arguments.toBundle(reactParamObj));
    }

    private String parserRequestParams(Map map) {
        StringBuffer stringBuffer = new StringBuffer();
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            stringBuffer.append(entry.getKey().toString());
            stringBuffer.append("'");
            stringBuffer.append(entry.getValue() == null ? "" : entry.getValue().toString());
            stringBuffer.append(iterator.hasNext() ? "" : "");
        }
        return stringBuffer.toString();
    }

    private void showCircleAlertDialog(MessageDialog dialog, Callback callback) {
        final Activity activity = getCurrentAliveActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (mAlertTitleDialog != null) {
            if (mAlertTitleDialog.isShowing()) {
                mAlertTitleDialog.dismiss();
            }
        }

        mAlertTitleDialog = dialog;
        // The alert cannot be cancelled with back or an outside touch, so only its buttons close
        // it and answer the callback.
        mAlertTitleDialog.setCancelable(false);
        mAlertTitleDialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onCancel() {//点击取消时回调
                callback.invoke("0");
            }

            @Override
            public void onConfirm() {//点击确定时回调
                callback.invoke("1");
            }
        });
        mAlertTitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAlertTitleDialog = null;
            }
        });

        // Guards against showing the same dialog instance twice.
        if (!mAlertTitleDialog.isShowing()) {
            mAlertTitleDialog.show();
        }

    }

    private void updateNotification() {
        boolean isNotify = NotificationUtils.isNotificationEnabled(getCurrentAliveActivity());
        // With the system permission on, the preferences are committed with the receive-push flag
        // forced to "true". With it off, the pending callback gets false.
        if (isNotify) {
            UserPreferenceService userPreferenceService = new UserPreferenceService() {
                @Override
                public String getReceivePushFlag() {
                    // The loading indicator appears when the service reads the flag, and each
                    // commit outcome below hides it.
                    showLoading(1);
                    return String.valueOf(true);
                }

                @Override
                public void onCommitResult(BaseModel baseModel) {
                    dismissLoading();
                    // Only status 0 counts as success. The "allow" preference is then saved as
                    // true and the callback answered true, and every other outcome answers false.
                    if (baseModel != null && baseModel.getStatus() == 0) {
                        PreferenceUtils.getInstance().putBooleanAsync("allow", true);
                        callBackInvoke(true);
                    } else {
                        onCommitFailed();
                    }
                }

                @Override
                public void onCommitFailed() {
                    dismissLoading();
                    callBackInvoke(false);
                }
            };
            userPreferenceService.commitDefaultPreferences();
        } else {
            callBackInvoke(false);
        }
    }
}
