package app.route;

import androidx.annotation.Nullable;

import com.selvivan.framework.util.StringUtils;

import java.util.ArrayList;

public class RouteTables {



    /**
     * Each list is filled by a double-brace initializer, an anonymous ArrayList subclass, once
     * when the class loads; the lists are public and mutable.
     */
    public static ArrayList<String> tabPaths = new ArrayList<String>() {
        {
            add("/business/HomeMain");
            add("/business/OrderList");
            add("/business/UserCenter");
            add("/business/MyVoucherList");
        }
    };


    public static ArrayList<String> fullScreenPaths = new ArrayList<String>() {
        {
            add("/business/FastCheckOutSuccess");
            add("/business/FavouriteInfo");
            add("/business/CashierPlatform");
            add("/business/ActivateAccount");
            add("/business/VoucherGift");
            add("/business/MultipleVoucherGift");
        }
    };

    /**
     * 房间详情
     */
    public static ArrayList<String> roomInfoPaths = new ArrayList<String>() {
        {
            add("/business/roomInfoDetail");
        }
    };
    public static ArrayList<String> taroPaths = new ArrayList<String>() {
        {
            add("/business/TaroPage");
        }
    };

    public static ArrayList<String> redirectPaths = new ArrayList<String>() {
        {
            add("/business/UpgradeAwards");
            add("/business/Voucher");
            add("/business/PTMRedeem");
            add("/business/CreditCardList");
            add("/business/LoginWebView");
            add("/business/RedeemHistoryList");
            add("/business/BindOrder");
            add("/business/OrderBindList");
            add("/business/CbsOperation");
        }
    };

    /**
     * 处理路由
     *
     * @param path
     * @return
     */
    @Nullable
    public static String toSchemeUrl(String path) {
        if (StringUtils.isBlank(path)) return null;
        if (path.startsWith("slscheme://app")) return path;
        if (path.startsWith("/")) {
            return "slscheme://app" + path;
        }
        return "slscheme://app/" + path;
    }


    public static boolean isHttpUrl(String scheme){
        // Matches case-insensitively, so "HTTPS" is true; a null scheme gives false because
        // equalsIgnoreCase(null) is false.
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }
}
