/*
 * Serves a React Native view that pairs a map page, loaded into a WebView from app assets, with a
 * horizontally scrolling card list of hotels that wraps around endlessly. The hotelListInfo prop
 * parses a hotel list into mHotelList, fills the card adapter and asks the page to redraw markers
 * through javascript:resetMarker(). The page pulls data back through MapJsBridge (count,
 * coordinates, icon paths) and reports marker taps, which scroll the card list. Scrolling the
 * cards in turn calls page functions to select the matching marker and recenter the map. Zoom and
 * reset buttons post page calls, card taps send a topSelect event to React, and view references
 * are dropped in onHostDestroy once the activity is finishing.
 */
package com.selvivan.business.hotellist;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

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
import com.selvivan.business.hotellist.model.ReactMapcardModel;
import com.selvivan.framework.google.SLWebView;
import com.selvivan.framework.util.LanguageUtil;
import com.selvivan.framework.util.CollectionUtil;
import com.selvivan.framework.util.JsonUtil;
import com.selvivan.framework.util.StringUtil;
import com.selvivan.framework.view.recyclerviewgallery.DiscreteScrollView;
import com.selvivan.framework.view.recyclerviewgallery.InfiniteScrollAdapter;
import com.selvivan.framework.view.recyclerviewgallery.Orientation;

import java.util.List;

import webconsole.JsConsoleBridge;
import instrumentation.WebViewHelper;

/**
 * Functions:The react class of google map
 */
@Keep
public class ReactGoogleMapView extends SimpleViewManager<View> implements LifecycleEventListener {
    /**
     * Brand keys compared against each hotel's getBrand() to choose marker image assets; a
     * non-empty brand matching none of them gets the BRAND_SHANGRILA images.
     */
    private static final String BRAND_SHANGRILA = "SHANGRILA";
    private static final String BRAND_JEN = "JEN";
    private static final String BRAND_TRADERS = "TRADERS";
    private static final String BRAND_KERRY = "KERRY";
    /**
     * Hotel list shared with MapJsBridge; the page indexes into it, so marker indexes are
     * positions in this list. It stays null until hotelListInfo delivers a non-empty list.
     */
    private List<ReactMapcardModel.HotelList> mHotelList;
    private View mIvRecover;//reset button
    private DiscreteScrollView mRecyclerView;
    private MapListAdapter mMapListAdapter;
    private ThemedReactContext mContext;//Context
    /**
     * Raw hotelList array from the prop, kept so a card tap can send the matching entry back to
     * React; null when the prop has no hotelList key.
     */
    private ReadableArray mReadableArrayHotellist;
    private boolean isFirst = true;//Whether the next item change event is the first one
    private Activity mCurrentActivity;
    private View mView;//Loaded Root view
    /**
     * Last icon path handed to the page; a hotel with an empty brand gets whatever was returned
     * before, or null if nothing was set yet.
     */
    private String markerIcon = null;
    private String markerBigIcon = null;
    private SLWebView mWebView;
    private RelativeLayout mRlMapAdd;
    private RelativeLayout mRlMapMin;

    @Override
    public String getName() {
        // Name under which React Native resolves this view manager; the JS side must use the same
        // string.
        return "HLGMap";
    }


