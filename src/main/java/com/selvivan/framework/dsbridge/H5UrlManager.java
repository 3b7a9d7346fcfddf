/*
 * Keeps one map, shared by the whole process, that links page keys to route paths. The same map
 * also holds an "h5UrlDict" entry with the JSON text read from the local file "H5UrlDict.json".
 * loadHtmlBean takes the part of that JSON for the current language and turns it into a
 * MoreHtmlBean. getUrlDict fills the map on first use through initUrlDict, and reloadUrlDict
 * re-reads only the JSON entry. The map is static, while the last parsed bean lives on the
 * singleton instance.
 */
package com.selvivan.framework.dsbridge;

import com.selvivan.MyApplication;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringFormatUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class H5UrlManager {

    /**
     * Double-checked locking: volatile makes sure a thread that sees a non-null value outside the
     * lock also sees a fully built object.
     */
    public volatile static H5UrlManager instance;
    /**
     * Holds the bean from the last successful parse. It starts empty and stays unchanged when
     * loadHtmlBean hits malformed JSON.
     */
    public MoreHtmlBean htmlBean = new MoreHtmlBean();
    /**
     * Static, so every caller shares one map. It stays null until initUrlDict or reloadUrlDict
     * first fills it.
     */
    public static Map<String, String> urlDict;

    public static H5UrlManager getInstance() {
        if (instance == null) {
            synchronized (H5UrlManager.class) {
                if (instance == null) {
                    instance = new H5UrlManager();
                }
            }
        }
        return instance;
    }

    public MoreHtmlBean loadHtmlBean() {
        // The "h5UrlDict" entry is raw JSON text, not a route. It is blank when the file was empty
        // or unreadable, and then the file is refreshed and read once more.
        String hotelDict = getInstance().getUrlDict().get("h5UrlDict");
        if (StringFormatUtils.isBlank(hotelDict)) {
            Map<String, String> urlDict = getInstance().reloadUrlDict();
            hotelDict = urlDict.get("h5UrlDict");
        }
        try {
            // The JSON is keyed by language name. If the current name is X, the text under "X" is
            // taken and parsed into the bean.
            JSONObject jsonObject = new JSONObject(hotelDict);
            hotelDict = jsonObject.optString(LocaleUtils.getCurrentLanguageName());
            htmlBean = JsonUtils.fromJson(hotelDict, MoreHtmlBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return htmlBean;
    }

    public Map<String, String> getUrlDict() {
        // Lazy fill: the first call builds the map, and later calls return the same map.
        if (urlDict == null) {
            initUrlDict();
        }
        return urlDict;
    }

    /**
     * Checks for null itself, so a second call returns the existing map without reading the file
     * again. Each key maps a page key to a route path; for example "VendorWebView" gives
     * "/business/VendorWebView", the route ChatWebViewActivity declares.
     */
    public final Map<String, String> initUrlDict() {
        if (urlDict == null) {
            urlDict = new HashMap<>();
            urlDict.put("ActivateAccount", "/business/ActivateAccount");
            urlDict.put("AddCreditCard", "/business/AddCreditCard");
            urlDict.put("CommonList", "/business/CommonList");
            urlDict.put("CreditCardDetail", "/business/CreditCardDetail");
            urlDict.put("CreditcardList", "/business/CreditCardList");
            urlDict.put("FastCheckIn", "/business/FastCheckIn");
            urlDict.put("FastCheckOut", "/business/FastCheckIn");
            urlDict.put("FastCheckOutSuccess", "/business/FastCheckOutSuccess");
            urlDict.put("FavouriteInfo", "/business/FavouriteInfo");
            urlDict.put("Home", "/business/Home");
            urlDict.put("HomeMain", "/business/HomeMain");
            urlDict.put("HotelBook", "/business/HotelBook");
            urlDict.put("HotelDetail", "/business/HotelDetail");
            urlDict.put("HotelDetailMap", "/business/HotelDetailMap");
            urlDict.put("HotelList", "/business/HotelList");
            urlDict.put("HotelMain", "/business/HotelMain");
            urlDict.put("Login", "/business/login");
            urlDict.put("MessageDetail", "/business/MessageDetail");
            urlDict.put("MessageList", "/business/MessageList");
            urlDict.put("More", "/business/More");
            urlDict.put("NonRoomAward", "/business/NonRoomAward");
            urlDict.put("OrderDetail", "/business/OrderDetail");
            urlDict.put("OrderList", "/business/OrderList");
            urlDict.put("Redeem", "/business/Redeem");
            urlDict.put("Register", "/business/Register");
            urlDict.put("UserCenter", "/business/UserCenter");
            urlDict.put("WebView", "/business/WebView");
            urlDict.put("Benefits", "/business/Benefits");
            urlDict.put("FlyerMemberList", "/business/FlyerMemberList");
            urlDict.put("FCheckInSuccess", "/business/FCheckInSuccess");
            urlDict.put("PTMRedeem", "/business/PTMRedeem");
            urlDict.put("CashierPlatform", "/business/CashierPlatform");
            urlDict.put("LoginWebView", "/business/LoginWebView");
            urlDict.put("PublicWebView", "/business/PublicWebView");
            urlDict.put("VendorWebView", "/business/VendorWebView");
            urlDict.put("OutWebView", "/business/OutWebView");
            urlDict.put("PhoneActive", "/business/PhoneActive");
            urlDict.put("MyVoucherList", "/business/MyVoucherList");
            urlDict.put("FreeVoucherDetail", "/business/FreeVoucherDetail");
            urlDict.put("BookingResult", "/business/BookingResult");
            urlDict.put("AccountSetting", "/business/AccountSetting");
            urlDict.put("CommunicationFeature", "/business/SettingLike");
            urlDict.put("HotelSelect", "/business/HotelSelect");
            urlDict.put("InvoiceFill", "/business/InvoiceFill");
            urlDict.put("SelectNomineeList", "/business/SelectNomineeList");
            urlDict.put("RedeemHistoryList", "/business/RedeemHistoryList");
            urlDict.put("CorporateList", "/business/CorporateList");
            urlDict.put("KioskCard", "/business/KioskCard");
            urlDict.put("OrderBind", "/business/BindOrder");
            urlDict.put("OrderBindList", "/business/OrderBindList");
            urlDict.put("RedeemAuthRequest", "/business/RedeemAuthRequest");
            urlDict.put("MallOrderList", "/business/MallOrderList");
            urlDict.put("MeetingHome", "/business/MeetingHome");
            urlDict.put("BelviRaAdd", "/business/BelviRaAdd");
            urlDict.put("BelviRaList", "/business/BelviRaList");
            urlDict.put("BelviraShare", "/business/BelviraShare");
            urlDict.put("PdfWebView", "/business/PdfWebView");
            urlDict.put("CbsOperation", "/business/CbsOperation");
            urlDict.put("FapiaoIssued", "/business/applyHotelFapiao");
            urlDict.put("hotelFaPiaoDetail", "/business/hotelFaPiaoDetail");
            urlDict.put("faPiaoSuccess", "/business/faPiaoSuccess");
            urlDict.put("RoomControl", "/business/RoomControl");
            urlDict.put("MobileCheckIn", "/business/MobileCheckIn");
            urlDict.put("MobileCheckOut", "/business/MobileCheckOut");
            urlDict.put("TaroPage", "/business/TaroPage");
            urlDict.put("roomInfoDetail", "/business/roomInfoDetail");
            urlDict.put("MomentList", "/business/MomentList");
            urlDict.put("MomentDetail", "/business/MomentDetail");
            urlDict.put("MultipleVoucherGift", "/business/MultipleVoucherGift");
            urlDict.put("VoucherGift", "/business/VoucherGift");
            urlDict.put("SearchOrder", "/business/SearchOrder");

            // 刷新并读取本地缓存的 H5 地址字典
            StaticDataManager.refreshHtml5UrlDict();
            // The file text is stored under "h5UrlDict" next to the route entries, and
            // loadHtmlBean reads it back from there.
            String h5UrlDict = FileUtils.readData(MyApplication.getAppContext(), "H5UrlDict.json");
            urlDict.put("h5UrlDict", h5UrlDict);
        }
        return urlDict;
    }

    /**
     * On first use this behaves like initUrlDict. After that it keeps every route entry and
     * replaces only the "h5UrlDict" value with the file's current text.
     */
    public Map<String, String> reloadUrlDict() {
        if (urlDict == null) {
            initUrlDict();
        } else {
            StaticDataManager.refreshHtml5UrlDict();
            String h5UrlDict = FileUtils.readData(MyApplication.getAppContext(), "H5UrlDict.json");
            urlDict.put("h5UrlDict", h5UrlDict);
        }
        return urlDict;
    }
}
