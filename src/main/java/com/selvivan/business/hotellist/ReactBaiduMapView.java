/*
 * Registers the React Native native view "HLBMap": a Baidu map with hotel markers above a
 * horizontal card list that loops endlessly. The "hotelListInfo" prop fills the list adapter and,
 * once the map has loaded, setMarkers. setMarkers draws one small brand icon per hotel and stores
 * each marker at its hotel's list index in mMapScreenMarkers. That shared index lets a marker tap
 * scroll the list to the same hotel, and lets a list scroll highlight the matching marker; both
 * paths go through setBigMarket, which swaps a small marker for an enlarged copy. Tapping a card
 * sends a "topSelect" event with that hotel's raw map back to JavaScript. All view state lives in
 * manager fields, so each createViewInstance call replaces the previous view's references.
 */
package com.selvivan.business.hotellist;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.selvivan.R;
import com.selvivan.business.hotellist.model.ListmapMarkerModel;
import com.selvivan.business.hotellist.model.ReactMapcardModel;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.recyclerviewgallery.DiscreteScrollView;
import com.selvivan.framework.view.recyclerviewgallery.InfiniteScrollAdapter;
import com.selvivan.framework.view.recyclerviewgallery.Orientation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

@Keep
public class ReactBaiduMapView extends SimpleViewManager<View> implements LifecycleEventListener {
    private static final String REACT_PROP_HOTEL_PARAM = "hotelParam";
    private static final String REACT_PROP_HOTEL_LIST_INFO = "hotelListInfo";
    private static final String COMPONENT_NAME = "HLBMap";
    private static final String EVENT_NAME_TOP_SELECT = "topSelect";
    private static final String MARKER_EXTRA = "markerExtra";
    private static final String KEY_HOTEL_LIST = "hotelList";
    /**
     * 品牌常量
     */
    private static final String BRAND_SIGNATURE = "SIGNATURE";
    private static final String BRAND_KERRY = "KERRY";
    private static final String BRAND_TRADERS = "TRADERS";
    private static final String BRAND_JEN = "JEN";
    private static final String BRAND_SHANGRILA = "SHANGRILA";

    /**
     * Stays true until a marker tap first reveals the list; while it is true, scrolling the list
     * does not move the map highlight.
     */
    private boolean isFirst = true;
    /**
     * Set only by the map-loaded callback registered in getHotelListInfo; decides whether markers
     * are drawn at once or deferred.
     */
    private boolean mMapLoaded;
    private BaiduMap mBaiduMap;
    private ThemedReactContext mContext;
    /**
     * Activity that was current when the view was created; the resume and pause callbacks act only
     * while it is still current.
     */
    private Activity mCurrentActivity;
    /**
     * 包含所有酒店点位的范围，用于调整地图视野
     */
    private LatLngBounds.Builder mBoundsBuilder;
    private TextureMapView mMapView;
    private View mView;
    private DiscreteScrollView mRecyclerView;
    private MapListAdapter mMapListAdapter;
    private RelativeLayout mRlMapAdd, mRlMapMin;
    private View mIvRecover;
    /**
     * Indexed by position in the last hotel list passed to setMarkers, with null for hotels that
     * got no marker, so a list index and a marker slot are the same number.
     */
    private List<Overlay> mMapScreenMarkers = new ArrayList<>();
    /**
     * 记录上一次选中的小 marker 及其对应的大 marker
     */
    private Marker lastSmallMarker;
    private Marker lastBigMarker;
    /**
     * Raw hotelList array from the latest prop, kept so a card tap can send that hotel's original
     * fields back unchanged.
     */
    private ReadableArray mReadableArrayHotellist;

