/*
 * Builds request body maps. Most methods nest the caller's params under an inner key and put that
 * wrapper into the body's "query" entry. Each method then adds a "service" string of the form
 * service.method(argument), whose argument matches that inner key. For example, getMapPoi(p)
 * returns {query: {poiQuery: p}, service: "mapService.fetchPeripheralInfo(poiQuery)"}.
 * getSearchSuggestServiceImpl is the exception: it puts its map directly under "query". Every call
 * builds new maps, but the params passed in are stored by reference, not copied.
 */
package com.selvivan.framework.http;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * Http请求接口地址，参数统一管理
 */
public class ServiceUriStores {

    @Keep
    public static HashMap<String, Object> getBaseData(HashMap<String, Object> params) {
        // data is the outer body and origin the inner wrapper holding params.
        HashMap data = getDefaultParams();
        HashMap origin = getDefaultParams();
        origin.put("query", params);
        data.put("query", origin);
        data.put("service", "configService.provisioning(query)");
        return data;
    }

    //获取poi
    @Keep
    public static HashMap<String, Object> getMapPoi(HashMap<String, Object> params) {
        HashMap data = getDefaultParams();
        HashMap origin = getDefaultParams();
        origin.put("poiQuery", params);
        data.put("query", origin);
        data.put("service", "mapService.fetchPeripheralInfo(poiQuery)");
        return data;
    }
    //获取hotellist
    @Keep
    public static HashMap<String, Object> getHotellistOrDetail(HashMap<String, Object> params) {
        HashMap data = getDefaultParams();
        HashMap origin = getDefaultParams();
        origin.put("hotelEntryQuery", params);
        data.put("query", origin);
        data.put("service", "hotelEntryService.searchHotel(hotelEntryQuery)");
        return data;
    }
    @Keep
    public static HashMap<String, Object> getSearchSuggestServiceImpl(HashMap<String, Object> keyWord){
        HashMap data = getDefaultParams();
        // There is no inner wrapper here, so the argument name in the service string does not
        // appear as a key.
        data.put("query", keyWord);
        data.put("service", "searchSuggestService.search(keyWord)");
        return data;
    }
    //获取酒店图片
    @Keep
    public static HashMap<String, Object> getHotelGallery(HashMap<String, Object> params){
        HashMap data = getDefaultParams();
        HashMap origin = getDefaultParams();
        origin.put("query",params);
        data.put("query",origin);
        data.put("service","hotelPictureService.queryHotelPictures(query)");
        return data;
    }
    //获取酒店详情
    @Keep
    public static HashMap<String, Object> getHotelDetail(HashMap<String, Object> params){
        HashMap data = getDefaultParams();
        HashMap origin = getDefaultParams();
        origin.put("query",params);
        data.put("query",origin);
        data.put("service","hotelDetailService.queryHotelDetail(query)");
        return data;
    }
    //获取预定酒店的详情部分
    @Keep
    public static HashMap<String, Object> getBooking(HashMap<String, Object> params){
        HashMap data = getDefaultParams();
        HashMap origin = getDefaultParams();
        origin.put("reservationQuery",params);
        data.put("query",origin);
        data.put("service","hotelOrderService.reservation(reservationQuery)");
        return data;
    }
    @Keep
    private static HashMap<String, Object> getDefaultParams() {
        // A new empty map on each call keeps the outer and inner maps, and the results of separate
        // calls, distinct objects.
        return new HashMap<>();
    }
}
