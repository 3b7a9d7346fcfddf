/*
 * Singleton that picks a UI template and styles inflated layouts from a JSON description.
 * loadConfig prefers a local file chosen by environment type and otherwise uses the JSON cached in
 * SharedPreferences; updateUiConfig caches new JSON. Both paths go through applyUiConfig, which
 * sets templateId and templateConfig. An app-supplied TemplateResolver maps the template, the
 * activity label and element names to layout, view, style and group resource ids. applyConfig
 * walks the element array and applies visibility, text, colors, images, scale and position to the
 * resolved views according to each element's type, recursing into child_view arrays.
 */
package com.tencent.wecast;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.wecast.utils.ConfigFileUtils;
import com.tencent.wecast.utils.DeviceInfoUtil;
import com.tencent.wecast.utils.ImageLoader;
import com.tencent.wecast.utils.JsonUtils;
import com.tencent.wecast.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.util.regex.Pattern;

public class WeCastUIConfigManager {

    /***目前的 sp 文件会根据 env-type 区分，故配置中不需要关联 env-type*/

    private static final WeCastUIConfigManager INSTANCE = new WeCastUIConfigManager();
    /**
     * 0 means no color came from the config. It is set only by an image element with id
     * main_background whose src holds 0x, and applyUiConfig resets it.
     */
    private int backgroundColor = 0;
    /**
     * Screen size in pixels, filled in by setTemplateResolver; while it is 0, fractional pos
     * values are not applied.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Null until setTemplateResolver is called; until then resolveLayout returns 0 and applyConfig
     * skips styling.
     */
    private TemplateResolver templateResolver = null;

    private WeCastUIConfigManager() {

    }

    /*
       获取 WeCastUIConfigManager 对应的 INSTANCE。
    */
    public static WeCastUIConfigManager getInstance() {
        return INSTANCE;
    }

    private UITemplateId templateId = UITemplateId.TEMPLATE_1; //模板[1-5] 默认使用模板1。
    /**
     * Element array from the last config that was applied; while it is null, applyConfig and
     * initRenderBackground do nothing.
     */
    private JsonArray templateConfig = null;
    private JsonObject opsConfig = null;
    /**
     * Holds the http src of the first img_xcast_render_bg element; initRenderBackground overwrites
     * it only when it finds such an element.
     */
    private String renderBgUrl = "";

    private float widthScale = 1.0f;
    private float heightScale = 1.0f;
    private float fontScale = 1.0f;
    private float iconScale = 1.0f;

    //默认情况下用于控制投屏码标题 的大小、颜色等配置参数。
    private JsonObject defaultConfig = new JsonObject();
    {
        // Instance initializer that fills the pin_title, pin, qr_title and qr entries. Colors use
        // the 0x prefix that parseColor understands, and x and y are either center or decimal
        // strings.
        JsonObject tmp = new JsonObject();
        tmp.addProperty("color", "0xffe6e6e6");
        tmp.addProperty("scale", 1);
        tmp.addProperty("x", "center");
        tmp.addProperty("y", "0.28");
        defaultConfig.add("pin_title", tmp);

        //默认情况下用于控制投屏码的大小、颜色等配置参数。
        tmp = new JsonObject();
        tmp.addProperty("color", "0xffffffff");
        tmp.addProperty("scale", 1);
        tmp.addProperty("x", "center");
        tmp.addProperty("y", "center");
        defaultConfig.add("pin", tmp);

        //默认情况下用于控制二维码标题 的大小、颜色、位置(xy坐标)等配置参数。
        tmp = new JsonObject();
        tmp.addProperty("text", "扫码使用投屏");
        tmp.addProperty("color", "0xffffffff");
        tmp.addProperty("scale", 1);
        tmp.addProperty("x", "0.005");
        tmp.addProperty("y", "0.74");
        tmp.addProperty("is_show", true);
        defaultConfig.add("qr_title", tmp);

        //默认情况下用于控制二维码的大小、颜色、位置(xy坐标)等配置参数。
        tmp = new JsonObject();
        tmp.addProperty("scale", 1);
        tmp.addProperty("x", "0.005");
        tmp.addProperty("y", "0.785");
        tmp.addProperty("is_show", true);
        defaultConfig.add("qr", tmp);
    }