    /**
     * 返回自定义的 UI
     */
    @Override
    public View createViewInstance(ThemedReactContext reactContext) {
        // State is reset here because the manager holds only one view's state at a time; initMap
        // must run before initEvent, which registers listeners on mBaiduMap.
        isFirst = true;
        mMapLoaded = false;
        reactContext.addLifecycleEventListener(this);
        this.mContext = reactContext;
        mCurrentActivity = reactContext.getCurrentActivity();
        mView = LayoutInflater.from(reactContext).inflate(R.layout.activity_listmap, null);
        mMapView = mView.findViewById(R.id.bmapView);
        initMap();
        mRecyclerView = mView.findViewById(R.id.recyclerview);
        mRlMapAdd = mView.findViewById(R.id.rl_map_add);
        mRlMapMin = mView.findViewById(R.id.rl_map_min);
        mIvRecover = mView.findViewById(R.id.iv_recover);
        // 处理列表展示
        mRecyclerView.setOrientation(Orientation.HORIZONTAL);
        mMapListAdapter = new MapListAdapter(reactContext.getCurrentActivity());
        // Wrapping makes the list loop, so adapter positions differ from data positions and are
        // converted in both directions below.
        InfiniteScrollAdapter adapter = InfiniteScrollAdapter.wrap(mMapListAdapter);
        mRecyclerView.setAdapter(adapter);
        initEvent();
        return mView;
    }

