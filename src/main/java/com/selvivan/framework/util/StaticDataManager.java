/*
 * Keeps the app's static data files (country lists, cities, currency, H5 URL dictionary and
 * others) in local storage, syncs them with a server provisioning call, and falls back to copies
 * bundled in assets. fetchConfig builds a check list of each file's locally recorded version,
 * posts it, and applies every returned config entry by file name, writing updated content and its
 * version asynchronously. Version numbers are stored in preferences under the file name, and
 * bundled versions come from the "staticDataUpdateConfig" asset, so the read helpers can replace a
 * local file when the bundled copy is newer. The static pendingFiles list is refilled whenever a
 * request is built, shrinks as the server answers for those files, and is then flushed from
 * assets. The same response also drives the app update dialog and the special theme colour switch.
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
import com.selvivan.business.about.AboutAppBean;
import com.selvivan.business.main.MainModel;
import com.selvivan.business.main.splash.SplashVideoCache;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.framework.dev.VersionInfo;
import com.selvivan.framework.dsbridge.H5UrlManager;
import com.selvivan.framework.http.ApiService;
import app.config.AppConfig;
import app.core.ThreadPoolManager;
import dialog.UpdateDialog;
import preference.UserPreferenceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All state is static, so every caller shares the same maps, pending list and preference-backed
 * version records.
 */
public class StaticDataManager {

  /**
   * versionType 与文件的映射
   */
  public static HashMap<String, String> fileByKey = new HashMap<String, String>() {{
    // Maps an asset key (the name passed to FileUtils.getAssetsData) to the local file name;
    // updateFromAssetsIfNewer and getLocalVersion rely on this direction.
    put("analyticsCurrency", "analyticsCurrency.json");
    put("currencydata", "currency.json");//币种
    put("citydata", "cityList.json");
    put("countryListCN", "CountryListCh.json");
    put("countryListTC", "CountryListTC.json");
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
    put("volcanoAbTest", "abtestConfig.json");
    put("appFescheme", "appFescheme.json");
  }};
  /**
   * Inverse of fileByKey, plus three names the server handles that have no asset: they map to an
   * empty key. Its key set is also the list of files reported to the server in
   * ProvisioningRequest.build and getVersionInfoList, so adding a synced file means adding it
   * here.
   */
  public static HashMap<String, String> keyByFile = new HashMap<String, String>() {{
    put("analyticsCurrency.json", "analyticsCurrency");
    put("currency.json", "currencydata");
    put("cityList.json", "citydata");
    put("CountryListCh.json", "countryListCN");
    put("CountryListTC.json", "countryListTC");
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
    put("appVersion", "");
    put("aboutApp.json", "");
    put("abtestConfig.json", "volcanoAbTest");
    put("appPreopeningVideo.json", "");
    put("appFescheme.json", "appFescheme");
  }};
  /**
   * 请求结束后若服务端未返回，则需从 assets 重新拷贝的文件
   */
  public static List<String> pendingFiles = new ArrayList<>();

  /**
   * Reads the local copy, and when it is blank copies the asset into local storage with writeData
   * and reads it back, so the returned text is whatever ended up stored.
   */
  public static String getDeviceProperty() {
    String content = FileUtils.readData(MyApplication.getAppContext(), "deviceProperty.json");
    if (StringFormatUtils.isBlank(content)) {
      content = FileUtils.getAssetsData(MyApplication.getAppContext(), "deviceProperty.json");
      FileUtils.writeData(MyApplication.getAppContext(), content, "deviceProperty.json");
      content = FileUtils.readData(MyApplication.getAppContext(), "deviceProperty.json");
    }
    return content;
  }

  public static String getAppFescheme() {
    String content = FileUtils.readData(MyApplication.getAppContext(), "appFescheme.json");
    if (StringFormatUtils.isBlank(content)) {
      // The asset is looked up by key here while the local file uses the .json name, matching the
      // fileByKey pair for appFescheme.
      content = FileUtils.getAssetsData(MyApplication.getAppContext(), "appFescheme");
      FileUtils.write(MyApplication.getAppContext(), content, "appFescheme.json");
      content = FileUtils.readData(MyApplication.getAppContext(), "appFescheme.json");
    }
    return content;
  }

