/*
 * Hosts a map screen with a bottom-sheet list, four category tabs and navigation and zoom buttons.
 * The activity keeps only view and lifecycle plumbing: tab choices, button clicks, intent data,
 * data loading and map setup are handed to the BaiduMapPresenter it creates. The map widget comes
 * from one of two ViewStubs chosen at runtime, and pause, resume, save and destroy are forwarded
 * to whichever widget was inflated.
 */
package com.selvivan.business.peripherymap.baidumap;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TextureMapView;
import com.google.android.material.tabs.TabLayout;
import com.selvivan.R;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.ContextProvider;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.view.BGATitleBar;

import app.config.AppConfig;

public class BaiduMapActivity extends BaseMvpActivity implements ContextProvider {

    @BindView(R.id.map_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.hotel_bottom_sheet)
    LinearLayout mLlBottomSheet;
    @BindView(R.id.periphery_title_bar)
    BGATitleBar mTitlebar;
    @BindView(R.id.cl_periphery)
    CoordinatorLayout mClPeriphery;
    @BindView(R.id.v_periphery_perch)
    View mVPeripheryPerch;
    @BindView(R.id.iv_drag_arrows)
    ImageView mIvDragArrows;
    @BindView(R.id.tv_periphery_nodata)
    TextView mTvPeripheryNodata;
    @BindView(R.id.sl_map_navigation)
    View mSlMapNavigation;
    @BindView(R.id.tv_hotel_address)
    TextView mTvHotelAddress;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    /**
     * Holds the inflated map widget; each lifecycle method treats it as a TextureMapView when it
     * is one and as a MapView otherwise.
     */
    public View mapView;
    /**
     * The presenter instance, set in createPresenter and dereferenced by every click, tab and
     * lifecycle hook below.
     */
    public BaiduMapPresenter adapter = null;

    @Override
    public void initToolbar() {
        setContentView(com.selvivan.R.layout.activity_baidu_map);
    }

    @Override
    public BaiduMapPresenter createPresenter() {
        adapter = new BaiduMapPresenter(this);
        return adapter;
    }

    /**
     * One handler serves three buttons; each is wired to this method, and the view id decides
     * which presenter action runs.
     */
    @OnClick({R.id.btn_navigation, R.id.tv_add, R.id.tv_reduce})
    public void changeTab(View view) {
        switch (view.getId()) {
            case R.id.btn_navigation:
                adapter.onNavigationClick();
                break;
            case R.id.tv_add:
                adapter.zoomIn();
                break;
            case R.id.tv_reduce:
                adapter.zoomOut();
                break;
        }
    }

    @Override
    public void initView() {
        // AppConfig.loaded decides which ViewStub is inflated; a ViewStub can be inflated only
        // once, so this must run a single time per activity.
        ViewStub viewStub = AppConfig.loaded ? findViewById(R.id.baiduMapView) : findViewById(R.id.GoogleMapView);
        this.mapView = viewStub.inflate();

        // Each tab's tag is the category key sent to the presenter when the tab is selected, and
        // the same strings pick the badge colours in PeripheryMapAdapter.
        TabLayout.Tab tabTraffic = mTabLayout.newTab().setCustomView(R.layout.view_tab_peri_item).setText(R.string.title_traffic_perch).setTag("TRAFFIC");
        TabLayout.Tab tabScenicSpot = mTabLayout.newTab().setCustomView(R.layout.view_tab_peri_item).setText(R.string.title_sight_perch).setTag("SCENICSPOT");
        TabLayout.Tab tabShopping = mTabLayout.newTab().setCustomView(R.layout.view_tab_peri_item).setText(R.string.title_shopping_perch).setTag("SHOPPING");
        TabLayout.Tab tabEntertainment = mTabLayout.newTab().setCustomView(R.layout.view_tab_peri_item).setText(R.string.title_recreation_perch).setTag("ENTERTAINMENT");

        mTabLayout.addTab(tabTraffic);
        mTabLayout.addTab(tabScenicSpot);
        mTabLayout.addTab(tabShopping);
        mTabLayout.addTab(tabEntertainment);

        // English gets a scrollable tab strip, while other locales use fixed tabs that share the
        // width.
        mTabLayout.setTabMode(LocaleUtils.isEnglish() ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
    }

    @Override
    public void initEvent() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view from view_tab_peri_item is cast straight to TextView, so that
                // layout's root has to be a TextView.
                TextView title = (TextView) tab.getCustomView();
                title.setTextColor(ContextCompat.getColor(getContext(), R.color.color_E1251B));
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // The tag goes through String.valueOf, so a tab without a tag would send the text
                // "null".
                adapter.selectPoiType(String.valueOf(tab.getTag()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView title = (TextView) tab.getCustomView();
                title.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1A1A1A));
                title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // Reselecting the current tab does nothing, so the presenter is not asked for the same
            // category again.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These calls need adapter to be set already, so createPresenter has to have run within
        // super.onCreate; they run in this order: intent data, data, the map with the saved state,
        // then the list.
        adapter.initIntentData();
        adapter.initData();

        adapter.initMap(savedInstanceState);
        adapter.setupMapList();

        mTitlebar.setTitleBarListener(new BGATitleBar.TitleBarListener2() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down first, then the base activity, then the map widget, and
        // finally the field is cleared so the destroyed widget is no longer referenced.
        adapter.onDestroy();
        super.onDestroy();
        if (mapView instanceof TextureMapView){
            TextureMapView textureMapView = (TextureMapView) mapView;
            textureMapView.removeAllViews();
            textureMapView.onDestroy();
        } else {
            MapView mapView = (MapView) this.mapView;
            mapView.removeAllViews();
            mapView.onDestroy();
        }

        mapView = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mapView instanceof TextureMapView){
            TextureMapView textureMapView = (TextureMapView) mapView;
            textureMapView.onPause();
        } else {
            MapView mapView = (MapView) this.mapView;
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mapView instanceof TextureMapView){
            TextureMapView textureMapView = (TextureMapView) mapView;
            textureMapView.onResume();
        } else {
            MapView mapView = (MapView) this.mapView;
            mapView.onResume();
        }
    }

    /**
     * Static accessor returning the presenter field of the given activity.
     */
    public static BaiduMapPresenter getAdapter(BaiduMapActivity baiduMapActivity) {
        return baiduMapActivity.adapter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The map widget writes its own state into outState, and onCreate hands that bundle back
        // to the presenter's initMap.
        if (mapView instanceof TextureMapView){
            TextureMapView textureMapView = (TextureMapView) mapView;
            textureMapView.onSaveInstanceState(outState);
        } else {
            MapView mapView = (MapView) this.mapView;
            mapView.onSaveInstanceState(outState);
        }
    }
}
