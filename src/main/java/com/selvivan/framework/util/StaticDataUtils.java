/*
 * Caches static JSON data files in app storage, each backed by a bundled asset, and records a
 * version for each file in PrefsStore under the file's name. Loaders read the cache, overwrite it
 * from the asset when the version in the bundled staticDataUpdateConfig is higher than the stored
 * one, and restore it from the asset when it is empty. fetchStaticData sends the stored versions
 * to the config service. requestConfigs then stores new versions and writes updated content in the
 * background, or falls back to first-run asset copies when the request fails. pendingFiles holds
 * the country lists and HotCity.json until a reply covers them, and any left are then copied from
 * assets; the same reply drives the app-update dialog and its per-window display limit. The
 * first_request flag limits asset restores to the first run.
 */
package com.selvivan.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.selvivan.MyApplication;
import com.selvivan.business.main.MainModel;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.framework.dev.VersionInfo;

import app.core.base.helper.Logger;
import app.core.base.manager.AkamaiManager;
import app.core.base.manager.TaskExecutor;
import app.core.base.network.ApiService;
import app.core.base.util.ActivityStack;
import app.core.base.util.BrowserLauncher;
import app.core.base.util.DateHelper;
import app.core.base.util.JsonHelper;
import app.core.base.util.ListHelper;
import app.core.base.util.LocaleHelper;
import app.core.base.util.PrefsStore;
import app.core.base.util.StringHelper;
import app.core.base.widget.dialog.UpdateDialog;
import app.core.feature.currency.DefaultCurrencyTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 管理静态资源目录
 * 支持远程检查更新，本地更新
 */
public class StaticDataUtils {
    // asset key -> cached file name
    public static HashMap<String, String> fileNameMap = new HashMap<String, String>() {
        {
            // Keys here are asset keys passed to FileUtils.getAssetsData. Each value is both the
            // cache file name and the PrefsStore key that holds that file's version, so
            // getLocalVersion and refreshFileIfOutdated translate through this map before touching
            // either.
            put("analyticsCurrency", "analyticsCurrency.json");
            put("currencydata", "currency.json");
            put("citydata", "cityList.json");
            put("countryListCN", "CountryListCh.json");
            put("countryListJA", "CountryListJa.json");
            put("countryListEN", "CountryListEn.json");
            put("hotCity", "HotCity.json");
            put("provienceList", "ProvienceList.json");
            put("html5urlDict", "H5UrlDict.json");
            put("verifycodetype", "verifyCodeType");
            put("phoneareadata", "phoneAreaList.json");
            put("specialCode", "specialCode.json");
            put("serverConfig", "serverConfig.json");
            put("mfaVerifyAlert", "mfaVerifyAlert.json");
            put("telvaRioAirConfig", "telvaRioAirConfig.json");
            put("hotelSSID", "hotelSSID.json");
            put("feedbackSubject", "feedbackSubject.json");
        }
    };
    // cached file name -> asset key
    public static HashMap<String, String> fileKeyMap = new HashMap<String, String>() {
        {
            // ConfigRequest.build (through getFileNameMap) and getVersionInfoList iterate this
            // map, and updateFileIfNeeded looks up the asset key here when restoring a file. A
            // file name with no entry yields a null asset key on restore.
            put("analyticsCurrency.json", "analyticsCurrency");
            put("currency.json", "currencydata");
            put("cityList.json", "citydata");
            put("CountryListCh.json", "countryListCN");
            put("CountryListJa.json", "countryListJA");
            put("CountryListEn.json", "countryListEN");
            put("HotCity.json", "hotCity");
            put("ProvienceList.json", "provienceList");
            put("H5UrlDict.json", "html5urlDict");
            put("verifyCodeType", "verifycodetype");
            put("phoneAreaList.json", "phoneareadata");
            put("serverConfig.json", "serverConfig");
            put("telvaRioAirConfig.json", "telvaRioAirConfig");
            put("specialCode.json", "specialCode");
            put("mfaVerifyAlert.json", "mfaVerifyAlert");
            put("hotelSSID.json", "hotelSSID");
            put("feedbackSubject.json", "feedbackSubject");
            // appVersion and akamai.json map to an empty asset key. They are still reported with
            // their stored version in the check list, but requestConfigs handles them in their own
            // switch cases instead of restoring them from assets.
            put("appVersion", "");
            put("akamai.json", "");
        }
    };

