/*
 * Search-entry screen with two forms chosen by searchType: 1 builds the room-awards layout and any
 * other value the hotel layout. ARouter.inject at the start of initToolbar fills the @Autowired
 * fields from the intent, and the layout choice and initData both read them.
 * SearchEntrancePresenter does the search work and reacts to clicks, activity results and EventBus
 * room selections. On the first resume the screen checks location permission and, with both
 * granted, feeds located city data to the presenter. showLoading and dismissLoading pick their
 * dialog by the same searchType test.
 */
package com.selvivan.business.searchentrance;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.selvivan.R;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.business.search.SearchActivity;
import com.selvivan.framework.dsbridge.JavascriptLauncher;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.ContextProvider;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.view.BGATitleBar;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.LoadingDialog;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observer;
import rx.Observable;

import app.location.LocationHelper;
import app.core2.AppHelper;
import app.analytics.PlaceholderTracking;
import app.tracking.AnalyticsTracker;
import room.select.RoomSelectList;
import pub.devrel.easypermissions.AfterPermissionGranted;
import window.WindowHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/business/HotelMain")
public class SearchEntranceActivity extends BaseMvpActivity
        implements ContextProvider, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    public BGATitleBar titleBar;

    /**
     * Both layouts bind these fields to their own view ids, so they refer to whichever layout was
     * set. specialCodeView is only bound by the hotel layout and stays null in room-awards mode.
     */
    public TextView destinationView, checkInDateView, checkOutDateView, roomCountView, rateView, guestNoteView,
            corporateCodeView, promoView, nightCountView, adultCountView, childCountView, cityView, hotelNameView,
            roomTypeView, specialCodeView;

    // 0-hotel;1-roomAwards
    @Autowired(name = "hSearchType")
    public int searchType;

    @Autowired(name = "city")
    public String city;

    @Autowired(name = "timeZone")
    public String timeZone;

    @Autowired(name = "searchKey")
    public String searchKey;

    @Autowired(name = "from_order_list")
    public boolean fromOrderList;

    @Autowired(name = "title")
    public String title;
    @Autowired(name = "codeType")
    public String codeType;

    @Autowired(name = "specialCode")
    public String specialCode;

    /**
     * Cached after the first successful lookup in fillMoreHtmlBean, so later taps skip
     * StaticDataManager.
     */
    public MoreHtmlBean htmlBean;
    /**
     * Created lazily in startLocating and stopped, destroyed and cleared in onDestroy.
     */
    public LocationHelper locationHelper;
    /**
     * Used only when searchType is not 1. It is created on the first showLoading and then reused.
     */
    public LoadingDialog searchLoadingDialog;

    public Button searchButton;
    public SearchEntrancePresenter presenter;
    /**
     * Lets onResume run the location permission check once per activity instance.
     */
    public boolean firstResume = true;

    @Override
    public SearchEntrancePresenter createPresenter() {
        // Kept in a field so callbacks can reach the presenter; several of them check it for null
        // first.
        presenter = new SearchEntrancePresenter(this);
        return presenter;
    }

    public void dismissLoading() {
        // Room-awards search uses the base class dialog and all other types use
        // searchLoadingDialog. showLoading must branch the same way for a dismiss to reach the
        // dialog it shows.
        if (searchType == 1) {
            super.dismissLoadingDialog();
        } else {
            if (searchLoadingDialog != null && searchLoadingDialog.isShowing()) {
                searchLoadingDialog.dismiss();
            }
        }

    }

    /**
     * 定位开始
     */
    public final void startLocating() {
        // One helper is reused across calls, but its listener is replaced each time.
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
        }
        locationHelper.setOnLocationListener(new LocationHelper.LocationCallback() {
            @Override
            public void onLocated(BDLocation location, String city, String country, String searchKey) {
                if (presenter == null) {
                    return;
                }
                // The located country and BDLocation are dropped; only city and searchKey reach
                // the presenter.
                presenter.setLocationData(city, searchKey);
            }

            @Override
            public void onLocationFailed() {

            }
        });
        locationHelper.start();
    }

    public final void initHotelView() {
        // Replaces the content view, so every findViewById below must run after it.
        setContentView(R.layout.activity_more_hotel_search_home_page);
        View back = findViewById(R.id.iv_back);
        setFitMarginTop(back);
        back.setOnClickListener(this);
        ImageView logo = findViewById(R.id.iv_hotel_search_logo);
        String language = LocaleUtils.getCurrentLanguage();
        // Picks the logo by language code: "zh" and "zh-tw" have their own images, and any other
        // value gets the default.
        switch (language) {
            case "zh":
                logo.setImageResource(R.drawable.bg_selvivan_cn);
                break;
            case "zh-tw":
                logo.setImageResource(R.drawable.bg_selvivan_tw);
                break;
            default:
                logo.setImageResource(R.drawable.bg_selvivan);
                break;
        }
        destinationView = findViewById(R.id.tv_destination);
        View txt_date = findViewById(R.id.ll_date);
        checkInDateView = findViewById(R.id.tv_check_in_date);
        checkOutDateView = findViewById(R.id.tv_check_out_date);
        adultCountView = findViewById(R.id.tv_room_adult_count);
        nightCountView = findViewById(R.id.tv_room_night_count);
        roomCountView = findViewById(R.id.tv_room_count);
        childCountView = findViewById(R.id.tv_room_chiild_count);
        roomTypeView = findViewById(R.id.tv_room_type);
        View selAdult = findViewById(R.id.ll_guest);
        rateView = findViewById(R.id.tv_rate_code);
        guestNoteView = findViewById(R.id.tv_guest_note);
        corporateCodeView = findViewById(R.id.tv_corporate_idcode);
        promoView = findViewById(R.id.tv_promo_code);
        hotelNameView = findViewById(R.id.tv_hotel_name);
        cityView = findViewById(R.id.tv_city);
        specialCodeView = findViewById(R.id.tv_special_code);
        searchButton = findViewById(R.id.btn_search);
        // The custom title font applies only in English. Any exception from loading it or setting
        // it, including a missing view, is caught and logged, and the default typeface stays.
        if (LocaleUtils.isEnglish()) {
            try {
                TextView title = findViewById(R.id.tv_money_title);
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/PlayfairDisplay-Italic.ttf");
                title.setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        destinationView.setOnClickListener(this);
        txt_date.setOnClickListener(this);
        selAdult.setOnClickListener(this);
        // Same view as searchButton; here it is looked up again rather than read from the field.
        findViewById(R.id.btn_search).setOnClickListener(this);
        specialCodeView.setOnClickListener(this);
        findViewById(R.id.btn_hotel_info).setOnClickListener(this);

    }

    public final void initRoomAwardsView() {
        // This layout gives no listener to a special-code view or a hotel-info button, so those
        // onClick branches never fire in room-awards mode. Its search button and location row use
        // their own ids.
        setContentView(R.layout.activity_room_awards_search);
        titleBar = findViewById(R.id.titleBar);
        titleBar.setListener(new BGATitleBar.TitleBarListener2() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        findViewById(R.id.llLocation).setOnClickListener(this);
        destinationView = findViewById(R.id.tv_awards_destination);
        findViewById(R.id.mCalendarPicker).setOnClickListener(this);
        checkInDateView = findViewById(R.id.tv_awards_check_in_date);
        checkOutDateView = findViewById(R.id.tv_awards_check_out_date);
        adultCountView = findViewById(R.id.tv_awards_adult_count);
        nightCountView = findViewById(R.id.tv_awards_night_count);
        roomCountView = findViewById(R.id.tv_awards_room_count);
        childCountView = findViewById(R.id.tv_awards_child_count);
        roomTypeView = findViewById(R.id.tv_awards_room_type);
        findViewById(R.id.mRoomPicker).setOnClickListener(this);
        rateView = findViewById(R.id.tv_awards_rate_code);
        guestNoteView = findViewById(R.id.tv_awards_guest_note);
        corporateCodeView = findViewById(R.id.tv_corporate_idcode);
        promoView = findViewById(R.id.tv_awards_promo_code);
        hotelNameView = findViewById(R.id.tv_hotel_name);
        cityView = findViewById(R.id.tv_awards_city);
        searchButton = findViewById(R.id.btnSearchHotel);
        searchButton.setOnClickListener(this);
    }

    private void openHotelInfo() {
        // Reads the URL dictionary on an io thread and opens the page on the main thread. If no
        // bean is available, nothing is emitted and no page opens.
        Observable.<MoreHtmlBean>create(emitter -> fillMoreHtmlBean(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> openBestRateGuarantee(bean));

    }

    public final void fillMoreHtmlBean(Observer<? super MoreHtmlBean> emitter) {
        // Emits at most one bean, and only when the cache or StaticDataManager provides one.
        if (htmlBean == null) {
            htmlBean = StaticDataManager.getHtml5UrlDict();
        }
        if (htmlBean != null) {
            emitter.onNext(htmlBean);
        }
    }

    public final void openBestRateGuarantee(MoreHtmlBean bean) {

        JavascriptLauncher.openJavascriptCallPage(this, bean.getBestRateGuarantee());
    }

    /**
     * Cancelling the search dialog calls presenter.cancelEvents(), if a presenter exists.
     */
    public final void onLoadingCancelled(DialogInterface dialog) {
        if (presenter != null) {
            presenter.cancelEvents();
        }
    }

    public void showLoading() {
        // Same branch as dismissLoading. The custom dialog is built once with its cancel listener
        // and shown only when not already visible, so repeated calls keep a single dialog.
        if (searchType == 1) {
            super.showLoadingDialog();
        } else {
            if (searchLoadingDialog == null) {
                searchLoadingDialog = new LoadingDialog(this);
                searchLoadingDialog.setOnCancelListener(this::onLoadingCancelled);
            }
            if (!searchLoadingDialog.isShowing()) {
                searchLoadingDialog.show();
            }
        }
    }

    @Override
    public void initData() {
        // Stores true under "city_list_hot" only for searchType 0; room awards and any other type
        // store false.
        PreferenceUtils.getInstance().putBooleanAsync("city_list_hot", searchType == 0);
        // Hands the injected codes to the presenter before it reads the rest of the intent and
        // sets up the calendar dates.
        presenter.setSpecialCodeType(codeType, specialCode);
        presenter.initIntentData();
        presenter.initCalendarDate();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter; destination picks from onClick use request code 100.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // One handler serves both layouts: hotel and room-awards ids with the same action fall
        // through to a shared branch.
        switch (v.getId()) {
            case R.id.tv_destination:
                AppHelper.getInstance().trackEvent(this, "Search_Destination");
                startPageForResult(SearchActivity.class, 100);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;

            // Room-awards destination row, with the same action as tv_destination.
            case R.id.llLocation:
                AppHelper.getInstance().trackEvent(this, "Search_Destination");
                startPageForResult(SearchActivity.class, 100);
                break;
            case R.id.mCalendarPicker:
            case R.id.ll_date:
                AppHelper.getInstance().trackEvent(this, "Search_Date");
                presenter.startCalendarActivity();
                break;
            case R.id.mRoomPicker:
            case R.id.ll_guest:
                AppHelper.getInstance().trackEvent(this, "Search_Room");
                presenter.startSelectRoomsActivity();
                break;
            case R.id.tv_special_code:
                AppHelper.getInstance().trackEvent(this, "Search_Corpaorate");
                presenter.openSpecialCodeActivity();
                break;
            case R.id.btn_search:
            case R.id.btnSearchHotel:
                // Both layouts' search buttons start the same presenter search.
                presenter.goHotelReactNative();
                break;
            case R.id.btn_hotel_info:
                openHotelInfo();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops and frees the location helper before the loading dialog is dismissed and super
        // runs.
        if (locationHelper != null) {
            locationHelper.stop();
            locationHelper.destroy();
            locationHelper = null;
        }
        // Closes whichever dialog showLoading used, before the window goes away.
        dismissLoading();
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(RoomSelectList listBean) {
        if (presenter != null) {
            // Passes the rooms from a posted RoomSelectList to the presenter, and ignores them if
            // no presenter exists.
            presenter.operateRoomsBean(listBean.getRooms());
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Day/night styling is reapplied in each permission callback, as it also is in
        // onPermissionsGranted and onRequestPermissionsResult.
        WindowHelper.applyDayNight(getDelegate());
        // If both location permissions are denied, the first-request flag is cleared, so
        // openLocationPermission stops asking.
        if (perms.size() >= 2) {
            PreferenceUtils.getInstance().putBooleanAsync("first_location_permission", false);
        }
        if (perms.size() > 0) {
            PlaceholderTracking.trackR6uupdateInstagram();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        WindowHelper.applyDayNight(getDelegate());
        // Tracked only when both permissions come back granted in one result.
        if (perms.size() == 2) {
            PlaceholderTracking.trackR6uupdateAddModifyClick();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WindowHelper.applyDayNight(getDelegate());
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied,
        // and reruns the @AfterPermissionGranted(130) method once the request is fully granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume runs the permission check; returning from another screen does not.
        if (firstResume) {
            firstResume = false;
            openLocationPermission();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Request code 130 ties this method to the requests below, so a full grant calls it again with
     * nothing missing and it reaches startLocating.
     */
    @AfterPermissionGranted(130)
    public void openLocationPermission() {
        List<String> lists = new ArrayList<>();
        if (!EasyPermissions.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION")) {
            lists.add("android.permission.ACCESS_FINE_LOCATION");
        }
        if (!EasyPermissions.hasPermissions(this, "android.permission.ACCESS_COARSE_LOCATION")) {
            lists.add("android.permission.ACCESS_COARSE_LOCATION");
        }
        // The missing count decides the path. With 2 missing, both are requested while the flag is
        // true, and onPermissionsDenied clears the flag. With 1 missing, the flag is cleared
        // before asking, so that permission is not requested again. With 0 missing, locating
        // starts at once.
        int size = lists.size();
        if (size > 1) {
            if (PreferenceUtils.getInstance().getBoolean("first_location_permission", true)) {
                WindowHelper.setStatusBarColor(getWindow(), Color.TRANSPARENT);
                ActivityCompat.requestPermissions(this, lists.toArray(new String[size]), 130);
            }
        } else if (size == 1) {
            if (PreferenceUtils.getInstance().getBoolean("first_location_permission", true)) {
                PreferenceUtils.getInstance().putBooleanAsync("first_location_permission", false);
                WindowHelper.setStatusBarColor(getWindow(), Color.TRANSPARENT);
                ActivityCompat.requestPermissions(this, lists.toArray(new String[size]), 130);
            }
        } else {
            startLocating();
        }
    }

    @Override
    public void initToolbar() {
        // Must come first: searchType and the other @Autowired fields hold their defaults until
        // this runs.
        ARouter.getInstance().inject(this);
        if (searchType == 1) {
            initRoomAwardsView();
            //统计
            AnalyticsTracker.trackScreenEvent("GC:Room Awards by Points Page", null);
        } else {
            // The light status bar is set only for the hotel layout.
            setLightStatusBar();
            initHotelView();
        }
    }

}