    /**
     * @param context this is Context
     * @return Load the View
     */
    @Override
    public View createViewInstance(ThemedReactContext context) {
        // Each call overwrites the shared fields, so the manager only tracks the most recently
        // created view.
        isFirst = true;
        // Registration lets onHostDestroy release the WebView later.
        context.addLifecycleEventListener(this);
        this.mContext = context;
        mCurrentActivity = context.getCurrentActivity();
        mView = LayoutInflater.from(context).inflate(R.layout.layout_map_google_map, null);
        mWebView = (SLWebView) mView.findViewById(R.id.webview);
        mRecyclerView = (DiscreteScrollView) mView.findViewById(R.id.mRecyclerView);
        mRlMapAdd = (RelativeLayout) mView.findViewById(R.id.rl_map_add);
        mRlMapMin = (RelativeLayout) mView.findViewById(R.id.rl_map_min);
        mIvRecover = mView.findViewById(R.id.iv_map_recover);
        // Clients are attached before any load so the first navigation and geolocation request
        // already go through them.
        assembleWebView();
        // Both bridges are registered before loadUrl so the page's scripts find console and
        // mapInterface on their first run.
        mWebView.addJavascriptInterface(JsConsoleBridge.getInstance(), "console");
        mWebView.addJavascriptInterface(new MapJsBridge(), "mapInterface");
        String language = LanguageUtil.getLanguage();
        // The asset page receives the map key and the current app language as query parameters.
        WebViewHelper.loadUrl(mWebView, "file:///android_asset/GoogleMap.html" + "?key=" + "YOUR_GOOGLE_MAPS_API_KEY" + "&language=" + language);

        mRecyclerView.setOrientation(Orientation.HORIZONTAL);
        mMapListAdapter = new MapListAdapter(context.getCurrentActivity());
        // Wrapping makes the card list scroll endlessly, so positions reported by the view are
        // wrapped positions, not list indexes.
        InfiniteScrollAdapter adapter = InfiniteScrollAdapter.wrap(mMapListAdapter);
        mRecyclerView.setAdapter(adapter);
        // The listeners use mMapListAdapter and the inflated views, so this must run after they
        // are assigned.
        initEvent();
        return mView;
    }

    /**
     * @param view
     * @param readableMap this is hotel info
     */
    @ReactProp(name = "hotelListInfo")
    public void getHotelListInfo(View view, @Nullable ReadableMap readableMap) {
        // Reset before new data so the item change fired by the scroll below is ignored by
        // onItemChanged.
        isFirst = true;
        if (null != readableMap) {
            mReadableArrayHotellist = readableMap.hasKey("hotelList") ? readableMap.getArray("hotelList") : null;

            // The map's toString() text is parsed into the model; cards and markers use its
            // nativeMap section, while mReadableArrayHotellist comes from the top-level hotelList
            // key.
            ReactMapcardModel mapcardModel = JsonUtil.fromJson(readableMap.toString(), ReactMapcardModel.class);
            if (mapcardModel != null) {
                ReactMapcardModel.NativeMap nativeMap = mapcardModel.getNativeMap();
                if (nativeMap != null) {
                    List<ReactMapcardModel.HotelList> hotelList = nativeMap.getHotelList();
                    // An empty or missing list leaves the previous cards, markers and mHotelList
                    // untouched.
                    if (!CollectionUtil.isEmpty(hotelList)) {
                        mMapListAdapter.setNewData(hotelList);
                        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
                        int itemCount = mMapListAdapter.getItemCount();
                        if (adapter instanceof InfiniteScrollAdapter) {
                            // Scrolls to the wrapped position the adapter reports for index 0,
                            // shifted by itemCount; for example 100 with 5 hotels scrolls to 105.
                            int position = ((InfiniteScrollAdapter) adapter).getClosestPosition(0);
                            mRecyclerView.smoothScrollToPosition(position + itemCount);
                        }

                        // The reference is replaced before the old list is emptied. The page reads
                        // mHotelList through MapJsBridge, so it must point at the new list before
                        // resetMarker runs below.
                        List<ReactMapcardModel.HotelList> oldHotelList = mHotelList;
                        mHotelList = hotelList;
                        // Clearing is skipped when the same list object arrives again, otherwise
                        // the new data would be emptied along with the old.
                        if (oldHotelList != null && oldHotelList != hotelList) {
                            oldHotelList.clear();
                        }
                        WebViewHelper.loadUrl(mWebView, "javascript:resetMarker()");
                    }
                }
            }

        }
    }


    /**
     * @param view
     * @param readableMap this is Request parameters
     */
    @ReactProp(name = "hotelParam")
    public void getHotelParam(View view, @Nullable ReadableMap readableMap) {
        if (readableMap != null) {
            readableMap.toString();
        }
    }

    /***
     * Map interaction events are used in js
     */
    public final class MapJsBridge {


        /**
         * The page calls these methods on a WebView background thread, not the UI thread, which is
         * why the ones touching views post to mWebView. Returns 0 before any list arrives, so the
         * page has nothing to draw.
         */
        @JavascriptInterface
        public int getDataSize() {
            return mHotelList == null ? 0 : mHotelList.size();
        }

        @JavascriptInterface
        public double getItemLat(int index) {
            // An index outside the list yields 0.0 instead of an exception.
            if (index >= 0 && index < mHotelList.size()) {
                return Double.parseDouble(mHotelList.get(index).getLatitude());
            }
            return 0.0;
        }