    /**
     * Reads the cached H5UrlDict.json, restoring it from the html5urlDict asset when the cache is
     * empty. It then picks the entry for the current language key and maps it to a MoreHtmlBean.
     * Unlike refreshH5UrlDict, it does not compare bundled and stored versions first.
     */
    public static MoreHtmlBean loadH5UrlDict() {
        String h5UrlDict = FileUtils.readData(MyApplication.getAppContext(), "H5UrlDict.json");
        if (StringHelper.isEmpty(h5UrlDict)) {
            h5UrlDict = FileUtils.getAssetsData(MyApplication.getAppContext(), "html5urlDict");
            FileUtils.write(MyApplication.getAppContext(), h5UrlDict, "H5UrlDict.json");
            // Reading back after the write means the parse below sees what storage actually holds,
            // the same content later reads will get.
            h5UrlDict = FileUtils.readData(MyApplication.getAppContext(), "H5UrlDict.json");
        }
        try {
            // The dictionary is a JSON object keyed by language key. optString turns that entry
            // into a string for JsonHelper to map, so a missing language key hands an empty string
            // to fromJson.
            return JsonHelper.fromJson(new JSONObject(h5UrlDict).optString(LocaleHelper.getLanguageKey()), MoreHtmlBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when the content is not a JSON object, so callers must handle null.
        return null;
    }


    /**
     * Names of the three country lists and HotCity.json that a config reply has not yet covered.
     * resetPendingFiles fills it whenever a request is built, requestConfigs removes entries as
     * matching files arrive, and processPendingFiles copies whatever is left from assets.
     */
    public static List<String> pendingFiles = new ArrayList<>();

    /**
     * Goes through loadDataOrAsset, so a newer bundled version of hotelSSID replaces the cache
     * before it is read.
     */
    public static String loadHotelSsid() {
        return loadDataOrAsset("hotelSSID.json", "hotelSSID");
    }

    /**
     * Returns the cached file, or, when it is empty, copies the asset into the cache and returns
     * what is read back. useWriteData chooses FileUtils.writeData over FileUtils.write for that
     * restore, and no version check is made here.
     */
    public static String readOrRestoreFromAsset(String fileName, String assetKey, boolean useWriteData) {
        String data = FileUtils.readData(MyApplication.getAppContext(), fileName);
        if (StringHelper.isEmpty(data)) {
            String assetsData = FileUtils.getAssetsData(MyApplication.getAppContext(), assetKey);
            if (useWriteData) {
                FileUtils.writeData(MyApplication.getAppContext(), assetsData, fileName);
            } else {
                FileUtils.write(MyApplication.getAppContext(), assetsData, fileName);
            }
            data = FileUtils.readData(MyApplication.getAppContext(), fileName);
        }
        return data;
    }

    /**
     * The same string serves as cache file name and asset key, and the restore uses writeData. The
     * name is in neither map, so no version tracking or server update applies to this file.
     */
    public static String loadDeviceProperty() {
        String deviceProperty = FileUtils.readData(MyApplication.getAppContext(), "deviceProperty.json");
        if (StringHelper.isEmpty(deviceProperty)) {
            deviceProperty = FileUtils.getAssetsData(MyApplication.getAppContext(), "deviceProperty.json");
            FileUtils.writeData(MyApplication.getAppContext(), deviceProperty, "deviceProperty.json");
            deviceProperty = FileUtils.readData(MyApplication.getAppContext(), "deviceProperty.json");
        }
        return deviceProperty;
    }

    /**
     * Restores from the feedbackSubject asset only when the cache is empty; unlike loadDataOrAsset
     * it skips the bundled-version check.
     */
    public static String loadFeedbackSubject() {
        String feedbackSubject = FileUtils.readData(MyApplication.getAppContext(), "feedbackSubject.json");
        if (StringHelper.isEmpty(feedbackSubject)) {
            feedbackSubject = FileUtils.getAssetsData(MyApplication.getAppContext(), "feedbackSubject");
            FileUtils.write(MyApplication.getAppContext(), feedbackSubject, "feedbackSubject.json");
            feedbackSubject = FileUtils.readData(MyApplication.getAppContext(), "feedbackSubject.json");
        }
        return feedbackSubject;
    }

    /**
     * Takes an asset key, maps it to the file name and reads the version stored under that name.
     * The result is 0 when nothing is stored yet, which is below any bundled version of 1 or more.
     */
    public static int getLocalVersion(String key) {
        return PrefsStore.getInstance().getInt(fileNameMap.get(key), 0);
    }

    public static String loadMfaVerifyAlert() {
        return loadDataOrAsset("mfaVerifyAlert.json", "mfaVerifyAlert");
    }

    public static String loadServerConfig() {
        return loadDataOrAsset("serverConfig.json", "serverConfig");
    }

    /**
     * The version comes from the bundled staticDataUpdateConfig asset, which is read and parsed on
     * every call; key is a cache file name. A non-numeric value makes Integer.parseInt throw, and
     * that exception is not caught here.
     */
    public static int getRemoteVersion(String key) {
        String verJsonStr = FileUtils.getAssetsData(MyApplication.getAppContext(), "staticDataUpdateConfig");
        JsonObject jsonObject = JsonHelper.toJsonObject(verJsonStr);
        if (jsonObject != null) {
            if (jsonObject.has(key)) {
                String ver = jsonObject.get(key).getAsString();
                return Integer.parseInt(ver);
            }
        }
        // Returned when the asset does not parse or has no entry for the key. Stored versions
        // default to 0, so -1 keeps refreshFileIfOutdated from ever copying such a file.
        return -1;
    }

    /**
     * Asset-key form of getRemoteVersion; for example, citydata is mapped to cityList.json before
     * the lookup.
     */
    public static int getRemoteVersionByKey(String key) {
        return getRemoteVersion(fileNameMap.get(key));
    }

    /**
     * Builds one VersionInfo for each fileKeyMap entry, including appVersion and akamai.json,
     * holding the stored version or 0. The order follows HashMap iteration and is unspecified.
     */
    public static List<VersionInfo> getVersionInfoList() {
        List<VersionInfo> versionInfoList = new ArrayList<>();
        for (Map.Entry<String, String> entry : fileKeyMap.entrySet()) {
            String key = entry.getKey();
            int localVersion = PrefsStore.getInstance().getInt(key, 0);
            VersionInfo versionInfo = new VersionInfo();
            versionInfo.setKey(key);
            versionInfo.setVersion(localVersion);
            versionInfoList.add(versionInfo);
        }
        return versionInfoList;
    }

    /**
     * key is the cache file name and assetKey the bundled source. With an assetKey, the cache is
     * first brought up to the bundled version and then read, and an empty read is restored from
     * the asset and read again. With a null or empty assetKey, both steps are skipped and the raw
     * read, possibly empty, is returned.
     */
    public static String loadDataOrAsset(String key, @Nullable String assetKey) {
        if (!TextUtils.isEmpty(assetKey)) {
            // Runs before the read so that a newer bundled version replaces stale cache content.
            // For example, stored 2 and bundled 3 rewrites the file and stores 3.
            refreshFileIfOutdated(assetKey);
        }
        String data = FileUtils.readData(MyApplication.getAppContext(), key);
        if (StringHelper.isEmpty(data) && !TextUtils.isEmpty(assetKey)) {
            data = FileUtils.getAssetsData(MyApplication.getAppContext(), assetKey);
            FileUtils.write(MyApplication.getAppContext(), data, key);
            data = FileUtils.readData(MyApplication.getAppContext(), key);
        }
        return data;
    }

    /**
     * Builds the check list of stored versions and starts the asynchronous config request; the
     * results are handled in the callback in requestConfigs. Building also refills pendingFiles,
     * so the pending list is matched to this request's reply.
     */
    public static void fetchStaticData(Activity activity, ApiService apiService) {
        ConfigRequest configRequest = new ConfigRequest().build();
        requestConfigs(activity, apiService, configRequest.getParams(), configRequest.getBody());
    }

    /**
     * Holds the query map sent to the config service and its JSON form. Only this class can create
     * one, and getParams and getBody return null until build has run.
     */
    public static class ConfigRequest {
        public HashMap<String, Object> params;
        public String body;

        private ConfigRequest() {
        }

        public HashMap<String, Object> getParams() {
            return params;
        }

        public String getBody() {
            return body;
        }

        /**
         * Adds {"file": name, "version": stored version or 0} for every fileKeyMap entry, for
         * example {"file":"currency.json","version":3}. It wraps the list with appCode mobile and
         * all=true, adds the installed versionCode, and names the provisioning service; body is
         * the same map serialized by JsonHelper.
         */
        public ConfigRequest build() {
            params = new HashMap<>();
            List<Map<String, Object>> checkList = new ArrayList<>();
            // getFileNameMap returns fileKeyMap, so the keys here are cache file names, which are
            // also the PrefsStore version keys. The cast is needed because that method returns a
            // raw HashMap.
            for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) getFileNameMap().entrySet()) {
                String fileNameKey = entry.getKey();
                Map<String, Object> fileItem = new HashMap<>();
                int version = PrefsStore.getInstance().getInt(fileNameKey, 0);
                fileItem.put("file", fileNameKey);
                fileItem.put("version", version);
                checkList.add(fileItem);
            }
            // Each request built here starts with all four country and hot-city files pending.
            resetPending();
            Map<String, Object> query = new HashMap<>();
            Map<String, Object> configParam = new HashMap<>();
            configParam.put("checkList", checkList);
            configParam.put("appCode", "mobile");
            configParam.put("all", true);
            query.put("configParam", configParam);
            // Installed versionCode, or 0 when the package lookup fails.
            query.put("appVersion", versionCodeOf(MyApplication.getAppContext()));
            params.put("query", query);
            params.put("service", "configService.provisioning(query)");
            body = JsonHelper.toJson(params);
            return this;
        }
    }

