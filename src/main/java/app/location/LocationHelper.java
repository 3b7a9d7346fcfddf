/*
 * Runs one-shot positioning through the Baidu location SDK and reports a city and country to a
 * single callback, also writing the result to two ConfigManager keys. The constructor resets those
 * keys and creates the LocationClient only when the stored consent flag "app_law" is true; start
 * then requests a fix, or reports failure at once when no client exists. The inner listener stops
 * the client on each result. It then either accepts Baidu's own city for domestic results or asks
 * ReverseGeocoder for an overseas city before calling back.
 */
package app.location;

import app.geocode.ReverseGeocoder;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.selvivan.MyApplication;
import com.selvivan.business.thirdparty.pojo.OSMapEntity;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper {
	/** 定位结果回调 */
	public interface LocationCallback {
		/**
		 * On the domestic path city and savedCity are both the trimmed Baidu city; savedCity
		 * always equals the value written to location_city_name.
		 */
		void onLocated(BDLocation location, String city, String country, String savedCity);
		/** 定位失败 */
		void onLocationFailed();
	}

	public LocationClient client = null;
	public LocationCallback callback;
	/**
	 * Baidu city codes sent down the overseas path even when the SDK reports a domestic location.
	 */
	public List<String> cityCodes;
	public BaiduLocationListener locationListener = new BaiduLocationListener();

	public LocationHelper() {
		// Both keys are cleared first so values from an earlier run do not linger until this
		// helper reports.
		ConfigManager.getInstance().putBooleanAsync("location_is_mainland", false);
		ConfigManager.getInstance().putStringAsync("location_city_name", null);
		initCityCodes();

		// Consent is passed to the SDK before any client is built; without it client stays null
		// and start reports failure.
		boolean privacyAgreed = ConfigManager.getInstance().getBoolean("app_law", false);
		LocationClient.setAgreePrivacy(privacyAgreed);
		if (!privacyAgreed) {
			LogUtils.logWarning("BaiduLocation", "未同意隐私政策，取消初始化 LocationClient");
			return;
		}

		try {
			client = new LocationClient(MyApplication.getAppContext());
			client.registerLocationListener(locationListener);
			LocationClientOption option = new LocationClientOption();
			option.setIsNeedAddress(true); // 需要地址信息
			option.setNeedNewVersionRgc(true); // 需要最新版本的地址信息
			// A scan span of 0 asks for a single fix rather than periodic updates.
			option.setScanSpan(0); // 单次定位
			client.setLocOption(option);

		} catch (Exception ex) {
			// The trace is only printed; if the exception came before client was assigned, start
			// later reports failure.
			ex.printStackTrace();
		}
	}

	/** 百度坐标转换 */
	public LatLng toBd09(double lat, double lng) {
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.BD09LL);
		return converter.coord(new LatLng(lat, lng)).convert();
	}

	/** 在国内定位时不按大陆处理的城市编码 */
	public final void initCityCodes() {
		// A fresh list on each call, so calling it again discards earlier additions.
		cityCodes = new ArrayList<>();
		cityCodes.add("2911");
		cityCodes.add("2912");
		cityCodes.add("9001");
		cityCodes.add("9002");
		cityCodes.add("9003");
		cityCodes.add("9004");
		cityCodes.add("9005");
		cityCodes.add("9006");
		cityCodes.add("9007");
		cityCodes.add("9008");
		cityCodes.add("9009");
		cityCodes.add("9010");
		cityCodes.add("9011");
		cityCodes.add("9012");
		cityCodes.add("9013");
		cityCodes.add("9014");
		cityCodes.add("9015");
		cityCodes.add("9016");
		cityCodes.add("9017");
		cityCodes.add("9018");
		cityCodes.add("9019");
		cityCodes.add("9020");
	}

	public void destroy() {
		// Callback and listener are nulled too, so a start after destroy reaches no callback
		// unless setOnLocationListener is called again.
		if (client != null && locationListener != null) {
			client.stop();
			client.unRegisterLocationListener(locationListener);
		}
		if (callback != null) {
			callback = null;
		}
		client = null;
		locationListener = null;
	}

	/** 重新定位 */
	public void restart() {
		// Unlike start, a missing client here triggers no failure callback.
		if (client == null) return;
		client.restart();
	}

	/** 开启定位 */
	public void start() {
		if (client == null) {
			if (callback != null) {
				callback.onLocationFailed(); // 失败回调
			}
			return;
		}
		client.start();
	}

	/** 停止定位 */
	public void stop() {
		if (client == null) return;
		client.stop();
	}

	/** 设置监听位置信息 */
	public void setOnLocationListener(LocationCallback callback) {
		// Replaces any earlier callback; only one is held.
		this.callback = callback;
	}

	/** 监听函数，监听定位结果变化 */
	public class BaiduLocationListener extends BDAbstractLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Stopping first keeps each start to one reported result.
			stop(); // 停止定位
			// A null location and the location types 167 and 63 count as failures before any field
			// is read.
			if (location == null || location.getLocType() == 167 || location.getLocType() == 63) {
				if (callback != null) callback.onLocationFailed(); // 失败回调
				return;
			}

			String cityCode = location.getCityCode(); // 城市编码
			String cityName = location.getCity(); // 城市
			String country = location.getCountry();
			String countryCode = location.getCountryCode();
			LogUtils.debug("============百度: "+cityName+"/"+country+"/"+countryCode+" | locType="+location.getLocType());
			// City name, country and city code must all be non-blank; the country code may be
			// blank and only affects the language choice.
			if (StringUtils.isBlank(cityName) || StringUtils.isBlank(country) || StringUtils.isBlank(cityCode)) {
				if (callback != null) callback.onLocationFailed(); // 失败回调
				return;
			}

			// 1：国内
			if (location.getLocationWhere() == 1
					&& !cityCodes.contains(cityCode)) {
				// Reached when the SDK reports location-where 1 and the city code is not excluded;
				// every "市" is removed, so "北京市" becomes "北京".
				cityName = cityName.replace("市", "");
				ConfigManager.getInstance().putBooleanAsync("location_is_mainland", true);
				ConfigManager.getInstance().putStringAsync("location_city_name", cityName);
				if (callback != null) callback.onLocated(location, cityName, country, cityName);

			} else {
				// Overseas and excluded-city results are geocoded again from latitude and
				// longitude, in English by default.
				String acceptLanguage = "en"; // 海外地址用英文
				// Japanese is chosen only for a Japanese locale with both country fields non-blank
				// and the country "Japan" or code "26000", ignoring case.
				if (LocaleUtils.isJapanese() && !StringUtils.isBlank(countryCode)
						&& !StringUtils.isBlank(country) && (country.equalsIgnoreCase("Japan")
						|| countryCode.equalsIgnoreCase("26000"))) {
					acceptLanguage = "ja";  // 日本地址用日文
				}
				String finalCityName = cityName;
				new ReverseGeocoder().setLat(String.valueOf(location.getLatitude()))
						.setLon(String.valueOf(location.getLongitude()))
						.setAcceptLanguage(acceptLanguage)
						.setListener(new ReverseGeocoder.ResultListener() {
					@Override
					public void onResult(OSMapEntity mapPoi) {
						String displayCity;
						String finalCountry;
						String finalCity;
						// With a geocoder city, Chinese locales still display Baidu's trimmed city
						// and country while the saved city is the geocoder's; other locales take
						// both from the geocoder.
						if (mapPoi != null && !StringUtils.isBlank(mapPoi.getCity())) {
							finalCity = mapPoi.getCity();
							if (LocaleUtils.isChinese()) {
								displayCity = finalCityName.replace("市", "");
								finalCountry = country;
							} else {
								displayCity = mapPoi.getCity();
								finalCountry = mapPoi.getCountry();
							}
						} else {
							// Without a geocoder city, Baidu's trimmed city and country are used
							// for display and storage.
							displayCity = finalCityName.replace("市", "");
							finalCity = finalCityName.replace("市", "");
							finalCountry = country;
						}

						ConfigManager.getInstance().putBooleanAsync("location_is_mainland", false);
						// The fallback to the untrimmed Baidu name applies only when trimming left
						// nothing, for example a name of just "市".
						ConfigManager.getInstance().putStringAsync("location_city_name", StringUtils.isBlank(finalCity)? finalCityName : finalCity);
						if (callback != null) callback.onLocated(location,
								displayCity, finalCountry, StringUtils.isBlank(finalCity)? finalCityName : finalCity);
					}
				}).execute();
			}
		}
	}
}
