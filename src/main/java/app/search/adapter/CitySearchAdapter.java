/*
 * Backs a city-picker list whose first three rows are a location row, a search-history row and a
 * hot-city row, followed by one row for each city in the given LanguageModel list. The constructor
 * inserts three header models at the front of that list. It also builds a map from each
 * first-letter label to the position where that label first appears, which getSectionPosition
 * reads. getView picks one of four layouts by position. The location row reflects the state set
 * through updateLocation, and the history and hot rows load their data from local files each time
 * they are bound. Clicks are reported through OnCityClickListener with a type string.
 */
package app.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.business.search.model.HistoryModel;
import com.selvivan.business.search.model.HotModel;
import com.selvivan.business.search.model.LanguageModel;
import com.selvivan.business.search.view.WrapHeightListView;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringUtils;

import lookup.CityCodeLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CitySearchAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public Context context;
    public String[] sectionLetters;
    public HashMap<String, Integer> letterIndex;
    public List<LanguageModel> languages;
    public OnCityClickListener listener;

    /**
     * Set by updateLocation and read by the location row both when it is bound and when it is
     * clicked. 111 shows the location prompt text. 666 shows the R.string.lbsdisable text and
     * makes a click call onLocationClick. 888 shows locatedCity and makes a click report it as a
     * city.
     */
    public int viewMode = 111;


    /**
     * The last location passed to updateLocation; only row 0 reads these four fields.
     */
    public String locatedCity;
    public String locatedCountry;
    public String locatedTimeZone;
    public String locatedCityEn;

    /**
     * A null context returns at once, leaving every field except viewMode null. Otherwise the
     * given list, or a new one if it is null, is changed in place. Three header models are
     * inserted at positions 0 to 2, which moves the caller's cities to start at position 3, the
     * split that getItemViewType depends on.
     */
    public CitySearchAdapter(Context context, List<LanguageModel> languages) {
        if(context == null)
            return;
        this.context = context;
        this.languages = languages;
        inflater = LayoutInflater.from(context);

        if(languages == null)
            this.languages = languages = new ArrayList<>();
        // section headers for the location, history and hot city rows
        LanguageModel locationSection = new LanguageModel(context.getText(R.string.city_section_location).toString(), "", "0");
        languages.add(0,locationSection);
        LanguageModel historySection = new LanguageModel(context.getText(R.string.city_section_history).toString(), "", "1");
        languages.add(1,historySection);
        LanguageModel hotSection = new LanguageModel(context.getText(R.string.city_section_hot).toString(), "", "2");
        languages.add(2,hotSection);
        int size = languages.size();
        String previous;// 首字母标签
        String next;
        letterIndex = new HashMap<>();
        sectionLetters = new String[size];
        // Records the start of each run of equal first-letter labels; position 0 is compared
        // against "". E.g. labels A, A, B at positions 3, 4, 5 give letterIndex A→3 and B→5, and
        // sectionLetters[4] stays null. If a label appears again after a different one, put
        // overwrites its entry with the later start.
        for (int i = 0; i < size; i++) {
            next = StringUtils.getFirstLetterLabel(languages.get(i).getSpell(),context);
            previous = i >= 1 ? StringUtils.getFirstLetterLabel(languages.get(i-1).getSpell(),context) : "";
            if (!TextUtils.equals(next,previous)) {
                letterIndex.put(next, i);
                sectionLetters[i] = next;
            }
        }
    }

    @Override
    public int getCount() {
        return  languages == null ? 0 : languages.size();
    }

    @Override
    public LanguageModel getItem(int pos) {
        return languages == null ? null : languages.get(pos);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 each have their own view type, and every later position shares type
        // 3. E.g. position 7 gives 3, which keeps the count within the four types that
        // getViewTypeCount declares.
        return position >= 3 ? 3 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                //定位
                convertView = inflater.inflate(R.layout.search_city_location, parent,false);
                TextView cityNameView = convertView.findViewById(R.id.city_name_view);

                switch (viewMode) {
                    case 111:
                        cityNameView.setText(context.getString(R.string.search_city_location_txt));
                        break;
                    case 666:
                        cityNameView.setText(R.string.lbsdisable);
                        break;
                    case 888:
                        cityNameView.setText(locatedCity);
                        break;
                }
                // A click in mode 111 does nothing. In mode 888 the city code is looked up from
                // locatedCity when the click happens, and locatedCityEn is passed as the cityCode
                // argument.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(viewMode == 666) {
                            if(listener != null)
                                listener.onLocationClick();
                        } else if(viewMode == 888){
                            if(listener != null) {
                                int code = CityCodeLookup.getInstance().getCityType(locatedCity);
                                listener.onCityClick(locatedCity,locatedCountry,"location",locatedTimeZone, locatedCityEn, code,"","");
                            }
                        }
                    }
                });
                break;
            case 1:
                //历史记录
                convertView = inflater.inflate(R.layout.search_city_history, parent, false);
                TextView tvTitle = convertView.findViewById(R.id.tv_title);
                View container = convertView.findViewById(R.id.ll_history);
                // The stored history is read from history.txt on every bind, so a change to that
                // file shows after the next notifyDataSetChanged. The cast requires that a
                // LinkedList of HistoryModel was stored.
                LinkedList<HistoryModel> history = (LinkedList<HistoryModel>) FileIOUtils.getObject(context, "history.txt");
                // With no history, the title and container are hidden but the inflated row is
                // still returned, so row 1 stays in the list with nothing visible.
                if(CollectionUtils.isEmpty(history)) {
                    container.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.GONE);
                    break;
                }
                container.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                WrapHeightListView listView = convertView.findViewById(R.id.listview);

                final HistoryAdapter historyAdapter = new HistoryAdapter(context, history);
                listView.setAdapter(historyAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(listener != null) {
                            listener.onHistoryClick(historyAdapter.getItem(position), "history");
                        }
                    }
                });
                break;
            case 2:
                //热门
                boolean showHotCities = ConfigManager.getInstance().getBoolean("city_list_hot",true);
                if(showHotCities) {
                    final List<HotModel> cities = new ArrayList<>();
                    convertView = inflater.inflate(R.layout.search_city_all, parent, false);
                    convertView.setVisibility(View.VISIBLE);
                    final WrapHeightListView hotCityListView = convertView.findViewById(R.id.list_view_hot_city);
                    StaticDataManager.refreshHotCity();
                    String hotCityStr = FileUtils.readData(context, "HotCity.json");
                    if(!TextUtils.isEmpty(hotCityStr)) {
                        try {
                            JSONObject jsonObject = new JSONObject(hotCityStr);
                            // The JSON file holds one array for each language tag. If the current
                            // tag is missing, the hot list gets no adapter and stays empty.
                            JSONArray array = jsonObject.optJSONArray(LocaleUtils.getLanguageTag());
                            if(array != null) {
                                for(int i = 0, size = array.length(); i < size; i++) {
                                    String entry = array.getString(i);
                                    // Each entry is pipe-separated as
                                    // city|country|timezone|countryCode, followed by an optional
                                    // code, English city name and English country name. At least
                                    // four fields are required. The pipe is escaped because split
                                    // takes a regex. E.g. "CityA|CountryA|Zone|CC" gives code 3
                                    // and empty English names. "CityA|CountryA|Zone|CC|5|CityEn"
                                    // gives code 5, cityEn "CityEn" and countryEn "". Because
                                    // split drops trailing empty strings, "…|CC||" also gives code
                                    // 3.
                                    String[] splits = entry.split("\\|");
                                    String city = splits[0];
                                    String country = splits[1];
                                    String timezone = splits[2];
                                    String countryCode = splits[3];
                                    int code = splits.length > 4 && !StringUtils.isBlank(splits[4]) ? Integer.parseInt(splits[4]) : 3;
                                    String cityEn = splits.length > 5 ? splits[5] : "";
                                    String countryEn = splits.length > 6 ? splits[6] : "";
                                    HotModel model = new HotModel("", city, country,countryCode, timezone, code,cityEn, countryEn);
                                    cities.add(model);
                                }
                                final HotCityAdapter hotCityAdapter = new HotCityAdapter(context, cities);
                                hotCityListView.setAdapter(hotCityAdapter);
                                hotCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        HotModel hotModel = hotCityAdapter.getItem(i);
                                        if(listener != null) {
                                            // The code reported on click is looked up from the
                                            // city name, and the city name is also passed in the
                                            // cityCode slot.
                                            int code = CityCodeLookup.getInstance().getCityType(hotModel.getCity());
                                            listener.onCityClick(hotModel.getCity(),hotModel.getCountry(), "popular", hotModel.getTimeZone(), hotModel.getCity(),code,hotModel.getCityEn(), hotModel.getCountryEn());
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged. The already inflated hot row is still
                            // returned, with no cities in it.
                            e.printStackTrace();
                        }
                    }

                } else {
                    convertView = new View(context);
                }
                break;
            case 3:
                final CityViewHolder holder;
                // Only city rows reuse convertView. Their child views are cached in a
                // CityViewHolder stored as the view's tag.
                if(convertView == null) {
                    convertView = inflater.inflate(R.layout.item_list_city, parent, false);
                    holder = new CityViewHolder();
                    holder.letterView = convertView.findViewById(R.id.letter);
                    holder.cityView = convertView.findViewById(R.id.city_name);
                    holder.countryView = convertView.findViewById(R.id.country);
                    holder.container = convertView.findViewById(R.id.ll_content);
                    convertView.setTag(holder);
                } else {
                    holder = (CityViewHolder) convertView.getTag();
                }
                if(position < 1)
                    break;
                final LanguageModel model = languages.get(position);
                final String city = model.getCity();
                final String country = model.getCountry();
                final String timeZone = model.getTimezone();
                final String cityEn = model.getCityEn();
                final String countryEn = model.getCountryEn();
                // A new listener is set on every bind, so a recycled row reports the city it now
                // shows and not the one it was first created for.
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null) {
                            int code = CityCodeLookup.getInstance().getCityType(city);
                            listener.onCityClick(city,country,"normal", timeZone, city,code,cityEn, countryEn);
                        }
                    }
                });
                holder.cityView.setText(city);
                // The country is prefixed with a comma so the two TextViews read together as
                // "City, Country".
                holder.countryView.setText(", " + country);
                // The letter header shows only on the first row of each label run, matching the
                // starts stored in letterIndex. E.g. with labels A, A, B at positions 3 to 5,
                // positions 3 and 5 show A and B while position 4 hides its header. Visibility is
                // set on both branches, so a recycled row never keeps a stale header.
                String currentLabel = StringUtils.getFirstLetterLabel(languages.get(position).getSpell(),context);
                String previousLabel = "";
                if (position >= 1) {
                    previousLabel = StringUtils.getFirstLetterLabel(languages.get(position-1).getSpell(),context);
                }
                // 相同标签情况下，只显示第一个
                if (!TextUtils.equals(currentLabel, previousLabel)) {
                    holder.letterView.setVisibility(View.VISIBLE);
                    holder.letterView.setText(currentLabel);
                } else {
                    holder.letterView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    public int getSectionPosition(String key) {
        // Returns the start position of a label's run, or -1 when that label never appears.
        Integer position = letterIndex.get(key);
        return position == null ? -1 : position;
    }
    

    public static class CityViewHolder {
        public LinearLayout container;
        public TextView letterView;// 首字母
        public TextView cityView;// 城市
        public TextView countryView;// 国家
    }

    /**
     * Receives every click from the list. onCityClick gets the type "location", "popular" or
     * "normal" depending on the row, and onHistoryClick gets "history". onLocationClick fires only
     * from the location row in mode 666.
     */
    public static interface OnCityClickListener {
        void onHistoryClick(HistoryModel history, String type);
        void onCityClick(String city, String country, String type, String timeZone, String cityCode, int code, String cityEn, String countryEn);
        void onLocationClick();
    }

    /**
     * Stores the new mode and location and calls notifyDataSetChanged so row 0 is rebound. The
     * cityCode argument is kept in locatedCityEn, which a location click then passes as the
     * cityCode argument of onCityClick.
     */
    public void updateLocation(int mode, String city,String country, String timezone, String cityCode) {
        viewMode = mode;
        locatedCity = city;
        locatedCountry = "";
        locatedTimeZone = timezone;
        locatedCityEn = cityCode;
        notifyDataSetChanged();
    }

    /**
     * Only one listener is kept: a later call replaces it, and null leaves clicks unreported.
     */
    public void setOnCityClickListener(OnCityClickListener cityClickListener) {
        listener = cityClickListener;
    }
}