    /**
     * Called for every failed or rejected config reply. It copies assets only while first_request
     * is still true, so on later launches a failure leaves the cached files as they are.
     */
    public static void fallbackToAssets() {
        initAssetsOnFirstRun();
    }

    public static int versionCodeOf(Context context) {
        return getAppVersionCode(context);
    }

    public static void updateDefaultCurrency() {
        refreshDefaultCurrency();
    }

    /**
     * Forwards to updateFileIfNeeded, with fileKey used as the cache file name.
     */
    public static void applyFileUpdate(boolean firstRequest, String status, String content, int version, String fileKey) {
        updateFileIfNeeded(firstRequest, status, content, version, fileKey);
    }

    public static void saveFileAsync(String content, String filePath) {
        writeFileInBackground(content, filePath);
    }

    public static void removeFromPending(String file) {
        removePendingFile(file);
    }

    public static void checkAppVersion(Activity activity, MainModel.AppVersionInfo info) {
        showUpdateDialogIfNeeded(activity, info);
    }

    public static void processPending() {
        processPendingFiles();
    }

    /**
     * Returns fileKeyMap (file name to asset key), not fileNameMap; ConfigRequest.build relies on
     * this to send file names.
     */
    public static HashMap getFileNameMap() {
        return fileKeyMap;
    }