  public static String getFeedbackSubject() {
    String content = FileUtils.readData(MyApplication.getAppContext(), "feedbackSubject.json");
    if (StringFormatUtils.isBlank(content)) {
      content = FileUtils.getAssetsData(MyApplication.getAppContext(), "feedbackSubject");
      FileUtils.write(MyApplication.getAppContext(), content, "feedbackSubject.json");
      content = FileUtils.readData(MyApplication.getAppContext(), "feedbackSubject.json");
    }
    return content;
  }

  /**
   * Picks the per-language section of the dictionary: the stored JSON is an object keyed by the
   * current language, and only that entry is parsed into MoreHtmlBean.
   */
  public static MoreHtmlBean getHtml5UrlDict() {
    String content = FileUtils.readData(MyApplication.getAppContext(), "H5UrlDict.json");
    if (StringFormatUtils.isBlank(content)) {
      content = FileUtils.getAssetsData(MyApplication.getAppContext(), "html5urlDict");
      FileUtils.write(MyApplication.getAppContext(), content, "H5UrlDict.json");
      content = FileUtils.readData(MyApplication.getAppContext(), "H5UrlDict.json");
    }

    MoreHtmlBean obj = null;
    try {
      JSONObject jsonObject = new JSONObject(content);
      // optString yields an empty string when the current language has no entry, so the parse then
      // works on empty text instead of throwing here.
      String dict = jsonObject.optString(LocaleUtils.getCurrentLanguage());
      obj = JsonUtils.fromJson(dict, MoreHtmlBean.class);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return obj;
  }

  /**
   * 读取本地文件，若不存在则从 Assets 复制
   * @param fileName 文件名
   * @param assetDir assets 目录键路径
   * @param useWriteData true 使用 writeData，false 使用 write
   * @return 文件内容字符串
   */
  public static String readOrCopyAsset(String fileName, String assetDir, boolean useWriteData) {
    String content = FileUtils.readData(MyApplication.getAppContext(), fileName);
    if (StringFormatUtils.isBlank(content)) {
      content = FileUtils.getAssetsData(MyApplication.getAppContext(), assetDir);
      if (useWriteData) {
        FileUtils.writeData(MyApplication.getAppContext(), content, fileName);
      } else {
        FileUtils.write(MyApplication.getAppContext(), content, fileName);
      }
      content = FileUtils.readData(MyApplication.getAppContext(), fileName);
    }
    return content;
  }

  /**
   * 包装类：封装服务端配置请求所需的参数（包括请求体字符串）。
   */
  public static class ProvisioningRequest {
    /**
     * Filled only by build(); both fields stay null until build() has run.
     */
    public HashMap<String, Object> params;
    public String requestJson;

    public HashMap<String, Object> getParams() {
      return params;
    }

    public String getRequestJson() {
      return requestJson;
    }

    /**
     * 构建配置请求的 params 和 JSON 请求体。
     */
    public ProvisioningRequest build() {
      // Each call replaces params, so a reused instance always holds the last build's request.
      params = new HashMap<>();
      List<HashMap<String, Object>> checkList = new ArrayList<>();
      // One entry per keyByFile key, with the version stored under that file name or 0 when never
      // recorded. For example, a device that saved currency.json at version 7 sends {file:
      // "currency.json", version: 7}, while a fresh install sends 0 for every file.
      for (Map.Entry entry : (Set<Map.Entry>) StaticDataManager.getFileToKeyMap().entrySet()) {
        String key = (String) entry.getKey();
        HashMap<String, Object> checkParam = new HashMap<>();
        int localVersion = PreferenceUtils.getInstance().getInt(key, 0);
        checkParam.put("file", key);
        checkParam.put("version", localVersion);
        checkList.add(checkParam);
      }
      // Building a request also refills pendingFiles, so the list of files awaiting a server
      // answer starts over with every request.
      StaticDataManager.resetPendingFiles();

      HashMap<String, Object> query = new HashMap<>();
      HashMap<String, Object> configParam = new HashMap<>();
      configParam.put("checkList", checkList);
      configParam.put("appCode", "mobile");
      configParam.put("all", true);
      query.put("configParam", configParam);
      query.put("appVersion", StaticDataManager.getAppVersionCode(MyApplication.getAppContext()));
      params.put("query", query);
      params.put("service", "configService.provisioning(query)");

      // Serialised with nulls kept, as a string form of the same params map.
      requestJson = JsonUtils.toJsonWithNulls(params);
      return this;
    }
  }

  /**
   * Takes an asset key, turns it into the file name through fileByKey, and reads the version
   * stored under that name, defaulting to 0.
   */
  public static int getLocalVersion(String types) {
    return  PreferenceUtils.getInstance().getInt(fileByKey.get(types), 0);
  }

  public static String getMfaVerifyAlert() {
    return readOrRefreshFile("mfaVerifyAlert.json", "mfaVerifyAlert");
  }

  public static String getServerConfig() {
    return readOrRefreshFile("serverConfig.json", "serverConfig");
  }

  public static int getRemoteVersion(String types) {
    // Bundled versions live in the "staticDataUpdateConfig" asset as a JSON object keyed by file
    // name; the value is read as a string and parsed, so it must be numeric text.
    JsonObject jsonObject = JsonUtils.parseJsonObject(FileUtils.getAssetsData(MyApplication.getAppContext(), "staticDataUpdateConfig"));
    if (jsonObject != null && jsonObject.has(types)) {
      return Integer.parseInt(jsonObject.get(types).getAsString());
    }
    // -1 means no bundled version, which is below any stored version (default 0), so callers
    // comparing local < remote then never copy from assets.
    return -1;
  }

  public static int getRemoteVersionByKey(String types) {
    return getRemoteVersion(StaticDataManager.fileByKey.get(types));
  }

  /**
   * 获取本地各文件版本的集合
   */
  public static List<VersionInfo> getVersionInfoList() {
    // Lists the same file-to-version pairs that build() sends, one per keyByFile key.
    List<VersionInfo> versionInfoList = new ArrayList<>();
    Iterator<Map.Entry<String, String>> iterator = keyByFile.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, String> entry = iterator.next();
      String key = entry.getKey();
      int version = PreferenceUtils.getInstance().getInt(key, 0);
      VersionInfo versionInfo = new VersionInfo();
      versionInfo.setKey(key);
      versionInfo.setVersion(version);
      versionInfoList.add(versionInfo);
    }
    return versionInfoList;
  }

