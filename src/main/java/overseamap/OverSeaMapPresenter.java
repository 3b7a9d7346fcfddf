package overseamap;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selvivan.R;
import com.selvivan.business.peripherymap.BottomMapListAdapter;
import com.selvivan.business.peripherymap.BottomMapModel;
import com.selvivan.business.peripherymap.PeripheryMapAdapter;
import com.selvivan.business.peripherymap.PeripheryMapModel;
import com.selvivan.framework.google.OverSeaMapActivity;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ServiceUriStores;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.MapUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core2.AppHelper;

/**
 * Presenter of the overseas (web page) hotel map: it loads the points of interest around the hotel
 * once, and on a category tap fills the bottom-sheet list and hands the points to the page's markers
 * (OverSeaMapActivity.setCategoryData). A marker tap highlights its row; a row tap selects its marker.
 */
public class OverSeaMapPresenter extends BasePresenter<OverSeaMapActivity> {
    public String hotelLatitude = "";
    public String hotelLongitude = "";
    public String hotelName = "";
    public String country = "";
    public String hotelCode = "";
    public String brand = "";
    public String mapType = "";
    public String mapCountry = "";
    /** Every category, as loaded in initData; a category tap filters it without a new request. */
    public List<PeripheryMapModel.PoiInfos> poiInfos;
    public List<PeripheryMapModel.PoiDetailList> poiDetails;
    public PeripheryMapAdapter poiAdapter;
    public LinearLayoutManager layoutManager;
    public BottomSheetBehavior<View> bottomSheetBehavior;
    public String poiType = "TRAFFIC";

    public OverSeaMapPresenter(OverSeaMapActivity activity) {
        super(activity);
    }

