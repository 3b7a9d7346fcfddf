package com.selvivan.business.peripherymap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selvivan.R;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ServiceUriStores;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.LanguageUtil;
import com.selvivan.framework.util.StringFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import overseamap.OverSeaMapPresenter;

/**
 * Presenter of the hotel surroundings map on AMap (PeripheryMapActivity): loads the points of interest around the
 * hotel once and shows the hotel on the map; a category tab, over the map or in the drawer, lists that kind of place
 * and marks it on the map. A row's navigation and the navigation button let the user pick a map app.
 */
public class PeripheryMapPresenter extends BasePresenter<PeripheryMapActivity> {
    public String hotelLatitude = "";
    public String hotelLongitude = "";
    public String hotelName = "";
    public String country = "";
    public String hotelCode = "";
    public String mapType = "";
    public List<PeripheryMapModel.PoiInfos> poiInfos;
    public List<PeripheryMapModel.PoiDetailList> poiDetails = new ArrayList<>();
    public PeripheryMapAdapter poiAdapter;
    public BottomSheetBehavior<View> bottomSheetBehavior;
    public AMap aMap;
    public String poiType = "TRAFFIC";

    public PeripheryMapPresenter(PeripheryMapActivity activity) {
        super(activity);
    }

    public void initIntentData() {
        Intent intent = mView.getIntent();
        hotelLatitude = intent.getStringExtra("Latitude");
        hotelLongitude = intent.getStringExtra("Longitude");
        hotelName = intent.getStringExtra("hotelname");
        country = intent.getStringExtra("country");
        hotelCode = intent.getStringExtra("hotelcode");
        mapType = intent.getStringExtra("mapType");
    }

    /** Every category at once; a tab then filters without a new request. */
    public void initData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "ALL");
        params.put("country", country);
        params.put("hotelCode", hotelCode);
        params.put("mapType", mapType);
        addSubscription(mApiStores.request(ServiceUriStores.getMapPoi(params)), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                mView.showLoadingDialog();
            }

            @Override
            public void showError(String errorMsg) {
                mView.dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                mView.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                PeripheryMapModel model = JsonUtils.fromJson(response, PeripheryMapModel.class);
                if (model != null && model.getData() != null && mView != null) {
                    poiInfos = model.getData().getPoiInfos();
                }
            }
        });
    }

    public void initMap(Bundle savedInstanceState) {
        mView.mMapView.onCreate(savedInstanceState);
        aMap = mView.mMapView.getMap();
        aMap.setMapLanguage(LanguageUtil.isChinese() ? "zh_cn" : "en");
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        LatLng hotel = latLng(hotelLatitude, hotelLongitude);
        if (hotel != null) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(hotel));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        }
        markPlaces();
    }

    public void initViews() {
        if (!StringFormatUtils.isBlank(hotelName)) {
            mView.mTitlebar.setTitleText(hotelName);
        }
        poiAdapter = new PeripheryMapAdapter(mView);
        mView.mRecyclerView.setLayoutManager(new LinearLayoutManager(mView));
        mView.mRecyclerView.setAdapter(poiAdapter);
        poiAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PeripheryMapModel.PoiDetailList poi = poiDetails.get(position);
            OverSeaMapPresenter.showNavigationDialog(mView, poi.getLatitude(), poi.getLongitude(), poi.getName());
        });
        bottomSheetBehavior = BottomSheetBehavior.from(mView.mLlBottomSheet);
        mView.mIvDragArrows.setOnClickListener(v -> {
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                mView.mIvDragArrows.setImageResource(R.drawable.ic_map_arrow_up_red);
            } else {
                if (CollectionUtils.isEmpty(poiAdapter.getData())) {
                    selectPoiType(poiType);
                }
                expandBottomSheet();
            }
        });
    }

    /** A category over the map: lists it and opens the drawer. */
    public void switchIndicatorTab(int viewId) {
        selectPoiType(typeOf(viewId));
        expandBottomSheet();
    }

    /** A category tab in the open drawer. */
    public void switchDrawerTab(int viewId) {
        selectPoiType(typeOf(viewId));
    }

    private static String typeOf(int viewId) {
        if (viewId == R.id.tv_attractions || viewId == R.id.tv_drawer_attraction) {
            return "SCENICSPOT";
        } else if (viewId == R.id.tv_shopping || viewId == R.id.tv_drawer_shopping) {
            return "SHOPPING";
        } else if (viewId == R.id.tv_entertainment || viewId == R.id.tv_drawer_entertain) {
            return "ENTERTAINMENT";
        }
        return "TRAFFIC";
    }

    /** Lists the points of the type (the last entry of that type wins) and marks them on the map. */
    public void selectPoiType(String type) {
        poiType = type;
        TextView[] tabs = {mView.mTvDrawerTraffic, mView.mTvDrawerAttraction, mView.mTvDrawerShopping, mView.mTvDrawerEntertain};
        String[] types = {"TRAFFIC", "SCENICSPOT", "SHOPPING", "ENTERTAINMENT"};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(types[i].equals(type));
        }
        poiDetails = new ArrayList<>();
        if (poiInfos != null) {
            for (PeripheryMapModel.PoiInfos info : poiInfos) {
                if (info != null && type.equals(info.getPoiType()) && info.getPoiDetailList() != null) {
                    poiDetails = info.getPoiDetailList();
                }
            }
        }
        for (PeripheryMapModel.PoiDetailList poi : poiDetails) {
            poi.setBackground(false);
            poi.setType(type);
        }
        poiAdapter.setNewData(poiDetails);
        mView.mRecyclerView.setVisibility(poiDetails.isEmpty() ? View.GONE : View.VISIBLE);
        mView.mTvPeripheryNodata.setVisibility(poiDetails.isEmpty() ? View.VISIBLE : View.GONE);
        markPlaces();
    }

    /** The hotel and the listed points on the map. */
    private void markPlaces() {
        aMap.clear();
        LatLng hotel = latLng(hotelLatitude, hotelLongitude);
        if (hotel != null) {
            aMap.addMarker(new MarkerOptions().position(hotel).draggable(false)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_dark)));
        }
        for (PeripheryMapModel.PoiDetailList poi : poiDetails) {
            LatLng point = latLng(poi.getLatitude(), poi.getLongitude());
            if (point != null) {
                aMap.addMarker(new MarkerOptions().position(point).draggable(false)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.bg_marker_traffic_close)));
            }
        }
    }

    private void expandBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mView.mIvDragArrows.setImageResource(R.drawable.ic_map_arrow_down_red);
    }

    /** The navigation button: directions to the hotel. */
    public void startNavigation() {
        OverSeaMapPresenter.showNavigationDialog(mView, hotelLatitude, hotelLongitude, hotelName);
    }

    public void zoomIn() {
        aMap.moveCamera(CameraUpdateFactory.zoomIn());
    }

    public void zoomOut() {
        aMap.moveCamera(CameraUpdateFactory.zoomOut());
    }

    private static LatLng latLng(String latitude, String longitude) {
        try {
            return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    public void onDestroy() {
        if (aMap != null) {
            aMap.clear();
            aMap = null;
        }
    }
}