    /**
     * 读文件，本地没有则从 assets 中拷贝一份
     * @param fileName 文件名
     * @param assetFileDir assets下的文件目录 key
     */
    public static String readOrRefreshFile(String fileName, @Nullable String assetFileDir) {
        // With an asset key, the local file is first replaced if the bundled copy is newer, so a
        // stale download cannot outlive an app update that ships a newer asset.
        if (!TextUtils.isEmpty(assetFileDir)) {
            updateFromAssetsIfNewer(assetFileDir);
        }
        String content = FileUtils.readData(MyApplication.getAppContext(), fileName);
        // 本地没有，则从 assets 中拷贝
        if (StringFormatUtils.isBlank(content) && !TextUtils.isEmpty(assetFileDir)) {
            // The blank-file fallback only runs when an asset key is given; with a null or empty
            // key the method returns whatever was read, possibly blank.
            content = FileUtils.getAssetsData(MyApplication.getAppContext(), assetFileDir);
            // 写入本地
            FileUtils.write(MyApplication.getAppContext(), content, fileName);
            // 读入本地
            content = FileUtils.readData(MyApplication.getAppContext(), fileName);
        }
        return content;
    }


  /**
   *  发起静态资源相关的网络请求
   */
  public static void fetchConfig(Activity activity, ApiService apiService) {
    // 分块构建请求参数与请求体
    ProvisioningRequest provisioningRequest = new ProvisioningRequest().build();
    // The request is built before sending, so pendingFiles is reset before the response handler
    // starts dropping entries from it.
    enqueueConfigRequest(activity, apiService, provisioningRequest.getParams(), provisioningRequest.getRequestJson());
  }

  /**
   * 首次请求时默认从assets下拷贝一份
   */
  public static void copyInitialAssets() {
    // The first_request flag defaults to true, so these copies happen on a fresh install and on
    // every failed sync until the flag is cleared.
    if (PreferenceUtils.getInstance().getBoolean("first_request", true)) {
      copyAssetAsync("currency.json", "currencydata");
      copyAssetAsync("cityList.json", "citydata");
      // appVersion has no asset, so an empty record is written instead.
      writeFileAsync("", "appVersion");
      copyAssetAsync("specialCode.json", "specialCode");
      copyAssetAsync("phoneAreaList.json", "phoneareadata");
      copyAssetAsync("CountryListEn.json", "countryListEN");
      copyAssetAsync("CountryListJa.json", "countryListJA");
      copyAssetAsync("CountryListCh.json", "countryListCN");
      copyAssetAsync("CountryListTC.json", "countryListTC");
      copyAssetAsync("HotCity.json", "hotCity");
      copyAssetAsync("H5UrlDict.json", "html5urlDict");
      copyAssetAsync("ProvienceList.json", "provienceList");
      copyAssetAsync("verifyCodeType", "verifycodetype");
      copyAssetAsync("analyticsCurrency.json", "analyticsCurrency");
      copyAssetAsync("hotelSSID.json", "hotelSSID");
      copyAssetAsync("abtestConfig.json", "volcanoAbTest");
      copyAssetAsync("appFescheme.json", "appFescheme");
      // Cleared asynchronously after the copies are only scheduled, so the flag is false even if a
      // copy task has not run yet.
      PreferenceUtils.getInstance().putBooleanAsync("first_request", false);
    }
  }

