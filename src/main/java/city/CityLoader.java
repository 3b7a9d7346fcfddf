/*
 * Parses a JSON string of city lists and records a type number for each city name in the
 * CityCodeLookup singleton. loadCities reads the CN and EN language groups and hands each group's
 * lines to loadCityData, which splits each pipe-separated line and stores the name with its type.
 * Both methods are static synchronized, so calls lock on the class and never interleave.
 */
package city;

import android.text.TextUtils;

import com.selvivan.business.search.model.StaticCitysModel;
import com.selvivan.business.search.model.StaticLanguageModel;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.JsonUtils;

import lookup.CityCodeLookup;

import java.util.List;

/**
 * json 数据文件工具类
 */
public class CityLoader {
    /**
     * 加载城市 json 数据
     * @param cities 城市 json 数据
     */
    public synchronized static void loadCities(String cities) {
        if (TextUtils.isEmpty(cities)) {
            return;
        }

        List<StaticLanguageModel> cnCityModel;
        List<StaticLanguageModel> enCityModel;
        StaticCitysModel staticCitysModel = JsonUtils.fromJson(cities, StaticCitysModel.class);
        cnCityModel = staticCitysModel.getCN();
        enCityModel = staticCitysModel.getEN();

        if (!CollectionUtils.isEmpty(cnCityModel)) {
            for (StaticLanguageModel staticLanguageModel : cnCityModel) {
                loadCityData(staticLanguageModel.getCitydata());
            }
        }

        if (!CollectionUtils.isEmpty(enCityModel)) {
            for (StaticLanguageModel staticLanguageModel : enCityModel) {
                loadCityData(staticLanguageModel.getCitydata());
            }
        }
    }

    /**
     * 加载每一行城市数据
     * @param cityData 以 "|" 分隔的城市数据行
     */
    public synchronized static void loadCityData(List<String> cityData) {

        if (CollectionUtils.isEmpty(cityData)) {
            return;
        }
        String[] cityDataArray;
        String cityName;
        String typeStr;
        int type;
        for (String city : cityData) {
            // String.split drops trailing empty fields, so "A|b|c|d|" yields four parts and keeps
            // the default type.
            cityDataArray = city.split("\\|");
            cityName = cityDataArray[0];
            // 默认城市类型
            type = 3;
            // The type comes only from the fifth field: "A|b|c|d|2" stores type 2 for "A", while
            // "A|b|c" stores 3.
            if(cityDataArray.length > 4){
                typeStr = cityDataArray[4];
                type = Integer.parseInt(typeStr);
            }
            CityCodeLookup.getInstance().putCityType(cityName, type);
        }
    }
}