    /*
       按当前环境选择本地 UI 配置文件并加载，文件不存在或读取失败时返回 null。
     */
    private JsonObject loadLocalConfig() {
        Logger.getLogger("WeCastUIConfigManager").info("local config env: " +
                AppEnvironment.getEnvType());

        String configPath;
        // Env type 2 and env type 1 each select their own file name; any other value falls to
        // test_cloud.config.
        switch (AppEnvironment.getEnvType()) {
            case 2: {
                configPath = "test_cloud_dev.config";
            }
            break;

            case 1: {
                configPath = "test_cloud_pre.config";
            }
            break;

            default:
                configPath = "test_cloud.config";
                break;
        }

        String configFilePath = ConfigFileUtils.getConfigFilePath(AppContext.getContext(), configPath);
        File configFile = new File(configFilePath);
        if (configFile.exists()) {
            Logger.getLogger("WeCastUIConfigManager")
                    .info("load local config from file:" + configPath);

            // The buffer is sized to the file's byte length, narrowed from long to int.
            byte[] data = new byte[Long.valueOf(configFile.length()).intValue()];

            try {
                FileInputStream inStream = new FileInputStream(configFile);
                inStream.read(data);
                inStream.close();
                // The bytes are decoded with the platform default charset.
                String content = new String(data);
                return JsonUtils.getGson().fromJson(content, JsonObject.class);
            } catch (Exception ex) {
                Logger.getLogger("WeCastUIConfigManager").error("Exception:" + ex.toString());
                return null;
            }
        }

        return null;
    }


    /**
     * Reads from the same per-environment preferences file that holds ui_config.
     */
    private void loadOpsConfig() {
        SharedPreferences sp = AppContext.getContext().getSharedPreferences(getPrefsName(),
                Context.MODE_PRIVATE);

        opsConfig = JsonUtils.getGson().fromJson(sp.getString("ops_config", ""),
                JsonObject.class);
    }

    /**
     * A local file wins outright: its config is applied and neither ui_config nor ops_config is
     * read. Otherwise a non-empty cached ui_config is parsed and applied, with errors only logged,
     * and ops_config is loaded either way.
     */
    public void loadConfig() {
        JsonObject object = loadLocalConfig();
        if (object != null) {
            applyUiConfig(object);
        } else {
            String jsonObject = getCachedConfig();
            Logger.getLogger("WeCastUIConfigManager").info("load config from sp: "
                    + jsonObject);
            // An empty cache leaves templateId and templateConfig as they were.
            if (!TextUtils.isEmpty(jsonObject)) {
                try {
                    applyUiConfig(JsonUtils.getGson().fromJson(jsonObject, JsonObject.class));
                } catch (Throwable e) {
                    Logger.getLogger("WeCastUIConfigManager")
                            .error("failure: " + e.getMessage());
                }
            }

            loadOpsConfig();
        }
    }

    /**
     * toTemplateId maps template_id values 1 to 5 onto these constants in order.
     */
    public enum UITemplateId {
        TEMPLATE_1,
        TEMPLATE_2,
        TEMPLATE_3,
        TEMPLATE_4,
        TEMPLATE_5
    }

    /**
     * Turns the config's 0x prefix into the # that Color.parseColor expects, so 0xffe6e6e6 becomes
     * #ffe6e6e6. Input that cannot be parsed is logged and yields black.
     */
    private int parseColor(String hexVal) {
        int nColor = Color.BLACK;
        try {
            nColor = Color.parseColor(hexVal.replace("0x", "#"));
        } catch (Exception e) {
            Logger.getLogger("WeCastUIConfigManager").error(
                    "parseColor hexVal = " + hexVal + " | e = " + e);
        }
        return nColor;
    }

    /**
     * Supplied by the app to map template ids and config names to Android resource ids. A view id
     * of 0 makes applyElements skip the element, and the callers that check a style id ignore
     * values of 0 or below.
     */
    public interface TemplateResolver {
        int resolveLayoutId(UITemplateId templateId, ActivityLabel activityLabel);

        int resolveViewId(UITemplateId templateId, ActivityLabel activityLabel, String viewId);

        int resolveStyleId(UITemplateId templateId, String styleName);

        int[] resolveGroupIds(UITemplateId templateId, ActivityLabel activityLabel, String groupId);
    }