  public static void applyAboutAppUpdate(String status, String dataContent) {
    // The status match here is case-sensitive and needs non-empty content.
    if ("UPDATE".equals(status) && !TextUtils.isEmpty(dataContent)) {
      AboutAppBean aboutAppBean = JsonUtils.fromJson(dataContent, AboutAppBean.class);
      // 切换特殊主题颜色
      if (aboutAppBean != null && AppConfig.loaded != aboutAppBean.getApplySpecialColor()) {
        // The theme is only reapplied when the flag actually changes, and every activity in the
        // stack is updated so open screens match.
        AppConfig.loaded = aboutAppBean.getApplySpecialColor();
        for (Activity activity : AppActivityManager.getInstance().getActivityStack()) {
          if (activity != null) {
            if (AppConfig.loaded) {
              WindowUtils.applySpecialColor(activity.getWindow());
            } else {
              WindowUtils.resetColor(activity.getWindow());
            }
          }
        }
      }
    }
  }

  /** The file the default currency was last worked out from. */
  public static String currencyFileName;

  public static void saveCurrencyFileName(String fileName) {
    currencyFileName = fileName;
  }

  public static void refreshDefaultCurrency() {
    // Default preferences are only recommitted when a default currency has already been saved.
    if (!StringFormatUtils.isBlank(PreferenceUtils.getInstance().getString("default_currency"))) {
      UserPreferenceService userPreferenceService = new UserPreferenceService();
      userPreferenceService.commitDefaultPreferences();
    }
  }