    /** The extras AskedMapActivity and FastCheckOutActivity put (absent ones read as null). */
    public void initIntentData() {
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
                if (model == null || model.getData() == null || mView == null) {
                    return;
                }
                poiInfos = model.getData().getPoiInfos();
            }
        });
    }

    public void initViews() {
        if (!StringFormatUtils.isBlank(hotelName)) {
            mView.mTitlebar.setTitleText(hotelName);
        }
        poiAdapter = new PeripheryMapAdapter(mView);
        layoutManager = new LinearLayoutManager(mView);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mView.mRecyclerView.setLayoutManager(layoutManager);
        mView.mRecyclerView.setAdapter(poiAdapter);
        poiAdapter.setOnItemClickListener((adapter, view, position) -> onPoiItemClick(position));
        poiAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PeripheryMapModel.PoiDetailList poi = poiDetails.get(position);
            showNavigationDialog(poi.getLatitude(), poi.getLongitude(), poi.getName());
        });
        bottomSheetBehavior = BottomSheetBehavior.from(mView.mLlBottomSheet);
        mView.mIvDragArrows.setOnClickListener(v -> {
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                collapseBottomSheet();
            } else {
                // The first open of an empty sheet shows the default category.
                if (CollectionUtils.isEmpty(poiAdapter.getData())) {
                    selectPoiType(poiType);
                }
                expandBottomSheet();
            }
        });
    }

    /** A category label over the map: shows that category and opens the sheet. */
    public void onIndicatorCategoryClick(int viewId) {
        selectPoiType(typeOf(viewId));
        expandBottomSheet();
    }

    /** A category tab inside the open sheet. */
    public void onDrawerCategoryClick(int viewId) {
        selectPoiType(typeOf(viewId));
    }

    private static String typeOf(int viewId) {
        if (viewId == R.id.tv_indicator_attraction || viewId == R.id.tv_drawer_attraction) {
            return "SCENICSPOT";
        } else if (viewId == R.id.tv_indicator_shopping || viewId == R.id.tv_drawer_shopping) {
            return "SHOPPING";
        } else if (viewId == R.id.tv_indicator_entertain || viewId == R.id.tv_drawer_entertain) {
            return "ENTERTAINMENT";
        }
        return "TRAFFIC";
    }

    /** Fills the list and the page's markers with the points of the type (the last entry of that type wins). */
    public void selectPoiType(String type) {
        poiType = type;
        mView.mTvDrawerTraffic.setSelected("TRAFFIC".equals(type));
        mView.mTvDrawerAttraction.setSelected("SCENICSPOT".equals(type));
        mView.mTvDrawerShopping.setSelected("SHOPPING".equals(type));
        mView.mTvDrawerEntertain.setSelected("ENTERTAINMENT".equals(type));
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
        if (poiDetails.isEmpty()) {
            mView.mRecyclerView.setVisibility(View.GONE);
            mView.mTvPeripheryNodata.setVisibility(View.VISIBLE);
            mView.clearMarkers();
        } else {
            mView.mRecyclerView.setVisibility(View.VISIBLE);
            mView.mTvPeripheryNodata.setVisibility(View.GONE);
            mView.setCategoryData(poiDetails, type);
        }
    }

    /** A row tap: highlights it and selects its marker on the page. */
    public void onPoiItemClick(int position) {
        highlight(position);
        mView.selectMarker(position);
    }

    /** A marker tap on the page (arrives off the main thread): highlights its row. */
    public void onMarkerSelected(int position) {
        mView.runOnUiThread(() -> {
            if (mView != null && poiDetails != null && position >= 0 && position < poiDetails.size()) {
                highlight(position);
                expandBottomSheet();
            }
        });
    }

    private void highlight(int position) {
        for (int i = 0; i < poiDetails.size(); i++) {
            poiDetails.get(i).setBackground(i == position);
        }
        poiAdapter.setNewData(poiDetails);
        mView.mRecyclerView.scrollToPosition(position);
    }

    public void expandBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mView.mIvDragArrows.setImageResource(R.drawable.ic_map_arrow_down_red);
    }

    public void collapseBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mView.mIvDragArrows.setImageResource(R.drawable.ic_map_arrow_up_red);
    }

    /** The navigation button: directions to the hotel. */
    public void startNavigation() {
        AppHelper.getInstance().trackEvent(mView, "Map_Navigationicon");
        showNavigationDialog(hotelLatitude, hotelLongitude, hotelName);
    }

    /** Lets the user pick one of the installed map apps, which then shows the way to the point. */
    public void showNavigationDialog(String latitude, String longitude, String name) {
        showNavigationDialog(mView, latitude, longitude, name);
    }

    /** The map-app picker over the activity (also the AMap surroundings map's). */
    public static void showNavigationDialog(Activity activity, String latitude, String longitude, String name) {
        boolean google = MapUtils.isValid("com.google.android.apps.maps");
        boolean amap = MapUtils.isValid("com.autonavi.minimap");
        boolean baidu = MapUtils.isValid("com.baidu.BaiduMap");
        if (!google && !amap && !baidu) {
            ToastUtils.showShortRes(R.string.no_navigation_app);
            return;
        }
        List<BottomMapModel> apps = new ArrayList<>();
        if (google) {
            apps.add(mapApp(activity, R.string.google_name, "googlemap"));
        }
        if (amap) {
            apps.add(mapApp(activity, R.string.amap_name, "amap"));
        }
        if (baidu) {
            apps.add(mapApp(activity, R.string.baidu_name, "baidumap"));
        }
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_bottom_map, null);
        ListView listView = view.findViewById(R.id.lv_map_bottom_nav);
        TextView cancel = view.findViewById(R.id.btn_map_bottom_cancel);
        listView.setAdapter(new BottomMapListAdapter(activity, apps));
        listView.setOnItemClickListener((parent, item, position, id) -> {
            switch (apps.get(position).getType()) {
                case "googlemap":
                    MapUtils.openGoogleLocation(activity, latitude, longitude);
                    break;
                case "amap":
                    MapUtils.openAmapNavigation(activity, "", "", "", latitude, longitude, name);
                    break;
                default:
                    MapUtils.openBaiduLocation(activity, latitude, longitude, name, "wgs84");
                    break;
            }
            dialog.dismiss();
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
    }

    private static BottomMapModel mapApp(Activity activity, int nameRes, String type) {
        BottomMapModel model = new BottomMapModel();
        model.setName(activity.getString(nameRes));
        model.setType(type);
        return model;
    }

    /** The hotel's latitude, 0 when it has none (the page then draws no hotel marker). */
    public double getHotelLatitude() {
        return parse(hotelLatitude);
    }

    public double getHotelLongitude() {
        return parse(hotelLongitude);
    }

    public String getHotelBrand() {
        return brand;
    }

    private static double parse(String value) {
        try {
            return StringFormatUtils.isBlank(value) ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void onDestroy() {
        poiInfos = null;
        poiDetails = null;
    }
}
