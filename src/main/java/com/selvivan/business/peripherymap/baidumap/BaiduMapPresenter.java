/*
 * Drives a Baidu map screen that shows a hotel marker, numbered markers for nearby points of
 * interest grouped by category, a bottom-sheet list of those points, and a chooser that hands a
 * route or location to an installed navigation app. Intent extras fill the hotel fields, one
 * request loads every category into poiInfos, and the hotel marker appears only when the map's
 * load callback fires. Choosing a category rebuilds markers and list rows from the same poiDetails
 * list, so list row i, marker i in poiOverlays and order number i+1 are expected to line up. List
 * taps and marker taps both go through showPoiBubble and scrollToPosition. setupMapList must run
 * before any category is selected, because scrolling and the bottom sheet use the layout manager
 * and behavior it creates.
 */
package com.selvivan.business.peripherymap.baidumap;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selvivan.R;
import com.selvivan.business.peripherymap.BottomMapListAdapter;
import com.selvivan.business.peripherymap.BottomMapModel;
import com.selvivan.business.peripherymap.MapBottomSheetBehavior;
import com.selvivan.business.peripherymap.PeripheryMapAdapter;
import com.selvivan.business.peripherymap.PeripheryMapModel;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ServiceUriStores;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.MapUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.util.ToastUtils;

import app.core2.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import map.location.CoordinateParser;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Also acts as the map's marker click listener, registered in initMap; all state lives in public
 * fields that the activity and the callbacks share.
 */
public class BaiduMapPresenter extends BasePresenter<BaiduMapActivity> implements BaiduMap.OnMarkerClickListener {
    /**
     * Set by initMap from whichever map view the activity holds; onDestroy clears the map and sets
     * this back to null.
     */
    public BaiduMap baiduMap;
    /**
     * Every category returned by the last successful request; updatePoiMarkers picks the selected
     * category's rows from here.
     */
    public List<PeripheryMapModel.PoiInfos> poiInfos;
    public PeripheryMapAdapter poiAdapter;
    /**
     * Rows of the currently selected category; the same objects back the adapter and are stored in
     * each marker's extra info, and their background and type flags are edited in place.
     */
    public List<PeripheryMapModel.PoiDetailList> poiDetails;
    public LinearLayoutManager layoutManager; // 列表控制器
    public String poiType = "TRAFFIC"; // 默认选中“交通”
    public Marker bubbleMarker; // 气泡 Marker
    /**
     * Last marker created by addPoiMarker; each one is also kept in poiOverlays.
     */
    public Marker poiMarker; // 点坐标
    public Marker centerMarker; // 酒店中心点坐标
    /**
     * POI markers in row order, one per row whose coordinates parsed; list taps and marker taps
     * look a marker up here by index.
     */
    public List<Marker> poiOverlays = new ArrayList<>();
    /**
     * Selected-style bubble markers; a new one is added on each selection and older ones are only
     * hidden, so all of them stay here until clearPoiOverlays removes them.
     */
    public List<Marker> bubbleOverlays = new ArrayList<>();
    public LatLng centerLatLng; // 中心坐标
    /**
     * Raw coordinate strings from the intent; they feed the hotel marker, navigation start points
     * and convertToBd09, which parses them with Double.parseDouble.
     */
    public String hotelLatitude = "";
    public String hotelLongitude = "";
    public String hotelName = "";
    public String country = "";
    public String hotelCode = "";
    public String brand = "";
    /**
     * mapType is sent with the POI request; mapCountry matters only in the Google branch of the
     * navigation chooser.
     */
    public String mapType = "";
    public String mapCountry = "";

    /**
     * Scratch views and options reused by each addPoiMarker call; they hold whatever the most
     * recent marker used.
     */
    public View markerView;
    public TextView markerText;
    public ImageView markerIcon;
    public MarkerOptions markerOptions;
    public MapBottomSheetBehavior bottomSheetBehavior;
    /**
     * Set when scrollToPosition had to scroll to a row outside the visible range; the scroll
     * listener clears it and aligns selectedIndex to the top once scrolling stops.
     */
    public boolean pendingScroll = false;
    public int selectedIndex = 0;
    /**
     * Original marker currently hidden under a bubble; showPoiBubble makes it visible again before
     * the next selection hides another one.
     */
    public Marker lastClickedMarker;

