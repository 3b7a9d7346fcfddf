/*
 * Maps document keys for terms, cookie policy, privacy policy and data transfer to web page URLs
 * held in a MoreHtmlBean. The bean is built once from the locally stored H5UrlDict.json, taking
 * the entry for the current language, after StaticDataManager.refreshHtml5UrlDict is called. An
 * empty bean is substituted when nothing usable is found, and setHtmlBean can replace the cache
 * directly.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.selvivan.MyApplication;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringUtils;

public class H5UrlManager {

    public static volatile H5UrlManager instance;

    public MoreHtmlBean htmlBean;

    public static H5UrlManager getInstance() {

        // double-checked locking
        if (instance == null) {
            synchronized (H5UrlManager.class) {
                if (instance == null) {
                    instance = new H5UrlManager();
                }
            }
        }

        return instance;
    }

    // get h5 url
    @Nullable
    public String getUrlByKey(String key) {

        // Blank and unknown keys give null; known keys return the matching bean field as it is.
        if (StringUtils.isBlank(key)) {
            return null;
        }

        switch (key) {
            case "SLC_TC":
                return getHtmlBean().getTERMS_CONDITIONS();
            case "COOKIES_TC":
                return getHtmlBean().getCOOKIES_POLICY();
            case "PLATFORM_TOTAL_TC":
                return getHtmlBean().getAPP_TERMS_CONDITIONS();
            case "PP_TC":
                return getHtmlBean().getAPP_PRIVACY_POLICY();
            case "DATA_TRANSFER_TC":
                return getHtmlBean().getDATA_TRANSFER_TC();
            default:
                return null;
        }
    }

    // get html url bean
    @NonNull
    public MoreHtmlBean getHtmlBean() {

        // Only a null cache triggers loading; because the empty fallback bean is cached too, later
        // calls do not retry reading the file.
        if (this.htmlBean == null) {
            StaticDataManager.refreshHtml5UrlDict();
            String json = FileUtils.readData(MyApplication.getAppContext(), "H5UrlDict.json");
            if (!StringUtils.isBlank(json)) {

                JsonParser parser = new JsonParser();
                // The file is a JSON object keyed by language name; a language with no entry
                // leaves htmlBean null, and a root that is not an object makes getAsJsonObject
                // throw.
                JsonElement element = parser.parse(json).getAsJsonObject().get(LocaleUtils.getCurrentLanguageName());

                if (element != null) {
                    htmlBean = JsonUtils.gson().fromJson(element, MoreHtmlBean.class);
                }

            }
        }

        if (this.htmlBean == null) {
            this.htmlBean = new MoreHtmlBean();
        }

        return this.htmlBean;
    }

    public void setHtmlBean(MoreHtmlBean htmlBean) {
        this.htmlBean = htmlBean;
    }
}