  public static int getVersionCode(Context context) {
    PackageManager pm = context.getPackageManager();
    PackageInfo pi;
    int versionCode = 0;
    try {
      pi = pm.getPackageInfo(context.getPackageName(), 0);
      // Returns 0 if the package lookup fails, which makes localVersion < latestVersion true for
      // any positive server version.
      versionCode = pi.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  public static HashMap getFileToKeyMap() {
    return StaticDataManager.keyByFile;
  }

  public static void handleAppVersionUpdate(Activity activity, MainModel.AppVersionInfo appVersionInfo) {

    if (appVersionInfo == null) {
      return;
    }

    int latestVersion = appVersionInfo.getVersion();
    int localVersion = getAppVersionCode(MyApplication.getAppContext());
    boolean isForce = appVersionInfo.isForceUpdate();
    int updateDays = appVersionInfo.getTimeSection();
    int updateNumber = appVersionInfo.getShowDialogTimes();

    // A change in the server's window length or show limit, or a forced update, restarts the
    // cycle: the stored limits are replaced, the shown count goes to 0 and the window start
    // becomes now.
    if (PreferenceUtils.getInstance().getInt("appversion_update_days", 0) != updateDays ||
            PreferenceUtils.getInstance().getInt("appversion_update_numbers", 0) != updateNumber ||
            isForce) {
      PreferenceUtils.getInstance().putInt("appversion_update_days", updateDays);
      PreferenceUtils.getInstance().putInt("appversion_update_numbers", updateNumber);
      //重置弹出次数
      PreferenceUtils.getInstance().putInt("appversion_update_shownumbers", 0);
      //重置开始计时的时间
      PreferenceUtils.getInstance().putStringAsync("appversion_update_date", DateUtils.getCurrentDateTimeString());
    }

    // 更新提示的开始计时日期
    String currentDate = PreferenceUtils.getInstance().getString("appversion_update_date", DateUtils.getCurrentDateTimeString());
    // Once the window has run out the shown count resets, so a limit of 2 with a 7-day window
    // allows at most 2 dialogs per 7 days.
    if (DateUtils.getDaysBetween(DateUtils.parseDefaultDate(currentDate), DateUtils.now()) >= PreferenceUtils.getInstance().getInt("appversion_update_days", updateDays)) {
      //重置弹出次数
      PreferenceUtils.getInstance().putInt("appversion_update_shownumbers", 0);
      //重置开始计时的时间
      PreferenceUtils.getInstance().putStringAsync("appversion_update_date", DateUtils.getCurrentDateTimeString());
    }

    // Only an installed version code lower than the server's latest version counts as updatable.
    boolean canUpdate = localVersion < latestVersion;
    int showNumber = PreferenceUtils.getInstance().getInt("appversion_update_shownumbers", 0);
    // Example: limit 3 and shown 2 gives canShow true; after this dialog the count becomes 3, and
    // 3 < 3 suppresses further dialogs until the window resets.
    boolean canShow = showNumber < PreferenceUtils.getInstance().getInt("appversion_update_numbers", 0);

    // By operator precedence the last test reads !isForce && !canShow, so a forced update ignores
    // the show limit but still needs the UPDATE status (any case) and a newer version.
    if (!"UPDATE".equalsIgnoreCase(appVersionInfo.getStatus()) || !canUpdate || !isForce && !canShow) {
      return;
    }

    // 在activity状态异常的情况下，不显示弹框
    if (activity == null) {
      return;
    }
    // A dialog cannot be attached to a destroyed or finishing activity, so those cases return
    // quietly.
    if (activity.isDestroyed() || activity.isFinishing()) {
      return;
    }

    UpdateDialog updateDialog = new UpdateDialog(activity, appVersionInfo.getDialogTitle(), appVersionInfo.getBtnText(), isForce, appVersionInfo.getUpdateDesc(), true);
    updateDialog.setCancelable(false);
    updateDialog.setCanceledOnTouchOutside(false);

    updateDialog.setActionListener(new UpdateDialog.OnActionListener() {
      @Override
      public void onConfirm() {
        // A forced update opens the download URL and then exits the app, so the user cannot carry
        // on with the old version.
        IntentUtils.openUrl(activity, appVersionInfo.getAndroidUrl());
        if (isForce) {
          AppActivityManager.getInstance().exitApp();
        }
      }

      @Override
      public void onCancel() {
      }
    });
    if (isForce) {
      // Forced dialogs set AppConfig.ready and do not count towards the show limit.
      AppConfig.ready = true;
      updateDialog.showDialog();
    } else {
      updateDialog.showDialog();
      // Only optional dialogs raise the shown count used by canShow.
      PreferenceUtils.getInstance().putInt("appversion_update_shownumbers", showNumber + 1);
    }
  }

  public static int getAppVersionCode(Context context) {
    return getVersionCode(context);
  }

  public static void saveAppVersion(String dataContent, String file) {
    writeFileAsync(dataContent, file);
  }

  public static void updateByFile(String file) {
    // Maps a file name back to its asset key before the version check; for the three server-only
    // names this key is empty.
    String assetFileDir = StaticDataManager.keyByFile.get(file);
    updateFromAssetsIfNewer(assetFileDir);
  }

  public static void flushPendingFiles() {
    // Files still listed here got no answer from the server in the last response, so their bundled
    // copies are written instead; the list is cleared afterwards so a second call does nothing.
    if (pendingFiles != null && !pendingFiles.isEmpty()) {
      for (String file : pendingFiles) {
        switch (file) {
          case "CountryListCh.json":
            copyAssetAsync(file, "countryListCN");
            break;
          case "CountryListTC.json":
            copyAssetAsync(file, "countryListTC");
            break;
          case "CountryListJa.json":
            copyAssetAsync(file, "countryListJA");
            break;
          case "CountryListEn.json":
            copyAssetAsync(file, "countryListEN");
            break;
          case "HotCity.json":
            copyAssetAsync(file, "hotCity");
            break;
          case "appFescheme.json":
            copyAssetAsync(file, "appFescheme");
            break;
          default:
            break;
        }
      }
      pendingFiles.clear();
    }
  }

  public static void writeFileAsync(String content, String file) {
    Runnable writeTask = new Runnable() {
      @Override
      public void run() {
        // Runs on the secondary pool, so the write finishes after this method returns and callers
        // must not read the file straight away.
        FileUtils.writeData(MyApplication.getAppContext(), content, file);
        if (!StringFormatUtils.isBlank(file)) {
          if ("currency.json".equals(file)) {
            // After a new currency file is written, the default currency is recomputed from it and
            // the default preferences are committed.
            CurrencyUtils.initDefaultCurrency(MyApplication.getAppContext(), file);
            new UserPreferenceService().commitDefaultPreferences();
          } else if ("H5UrlDict.json".equals(file)) {
            // The URL dictionary holder is told to reload so it picks up the new file.
            H5UrlManager.getInstance().reloadUrlDict();
          }
        }
      }
    };
    ThreadPoolManager.getSecondaryPool().execute(writeTask);
  }

  public static void copyAssetAsync(String file, String assetFileDir) {
    Runnable copyTask = new Runnable() {
      @Override
      public void run() {
        String content = FileUtils.getAssetsData(MyApplication.getAppContext(), assetFileDir);
        // Asset copies use FileUtils.write while server content uses writeData; the currency
        // follow-up below matches writeFileAsync, but there is no URL dictionary reload on this
        // path.
        FileUtils.write(MyApplication.getAppContext(), content, file);
        if (!StringFormatUtils.isBlank(file)) {
          if ("currency.json".equals(file)) {
            CurrencyUtils.initDefaultCurrency(MyApplication.getAppContext(), file);
            new UserPreferenceService().commitDefaultPreferences();
          }
        }
      }
    };
    ThreadPoolManager.getSecondaryPool().execute(copyTask);
  }

  public static void applyConfigItem(boolean isFirstRequest, String status, String dataContent, int version, String file) {
    // Only an exact "UPDATE" with non-empty content counts as new data; any other status leaves
    // the local copy untouched after the first request.
    if (!StringFormatUtils.isBlank(status) && "UPDATE".equals(status) && !TextUtils.isEmpty(dataContent)) {
      // The version is stored before the asynchronous write runs, so the next request reports the
      // new version even while the file is still being written.
      PreferenceUtils.getInstance().putInt(file, version);
      writeFileAsync(dataContent, file);
    } else if (isFirstRequest) {
      // On the first request a non-update answer still seeds the local file from assets, using the
      // asset key from keyByFile.
      copyAssetAsync(file, keyByFile.get(file));
    }
  }

  public static void removePendingFile(String file) {
    if (pendingFiles != null) {
      pendingFiles.remove(file);
    }
  }

  public static void refreshCurrency() {
    refreshDefaultCurrency();
  }

  public static void fallbackToInitialAssets() {
    copyInitialAssets();
  }

  public static void resetPendingFiles() {
    initPendingFiles();
  }

  public static void processPendingFiles() {
    flushPendingFiles();
  }

  public static void checkAppVersion(Activity activity, MainModel.AppVersionInfo appVersionInfo) {
    handleAppVersionUpdate(activity, appVersionInfo);
  }

  public static void dropPendingFile(String file) {
    removePendingFile(file);
  }

  public static void applyConfigEntry(boolean isFirstRequest, String status, String dataContent, int version, String file) {
    applyConfigItem(isFirstRequest, status, dataContent, version, file);
  }

  public static void enqueueConfigRequest(Activity activity, ApiService apiService, HashMap<String, Object> params, String paramsStr) {
    // The request is queued asynchronously; all handling below runs in the Retrofit callback.
    Call<String> call = apiService.postCall(params);
    call.enqueue(new Callback<String>() {
      @Override
      public void onResponse(Call<String> call, Response<String> response) {

        // Any transport error, empty body, unparsable body, non-zero status or missing data falls
        // back to copyInitialAssets, which only acts while first_request is still true.
        if (!response.isSuccessful() ) {
          fallbackToInitialAssets();
          return;
        }

        String result = response.body();
        if (StringFormatUtils.isBlank(result)) {
          fallbackToInitialAssets();
          return;
        }
        MainModel mainModel = JsonUtils.fromJson(result, MainModel.class);
        if (mainModel == null) {
          fallbackToInitialAssets();
          return;
        }
        if (mainModel.getStatus() != 0) {
          fallbackToInitialAssets();
          return;
        }
        // Runs once the status is valid, even before the data section is checked.
        refreshCurrency();

        MainModel.Data data = mainModel.getData();
        if (data == null) {
          fallbackToInitialAssets();
          return;
        }
        List<MainModel.Configs> configs = data.getConfigs();
        if (!CollectionUtils.isEmpty(configs)) {

          // Read once before the loop so every entry in this response sees the same first-request
          // state, even though the flag is cleared at the end.
          boolean isFirstRequest = PreferenceUtils.getInstance().getBoolean("first_request", true);
          for (int i = 0; i < configs.size(); i++) {
            MainModel.Configs c = configs.get(i);
            if (c == null) {
              continue;
            }
            String file = c.getFile();
            if (StringFormatUtils.isBlank(file)) {
              continue;
            }
            String status = c.getStatus();
            String dataContent = c.getDataContent();
            int version = c.getVersion();
            // Files are matched by exact name; names not listed here are ignored.
            switch (file) {
              case "verifyCodeType":
              case "ProvienceList.json":
              case "phoneAreaList.json":
              case "specialCode.json":
                applyConfigEntry(isFirstRequest, status, dataContent, version, file);
                break;
              case "CountryListTC.json":
                // Any answer for these files, update or not, removes them from pendingFiles so
                // processPendingFiles will not overwrite them with bundled copies.
                dropPendingFile("CountryListTC.json");
                applyConfigEntry(isFirstRequest, status, dataContent, version, file);
                break;
              case "CountryListCh.json":
                dropPendingFile("CountryListCh.json");
                applyConfigEntry(isFirstRequest, status, dataContent, version, file);
                break;
              case "CountryListJa.json":
                dropPendingFile("CountryListJa.json");
                applyConfigEntry(isFirstRequest, status, dataContent, version, file);
                break;
              case "CountryListEn.json":
                dropPendingFile("CountryListEn.json");
                applyConfigEntry(isFirstRequest, status, dataContent, version, file);
                break;
              case "HotCity.json":
                dropPendingFile("HotCity.json");
                applyConfigEntry(isFirstRequest, status, dataContent, version, file);
                break;
              case "appFescheme.json":
                dropPendingFile("appFescheme.json");
                applyConfigEntry(isFirstRequest, status, dataContent, version, file);
                break;
              case "H5UrlDict.json":
              case "analyticsCurrency.json":
              case "cityList.json":
              case "serverConfig.json":
              case "telvaRioAirConfig.json":
              case "mfaVerifyAlert.json":
              case "hotelSSID.json":
              case "currency.json":
              case "feedbackSubject.json":
              case "abtestConfig.json":
                applyConfigEntry(isFirstRequest, status, dataContent, version, file);
                break;
              case "aboutApp.json":
                // The about-app payload also switches the theme colour before being stored like
                // the other files.
                applyAboutAppUpdate(status, dataContent);
                applyConfigEntry(isFirstRequest, status, dataContent, version, file);
                break;
              case "appVersion":
                // appVersion is stored with writeData through saveAppVersion; on a first request
                // without an update an empty record is written, since there is no asset for it.
                if (!StringFormatUtils.isBlank(status) && "UPDATE".equals(status) && !TextUtils.isEmpty(dataContent)) {
                  PreferenceUtils.getInstance().putInt("appVersion", version);
                  saveAppVersion(dataContent, "appVersion");
                } else if (isFirstRequest) {
                  saveAppVersion("", "appVersion");
                }
                break;
                case "appPreopeningVideo.json":
                  // Video config is passed to SplashVideoCache with its own status and version
                  // instead of the common file path.
                  SplashVideoCache.handleUpdate(status, dataContent, version, "appPreopeningVideo.json");
                  break;
              default:
                break;
            }
          }

          // The update check and clearing first_request only happen when the response holds at
          // least one config entry.
          MainModel.AppVersionInfo appVersionInfo = data.getAppVersionInfo();
          // 检查版本更新
          checkAppVersion(activity, appVersionInfo);
          PreferenceUtils.getInstance().putBooleanAsync("first_request", false);
        }
        // Runs even with an empty configs list, so every file still pending is then restored from
        // assets.
        processPendingFiles();
      }

      @Override
      public void onFailure(Call<String> call, Throwable t) {
        fallbackToInitialAssets();
      }
    });
  }

  /**
   * 刷新城市数据
   */
  public static void refreshCityData() {
    updateFromAssetsIfNewer("citydata");
  }

  public static void initPendingFiles() {
    // Called from build(), so the six files with their own cases in the response loop start each
    // request as pending.
    if (pendingFiles == null) {
      pendingFiles = new ArrayList<>();
    }
    pendingFiles.clear();
    pendingFiles.add("CountryListCh.json");
    pendingFiles.add("CountryListTC.json");
    pendingFiles.add("CountryListJa.json");
    pendingFiles.add("CountryListEn.json");
    pendingFiles.add("HotCity.json");
    pendingFiles.add("appFescheme.json");
  }

    /**
     * 若本地版本小于 assets 中的版本，则从 assets 更新本地文件与本地版本记录。
     * @param fileDir assets 下的文件 key
     */
    public static void updateFromAssetsIfNewer(String fileDir) {
        // The key is used both as an asset key and, through fileByKey, to name the local file and
        // its version preference.
        int localVer = getLocalVersion(fileDir);
        int remoteVer = getRemoteVersionByKey(fileDir);
        // Example: stored version 3 and bundled version 5 copies the asset and records 5; a
        // missing bundled entry gives -1 and nothing is copied.
        if (localVer < remoteVer) {
            String content = FileUtils.getAssetsData(MyApplication.getAppContext(), fileDir);
            // Unlike the server path, this copy is synchronous on the calling thread.
            FileUtils.write(MyApplication.getAppContext(), content, fileByKey.get(fileDir));
            PreferenceUtils.getInstance().putInt(fileByKey.get(fileDir), remoteVer);
        }
    }

  /**
   * 刷新 H5 URL 字典
   */
  public static void refreshHtml5UrlDict() {
    updateFromAssetsIfNewer("html5urlDict");
  }

  /**
   * 刷新热门城市数据
   */
  public static void refreshHotCity() {
    updateFromAssetsIfNewer("hotCity");
  }

  public static void refreshVolcanoAbTest() {
    updateFromAssetsIfNewer("volcanoAbTest");
  }

    public static String getTelvaRioAirConfig() {
        return readOrRefreshFile("telvaRioAirConfig.json", "telvaRioAirConfig");
    }

    public static int getChineseCountryVersion() {
        return getRemoteVersion("CountryListCh.json");
    }

    public static String getCountryListByLocale() {

        String localeLanguage = LocaleUtils.getLanguageCode();

        // 根据语言环境设置对应的资源
        String countryFile;
        String countryKey;
        int countryVersion;

        // Only the exact codes "zh", "zh-tw" and "ja" get their own list; "en" and every other
        // code fall to the English list.
        switch (localeLanguage) {
            case "zh":  //中文
                countryVersion = getChineseCountryVersion();
                countryFile = "CountryListCh.json";
                countryKey = "countryListCN";
                break;
            case "zh-tw":
                countryVersion = getTraditionalChineseCountryVersion();
                countryFile = "CountryListTC.json";
                countryKey = "countryListTC";
                break;
            case "ja"://日文
                countryVersion = getJapaneseCountryVersion();
                countryFile = "CountryListJa.json";
                countryKey = "countryListJA";
                break;
            case "en"://英文
            default:
                countryVersion = getEnglishCountryVersion();
                countryFile = "CountryListEn.json";
                countryKey = "countryListEN";
                break;
        }

        // Replaces the local list when the bundled version for this language is newer than the one
        // recorded under its file name.
        if (PreferenceUtils.getInstance().getInt(countryFile, 0) < countryVersion) {
            String content = FileUtils.getAssetsData(MyApplication.getAppContext(), countryKey);
            FileUtils.write(MyApplication.getAppContext(), content, countryFile);
            PreferenceUtils.getInstance().putInt(countryFile, countryVersion);
        }

        // A blank local file is still restored from assets even when no newer bundled version
        // exists.
        String content = FileUtils.readData(MyApplication.getAppContext(), countryFile);
        if (StringFormatUtils.isBlank(content)) {
            content = FileUtils.getAssetsData(MyApplication.getAppContext(), countryKey);
            FileUtils.write(MyApplication.getAppContext(), content, countryFile);
            content = FileUtils.readData(MyApplication.getAppContext(), countryFile);
        }

        return content;
    }

    public static int getEnglishCountryVersion() {
        return getRemoteVersion("CountryListEn.json");
    }

    public static int getJapaneseCountryVersion() {
        return getRemoteVersion("CountryListJa.json");
    }

    public static int getTraditionalChineseCountryVersion() {
        return getRemoteVersion("CountryListTC.json");
    }

  public static int getCountryListCnVersion() {
    return getChineseCountryVersion();
  }

  public static int getCountryListTcVersion() {
    return getTraditionalChineseCountryVersion();
  }

  public static int getCountryListJaVersion() {
    return getJapaneseCountryVersion();
  }

  public static int getCountryListEnVersion() {
    return getEnglishCountryVersion();
  }

  public static String getAppFeScheme() {
    return getAppFescheme();
  }

  public static MoreHtmlBean getMoreHtmlBean() {
    return getHtml5UrlDict();
  }
}
