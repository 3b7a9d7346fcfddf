/*
 * Lets the user pick a city or hotel from several sources: a lettered city list read from a JSON
 * file, the device location, saved history, or keyword suggestions fetched over HTTP. getCityData
 * reads the file on a background pool, then on the UI thread parses it and runs initData and
 * setData in that order, because setData binds the adapter and letter list that initData builds.
 * Every pick ends in back, which saves history, posts a keyword event, returns the choice as
 * result extras and finishes the activity. Location results reach the city adapter through
 * updateLocation with a numeric code, and initLocation must run before startLocation or
 * stopLocation because both use mBaiduLocation.
 */
package com.selvivan.business.search;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Keep;

import app.search.adapter.CitySearchAdapter;
import app.search.adapter.ResultListAdapter;
import app.core.ThreadPoolManager;
import event.SearchKeywordEvent;
import app.location.LocationHelper;
import lookup.CityCodeLookup;

import com.baidu.location.BDLocation;
import com.selvivan.business.search.model.HistoryModel;
import com.selvivan.business.search.model.LanguageModel;
import com.selvivan.business.search.model.ResultListModel;
import com.selvivan.business.search.model.SearchResultModel;
import com.selvivan.business.search.model.StaticCitysModel;
import com.selvivan.business.search.model.StaticLanguageModel;
import com.selvivan.business.search.view.SideLetterBar;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ServiceUriStores;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.EventBus;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.SearchHistoryUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 酒店搜索
 */
@Keep
public class SearchPresenter extends BasePresenter<SearchActivity> {

	/**
	 * Extra names under which back returns the chosen entry; KEY_TYPE_CITY and KEY_TYPE_HOTEL are
	 * the values stored under KEY_PICKED_TYPE and decide whether the city or the hotel name is
	 * used.
	 */
	public static final String KEY_PICKED_COUNTRY = "country";
	public static final String KEY_PICKED_CITY = "city";
	public static final String KEY_PICKED_CITY_EN = "cityEn";
	public static final String KEY_PICKED_COUNTRY_EN = "countryEn";
	public static final String KEY_PICKED_HOTEL = "hotel";
	public static final String KEY_PICKED_CODE = "hotelcode";
	public static final String KEY_PICKED_TYPE = "type";
	public static final String KEY_TIME_ZONE = "timeZone";
	public static final String KEY_TYPE_CITY = "CITY";
	public static final String KEY_TYPE_HOTEL = "HOTEL";
	public static final String KEY_SEARCH_KEY = "search_key";
	public static final String KEY_PICKED_MAX_PER = "maxPer";
	/**
	 * Raw JSON text, written on the worker thread and parsed later on the UI thread.
	 */
	private String cityDataRead;
	private CitySearchAdapter mCityAdapter;
	private ResultListAdapter mResultAdapter;
	/**
	 * Section titles for the side letter bar; initData recreates it and sortList appends to it.
	 */
	private List<String> mLetterList;
	private StaticCitysModel mCitysModel;
	private LocationHelper mBaiduLocation;

	public SearchPresenter() {
	}

	public SearchPresenter(SearchActivity activity) {
		super(activity);
	}