    public static void resetPending() {
        resetPendingFiles();
    }

    /**
     * Runs once. first_request is cleared right after the copies are queued, not after they
     * complete. serverConfig, mfaVerifyAlert, telvaRioAirConfig and feedbackSubject are not
     * copied here; their loaders restore them from assets on first read.
     */
    public static void initAssetsOnFirstRun() {
        // Defaults to true, so a fresh install or cleared preferences runs the copies.
        if (PrefsStore.getInstance().getBoolean("first_request", true)) {
            copyAssetInBackground("currency.json", "currencydata");
            copyAssetInBackground("cityList.json", "citydata");
            // appVersion has no asset, so an empty file is written in its place.
            writeFileInBackground("", "appVersion");
            copyAssetInBackground("specialCode.json", "specialCode");
            copyAssetInBackground("phoneAreaList.json", "phoneareadata");
            copyAssetInBackground("CountryListEn.json", "countryListEN");
            copyAssetInBackground("CountryListJa.json", "countryListJA");
            copyAssetInBackground("CountryListCh.json", "countryListCN");
            copyAssetInBackground("HotCity.json", "hotCity");
            copyAssetInBackground("H5UrlDict.json", "html5urlDict");
            copyAssetInBackground("ProvienceList.json", "provienceList");
            copyAssetInBackground("verifyCodeType", "verifycodetype");
            copyAssetInBackground("analyticsCurrency.json", "analyticsCurrency");
            copyAssetInBackground("hotelSSID.json", "hotelSSID");
            PrefsStore.getInstance().putBoolean("first_request", false);
        }
    }

    /**
     * Recreates the list if it is null, so the later remove and iteration calls always have a list
     * to work on.
     */
    public static void resetPendingFiles() {
        if (pendingFiles == null) {
            pendingFiles = new ArrayList<>();
        }
        pendingFiles.clear();
        pendingFiles.add("CountryListCh.json");
        pendingFiles.add("CountryListJa.json");
        pendingFiles.add("CountryListEn.json");
        pendingFiles.add("HotCity.json");
    }