    public BaiduMapPresenter(BaiduMapActivity activity) {
        super(activity);
    }

    /**
     * Copies the launch extras into fields; any missing extra becomes null, replacing the
     * empty-string defaults. Must run before initData, onMapLoaded and navigation, which read
     * these values.
     */
    public void initIntentData(){
        Intent intent = mView.getIntent();
        if (intent != null) {
            hotelLatitude = intent.getStringExtra("Latitude");
            hotelLongitude = intent.getStringExtra("Longitude");
            hotelName = intent.getStringExtra("hotelname");
            country = intent.getStringExtra("country");
            hotelCode = intent.getStringExtra("hotelcode");
            brand = intent.getStringExtra("brand");
            mapType = intent.getStringExtra("mapType");
            mapCountry = intent.getStringExtra("mapCountry");
        }
    }

    /**
     * Requests every category at once (type ALL) for this hotel; the response only fills the
     * address, shows the navigation control and stores poiInfos, so no POI markers appear until a
     * category is selected.
     */
    public void initData(){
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
                // An error only closes the loading dialog; poiInfos keeps its previous value.
                mView.dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                mView.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                PeripheryMapModel model = JsonUtils.fromJson(response, PeripheryMapModel.class);
                PeripheryMapModel.Data data = model.getData();
                // The view may already be gone when the response arrives, so nothing is touched in
                // that case.
                if (data == null || mView == null) {
                    return;
                }
                mView.mTvHotelAddress.setText(data.getHotelAddress());
                mView.mSlMapNavigation.setVisibility(View.VISIBLE);
                poiInfos = data.getPoiInfos();
            }
        });
    }

    /**
     * Binds the map from either a TextureMapView or a MapView, since the activity can hold either,
     * and gives both the same setup: lifecycle onCreate with the saved state, hidden zoom controls
     * and the logo at bottom right.
     */
    public void initMap(Bundle savedInstanceState){
        if (mView.mapView instanceof TextureMapView) {
            TextureMapView mapViewText = (TextureMapView) mView.mapView;
            mapViewText.onCreate(mView, savedInstanceState);
            baiduMap = mapViewText.getMap();
            mapViewText.showZoomControls(false);
            mapViewText.setLogoPosition(LogoPosition.logoPostionRightBottom);
        } else {
            MapView mapView = (MapView) mView.mapView;
            mapView.onCreate(mView, savedInstanceState);
            baiduMap = mapView.getMap();
            mapView.showZoomControls(false);
            mapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        }

        if (baiduMap != null) {
            // 关闭旋转和俯视手势
            UiSettings uiSettings = baiduMap.getUiSettings();
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setOverlookingGesturesEnabled(false);
            baiduMap.setOnMarkerClickListener(this);
        }
        // Location display is turned on only if the location permissions are already granted;
        // nothing here requests them.
        enableMyLocation();
        // The hotel marker is added in onMapLoaded. Until that runs, centerMarker and centerLatLng
        // are null.
        baiduMap.setOnMapLoadedCallback(()->{onMapLoaded();});
    }

    /**
     * Builds the vertical POI list and wires the bottom sheet; creates layoutManager and
     * bottomSheetBehavior, which scrollToPosition, expandBottomSheet and collapseBottomSheet use
     * without null checks.
     */
    public void setupMapList(){
        mView.mRecyclerView.setNestedScrollingEnabled(true);
        poiAdapter = new PeripheryMapAdapter(mView);
        layoutManager = new LinearLayoutManager(mView);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mView.mRecyclerView.setAdapter(poiAdapter);
        mView.mRecyclerView.setLayoutManager(layoutManager);
        poiAdapter.setOnItemChildClickListener((adapter, view, position)->{onPoiItemChildClick(adapter, view, position);});
        // The list starts with a 164dp bottom margin to match the collapsed sheet; the state
        // callback below switches between that and zero.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0,0, DensityUtils.dp2px(164));
        mView.mRecyclerView.setLayoutParams(layoutParams);
        // The cast requires the sheet's behavior in the layout to be a MapBottomSheetBehavior.
        bottomSheetBehavior = (MapBottomSheetBehavior) MapBottomSheetBehavior.from(mView.mLlBottomSheet);
        bottomSheetBehavior.setEnabled(false);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The cast holds because setupMapList installed LinearLayout params. Collapsed
                // restores the 164dp margin; any other state, including dragging or settling,
                // removes it.
                ViewGroup.MarginLayoutParams margin = (LinearLayout.LayoutParams) mView.mRecyclerView.getLayoutParams();
                if(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED){
                    margin.setMargins(0, 0, 0, (DensityUtils.dp2px(164)));
                    mView.mRecyclerView.setLayoutParams(margin);
                }else {
                    margin.setMargins(0,0,0,0);
                    mView.mRecyclerView.setLayoutParams(margin);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        mView.mIvDragArrows.setOnClickListener(this::onDragArrowClick);
        poiAdapter.setOnItemClickListener((adapter, view, position)->{onPoiItemClick(adapter, view, position);});
        mView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 目标项在滚动前不可见，滚动停止后再将其对齐到顶部
                if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pendingScroll = false;
                    // Example: selectedIndex 12 with first visible row 9 gives child index 3,
                    // whose top offset is then scrolled away; if that row is not laid out, the
                    // alignment is skipped.
                    int firstVisible = layoutManager.findFirstVisibleItemPosition();
                    int indexInView = selectedIndex - firstVisible;
                    if (indexInView >= 0 && indexInView < mView.mRecyclerView.getChildCount()) {
                        int top = mView.mRecyclerView.getChildAt(indexInView).getTop();
                        mView.mRecyclerView.smoothScrollBy(0, top);
                    }
                }
            }
        });
    }

    /**
     * Uses type hotel, which makes the chooser open the hotel's own location instead of a route.
     */
    public void onNavigationClick(){
        AppHelper.getInstance().trackEvent(mView, "Map_Navigationicon");
        showNavigationDialog("hotel",hotelLatitude,hotelLongitude,hotelName);
    }

    /**
     * Animated one-level zoom; requires initMap to have set baiduMap.
     */
    public void zoomIn() {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
    }
    
    public void zoomOut() {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    /**
     * Switching category always rebuilds markers and list for that type, then opens the sheet.
     */
    public void selectPoiType(@NonNull String type) {
        poiType = type;
        updatePoiMarkers();
        expandBottomSheet();
    }

    /**
     * Highlights the tapped row, shows its marker's bubble and aligns the row; relies on row i
     * matching poiOverlays index i, which holds when every row's coordinates parsed. Taps at or
     * past the marker count do nothing.
     */
    public final void onPoiItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < poiOverlays.size()) {
            if (poiDetails != null) {
                // Only the tapped row gets the background flag; all others are cleared, then the
                // whole list is re-submitted so the adapter redraws.
                for (int i = 0; i < poiDetails.size(); i++) {
                    PeripheryMapModel.PoiDetailList poiDetail = poiDetails.get(i);
                    if (i == position) {
                        poiDetail.setBackground(true);
                        poiDetails.set(i, poiDetail);
                    } else {
                        poiDetail.setBackground(false);
                        poiDetails.set(i, poiDetail);
                    }
                }
                poiAdapter.setNewData(poiDetails);
            }
            showPoiBubble(poiOverlays.get(position));
            scrollToPosition(position);
        }
    }

    /**
     * Navigation button inside a row: routes from the hotel to that POI using the row's raw
     * coordinates and name.
     */
    public final void onPoiItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PeripheryMapModel.PoiDetailList poiDetailList = poiDetails.get(position);
        String latitude = poiDetailList.getLatitude();
        String longitude = poiDetailList.getLongitude();
        String name = poiDetailList.getName();
        AppHelper.getInstance().trackEvent(mView, "Map_Navigation");
        showNavigationDialog("periphery",latitude, longitude,name);
    }

    /**
     * Toggles the sheet. From collapsed with an empty list it first loads TRAFFIC, which already
     * expands the sheet, so the following expand returns early.
     */
    public final void onDragArrowClick(View v) {
        if (bottomSheetBehavior.getState() == MapBottomSheetBehavior.STATE_COLLAPSED) {
            if (CollectionUtils.isEmpty(poiAdapter.getData())) {
                selectPoiType("TRAFFIC");
            }
            expandBottomSheet();
        } else {
            collapseBottomSheet();
        }
    }

    /**
     * Swaps a POI marker for a larger selected-style bubble at the same spot. The previously
     * hidden marker is restored and the previous bubble hidden first, so only one bubble shows at
     * a time.
     */
    public void showPoiBubble(Marker marker) {
        if (lastClickedMarker != null) {
            lastClickedMarker.setVisible(true);
        }

        if (bubbleMarker != null) {
            bubbleMarker.setVisible(false);
        }

        // Recorded before the extra-info check, so a marker without extra info still becomes the
        // one restored on the next selection.
        lastClickedMarker = marker;

        View bubbleView = LayoutInflater.from(mView).inflate(R.layout.layout_map_marker, null);
        TextView markerText = bubbleView.findViewById(R.id.tv_map_marker_num);
        ImageView markerIcon = bubbleView.findViewById(R.id.iv_map_marker);

        // Bubble colors follow the current category, not the marker's own; a type outside these
        // four keeps the layout's defaults.
        switch (poiType) {
            case "SHOPPING":
                markerIcon.setBackgroundResource(R.drawable.bg_marker_shopping_selected);
                markerText.setTextColor(mView.getResources().getColor(R.color.pink_e0c2cf));
                break;
            case "SCENICSPOT":
                markerIcon.setBackgroundResource(R.drawable.bg_marker_scenicspot_click);
                markerText.setTextColor(mView.getResources().getColor(R.color.purple_b6b0f0));
                break;
            case "ENTERTAINMENT":
                markerIcon.setBackgroundResource(R.drawable.bg_marker_ent_selected);
                markerText.setTextColor(mView.getResources().getColor(R.color.blue_69ceff));
                break;
            case "TRAFFIC":
                markerIcon.setBackgroundResource(R.drawable.bg_marker_traffic_click);
                markerText.setTextColor(mView.getResources().getColor(R.color.orange_ffd341));
                break;
        }

        LatLng point = marker.getPosition();

        Bundle bundle = marker.getExtraInfo();
        if (bundle == null) return;
        PeripheryMapModel.PoiDetailList poiDetailList = (PeripheryMapModel.PoiDetailList) bundle.getSerializable("poiDetail");
        if (poiDetailList != null) {
            // Order number 0 shows an empty badge rather than a zero.
            if (poiDetailList.getOrderNum() == 0) {
                markerText.setText("");
            } else {
                markerText.setText(String.valueOf(poiDetailList.getOrderNum()));
            }
            // The bubble carries the same bundle, so tapping it goes through onMarkerClick just
            // like the original marker.
            MarkerOptions option = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(bubbleView))
                    .extraInfo(bundle)
                    .position(point)
                    .draggable(false);
            bubbleMarker = (Marker) baiduMap.addOverlay(option);
            bubbleOverlays.add(bubbleMarker);
            marker.setVisible(false);
            if (centerMarker != null) {
                // Keeps the hotel marker drawn above the new bubble.
                centerMarker.setToTop();
            }
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
        }
    }

    
    /**
     * Removes every POI marker and bubble from the map and empties both lists, so the next
     * category starts with no overlays except the hotel marker.
     */
    public final void clearPoiOverlays() {
        if (!CollectionUtils.isEmpty(poiOverlays)) {
            for (int i = 0; i < poiOverlays.size(); i++) {
                poiOverlays.get(i).remove();
            }
            poiOverlays.clear();
        }
        if (!CollectionUtils.isEmpty(bubbleOverlays)) {
            for (int i = 0; i < bubbleOverlays.size(); i++) {
                bubbleOverlays.get(i).remove();
            }
            bubbleOverlays.clear();
        }
    }

    /**
     * Runs from the map-loaded callback: picks the hotel icon by brand, with the first icon as
     * default for blank or unmatched brands, then adds the hotel marker and centers on it at zoom
     * 15.
     */
    public void onMapLoaded() {
        BitmapDescriptor indexMarker = BitmapDescriptorFactory.fromResource(R.drawable.bg_shangrilahotels_location_select);
        if (!StringFormatUtils.isBlank(this.brand)) {
            switch (this.brand) {
                case "SHANGRILA":
                    indexMarker = BitmapDescriptorFactory.fromResource(R.drawable.bg_shangrilahotels_location_select);
                    break;
                case "JEN":
                    indexMarker = BitmapDescriptorFactory.fromResource(R.drawable.bg_jenhotels_location_select);
                    break;
                case "KERRY":
                    indexMarker = BitmapDescriptorFactory.fromResource(R.drawable.bg_kerryhotels_location_select);
                    break;
                case "SIGNATURE":
                    indexMarker = BitmapDescriptorFactory.fromResource(R.drawable.bg_signaturecollection_location_select);
                    break;
                case "TRADERS":
                    indexMarker = BitmapDescriptorFactory.fromResource(R.drawable.bg_traderoteli_location_select);
                    break;
            }
        }
        // If parsing yields null, no hotel marker is added and centerLatLng stays null, so later
        // POI framing covers the POIs alone.
        centerLatLng = CoordinateParser.parseLatLng(hotelLatitude, hotelLongitude);
        if (centerLatLng != null) {
            MarkerOptions option = new MarkerOptions().position(centerLatLng)
                    .icon(indexMarker);

            centerMarker =(Marker) baiduMap.addOverlay(option);
            moveToCenter(centerLatLng);
        }
    }

    /**
     * Animates to the point at fixed zoom level 15.
     */
    public final void moveToCenter(LatLng latLng) {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 15f));
    }
    
    /**
     * Rebuilds markers and list for poiType. If several entries share that type the last one wins,
     * because the loop does not stop at a match. With no data, no matching entry or an empty row
     * list, each of the three fallback branches clears overlays, hides the list, shows the no-data
     * text and recenters on the hotel.
     */
    public final void updatePoiMarkers() {
        // Runs before new rows are set; when no rows are laid out both visible positions are
        // RecyclerView.NO_POSITION (-1), so position 0 falls to the last branch and sets
        // pendingScroll.
        scrollToPosition(0);
        if (!CollectionUtils.isEmpty(poiInfos)) {
            PeripheryMapModel.PoiInfos selectedInfo = null;
            for (int i = 0; i < poiInfos.size(); i++) {
                PeripheryMapModel.PoiInfos poiInfo = poiInfos.get(i);
                if (poiInfo != null) {
                    String type = poiInfo.getPoiType();
                    if (!StringFormatUtils.isBlank(type) && type.equals(poiType)) {
                        selectedInfo = poiInfo;
                    }
                }
            }

            if (selectedInfo != null) {
                poiDetails = selectedInfo.getPoiDetailList();
                PeripheryMapModel.PoiDetailList poiDetailList;
                if (!CollectionUtils.isEmpty(poiDetails)) {
                    mView.mRecyclerView.setVisibility(View.VISIBLE);
                    mView.mTvPeripheryNodata.setVisibility(View.GONE);
                    // Old markers go before new ones are added, keeping poiOverlays in the same
                    // order as the rows.
                    clearPoiOverlays();
                    LatLngBounds.Builder getBounds = new LatLngBounds.Builder();
                    for (int i = 0; i < poiDetails.size(); i++) {
                        poiDetailList = poiDetails.get(i);
                        String latitude = poiDetailList.getLatitude();
                        String longitude = poiDetailList.getLongitude();
                        // Rows whose coordinates do not parse get no marker and stay out of the
                        // bounds but still appear in the list, so from that row on, marker index
                        // and row position differ by the number of skipped rows.
                        LatLng point = CoordinateParser.parseLatLng(latitude, longitude);
                        if (point != null) {
                            addPoiMarker(point,poiDetailList.getOrderNum(),poiType,poiDetailList );
                            getBounds.include(point);
                        }
                        // Every row starts unselected and is tagged with the current category.
                        poiDetailList.setBackground(false);
                        poiDetailList.setType(poiType);
                    }
                    if (centerMarker != null) {
                        centerMarker.setToTop();
                    }
                    // Bounds include the hotel when it is known, so the camera frames the hotel
                    // and all POIs with 100px padding on each side.
                    if (centerLatLng != null) {
                        getBounds.include(centerLatLng);
                    }
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(getBounds.build(), 100, 100,100, 100));
                    poiAdapter.setNewData(poiDetails);
                } else {
                    clearPoiOverlays();
                    mView.mRecyclerView.setVisibility(View.GONE);
                    mView.mTvPeripheryNodata.setVisibility(View.VISIBLE);
                    moveToCenter(centerLatLng);
                }
            } else {
                clearPoiOverlays();
                mView.mRecyclerView.setVisibility(View.GONE);
                mView.mTvPeripheryNodata.setVisibility(View.VISIBLE);
                moveToCenter(centerLatLng);
            }
        } else {
            clearPoiOverlays();
            mView.mRecyclerView.setVisibility(View.GONE);
            mView.mTvPeripheryNodata.setVisibility(View.VISIBLE);
            moveToCenter(centerLatLng);
        }
    }


    /**
     * Creates one numbered, unselected-style POI marker and attaches its row in a bundle under
     * poiDetail, the key that onMarkerClick and showPoiBubble read back.
     */
    public final void addPoiMarker(LatLng point,int orderNum,String type,PeripheryMapModel.PoiDetailList poiDetailList) {
        markerView = LayoutInflater.from(mView).inflate(R.layout.layout_map_marker_close, null);
        markerText = markerView.findViewById(R.id.tv_map_marker_num);
        markerIcon = markerView.findViewById(R.id.iv_map_marker);

        switch (type) {
            case "SHOPPING":
                markerIcon.setBackgroundResource(R.drawable.bg_marker_shopping_close);
                break;
            case "SCENICSPOT":
                markerIcon.setBackgroundResource(R.drawable.bg_marker_scenicspot_close);
                break;
            case "ENTERTAINMENT":
                markerIcon.setBackgroundResource(R.drawable.bg_marker_ent_close);
                break;
            case "TRAFFIC":
                // For TRAFFIC each added marker also sets zoom 7 at once; updatePoiMarkers
                // animates to the POI bounds afterwards, so that animation sets the final view.
                baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(7f).build()));
                markerIcon.setBackgroundResource(R.drawable.bg_marker_traffic_close);
                break;
        }

        // Unlike the bubble, the unselected marker shows 0 literally when the order number is 0.
        markerText.setText(String.valueOf(orderNum));
        markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(markerView))
                .position(point)
                .draggable(false);
        poiMarker = (Marker) baiduMap.addOverlay(markerOptions);
        poiOverlays.add(poiMarker);
        // 保存 POI 详情，点击 Marker 时读取
        Bundle bundle = new Bundle();
        bundle.putSerializable("poiDetail", poiDetailList);
        poiMarker.setExtraInfo(bundle);
    }

    /**
     * Checks both permissions together; if either is missing the location layer stays off.
     * Otherwise it uses NORMAL mode with direction shown and the default icon.
     */
    public final void enableMyLocation() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(mView, perms)) {
            baiduMap.setMyLocationEnabled(true);
            MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
            baiduMap.setMyLocationConfiguration(config);
        }
    }

    /**
     * Expands the sheet, switches the placeholder view to its expanded height and the arrow to
     * point down; skipped when already expanded so the layout is not redone.
     */
    public final void expandBottomSheet() {
        if (bottomSheetBehavior.getState() == MapBottomSheetBehavior.STATE_EXPANDED) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mView.mVPeripheryPerch.getLayoutParams();
        layoutParams.height = mView.getResources().getDimensionPixelSize(R.dimen.view_hegiht_22);
        mView.mVPeripheryPerch.setLayoutParams(layoutParams);
        bottomSheetBehavior.setState(MapBottomSheetBehavior.STATE_EXPANDED);
        mView.mIvDragArrows.setImageResource(R.drawable.ic_map_arrow_down_red);
    }

    /**
     * Reverses expandBottomSheet with the small placeholder height, collapsed state and up arrow;
     * it runs even when the sheet is already collapsed.
     */
    public final void collapseBottomSheet() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mView.mVPeripheryPerch.getLayoutParams();
        layoutParams.height = mView.getResources().getDimensionPixelSize(R.dimen.view_hegiht_2);
        mView.mVPeripheryPerch.setLayoutParams(layoutParams);
        bottomSheetBehavior.setState(MapBottomSheetBehavior.STATE_COLLAPSED);
        mView.mIvDragArrows.setImageResource(R.drawable.ic_map_arrow_up_red);
    }

    /**
     * Offers the installed navigation apps for a destination. type hotel opens the hotel's
     * location; any other type routes from the hotel to the given point. Shows a toast and no
     * dialog when none of the three apps is installed.
     */
    public final void showNavigationDialog(String type, String latitude, String longitude, String endName){
        boolean appGoogle = MapUtils.isValid("com.google.android.apps.maps");
        boolean appAmap = MapUtils.isValid("com.autonavi.minimap");
        boolean appBaidu = MapUtils.isValid("com.baidu.BaiduMap");
        if(!appGoogle && !appAmap && !appBaidu){
            ToastUtils.showShortRes(R.string.no_navigation_app);
            return;
        }

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mView);
        View view = LayoutInflater.from(mView).inflate(R.layout.layout_bottom_map, null);
        TextView cancel = view.findViewById(R.id.btn_map_bottom_cancel);
        ListView listView = view.findViewById(R.id.lv_map_bottom_nav);

        List<BottomMapModel> list = new ArrayList<>();
        if (appAmap) {
            BottomMapModel model = new BottomMapModel();
            model.setName(mView.getString(R.string.amap_name));
            model.setType("amap");
            list.add(model);
        }
        if (appBaidu) {
            BottomMapModel model = new BottomMapModel();
            model.setName(mView.getString(R.string.baidu_name));
            model.setType("baidumap");
            list.add(model);
        }
        // Google goes last for Chinese UI and first otherwise; e.g. with all three installed and
        // English UI, the order is googlemap, amap, baidumap.
        if (appGoogle) {
            BottomMapModel model = new BottomMapModel();
            model.setName(mView.getString(R.string.google_name));
            model.setType("googlemap");
            if ("zh".equals(LocaleUtils.getCurrentLanguage())) {
                list.add(model);
            } else {
                list.add(0, model);
            }
        }
        BottomMapListAdapter mapListAdapter = new BottomMapListAdapter(mView, list);
        listView.setAdapter(mapListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list is the same list the adapter shows, so position maps straight to the chosen
                // entry.
                BottomMapModel model = list.get(position);
                String currentType = model.getType();
                switch (currentType) {
                    case "amap": {
                        String endLatitude = latitude;
                        String endLongitude = longitude;
                        String startLatitude = hotelLatitude;
                        String startLongitude = hotelLongitude;
                        // For a hotel in China both points go through convertToBd09 before launch;
                        // elsewhere the raw strings are passed unchanged.
                        if ("China".equalsIgnoreCase(country)) {
                            LatLng endPoint = convertToBd09(latitude, longitude);
                            LatLng startPoint = convertToBd09(startLatitude, startLongitude);
                            startLatitude = String.valueOf(startPoint.latitude);
                            startLongitude = String.valueOf(startPoint.longitude);
                            endLatitude = String.valueOf(endPoint.latitude);
                            endLongitude = String.valueOf(endPoint.longitude);
                        }
                        if ("hotel".equals(type)) {
                            // The hotel case sends empty start values and only the destination.
                            MapUtils.openAmapNavigation(mView, "", "", "", endLatitude, endLongitude, endName);
                        } else {
                            MapUtils.openAmapNavigation(mView, startLatitude, startLongitude,
                                    hotelName, endLatitude, endLongitude, endName);
                        }
                        bottomSheetDialog.dismiss();
                        break;
                    }
                    case "baidumap":
                        // Tells the app which system the coordinates use: bd09ll when the SDK runs
                        // in BD09LL, otherwise gcj02. The coordinates themselves are passed
                        // without conversion.
                        String coordType = SDKInitializer.getCoordType().equals(CoordType.BD09LL) ? "bd09ll" : "gcj02";
                        if ("hotel".equals(type)) {
                            MapUtils.openBaiduLocation(mView, hotelLatitude, hotelLongitude, hotelName, coordType);
                            bottomSheetDialog.dismiss();
                        } else {
                            MapUtils.openBaiduNavigation(mView, hotelLatitude, hotelLongitude,
                                    hotelName, latitude, longitude, endName, coordType);
                            bottomSheetDialog.dismiss();
                        }
                        break;
                    case "googlemap": {
                        String endLatitude = latitude;
                        String endLongitude = longitude;
                        String startLatitude = hotelLatitude;
                        String startLongitude = hotelLongitude;
                        if ("China".equalsIgnoreCase(country)) {
                            LatLng endPoint = convertToBd09(latitude, longitude);
                            LatLng startPoint = convertToBd09(startLatitude, startLongitude);

                            startLatitude = String.valueOf(startPoint.latitude);
                            startLongitude = String.valueOf(startPoint.longitude);
                            endLatitude = String.valueOf(endPoint.latitude);
                            endLongitude = String.valueOf(endPoint.longitude);

                        } else if ("China".equalsIgnoreCase(mapCountry) && !"China".equalsIgnoreCase(country)) {
                            LatLng endPoint = convertToBd09(latitude, longitude);
                            LatLng startPoint = convertToBd09(startLatitude, startLongitude);

                            startLatitude = String.valueOf(startPoint.latitude);
                            startLongitude = String.valueOf(startPoint.longitude);
                            endLatitude = String.valueOf(endPoint.latitude);
                            endLongitude = String.valueOf(endPoint.longitude);

                            HashMap<String, Double> hashMap = MapUtils.transformLatLng(
                                    Double.parseDouble(endLatitude),
                                    Double.parseDouble(endLongitude)
                            );
                            HashMap<String, Double> map = MapUtils.transformLatLng(
                                    Double.parseDouble(startLatitude),
                                    Double.parseDouble(startLongitude)
                            );
                            startLatitude = String.valueOf(map.get("latitude"));
                            startLongitude = String.valueOf(map.get("longitude"));

                            endLatitude = String.valueOf(hashMap.get("latitude"));
                            endLongitude = String.valueOf(hashMap.get("longitude"));
                        }
                        if ("hotel".equals(type)) {
                            // For type hotel the caller passed the hotel's own coordinates, so the
                            // end values are the hotel point.
                            MapUtils.openGoogleLocation(mView, endLatitude, endLongitude);
                        } else {
                            MapUtils.openGoogleNavigation(mView, startLatitude, startLongitude, endLatitude, endLongitude);
                        }
                        bottomSheetDialog.dismiss();
                        break;
                    }
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * Parses both strings and runs them through the SDK converter with BD09LL as the source type;
     * Double.parseDouble throws on null or non-numeric input, which ends the click handling that
     * called it.
     */
    public final LatLng convertToBd09(String latitude, String longitude) {
        CoordinateConverter converter = new CoordinateConverter()
                .from(CoordinateConverter.CoordType.BD09LL)
                .coord(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
        return converter.convert();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        if (bundle == null){
            return false;
        }
        PeripheryMapModel.PoiDetailList poiDetailList = (PeripheryMapModel.PoiDetailList) bundle.getSerializable("poiDetail");
        if (poiDetailList == null){
            return false;
        }
        // Relies on order numbers running from 1 in the same order markers were added. Order
        // number n maps to poiOverlays index n-1; an order number of 0 uses the row's list position.
        int position = poiDetailList.getOrderNum() - 1;
        if (position < 0 && poiDetails != null) {
            position = poiDetails.indexOf(poiDetailList);
        }
        // Example: order number 3 gives index 2, valid only while poiOverlays holds at least 3
        // markers; otherwise the tap is reported as not handled.
        if (position < 0 || position >= poiOverlays.size()) {
            return false;
        }
        showPoiBubble(poiOverlays.get(position));
        scrollToPosition(position);
        return true;

    }

    /**
     * Records the target and scrolls so the row ends at the top. Example with rows 4 to 9 visible:
     * 2 or 4 uses smoothScrollToPosition; 6 is child 2, scrolled up by its top offset; 12 is
     * scrolled into view first and aligned later by the scroll listener through pendingScroll.
     */
    public final void scrollToPosition(int position) {
        selectedIndex = position;
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();

        if (position <= firstVisible) {
            mView.mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastVisible) {
            int top = mView.mRecyclerView.getChildAt(position - firstVisible).getTop();
            mView.mRecyclerView.smoothScrollBy(0, top);
        } else {
            mView.mRecyclerView.smoothScrollToPosition(position);
            pendingScroll = true;
        }
    }

    /**
     * Clears all overlays and drops the map reference, so any later call that uses baiduMap needs
     * initMap to run again.
     */
    public void onDestroy(){
        if (baiduMap != null) {
            baiduMap.clear();
            baiduMap = null;
        }
    }
}
