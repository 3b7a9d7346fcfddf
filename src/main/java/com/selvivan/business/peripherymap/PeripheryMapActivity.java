/*
 * Hosts a map screen with four category tabs (traffic, attractions, shopping, entertainment),
 * shown both as a row of indicator tabs and as drawer tabs, plus buttons for navigation and zoom.
 * The activity binds views, forwards clicks and passes lifecycle events on; loading and state
 * changes go through PeripheryMapPresenter, which receives this activity as its PeripheryMapView.
 * onCreate runs four presenter setup steps in a fixed order. onPause, onResume and
 * onSaveInstanceState forward to the MapView.
 */
package com.selvivan.business.peripherymap;

import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.MapView;
import com.selvivan.R;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.view.BGATitleBar;

import app.core2.AppHelper;
import periphery.PeripheryMapView;

/**
 * Registered with ARouter under this path, so other modules open the screen by this string rather
 * than by class. The path does not match the class name, so search for the path string when
 * tracing callers.
 */
@Route(path = "/business/HotelDetailMap")
public class PeripheryMapActivity extends BaseMvpActivity implements PeripheryMapView {
    //地图树形
    @BindView(R.id.map_view)
    public MapView mMapView;
    /**
     * Bound to the fl_map id despite the field's name. The binding casts it to RelativeLayout, so
     * the layout element must be of that type or binding throws.
     */
    @BindView(R.id.fl_map)
    public RelativeLayout mTvPeripheryDrag;
    @BindView(R.id.rv_drag)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ll_bottom_sheet)
    public LinearLayout mLlBottomSheet;
    @BindView(R.id.title)
    public BGATitleBar mTitlebar;
    @BindView(R.id.hsv_periphery_bottom)
    public HorizontalScrollView mHsvPeripheryBottom;
    @BindView(R.id.cl_periphery)
    public CoordinatorLayout mClPeriphery;
    @BindView(R.id.tv_periphery_perch)
    public View mVPeripheryPerch;
    @BindView(R.id.tv_periphery_line)
    public View mVPeripheryLine;

    /**
     * The four indicator tabs and the four drawer tabs below form two parallel sets. changeTab
     * sends clicks from the first set to switchIndicatorTab and from the second to
     * switchDrawerTab.
     */
    @BindView(R.id.tv_traffic)
    public TextView mTvIndicatorTraffic;

    @BindView(R.id.tv_attractions)
    public TextView mTvIndicatorAttraction;

    @BindView(R.id.tv_shopping)
    public TextView mTvIndicatorShopping;

    @BindView(R.id.tv_entertainment)
    public TextView mTvIndicatorEntertain;

    //抽屉树形
    @BindView(R.id.iv_dragview)
    public ImageView mIvDragArrows;

    @BindView(R.id.tv_drawer_traffic)
    public TextView mTvDrawerTraffic;

    @BindView(R.id.tv_drawer_attraction)
    public TextView mTvDrawerAttraction;

    @BindView(R.id.tv_drawer_shopping)
    public TextView mTvDrawerShopping;

    @BindView(R.id.tv_drawer_entertain)
    public TextView mTvDrawerEntertain;

    @BindView(R.id.iv_map_navigation)
    public ImageView mIvMapNavigation;

    @BindView(R.id.rl_map_add)
    public RelativeLayout mRlMapAdd;

    @BindView(R.id.rl_map_min)
    public RelativeLayout mRlMapMin;

    @BindView(R.id.tv_periphery_nodata)
    public TextView mTvPeripheryNodata;

    /**
     * Starts null and is assigned only in createPresenter. Every handler below uses it without a
     * null check, so it must be set before onCreate's presenter calls run, or they throw
     * NullPointerException.
     */
    public PeripheryMapPresenter presenter = null;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_hotel_map);
    }

    @Override
    public PeripheryMapPresenter createPresenter() {
        // Keeps its own reference to the presenter it returns, so the handlers can call methods of
        // the concrete PeripheryMapPresenter type.
        presenter = new PeripheryMapPresenter(this);
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Comes before the presenter calls, which depend on the presenter field and on the bound
        // views. Nothing else in this class sets either of them.
        super.onCreate(savedInstanceState);
        // These four steps run in this order on every creation. savedInstanceState goes only to
        // initMap, the same bundle that onSaveInstanceState fills with the MapView's state.
        presenter.initIntentData();
        presenter.initData();
        presenter.initMap(savedInstanceState);
        presenter.initViews();
        // Makes the title bar's left button behave like the system back key.
        mTitlebar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                onBackPressed();
            }
        });
    }

    /**
     * 分类标签、抽屉标签及地图按钮的点击事件
     */
    @OnClick({R.id.tv_traffic, R.id.tv_attractions, R.id.tv_shopping, R.id.tv_entertainment, R.id.tv_drawer_traffic
            , R.id.tv_drawer_attraction, R.id.tv_drawer_shopping, R.id.tv_drawer_entertain, R.id.iv_map_navigation
            , R.id.rl_map_add, R.id.rl_map_min})
    public void changeTab(View view) {
        // One handler serves all eleven clickable views, and the view's id picks the action. Tab
        // clicks log a tracking event before switching; navigation and zoom log none.
        switch (view.getId()) {
            case R.id.tv_traffic:
                AppHelper.getInstance().trackEvent(this, "Map_Transport");
                presenter.switchIndicatorTab(R.id.tv_traffic);
                break;
            case R.id.tv_attractions:
                AppHelper.getInstance().trackEvent(this, "Map_Arractions");
                presenter.switchIndicatorTab(R.id.tv_attractions);
                break;
            case R.id.tv_shopping:
                AppHelper.getInstance().trackEvent(this, "Map_Shopping");
                presenter.switchIndicatorTab(R.id.tv_shopping);
                break;
            case R.id.tv_entertainment:
                AppHelper.getInstance().trackEvent(this, "Map_Entertainment");
                presenter.switchIndicatorTab(R.id.tv_entertainment);
                break;
            // Drawer tabs log the same event names as the matching indicator tabs, so the tracked
            // events do not tell the two apart. Only the presenter method that is called differs.
            case R.id.tv_drawer_traffic:
                AppHelper.getInstance().trackEvent(this, "Map_Transport");
                presenter.switchDrawerTab(R.id.tv_drawer_traffic);
                break;
            case R.id.tv_drawer_attraction:
                AppHelper.getInstance().trackEvent(this, "Map_Arractions");
                presenter.switchDrawerTab(R.id.tv_drawer_attraction);
                break;
            case R.id.tv_drawer_shopping:
                AppHelper.getInstance().trackEvent(this, "Map_Shopping");
                presenter.switchDrawerTab(R.id.tv_drawer_shopping);
                break;
            case R.id.tv_drawer_entertain:
                AppHelper.getInstance().trackEvent(this, "Map_Entertainment");
                presenter.switchDrawerTab(R.id.tv_drawer_entertain);
                break;
            case R.id.iv_map_navigation:
                presenter.startNavigation();
                break;
            case R.id.rl_map_add:
                presenter.zoomIn();
                break;
            case R.id.rl_map_min:
                presenter.zoomOut();
                break;
            // Only the ids listed in @OnClick get a listener that calls this method, so the
            // default branch is not reached through those listeners.
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The presenter's onDestroy runs before super.onDestroy, so its cleanup happens before any
        // teardown done by the base class.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The AMap MapView must be told of each lifecycle change. Forwarding here and in onResume
        // keeps the map paused and resumed along with the activity.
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
        // Writes the map's state into the bundle that onCreate later passes to presenter.initMap
        // when the activity is recreated.
        mMapView.onSaveInstanceState(outState);
    }

}
