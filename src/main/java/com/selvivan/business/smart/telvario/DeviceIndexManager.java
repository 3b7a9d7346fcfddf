/*
 * Looks up localized value remarks in the device property JSON, and turns a sub-device's details
 * JSON array into a map keyed by index. The Gson config is parsed once in the private constructor
 * from StaticDataManager. Each remark getter parses it again if it is still null. The single
 * instance is reached through SingletonHolder, whose static field is built when that class is
 * first initialized. The remark getters walk the current language name, then an index key, then
 * "valueRemark", then "value_" plus the given value. parseIndexMap does not read the config at
 * all.
 */
package com.selvivan.business.smart.telvario;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvivan.business.smart.telvario.bean.DeviceDetailResult;
import com.selvivan.business.smart.telvario.bean.DeviceIndexValue;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIndexManager {
    /**
     * Parsed device property config. It can be null when parsing yields nothing, which is why each
     * getter retries the parse before reading it.
     */
    private JsonObject configJson;

    private DeviceIndexManager() {
        configJson = JsonUtils.parseJsonObject(StaticDataManager.getDeviceProperty());
    }

    public static DeviceIndexManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The JVM initializes this class once, on first use, so INSTANCE is built exactly once without
     * explicit locking.
     */
    public static class SingletonHolder {
        public static final DeviceIndexManager INSTANCE = new DeviceIndexManager();

        public static DeviceIndexManager getInstance() {
            return INSTANCE;
        }
    }


    /**
     * For value "2", returns the string at <current language>."1005".valueRemark."value_2". Any
     * missing level returns "" at that point, so callers get "" rather than null.
     */
    public String getRemark1005(String value) {
        String name = "";
        // Retry the parse here, because the constructor's attempt may have produced null.
        if (configJson == null) {
            configJson = JsonUtils.parseJsonObject(StaticDataManager.getDeviceProperty());
        }

        if (configJson != null) {
            JsonObject languageItem = configJson.getAsJsonObject(LocaleUtils.getCurrentLanguageName());
            if (languageItem == null) {
                return name;
            }
            JsonObject indexItem = languageItem.getAsJsonObject("1005");
            if (indexItem == null) {
                return name;
            }
            JsonObject valueRemark = indexItem.getAsJsonObject("valueRemark");
            if (valueRemark == null) {
                return name;
            }
            JsonElement element = valueRemark.get("value_" + value);
            name = element == null ? "" : element.getAsString();
        }
        return name;
    }

    /**
     * Same lookup chain as getRemark1005, but under the "1006" key.
     */
    public String getRemark1006(String value) {
        String name = "";
        if (configJson == null) {
            configJson = JsonUtils.parseJsonObject(StaticDataManager.getDeviceProperty());
        }

        if (configJson != null) {
            JsonObject languageItem = configJson.getAsJsonObject(LocaleUtils.getCurrentLanguageName());
            if (languageItem == null) {
                return name;
            }
            JsonObject indexItem = languageItem.getAsJsonObject("1006");
            if (indexItem == null) {
                return name;
            }
            JsonObject valueRemark = indexItem.getAsJsonObject("valueRemark");
            if (valueRemark == null) {
                return name;
            }
            JsonElement element = valueRemark.get("value_" + value);
            name = element == null ? "" : element.getAsString();
        }
        return name;
    }

    /**
     * 解析子设备功能属性值（存储在 details 节点）
     */
    public HashMap<String, DeviceIndexValue> parseIndexMap(DeviceDetailResult.DataBean.AreaDeviceDetailsBean.DeviceDetailsBean bean) {
        // The returned map is never null: it is empty for a null bean or blank details.
        HashMap<String, DeviceIndexValue> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        String details = bean.getDetails();
        if (StringUtils.isBlank(details)) {
            return map;
        }
        try {
            // details must be a JSON array of objects, and each object's "index" becomes its map
            // key.
            JSONArray array = new JSONArray(details);
            for (int i = 0; i < array.length(); i++) {
                DeviceIndexValue indexValue = new DeviceIndexValue();
                JSONObject object = array.getJSONObject(i);
                // optString yields "" for absent keys, so an entry without an index is stored
                // under "". A repeated index replaces the earlier entry.
                String index = object.optString("index");
                String value = object.optString("value");
                String access = object.optString("access");
                String contentType = object.optString("contentType");
                String name = object.optString("name");
                String contentUnit = object.optString("contentUnit");
                String contentInfo = object.optString("contentInfo");
                // contentInfo is set only when non-blank; otherwise the DeviceIndexValue keeps its
                // own default.
                if (!StringUtils.isBlank(contentInfo)) {
                    indexValue.setContentInfo(JsonUtils.parseJsonObject(contentInfo));
                }
                indexValue.setIndex(index);
                indexValue.setValue(value);
                indexValue.setAccess(access);
                indexValue.setContentType(contentType);
                indexValue.setName(name);
                indexValue.setContentUnit(contentUnit);
                map.put(index, indexValue);
            }
        } catch (JSONException e) {
            // On a parse failure, entries added before the failing element are still returned.
            e.printStackTrace();
        }
        return map;
    }
}
