/*
 * Hosts a map page, loaded from app assets into a WebView, and links it to a presenter that
 * supplies hotel and nearby-place data. The presenter pushes a category's place list through
 * setCategoryData, and the activity keeps it with matching marker icons. The page pulls these back
 * through the MapInterface object registered as mapInterface, calling its methods from a
 * background thread. Native actions go the other way as javascript: URLs that zoom, centre, reset
 * or click markers. onCreate wires the WebView and presenter, onResume loads the page once, and
 * onDestroy tears down the WebView and presenter in a fixed order.
 */
package com.selvivan.framework.google;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.R;
import com.selvivan.business.peripherymap.PeripheryMapModel;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.util.LanguageUtil;
import com.selvivan.framework.view.BGATitleBar;

import jsbridge.JsConsoleBridge;

import overseamap.OverSeaMapPresenter;

import java.util.List;

import app.core2.AppHelper;

import webhelper.WebViewHelper;

import periphery.PeripheryMapView;

public class OverSeaMapActivity extends BaseMvpActivity implements View.OnClickListener, PeripheryMapView {

    /**
     * Place list for the current category. setCategoryData writes it on the UI thread and
     * MapInterface reads it from the page's thread. It is null until the first category arrives,
     * and until then getDataSize reports 0.
     */
    public List<PeripheryMapModel.PoiDetailList> poiList = null;
    /**
     * Asset URLs for the normal and selected markers of the current category. They stay null until
     * a known category is set, and they keep their old values if an unknown category is passed.
     */
    public String markerIcon = null;
    public String markerIconBig = null;
    public OverSeaMapPresenter presenter = null;
    /**
     * Set once the page has been loaded in onResume, so that later resumes do not register the
     * bridges again or reload the map.
     */
    public boolean pageLoaded = false;
    @BindView(R.id.swl)
    public SLWebView mWebView;
    @BindView(R.id.iv_map_navigation)
    public ImageView mIvMapNavigation;
    @BindView(R.id.titlebar)
    public BGATitleBar mTitlebar;
    @BindView(R.id.cl_periphery)
    public CoordinatorLayout mClPeriphery;
    @BindView(R.id.iv_drag_arrows)
    public ImageView mIvDragArrows;
    @BindView(R.id.tv_periphery_drag)
    public RelativeLayout mTvPeripheryDrag;
    @BindView(R.id.v_periphery_line)
    public View mVPeripheryLine;
    @BindView(R.id.tv_periphery_nodata)
    public TextView mTvPeripheryNodata;
    @BindView(R.id.rv_periphery)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ll_bottom_sheet)
    public LinearLayout mLlBottomSheet;
    @BindView(R.id.v_periphery_perch)
    public View mVPeripheryPerch;

    @BindView(R.id.tv_drawer_attraction)
    public TextView mTvDrawerAttraction;

    @BindView(R.id.tv_drawer_entertain)
    public TextView mTvDrawerEntertain;
    @BindView(R.id.tv_drawer_shopping)
    public TextView mTvDrawerShopping;
    @BindView(R.id.tv_drawer_transportation)
    public TextView mTvDrawerTraffic;

    @BindView(R.id.tv_indicator_attraction)
    public TextView mTvIndicatorAttraction;

    @BindView(R.id.tv_indicator_entertain)
    public TextView mTvIndicatorEntertain;
    @BindView(R.id.tv_indicator_shopping)
    public TextView mTvIndicatorShopping;
    @BindView(R.id.tv_indicator_transportation)
    public TextView mTvIndicatorTraffic;


    @BindView(R.id.rl_map_add)
    public RelativeLayout mRlMapAdd;
    @BindView(R.id.rl_map_min)
    public RelativeLayout mRlMapMin;
    @BindView(R.id.hsv_periphery_bottom)
    public HorizontalScrollView mHsvPeripheryBottom;


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_periphery_overseas);
    }

    public final void initWebView() {
        WebView.setWebContentsDebuggingEnabled(true);


        // The system receives every navigation the page attempts as a VIEW intent in a new task.
        // Returning true keeps the WebView itself from following it, and if no app can open the
        // URL the exception is only printed.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.setData(Uri.parse(url));
                try {
                    OverSeaMapActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location access to the requesting origin without asking the user. The
                // false argument keeps the grant from being remembered, so it is given again on
                // each request.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                WebViewHelper.onProgressChanged(this, view, newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });


    }


    @Override
    public OverSeaMapPresenter createPresenter() {
        presenter = new OverSeaMapPresenter(this);
        return presenter;
    }

    /**
     * Replaces the list and the icons before asking the page to reset its markers, so MapInterface
     * already returns the new category's data when the page reads it. For example, SHOPPING
     * selects the shopping small and big assets. A category outside the four cases keeps the
     * previous icons, and a null category throws from the switch after poiList has already been
     * replaced.
     */
    public void setCategoryData(List<PeripheryMapModel.PoiDetailList> data, String category) {
        poiList = data;
        switch (category) {
            case "TRAFFIC":
                markerIcon = "file:///android_asset/img_map_traffic_bg.png";
                markerIconBig = "file:///android_asset/img_map_traffic_big.png";
                break;
            case "ENTERTAINMENT":
                markerIcon = "file:///android_asset/img_map_entertainment_bg.png";
                markerIconBig = "file:///android_asset/img_map_entertainment_big.png";
                break;
            case "SHOPPING":
                markerIcon = "file:///android_asset/img_map_shopping_bg.png";
                markerIconBig = "file:///android_asset/img_map_shopping_big.png";
                break;
            case "SCENICSPOT":
                markerIcon = "file:///android_asset/img_map_scenicspot_bg.png";
                markerIconBig = "file:///android_asset/img_map_scenicspot_big.png";
                break;
        }
        WebViewHelper.loadUrl(mWebView, "javascript:resetMarker()");
    }


    /**
     * Static accessor used by the inner callbacks. It returns null once onDestroy has run.
     */
    public static OverSeaMapPresenter getPresenter(OverSeaMapActivity context) {
        return context.presenter;
    }

    /**
     * index must lie within poiList, or get throws. The map is centred on the place first, and
     * then the page is told to click the marker with the same index, passed as a quoted string;
     * for example, index 2 gives performClickMarker('2').
     */
    public void selectMarker(int index) {
        PeripheryMapModel.PoiDetailList poi = poiList.get(index);
        WebViewHelper.loadUrl(mWebView, "javascript:setMapCenter('" + poi.getLatitude() + "','" + poi.getLongitude() + "')");
        WebViewHelper.loadUrl(mWebView, "javascript:performClickMarker('" + index + "')");
    }

    public void clearMarkers() {
        WebViewHelper.loadUrl(mWebView, "javascript:clearMarker()");
    }

    /**
     * Bridge object the page calls as mapInterface. WebView invokes these methods on a background
     * thread, not the UI thread, so the view work below is moved back with runOnUiThread or post.
     */
    public final class MapInterface {

        @JavascriptInterface
        public int getDataSize() {
            return poiList == null ? 0 : poiList.size();
        }

        @JavascriptInterface
        public double getItemLat(int position) {
            // A position outside the list yields 0 instead of throwing, but a latitude string that
            // is not a number still makes parseDouble throw.
            if (position >= 0 && position < poiList.size()) {
                return Double.parseDouble(poiList.get(position).getLatitude());
            }
            return 0d;
        }

        @JavascriptInterface
        public double getItemLon(int position) {
            if (position >= 0 && position < poiList.size()) {
                return Double.parseDouble(poiList.get(position).getLongitude());
            }
            return 0d;
        }

        @JavascriptInterface
        public String getItemName(int position) {
            return "itemName";
        }

        /**
         * The label is the place's order number turned into text by string concatenation, and
         * position must be a valid index.
         */
        @JavascriptInterface
        public String getMarkerLabel(int position) {
            return poiList.get(position).getOrderNum() + "";
        }

        /**
         * Every marker gets the same category icon whatever its position, and a clicked marker
         * gets the big variant from onMarkerClickChange.
         */
        @JavascriptInterface
        public String getMarkerIcon(int position) {
            return markerIcon;
        }

        @JavascriptInterface
        public String onMarkerClickChange(int position) {
            return markerIconBig;
        }

        @JavascriptInterface
        public boolean RNScale() {
            return false;
        }

        @JavascriptInterface
        public void onMapCenterChanged(double lat, double lon) {

        }

        @JavascriptInterface
        public void onMapZoomChanged(int level) {

        }

        @JavascriptInterface
        public void onMapLoaded() {
            // Runs on the UI thread because the WebView may only be driven from there. The null
            // check covers a page callback that arrives after onDestroy has cleared mWebView.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null) {
                        double lat = getPresenter(OverSeaMapActivity.this).getHotelLatitude();
                        double lon = getPresenter(OverSeaMapActivity.this).getHotelLongitude();
                        // A zero latitude or longitude is treated as no hotel position, and no
                        // marker is placed.
                        if (lat != 0 && lon != 0) {
                            String url = getPresenter(OverSeaMapActivity.this).getHotelBrand();
                            String icon;
                            if (!TextUtils.isEmpty(url)) {
                                switch (url) {
                                    case "TRADERS":
                                        icon = "'file:///android_asset/img_map_traders.png'";
                                        break;
                                    case "KERRY":
                                        icon = "'file:///android_asset/img_map_kerry.png'";
                                        break;
                                    case "JEN":
                                        icon = "'file:///android_asset/img_map_jen.png'";
                                        break;
                                    default:
                                        icon = "'file:///android_asset/img_map_hotel_location.png'";
                                        break;
                                }
                            } else {
                                icon = "'file:///android_asset/img_map_hotel_location.png'";
                            }
                            WebViewHelper.loadUrl(mWebView, "javascript:setCurrentPosition('" + lat + "','" + lon + "', " + icon + ")");
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void onMapLoadFailed() {

        }

        @JavascriptInterface
        public void onMarkerClicked(int position) {

            // The fields are copied into locals and checked once, so a teardown after the check
            // cannot cause a null dereference here. The presenter hears about the selection on
            // this background thread, not the UI thread.
            final SLWebView webView = mWebView;
            final OverSeaMapPresenter mapPresenter = getPresenter(OverSeaMapActivity.this);
            if (webView != null && mapPresenter != null) {
                mapPresenter.onMarkerSelected(position);
                PeripheryMapModel.PoiDetailList poi = poiList.get(position);
                // Centring is posted to the view's thread and checks mWebView again, because
                // onDestroy may clear it before the runnable runs.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            WebViewHelper.loadUrl(mWebView, "javascript:setMapCenter('" + poi.getLatitude() + "','" + poi.getLongitude() + "')");
                        }
                    }
                });
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The WebView clients are installed before the presenter starts. presenter is assigned
        // only in createPresenter, which must have run by this point for these calls to succeed.
        initWebView();
        presenter.initIntentData();
        presenter.initData();
        presenter.initViews();

        mTitlebar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The presenter is shut down first, while the activity's view fields are still set.
        presenter.onDestroy();
        if (mWebView != null) {
            try {
                // 如果webview还在父容器中，先移除之
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mWebView.stopLoading();
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.clearHistory();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The bridge names removed here match the ones registered in onResume. Both clients
            // are cleared before destroy, so the destroyed WebView holds no reference to this
            // activity's anonymous clients.
            mWebView.removeAllViews();
            mWebView.removeJavascriptInterface("console");
            mWebView.removeJavascriptInterface("mapInterface");
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }

        // The presenter and the title bar are cleared only after the WebView, and super.onDestroy
        // runs last.
        presenter = null;
        mTitlebar.setDelegate((BGATitleBar.Delegate) null);
        mTitlebar = null;
        super.onDestroy();
    }


    @Override
    @OnClick({R.id.iv_map_navigation, R.id.rl_map_add, R.id.rl_map_min,
            R.id.tv_indicator_transportation,
            R.id.tv_indicator_attraction,
            R.id.tv_indicator_shopping,
            R.id.tv_indicator_entertain,
            R.id.tv_drawer_transportation,
            R.id.tv_drawer_attraction,
            R.id.tv_drawer_shopping,
            R.id.tv_drawer_entertain
    })
    public void onClick(View view) {
        // Each click is tracked first. The indicator and drawer buttons for a category log the
        // same event name but go to different presenter methods, each given the clicked view id.
        WebViewHelper.trackClick(view);
        switch (view.getId()) {
            case R.id.iv_map_navigation:
                presenter.startNavigation();
                break;
            case R.id.rl_map_add:
                WebViewHelper.loadUrl(mWebView, "javascript:zoomIn()");
                break;
            case R.id.rl_map_min:
                WebViewHelper.loadUrl(mWebView, "javascript:zoomOut()");
                break;


            case R.id.tv_indicator_transportation:
                AppHelper.getInstance().trackEvent(this, "Map_Transport");
                presenter.onIndicatorCategoryClick(R.id.tv_indicator_transportation);
                break;
            case R.id.tv_indicator_attraction:
                AppHelper.getInstance().trackEvent(this, "Map_Arractions");
                presenter.onIndicatorCategoryClick(R.id.tv_indicator_attraction);
                break;
            case R.id.tv_indicator_shopping:
                AppHelper.getInstance().trackEvent(this, "Map_Shopping");
                presenter.onIndicatorCategoryClick(R.id.tv_indicator_shopping);
                break;
            case R.id.tv_indicator_entertain:
                AppHelper.getInstance().trackEvent(this, "Map_Entertainment");
                presenter.onIndicatorCategoryClick(R.id.tv_indicator_entertain);
                break;


            case R.id.tv_drawer_transportation:
                AppHelper.getInstance().trackEvent(this, "Map_Transport");
                presenter.onDrawerCategoryClick(R.id.tv_drawer_transportation);
                break;
            case R.id.tv_drawer_attraction:
                AppHelper.getInstance().trackEvent(this, "Map_Arractions");
                presenter.onDrawerCategoryClick(R.id.tv_drawer_attraction);
                break;
            case R.id.tv_drawer_shopping:
                AppHelper.getInstance().trackEvent(this, "Map_Shopping");
                presenter.onDrawerCategoryClick(R.id.tv_drawer_shopping);

                break;
            case R.id.tv_drawer_entertain:
                AppHelper.getInstance().trackEvent(this, "Map_Entertainment");
                presenter.onDrawerCategoryClick(R.id.tv_drawer_entertain);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bridges are registered before the page URL is loaded, so the page can find console
        // and mapInterface when its scripts run. pageLoaded limits this to the first resume with a
        // live WebView. The page language comes from LanguageUtil and is added as a query
        // parameter.
        if (mWebView != null && !pageLoaded) {
            mWebView.addJavascriptInterface(JsConsoleBridge.getInstance(), "console");
            mWebView.addJavascriptInterface(new MapInterface(), "mapInterface");
            String url = "file:///android_asset/GoogleMap.html?key=YOUR_GOOGLE_MAPS_API_KEY&language=" + LanguageUtil.getLanguage();
            WebViewHelper.loadUrl(mWebView, url);
            pageLoaded = true;
        }
    }

    /**
     * These static accessors return the activity's current fields directly. Each returns null
     * until setCategoryData has run, and getPoiList returns a raw List.
     */
    public static List getPoiList(OverSeaMapActivity context) {
        return context.poiList;
    }

    public static String getMarkerIconPath(OverSeaMapActivity context) {
        return context.markerIcon;
    }

    public static String getMarkerIconBigPath(OverSeaMapActivity context) {
        return context.markerIconBig;
    }

}
