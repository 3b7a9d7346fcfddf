/*
 * Holds one A/B test entry read from a local JSON config and offers static checks that match such
 * entries against the live experiment object from AbTestManager. getVolcanoBean refreshes the
 * config, reads "abtestConfig.json" and deserializes it into a list. That list is then passed to
 * getVrShow, getPrepayAutoRefundNoExposure or getPrepayAutoRefundExposure, each of which scans for
 * entries whose content equals its own KEY_ constant, ignoring case. An entry whose status is not
 * "active" makes each of these methods stop with its default result without consulting the live
 * object. The two quick-win checks read the "selectroompage" experiment directly and take no bean
 * list.
 */
package com.selvivan.framework.volcano.bean;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.selvivan.MyApplication;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringUtils;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import abtest.AbTestManager;

@Keep
public class VolcanoBean {

    /**
     * active: get abtest when AB enable, non-abtest when closed
     */
    public static final String STATUS_ACTIVE = "active";
    public static final String KEY_HOTEL_PHASE = "hotelDetailHero_ABTest";
    public static final String KEY_HOTEL_DETAIL = "hotelDetailVR_ABTest";
    public static final String KEY_PREPAY_AUTO_REFUND = "hotelDetailPrepayAutoRefund_ABTest";

    /**
     * Experiment name; the prepay-refund checks use it as the key into the live experiment data
     * and fall back to "prepayAutoRefund" when it is blank.
     */
    private String ABTestName;
    /**
     * Compared with STATUS_ACTIVE, ignoring case; any other value, including null, counts as
     * switched off.
     */
    private String ABTestStatus;
    /**
     * Holds one of the KEY_ constants and decides which check an entry belongs to.
     */
    private String ABTestContent;
    /**
     * Matched against the "vid" field of each live experiment in getVrShow.
     */
    private String ABTestID;
    /**
     * Hotel codes for which getPrepayAutoRefundExposure goes on to read the experiment value.
     */
    private List<String> hotelCodeList;

    public String getABTestName() {
        return ABTestName;
    }

    public void setABTestName(String ABTestName) {
        this.ABTestName = ABTestName;
    }

    public String getABTestStatus() {
        return ABTestStatus;
    }

    public void setABTestStatus(String ABTestStatus) {
        this.ABTestStatus = ABTestStatus;
    }

    public String getABTestContent() {
        return ABTestContent;
    }

    public void setABTestContent(String ABTestContent) {
        this.ABTestContent = ABTestContent;
    }

    public String getABTestID() {
        return ABTestID;
    }

    public void setABTestID(String ABTestID) {
        this.ABTestID = ABTestID;
    }

    public List<String> getHotelCodeList() {
        return hotelCodeList;
    }

    public void setHotelCodeList(List<String> hotelCodeList) {
        this.hotelCodeList = hotelCodeList;
    }

