/*
 * Gives React Native the app's own native modules and view managers. createNativeModules builds a
 * new module list on each call. It also stores that call's page-status module in
 * pageStatusPackage, so code outside the bridge can reach the same instance through
 * getPageStatusPackage. Until React calls createNativeModules, that field is null.
 */
package app.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.selvivan.business.booking.WheelPickerView;
import com.selvivan.business.hotel.control.RCTPromoterScoreView;
import com.selvivan.business.hotellist.ReactBaiduMapView;
import com.selvivan.business.hotellist.ReactMapView;
import com.selvivan.business.voucher.use.RCTDiscountListView;
import com.selvivan.framework.alipay.AliPayManager;
import com.selvivan.framework.chat.tencent.RNCAsrAudioPackage;
import com.selvivan.framework.chat.tencent.tts.RNCTtsAudioPackage;
import com.selvivan.framework.reactnative.CalendarManager;
import com.selvivan.framework.reactnative.ExportModules;
import com.selvivan.framework.reactnative.LoginManager;
import com.selvivan.framework.reactnative.RNCSseNetWorkPackage;
import com.selvivan.framework.reactnative.RNCTPageStatusPackage;
import com.selvivan.framework.recommend.meet.RCTMeetingRoomView;
import com.selvivan.framework.view.boutiquebanners.RCTBoutiqueBannersView;
import com.selvivan.framework.widget.recommendcoupon.RCTVoucherListView;

import java.util.ArrayList;
import java.util.List;

public class AppReactPackage implements ReactPackage {

    /**
     * Holds the page-status module from the latest createNativeModules call. It is null before the
     * first call and is replaced by each later call.
     */
    public RNCTPageStatusPackage pageStatusPackage;

    /**
     * Returns null if React has not yet asked this package for its native modules, so callers must
     * check for null.
     */
    public RNCTPageStatusPackage getPageStatusPackage() {
        return pageStatusPackage;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ExportModules(reactContext));
        modules.add(new CalendarManager(reactContext));
        modules.add(new LoginManager(reactContext));
        modules.add(new AliPayManager(reactContext));
        modules.add(new RNCAsrAudioPackage(reactContext));
        modules.add(new RNCTtsAudioPackage(reactContext));
        modules.add(new RNCSseNetWorkPackage(reactContext));
        // The module is kept in the field and also added to the list, so the instance React
        // registers is the same one that getPageStatusPackage hands out.
        pageStatusPackage = new RNCTPageStatusPackage(reactContext);
        modules.add(pageStatusPackage);
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Each call builds new view manager instances; nothing is shared with the list from an
        // earlier call.
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new ReactMapView());
        viewManagers.add(new ReactBaiduMapView());
        viewManagers.add(new WheelPickerView());
        viewManagers.add(new RCTVoucherListView());
        viewManagers.add(new RCTBoutiqueBannersView());
        viewManagers.add(new RCTMeetingRoomView());
        viewManagers.add(new RCTPromoterScoreView());
        viewManagers.add(new RCTDiscountListView());
        return viewManagers;
    }
}
