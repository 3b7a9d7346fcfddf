/*
 * Records prepaid voucher events. Tab and button clicks go to AnalyticsTracker.sendCoreEvent as
 * "event.app.pagebuttonclick", and the redemption confirmation is recorded with trackScreenEvent.
 * Methods that take voucher data copy it into a fresh HashMap under booking, hotel and deal keys,
 * and each handles missing values in its own way: some pass codes through
 * StringFormatUtils.emptyIfBlank, some skip empty ones with TextUtils.isEmpty, and others store
 * them as given. No state is shared between calls.
 */
package app.analytics;

import android.text.TextUtils;

import com.selvivan.framework.util.StringFormatUtils;

import app.tracking.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public class PrepaidVoucherTracking {

    public static void trackVoucherConfirmationView(String source, String voucherCode,
                                                    String dealCode, String hotelCode) {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("e.booking.vouchercode",
                StringFormatUtils.emptyIfBlank(voucherCode));
        contextData.put("e.app.voucherdealcode",
                StringFormatUtils.emptyIfBlank(dealCode));
        contextData.put("e.hotel.hotelcode",
                StringFormatUtils.emptyIfBlank(hotelCode));
        // The caller's source becomes the label prefix, so "Email" gives
        // "Email:Reservation:Prepaid Voucher Confirmation Page". A null source puts the text
        // "null" at the front through string concatenation.
        contextData.put("a.site.previous.button.click",
                source + ":Reservation:Prepaid Voucher Confirmation Page");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackCancelledTabClick() {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("a.site.previous.button.click", "GC:My Voucher Page-Click Cancelled Tab");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackVoucherRedemptionView(String dealCode, String voucherType,
                                                  String nameId, String hotelCode,
                                                  String voucherCode, String subType,
                                                  String brand,
                                                  String hotelName, boolean voucherRedemption, boolean crossedHotel) {
        Map<String, Object> contextData = new HashMap<>();
        // These fields are stored as given, so a null argument becomes a null value in the
        // HashMap, which accepts it.
        contextData.put("e.app.voucherdealcode", dealCode);
        // TextUtils.isEmpty is true for null or length zero, and in that case the type is stored
        // alone; otherwise it is joined with a hyphen, so "Room" and "Upgrade" give
        // "Room-Upgrade".
        if(TextUtils.isEmpty(subType)) {
            contextData.put("e.booking.vouchertype", voucherType);
        } else {
            contextData.put("e.booking.vouchertype", voucherType + "-" + subType);
        }
        contextData.put("e.booking.nameid", nameId);
        contextData.put("e.hotel.hotelcode", hotelCode);
        contextData.put("e.hotel.hotelbrand", brand);
        contextData.put("e.hotel.hotelname", hotelName);
        contextData.put("e.booking.vouchercode", voucherCode);
        // The redemption-type key is present only when the flag is set; when the flag is false the
        // key is absent rather than holding a false value.
        if (voucherRedemption) {
            contextData.put("e.membership.redemptiontype", "VoucherRedemption");
        }
        if (crossedHotel) {
            // This key is written as "Content Type", which differs from the "e.content.type" key
            // that trackApplicableSiteClick uses.
            contextData.put("Content Type", "CrossHotel");
        }
        AnalyticsTracker.trackScreenEvent("Reservation:Prepaid Voucher Confirmation Page", contextData);
    }

    public static void trackVoucherDetailClick(String dealCode, String voucherType, String voucherCode, String subType) {
        Map<String, Object> contextData = new HashMap<>();
        // An empty or null deal code leaves the key out entirely, while voucherCode below is
        // stored even when null.
        if(!TextUtils.isEmpty(dealCode)) {
            contextData.put("e.app.voucherdealcode", dealCode);
        }
        if(TextUtils.isEmpty(subType)) {
            contextData.put("e.booking.vouchertype", voucherType);
        } else {
            contextData.put("e.booking.vouchertype", voucherType + "-" + subType);
        }
        contextData.put("e.booking.vouchercode", voucherCode);
        contextData.put("a.site.previous.button.click", "GC:My Voucher Page-Click the voucher");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackRefundClick() {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("a.site.previous.button.click", "reservations:refund");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackRedeemedTabClick() {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("a.site.previous.button.click", "GC:My Voucher Page-Click Redeemed Tab");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackValidTabClick() {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("a.site.previous.button.click", "GC:My Voucher Page-Click Valid Tab");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackApplicableSiteClick(String code, String dealCode){
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("e.booking.vouchercode", StringFormatUtils.emptyIfBlank(code));
        contextData.put("e.app.voucherdealcode", StringFormatUtils.emptyIfBlank(dealCode));
        // The content type is fixed to "CrossUnit" on every call, whatever codes are passed in.
        contextData.put("e.content.type", "CrossUnit");
        contextData.put("a.site.previous.button.click", "Click_View_Applicable_Site:Reservation:Prepaid Voucher Confirmation Page");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }
}
