/*
 * Shows one hotel on an embedded Baidu map card with its local and alternate name and address, and
 * moves to the full map screen when the map is tapped. The hotel arrives as a sticky EventBus
 * event in handleEvent. initData copies its fields into the activity's string fields, fills the
 * text views and defers the marker until the map has loaded. The same fields later feed
 * addHotelMarker and the intent extras built in openBaiduMap. The activity callbacks drive the
 * MapView's lifecycle by hand, and onDestroy releases the map before the activity itself.
 */
package com.selvivan.business.hotel.askedmap;

import app.selrelix.SelreLix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.selvivan.R;
import com.selvivan.business.hotel.model.FastCheckBean;
import com.selvivan.business.peripherymap.baidumap.BaiduMapActivity;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class AskedBDMapActivity extends BaseMvpActivity {

    @BindView(R.id.cl_abm)
    View mClAbm;
    @BindView(R.id.iv_card_close)
    ImageView mIvCardClose;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.tv_asked_name_local)
    TextView mTvAskedNameLocal;
    @BindView(R.id.tv_asked_name)
    TextView mTvAskedName;
    @BindView(R.id.tv_asked_address_local)
    TextView mTvAskedAddressLocal;
    @BindView(R.id.tv_asked_address)
    TextView mTvAskedAddress;

    /**
     * Taken from mMapView in initView and nulled only in onDestroy; initData, initEvent and
     * addHotelMarker all use it.
     */
    public BaiduMap baiduMap;
    /**
     * The coordinates are kept as the strings the hotel supplies and are parsed to double only
     * when the marker is drawn.
     */
    public String longitude;
    public String latitude;
    public String hotelCode;
    public String country;
    public String brand;

    public String mapType;
    public String mapCountry;
    public String hotelName;
    public String hotelAddress;

    /**
     * Set by handleEvent; if it is still null when initData runs, no field is filled and no marker
     * is shown.
     */
    public FastCheckBean.Hotel hotel;

    @Override
    public void initView() {
        super.initView();
        baiduMap = mMapView.getMap();
        //设置手势
        UiSettings uiSettings = baiduMap.getUiSettings();
        // With rotation and 3D tilt off and the zoom buttons hidden, the card keeps a flat,
        // north-up view with no on-screen zoom controls.
        uiSettings.setRotateGesturesEnabled(false);//关闭旋转手势
        uiSettings.setOverlookingGesturesEnabled(false);//关闭立体显示.
        mMapView.showZoomControls(false);
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView gets its own onCreate with the saved state right after the activity's, so
        // mMapView must already be bound when super.onCreate returns.
        mMapView.onCreate(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Overlays are cleared first, then the MapView is destroyed, and only then the activity;
        // the null checks let this run when either map object was never set or has already been
        // released.
        if (baiduMap != null) {
            baiduMap.clear();
            baiduMap = null;
        }
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (mMapView != null) {
            mMapView.removeAllViews();
            mMapView.onDestroy();
            mMapView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setContentView(R.layout.activity_asked_baidu_map);
    }

    @OnClick({R.id.iv_card_close})
    public void changeTab(View v) {
        // The close icon is the only view wired to this handler, and clicking it ends the card.
        if (v.getId() == R.id.iv_card_close) {
            finish();
        }
    }

    @Override
    public void initData() {
        super.initData();
        //1: get brand,hotel name,latitude,longitude,position,country and detail address;
        if (hotel != null) {
            latitude = hotel.getLatitude();
            longitude = hotel.getLongitude();
            hotelCode = hotel.getHotelCode();
            country = hotel.getCountry();
            brand = hotel.getBrand();
            mapType = hotel.getMapType();
            mapCountry = hotel.getMapCountry();
            //2:create marker and add hotel maker to map;
            if (!StringUtils.isBlank(latitude) && !StringUtils.isBlank(longitude)) {
                baiduMap.setOnMapLoadedCallback(this::showHotelOnMap);
            }
            //3: show hotel details
            String localHotelName = hotel.getLocalHotelName();
            hotelName = hotel.getHotelName();

            // When the hotel reports the same local name, only the local text is shown; otherwise
            // the alternate name is filled in and made visible as well. The address block below
            // uses the same flag.
            if(hotel.getSameLocalName()){
                mTvAskedNameLocal.setText(localHotelName);
                mTvAskedName.setVisibility(View.GONE);
            } else {
                mTvAskedNameLocal.setText(localHotelName);
                mTvAskedName.setText(hotelName);
                mTvAskedName.setVisibility(View.VISIBLE);
            }

            String localHotelAddress = hotel.getLocalHotelAddress();
            hotelAddress = hotel.getHotelAddress();
            if(hotel.getSameLocalName()){
                mTvAskedAddressLocal.setText(localHotelAddress);
                mTvAskedAddress.setVisibility(View.GONE);
            } else {
                mTvAskedAddressLocal.setText(localHotelAddress);
                mTvAskedAddress.setText(hotelAddress);
                mTvAskedAddress.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showHotelOnMap() {
        // The stored strings are parsed here; for example "31.23" and "121.47" become the doubles
        // 31.23 and 121.47.
        addHotelMarker(Double.valueOf(latitude), Double.valueOf(longitude));
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // A tap on the map opens the full map screen and then finishes this card, even when
        // openBaiduMap starts nothing; taps on map POIs are ignored.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                AskedBDMapActivity.startBaiduMap(AskedBDMapActivity.this);
                finish();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }

    /**
     * Because delivery is sticky, an event posted before this activity registered is still
     * delivered; only the hotel is taken from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handleEvent(SelreLix holder) {
        hotel = holder.getHotel();
    }

    @Override
    public IPresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    // Opens the full Baidu map screen for the given activity
    public static void startBaiduMap(AskedBDMapActivity activity) {
        activity.openBaiduMap();
    }

    public final void openBaiduMap() {
        // Nothing is started when both coordinates are blank.
        if(StringUtils.isBlank(latitude) && StringUtils.isBlank(longitude)){
            return;
        }
        Intent intent = new Intent();
        if (!StringUtils.isBlank(mapType)) {
            // The comparison ignores case, so "baidumap" and "BaiduMap" both open
            // BaiduMapActivity; a blank type or any other type starts nothing. The hotel fields go
            // out as string extras under the keys shown.
            if ("BAIDUMAP".equalsIgnoreCase(mapType)) {
                intent.setClass(this, BaiduMapActivity.class);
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
        }
    }

    public void addHotelMarker(double latitude, double longitude) {
        // pin_dark is the fallback icon. The brand switch is case-sensitive, so "KERRY" picks
        // pin_kerry, while "Kerry" or an unlisted brand keeps pin_dark.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.pin_dark);
        if (!StringUtils.isBlank(brand)) {
            switch (brand) {
                case "JEN":
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.pin_jen);
                    break;
                case "KERRY":
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.pin_kerry);
                    break;
                case "SIGNATURE":
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.pin_signature);
                    break;
                case "TRADERS":
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.pin_traders);
                    break;
                default:
                    break;
            }
        }
        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
        baiduMap.addOverlay(markerOptions);
        // After the marker is added, the camera animates to it at zoom level 15.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 15.0F);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }
}