    /**
     * Sends params through apiService.queryConfigs and handles the reply in Retrofit callbacks.
     * Non-2xx replies, empty or unparseable bodies, a non-zero status and transport failures all
     * call fallbackToAssets and return before processPending. Pending files are therefore copied
     * only after a successful reply.
     */
    public static void requestConfigs(Activity activity, ApiService apiService, HashMap<String, Object> params, String s) {
        Call<String> call = apiService.queryConfigs(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String responseBody;
                if (response.isSuccessful()) {
                    responseBody = response.body();
                    if (StringHelper.isEmpty(responseBody)) {
                        fallbackToAssets();
                        return;
                    }
                    MainModel model = JsonHelper.fromJson(responseBody, MainModel.class);
                    if (model == null) {
                        fallbackToAssets();
                        return;
                    }
                    if (model.getStatus() != 0) {
                        fallbackToAssets();
                        return;
                    }
                    // Runs only after status 0 and before the configs are read, so a stored
                    // default currency is refreshed even when data is null.
                    updateDefaultCurrency();
                    MainModel.Data data = model.getData();
                    // A null data block returns before processPending, leaving pendingFiles as it
                    // is until the next build.
                    if (data == null) {
                        return;
                    }
                    List<MainModel.Configs> configList = data.getConfigs();
                    // An empty config list skips the file updates, the update dialog and the
                    // clearing of first_request. It still falls through to processPending, which
                    // then copies all four pending files from assets.
                    if (!ListHelper.isEmpty(configList)) {
                        // Read once before the loop so that every file in this reply sees the same
                        // first-run flag; the flag is cleared only after the loop.
                        boolean firstRequest = PrefsStore.getInstance().getBoolean("first_request", true);
                        for (int i = 0; i < configList.size(); i++) {
                            MainModel.Configs configs = configList.get(i);
                            if (configs == null) {
                                continue;
                            }
                            String fileKey = configs.getFile();
                            if (StringHelper.isEmpty(fileKey)) {
                                continue;
                            }
                            String status = configs.getStatus();
                            String dataContent = configs.getDataContent();
                            int version = configs.getVersion();
                            // File names not listed here are ignored, and most cases just forward
                            // to applyFileUpdate.
                            switch (fileKey) {
                                case "currency.json":
                                    applyFileUpdate(firstRequest, status, dataContent, version, fileKey);
                                    break;
                                case "verifyCodeType":
                                    applyFileUpdate(firstRequest, status, dataContent, version, fileKey);
                                    break;
                                case "CountryListCh.json":
                                    // The country lists and HotCity.json leave pendingFiles
                                    // whatever their status, so processPending does not then
                                    // overwrite them with asset data, even when the server left
                                    // them unchanged.
                                    removeFromPending(fileKey);
                                    applyFileUpdate(firstRequest, status, dataContent, version, fileKey);
                                    break;
                                case "CountryListJa.json":
                                    removeFromPending(fileKey);
                                    applyFileUpdate(firstRequest, status, dataContent, version, fileKey);
                                    break;
                                case "CountryListEn.json":
                                    removeFromPending(fileKey);
                                    applyFileUpdate(firstRequest, status, dataContent, version, fileKey);
                                    break;
                                case "appVersion":
                                    // appVersion has no asset. On UPDATE with content, its version
                                    // is stored and the content written; on a first request
                                    // without an update, an empty file is written instead.
                                    if (!StringHelper.isEmpty(status) &&
                                        "UPDATE".equals(status) &&
                                        !TextUtils.isEmpty(dataContent)
                                    ) {
                                        PrefsStore.getInstance().putInt("appVersion", version);
                                        saveFileAsync(dataContent, "appVersion");
                                    } else if (firstRequest) {
                                        saveFileAsync("", "appVersion");
                                    }
                                    break;
                                case "specialCode.json":
                                    applyFileUpdate(firstRequest, status, dataContent, version, fileKey);
                                    break;
                                case "phoneAreaList.json":
                                    applyFileUpdate(firstRequest, status, dataContent, version, fileKey);
                                    break;
                                case "ProvienceList.json":
                                    applyFileUpdate(firstRequest, status, dataContent, version, fileKey);
                                    break;
                                case "serverConfig.json":
                                    applyFileUpdate(firstRequest, status, dataContent, version, fileKey);
                                    break;
                                case "HotCity.json":
                                    removeFromPending(fileKey);
                                    applyFileUpdate(firstRequest, status, dataContent, version, fileKey);
                                    break;
                                case "mfaVerifyAlert.json":
                                    applyFileUpdate(firstRequest, status, dataContent, version, fileKey);
                                    break;
                                case "cityList.json":
                                    applyFileUpdate(firstRequest, status, dataContent, version, fileKey);
                                    break;
                                case "telvaRioAirConfig.json":
                                    applyFileUpdate(firstRequest, status, dataContent, version, fileKey);
                                    break;
                                case "H5UrlDict.json":
                                    applyFileUpdate(firstRequest, status, dataContent, version, fileKey);
                                    break;
                                case "hotelSSID.json":
                                    applyFileUpdate(firstRequest, status, dataContent, version, fileKey);
                                    break;
                                case "feedbackSubject.json":
                                    applyFileUpdate(firstRequest, status, dataContent, version, fileKey);
                                    break;
                                case "analyticsCurrency.json":
                                    applyFileUpdate(firstRequest, status, dataContent, version, fileKey);
                                    break;
                                case "akamai.json":
                                    if (!StringHelper.isEmpty(status) &&
                                        "UPDATE".equals(status) &&
                                        !TextUtils.isEmpty(dataContent)
                                    ) {
                                        // akamai.json is applied to AkamaiManager immediately, and
                                        // then its version is stored and its content saved.
                                        // Without an UPDATE nothing happens, even on a first
                                        // request.
                                        AkamaiManager.getInstance().updateConfig(dataContent);
                                        PrefsStore.getInstance().putInt("akamai.json", version);
                                        saveFileAsync(dataContent, "akamai.json");
                                    }
                                    break;
                            }
                        }
                        // The update dialog is checked once per reply, after all files are queued;
                        // showUpdateDialogIfNeeded returns at once when info is null.
                        MainModel.AppVersionInfo appVersionInfo = data.getAppVersionInfo();
                        checkAppVersion(activity, appVersionInfo);
                        // Only a non-empty config list or a fallback clears the flag, so
                        // first-request restores in updateFileIfNeeded keep applying until one of
                        // those happens.
                        PrefsStore.getInstance().putBoolean("first_request", false);
                    }
                } else {
                    fallbackToAssets();
                    return;
                }
                // Copies from assets any of the four pending files the reply did not mention, then
                // empties the list.
                processPending();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failure takes the same fallback as a rejected reply.
                fallbackToAssets();
            }
        });
    }

    /**
     * List.remove drops the first matching name; a name not in the list is ignored.
     */
    public static void removePendingFile(String file) {
        if (pendingFiles != null) {
            pendingFiles.remove(file);
        }
    }

    /**
     * Applies only status exactly "UPDATE" with non-empty content: the version is stored under the
     * file name and the content written in the background. Otherwise, on the first request only,
     * the file is restored from its asset through fileKeyMap; later requests keep the cache.
     */
    public static void updateFileIfNeeded(boolean firstRequest, String status, String content, int ver, String fileName) {
        if (!StringHelper.isEmpty(status) &&
            "UPDATE".equals(status) &&
            !TextUtils.isEmpty(content)
        ) {
            // Stored before the background write runs, so for a short time the version can be
            // ahead of the file content. A bundled version lower than this value will no longer
            // replace the cache in refreshFileIfOutdated.
            PrefsStore.getInstance().putInt(fileName, ver);
            writeFileInBackground(content, fileName);
        } else if (firstRequest) {
            // The asset key comes from fileKeyMap and is null for a name with no entry.
            copyAssetInBackground(fileName, fileKeyMap.get(fileName));
        }
    }

    /**
     * Starts DefaultCurrencyTask only when a default currency is already stored.
     */
    public static void refreshDefaultCurrency() {
        String currencyStr = PrefsStore.getInstance().getString("default_currency");
        if (!StringHelper.isEmpty(currencyStr)) {
            (new DefaultCurrencyTask()).start();
        }
    }

    /**
     * Reads versionCode from PackageManager for this package, or returns 0 when the lookup throws
     * NameNotFoundException.
     */
    public static int getAppVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Shows the update dialog when the installed versionCode is below the server's version and the
     * status is UPDATE in any letter case. A forced update shows on every call. An optional one is
     * limited to showDialogTimes per timeSection days, counted in PrefsStore.
     */
    public static void showUpdateDialogIfNeeded(Activity activity, MainModel.AppVersionInfo appVersionInfo) {
        if (appVersionInfo == null) {
            return;
        }
        int newVersion = appVersionInfo.getVersion();
        int currentVersion = getAppVersionCode(MyApplication.getAppContext());
        boolean forceUpdate = appVersionInfo.isForceUpdate();
        MainModel.AppVersionInfo info = appVersionInfo;
        int ds = info.getTimeSection();
        int displayTimes = info.getShowDialogTimes();
        // The stored window length and display limit are compared with the server's values to
        // detect a policy change.
        int savedDays = PrefsStore.getInstance().getInt("appversion_update_days", 0);
        int savedNum = PrefsStore.getInstance().getInt("appversion_update_numbers", 0);
        // A changed policy, or any forced update, restarts the window, with the counter at 0 and
        // today as the start date.
        if (savedDays != ds ||
            savedNum != displayTimes ||
            forceUpdate
        ) {
            PrefsStore.getInstance().putInt("appversion_update_days", ds);
            PrefsStore.getInstance().putInt("appversion_update_numbers", displayTimes);
            PrefsStore.getInstance().putInt("appversion_update_shownumbers", 0);
            PrefsStore.getInstance().putString("appversion_update_date", DateHelper.todayString());
        }
        String date = PrefsStore.getInstance().getStringWithDefault("appversion_update_date", DateHelper.todayString());
        // Days since the window began; with no stored date the default is today, giving 0.
        long days = DateHelper.daysBetween(DateHelper.parseDate(date), DateHelper.currentDate());
        // When the window has run out, the count restarts: a 7-day window that began 7 days ago
        // resets the count to 0. With a window of 0, the count resets on every call.
        if (days >= PrefsStore.getInstance().getInt("appversion_update_days", ds)) {
            PrefsStore.getInstance().putInt("appversion_update_shownumbers", 0);
            PrefsStore.getInstance().putString("appversion_update_date", DateHelper.todayString());
        }
        boolean isOutdated = currentVersion < newVersion;
        int shownCount = PrefsStore.getInstance().getInt("appversion_update_shownumbers", 0);
        // Example: with limit 2 and shown 1 this is true, so the dialog is shown and the count set
        // to 2. On the next call 2 < 2 is false until the window resets.
        boolean canShowMore = shownCount < PrefsStore.getInstance().getInt("appversion_update_numbers", 0);
        if ("UPDATE".equalsIgnoreCase(info.getStatus())) {
            if (isOutdated && (forceUpdate || canShowMore)) {
                // The dialog is built only for a live activity, so nothing is shown or counted
                // while it is finishing or destroyed.
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    UpdateDialog dialog = new UpdateDialog(activity,
                                                    info.getDialogTitle(),
                                                    info.getBtnText(),
                                                    forceUpdate,
                                                    info.getUpdateDesc(),
                        true
                    );
                    // Neither the back key nor a tap outside dismisses the dialog, so the user
                    // must answer through its buttons.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    dialog.setOnUpdateClickListener(new UpdateDialog.OnUpdateClickListener() {
                        @Override
                        public void onConfirm() {
                            // Confirm opens the download URL in a browser, and a forced update
                            // then exits the app through ActivityStack.
                            BrowserLauncher.open(activity, info.getAndroidUrl());
                            if (forceUpdate) {
                                ActivityStack.getInstance().exitApp();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    // Both branches show the dialog, but only the optional one counts toward the
                    // limit; a forced update resets the counter on every call anyway.
                    if (forceUpdate) {
                        dialog.showDialog();
                    } else {
                        dialog.showDialog();
                        PrefsStore.getInstance().putInt("appversion_update_shownumbers",
                                                                   shownCount + 1
                        );
                    }
                }
            }
        }
    }

    /**
     * Writes the content with FileUtils.writeData inside a Runnable handed to TaskExecutor, so
     * callers cannot assume the file exists when this returns. After writing currency.json it
     * reinitializes the default currency and starts DefaultCurrencyTask, and after H5UrlDict.json
     * it refreshes Logger, so both read the new content.
     */
    public static void writeFileInBackground(String dataContent, String cachePath) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                FileUtils.writeData(MyApplication.getAppContext(), dataContent, cachePath);
                if (!StringHelper.isEmpty(cachePath)) {
                    if ("currency.json".equals(cachePath)) {
                        CurrencyUtils.initDefaultCurrency(MyApplication.getAppContext(), cachePath);
                        DefaultCurrencyTask currencyUtils = new DefaultCurrencyTask();
                        currencyUtils.start();
                    } else if ("H5UrlDict.json".equals(cachePath)) {
                        Logger.getInstance().refresh();
                    }
                }
            }
        };
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * Copies the asset named by fileKey into the cache file fileName, inside a TaskExecutor
     * Runnable using FileUtils.write. Only currency.json triggers follow-up work; unlike
     * writeFileInBackground, a copy of H5UrlDict.json does not refresh Logger here.
     */
    public static void copyAssetInBackground(String fileName, String fileKey) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                String assetData = FileUtils.getAssetsData(MyApplication.getAppContext(), fileKey);
                FileUtils.write(MyApplication.getAppContext(), assetData, fileName);
                if (!StringHelper.isEmpty(fileName)) {
                    if ("currency.json".equals(fileName)) {
                        CurrencyUtils.initDefaultCurrency(MyApplication.getAppContext(), fileName);
                        DefaultCurrencyTask currencyUtils = new DefaultCurrencyTask();
                        currencyUtils.start();
                    }
                }
            }
        };
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * Bundled-version refresh for citydata only; it does not return the file's content.
     */
    public static void refreshCityData() {
        refreshFileIfOutdated("citydata");
    }

    /**
     * Takes an asset key. When the stored version is below the bundled one, the asset overwrites
     * the cache on the calling thread and the bundled version is stored. For example, stored 0 and
     * bundled 4 copies and stores 4, after which the next call does nothing. Server versions share
     * the same preference key, so a server version of 8 keeps the cache against a bundled 4.
     */
    public static void refreshFileIfOutdated(String fileKey) {
        int itemLocalVer = getLocalVersion(fileKey);
        int itemRemoteVer = getRemoteVersionByKey(fileKey);
        if (itemLocalVer < itemRemoteVer) {
            String itemData = FileUtils.getAssetsData(MyApplication.getAppContext(), fileKey);
            FileUtils.write(MyApplication.getAppContext(), itemData, fileNameMap.get(fileKey));
            PrefsStore.getInstance().putInt(fileNameMap.get(fileKey), itemRemoteVer);
        }
    }

    public static void refreshH5UrlDict() {
        refreshFileIfOutdated("html5urlDict");
    }

    public static void refreshHotCity() {
        refreshFileIfOutdated("hotCity");
    }

    /**
     * Copies each remaining pending file from its asset in the background, then clears the list,
     * so repeated calls do nothing until resetPendingFiles refills it.
     */
    public static void processPendingFiles() {
        if (pendingFiles != null && !pendingFiles.isEmpty()) {
            for (String file : pendingFiles) {
                switch (file) {
                    case "CountryListCh.json":
                        copyAssetInBackground(file, "countryListCN");
                        break;
                    case "CountryListJa.json":
                        copyAssetInBackground(file, "countryListJA");
                        break;
                    case "CountryListEn.json":
                        copyAssetInBackground(file, "countryListEN");
                        break;
                    case "HotCity.json":
                        copyAssetInBackground(file, "hotCity");
                        break;
                }
            }
            // Cleared after the loop rather than inside it, so the iteration never sees the list
            // change under it.
            pendingFiles.clear();
        }
    }

    /**
     * key is a cache file name and is translated to its asset key first.
     */
    public static void refreshByKey(String key) {
        refreshFileIfOutdated(fileKeyMap.get(key));
    }

    /**
     * Goes through loadDataOrAsset, so both the bundled-version check and the empty-cache restore
     * apply.
     */
    public static String loadTelvaRioAirConfig() {
        return loadDataOrAsset("telvaRioAirConfig.json", "telvaRioAirConfig");
    }

    /**
     * Bundled version of the list used for language code zh, or -1 when staticDataUpdateConfig has
     * no entry for it.
     */
    public static int getCnCountryListVersion() {
        return getRemoteVersion("CountryListCh.json");
    }

    /**
     * Picks the country list file by language code: zh, ja, or English for anything else. It
     * refreshes the file from assets when the stored version is below the bundled one, then
     * restores it from assets if the cache is still empty. Example: with language ja, stored 2 and
     * bundled 3, the countryListJA asset overwrites CountryListJa.json and 3 is stored.
     */
    public static String loadCountryListForLanguage() {
        String currentLang = LocaleHelper.getLanguageCode();
        String fileName = "CountryListEn.json";
        String assetKey = "countryListEN";
        // Only a starting value; every switch branch replaces it.
        int remoteVersion = -1;
        switch (currentLang) {
            case "zh":
                fileName = "CountryListCh.json";
                assetKey = "countryListCN";
                remoteVersion = getCnCountryListVersion();
                break;
            case "ja":
                fileName = "CountryListJa.json";
                assetKey = "countryListJA";
                remoteVersion = getJaCountryListVersion();
                break;
            default:
                remoteVersion = getEnCountryListVersion();
                break;
        }
        int localVersion = PrefsStore.getInstance().getInt(fileName, 0);
        if (localVersion < remoteVersion) {
            // 将本地缓存json文件进行更新
            String countryTempData = FileUtils.getAssetsData(MyApplication.getAppContext(), assetKey);
            FileUtils.write(MyApplication.getAppContext(), countryTempData, fileName);
            PrefsStore.getInstance().putInt(fileName, remoteVersion);
        }
        // Read after any refresh, so the return value reflects a file just rewritten.
        String driverFunctionDatas = FileUtils.readData(MyApplication.getAppContext(), fileName);
        //本地没有数据去默认asset 获取一份数据
        if (StringHelper.isEmpty(driverFunctionDatas)) {
            driverFunctionDatas = FileUtils.getAssetsData(MyApplication.getAppContext(), assetKey);
            FileUtils.write(MyApplication.getAppContext(), driverFunctionDatas, fileName);
            driverFunctionDatas = FileUtils.readData(MyApplication.getAppContext(), fileName);
        }
        return driverFunctionDatas;
    }

    /**
     * Bundled version of the English list, also used for every language other than zh and ja.
     */
    public static int getEnCountryListVersion() {
        return getRemoteVersion("CountryListEn.json");
    }

    /**
     * Bundled version of the list used for language code ja, or -1 when it has no entry.
     */
    public static int getJaCountryListVersion() {
        return getRemoteVersion("CountryListJa.json");
    }
}