	/**
	 * 异步读取文件中的城市数据
	 */
	private void asyncReadData(String fileFullName) {
		// The file read and any asset copy run on the secondary pool so the UI thread does not
		// wait on disk access.
		Runnable task = new Runnable() {
			@Override
			public void run() {
				StaticDataManager.updateByFile(fileFullName);
				//读取文件数据
				cityDataRead = FileUtils.readData(mView, fileFullName);
				// A blank or missing file is seeded from the "citydata" asset and read back, so
				// later calls find a filled file.
				if(StringUtils.isBlank(cityDataRead)){
					String assetsData = FileUtils.getAssetsData(mView, "citydata");
					FileUtils.write(mView,assetsData,fileFullName);
					//读取文件数据
					cityDataRead = FileUtils.readData(mView, fileFullName);
				}
				// Once the view reference is null no UI work is posted.
				if(mView==null){
					return;
				}
				// Parsing and adapter setup run on the UI thread because setData touches views.
				mView.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						//读取完数据后解析数据
						mCitysModel = JsonUtils.fromJson(cityDataRead, StaticCitysModel.class);
						// initData must come first: setData hands mCityAdapter and mLetterList to
						// the views.
						initData();
						setData();
					}
				});
			}

		};
		ThreadPoolManager.getSecondaryPool().execute(task);
	}

	public void getCityData(){
		asyncReadData("cityList.json");
	}

	/**
	 * History is saved before the result is built; the event carries the city name for
	 * KEY_TYPE_CITY and the hotel name otherwise, with blank values turned into an empty string.
	 */
	private void back(String type, String city, String country, String hotel, String hotelCode, String timeZone, String searchKey, int maxPer, String cityEn, String countryEn, String planDinner, String feeNote, boolean policy) {
		SearchHistoryUtils.saveHistory(mView, type, city, country, hotel, hotelCode, timeZone, searchKey, maxPer, cityEn, countryEn, planDinner, feeNote, policy);
		//返回时，根据类型返回不同数据
		EventBus.post(new SearchKeywordEvent(StringUtils.emptyIfBlank(KEY_TYPE_CITY.equals(type) ? city : hotel)));
		Intent intent = new Intent();
		intent.putExtra(KEY_PICKED_TYPE, type);
		intent.putExtra(KEY_PICKED_CITY, city);
		intent.putExtra(KEY_PICKED_CITY_EN, cityEn);
		intent.putExtra(KEY_PICKED_COUNTRY, country);
		intent.putExtra(KEY_PICKED_COUNTRY_EN, countryEn);
		intent.putExtra(KEY_PICKED_HOTEL, hotel);
		intent.putExtra(KEY_PICKED_CODE, hotelCode);
		intent.putExtra(KEY_TIME_ZONE, timeZone);
		intent.putExtra(KEY_SEARCH_KEY, searchKey);
		intent.putExtra(KEY_PICKED_MAX_PER, maxPer);
		// These three extras use literal keys instead of the constants above.
		intent.putExtra("childrenPlanDinner", planDinner);
		intent.putExtra("extraFeeNote", feeNote);
		intent.putExtra("showPlan", policy);
		if (mView != null) {
			mView.setResult(Activity.RESULT_OK, intent);
			mView.finish();
		}
	}

	public void initData() {
		// A fresh letter list is created before sortList runs, since sortList adds to it and
		// repeated calls would otherwise repeat titles.
		mLetterList = new ArrayList<String>();
		List<LanguageModel> list = new ArrayList<LanguageModel>();
		String currentLanguage = LocaleUtils.getCurrentLanguage();
		// Without a parsed model the adapter gets an empty list; sortList itself returns null for
		// an empty language group, so the adapter may also get null.
		if(mCitysModel!=null){
			// For example "zh-tw" selects the TC group, while any language not listed, such as
			// "fr", falls back to the EN group.
			switch (currentLanguage) {
				case "zh":
					list = sortList(mCitysModel.getCN());
					break;
				case "zh-tw":
					list = sortList(mCitysModel.getTC());
					break;
				case "en":
					list = sortList(mCitysModel.getEN());
					break;
				case "ja":
					list = sortList(mCitysModel.getJA());
					break;
				default:
					list = sortList(mCitysModel.getEN());
					break;
			}
		}
		mCityAdapter = new CitySearchAdapter(mView, list);
		mCityAdapter.setOnCityClickListener(new CitySearchAdapter.OnCityClickListener() {
			@Override
			public void onCityClick(String city, String country, String type, String timeZone, String searchKey, int maxPer, String cityEn, String countryEn) {
				// A city pick carries empty hotel name and code, null dinner and fee notes, and
				// false for the policy flag.
				back(KEY_TYPE_CITY, city, country, "", "", timeZone, searchKey, maxPer, cityEn, countryEn, null, null, false);
			}

			@Override
			public void onLocationClick() {
				// The adapter is told code 111 before the location request starts.
				mCityAdapter.updateLocation(111, "", "", "", "");
				startLocation();
			}

			@Override
			public void onHistoryClick(HistoryModel item, String source) {
				if (item == null) {
					return;
				}
				String type = item.getType();
				String city = item.getCity();
				String country = item.getCountry();
				String timeZone = item.getTimeZone();
				// A city history entry returns its stored search key, while a hotel entry uses the
				// hotel name as the search key.
				if (KEY_TYPE_CITY.equals(type)) {
					back(KEY_TYPE_CITY, city, country, "", "", timeZone, item.getSearchKey(), item.getMaxPer(), item.getCityEn(), item.getCountryEn(), item.getPlanDinner(), item.getFeeNote(), item.getShowNonStandardPolicy());
				} else {
					String hotel = item.getHotel();
					String hotelCode = item.getHotelCode();
					back(KEY_TYPE_HOTEL, city, country, hotel, hotelCode, timeZone, hotel, item.getMaxPer(), item.getCityEn(), item.getCountryEn(), item.getPlanDinner(), item.getFeeNote(), item.getShowNonStandardPolicy());
				}

			}
		});
	}

	public void initLocation() {
		mBaiduLocation = new LocationHelper();
		mBaiduLocation.setOnLocationListener(new LocationHelper.LocationCallback() {
			@Override
			public void onLocated(BDLocation bdLocation, String city, String country, String searchKey) {
				// The adapter can be null before the city data has loaded or after onDestroy.
				if (mCityAdapter != null) {
					// The time zone comes from DateUtils.getTimeZoneGmtOffset, not from
					// bdLocation.
					mCityAdapter.updateLocation(888, city, country, DateUtils.getTimeZoneGmtOffset(), searchKey);
				}
			}

			@Override
			public void onLocationFailed() {
				// The helper is stopped on failure before the adapter gets code 666.
				mBaiduLocation.stop();
				if (mCityAdapter != null) {
					mCityAdapter.updateLocation(666, "", "", "", "");
				}
			}
		});
	}

	public void onDestroy() {
		// Dropping these references makes the null checks in the location and permission callbacks
		// skip their work after destruction.
		mCityAdapter = null;
		mResultAdapter = null;
		mLetterList = null;
		mCitysModel = null;
		cityDataRead = null;
		if (mBaiduLocation != null) {
			mBaiduLocation.destroy();
			mBaiduLocation = null;
		}
	}

	public void onPermissionsDenied() {
		// The update is posted 200 ms later through the city list view, and the adapter is checked
		// again when it runs.
		mView.mLvSearchCity.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mCityAdapter != null) {
					mCityAdapter.updateLocation(666, null, "", "", "");
				}
			}
		}, 200);
	}

	public void setData() {
		mView.mLvSearchCity.setAdapter(mCityAdapter);
		// The result adapter starts with no items; searchCity fills it.
		mResultAdapter = new ResultListAdapter(mView, null);
		mView.mLvSearchResult.setAdapter(mResultAdapter);

		mView.mSideSearchLetterbar.setLetterList(mLetterList);
		mView.mSideSearchLetterbar.setOverlay(mView.mTvSearchOverlay);
		mView.mSideSearchLetterbar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
			@Override
			public void onLetterChanged(String letter) {
				// The chosen letter is mapped to the first row of its section in the city list.
				int position = mCityAdapter.getSectionPosition(letter);
				mView.mLvSearchCity.setSelection(position);
			}
		});

		mView.mEtSearchKeyword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String key = s.toString();
				// A blank keyword hides the clear button, the empty hint and the result list
				// without any request; each non-blank edit sends a new request.
				if (StringUtils.isBlank(key)) {
					mView.mIvSearchClear.setVisibility(View.GONE);
					//设置无搜索结果提示隐藏
					mView.mLlSearchEmpty.setVisibility(View.GONE);
					//设置搜索结果列表隐藏
					mView.mLvSearchResult.setVisibility(View.GONE);
				} else {
					mView.mIvSearchClear.setVisibility(View.VISIBLE);
					searchCity(key);
				}
			}
		});
		mView.mLvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ResultListModel item = mResultAdapter.getItem(position);
				if (item == null) return;

				String type = item.getType();
				String city = item.getCity();
				String country = item.getCountry();
				String hotel = item.getHotel();
				String hotelCode = item.getHotelCode();

				// The type decides which name becomes the search key and the maxPer key; for
				// cities the hotel-only fields become null or false.
				boolean isCity = KEY_TYPE_CITY.equals(type);
				String name = isCity ? city : hotel;
				int maxper = item.getMaxper();

				// The picked maxPer is saved under the city or hotel name before returning.
				CityCodeLookup.getInstance().saveMaxPer(name, maxper);
				back(type, city, country, hotel, hotelCode, item.getTimeZone(), name, maxper, item.getCityEn(), item.getCountryEn(), isCity ? null : item.getChildrenPlanDinner(), isCity ? null : item.getExtraFeeNote(), isCity ? false : item.getShowNonStandardPolicy());

			}
		});

	}

	private void searchCity(String keyword) {
		HashMap<String, Object> header = new HashMap<String, Object>();
		// The keyword is sent in the request header under "keyWord".
		header.put("keyWord", keyword);
		addSubscription(mApiStores.request(ServiceUriStores.getSearchSuggestServiceImpl(header)), new ApiCallback<String>() {
			@Override
			public void onSuccess(String model) {
				SearchResultModel bean = JsonUtils.fromJson(model, SearchResultModel.class);
				// A response that fails to parse or has no data leaves the views as they were.
				if (bean == null) return;
				SearchResultModel.Data data = bean.getData();
				if (data == null) return;

				//显示搜索结果列表
				mView.mLvSearchResult.setVisibility(View.VISIBLE);
				List<ResultListModel> list = data.getResultList();
				// An empty result shows the hint and hides the list, whose adapter keeps its
				// previous items.
				if (!CollectionUtils.isEmpty(list)) {
					//隐藏无搜索结果提示
					mView.mLlSearchEmpty.setVisibility(View.GONE);
					mResultAdapter.updateItems(list);
				} else {
					//显示无搜索结果提示
					mView.mLlSearchEmpty.setVisibility(View.VISIBLE);
					mView.mLvSearchResult.setVisibility(View.GONE);
				}
			}

			// Errors, loading state and completion are ignored, so a failed request changes
			// nothing on screen.
			@Override
			public void showError(String errorMsg) {

			}

			@Override
			public void showLoading() {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * 检查定位权限并开始定位
	 */
	public void startLocation() {
		// EasyPermissions.hasPermissions is true only when both fine and coarse location are
		// granted.
		boolean hasLocationPermission = EasyPermissions.hasPermissions(mView, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		if (hasLocationPermission) {
			mBaiduLocation.start();
		} else {
			// Without permission the adapter gets code 666 with a null city, the same update
			// onPermissionsDenied sends.
			mCityAdapter.updateLocation(666, null, "", "", "");
		}
	}

	public void stopLocation() {
		mBaiduLocation.stop();
	}

	/**
	 * 处理成citytitle形成列表
	 */
	public List<LanguageModel> sortList(List<StaticLanguageModel> citysSource) {
		// A null or empty group yields null, not an empty list.
		if (CollectionUtils.isEmpty(citysSource)) return null;

		List<LanguageModel> sortList = new ArrayList<LanguageModel>();
		for (int i = 0; i < citysSource.size(); i++) {//解析数据
			StaticLanguageModel languageList = citysSource.get(i);
			List<String> citydata = languageList.getCitydata();//需要解析的数据
			if (!CollectionUtils.isEmpty(citydata)) {
				String citytitle = languageList.getCitytitle();
				// A title is added only when its group has entries, so the letter bar lists no
				// empty sections.
				mLetterList.add(citytitle);
				for (int j = 0; j < citydata.size(); j++) {//解析每一项
					String cityData = citydata.get(j);
					// Each entry is pipe-separated: fields 0 to 3 must exist, field 4 is maxPer, 5
					// the English city and 6 the English country. For example "A|B|C|D|2" sets
					// maxPer to 2 and leaves both English names unset; a non-numeric field 4 makes
					// Integer.valueOf throw NumberFormatException.
					String[] item = cityData.split("\\|");
					String itemData = item[0];
					String cityName = LocaleUtils.addChinaPrefix(item[1]);
					LanguageModel languageItem = new LanguageModel(itemData, cityName, citytitle);

					String countryCode = item[2];
					String timezone = item[3];
					languageItem.setCountryCode(countryCode);
					languageItem.setTimezone(timezone);
					if (item.length > 4) {
						String maxper = item[4];
						languageItem.setMaxPer(Integer.valueOf(maxper));
					}
					if (item.length > 5) {
						languageItem.setCityEn(item[5]);
					}
					if (item.length > 6) {
						languageItem.setCountryEn(item[6]);
					}
					// In English the English names are overwritten with field 0 and the prefixed
					// city name, replacing fields 5 and 6.
					if (LocaleUtils.isEnglish()) {
						languageItem.setCityEn(itemData);
						languageItem.setCountryEn(cityName);
					}
					sortList.add(languageItem);
				}
			}
		}
		return sortList;
	}
}
