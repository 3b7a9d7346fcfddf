/*
 * Keeps three fixed lists of in-app route paths, grouped as main, flow and reward routes. The
 * static block fills all three once when the class first loads. The fields are public and
 * non-final, so any caller can replace or change them.
 */
package com.selvivan.framework.router;

import java.util.ArrayList;

public class AppSchemeDoc {
    public static ArrayList<String> mainRoutes;
    public static ArrayList<String> flowRoutes;
    public static ArrayList<String> rewardRoutes;

    static {
        // Double-brace setup builds an anonymous ArrayList subclass for each list.
        mainRoutes = new ArrayList<String>() {{
            add("/business/HomeMain");
            add("/business/OrderList");
            add("/business/UserCenter");
            add("/business/MyVoucherList");
        }};

        flowRoutes = new ArrayList<String>() {{
            add("/business/FastCheckOutSuccess");
            add("/business/FavouriteInfo");
            add("/business/CashierPlatform");
            add("/business/ActivateAccount");
        }};

        rewardRoutes = new ArrayList<String>() {{
            add("/business/UpgradeAwards");
            add("/business/Voucher");
            add("/business/PTMRedeem");
            add("/business/CreditCardList");
            add("/business/LoginWebView");
            add("/business/RedeemHistoryList");
        }};
    }
}