    /**
     * Returns true when a VR entry is not active, or when its ID equals the "vid" of any
     * object-valued member of the live experiment object. It returns false for an empty list, a
     * missing live object or no match. For example, an active entry with ID "v2" against live data
     * {"x": {"vid": "V2"}} gives true.
     */
    public static boolean getVrShow(List<VolcanoBean> abTestBeans) {
        if (CollectionUtils.isEmpty(abTestBeans)) {
            return false;
        }
        for (VolcanoBean abTestBean : abTestBeans) {
            if (!KEY_HOTEL_DETAIL.equalsIgnoreCase(abTestBean.getABTestContent())) {
                continue;
            }
            /**
             * ab test close
             * show for all
             */
            if (!STATUS_ACTIVE.equalsIgnoreCase(abTestBean.getABTestStatus())) {
                return true;
            }

            // A null live object ends the whole scan with false, even if later entries in the list
            // would match.
            JSONObject abTestObject = AbTestManager.getAbTestObject();
            if (abTestObject == null) {
                return false;
            }
            // The live object is keyed by experiment name, but the match here is by variant id, so
            // every member is checked; members that are not JSON objects are skipped.
            Iterator<String> keyItorator = abTestObject.keys();
            while (keyItorator.hasNext()) {
                JSONObject optJsonobj = abTestObject.optJSONObject(keyItorator.next());
                if (optJsonobj == null) {
                    continue;
                }
                String vid = optJsonobj.optString("vid", "");
                if (vid.equalsIgnoreCase(abTestBean.getABTestID())) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * True only when AbTestManager.getString returns "new" for "selectroompage", ignoring case.
     * getQuickWinNoExposure instead reads the "val" field of the raw live object.
     */
    public static boolean getQuickWinShow() {
        String string = AbTestManager.getString("selectroompage", "");
        return "new".equalsIgnoreCase(string);
    }


    /**
     * Returns the "val" string of the live experiment named by the first entry that matches the
     * prepay key. It returns null when the list is empty, that entry is inactive, the live object
     * is missing or has no object under that name. When the object exists but lacks "val",
     * optString yields an empty string.
     */
    public static String getPrepayAutoRefundNoExposure(List<VolcanoBean> abTestBeans) {
        if (CollectionUtils.isEmpty(abTestBeans)) {
            return null;
        }
        for (VolcanoBean abTestBean : abTestBeans) {
            if (!KEY_PREPAY_AUTO_REFUND.equalsIgnoreCase(abTestBean.getABTestContent())) {
                continue;
            }
            if (!STATUS_ACTIVE.equalsIgnoreCase(abTestBean.getABTestStatus())) {
                return null;
            }

            JSONObject abTestObject = AbTestManager.getAbTestObject();
            if (abTestObject == null) {
                return null;
            }

            JSONObject jsonObject = abTestObject.optJSONObject(StringUtils.defaultIfBlank(abTestBean.getABTestName(), "prepayAutoRefund"));
            if (jsonObject == null) {
                return null;
            }
            return jsonObject.optString("val");

        }
        return null;
    }

    /**
     * Returns nothing. It stops at the first matching entry that is inactive or whose hotel list
     * lacks hotelCode. Otherwise it reads the value through AbTestManager.getString and only logs
     * it.
     */
    public static void getPrepayAutoRefundExposure(String hotelCode, List<VolcanoBean> abTestBeans) {
        if (StringUtils.isBlank(hotelCode) || CollectionUtils.isEmpty(abTestBeans)) {
            return;
        }
        for (VolcanoBean abTestBean : abTestBeans) {
            if (!KEY_PREPAY_AUTO_REFUND.equalsIgnoreCase(abTestBean.getABTestContent())) {
                continue;
            }
            if (!STATUS_ACTIVE.equalsIgnoreCase(abTestBean.getABTestStatus())) {
                return;
            }

            List<String> hotelCodeListStr = abTestBean.getHotelCodeList();
            if (CollectionUtils.isEmpty(hotelCodeListStr) || !hotelCodeListStr.contains(hotelCode)) {
                return;
            }

            String val = AbTestManager.getString(StringUtils.defaultIfBlank(abTestBean.getABTestName(), "prepayAutoRefund"), "");
            LogUtils.debug("---------------曝光是否成功 " + abTestBean.getABTestName() + " = " + val);
        }
        return;
    }

    public static boolean getQuickWinNoExposure() {
        JSONObject abTestObject = AbTestManager.getAbTestObject();
        if (abTestObject == null) {
            return false;
        }

        JSONObject jsonObject = abTestObject.optJSONObject("selectroompage");
        if (jsonObject == null) {
            return false;
        }

        String val = jsonObject.optString("val");
        return "new".equalsIgnoreCase(val);
    }

    /**
     * 返回Ab Test Bean Info
     */
    public static List<VolcanoBean> getVolcanoBean() {
        // The refresh runs before the file is read. Gson returns null for null or empty data, so
        // callers can receive null rather than an empty list.
        StaticDataManager.refreshVolcanoAbTest();
        String data = FileUtils.readData(MyApplication.getAppContext(), "abtestConfig.json");
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds VolcanoBean
        // elements instead of maps.
        Type type = new TypeToken<List<VolcanoBean>>() {
        }.getType();
        return JsonUtils.gsonWithNulls().fromJson(data, type);
    }

    /**
     * Always false; no input is consulted.
     */
    public static boolean getPkgGuestInfoExposure() {
        return false;
    }

}
