package app.common.business.hotel;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvivan.business.hotel.model.FastCheckBean;
import com.selvivan.framework.dsbridge.JavascriptLauncher;

/** The pages the express check-out page opens for the stay's hotel: detail, room upgrade, redeem, a check-out page. */
public final class HotelPageRouter {

    private HotelPageRouter() {
    }

    /** The web page the backend answered for the stay (a redemption or check-out step). */
    public static void openCheckOutPage(Activity activity, FastCheckBean.InHouseOrder inHouseOrder, String url) {
        JavascriptLauncher.openJavascriptCallPage(activity, url);
    }

    public static void openHotelDetail(String hotelCode, String checkInDate, String checkOutDate) {
        ARouter.getInstance().build("/business/HotelDetail").withString("hotelCode", hotelCode)
                .withString("checkInDate", checkInDate).withString("checkOutDate", checkOutDate).navigation();
    }

    /** Room upgrades with points for the stay. */
    public static void openRoomUpgrade(FastCheckBean.InHouseOrder inHouseOrder) {
        ARouter.getInstance().build("/business/UpgradeAwards").withString("orderId", inHouseOrder.getOrderId())
                .withString("hotelCode", inHouseOrder.getHotel().getHotelCode()).navigation();
    }

    /** The points redemption of the kind (dining, spa) at the hotel, under the title. */
    public static void openRedeem(FastCheckBean.PointsRedemption redemption, FastCheckBean.Hotel hotel, String title) {
        ARouter.getInstance().build("/business/Redeem").withString("hotelCode", hotel.getHotelCode())
                .withString("code", redemption.getCode()).withString("title", title).navigation();
    }
}
