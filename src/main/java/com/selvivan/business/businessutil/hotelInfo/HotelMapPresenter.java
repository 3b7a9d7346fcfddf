/*
 * Fetches a hotel's map details from a JSON service by hotel code and, when the reply carries
 * coordinates and a map type of BAIDUMAP (compared without case), opens BaiduMapActivity with the
 * hotel's coordinates and details as extras. The constructor builds the API service and a
 * BasePresenter that holds the request's subscription. openHotelMap posts the request, and its
 * callback shows and hides the loading dialog of the host when that host is a BaseActivity.
 * release detaches the presenter and nulls every field, so a later openHotelMap returns at its
 * first check.
 */
package com.selvivan.business.businessutil.hotelInfo;

import android.content.Context;
import android.content.Intent;

import com.selvivan.business.peripherymap.baidumap.BaiduMapActivity;
import com.selvivan.framework.base.BaseActivity;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.mvp.ContextProvider;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class HotelMapPresenter {
    /**
     * Holds the subscription of the map request so release can detach it.
     */
    private BasePresenter<ContextProvider> presenter;
    private ApiService apiService;
    private Context context;

    public HotelMapPresenter(Context context) {
        this.context = context;
        presenter = new BasePresenter<>();
        apiService = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    /**
     * Other Context types never get a loading dialog, so there is nothing to dismiss for them.
     */
    private void hideProgress() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissLoadingDialog();
        }
    }

    /**
     * Once this has run the object cannot be reused, because openHotelMap needs a non-null context
     * and presenter.
     */
    public void release() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        apiService = null;
        context = null;
    }

    /**
     * A null context (already released) or a blank code sends no request at all.
     */
    public void openHotelMap(String hotelCode) {
        if (context == null) {
            return;
        }
        if (StringUtils.isBlank(hotelCode)) {
            return;
        }
        // The request body is nested as {"query": {"hotelCode": code}, "service": ...}.
        Map<String, Object> mapHotelCode = new HashMap<>();
        mapHotelCode.put("hotelCode", hotelCode);
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("query", mapHotelCode);
        requestMap.put("service", "hotelDetailService.queryHotelMapDetail(query)");
        presenter.addSubscription(apiService.postObservable(requestMap), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showLoadingDialog();
                }
            }

            @Override
            public void showError(String error) {
                hideProgress();
            }

            @Override
            public void onFinished() {
                hideProgress();
            }

            @Override
            public void onSuccess(String data) {
                LiteHotelInfoBean info = JsonUtils.fromJson(data, LiteHotelInfoBean.class);
                // A null parse result or any status other than 0 ends silently with no message to
                // the user.
                if (info != null && info.getStatus() == 0) {
                    LiteHotelInfoBean.HotelInfo hotelInfo = info.getHotelInfo();
                    if (hotelInfo == null) {
                        return;
                    }
                    // Both coordinates must be non-blank, because they are passed on unparsed as
                    // the map's position.
                    if (StringUtils.isBlank(hotelInfo.getLatitude()) || StringUtils.isBlank(hotelInfo.getLongitude())) {
                        return;
                    }
                    String mapType = hotelInfo.getMapType();
                    if (StringUtils.isBlank(mapType)) {
                        return;
                    }
                    // Checked again because release may run while the request is still in flight.
                    if (context == null) {
                        return;
                    }
                    // Only BAIDUMAP opens a map; any other map type is accepted but does nothing.
                    if("BAIDUMAP".equalsIgnoreCase(mapType)) {
                        Intent intent = new Intent();
                        intent.setClass(context, BaiduMapActivity.class);
                        // These extra keys are the ones the map activity receives; their spelling
                        // and case must stay as written.
                        intent.putExtra("Latitude", hotelInfo.getLatitude());
                        intent.putExtra("Longitude", hotelInfo.getLongitude());
                        intent.putExtra("hotelname", hotelInfo.getHotelName());
                        intent.putExtra("hotelcode", hotelInfo.getHotelCode());
                        intent.putExtra("country", hotelInfo.getHotelCountry());
                        intent.putExtra("brand", hotelInfo.getHotelBrand());
                        intent.putExtra("mapType", hotelInfo.getMapType());
                        context.startActivity(intent);
                    }

                }
            }
        });


    }

}