        @JavascriptInterface
        public double getItemLon(int index) {
            if (index >= 0 && index < mHotelList.size()) {
                return Double.parseDouble(mHotelList.get(index).getLongitude());
            }
            return 0.0;
        }

        //获取Marker Icon路径
        @JavascriptInterface
        public String getMarkerIcon(int index) {

            // Maps the hotel's brand to the small marker asset path for that index.
            String brand = mHotelList.get(index).getBrand();
            if (!StringUtil.isEmpty(brand)) {
                switch (brand) {
                    case BRAND_JEN:
                        markerIcon = "file:///android_asset/img_map_jen.png";
                        break;
                    case BRAND_TRADERS:
                        markerIcon = "file:///android_asset/img_map_traders.png";
                        break;
                    case BRAND_SHANGRILA:
                        markerIcon = "file:///android_asset/img_map_shangrila.png";
                        break;
                    case BRAND_KERRY:
                        markerIcon = "file:///android_asset/img_map_kerry.png";
                        break;
                    default:
                        markerIcon = "file:///android_asset/img_map_shangrila.png";
                        break;
                }
            }
            return markerIcon;
        }

        //Get the Marker large Icon path
        @JavascriptInterface
        public String onMarkerClickChange(int index) {

            // Same brand lookup as getMarkerIcon, but it returns the enlarged asset path and keeps
            // its own last value in markerBigIcon.
            String brand = mHotelList.get(index).getBrand();
            if (!StringUtil.isEmpty(brand)) {
                switch (brand) {
                    case BRAND_JEN:
                        markerBigIcon = "file:///android_asset/img_map_jen_big.png";
                        break;
                    case BRAND_TRADERS:
                        markerBigIcon = "file:///android_asset/img_map_traders_big.png";
                        break;
                    case BRAND_SHANGRILA:
                        markerBigIcon = "file:///android_asset/img_map_shangrila_big.png";
                        break;
                    case BRAND_KERRY:
                        markerBigIcon = "file:///android_asset/img_map_kerry_big.png";
                        break;
                    default:
                        markerBigIcon = "file:///android_asset/img_map_shangrila_big.png";
                        break;
                }
            }
            return markerBigIcon;
        }

        @JavascriptInterface
        public String getItemName(int index) {
            return " ";
        }