    /**
     * Also records the screen size, so it must run before applyConfig for fractional pos values to
     * work. If no metrics come back, the previous size is kept.
     */
    public void setTemplateResolver(@NonNull TemplateResolver resolver) {
        templateResolver = resolver;

        // set screen size
        DisplayMetrics displayMetrics = DeviceInfoUtil.getDisplayMetrics(AppContext.getContext());
        if (displayMetrics != null) {
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
    }

    public void setTemplateId( @NonNull UITemplateId uiTemplateId) {
        templateId = uiTemplateId;
    }

    /**
     * Returns a color int taken from a main_background element when one was set, otherwise the
     * caller's drawable id; the choice depends on whether backgroundColor is non-zero.
     */
    public int resolveBackground(@DrawableRes int defaultBackgroundId) {
        return (backgroundColor != 0) ? backgroundColor : defaultBackgroundId;
    }

    /**
     * Returns null if inflation throws, which includes the case where no resolver is set and the
     * layout id is 0. Inflating with a null root means the layout's root layout attributes are not
     * applied.
     */
    public View inflateLayout(@NonNull ActivityLabel activityLabel, @NonNull Context context) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int layoutId = resolveLayout(activityLabel);
            return layoutInflater.inflate(layoutId, null);
        } catch (Exception ex) {
            Logger.getLogger("WeCastUIConfigManager").error(
                    "LayoutInflater Exception:" + ex.toString());
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Accepts two shapes under ui. One is a config string holding JSON with template_id and
     * template_config, as written by updateUiConfig; the other has those two keys directly. A null
     * argument restores TEMPLATE_1 and clears the elements. Missing keys throw to the caller.
     */
    private void applyUiConfig(@Nullable JsonObject uiConfig) {
        if (uiConfig != null) {
            JsonObject jsonObject = uiConfig.get("ui").getAsJsonObject();
            if (jsonObject.has("config")) {
                String configValue = jsonObject.get("config").getAsString();
                JsonObject configValueObject = JsonUtils.getGson().fromJson(configValue,
                        JsonObject.class);
                int templateIdValue = configValueObject.get("template_id").getAsInt();
                JsonArray configArray = configValueObject.get("template_config").getAsJsonArray();

                templateId = toTemplateId(templateIdValue);
                templateConfig = configArray;
            } else {
                int templateIdValue = uiConfig.get("ui")
                        .getAsJsonObject().get("template_id").getAsInt();

                templateId = toTemplateId(templateIdValue);
                templateConfig = uiConfig.get("ui")
                        .getAsJsonObject().get("template_config").getAsJsonArray();
            }

        } else {
            templateId = UITemplateId.TEMPLATE_1;
            templateConfig = null;
        }

        // Runs on every apply, so the background color returns only after applyConfig styles
        // main_background again; the render background URL is then looked up in the new elements.
        backgroundColor = 0;
        initRenderBackground();
    }

    /*
       更新 UI 配置：包含 template_id 时缓存并应用，否则清空缓存并恢复默认模板。
     */
    public void updateUiConfig(String config) {
        if (!TextUtils.isEmpty(config)) {
            // Wraps the raw string as {"ui":{"config": config}}, the shape applyUiConfig reads,
            // and this wrapper is what gets cached.
            JsonObject uiConfig = new JsonObject();
            JsonObject uiObject = new JsonObject();
            uiObject.addProperty("config", config);
            uiConfig.add("ui", uiObject);
            // Parsed here only to check for template_id; applyUiConfig parses the string again.
            JsonObject configObject = JsonUtils.getGson().fromJson(config, JsonObject.class);
            if (configObject != null && configObject.has("template_id")) {
                // Applying before saving means a config that throws while being applied never
                // reaches the cache.
                applyUiConfig(uiConfig);
                saveCachedConfig(JsonUtils.getGson().toJson(uiConfig));
                return;
            }
        }
        saveCachedConfig("");
        applyUiConfig(null);
    }

    private int resolveLayout(ActivityLabel activityLabel) {
        if (templateResolver != null) {
            return templateResolver.resolveLayoutId(templateId, activityLabel);
        }
        return 0;
    }

    /**
     * Written under ui_config in the preferences file for the current environment; apply() writes
     * it asynchronously.
     */
    private void saveCachedConfig(String json) {
        SharedPreferences.Editor editor = AppContext.getContext()
                .getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit();
        editor.putString("ui_config", json);
        editor.apply();
    }

    private String getCachedConfig() {
        SharedPreferences sp = AppContext.getContext().getSharedPreferences(getPrefsName(),
                Context.MODE_PRIVATE);
        return sp.getString("ui_config", "");
    }

    /**
     * Env type 2 gives the name wecast_config2.
     */
    private String getPrefsName() {
        return "wecast_config" + AppEnvironment.getEnvType();
    }

    /**
     * Values outside 1 to 5 fall back to TEMPLATE_1, just as 1 does.
     */
    private UITemplateId toTemplateId(int id) {
        switch (id) {
            case 1 : return UITemplateId.TEMPLATE_1;
            case 2 : return UITemplateId.TEMPLATE_2;
            case 3 : return UITemplateId.TEMPLATE_3;
            case 4 : return UITemplateId.TEMPLATE_4;
            case 5 : return UITemplateId.TEMPLATE_5;
            default: return UITemplateId.TEMPLATE_1;
        }
    }

    /**
     * Passed to the resolver so that each screen can have its own layout, view and group ids.
     */
    public enum ActivityLabel {
        RECEIVER_SPLASH,
        RECEIVER_WAITING,
        RECEIVER_CASTING,
        SENDER_SPLASH_1,
        SENDER_SPLASH_2,
        SENDER_MAIN_1,
        SENDER_MAIN_2,
        SENDER_GUIDE,
        SENDER_USER_LIST,
        SENDER_USER_ADD
    }


    /**
     * Pass the view returned by inflateLayout, or any ancestor of the configured views, because
     * ids are looked up beneath baseView.
     */
    public void applyConfig(@NonNull ActivityLabel activityLabel, @Nullable View baseView) {
        if (templateConfig != null && templateResolver != null && baseView != null) {
            Logger.getLogger("WeCastUIConfigManager")
                    .info("apply ui config > " + activityLabel);
            applyElements(activityLabel, baseView, templateConfig);
        }
    }

    /**
     * Matches only ASCII digits, so 120 passes but -5 and 1.5 do not.
     */
    private static boolean isDigits(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Accepts an optional sign followed by any mix of dots and digits, so 0.28 and 120 match but
     * center does not.
     */
    private static boolean isFloatLike(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\.\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * is_show forces a view's visibility. Without it, the view's current visibility is read before
     * styling and restored afterwards, because applyElement always sets VISIBLE or INVISIBLE. An
     * exception inside applyElement is swallowed so the other elements still apply. Any exception
     * outside that call, such as from an element without an id, ends the loop and is only logged.
     */
    private void applyElements(@NonNull ActivityLabel activityLabel,
                               @NonNull View container,
                               @NonNull JsonArray elements) {
        try {
            for (JsonElement element : elements) {
                JsonObject elementObject = element.getAsJsonObject();
                String idValue = elementObject.get("id").getAsString();
                boolean showValue = true;
                boolean importantShow = false;
                if (elementObject.has("is_show")) {
                    showValue = elementObject.get("is_show").getAsBoolean();
                    importantShow = true;
                }
                View viewElement;
                boolean groupValue = false;
                if (elementObject.has("is_group")) {
                    groupValue = elementObject.get("is_group").getAsBoolean();
                }
                // is_group asks the resolver for several view ids that all receive the same
                // element; a null array skips the element.
                if (groupValue) {
                    // group view
                    int[] groupIds = templateResolver.resolveGroupIds(templateId,
                            activityLabel, idValue);
                    if (groupIds != null) {
                        for (int groupId : groupIds) {
                            // Reset for each member so that, without is_show, every view in the
                            // group keeps its own visibility.
                            boolean isShow = showValue;
                            viewElement = container.findViewById(groupId);
                            if (!importantShow) {
                                isShow = viewElement.getVisibility() == View.VISIBLE;
                            }
                            int groupVisibility = viewElement.getVisibility();
                            try {
                                applyElement(activityLabel, elementObject, idValue, isShow, viewElement);
                            } catch (Exception  ex) {
                            }
                            if (!importantShow) {
                                viewElement.setVisibility(groupVisibility);
                            }

                        }
                    }
                } else {
                    // single view
                    int viewId = templateResolver.resolveViewId(templateId, activityLabel, idValue);
                    // 0 means the current template has no such view, so the element is skipped.
                    if (viewId == 0) {
                        continue;
                    }
                    viewElement = container.findViewById(viewId);
                    if (!importantShow) {
                        showValue = viewElement.getVisibility() == View.VISIBLE;
                    }
                    int viewVisibility = viewElement.getVisibility();
                    try {
                        applyElement(activityLabel, elementObject, idValue, showValue, viewElement);
                    } catch (Exception  ex) {
                    }
                    // A GONE view without is_show is made INVISIBLE by applyElement and is set
                    // back to GONE here.
                    if (!importantShow) {
                        viewElement.setVisibility(viewVisibility);
                    }

                }
            }
        } catch (Exception ex) {
            Logger.getLogger("WeCastUIConfigManager")
                    .error("Exception:" + ex.toString());
        }
    }

    /**
     * Sets visibility first and then branches on type; a missing or unknown type only recurses
     * into child_view, and the pos step runs for every type. The casts assume the view matches the
     * type, so a text element on an ImageView throws ClassCastException, which applyElements
     * swallows.
     */
    private void applyElement(@NonNull ActivityLabel activityLabel,
                              @NonNull JsonObject element,
                              String id, boolean isOn, @NonNull View view) {

        if (isOn) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }

        String value;
        if (element.has("type")) {
            value = element.get("type").getAsString();
        } else {
            value = "";
        }

        if ("text".equals(value)) {
            TextView labelView = (TextView) view;
            if (element.has("scale")) {
                float scale = element.get("scale").getAsFloat();
                // Multiplies the current pixel size, so 20 px at scale 1.5 becomes 30 px; applying
                // the same config twice to the same view multiplies it again.
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelView.getTextSize() * scale);
            }
            if (element.has("text_color")) {
                labelView.setTextColor(parseColor(
                        element.get("text_color").getAsString()));
            }
            if (element.has("text")) {
                labelView.setText(element.get("text").getAsString());
            }
            // Because text_all is set after text, it wins when both are present.
            if (element.has("text_all")) {
                labelView.setText(getLocalizedText(element.get("text_all").getAsJsonObject()));
            }
            if (element.has("src")) {
                String src = element.get("src").getAsString();
                // For text views, only a src containing 0x is used, as a background color; any
                // other src is ignored.
                if (src.contains("0x")) {
                    view.setBackgroundColor(parseColor(src));
                }
            }

        } else if ("button".equals(value)) {
            Button buttonView = (Button) view;
            if (element.has("src")) {
                String src = element.get("src").getAsString();
                if (src.contains("0x")) {
                    buttonView.setBackgroundColor(parseColor(src));
                } else {
                    int bgResId = templateResolver.resolveStyleId(templateId, src);
                    setBackgroundResId(buttonView, bgResId);
                }
            }
            if (element.has("text")) {
                buttonView.setText(element.get("text").getAsString());
            }
            if (element.has("text_all")) {
                buttonView.setText(getLocalizedText(element.get("text_all").getAsJsonObject()));
            }
            if (element.has("style")) {
                String style = element.get("style").getAsString();
                int styleId = templateResolver.resolveStyleId(templateId, style);
                if (styleId > 0) {
                    buttonView.setTextAppearance(AppContext.getContext(), styleId);
                }
            }
        } else if ("image".equals(value)) {
            if (element.has("src")) {
                String src = element.get("src").getAsString();
                if (src.contains("0x")) {
                    view.setBackgroundColor(parseColor(src));
                    // Stored so that resolveBackground can return this color instead of the
                    // default drawable.
                    if ("main_background".equalsIgnoreCase(id)) {
                        backgroundColor = parseColor(src);
                    }
                } else if (src.startsWith("http")) {
                    // The suffix is the text after the last dot, so .../bg.gif gives gif and is
                    // loaded as an animation.
                    String suffix = src.substring(src.lastIndexOf(".") + 1);
                    if (suffix.equals("gif")) {
                        ImageLoader.load((ImageView) view, src, true, new GifLoadCallback(this));

                    } else {
                        ImageView iv = (ImageView) view;
                        // The view's current drawable is passed to the callback as the
                        // placeholder.
                        Drawable placeHolder = iv.getDrawable();
                        ImageLoader.load(iv, src, false, new ImageLoadCallback(this, view, placeHolder));
                    }

                } else {
                    int bgResId = templateResolver.resolveStyleId(templateId, src);
                    if (bgResId != 0) {
                        ((ImageView) view).setImageResource(bgResId);
                    }
                }
            }

            if (element.has("scale")) {
                float scaleValue = element.get("scale").getAsFloat();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // 200 px at scale 1.5 becomes 300 px. Layout constants are negative and are left
                // unscaled.
                if (layoutParams.width > 0) {
                    layoutParams.width = (int) (layoutParams.width * scaleValue);
                }
                if (layoutParams.height > 0) {
                    layoutParams.height = (int) (layoutParams.height * scaleValue);
                }
                view.setLayoutParams(layoutParams);
            }

        } else if ("editor".equals(value)) {
            EditText editor = (EditText) view;
            if (element.has("text_color")) {
                editor.setTextColor(parseColor(element.get("text_color").getAsString()));
            }
            if (element.has("view_color")) {
                editor.setBackgroundColor(parseColor(element.get("view_color").getAsString()));
            }
            if (element.has("hint_color")) {
                editor.setHintTextColor(parseColor(element.get("hint_color").getAsString()));
            }
        } else if ("view".equals(value)) {
            if (element.has("src")) {
                String bgId = element.get("src").getAsString();
                int resId = templateResolver.resolveStyleId(templateId, bgId);
                setBackgroundResId(view, resId);
            }

            if (element.has("view_color")) {
                view.setBackgroundColor(parseColor(element.get("view_color").getAsString()));
            }
        } else if ("list_view".equals(value)) {
            if (element.has("divider_color")) {
                // The divider height of 1 is in pixels.
                ListView listView = (ListView) view;
                listView.setDivider((new ColorDrawable(
                        parseColor(element.get("divider_color").getAsString()))));
                listView.setDividerHeight(1);
            }
        } else {
            // Recurses with this element's view as the search root, so child ids are looked up
            // beneath it.
            if (element.has("child_view")) {
                applyElements(activityLabel, view,
                        element.get("child_view").getAsJsonArray());
            }
        }

        // Applies only to views whose parent is a RelativeLayout. The new params copy only width
        // and height, so earlier margins and rules are dropped.
        if (element.has("pos")) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        layoutParams.width, layoutParams.height);
                if (element.has("pos")) {
                    String pos = element.get("pos").getAsString();
                    // The format is "x,y"; each part is center, a fraction in (0,1] of the screen
                    // size, or whole pixels while the screen size is unknown. For example, y 0.28
                    // with a 1920 px height gives topMargin 537, while a fraction outside (0,1]
                    // sets no margin.
                    String[] posValues = pos.split(",");
                    if (posValues.length == 2) {
                        if ("center".equals(posValues[0])) {
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        } else if (screenWidth != 0 && isFloatLike(posValues[0])) {
                            float w = Float.valueOf(posValues[0]);
                            if (0 < w && w <= 1) {
                                params.leftMargin = (int) (w * screenWidth);
                            }
                        }  else if (isDigits(posValues[0])) {
                            params.leftMargin = Integer.valueOf(posValues[0]);
                        }

                        if ("center".equals(posValues[1])) {
                            params.addRule(RelativeLayout.CENTER_VERTICAL);
                        } else if (screenHeight != 0 && isFloatLike(posValues[1])) {
                            float h = Float.valueOf(posValues[1]);
                            if (0 < h && h <= 1) {
                                params.topMargin = (int) (h * screenHeight);
                            }
                        }  else if (isDigits(posValues[1])) {
                            params.topMargin = Integer.valueOf(posValues[1]);
                        }
                    }
                }
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Language 2 reads en, language 1 reads tw and any other value reads cn. A missing key yields
     * an empty string, which the caller still sets as the text.
     */
    private String getLocalizedText(@NonNull JsonObject textAll) {
        String text = "";
        int languageValue = CastManager.getInstance().getLanguage();

        try {
            if (languageValue == 2) {
                text = textAll.get("en").getAsString();
            }  else if (languageValue == 1) {
                text = textAll.get("tw").getAsString();
            } else {
                text = textAll.get("cn").getAsString();
            }
        } catch (Exception ex) {
        }

        return text;
    }

    /**
     * Ids of 0 or below, such as an unresolved style, leave the current background in place.
     */
    private void setBackgroundResId(View view, @DrawableRes int bgResId) {
        if (bgResId > 0) {
            view.setBackgroundResource(bgResId);
        }
    }


    /**
     * Keeps the first img_xcast_render_bg element whose src starts with http. An element without
     * id or src ends the scan with only a log entry, and renderBgUrl keeps its previous value when
     * no match is found.
     */
    private void initRenderBackground() {
        if (templateConfig == null) return;

        try {
            for (JsonElement element : templateConfig) {
                JsonObject object = element.getAsJsonObject();
                String id = object.get("id").getAsString();
                if ("img_xcast_render_bg".equals(id)) {
                    String src = object.get("src").getAsString();
                    if (src.startsWith("http")) {
                        renderBgUrl = src;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            Logger.getLogger("WeCastUIConfigManager")
                    .error("init render background url error: " + ex.getMessage());
        }
    }
}