    /**
     * Wires the zoom buttons, the recover button, card taps and the two-way link between list and
     * map; it assumes mBaiduMap and every view field are already set.
     */
    private void initEvent() {
        // 设置放大点击事件
        mRlMapAdd.setOnClickListener(v -> mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn()));
        // 设置缩小点击事件
        mRlMapMin.setOnClickListener(v -> mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut()));
        mRecyclerView.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onItemChanged(@Nullable RecyclerView.ViewHolder holder, int currentPosition) {
                // 首次展示时不联动地图 marker。
                if (isFirst) {
                    return;
                }
                // 取出列表数据
                List<ReactMapcardModel.HotelList> data = mMapListAdapter.getData();
                if (CollectionUtils.isEmpty(data)) {
                    return;
                }
                // 这里只需要原始列表里的position。
                int realPosition = (currentPosition - 3) % data.size();
                // Hotels skipped by setMarkers leave a null slot, so scrolling to them highlights
                // nothing.
                if (realPosition < mMapScreenMarkers.size() && mMapScreenMarkers.get(realPosition) != null) {
                    Marker marker = (Marker) mMapScreenMarkers.get(realPosition);
                    setBigMarket(marker, data.get(realPosition).getBrand());
                }
            }
        });

        // Marker taps run the link the other way, from marker to list card.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // 标记使用extra
                Bundle extraInfo = marker.getExtraInfo();
                if (extraInfo == null) {
                    return false;
                }
                // Small and large markers carry the same model, so tapping either one resolves to
                // the same hotel index.
                ListmapMarkerModel model = (ListmapMarkerModel) extraInfo.getSerializable(MARKER_EXTRA);
                if (model == null) {
                    return false;
                }
                RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
                // 拿到 Adapter 里 position
                int positionInAdapter = model.getPosition();
                // 无限滑动时换算成 Adapter 中最近的位置
                if (adapter instanceof InfiniteScrollAdapter) {
                    // Converts the data index into a position in the looped adapter.
                    positionInAdapter = ((InfiniteScrollAdapter) adapter).getClosestPosition(positionInAdapter);
                }
                // 在地图遍历的数组下标从 0 开始，这里默认和绘制的时候保持一致，从 0 开始
                Marker smallMarker = (Marker) mMapScreenMarkers.get(model.getPosition());

                // model.getPosition() is the loop index i from setMarkers and also the marker's
                // slot in mMapScreenMarkers; reading the slot means a tap on the large copy still
                // passes the small marker to setBigMarket.
                setBigMarket(smallMarker, model.getBrand());
                // 列表未显示时先显示出来
                if (mRecyclerView.getVisibility() != View.VISIBLE) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // From here on, list scrolls drive the marker highlight.
                    isFirst = false;
                }
                mRecyclerView.smoothScrollToPosition(positionInAdapter);
                return true;
            }
        });

        mIvRecover.setOnClickListener(v -> {
            if (mBoundsBuilder != null) {
                // Zooms back out to every plotted hotel with padding of 200 on each side; does
                // nothing until setMarkers has built bounds from a non-empty list.
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(mBoundsBuilder.build(), 200, 200, 200, 200));
            }
        });

        mMapListAdapter.setOnItemClickListener((view, position) -> {
            // 点击了某一项
            if (mReadableArrayHotellist != null) {
                // The Bundle round trip turns the read-only array entry into a WritableMap for the
                // event; a null bundle sends a null payload.
                Bundle bundle = Arguments.toBundle(mReadableArrayHotellist.getMap(position));
                WritableMap writableMap = null;
                if (bundle != null) {
                    writableMap = Arguments.fromBundle(bundle);
                }
                // The event is addressed by the root view's id, so JavaScript receives it as this
                // component's topSelect event.
                mContext.getJSModule(RCTEventEmitter.class).receiveEvent(mView.getId(), EVENT_NAME_TOP_SELECT, writableMap);
            }
        });
    }

    @ReactProp(name = REACT_PROP_HOTEL_PARAM)
    public void getHotelParam(View view, @Nullable ReadableMap hotelParam) {
        if (hotelParam != null) {
            String stringJavaToJs = hotelParam.toString();
        }
    }


    @ReactProp(name = REACT_PROP_HOTEL_LIST_INFO)
    public void getHotelListInfo(View view, @Nullable ReadableMap hotelListInfo) {
        if (hotelListInfo != null) {
            // A map without the hotelList key clears the stored array, so later card taps send no
            // event.
            mReadableArrayHotellist = hotelListInfo.hasKey(KEY_HOTEL_LIST) ? hotelListInfo.getArray(KEY_HOTEL_LIST) : null;
            // The same map is also parsed as JSON text into typed models for the list and the
            // markers.
            ReactMapcardModel reactMapcardModel = JsonUtils.fromJson(hotelListInfo.toString(), ReactMapcardModel.class);
            if (reactMapcardModel != null) {
                final List<ReactMapcardModel.HotelList> hotelList = reactMapcardModel.getHotelList();
                mMapListAdapter.setNewData(hotelList);
                // 地图加载成功之后打点
                if (mMapLoaded) {
                    // Markers need a loaded map, so before loading the drawing waits for the load
                    // callback, which also records that loading has finished.
                    setMarkers(hotelList);
                } else {
                    mBaiduMap.setOnMapLoadedCallback(() -> {
                        mMapLoaded = true;
                        setMarkers(hotelList);
                    });
                }
            }
        }
    }

    @Override
    public String getName() {
        return COMPONENT_NAME;
    }

    @Override
    public void onDropViewInstance(View view) {
        super.onDropViewInstance(view);
        // Only the map inside the dropped view is destroyed; the field is cleared only if it still
        // points to that map, because a newer view may already have replaced it.
        TextureMapView mapView = view.findViewById(R.id.bmapView);
        if (mapView != null) {
            mapView.onDestroy();
            if (mapView == mMapView) {
                mMapView = null;
            }
        }
    }

    /**
     * 初始化地图相关配置
     */
    private void initMap() {
        mMapView.onCreate(mContext, null);
        mBaiduMap = mMapView.getMap();
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        //关闭旋转手势
        uiSettings.setRotateGesturesEnabled(false);
        //不显示自带缩放按钮
        mMapView.showZoomControls(false);
        //调整百度logo到右下脚
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        // 开启定位图层
        setUpMap();
    }

    private void setUpMap() {
        String[] perms = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        };
        // The location layer is turned on only if both permissions are already granted; nothing
        // here asks for them.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // Have LOCATION permission
            mBaiduMap.setMyLocationEnabled(true);
            mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        }
    }

    @Override
    public void onHostResume() {
        // Acts only while the activity captured at view creation is still current, so another
        // activity's lifecycle does not resume this map.
        if (mCurrentActivity != null && mContext != null && mCurrentActivity == mContext.getCurrentActivity()) {
            // 回到前台时必须手动调用 onResume()。
            if (mMapView != null) {
                mMapView.onResume();
            }
        }
    }

    @Override
    public void onHostPause() {
        if (mCurrentActivity != null && mContext != null && mCurrentActivity == mContext.getCurrentActivity()) {
            // 在后台时必须手动调用 onPause()，
            if (mMapView != null) {
                mMapView.onPause();
            }
        }
    }

    @Override
    public void onHostDestroy() {
        // Cleanup runs only when that activity is finishing or destroyed; it releases the map and
        // drops every view, adapter and context reference held by the manager.
        if (mCurrentActivity != null && (mCurrentActivity.isFinishing() || mCurrentActivity.isDestroyed())) {
            if (mView != null) {
                mView = null;
            }
            if (mBaiduMap != null) {
                mBaiduMap.clear();
                mBaiduMap = null;
            }
            if (mMapView != null) {
                mMapView.removeAllViews();
                mMapView.onDestroy();
                mMapView = null;
            }
            mContext.removeLifecycleEventListener(this);
            mContext = null;
            mCurrentActivity = null;
            if (mMapListAdapter != null) {
                mMapListAdapter.detachContext();
                mMapListAdapter = null;
            }
            mRecyclerView = null;
            mRlMapAdd = null;
            mRlMapMin =null;
            mIvRecover = null;
            lastSmallMarker = null;
            lastBigMarker = null;
        }
    }

    /**
     * 设置地理位置打点
     *
     * @param hotelLists 打点模型
     */
    private void setMarkers(final List<ReactMapcardModel.HotelList> hotelLists) {
        // Clearing first removes every earlier overlay, including any enlarged marker; an empty
        // list leaves the map blank.
        mBaiduMap.clear();
        if (CollectionUtils.isEmpty(hotelLists)) {
            return;
        }
        mBoundsBuilder = new LatLngBounds.Builder();
        ArrayList<OverlayOptions> overlayOptions = new ArrayList<>();
        ArrayList<Integer> markerIndexes = new ArrayList<>();
        // Hotels with no brand or no coordinates are skipped, but i still counts them, so indexes
        // keep matching the card list.
        for (int i = 0; i < hotelLists.size(); i++) {
            ReactMapcardModel.HotelList hotelList = hotelLists.get(i);
            if (hotelList == null) {
                continue;
            }
            String latitude = hotelList.getLatitude();
            String longitude = hotelList.getLongitude();
            String brand = hotelList.getBrand();
            String hotelCode = hotelList.getHotelCode();
            if (StringUtils.isBlank(brand)) {
                continue;
            }
            // Any brand outside the four named ones gets the default icon.
            BitmapDescriptor default_icon;
            switch (brand) {
                case BRAND_SIGNATURE:
                    default_icon = BitmapDescriptorFactory.fromResource(R.drawable.hl_map_icon_signature);
                    break;
                case BRAND_KERRY:
                    default_icon = BitmapDescriptorFactory.fromResource(R.drawable.hl_map_icon_kserry);
                    break;
                case BRAND_TRADERS:
                    default_icon = BitmapDescriptorFactory.fromResource(R.drawable.hl_map_icon_traders);
                    break;
                case BRAND_JEN:
                    default_icon = BitmapDescriptorFactory.fromResource(R.drawable.hl_map_icon_jen);
                    break;
                default:
                    default_icon = BitmapDescriptorFactory.fromResource(R.drawable.hl_map_icon_shangrila);
                    break;
            }
            if (StringUtils.isBlank(latitude) || StringUtils.isBlank(longitude)) {
                continue;
            }
            // Coordinates must parse as decimal numbers; Double.valueOf throws on any other text.
            LatLng latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            // 计算包含所有点位的最小矩形范围
            mBoundsBuilder.include(latLng);
            // The marker keeps its hotel index i and brand, so a tap can find both its card and
            // its large icon.
            ListmapMarkerModel markerModel = new ListmapMarkerModel(latitude, longitude, i, brand, hotelCode);
            Bundle bundle = new Bundle();
            bundle.putSerializable(MARKER_EXTRA, markerModel);
            // 构建小 marker
            OverlayOptions markerOptions = new MarkerOptions()
                .icon(default_icon)
                .position(latLng)
                .extraInfo(bundle)
                .draggable(false);
            overlayOptions.add(markerOptions);
            markerIndexes.add(i);
        }
        // 返回的 Overlay 与 overlayOptions 的 index 一一对应
        List<Overlay> overlays = mBaiduMap.addOverlays(overlayOptions);
        // overlays[j] belongs to hotel markerIndexes[j]; e.g. hotels A, B without coordinates and
        // C give overlays [A, C], markerIndexes [0, 2] and mMapScreenMarkers [A, null, C].
        mMapScreenMarkers = new ArrayList<>(Collections.nCopies(hotelLists.size(), (Overlay) null));
        for (int j = 0; j < overlays.size(); j++) {
            mMapScreenMarkers.set(markerIndexes.get(j), overlays.get(j));
        }
        // Fits the camera to all plotted hotels.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(mBoundsBuilder.build()));
    }

    /**
     * Highlights a hotel by hiding its small marker and adding a large copy at the same spot,
     * after showing the previously selected small marker again and hiding the previous large one.
     */
    public void setBigMarket(Marker smallMarker, String brand) {
        // 上一个如果被点中了，不做任何改变。
        if (lastSmallMarker != null) {
            // The same hotel selected again changes nothing and does not re-center the map.
            if (lastSmallMarker.getId().equals(smallMarker.getId())) {
                return;
            }
            // 上一个没被点中，则上一个要恢复
            lastSmallMarker.setVisible(true);
        }
        // 上一个大的取消显示。
        if (lastBigMarker != null) {
            lastBigMarker.setVisible(false);
        }
        // 当前小的被用户点中。
        lastSmallMarker = smallMarker;
        // Same brand mapping as setMarkers but with large icons, except the signature brand, which
        // reuses its small icon.
        BitmapDescriptor bigIcon;
        switch (brand) {
            case BRAND_SIGNATURE:
                bigIcon = BitmapDescriptorFactory.fromResource(R.drawable.hl_map_icon_signature);
                break;
            case BRAND_KERRY:
                bigIcon = BitmapDescriptorFactory.fromResource(R.drawable.hl_map_big_icon_kserry);
                break;
            case BRAND_TRADERS:
                bigIcon = BitmapDescriptorFactory.fromResource(R.drawable.hl_map_big_icon_traders);
                break;
            case BRAND_JEN:
                bigIcon = BitmapDescriptorFactory.fromResource(R.drawable.hl_map_big_icon_jen);
                break;
            default:
                bigIcon = BitmapDescriptorFactory.fromResource(R.drawable.hl_map_big_icon_shangrila);
                break;
        }
        // 小的被点击之后置为大的。
        LatLng position = smallMarker.getPosition();
        // Copying extraInfo lets a tap on the large marker resolve to the same hotel.
        OverlayOptions markerOptions = new MarkerOptions()
            .icon(bigIcon)
            .position(position)
            .extraInfo(smallMarker.getExtraInfo())
            .draggable(false);
        // 当前的大的
        lastBigMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
        lastBigMarker.setVisible(true);
        // Drawn above neighbouring markers so overlapping icons do not hide it.
        lastBigMarker.setToTop();
        smallMarker.setVisible(false);
        // Centers the map on the selected hotel.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(position));
    }
}