        //Marker click events, scroll the card list to the clicked hotel and show it
        @JavascriptInterface
        public void onMarkerClicked(int position) {
            // Posted because RecyclerView must be changed on the UI thread, not the bridge thread.
            if (mWebView != null) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        int item = position;
                        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
                        if (adapter instanceof InfiniteScrollAdapter) {
                            // The page sends a list index; the infinite adapter turns it into the
                            // wrapped position that it scrolls to.
                            int closest = ((InfiniteScrollAdapter) adapter).getClosestPosition(item);
                            item = closest;
                        }
                        mRecyclerView.smoothScrollToPosition(item);
                        // The card list is made visible on a marker tap if it was hidden.
                        if (mRecyclerView.getVisibility() != View.VISIBLE) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void onMapLoaded() {
            // Markers are rebuilt from mHotelList once the page reports the map ready, so a list
            // set before the map finished loading is still drawn.
            if (mWebView != null) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        WebViewHelper.loadUrl(mWebView, "javascript:resetMarker()");
                    }
                });
            }

        }

        @JavascriptInterface
        public void onMapCenterChanged(double lat, double lng) {

        }

        @JavascriptInterface
        public void onMapLoadFailed() {

        }

        @JavascriptInterface
        public void onMapZoomChanged(int zoom) {

        }

        //设置Marker显示名字
        @JavascriptInterface
        public String getMarkerLabel(int index) {
            return " ";
        }

        @JavascriptInterface
        public boolean RNScale() {
            return true;
        }
    }


    /**
     * Loading initialization
     */

    private void assembleWebView() {

        // Remote debugging of web contents is turned on only in debuggable builds.
        WebView.setWebContentsDebuggingEnabled((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        mWebView.setWebViewClient(new WebViewClient() {

            // Every navigation the page starts is handed to the system as ACTION_VIEW, so links
            // and other URIs open in other apps. NEW_TASK is set because mContext is a React
            // context rather than an Activity.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //处理请求uri的事件，uri可能是链接,电话或SMS等
                Intent it = new Intent();
                it.setAction(Intent.ACTION_VIEW);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                it.setData(Uri.parse(url));
                try {
                    mContext.startActivity(it);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returning true also covers the failed case, so the WebView never navigates away
                // from the map page.
                return true;//the url is not loaded by the WebView but handed to the system
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to the asking origin for this request without retaining it,
                // so the page gets location without a user prompt.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is forwarded to WebViewHelper before the default handling.
                WebViewHelper.reportProgress(this, view, newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

    }

    private void initEvent() {
        mRlMapAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewHelper.reportClick(view);
                // The page call is posted to the WebView's queue rather than run inside the click
                // handler.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        WebViewHelper.loadUrl(mWebView, "javascript:zoomIn()");
                    }
                });
            }
        });

        mRlMapMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewHelper.reportClick(view);
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        WebViewHelper.loadUrl(mWebView, "javascript:zoomOut()");
                    }
                });
            }
        });

        //Card list item change listener
        mRecyclerView.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onItemChanged(@Nullable RecyclerView.ViewHolder data, int position) {
                // Swallows the one change caused by the initial or reset scroll so the map does
                // not move for it.
                if (isFirst) {
                    isFirst = false;
                    return;
                }
                // Turns the wrapped card position into a list index by subtracting 3 and taking
                // the remainder; for example position 10 with 4 hotels gives (10 - 3) % 4 = 3.
                int js = (position - 3) % mHotelList.size();
                // The page receives the index as a quoted string and selects that marker; the map
                // is then centred on the same hotel.
                WebViewHelper.loadUrl(mWebView, "javascript:performClickMarker('" + js + "')");
                ReactMapcardModel.HotelList hotelListBean = mHotelList.get(js);
                // Coordinates pass through toCoordinateText so only numeric text, or an empty
                // string, is placed inside the javascript: URL.
                WebViewHelper.loadUrl(mWebView, "javascript:setMapCenter('" + toCoordinateText(hotelListBean.getLatitude()) + "','" + toCoordinateText(hotelListBean.getLongitude()) + "')");
            }
        });

        mIvRecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewHelper.reportClick(view);
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        WebViewHelper.loadUrl(mWebView, "javascript:setViewPort()");
                    }
                });
            }
        });


        mMapListAdapter.setOnItemClickListener(new MapListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (null != mReadableArrayHotellist) {
                    // receiveEvent needs a WritableMap, so the tapped entry is copied from the
                    // prop array through a Bundle.
                    WritableMap writableMap = Arguments.fromBundle(Arguments.toBundle(mReadableArrayHotellist.getMap(position)));
                    // The topSelect event is addressed to the React tag of the inflated root view.
                    mContext.getJSModule(RCTEventEmitter.class).receiveEvent(mView.getId(), "topSelect", writableMap);
                }
            }
        });
    }

    /**
     * Returns the trimmed text when it parses as a double, otherwise an empty string; for example
     * " 31.23 " becomes "31.23", while "abc" and null become "".
     */
    private static String toCoordinateText(String value) {
        if (value == null) {
            return "";
        }
        String text = value.trim();
        try {
            Double.parseDouble(text);
            return text;
        } catch (NumberFormatException e) {
            return "";
        }
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Cleanup runs only when the activity is known and is finishing or already destroyed; a
        // null activity or one that is merely in the background returns early and keeps the map
        // alive.
        if (mCurrentActivity == null || !mCurrentActivity.isFinishing() && !mCurrentActivity.isDestroyed()) {
            return;
        }
        if (mWebView != null) {
            // The WebView is stopped and destroyed before its reference is dropped; the bridge's
            // posting methods check mWebView for null, so page callbacks after this do nothing.
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (mContext != null) {
            // Unregistering stops further lifecycle calls to this manager, and the context is
            // dropped with it.
            mContext.removeLifecycleEventListener(this);
            mContext = null;
        }
        if (mMapListAdapter != null) {
            // The adapter is released before its reference is cleared so the cards hold no data
            // after destruction.
            mMapListAdapter.release();
            mMapListAdapter = null;
        }
        mView = null;
        mRecyclerView = null;
        mRlMapAdd = null;
        mRlMapMin = null;
        mIvRecover = null;
        mCurrentActivity = null;
    }
}
