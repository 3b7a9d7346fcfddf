/*
 * Shows one hotel's location on a fixed AMap preview with its local and translated names and
 * addresses, and opens a full map screen when the preview is tapped. The hotel arrives through a
 * sticky EventBus event into the hotel field. initData then reads its coordinates, drops a marker
 * and fills the text views. It also copies the identifiers that launchMapActivity later sends as
 * intent extras. The stored map type picks which of three map activities opens, and the activity
 * forwards its own lifecycle calls to the MapView.
 */
package com.selvivan.business.hotel.askedmap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.selvivan.R;
import com.selvivan.business.hotel.model.FastCheckBean;
import com.selvivan.business.peripherymap.PeripheryMapActivity;
import com.selvivan.business.peripherymap.baidumap.BaiduMapActivity;
import com.selvivan.framework.google.OverSeaMapActivity;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.LanguageUtil;
import com.selvivan.framework.util.StringUtil;

import app.selrelix.SelreLix;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class AskedMapActivity extends BaseMvpActivity {
    @BindView(R.id.iv_card_close)
    public ImageView mIvCardClose;
    @BindView(R.id.map_view)
    public MapView mMapView;
    @BindView(R.id.tv_asked_address)
    public TextView mTvAskedAddress;
    @BindView(R.id.tv_asked_address_local)
    public TextView mTvAskedAddressLocal;
    @BindView(R.id.tv_asked_name)
    public TextView mTvAskedName;
    @BindView(R.id.tv_asked_name_local)
    public TextView mTvAskedNameLocal;
    public AMap aMap;

    public String latitude;
    public String longitude;
    public String hotelName;
    public String hotelAddress;
    public String hotelCode;
    public String country;
    public String brand;
    public String mapType;
    public String mapCountry;

    public FastCheckBean.Hotel hotel;


    /**
     * Static entry that only delegates to the instance method; the map click listener calls it
     * before finishing this screen.
     */
    public static void launchMapFromActivity(AskedMapActivity activity){
        activity.launchMapActivity();
    }

    @Override
    public void initData() {
        //传值
       super.initData();
        getIntent();
        // hotel is set only by the sticky hotel holder (SelreLix). When it is null, no marker is drawn and the
        // text views keep their layout defaults.
        if (null != hotel) {
            //获取经纬度 AMAP GOOGLEMAP BAIDUMAP
            latitude = hotel.getLatitude();
            longitude = hotel.getLongitude();
            // A marker is drawn only when both strings are non-empty; a non-numeric string makes
            // Double.valueOf throw NumberFormatException.
            if (!StringUtil.isEmpty(latitude) && !StringUtil.isEmpty(longitude)) {
                addHotelMarker(Double.valueOf(latitude), Double.valueOf(longitude));
            }

            String localName = hotel.getLocalHotelName();
            hotelName = hotel.getHotelName();

            // When the flag is true, the local name is the only name shown and the second row is
            // hidden; otherwise both rows show, local first.
            if (hotel.getSameLocalName()) {
                mTvAskedNameLocal.setText(localName);
                mTvAskedName.setVisibility(View.GONE);
            } else {
                mTvAskedNameLocal.setText(localName);
                mTvAskedName.setText(hotelName);
                mTvAskedName.setVisibility(View.VISIBLE);
            }

            String localAddress = hotel.getLocalHotelAddress();
            hotelAddress = hotel.getHotelAddress();
            // The address rows use the same name flag, so they are hidden or shown together with
            // the name rows.
            if (hotel.getSameLocalName()) {
                mTvAskedAddressLocal.setText(localAddress);
                mTvAskedAddress.setVisibility(View.GONE);
            } else {
                mTvAskedAddressLocal.setText(localAddress);
                mTvAskedAddress.setText(hotelAddress);
                mTvAskedAddress.setVisibility(View.VISIBLE);
            }
            // These values are not displayed; launchMapActivity forwards them as extras.
            hotelCode = hotel.getHotelCode();
            country = hotel.getCountry();
            brand = hotel.getBrand();
            mapType = hotel.getMapType();
            mapCountry = hotel.getMapCountry();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // aMap is assigned in initMap, so this listener can only be set after initView has run.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            //map跳转
            @Override
            public void onMapClick(LatLng latLng) {
                launchMapFromActivity(AskedMapActivity.this);
                // The preview screen closes once the full map has been requested, even when
                // launchMapActivity returned early without starting anything.
                finish();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        initMap();
    }

    public void initMap() {
        //初始化地图配置
        aMap = mMapView.getMap();
        // Uses the Chinese map language for a Chinese locale and English for every other locale.
        aMap.setMapLanguage(LanguageUtil.isChinese() ? "zh_cn" : "en");
        UiSettings mUiSettings = aMap.getUiSettings();//实例化UiSettings类
        // With every gesture and the zoom controls off, the map works as a still picture, and a
        // tap is the only interaction.
        mUiSettings.setRotateGesturesEnabled(false);//关闭旋转手势
        mUiSettings.setScrollGesturesEnabled(false);//关闭滑动手势
        mUiSettings.setZoomGesturesEnabled(false);//关闭缩放手势
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setLogoPosition(2);

    }

    @Override
    public void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_asked_map);
    }

    @OnClick(R.id.iv_card_close)
    public void changeTab(View v) {
        switch (v.getId()) {
            case R.id.iv_card_close:
                //返回到源页前调用
                finish();
                break;
            default:
                break;
        }
    }

    public final void launchMapActivity () {
        // Returns only when both coordinates are empty; if one of them is present, the launch
        // continues.
        if (StringUtil.isEmpty(latitude) && StringUtil.isEmpty(longitude)) {
            return;
        }
        Intent intent = new Intent();
        // An empty map type stops the launch. Matching is case-insensitive, so "amap" opens
        // PeripheryMapActivity and "GoogleMap" opens OverSeaMapActivity.
        if (StringUtil.isEmpty(mapType)) {
            return;
        } else if ("AMAP".equalsIgnoreCase(mapType)) {
            intent.setClass(AskedMapActivity.this, PeripheryMapActivity.class);
        }
        // The three checks are separate, but the constants differ, so at most one sets the target
        // class.
        if ("GOOGLEMAP".equalsIgnoreCase(mapType)) {
            intent.setClass(AskedMapActivity.this, OverSeaMapActivity.class);
        }

        if ("BAIDUMAP".equalsIgnoreCase(mapType)) {
            intent.setClass(AskedMapActivity.this, BaiduMapActivity.class);
        }
        // The coordinates are sent as the original strings, not the parsed doubles.
        intent.putExtra("Latitude", latitude);
        intent.putExtra("Longitude", longitude);
        intent.putExtra("hotelname", hotelName);
        intent.putExtra("hotelcode", hotelCode);
        intent.putExtra("country", country);
        intent.putExtra("brand", brand);
        intent.putExtra("mapType", mapType);
        intent.putExtra("mapCountry", mapCountry);
        startActivity(intent);
    }



    // 定位酒店的自定义 Marker
    public void addHotelMarker(double latitude, double longitude) {

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.api_icon_current_round_v2);
        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions().icon(bitmapDescriptor).position(latLng).draggable(false);
        aMap.addMarker(markerOptions);
        // The first move centres on the hotel and keeps the current zoom; the second sets zoom
        // level 14 around that centre.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
    }


    /**
     * Sticky, so a hotel holder posted before this screen registered is still delivered. It runs on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handleEvent(SelreLix event) {
        // initData reads this field, so only a hotel delivered before initData runs fills the
        // card.
        hotel = event.getHotel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AMap's MapView needs each activity lifecycle call forwarded to it, and this one also
        // receives the saved state.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The map is stopped and cleared before the view is destroyed, and the null checks let
        // this run safely with a map that was never set up.
        if (aMap != null) {
            aMap.stopAnimation();
            aMap.clear();
            aMap = null;
        }
        ViewGroup mapViewGroup = mMapView;
        if (mapViewGroup != null) {
            // The MapView's child views are removed before its own onDestroy call, and both
            // references are nulled before super.onDestroy.
            mapViewGroup.removeAllViews();
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        // Returning true enables EventBus for this screen, which the sticky handleEvent
        // subscription relies on.
        return true;
    }

    @Override
    public IPresenter createPresenter() {
        // No presenter is used; all work happens in the activity.
        return null;
    }
}
